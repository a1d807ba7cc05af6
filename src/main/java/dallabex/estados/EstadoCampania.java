/*
 * Shows the single-player campaign as five pages. Pages 1 to 4 each hold a 4-by-3 grid of level
 * buttons, and page 5 shows the player's statistics with a reset button. The saved progress read
 * from Juego decides which levels are playable and which page opens first, and actualizaEstado
 * re-applies it to the buttons when it changes. A tap only starts a button animation and a sound;
 * the page change, level load, return to the menu or progress reset happens once that animation
 * has ended. dibujaEstado draws only the current page's controls.
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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
import dallabex.juego.ZonaTexto;

public class EstadoCampania implements IEstados
{

    /**
     * Columns of level buttons per page, also used as the number of level pages: 4 pages of 12
     * buttons give the 48 levels.
     */
    private static final int MAX_NIVELES_W_PANTALLA = 4;
    /**
     * Rows of level buttons per page; MAX_NIVELES_H_PANTALLA + 2 = 5 is also used as the number of
     * the last page, the statistics page.
     */
    private static final int MAX_NIVELES_H_PANTALLA = 3;

    private SpriteBatch sb;
    private BitmapFont font;
    private Juego game;

    private final Texture fondoDePantalla;

    /**
     * Progress last applied to the level buttons. It is compared with game.getProgreso() each
     * frame to detect a change, and it is set to 50 once progress passes the campaign's last
     * level.
     */
    private int progresoAux;
    /**
     * Current page, 1 to 5; page 5 is the statistics page and has no level buttons.
     */
    private int momentoNiveles;

    private final BotonNivel nivelesBoton[];

    /**
     * Zero-based index of the last tapped level; the map loaded is mapaSelect + 1.
     */
    private int mapaSelect;
    private final Boton botones[];
    
    /**
     * Whether the congratulations overlay covers the statistics page; a tap on that page that hits
     * no button clears it.
     */
    private boolean ganoElJuego;
    
    private ZonaTexto estadisticas[];
    
    private boolean ingles;

    public EstadoCampania(SpriteBatch sb, BitmapFont font, Juego game)
    {
        this.sb = sb;
        this.font = font;
        this.game = game;

        fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/campania.png"));

        progresoAux = game.getProgreso();//leemos el progreso del jugador
        // Opening page from progress: up to 12 opens page 1, 13 to 24 page 2, and so on, and above
        // 48 the statistics page; e.g. progress 30 opens page 3.
        if (progresoAux <= 12)
        {
            momentoNiveles = 1;//momento de la campaña en el que está
        }
        else if (progresoAux <= 24)
        {
            momentoNiveles = 2;
        }
        else if (progresoAux <= 36)
        {
            momentoNiveles = 3;
        }
        else if (progresoAux <= 48)
        {
            momentoNiveles = 4;
        }
        else
        {
            momentoNiveles = 5;
        }
        
        final float LADO_BLOQUE = Constantes.WIDTH;
        final float TAM_FUENTE = IOXApp.conversorResolucion(0.5f);

        nivelesBoton = new BotonNivel[Constantes.NUMCAMPANIA];
        //creo 48 botones, uno para cada mapa
        int k = 0;
        // k counts buttons across pages, so page m holds indices 12m to 12m+11, laid out row by
        // row from the top. Column centres fall at 1/5 to 4/5 of the width and row centres at 3/4,
        // 1/2 and 1/4 of the height. On an 800 px wide screen the centres are x = 160, 320, 480
        // and 640. The screen size is divided as an integer before half a side is subtracted.
        // Labels are 1-based.
        for (int m = 0; m < MAX_NIVELES_W_PANTALLA; m++)
        {
            for (int i = 0; i < MAX_NIVELES_H_PANTALLA; i++)
            {
                for (int j = 0; j < MAX_NIVELES_W_PANTALLA; j++)
                {
                    nivelesBoton[k] = new BotonNivel(sb, font, TAM_FUENTE, (j + 1) * (Gdx.graphics.getWidth() / 5) - LADO_BLOQUE / 2,
                            Gdx.graphics.getHeight() - (i + 1) * (Gdx.graphics.getHeight() / 4) - LADO_BLOQUE / 2, LADO_BLOQUE,
                            LADO_BLOQUE, Assets.botonCampania, Assets.botonCampania2, "" + (k + 1), false);
                    k++;
                }
            }
        }
        for (int i = 0; i < Constantes.NUMCAMPANIA; i++)
        {
            // Progress n unlocks indices 0 to n-1, so progress 1 makes only the first level
            // playable.
            if (i < progresoAux)//se ponen jugables los que ya hemos conseguido
            {
                nivelesBoton[i].setJugable(true);
            }
        }
        mapaSelect = 0;

        botones = new Boton[4];
        //botón para ir a la página de niveles anterior
        botones[0] = new Boton(sb, LADO_BLOQUE / 12, Gdx.graphics.getHeight() / 2
                - LADO_BLOQUE / 2, LADO_BLOQUE, LADO_BLOQUE, Assets.botonAnterior);
        //botón para ir a la página de niveles posterior
        botones[1] = new Boton(sb, Gdx.graphics.getWidth() - LADO_BLOQUE / 12 - LADO_BLOQUE
                , Gdx.graphics.getHeight() / 2 - LADO_BLOQUE / 2, LADO_BLOQUE, LADO_BLOQUE, Assets.botonAnterior);
        //botón para volver al menú de nueva partida
        botones[2] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f), Constantes.SEPARACION, Constantes.SEPARACION, LADO_BLOQUE,
                LADO_BLOQUE, Assets.botonMenu);
        //reinicia progreso
        botones[3] = new Boton(sb, font, IOXApp.conversorResolucion(0.18f), Gdx.graphics.getWidth() - LADO_BLOQUE - Constantes.SEPARACION,
                Constantes.SEPARACION, LADO_BLOQUE, LADO_BLOQUE, Assets.botonMenu);
        
        ganoElJuego = false;
        
        estadisticas = new ZonaTexto[7];

        // Statistic lines are centred and stacked at H - H*n/7 for n = 2 to 6, computed in integer
        // arithmetic; entry 6 is the larger congratulations banner placed at 60% of the height.
        estadisticas[0] = new ZonaTexto(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 12),
                IOXApp.conversorResolucion(0.3f), "STATISTICS", font, sb,Color.WHITE);

        estadisticas[1] = new ZonaTexto(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 2 / 7),
                IOXApp.conversorResolucion(0.3f), "TIME: ", font, sb,Color.YELLOW);

        estadisticas[2] = new ZonaTexto(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 3 / 7),
                IOXApp.conversorResolucion(0.3f), "WINS: ", font, sb,Color.BLUE);

        estadisticas[3] = new ZonaTexto(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 4 / 7),
                IOXApp.conversorResolucion(0.3f), "LOSES: ", font, sb,Color.RED);

        estadisticas[4] = new ZonaTexto(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 5 / 7),
                IOXApp.conversorResolucion(0.3f), "DRAWS: ", font, sb,Color.GREEN);

        estadisticas[5] = new ZonaTexto(Gdx.graphics.getWidth() / 2, (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 6 / 7),
                IOXApp.conversorResolucion(0.3f), "SCORE: ", font, sb,Color.ORANGE);
        
        estadisticas[6] = new ZonaTexto(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 0.6f,
                IOXApp.conversorResolucion(0.5f), "CONGRATULATIONS", font,sb, Color.GREEN);
        
        ingles = true;
    }

//--------------------------------------------------------------------------------------------
    /**
     * Actualiza el estado del juego, tiene en cuenta las elecciones hechas en
     * pantalla.
     *
     * @return el estado al que se pasa
     */
    @Override
    public Estados actualizaEstado()
    {
        Estados cambio;

        // Because the test is <=, the buttons are recomputed every frame while the stored progress
        // equals progresoAux. The recomputing stops only once progresoAux exceeds the stored
        // progress, e.g. progress 49 gives progresoAux 50.
        if (getProgresoAux() <= game.getProgreso())
        {
            for (int i = 0; i < Constantes.NUMCAMPANIA; i++)
            {
                if (i < game.getProgreso())
                {
                    nivelesBoton[i].setJugable(true);
                }
                else
                {
                    nivelesBoton[i].setJugable(false);
                }
            }
            if(game.getProgreso() <= Constantes.NUMCAMPANIA)
                setProgresoAux(game.getProgreso());
            else
            {
                // Progress above NUMCAMPANIA means every level is beaten, so the statistics page
                // will show the congratulations overlay.
                setProgresoAux(50);
                ganoElJuego = true;
            }
        }
        
        if (Gdx.input.justTouched())
        {
            // Buttons are tested in a fixed order and only the first match reacts. The arrows are
            // accepted only where dibujaEstado draws them, and reset only on page 5.
            if (botones[0].fueTocado() && momentoNiveles > 1)
            {
                botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if (botones[1].fueTocado() && momentoNiveles < MAX_NIVELES_H_PANTALLA + 2)
            {
                botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else if(botones[2].fueTocado())
            {
                botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
                // The board is reset at tap time, before the return animation finishes.
                game.getTablero().reiniciaTablero();//usamos el tablero para poner las cosas iniciales
            }
            else if(botones[3].fueTocado() && momentoNiveles == 5)
            {
                botones[3].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                game.getControlMusical().startAndPlayMusic(0, false);
            }
            else
            {
                if(momentoNiveles != 5)//en el último momento (estadísticas) no hay botones de nivel
                {
                    // Only the 12 buttons of the current page are tested. The first index is (page
                    // - 1) * NUMCAMPANIA / 4, e.g. 12 for page 2 with 48 levels. A locked level
                    // ignores taps.
                    for (int i = (momentoNiveles - 1) * Constantes.NUMCAMPANIA / MAX_NIVELES_W_PANTALLA;
                        i < (momentoNiveles - 1) * Constantes.NUMCAMPANIA / MAX_NIVELES_W_PANTALLA + 12; i++)
                    {
                        if (nivelesBoton[i].esJugable() && nivelesBoton[i].fueTocado())
                        {
                            mapaSelect = i;
                            nivelesBoton[i].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                            game.getControlMusical().startAndPlayMusic(0, false);
                            break;
                        }
                    }
                }
                else if(ganoElJuego)
                {
                    ganoElJuego = false;
                }
            }
        }
        
        // Every level button and control button advances its animation each frame, including
        // buttons not drawn on the current page.
        for (int i = 0; i < nivelesBoton.length; i++)
        {
            nivelesBoton[i].refreshAnimation();
        }

        for (int i = 0; i < botones.length; i++)
        {
            botones[i].refreshAnimation();
        }

        // Finished animations are checked in button order. The arrows only move momentoNiveles and
        // keep CAMPANIAP1, so this same object redraws the new page.
        if (botones[0].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            cambio = Estados.CAMPANIAP1;
            momentoNiveles--;
        }
        else if (botones[1].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            cambio = Estados.CAMPANIAP1;
            momentoNiveles++;
        }
        else if (botones[2].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            game.setVenimosDeCampania(false);
            cambio = Estados.MENUJUEGAP1;
        }
        else if(botones[3].getAnimador().endAnimacion())
        {
            game.getControlMusical().stopMusic(0);
            
            // Reset clears the player's statistics, sets progress back to 1 and saves both
            // progress and calendar. Setting progresoAux to 0 makes the next frame's check relock
            // every level but the first, while the view stays on page 5.
            game.getJ1().reiniciaEstadisticas();
            progresoAux = 0;
            game.setProgreso(1);
            game.getControlMap().guardaProgreso(1, game.getJ1());
            game.getControlMap().guardaCalendario(game.getJ1().getCal());
            
            cambio = Estados.CAMPANIAP1;
        }
        else
        {
            // mapaSelect starts at 0 and keeps the last tapped level, so this watches that one
            // button. When its animation ends, campaign map mapaSelect + 1 is loaded and recorded
            // as the current map, and play is flagged as coming from the campaign.
            if (nivelesBoton[mapaSelect].getAnimador().endAnimacion())
            {
                game.getControlMap().cargaCampania(game, mapaSelect+1);
                game.setNumMap(mapaSelect + 1);
                
                game.getControlMusical().stopMusic(0);
                
                game.setVenimosDeCampania(true);
                cambio = Estados.JUEGAP1;
            }
            else
            {
                cambio = Estados.CAMPANIAP1;
            }
        }
            
        return cambio;
    }

//--------------------------------------------------------------------------------------------
    /**
     * Dibuja el estado Actual.
     */
    @Override
    public void dibujaEstado()
    {
        // The full-screen background is drawn without blending, and blending is turned back on for
        // the buttons and text drawn over it.
        sb.disableBlending();

        sb.draw(fondoDePantalla, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        sb.enableBlending();

        // The fixed ranges 0-11, 12-23, 24-35 and 36-47 pick the current page's buttons; page 5
        // draws none.
        for (int i = 0; i < Constantes.NUMCAMPANIA; i++)
        {
            if (momentoNiveles == 1 && i < 12)
            {
                nivelesBoton[i].drawNum();
            }
            else if (momentoNiveles == 2 && i >= 12 && i < 24)
            {
                nivelesBoton[i].drawNum();
            }
            else if (momentoNiveles == 3 && i >= 24 && i < 36)
            {
                nivelesBoton[i].drawNum();
            }
            else if (momentoNiveles == 4 && i >= 36 && i < 48)
            {
                nivelesBoton[i].drawNum();
            }
        }

        // Arrow visibility matches the tap conditions in actualizaEstado: previous from page 2 on,
        // next up to page 4.
        if (momentoNiveles > 1)
        {
            botones[0].draw();
        }

        if (momentoNiveles < MAX_NIVELES_H_PANTALLA + 2)
        {
            botones[1].drawFlip();
        }
        
        botones[2].draw();
        
        if(momentoNiveles == 5)
        {
            // The statistic lines are rebuilt every frame from player J1's counters. They are in
            // English when Constantes.IDIOMA is 0 and in Spanish otherwise, separately from
            // updateLang.
            if(Constantes.IDIOMA == 0)
            {
                estadisticas[1].cambiarTexto("TIME: " + game.getJ1().muestraTiempo());
                estadisticas[2].cambiarTexto("WINS: " + game.getJ1().getContWin());
                estadisticas[3].cambiarTexto("LOSES: " + game.getJ1().getContLost());
                estadisticas[4].cambiarTexto("DRAWS: " + game.getJ1().getContDraw());
                estadisticas[5].cambiarTexto("SCORE: " + game.getJ1().getContTotal());
            }
            else
            {
                estadisticas[1].cambiarTexto("TIEMPO: " + game.getJ1().muestraTiempo());
                estadisticas[2].cambiarTexto("GANADAS: " + game.getJ1().getContWin());
                estadisticas[3].cambiarTexto("PERDIDAS: " + game.getJ1().getContLost());
                estadisticas[4].cambiarTexto("EMPATES: " + game.getJ1().getContDraw());
                estadisticas[5].cambiarTexto("PUNTUACIÓN: " + game.getJ1().getContTotal());
            }
            
            // Draws entries 0 to 5; entry 6, the congratulations text, is drawn only over the
            // panel below.
            for(int i = 0; i < estadisticas.length - 1; i++)
            {
                estadisticas[i].draw();
            }
            
            // The font is shared, so it is set back to white before the reset button draws with
            // it.
            font.setColor(Color.WHITE);
            
            botones[3].draw();
            
            if(ganoElJuego)
            {
                // The panel is stretched over the whole screen behind the congratulations text.
                sb.draw(Assets.panel, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                
                estadisticas[6].drawPro(4);
            }
        }
    }

//--------------------------------------------------------------------------------------------
    /**
     * Devuelve el progreso auxiliar del jugador en la campaña.
     */
    public int getProgresoAux()
    {
        return progresoAux;
    }
    
    /**
     * Cambia el valor del progreso auxiliar del jugador.
     */
    public void setProgresoAux(int progresoAux)
    {
        this.progresoAux = progresoAux;
    }
    
//--------------------------------------------------------------------------------------------
    /**
     * Destruye los objetos
     */
    @Override
    public void dispose()
    {
        // Only the background texture is released; the batch and font come in through the
        // constructor.
        fondoDePantalla.dispose();
    }

    @Override
    public void updateLang(int idioma)
    {
        // Index 0 sets English labels and 1 Spanish; other values leave them unchanged. Only fixed
        // labels change here, because the statistic lines are rebuilt while drawing.
        if(idioma == 0)
        {
            botones[2].cambiarTexto("GO BACK");
            botones[3].cambiarTexto("RESET");
            
            estadisticas[0].cambiarTexto("STATISTICS");
            estadisticas[6].cambiarTexto("CONGRATULATIONS");
        }
        else if(idioma == 1)
        {
            botones[2].cambiarTexto("ATRÁS");
            botones[3].cambiarTexto("BORRA");
            
            estadisticas[0].cambiarTexto("ESTADÍSTICAS");
            estadisticas[6].cambiarTexto("FELICIDADES");
        }
    }
    
    
    
    
}
