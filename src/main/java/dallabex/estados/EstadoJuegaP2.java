package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import dallabex.juego.Assets;
import dallabex.juego.Boton;
import dallabex.juego.BotonNivel;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.TiposAnimacion;
import dallabex.juego.ZonaTexto;

public class EstadoJuegaP2 implements IEstados{
	
	/* Puntero a SpriteBatch */
	private SpriteBatch sb;
	/* Puntero a font */
	private BitmapFont font;
	/* Puntero al objeto principal */
	private Juego game;
	/* Contador de animacion al pre-partida */
	private float contPrePartida;
	/* Escala inicial de fuente para escritura de mapas */
	private float scaleIni;
	/* Flag para determinar si esta el jugador 1 o el 2 */
	private boolean cambiaAlgoP1;
	/* Flag para saber si estamos en el resultado de la partida actual */
	private boolean mostrandoResultado;
	/* Flag para determinar si hay fin de juego */
	private boolean finDeJuego;

	//***********************************IMAGEN FONDO DE PANTALLA**************************************
	private final Texture fondoDePantalla;
	private final Boton[] botones;

	private BotonNivel sonido;
	private ZonaTexto m1,m2;
	private ZonaTexto resultado1;
	private ZonaTexto resultado2;
	
	/** Constructor que inicializa todo lo listado anteriormente
	 * 
	 * @param sb Puntero a SpriteBatch
	 * @param font Puntero a BitmapFont
	 * @param game Puntero a Juego
	 */
	
	public EstadoJuegaP2(SpriteBatch sb,BitmapFont font, Juego game){
			this.sb = sb;
			this.font = font;
			this.game = game;
			contPrePartida = 0;
			// Per-step font growth for the intro title, scaled to the screen resolution.
			scaleIni = IOXApp.conversorResolucion(0.06f);
			cambiaAlgoP1 = false;
			mostrandoResultado = true;
			finDeJuego = false;
			fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/partida.png"));
			botones = new Boton[1];
			float width = Constantes.WIDTH;
			botones[0] = new Boton(sb,font,IOXApp.conversorResolucion(0.21f),Constantes.SEPARACION,Constantes.SEPARACION,width,width,Assets.botonMenu);
			sonido = new BotonNivel(sb, Gdx.graphics.getWidth() - width - Constantes.SEPARACION, Constantes.SEPARACION, width, width, Assets.muteOff,Assets.muteOn, Constantes.SONIDO);
			m1 = new ZonaTexto(Constantes.WIDTH/2.0f+2*Constantes.SEPARACION,Gdx.graphics.getHeight()-Constantes.WIDTH/3.0f,IOXApp.conversorResolucion(0.5f),"0",font,sb);
			m2 = new ZonaTexto(Gdx.graphics.getWidth()-Constantes.WIDTH/2.0f,Gdx.graphics.getHeight()-Constantes.WIDTH/3.0f,IOXApp.conversorResolucion(0.5f),"0",font,sb);
			resultado1 = new ZonaTexto(Gdx.graphics.getWidth()/4,Gdx.graphics.getHeight()*0.6f,IOXApp.conversorResolucion(0.4f),"0",font,sb,Color.BLUE);
			resultado2 = new ZonaTexto(Gdx.graphics.getWidth()*3/4,Gdx.graphics.getHeight()*0.6f,IOXApp.conversorResolucion(0.4f),"0",font,sb,Color.BLUE);
	}
	

	/** Actualiza el estado afectado por el movimiento del usuario
	 * 
	 * @return Estado que devuelve la función
	 */
	@Override
	public Estados actualizaEstado() {
		
		//*******************************SELECCION DE TIPO A PARTIDA************************************
		if(contPrePartida < 15)
		{
			// Setup runs only on the first intro update, while the counter is exactly 0. After the
			// first increment it stays nonzero until a caller resets it.
			if(contPrePartida == 0 && Constantes.ANIM){
					// The button is synced with the global sound setting at every match start,
					// since the setting may have changed elsewhere.
					sonido.setJugable(Constantes.SONIDO);
					m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());
					m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
					game.getTablero().startAnimation();
					// The starting player is random: false means player 1 moves first, true player
					// 2.
					cambiaAlgoP1 = MathUtils.randomBoolean();
			}
			else{
				if(!Constantes.ANIM){
					sonido.setJugable(Constantes.SONIDO);
					m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());
					m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
					// With animations off the intro is skipped: 16 plus the 0.1 below is already
					// past 15, so the next update goes straight to play.
					contPrePartida = 16;
					cambiaAlgoP1 = MathUtils.randomBoolean();
				}
			}
				// Advances 0.1 per update, so the intro lasts about 150 updates before play starts
				// at 15. The title text is drawn only while the counter is below 7.
				contPrePartida += 0.1;
		}
		else
		{
			
			//****************************VUELTA AL MENU********************************

			if(Gdx.input.justTouched() && botones[0].fueTocado() && estamosMostrandoResultado()){
				botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
	        	game.getControlMusical().startAndPlayMusic(0, false);
				
				// Counters and board are reset now, but leaving happens later, once the button
				// animation ends below.
				reiniciaVariables();
			}
			else
				
				//***************************BOTON SONIDO***********************************
				if(!finDeJuego && sonido.fueTocado()){
					game.getControlMusical().startAndPlayMusic(0, false);
					sonido.setJugable(!sonido.esJugable());
					// Written to the global setting, which the intro setup reads back into this
					// button at the next match.
					Constantes.SONIDO = sonido.esJugable();
					if(Constantes.SONIDO == false){
						game.getControlMusical().stopAllMusic();
					}
					
				}else{
					
					//**************************************TURNOS DE JUEGO**********************************************************
					if(!finDeJuego){
						// cambiaAlgoP1 false is player 1's turn and true is player 2's. The board
						// check gets the matching player number.
						if(!getCambiaAlgoP1()){//Turno del jugador 1
							if(Gdx.input.justTouched() && game.getTablero().isOn(1)){
								game.getControlMusical().startAndPlayMusic(1, false);
								if(!game.getTablero().completaCelda(game.getJ1())){ //No se completa ninguna celda: pasa el turno
									setCambiaAlgoP1(true);
								}
								else//Agarro celda, estoy seguro que le toca al primer jugador de nuevo
								{
									setCambiaAlgoP1(false);
									// End of game is checked only after a completed cell, never
									// after a plain move.
									setFinDeJuego(game.finDelJuego());
								}
							}
						}
						else{
							if(Gdx.input.justTouched() && game.getTablero().isOn(2)){
								game.getControlMusical().startAndPlayMusic(1, false);
								if(!game.getTablero().completaCelda(game.getJ2())){
									setCambiaAlgoP1(false);
								}
								else{
									// Player 2 keeps the turn after completing a cell, mirroring
									// player 1.
									setCambiaAlgoP1(true);
									setFinDeJuego(game.finDelJuego());
								}
							}
						}
					}
					else{

						//***************************VUELTA AL SELECCION N DE MAPA*********************************
							if(getFinDeJuego()){
								// The global MOSTRANDO_RESULTADO flag stays true while the result
								// is shown and is cleared on both exits.
								Constantes.MOSTRANDO_RESULTADO = true;
								// Result handshake. mostrandoResultado stays true through play. A
								// touch on the result screen clears it, and the next update sets
								// it back to true, resets the match and leaves. It is restored
								// before leaving so the next match starts with the menu button
								// enabled.
								if(!estamosMostrandoResultado()){
									setMostrandoResultado(true);
									// Reset so the next match replays the intro.
									contPrePartida = 0;
									if(game.venimosDeCampaniaP2()){
										reiniciaVariables();
										game.setVenimosDeCampania(false);
										Constantes.MOSTRANDO_RESULTADO = false;
										return Estados.CAMPANIAP2;
									}
									else{
										reiniciaVariables();
										game.getControlMap().carga(game);
										Constantes.MOSTRANDO_RESULTADO = false;
										return Estados.SELECCIONP2;
									}
								}
								else
									if(Gdx.input.justTouched())
										setMostrandoResultado(false);
							}
					}
				}
			
		}
		// Scores are refreshed every update, whichever branch ran.
		m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());
		m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
		game.getTablero().refreshAnimation();
		botones[0].refreshAnimation();
		// The state is left only when the menu button animation finishes. The touch above just
		// starts it.
		if(!botones[0].getAnimador().endAnimacion()){
			return Estados.JUEGAP2;
		}
		else{
			// Intro counter and music 0 are reset before leaving. The target depends on whether
			// the match came from the campaign.
			contPrePartida = 0;
			Constantes.MOSTRANDO_RESULTADO = false;
			game.getControlMusical().stopMusic(0);
			if(game.venimosDeCampaniaP2()){
				reiniciaVariables();
				return Estados.CAMPANIAP2;
			}else{
				reiniciaVariables();
				game.getControlMap().carga(game);
				return Estados.SELECCIONP2;
			}
		}
		
	}

	/** Dibuja el estado actual
	 * 
	 */
	@Override
	public void dibujaEstado() {
		//****************PANEL DE FONDO**************
		sb.disableBlending();
		// Drawn with flipX true, so the background is mirrored horizontally.
		sb.draw(fondoDePantalla,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),0,0, fondoDePantalla.getWidth(), fondoDePantalla.getHeight(), true, false);
		sb.enableBlending();
		
		game.getTablero().dibujaTablero();
		if(contPrePartida < 7){
			// BitmapFont.scale adds to the current scale, so the title grows with the counter: at
			// 5 the scale rises by 5 times scaleIni. The same amount is subtracted after drawing
			// so the shared font gets its scale back.
			font.scale(contPrePartida*scaleIni);
			if(game.venimosDeCampaniaP2()){
				if(Constantes.IDIOMA == 0){
					font.setColor(Color.ORANGE);
					font.draw(sb,"CAMPAIGN MAP "+game.getNumMap(), Gdx.graphics.getWidth()/2 - font.getBounds("CAMPAIGN MAP "+game.getNumMap()).width/2, Gdx.graphics.getHeight()/2);
					font.setColor(Color.WHITE);
				}
				else{
					font.setColor(Color.ORANGE);
					font.draw(sb,"MAPA CAMPAÑA "+game.getNumMap(), Gdx.graphics.getWidth()/2 - font.getBounds("MAPA CAMPAÑA "+game.getNumMap()).width/2, Gdx.graphics.getHeight()/2);
					font.setColor(Color.WHITE);
				}
			}
			else{
				if(Constantes.IDIOMA == 0){
					font.setColor(Color.ORANGE);
					font.draw(sb,"CUSTOM MAP "+game.getControlMap().getNumMap(), Gdx.graphics.getWidth()/2 - font.getBounds("CUSTOM MAP "+game.getControlMap().getNumMap()).width/2, Gdx.graphics.getHeight()/2);
					font.setColor(Color.WHITE);
				}
				else{
					font.setColor(Color.ORANGE);
					font.draw(sb,"MAPA CREADO "+game.getControlMap().getNumMap(), Gdx.graphics.getWidth()/2 - font.getBounds("MAPA CREADO "+game.getControlMap().getNumMap()).width/2, Gdx.graphics.getHeight()/2);
					font.setColor(Color.WHITE);
				}
			}
			font.scale(-contPrePartida*scaleIni);
		}
		
	       
		// Menu and sound buttons are hidden once the game ends and the result panel takes their
		// place.
		if(getFinDeJuego() == false){
			botones[0].draw();
			sonido.draw();
		}
		else{
			sb.draw(Assets.panel,0,0,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
			// The shared panel is mirrored for the right half and flipped back afterwards, so the
			// left half on the next frame, and any other user of the asset, sees it unflipped.
			Assets.panel.flip(true, false);
			sb.draw(Assets.panel,Gdx.graphics.getWidth()/2,0,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight());
			Assets.panel.flip(true, false);
			// Equal cell counts are a draw; otherwise the higher count wins.
			if(game.getJ1().getContadorDeCasillas() == game.getJ2().getContadorDeCasillas()){
				if(Constantes.IDIOMA == 0){
					resultado1.cambiarTexto("DRAW");
					resultado2.cambiarTexto("DRAW");
				}
				else{
					resultado1.cambiarTexto("EMPATE");
					resultado2.cambiarTexto("EMPATE");
				}
				resultado1.drawPro(2);
				resultado2.drawPro(2);
			}
			else{
				if(game.getJ1().getContadorDeCasillas() > game.getJ2().getContadorDeCasillas()){
					if(Constantes.IDIOMA == 0){
						resultado1.cambiarTexto("YOU WIN");
						resultado2.cambiarTexto("YOU LOSE");
					}
					else{
						resultado1.cambiarTexto("GANASTE");
						resultado2.cambiarTexto("PERDISTE");
					}
					resultado1.drawPro(1);
					resultado2.drawPro(3);
				}
				else{
					if(Constantes.IDIOMA == 0){
						resultado1.cambiarTexto("YOU LOSE");
						resultado2.cambiarTexto("YOU WIN");
					}
					else{
						resultado1.cambiarTexto("PERDISTE");
						resultado2.cambiarTexto("GANASTE");
					}
					resultado1.drawPro(3);
					resultado2.drawPro(1);
				}
			}
		}
		// Marker images swap with the turn flag. When it is true, blue uses its 2 variant and red
		// its plain one; otherwise the reverse.
		sb.draw((getCambiaAlgoP1())?Assets.marcadorAzul2:Assets.marcadorAzul,Constantes.SEPARACION,Gdx.graphics.getHeight()-Constantes.WIDTH-Constantes.SEPARACION,Constantes.WIDTH,Constantes.WIDTH);
		sb.draw((getCambiaAlgoP1())?Assets.marcadorRojo:Assets.marcadorRojo2,Gdx.graphics.getWidth()-Constantes.WIDTH-Constantes.SEPARACION,Gdx.graphics.getHeight()-Constantes.WIDTH-Constantes.SEPARACION,Constantes.WIDTH,Constantes.WIDTH);
		m1.draw();
		m2.draw();
	}

	
	/** Metodo que reinicia las variables para una nueva partida
	 * 
	 */
	public void reiniciaVariables(){
		// Does not touch mostrandoResultado or the intro counter; callers reset the counter
		// themselves.
		game.getJ1().setContadorDeCasillas(0);
		game.getJ2().setContadorDeCasillas(0);
		setFinDeJuego(false);
		setCambiaAlgoP1(false);
		game.getTablero().reiniciaTablero();
	}
	
	//*****************************EXTRAS*************************************


	/** Verifica si estamos mostrando resultado	
	 * 
	 * @return True si estamos mostrando resultado
	 */
	public boolean estamosMostrandoResultado() {
		return mostrandoResultado;
	}
	
	/** Metodo que setea que estamos mostrando o no el resultado
	 * 
	 * @param mostrandoResultado
	 */

	public void setMostrandoResultado(boolean mostrandoResultado) {
		this.mostrandoResultado = mostrandoResultado;
	}
	
	/** Metodo que setea el flag que define que jugador esta en turno
	 * 
	 * @param cambiaAlgoP1 Flag que define el turno del jugador
	 */

	public void setCambiaAlgoP1(boolean cambiaAlgoP1) {
		this.cambiaAlgoP1 = cambiaAlgoP1;
	}
	
	/** Metodo que setea el fin de juego
	 * 
	 * @param finDeJuego Flag que determina si la partida termino
	 */

	public void setFinDeJuego(boolean finDeJuego) {
		this.finDeJuego = finDeJuego;
	}
	
	/** Metodo que devuelve el flag que define que jugador esta en turno
	 * 
	 * @return Verdadero si es el turno del jugador 2
	 */

	public boolean getCambiaAlgoP1(){
		return cambiaAlgoP1;
	}
	
	/** Metodo que devuelve el fin de juego
	 * 
	 * @return true si termino el juego
	 */
	public boolean getFinDeJuego(){
		return this.finDeJuego;
	}

	@Override
	public void dispose() {
		fondoDePantalla.dispose();
	}

	@Override
	public void updateLang(int id) {
		// Ids other than 0 and 1 leave the label unchanged.
		if(id == 0){
			botones[0].cambiarTexto("GO BACK");
		}
		else if(id == 1){
			botones[0].cambiarTexto("ATRÁS");
		}
	}
}
