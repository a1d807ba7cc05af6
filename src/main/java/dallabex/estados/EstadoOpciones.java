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

/**
 * This screen edits the options. Each change is copied into the static Constantes fields straight
 * away. The changes are saved to file only when the player leaves by the back button.
 */
public class EstadoOpciones implements IEstados{
        
        // Atributos privados
        
        //Objeto de tipo IOXApp se usa para hacer cosas relativas al estado del programa imposibles desde esta clase.
        private IOXApp app;
        
	// Objeto de la clase SpriteBatch que encapsula con OpenGl el processo
	// de dibujo.
	private SpriteBatch sb;
	// Objeto en el que se guardan las fuentes.
	private BitmapFont font;
	// Objeto del juego.
	private Juego game;
        // Esta variable será cambiada cada vez que el usuario cambie alguna de las opciones.
        private boolean algoCambio;
	// Array de botones.
	private final Boton[] botones;
        // Array de botones de las opciones (FPS, sonido, animación e idioma).
	private final BotonNivel[] botonesTexto;
	// Textura de fondo.
	private final Texture fondoDePantalla;

        
        // Constructores.

	/** 
	Constructor.
	* @param sb Objeto de SpriteBatch cuyas funcionalidades estara asociada al estado.
	* @param font Objeto de BitmapFont con las fuentes de la aplicacion.
        * @param app Objeto de IOXApp.
	*/
	public EstadoOpciones( SpriteBatch sb, BitmapFont font, IOXApp app ){
                this.app = app;
		this.sb = sb;
		this.font = font;
		// app must be non-null. The game is read from it once here and kept.
		this.game = app.getGame();
                // This starts true, so the first exit through the back button always saves the
                // options and updates the languages, even if nothing was touched.
                algoCambio = true;
		fondoDePantalla = new Texture( Gdx.files.internal("data/texturas/menup2.png") );            
                float anchototal = Constantes.WIDTH;
               
                
		// Arrays.
		// Array de botones.
		this.botones = new Boton[1];
		// Array de botones de las opciones.
                this.botonesTexto = new BotonNivel[5];
		
		//Se crean todos los botones y se guardan calculando la
		//posicion
		int i = 0;
		botones[ i++  ] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f),
                        Constantes.SEPARACION, Constantes.SEPARACION,
                        anchototal, anchototal, Assets.botonMenu );

                    // The counter is reset for the second array. The creation order fixes the
                    // indices used everywhere else: 0 FPS, 1 sound, 2 animations, 3 Spanish, 4
                    // English.
                    i=0;
		// Positions are computed from the integer screen size, so the division truncates. Example:
		// a 1280x720 screen with WIDTH 100 gives x = 426*2 - 100 = 752 and y = 720 - 100 - 50 =
		// 570, for a 300 by about 66.7 button.
		botonesTexto[ i++  ] = new BotonNivel( sb, font, IOXApp.conversorResolucion(0.23f),
                        (Gdx.graphics.getWidth() / 3) * 2 - anchototal, Gdx.graphics.getHeight() - anchototal -(anchototal / 2),
                        anchototal * 3, (anchototal * 2) / 3, Assets.botonTick , Assets.botonTick2, Constantes.FPS );
                // Opcion de sonido.
                botonesTexto[i++] = new BotonNivel(sb, Gdx.graphics.getWidth()/2 - ((anchototal * 3)/4), anchototal - (anchototal/3),
                        (anchototal * 3)/2, (anchototal * 3)/2,  Assets.muteOff, Assets.muteOn, Constantes.SONIDO);

                // Opcion de animaciones.
                botonesTexto[ i++  ] = new BotonNivel( sb, font, IOXApp.conversorResolucion(0.23f),
                        (Gdx.graphics.getWidth() / 3) * 2 - anchototal , (Gdx.graphics.getHeight()) / 2 - (anchototal / 4 ),
                        anchototal * 3, (anchototal * 2) / 3, Assets.botonTick , Assets.botonTick2, Constantes.ANIM );

                // Idioma.
                botonesTexto[ i++  ] = new BotonNivel( sb, font, IOXApp.conversorResolucion(0.23f),
                        ((Gdx.graphics.getWidth() / 3)) - (anchototal * 2) , Gdx.graphics.getHeight() - anchototal - (anchototal / 2),
                        anchototal * 3, (anchototal * 2) / 3, Assets.botonTick , Assets.botonTick2, Constantes.IDIOMA == 1 );

                // Index 4 is the English option and index 3 the Spanish one. Each starts on only
                // when IDIOMA matches it, so if IDIOMA is neither 0 nor 1, both start off.
                botonesTexto[ i++  ] = new BotonNivel( sb, font, IOXApp.conversorResolucion(0.23f),
                        ((Gdx.graphics.getWidth() / 3)) - (anchototal * 2) , (Gdx.graphics.getHeight()) / 2 - (anchototal / 4 ),
                        anchototal * 3, (anchototal * 2) / 3, Assets.botonTick , Assets.botonTick2, Constantes.IDIOMA == 0 );
            }
        
        /**
        *Actualiza el estado de las opciones.
        *@return Propio estado en caso de que haya que cambiar de estado. 
        */                    
	@Override public Estados	actualizaEstado (){

                // Evento de pulsación.
		if( Gdx.input.justTouched() )
		{
                        // Botón para regresar al menú.
                        if ( botones[0].fueTocado() ) {
                            // Guarda las opciones en el fichero de opciones.
                            if(algoCambio) { game.getControlMap().guardaOpciones(game); app.updateLangs(); algoCambio = false; }
                            // Animación del botón para regresar al menú.
                            botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                            game.getControlMusical().startAndPlayMusic(0, false);
                        }   // Botón para el control de las FPS.
                        // The back button is tested on its own, but the options form an else-if
                        // chain, so one tap changes at most one option.
                        if ( botonesTexto[0].fueTocado() ){
                            game.getControlMusical().startAndPlayMusic(0, false);
                            botonesTexto[0].setJugable( !botonesTexto[0].esJugable() );
                            // The value is kept in the static Constantes field as well as in the
                            // button, so other states read it without going through this screen.
                            Constantes.FPS = botonesTexto[0].esJugable();
                            algoCambio = true;
                        }   // Botón para el control de los sonidos.
                        else if ( botonesTexto[ 1 ].fueTocado() ){
                            game.getControlMusical().startAndPlayMusic(0, false);
                            botonesTexto[ 1 ].setJugable( !botonesTexto[ 1 ].esJugable() );
                            Constantes.SONIDO = botonesTexto[ 1 ].esJugable();
                            // Switching sound off also stops whatever is already playing.
                            // Switching it on starts nothing beyond the track 0 call above.
                            if(!Constantes.SONIDO) game.getControlMusical().stopAllMusic();
                            algoCambio = true;
                        }   // Botón para el control de las animaciones.
                        else if ( botonesTexto[ 2 ].fueTocado() ){
                            game.getControlMusical().startAndPlayMusic(0, false);
                            botonesTexto[ 2 ].setJugable( !botonesTexto[ 2 ].esJugable() );
                            Constantes.ANIM = botonesTexto[ 2 ].esJugable();
                            algoCambio = true;
                        }   // Botón para el cambio de idioma a español.
                         else if ( botonesTexto[ 3 ].fueTocado() ){
                            game.getControlMusical().startAndPlayMusic(0, false);
                            // The two language buttons work as a pair. Tapping either one turns it
                            // on and the other off, even when it was already on.
                            botonesTexto[ 3 ].setJugable( true );
                            botonesTexto[ 4 ].setJugable( false );
                            
                            if( botonesTexto[ 3 ].esJugable() ) { 
                                Constantes.IDIOMA = 1; 
                                // Only this screen is relabelled at once. The other states depend
                                // on app.updateLangs(), which runs only when leaving by the back
                                // button with a pending change.
                                updateLang(1);
                            }
                            algoCambio = true;
                         }   // Botón para el cambio de idioma a inglés.
                         else if ( botonesTexto[ 4 ].fueTocado() ){
                            game.getControlMusical().startAndPlayMusic(0, false);
                            botonesTexto[ 4 ].setJugable( true );
                            botonesTexto[ 3 ].setJugable( false );
                            
                            if( botonesTexto[ 4 ].esJugable() ) { 
                                Constantes.IDIOMA = 0;
                                updateLang(0);
                            }
                            algoCambio = true;
                        }
                }

		// Refresco de su animación.
                botones[0].refreshAnimation();
                
		// Elementos para determinar la salida del estado.
		Estados retorno;
                // The screen is left only when the back button's animation ends, not on the tap
                // itself. Track 0 is stopped on the way out.
                if(botones[0].getAnimador().endAnimacion() ){ // Al hecho de haber pulsado un botón para regresar al menú.
                    game.getControlMusical().stopMusic(0); 
                    retorno = Estados.MENU;
		}
                else { // En otro caso se permanece en las opciones.
                    retorno = Estados.OPCIONES;
		}

		// Retorno del estado que se habrá de pintar la siguiente iteración del bucle.
		return retorno;
	}
        
        /**
        *Pinta el estado de las opciones.
        */ 
	@Override public void	dibujaEstado(){
                // Pintado del fondo sin mezcla de transparencias.
                sb.disableBlending();
		// Blending is off because the background covers the whole screen. It is stretched to the
		// screen whatever the texture's proportions.
		sb.draw( fondoDePantalla, 0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
		// Blending is turned back on before the buttons, so their transparent parts blend.
		sb.enableBlending();         
                
		// Dibujamos los botones.
                botones[0].draw();
                
		// Botones de las opciones.
                for(int i = 0; i < botonesTexto.length; i++) botonesTexto[ i ].draw();
	}

        /** 
         *Libera la memoria tomada por los objetos importantes del estado
         */
	@Override public void dispose(){
		// Only the texture created here is released. The batch, font and app are passed in and are
		// not disposed by this state.
		fondoDePantalla.dispose();
	}
        
        /**
        *Metodo que nos sirve para poder actualizar el idioma en caso de que se requiera.
        *@param idioma El idioma es el idioma en el que se quiere actualizar a 0 English 
         * y a 1 Español.
        */
        @Override
        public void updateLang(int idioma){
            // Index 1, the sound button, is built without a font and gets no label. Any idioma
            // other than 0 or 1 leaves every label unchanged.
            if( idioma==0 ){
                botones[0].cambiarTexto("GO BACK");
                botonesTexto[0].cambiarTexto("FPS        ");
                botonesTexto[2].cambiarTexto("ANIMATION        ");
                botonesTexto[3].cambiarTexto("SPANISH        ");
                botonesTexto[4].cambiarTexto("ENGLISH        ");
            }else if( idioma==1 ){
                botones[0].cambiarTexto("ATRÁS");
                botonesTexto[0].cambiarTexto("FPS        ");
                botonesTexto[2].cambiarTexto("ANIMACIÓN        ");
                botonesTexto[3].cambiarTexto("ESPAÑOL        ");
                botonesTexto[4].cambiarTexto("INGLÉS        ");
            }
        }

}
