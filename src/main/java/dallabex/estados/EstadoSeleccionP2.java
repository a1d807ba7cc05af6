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
 * This is map selection leading to JUEGAP2. Layout and input match EstadoSeleccionP1, but it uses
 * the P2 campaign flag, returns to MENUJUEGAP2 and draws its background mirrored.
 */
public class EstadoSeleccionP2 implements IEstados{
        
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
        
      
        
	public EstadoSeleccionP2( SpriteBatch sb, BitmapFont font, Juego game ){
		this.sb = sb;
		this.font = font;
		this.game = game;
		
		// Se crean los objetos relativos a los botones de seleccion.
		float anchototal = Constantes.WIDTH;
		// Indices: 0 previous, 1 next, 2 back.
		this.botones = new Boton[ 3 ];
		int i = 0;
		// The arrows sit WIDTH/12 in from each edge and are centred vertically, using the
		// truncated half height.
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
                this.notfound = new ZonaTexto( (Gdx.graphics.getWidth()/2), Gdx.graphics.getHeight()/2 + (anchototal/12), IOXApp.conversorResolucion(0.34f), "FILE NOT FOUND", font, sb, Color.RED);
	}
        
        /**
        *Actualiza el estado de seleccion de mapa.
        *@return Propio estado en caso de que haya que cambiar de estado. 
        */
	@Override public Estados	actualizaEstado(){
            
            // With animations, a board tap is checked first and the arrows act only on a held
            // touch, from the frame after it begins. Without animations, each new touch gives at
            // most one action.
            if( Constantes.ANIM ){
                // Evento de pulsación.
		if( Gdx.input.justTouched() )
		{
                    // Pulsación en el tablero.
                    if( Gdx.input.getX() > game.getTablero().getPOSICION_TABLERO_X() &&
                        Gdx.input.getX() < game.getTablero().getPOSICION_TABLERO_FINAL_X() && game.getControlMap().isHayMapa()
                        && !botones[0].getAnimador().isPlay() && !botones[1].getAnimador().isPlay() )
                    {
                        // This is reached when x lies strictly inside the board bounds at any
                        // height, a map is loaded and neither arrow is animating.
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getTablero().numeroPosibles();
                        game.getControlMusical().stopMusic(0); 
                        // The map came from this screen, not the campaign, so the P2 flag is
                        // cleared before play.
                        game.setVenimosDeCampaniaP2(false);
                        return Estados.JUEGAP2;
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
			// The > 1 guard keeps the map number at 1 or more, and dibujaEstado hides this arrow
			// on map 1.
			botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getControlMap().setNumMap(game.getControlMap().getNumMap()-1);
                        game.getControlMap().carga(game);
                    }
                    else if( botones[ 1 ].fueTocado() && game.getTablero().animacionesTerminadas()) { 
                        game.getControlMusical().startAndPlayMusic(0, false);
                        // There is no upper bound. If carga finds no map, isHayMapa turns board
                        // taps off and the not-found text is drawn.
                        game.getControlMap().setNumMap(game.getControlMap().getNumMap()+1);
                        botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                        game.getControlMap().carga(game);
                    }
                }
		// Buttons and board animate only in this branch.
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
                        game.setVenimosDeCampaniaP2(false);
                        return Estados.JUEGAP2;
                    }   // O al boton de atras.
                    else if ( botones[2].fueTocado() ){
                        game.getControlMusical().startAndPlayMusic(0, false);
                        game.getTablero().reiniciaTablero();
                        botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
                    }
		}
            }
                
                // Rebuilt every frame; IDIOMA 0 gives "MAP: n" and any other value gives "MAPA:
                // n".
                if( Constantes.IDIOMA==0 ){
                    texto.cambiarTexto("MAP: " + game.getControlMap().getNumMap() );
                }else{
                    texto.cambiarTexto("MAPA: " + game.getControlMap().getNumMap() );
                }
                
		// Elementos para determinar la salida del estado.
		Estados retorno;
                // The exit waits for the back button's animation to finish.
                if(botones[2].getAnimador().endAnimacion() ){ // Al hecho de haber pulsado un botón para regresar al menú.
                    game.getControlMusical().stopMusic(0); 
                    game.setVenimosDeCampaniaP2(false);
                    retorno = Estados.MENUJUEGAP2;
		}
                else { // En otro caso se permanece en la seleccion de mapa.
                    retorno = Estados.SELECCIONP2;
		}
		// Retorno del estado que se habrá de pintar la siguiente iteración del bucle.
		return retorno;
	}

        
        /**
         * Método que nos sirve para poder pintar la pantalla.
         */
        @Override public void	dibujaEstado()
	{
		// Pintado del fondo volteado horizontalmente.
		sb.draw( fondoDePantalla, 0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, fondoDePantalla.getWidth(), fondoDePantalla.getHeight(), true, false);
                
                // The background above is drawn mirrored with blending left on.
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
         * Método para poder destruir los objetos y liberar la memoria.
         */
        @Override public void dispose()
	{
		// Only this state's own texture is released; the batch and font are shared.
		fondoDePantalla.dispose();
	}
        
        
        /**
        *Metodo que nos sirve para poder actualizar el idioma en caso de que se requiera.
        *@param idioma El idioma es el idioma en el que se quiere actualizar a 0 English 
         * y a 1 Español.
        */
        @Override
	public void updateLang(int idioma){
            // Values other than 0 or 1 leave the labels unchanged.
            if( idioma==0 ){
                botones[2].cambiarTexto("GO BACK");
                notfound.cambiarTexto("FILE NOT FOUND");
            }else if( idioma==1 ){
                botones[2].cambiarTexto("ATRÁS");
                notfound.cambiarTexto("ARCHIVO NO ENCONTRADO");
            }
	}
}
