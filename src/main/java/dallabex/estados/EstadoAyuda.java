/*
 * Runs a four-page help screen. The page index fondoActual (0 to 3) selects the background texture
 * and which buttons and text zones dibujaEstado shows. A tap in actualizaEstado only starts a
 * button animation and a sound. The page change or the next state follows once that animation has
 * ended, so each tap acts after its animation plays. The tap conditions mirror the draw
 * conditions, so a hidden button cannot be triggered, and updateLang fills the labels and page
 * texts in English (0) or Spanish (1).
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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
import dallabex.juego.ZonaTexto;

public class EstadoAyuda implements IEstados
{
    private SpriteBatch sb;
    private BitmapFont font;
    private Juego game;

    /**
     * Titles and wrapped paragraphs: 0 and 1 belong to page 0, 2 and 3 to page 1, and 4 and 5 to
     * page 3; page 2 shows only its background.
     */
    private ZonaTexto textos[];

    /**
     * Back to menu (0), demo (1), previous page (2) and next page (3); 2 and 3 share one texture,
     * and 3 is drawn mirrored.
     */
    private final Boton botones[];

    private final Texture fondosDePantalla[];
    /**
     * Current page, kept within 0 to 3 because the previous button only fires above 0 and the next
     * button only below the last texture index.
     */
    private int fondoActual;

    public EstadoAyuda(SpriteBatch sb, BitmapFont font, Juego game)
    {
        this.sb = sb;
        this.font = font;
        this.game = game;

        textos = new ZonaTexto[6];
        // Titles are centred horizontally at 90% of the screen height. Paragraphs start at the
        // left margin Constantes.WIDTH with a wrap width that leaves the same margin on the right,
        // e.g. an 800 px screen with a 100 px margin gives a 600 px column starting at 75% of the
        // height.
        textos[0] = new ZonaTexto((Gdx.graphics.getWidth() / 2), (Gdx.graphics.getHeight() * 0.9f), IOXApp.conversorResolucion(0.36f), "HOW TO PLAY", font, sb);
        textos[1] = new ZonaTexto(Constantes.WIDTH, 0, (Gdx.graphics.getWidth() - Constantes.WIDTH * 2),
                (Gdx.graphics.getHeight() * 0.75f), IOXApp.conversorResolucion(0.24f), "DESCRIPTION OF HOW TO PLAY", font, sb, Color.WHITE);
        textos[2] = new ZonaTexto((Gdx.graphics.getWidth() / 2), (Gdx.graphics.getHeight() * 0.9f), IOXApp.conversorResolucion(0.36f), "ABOUT THE GAME", font, sb);
        textos[3] = new ZonaTexto(Constantes.WIDTH, 0, (Gdx.graphics.getWidth() - Constantes.WIDTH * 2),
                (Gdx.graphics.getHeight() * 0.75f), IOXApp.conversorResolucion(0.24f), "DESCRIPTION OF ABOUT THE GAME", font, sb, Color.WHITE);
        
        textos[4] = new ZonaTexto(Constantes.WIDTH, 0, (Gdx.graphics.getWidth() - Constantes.WIDTH * 2),
                (Gdx.graphics.getHeight() * 0.75f), IOXApp.conversorResolucion(0.24f), "SOPORTE", font, sb, Color.WHITE);
        // The collaborators paragraph starts lower, at 35% of the height, so it can share page 3
        // with the support paragraph above it.
        textos[5] = new ZonaTexto(Constantes.WIDTH, 0, (Gdx.graphics.getWidth() - Constantes.WIDTH * 2),
                (Gdx.graphics.getHeight() * 0.35f), IOXApp.conversorResolucion(0.24f), "COLABORADORES", font, sb, Color.WHITE);

        final float ALTO_ANCHO_BOTON = Constantes.WIDTH;

        botones = new Boton[4];
        
        // Menu and demo buttons sit in the bottom corners, inset by Constantes.SEPARACION; the
        // demo button's x subtracts its own side so its right edge lands that margin away from the
        // screen edge.
        botones[0] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f), Constantes.SEPARACION, Constantes.SEPARACION,
        		ALTO_ANCHO_BOTON, ALTO_ANCHO_BOTON, Assets.botonMenu);
        botones[1] = new Boton(sb, font, IOXApp.conversorResolucion(0.23f), Gdx.graphics.getWidth() - ALTO_ANCHO_BOTON - Constantes.SEPARACION,
                Constantes.SEPARACION, ALTO_ANCHO_BOTON, ALTO_ANCHO_BOTON, Assets.botonMenu);

        // Page arrows are vertically centred and inset from each side edge by a twelfth of their
        // own side.
        botones[2] = new Boton(sb, ALTO_ANCHO_BOTON / 12, Gdx.graphics.getHeight() / 2 - ALTO_ANCHO_BOTON / 2,
                ALTO_ANCHO_BOTON, ALTO_ANCHO_BOTON, Assets.botonAnterior);

        botones[3] = new Boton(sb, Gdx.graphics.getWidth() - ALTO_ANCHO_BOTON / 12 - ALTO_ANCHO_BOTON, 
                Gdx.graphics.getHeight() / 2 - ALTO_ANCHO_BOTON / 2, ALTO_ANCHO_BOTON, ALTO_ANCHO_BOTON, 
                Assets.botonAnterior);


        fondosDePantalla = new Texture[4];

        fondosDePantalla[0] = new Texture(Gdx.files.internal("data/texturas/help.png"));
        // Pages 0 and 1 use the same texture object, so they show the same image with different
        // texts.
        fondosDePantalla[1] = fondosDePantalla[0]; 
        fondosDePantalla[2] = new Texture(Gdx.files.internal("data/texturas/creditos.png"));
        fondosDePantalla[3] = new Texture(Gdx.files.internal("data/texturas/creditos2.png"));
        
        fondoActual = 0;
    }

//--------------------------------------------------------------------------------------------

    /**
     * Actualiza el estado y se comprueban las decisiones.
     */
    @Override
    public Estados actualizaEstado()
    {
        Estados cambio;

        // Animations advance before touch handling, so an animation started this frame is first
        // advanced on the next call.
        for (int i = 0; i < botones.length; i++)
        {
            botones[i].refreshAnimation();
        }

        if (Gdx.input.justTouched())
        {
            // Only one button reacts per tap. Each condition repeats the page check used when
            // drawing, e.g. on page 3 the next arrow is not drawn and fondoActual < 3 fails, so a
            // tap on its spot is ignored.
            if (botones[0].fueTocado())
            {
                botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if (botones[1].fueTocado() && fondoActual < 2)
            {
                botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if (botones[2].fueTocado() && fondoActual > 0)
            {
                botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if (botones[3].fueTocado() && fondoActual < fondosDePantalla.length - 1)
            {
                botones[3].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
        }
       
        // The finished animation decides the outcome, checked in button order. Page changes keep
        // the state AYUDA, so this same screen redraws with the new fondoActual.
        if (botones[0].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            cambio = Estados.MENU;
        }
        else if (botones[1].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            cambio = Estados.DEMO;
        }
        else if (botones[2].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            fondoActual--;
            cambio = Estados.AYUDA;
        }
        else if(botones[3].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            fondoActual++;
            cambio = Estados.AYUDA;
        }
        else
        {
            // With no finished animation, the help screen stays active.
            cambio = Estados.AYUDA;
        }

        return cambio;
    }

//--------------------------------------------------------------------------------------------
    /**
     * Dibuja las imagenes en la pantalla(1).
     */
    @Override
    public void dibujaEstado()
    {
        // The current page's background fills the whole screen before the buttons and texts are
        // drawn on top of it.
        sb.draw(fondosDePantalla[fondoActual], 0 , 0, 
                       Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

       botones[0].draw();
        
        //<editor-fold defaultstate="collapsed" desc="fondoA_0">
        if (fondoActual == 0)
        {
            botones[1].draw(); 
            // drawFlip mirrors the shared previous-arrow texture so this arrow points the other
            // way.
            botones[3].drawFlip();

            textos[0].draw();
            textos[1].drawWrapped();
        }
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="fondoA_1">
        else if(fondoActual == 1)
        {
            botones[1].draw(); 
            botones[2].draw(); 
            botones[3].drawFlip();

            textos[2].draw();
            textos[3].drawWrapped();
        }
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="fondoA_2">
        else if(fondoActual == 2)
        {
            botones[2].draw();
            botones[3].drawFlip();
        }
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="fondoA_3">
        else if(fondoActual == 3)
        {
            botones[2].draw();
            
            textos[4].drawWrapped();
            textos[5].drawWrapped();                    
        }
        //</editor-fold>
    }

//--------------------------------------------------------------------------------------------
    /**
     * Libera recursos.
     */
    @Override
    public void dispose()
    {
        // Releases each entry of the background array; the batch and font come in through the
        // constructor and are not released here.
        for (int i = 0; i < fondosDePantalla.length; i++)
        {
            fondosDePantalla[i].dispose();
        }
    }

    @Override
    public void updateLang(int idioma)
    {
        // Index 0 selects English and 1 Spanish; any other value leaves the current texts
        // unchanged. Paragraphs go through cambiarTextoWrapped to match their drawWrapped calls,
        // while titles use plain cambiarTexto.
        if (idioma == 0)
        {
            botones[0].cambiarTexto("GO BACK");
            botones[1].cambiarTexto("DEMO");

            textos[0].cambiarTexto("HOW TO PLAY");
            textos[1].cambiarTextoWrapped("\tTap a line to change it's color,\n" +
                    "when you've got four lines completed\n" +
                    "the square changes.\n\n\tYour score"
                    + " depends of the number\nof squares you have completed.\n\n" +
                    "\tWhen there aren't more squares\nthe game ends.");

            textos[2].cambiarTexto("ABOUT THE GAME");
            textos[3].cambiarTextoWrapped("\tYou can play versus the computer or\n" +
                    "versus another person on your own maps.\n" +
                    "\tYou can also play original campaign\nmaps.\n\n" +
                    "\tYou have a board editor wich saves\n" +
                    "your own maps in your microSD card.\n\n" +
                    "\tThere are three difficulty levens\n" +
                    "and two languages aviable.");
            
            textos[4].cambiarTextoWrapped("Support EXAMPLE STUDIO: support@studio.example"
            + "\n\nMore games on: http://games.example/");
            
            textos[5].cambiarTextoWrapped("Music from http://soundcloud.com/\n and sound effects from http://www.soundjay.com/");
        }
        else if (idioma == 1)
        {
            botones[0].cambiarTexto("ATRÁS");
            botones[1].cambiarTexto("DEMO");

            textos[0].cambiarTexto("CÓMO JUGAR");
            textos[1].cambiarTextoWrapped("\tPulsa una línea para cambiar su color,\n" +
                    "cuando tienes los cuatro lados completados\n" +
                    "el cuadrado cambia.\n\n\tTu puntuación"
                    + " depende del número\nde cuadrados que has completado.\n\n" +
                    "\tCuando no quedan más cuadrados\nla partida termina.");

            textos[2].cambiarTexto("SOBRE EL JUEGO");
            textos[3].cambiarTextoWrapped("\tPuedes jugar contra la máquina o contra\n" +
                    "otra persona en tus propios tableros.\n" +
                    "\tTambién puedes jugar mapas originales\nde la campaña.\n\n" +
                    "\tTienes un editor de tableros que guarda\n" +
                    "tus propios tableros en tu tarjeta de memoria.\n\n" +
                    "\tExisten tres niveles de dificultad\n" +
                    "y dos idiomas disponibles.");
            
            textos[4].cambiarTextoWrapped("Soporte EXAMPLE STUDIO: support@studio.example"
            + "\n\nMás juegos en: http://games.example/");
            
            textos[5].cambiarTextoWrapped("Música de http://soundcloud.com/\n y efectos de sonido de http://www.soundjay.com/");
        }
    }

    
}
