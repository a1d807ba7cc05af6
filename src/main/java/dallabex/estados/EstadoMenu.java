/*
 * Runs the main menu. Each frame, actualizaEstado moves the decorative lines, starts a button's
 * animation and track 0 when that button is tapped, and returns the next state only after that
 * animation has ended; until then it returns MENU. dibujaEstado draws the background, then the
 * lines (only when Constantes.ANIM is set), the logo and the buttons, all through the shared
 * SpriteBatch. updateLang sets the labels for language 0 or 1, and any other value leaves them as
 * they are. The background texture is created in the constructor and released by dispose.
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import dallabex.juego.Assets;
import dallabex.juego.Boton;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.Linea;
import dallabex.juego.TiposAnimacion;

public class EstadoMenu implements IEstados {
    private SpriteBatch sb;
    private BitmapFont font;
    private Juego game;
    private final Boton[] botones;
    private final Texture fondoDePantalla;
    private final Linea[] lineas;
    private float contAnim;

    public EstadoMenu(SpriteBatch sb, BitmapFont font, Juego game) {
        this.sb = sb;
        this.font = font;
        this.game = game;
        botones = new Boton[6];
        // Button side is Constantes.WIDTH plus a resolution-converted 6 units, and each button is
        // a square of that side.
        float width = Constantes.WIDTH+IOXApp.conversorResolucion(6);
        // The screen width is split by integer division into botones.length+1 = 7 slots, and
        // button k is centred on the k-th slot boundary at 1/16 of the screen height. For example,
        // with a width of 1400 each slot is 200, so button 0 is centred at x=200. Button 5 takes
        // slot 3, so from left to right the order is 0, 1, 5, 2, 3, 4.
        botones[0] = new Boton(sb, font, IOXApp.conversorResolucion(0.20f), Gdx.graphics.getWidth()/(botones.length+1)-width/2, Gdx.graphics.getHeight()/16, width, width, Assets.botonMenu);
        botones[1] = new Boton(sb, font, IOXApp.conversorResolucion(0.19f), Gdx.graphics.getWidth()/(botones.length+1)*2-width/2, Gdx.graphics.getHeight()/16, width, width, Assets.botonMenu);
        botones[2] = new Boton(sb, font, IOXApp.conversorResolucion(0.16f), (Gdx.graphics.getWidth()/(botones.length+1))*4-width/2, Gdx.graphics.getHeight()/16, width, width, Assets.botonMenu);
        botones[3] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f), (Gdx.graphics.getWidth()/(botones.length+1))*5-width/2, Gdx.graphics.getHeight()/16, width, width, Assets.botonMenu);
        botones[4] = new Boton(sb, font, IOXApp.conversorResolucion(0.24f), (Gdx.graphics.getWidth()/(botones.length+1))*6-width/2, Gdx.graphics.getHeight()/16, width, width, Assets.botonMenu);
        botones[5] = new Boton(sb, font, IOXApp.conversorResolucion(0.20f), (Gdx.graphics.getWidth()/(botones.length+1))*3-width/2, Gdx.graphics.getHeight()/16, width, width, Assets.botonMenu);
        // This state owns the texture and must free it in dispose.
        fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/rbfondo.png"));
        lineas = new Linea[8];
        // All eight lines start at x = -width, just off the left edge, and at y = 0. The loop
        // below replaces that y.
        lineas[0] = new Linea(sb, -width, 0, false, 1, ((3*width)/2), (width/4)*1, width*2);
        lineas[1] = new Linea(sb, -width, 0, false, 1, (width/2), (width/8)*1, width*2);
        lineas[2] = new Linea(sb, -width, 0, false, -1, (width)*1, (width/4)*1, width*2);
        lineas[3] = new Linea(sb, -width, 0, false, 0, (width)*1, (width/4)*1, width*2);
        lineas[4] = new Linea(sb, -width, 0, false, 1, (width)*0, (width/4)*0, width*2);
        lineas[5] = new Linea(sb, -width, 0, false, 2, width*0, width*0/4, width*2);
        lineas[6] = new Linea(sb, -width, 0, false, -1, width*0, width*0/4, width*2);
        lineas[7] = new Linea(sb, -width, 0, false, 2, width*1, width*1/4, width*2);
        // Cada línea arranca a una altura aleatoria en la mitad superior de la pantalla
        for(int i = 0; i < lineas.length; i++)
            lineas[i].getRectangle().setY(MathUtils.random(Gdx.graphics.getHeight()/2, (Gdx.graphics.getHeight()-lineas[i].getRectangle().getHeight())));

        contAnim = 0;
    }

    public Estados actualizaEstado() {
        if (Constantes.ANIM){
            // contAnim rises by 0.1 per frame while ANIM is on and wraps to 0 after reaching 8, so
            // one cycle lasts roughly 80 frames.
            if(contAnim < 8)
                contAnim+=0.1;
            else
                contAnim=0;

            float dt = Gdx.graphics.getDeltaTime();
            lineas[0].actualizaPosicionMenu(100*dt);
            lineas[1].actualizaPosicionMenu(325*dt);
            lineas[2].actualizaPosicionMenu(310*dt);
            lineas[3].actualizaPosicionMenu(180*dt);
            lineas[4].actualizaPosicionMenu(135*dt);
            lineas[5].actualizaPosicionMenu(290*dt);
            lineas[6].actualizaPosicionMenu(260*dt);
            lineas[7].actualizaPosicionMenu(210*dt);

            for(int i = 0; i < lineas.length; i++){
                // justTouched is tested inside the loop, so one tap can trigger every line it
                // overlaps. A line left of the screen centre gets ANIM4, and one at or right of
                // the centre gets ANIM5.
                if (Gdx.input.justTouched()) {
                    if(lineas[i].fueTocadoPro()){
                        if(lineas[i].getRectangle().getX() < Gdx.graphics.getWidth()/2)
                            lineas[i].startAnimacion(TiposAnimacion.ANIM4);
                        else
                            lineas[i].startAnimacion(TiposAnimacion.ANIM5);
                    }
                }
                // Line animations advance every frame, whether or not there was a tap.
                lineas[i].refreshAnimation();
            }
        }
        // In this else-if chain, a tap reaches only the first touched button in index order.
        if (Gdx.input.justTouched()) {
            if(botones[0].fueTocado()){
                botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
                // Only the one-player button calls numeroPosibles on the board. It does so at tap
                // time, before the animation ends.
                game.getTablero().numeroPosibles();
            }
            else if(botones[1].fueTocado()){
                botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[2].fueTocado()){
                botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[3].fueTocado()){
                botones[3].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[4].fueTocado()){
                botones[4].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[5].fueTocado()){
                botones[5].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
        }

        // Animations are refreshed every frame, so endAnimacion becomes true some frames after the
        // tap. The state switch below waits for that moment.
        for(int i = 0; i < botones.length; i++)
            botones[i].refreshAnimation();

        Estados estados;
        // Buttons are checked in index order. Exit stops all music instead of track 0 only, and
        // the map editor resets the map load number to 0 before the switch.
        if (botones[0].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.MENUJUEGAP1;
        } else if (botones[1].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.MENUJUEGAP2;
        } else if (botones[2].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.OPCIONES;
        } else if (botones[3].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            estados = Estados.AYUDA;
        } else if (botones[4].getAnimador().endAnimacion()) {
            game.getControlMusical().stopAllMusic();
            estados = Estados.SALIR;
        } else if (botones[5].getAnimador().endAnimacion()) {
            game.getControlMusical().stopMusic(0);
            game.getControlMap().setNumMapCarga(0);
            estados = Estados.MAPAEDITOR;
        }else{
            estados = Estados.MENU;
        }
        return estados;
    }

    public void dibujaEstado() {
        // Blending is turned off only for the full-screen opaque background and is turned back on
        // for the layers drawn over it.
        sb.disableBlending();
        sb.draw(fondoDePantalla, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        sb.enableBlending();
        if (Constantes.ANIM)
            for(int i = 0; i < lineas.length; i++)
                lineas[i].drawPro();
        // The logo is 6×WIDTH by 3×WIDTH and centred horizontally. For example, with WIDTH=50 it
        // is 300×150 and spans from H/2−50 to H/2+100 vertically.
        sb.draw(Assets.logotipo, Gdx.graphics.getWidth()/2-Constantes.WIDTH*3, Gdx.graphics.getHeight()/2-Constantes.WIDTH, Constantes.WIDTH*6, Constantes.WIDTH*3);

        for(int i = 0; i < botones.length; i++)
            botones[i].draw();
    }

    /**
     * Only the texture created in the constructor is freed here. Images from Assets are not
     * released by this class.
     */
    public void dispose() {
        fondoDePantalla.dispose();
    }

    public void updateLang(int lang) {
        // Language 0 gives English labels and 1 gives Spanish labels.
        if(lang == 0){
            botones[0].cambiarTexto("ONE PLAYER");
            botones[1].cambiarTexto("VERSUS MODE");
            botones[2].cambiarTexto("OPTIONS");
            botones[3].cambiarTexto("HELP");
            botones[4].cambiarTexto("EXIT");
            botones[5].cambiarTexto("MAP EDITOR");
        }
        else if(lang == 1) {
            botones[0].cambiarTexto("JUGAR");
            botones[1].cambiarTexto("JUGAR VERSUS");
            botones[2].cambiarTexto("OPCIONES");
            botones[3].cambiarTexto("AYUDA");
            botones[4].cambiarTexto("SALIR");
            botones[5].cambiarTexto("CREAR MAPA");
        }
    }
}
