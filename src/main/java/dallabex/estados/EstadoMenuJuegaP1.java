/*
 * Runs the one-player setup screen, which has back, campaign and custom-map buttons plus three
 * level buttons. A level tap sets the AI level at once and raises algoCambio. The options are
 * saved through guardaOpciones only when one of the three navigation buttons is tapped, so several
 * level changes lead to a single save. As in the main menu, the returned state changes only when
 * the tapped navigation button's animation has ended.
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dallabex.juego.Assets;
import dallabex.juego.Boton;
import dallabex.juego.BotonNivel;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.TiposAnimacion;

public class EstadoMenuJuegaP1 implements IEstados {
    private SpriteBatch sb;
    private BitmapFont font;
    private Juego game;
    private final Boton[] botones;
    private final BotonNivel[] botonesNivel;
    private final Texture fondoDePantalla;
    private boolean algoCambio;

    public EstadoMenuJuegaP1(SpriteBatch sb, BitmapFont font, Juego game) {
        this.sb = sb;
        this.font = font;
        this.game = game;
        float width = Constantes.WIDTH;
        botones = new Boton[3];
        // The back button sits in the bottom-left corner, offset by SEPARACION. The campaign and
        // custom-map buttons are 2×width squares placed near 2/3 of the screen width, one high and
        // one low.
        botones[0] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f), Constantes.SEPARACION, Constantes.SEPARACION, width, width, Assets.botonMenu);
        botones[1] = new Boton(sb, font, IOXApp.conversorResolucion(0.25f), (Gdx.graphics.getWidth()*2/3)-width/2, (Gdx.graphics.getHeight()*2/3)-width*3/4, width*2, width*2, Assets.botonMenu);
        botones[2] = new Boton(sb, font, IOXApp.conversorResolucion(0.25f), (Gdx.graphics.getWidth()*2/3)-width/2, (Gdx.graphics.getHeight()/3)-width*5/4, width*2, width*2, Assets.botonMenu);
        botonesNivel = new BotonNivel[3];
        // Level buttons are 3×width wide and 2/3×width tall, centred at x = W/3 and at 1/4, 1/2
        // and 3/4 of the height, with index 0 at the bottom. Only the button matching the current
        // AI level starts marked, and an AI level outside 0–2 marks none.
        botonesNivel[0] = new BotonNivel(sb, font, IOXApp.conversorResolucion(0.23f), Gdx.graphics.getWidth()/3-(3*width)/2, Gdx.graphics.getHeight()/4-(2*width/6), width*3, width*2/3, Assets.botonTick, Assets.botonTick2, game.getIA().getNivel() == 0);
        botonesNivel[1] = new BotonNivel(sb, font, IOXApp.conversorResolucion(0.23f), Gdx.graphics.getWidth()/3-(3*width)/2, Gdx.graphics.getHeight()/2-(2*width/6), width*3, width*2/3, Assets.botonTick, Assets.botonTick2, game.getIA().getNivel() == 1);
        botonesNivel[2] = new BotonNivel(sb, font, IOXApp.conversorResolucion(0.23f), Gdx.graphics.getWidth()/3-(3*width)/2, (Gdx.graphics.getHeight()*3/4)-(2*width/6), width*3, width*2/3, Assets.botonTick, Assets.botonTick2, game.getIA().getNivel() == 2);
        fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/nivel.png"));
        // algoCambio records a level change that has not been saved yet.
        algoCambio = false;
    }

    public Estados actualizaEstado() {
        // A tap is checked against campaign, custom maps, back and then the levels, and only the
        // first match reacts.
        if (Gdx.input.justTouched()) {
            if(botones[1].fueTocado()){
                // Any pending level choice is saved before leaving, whichever exit is taken.
                if(algoCambio){
                    game.getControlMap().guardaOpciones(game);
                    algoCambio = false;
                }
                // The board reset and the campaign flag happen at tap time, before the animation
                // finishes and the state switches.
                game.getTablero().reiniciaTablero();
                game.setVenimosDeCampania(true);
                botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[2].fueTocado()){
                if(algoCambio){
                    game.getControlMap().guardaOpciones(game);
                    algoCambio = false;
                }
                // Maps are loaded at tap time, so they are ready when the state becomes
                // SELECCIONP1.
                game.getControlMap().carga(game);
                botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[0].fueTocado()){
                if(algoCambio){
                    game.getControlMap().guardaOpciones(game);
                    algoCambio = false;
                }
                botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if (botonesNivel[0].fueTocado()){
                game.getControlMusical().startAndPlayMusic(0, false);
                botonesNivel[0].setJugable(true);
                botonesNivel[1].setJugable(false);
                botonesNivel[2].setJugable(false);
                game.getIA().setNivel(0);
                algoCambio=true;
            }
            else if (botonesNivel[1].fueTocado()){
                game.getControlMusical().startAndPlayMusic(0, false);
                botonesNivel[0].setJugable(false);
                botonesNivel[1].setJugable(true);
                botonesNivel[2].setJugable(false);
                game.getIA().setNivel(1);
                algoCambio=true;
            }
            else if (botonesNivel[2].fueTocado()){
                game.getControlMusical().startAndPlayMusic(0, false);
                botonesNivel[0].setJugable(false);
                botonesNivel[1].setJugable(false);
                botonesNivel[2].setJugable(true);
                game.getIA().setNivel(2);
                algoCambio=true;
            }
        }

        // Only the three navigation buttons animate, so they are the only ones refreshed.
        botones[0].refreshAnimation();
        botones[1].refreshAnimation();
        botones[2].refreshAnimation();

        Estados estados;
        // The first finished animation in index order sets the next state, and track 0 is stopped
        // first.
        if (botones[0].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.MENU;
        } else if (botones[1].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.CAMPANIAP1;
        } else if (botones[2].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.SELECCIONP1;
        } else {
            estados = Estados.MENUJUEGAP1;
        }
        return estados;
    }

    public void dibujaEstado() {
        sb.disableBlending();
        sb.draw(fondoDePantalla, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        sb.enableBlending();

        for (int i = 0; i < botones.length; i++)
            botones[i].draw();
        // Level buttons are drawn after the navigation buttons, so they appear on top where the
        // two overlap.
        for (int i = 0; i < botonesNivel.length; i++)
            botonesNivel[i].draw();
    }

    public void dispose() {
        // The background texture was created in the constructor and is freed here.
        fondoDePantalla.dispose();
    }

    public void updateLang(int lang) {
        // The level labels carry trailing spaces inside the strings.
        if(lang == 0){
            botones[0].cambiarTexto("GO BACK");
            botones[1].cambiarTexto("CAMPAIGN");
            botones[2].cambiarTexto("CUSTOM MAPS");
            botonesNivel[0].cambiarTexto("EASY        ");
            botonesNivel[1].cambiarTexto("MEDIUM        ");
            botonesNivel[2].cambiarTexto("HARD        ");
        }
        else if(lang == 1){
            botones[0].cambiarTexto("ATRÁS");
            botones[1].cambiarTexto("CAMPAÑA");
            botones[2].cambiarTexto("MAPAS CREADOS");
            botonesNivel[0].cambiarTexto("FÁCIL        ");
            botonesNivel[1].cambiarTexto("NORMAL        ");
            botonesNivel[2].cambiarTexto("DIFÍCIL        ");
        }
    }
}
