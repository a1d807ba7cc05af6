/*
 * Runs the versus-mode menu with back, campaign-maps and custom-maps buttons. It follows the tap,
 * animate, then switch pattern: a tap starts the button's animation and track 0, and the next
 * state is returned only once that animation has ended. There is no level selection or saving
 * here.
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dallabex.juego.Assets;
import dallabex.juego.Boton;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.TiposAnimacion;

public class EstadoMenuJuegaP2 implements IEstados {
    private SpriteBatch sb;
    private BitmapFont font;
    private Juego game;
    private final Boton[] botones;
    private final Texture fondoDePantalla;

    public EstadoMenuJuegaP2(SpriteBatch sb, BitmapFont font, Juego game) {
        this.sb = sb;
        this.font = font;
        this.game = game;
        float width = Constantes.WIDTH;
        botones = new Boton[3];
        botones[0] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f), Constantes.SEPARACION, Constantes.SEPARACION, width, width, Assets.botonMenu);
        // The two main buttons are 3×width squares centred vertically. For example, with W=1200
        // and width=100, button 1 spans x 225–525 and button 2 spans x 675–975.
        botones[1] = new Boton(sb, font, IOXApp.conversorResolucion(0.36f), (Gdx.graphics.getWidth()/3)-width*7/4, (Gdx.graphics.getHeight()/2)-(3*width)/2, width*3, width*3, Assets.botonMenu);
        botones[2] = new Boton(sb, font, IOXApp.conversorResolucion(0.36f), (Gdx.graphics.getWidth()*2/3)-width*5/4, (Gdx.graphics.getHeight()/2)-(3*width)/2, width*3, width*3, Assets.botonMenu);
        // This state loads its own instance of the texture and frees it in dispose.
        fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/nivel.png"));
    }

    public Estados actualizaEstado() {
        if (Gdx.input.justTouched()) {
            if(botones[1].fueTocado()){
                // The versus campaign flag is set at tap time, before the switch to CAMPANIAP2.
                game.setVenimosDeCampaniaP2(true);
                botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[2].fueTocado()){
                // Maps are loaded at tap time, so they are ready when the state becomes
                // SELECCIONP2.
                game.getControlMap().carga(game);
                botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[0].fueTocado()){
                botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
        }

        // Refreshing every frame lets endAnimacion report completion a few frames after the tap.
        botones[0].refreshAnimation();
        botones[1].refreshAnimation();
        botones[2].refreshAnimation();

        Estados estados;
        // Buttons are checked in index order, and track 0 is stopped before any switch.
        if (botones[0].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.MENU;
        } else if (botones[1].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.CAMPANIAP2;
        } else if (botones[2].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.SELECCIONP2;
        } else{
            estados = Estados.MENUJUEGAP2;
        }
        return estados;
    }

    public void dibujaEstado() {
        sb.disableBlending();
        // Fondo dibujado en espejo horizontal
        sb.draw(fondoDePantalla, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, fondoDePantalla.getWidth(), fondoDePantalla.getHeight(), true, false);
        sb.enableBlending();

        for (int i = 0; i < botones.length; i++)
            botones[i].draw();
    }

    public void dispose() {
        fondoDePantalla.dispose();
    }

    public void updateLang(int lang) {
        // Language 0 gives English labels and 1 gives Spanish labels. Any other value leaves the
        // labels unchanged.
        if(lang == 0){
            botones[0].cambiarTexto("GO BACK");
            botones[1].cambiarTexto("CAMPAIGN MAPS");
            botones[2].cambiarTexto("CUSTOM MAPS");
        }
        else if(lang == 1){
            botones[0].cambiarTexto("ATRÁS");
            botones[1].cambiarTexto("MAPAS CAMPAÑA");
            botones[2].cambiarTexto("MAPAS CREADOS");
        }
    }
}
