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

/**
*Esta clase regula el estado de seleccion de mapa.
*Esta clase implementa IEstados para poder tener un metodo polimorfico.
*/
public class EstadoSeleccionP1 implements IEstados{
        
        // Atributos de la clase.
        
	// Objeto con el que se dibuja.
	private SpriteBatch sb;
	// Fuente para el texto.
	private BitmapFont font;
	// Objeto de tipo juego.
	private Juego game;
	// Array de botones.
	private final Boton[] botones;
	// Textura de fondo.
	private final Texture fondoDePantalla;
        // Texto mapa
        private ZonaTexto texto;
        // Texto file not found.
        private ZonaTexto notfound;
        
        // CONSTRUCTORES.
      
        /**
        *Constructor de la clase.
        *@param sb Objeto SpriteBatch encargado del dibujo del estado.
        *@param font Fuentes que nos encontramos para dibujar a lo largo del juego.
        *@param game Objeto Juego para poder realizar operaciones con el.
        */
	public EstadoSeleccionP1( SpriteBatch sb, BitmapFont font, Juego game ){
		this.sb = sb;
		this.font = font;
		this.game = game;
		
		// Se crean los objetos relativos a los botones de seleccion.
		float anchototal = Constantes.WIDTH;
		// Indices: 0 previous map, 1 next map, 2 back to the menu.
		this.botones = new Boton[ 3 ];
		int i = 0;
		// Both arrows share one texture, and the right one is mirrored when drawn. Example: with
		// height 720 and WIDTH 120, both sit at y = 360 - 60 = 300. On a 1280 wide screen, the
		// left arrow is at x = 10 and the right at x = 1280 - 10 - 120 = 1150.
		this.botones[ i++ ] = new Boton( sb,  (anchototal/12), 
                        (Gdx.graphics.getHeight()/2) - (anchototal/2), anchototal, anchototal, Assets.botonAnterior );
                this.botones[ i++ ] = new Boton( sb,  (Gdx.graphics.getWidth()-(anchototal/12)- anchototal), 
                        (Gdx.graphics.getHeight()/2) - (anchototal/2), anchototal, anchototal, Assets.botonAnterior );
                
                this.botones[ i++ ] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f),
                        Constantes.SEPARACION, Constantes.SEPARACION,
                        anchototal, anchototal, Assets.botonMenu );
		//Fondo de textura        
                this.fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/statistics.png"));
                // Texto del mapa.
                this.texto = new ZonaTexto( (Gdx.graphics.getWidth())-(anchototal*0.62f), Gdx.graphics.getHeight()-(Constantes.SEPARACION*2), IOXApp.conversorResolucion(0.2f), "MAP: ", font, sb, Color.GREEN);
                // This text is centred, slightly above the middle of the screen, and drawn only
                // when no map is loaded.
                this.notfound = new ZonaTexto( (Gdx.graphics.getWidth()/2), Gdx.graphics.getHeight()/2 + (anchototal/12), IOXApp.conversorResolucion(0.34f), "FILE NOT FOUND", font, sb, Color.RED);
	}
        
        // METODOS PUBLICOS.
        
        /**
        *Actualiza el estado de seleccion de mapa.
        *@return Propio estado en caso de que haya que cambiar de estado. 
        */
	@Override
        public Estados	actualizaEstado(){
            
            // The input scheme depends on whether animations are on. With animations, a board tap
            // is tested first, and the arrows react only while a touch is held. An arrow therefore
            // acts from the frame after the touch begins, and it can step again on any later frame
            // where animacionesTerminadas() holds. Without animations, everything waits for a new
            // touch, so each tap gives at most one step.
            if( Constantes.ANIM ){
                // Evento de pulsación.
		if( Gdx.input.justTouched() )
		{
                    // Pulsación en el tablero.
                    if( Gdx.input.getX() > game.getTablero().getPOSICION_TABLERO_X() &&
                        Gdx.input.getX() < game.getTablero().getPOSICION_TABLERO_FINAL_X() && game.getControlMap().isHayMapa()
                        && !botones[0].getAnimador().isPlay() && !botones[1].getAnimador().isPlay() )
                    {
                        // This is reached when x lies strictly between the board bounds and a map
                        // is loaded; the y position is not checked. Board taps are ignored while
                        // either arrow is animating.
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getTablero().numeroPosibles();
                        game.getControlMusical().stopMusic(0); 
                        // The map was picked here rather than through the campaign, so the flag is
                        // cleared before play starts.
                        game.setVenimosDeCampania(false);
                        return Estados.JUEGAP1;
                    }   // O al boton de atras.
                    else if ( botones[2].fueTocado() ){
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getTablero().reiniciaTablero();
                        botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                    }
		}   // El evento determina el estado de que se haya pulsado el control en todo instante de tiempo.
		else if( Gdx.input.isTouched()  )
		{
                    // Botón para ir al mapa anterior.
                    if( botones[ 0 ].fueTocado() && game.getControlMap().getNumMap() > 1 && game.getTablero().animacionesTerminadas()){
			// The > 1 guard keeps the map number at 1 or above. dibujaEstado hides this arrow
			// under the same condition.
			botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getControlMap().setNumMap(game.getControlMap().getNumMap()-1);
                        game.getControlMap().carga(game);
                    }
                    else if( botones[ 1 ].fueTocado() && game.getTablero().animacionesTerminadas()) { 
                        game.getControlMusical().startAndPlayMusic(0, false);
                        // There is no upper limit here. When carga leaves no map, board taps are
                        // ignored and dibujaEstado shows the not-found text instead of the board.
                        game.getControlMap().setNumMap(game.getControlMap().getNumMap()+1);
                        botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                        game.getControlMap().carga(game);
                    }
                }
		// Button and board animations advance only in this branch.
		botones[2].refreshAnimation();
                botones[1].refreshAnimation();
                botones[0].refreshAnimation();
                // Refrescado de la animación del tablero del juego.
                game.getTablero().refreshAnimation();
            }   // Caso de que el usuario NO tenga habilitadas las animaciones.
            else{
                // Evento de pulsación.
		if( Gdx.input.justTouched() )
		{
                    // Botón para ir al mapa anterior.
                    if( botones[ 0 ].fueTocado() && game.getControlMap().getNumMap() > 1 && game.getTablero().animacionesTerminadas()){
			botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getControlMap().setNumMap(game.getControlMap().getNumMap()-1);
                        game.getControlMap().carga(game);
                    }
                    else if( botones[ 1 ].fueTocado() && game.getTablero().animacionesTerminadas()) { 
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getControlMap().setNumMap(game.getControlMap().getNumMap()+1);
                        botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                        game.getControlMap().carga(game);
                    }   // Pulsación en el tablero.
                    else if( Gdx.input.getX() > game.getTablero().getPOSICION_TABLERO_X() &&
                        Gdx.input.getX() < game.getTablero().getPOSICION_TABLERO_FINAL_X() && game.getControlMap().isHayMapa()) 
		    {
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getTablero().numeroPosibles();
                        game.getControlMusical().stopMusic(0); 
                        game.setVenimosDeCampania(false);
                        return Estados.JUEGAP1;
                    }   // O al boton de atras.
                    else if ( botones[2].fueTocado() ){
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getTablero().reiniciaTablero();
                        botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                    }
		}
            }
                
                // The label is rebuilt every frame from the current map number, and any IDIOMA
                // other than 0 gets the Spanish form. Example: map 3 gives "MAP: 3" or "MAPA: 3".
                if( Constantes.IDIOMA==0 ){
                    texto.cambiarTexto("MAP: " + game.getControlMap().getNumMap() );
                }else{
                    texto.cambiarTexto("MAPA: " + game.getControlMap().getNumMap() );
                }
                
		// Elementos para determinar la salida del estado.
		Estados retorno;
                // Leaving waits for the back button's animation to end. The board was already
                // reset when the button was tapped.
                if(botones[2].getAnimador().endAnimacion() ){ // Al hecho de haber pulsado un botón para regresar al menú.
                    game.getControlMusical().stopMusic(0); 
                    game.setVenimosDeCampania(false);
                    retorno = Estados.MENUJUEGAP1;
		}
                else { // En otro caso se permanece en la seleccion de mapa.
                    retorno = Estados.SELECCIONP1;
		}
		// Retorno del estado que se habrá de pintar la siguiente iteración del bucle.
		return retorno;
	}

        /**
        *Dibuja todos los elementos del estado seleccion de mapa.
        */        
        @Override
	public void	dibujaEstado()
	{        
		// Pintado del fondo sin mezcla de transparencias.
		sb.disableBlending();
		sb.draw( fondoDePantalla, 0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
		sb.enableBlending();
                
                // Only the next arrow is shown on the first map.
                if(game.getControlMap().getNumMap()<=1) {
                    botones[1].drawFlip();
                    
                }
                else{
                    botones[0].draw();
                    botones[1].drawFlip();
                }
                
                botones[2].draw();
                if(game.getControlMap().isHayMapa()){
                    game.getTablero().dibujaTableroSeleccion();
                }
                else{
                    notfound.draw();
                }
                
                texto.draw();
                
		// Se restaura el color de la fuente.
                font.setColor(Color.WHITE);
        }
        
        /** 
         *Libera la memoria tomada por los objetos importantes del estado
         */
        @Override
	public void dispose()
	{
		// The batch and font are passed in and are not disposed here.
		fondoDePantalla.dispose();
	}
        
        /**
        *Metodo que nos sirve para poder actualizar el idioma en caso de que se requiera.
        *@param idioma El idioma es el idioma en el que se quiere actualizar a 0 English 
         * y a 1 Español.
        */
        @Override
	public void updateLang(int idioma){
            // Values other than 0 or 1 change nothing. The map label is rewritten every frame in
            // actualizaEstado, so it needs no entry here.
            if( idioma==0 ){
                botones[2].cambiarTexto("GO BACK");
                notfound.cambiarTexto("FILE NOT FOUND");
            }else if( idioma==1 ){
                botones[2].cambiarTexto("ATRÁS");
                notfound.cambiarTexto("ARCHIVO NO ENCONTRADO");
            }
	}
}
