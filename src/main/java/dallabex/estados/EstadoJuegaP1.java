/*
 * Runs a one-player match against the CPU as a per-frame state: actualizaEstado advances the logic
 * and returns the next Estados, and dibujaEstado paints the same state. Each match passes through
 * three phases driven by shared fields: an intro while contPrePartida climbs to 15, alternating
 * turns selected by cambiaAlgoP1 until game.finDelJuego() reports the end, and a result panel that
 * saves statistics once and leaves on a touch. The board, both players, the AI and the music all
 * belong to Juego, so this class only sequences them. The static Constantes.MOSTRANDO_RESULTADO
 * flag tells other code when the result panel is up.
 */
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
import dallabex.juego.Jugador;
import dallabex.juego.TiposAnimacion;
import dallabex.juego.ZonaTexto;

/**
 * Partida de un jugador contra la CPU. El jugador es el 1 (azul) y juega tocando las lineas; la CPU
 * es el 2 (rojo) y mueve tras una pequeña espera. Al terminar se guardan estadisticas y progreso.
 */
public class EstadoJuegaP1 implements IEstados{

	private SpriteBatch sb;
	private BitmapFont font;
	private Juego game;
	/**
	 * contPrePartida grows by 0.1 per logic frame; below 15 the logic stays in the intro, and
	 * below 7 dibujaEstado draws the growing title, so with animations on the intro lasts about
	 * 150 frames and the title about 70.
	 */
	private float scaleIni,contPrePartida;
	/* false: turno del jugador; true: turno de la CPU */
	private boolean cambiaAlgoP1, finDeJuego, mostrandoResultado;
	private final Texture fondoDePantalla;
	private final Boton botones[];
	private BotonNivel sonido;
	/**
	 * cont counts frames of the CPU's wait before it moves; contTime counts frames toward one
	 * second of the player's play time.
	 */
	private int cont, contTime;
	/**
	 * m1 and m2 show the live cell counts at the top corners, m1f and m2f the final counts on the
	 * result panel, and resultado the win, lose or draw headline.
	 */
	private ZonaTexto m1,m2,m1f,m2f,resultado;
	/* true hasta que se guardan los resultados de la partida actual */
	private boolean algoCambioProgreso;

	public EstadoJuegaP1(SpriteBatch sb, BitmapFont font, Juego game) {
		this.sb = sb;
		this.font = font;
		this.game = game;
		this.scaleIni=IOXApp.conversorResolucion(0.06f);
		cont=0;
		contTime=0;
		cambiaAlgoP1=false;
		contPrePartida=0;
		finDeJuego = false;
		// Stays true for the whole match except for the single frame between the touch on the
		// result panel and the exit, so the back button is ignored during that frame.
		mostrandoResultado = true;
		float widthCasilla = Constantes.WIDTH;

		fondoDePantalla=new Texture(Gdx.files.internal("data/texturas/partida.png"));
		botones = new Boton[1];
		// The back button is a square of side WIDTH in the bottom-left corner, inset by
		// SEPARACION.
		botones[0] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f),Constantes.SEPARACION,Constantes.SEPARACION,widthCasilla,widthCasilla,Assets.botonMenu);

		// The sound toggle mirrors the back button in the bottom-right corner and starts from the
		// global Constantes.SONIDO.
		sonido = new BotonNivel(sb, Gdx.graphics.getWidth()-widthCasilla-Constantes.SEPARACION,Constantes.SEPARACION,widthCasilla,widthCasilla,
				Assets.muteOff,Assets.muteOn,Constantes.SONIDO);

		m1=new ZonaTexto((Constantes.SEPARACION*2)+(Constantes.WIDTH/2),Gdx.graphics.getHeight()-((Constantes.WIDTH/3)),IOXApp.conversorResolucion(0.5f),"0", font, sb);
		m2=new ZonaTexto(Gdx.graphics.getWidth()-(Constantes.WIDTH/2),Gdx.graphics.getHeight()-((Constantes.WIDTH/3)),IOXApp.conversorResolucion(0.5f),"0", font, sb);

		// The final counters sit just above the two markers that dibujaEstado draws near the
		// bottom centre of the result panel.
		m1f=new ZonaTexto((Gdx.graphics.getWidth()/2)-(Constantes.WIDTH/2),(Constantes.WIDTH*2/3)+Constantes.SEPARACION,IOXApp.conversorResolucion(0.5f),"0", font, sb);
		m2f=new ZonaTexto((Gdx.graphics.getWidth()/2)+(Constantes.SEPARACION*2)+(widthCasilla/2),(Constantes.WIDTH*2/3)+Constantes.SEPARACION,IOXApp.conversorResolucion(0.5f),"0", font, sb);

		resultado=new ZonaTexto((Gdx.graphics.getWidth()/2),Gdx.graphics.getHeight()*0.6f,IOXApp.conversorResolucion(0.6f),"0", font, sb,Color.BLUE);

		algoCambioProgreso=true;
	}

	/**
	 * Only one branch below runs per frame, in this order: intro, back button, sound toggle,
	 * turns, result. After that, the shared tail refreshes the counters and animations and checks
	 * whether the back button's animation has finished.
	 */
	@Override
	public Estados actualizaEstado() {

		//*******************************PRE-PARTIDA************************************
		if(contPrePartida<15){
			// The equality holds only on the first intro frame, because 0.1 is added right after
			// and contPrePartida returns to 0 only on exit. That frame re-arms saving, starts the
			// board animation and picks the starting side at random.
			if(contPrePartida==0 && Constantes.ANIM){
				sonido.setJugable(Constantes.SONIDO);
				algoCambioProgreso=true;
				game.getTablero().startAnimation();
				cambiaAlgoP1 = MathUtils.randomBoolean();
			}
			else if(!Constantes.ANIM){
				sonido.setJugable(Constantes.SONIDO);
				algoCambioProgreso=true;
				// Sin animaciones la presentacion se salta.
				contPrePartida=16;
				cambiaAlgoP1 = MathUtils.randomBoolean();
			}
			contPrePartida+=0.1;
		}
		//****************************VUELTA AL MENU********************************
		else if(Gdx.input.justTouched() && botones[0].fueTocado() && mostrandoResultado){
			botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
			game.getControlMusical().startAndPlayMusic(0,false);
			reiniciaVariables();
		}
		//***************************BOTON SONIDO***********************************
		else if(!finDeJuego && sonido.fueTocado()){
			game.getControlMusical().startAndPlayMusic(0,false);
			// The new value is written to the global Constantes.SONIDO so other screens see it.
			// Turning sound off also stops the click that was just started.
			sonido.setJugable(!sonido.esJugable());
			Constantes.SONIDO = sonido.esJugable();
			if(!Constantes.SONIDO){
				game.getControlMusical().stopAllMusic();
			}
		}
		//**************************************TURNOS DE JUEGO*****************************
		else if(!finDeJuego){
			// El tiempo de juego del jugador sube un segundo por cada segundo de partida.
			contTime++;
			// One updateTime call per getFramesPerSecond() frames gives about one call per second.
			// When the rate reads 0, the condition holds on every frame.
			if(contTime>=Gdx.graphics.getFramesPerSecond()){
				game.getJ1().updateTime();
				contTime=0;
			}
			if(!cambiaAlgoP1){
				//turno del jugador
				if(Gdx.input.justTouched() && game.getTablero().isOn(1)){
					game.getControlMusical().startAndPlayMusic(1,false);
					// completaCelda returning false means no cell was closed, so the turn passes
					// to the CPU. Closing a cell keeps the turn, and only then can the match have
					// ended, so finDelJuego is checked just there.
					if(!game.getTablero().completaCelda(game.getJ1())){
						cambiaAlgoP1=true;
					}else{
						finDeJuego=game.finDelJuego();
					}
				}
			}else{
				//turno de la CPU, tras una espera de 0.7 segundos contada en frames
				cont++;
				// At 60 fps the limit is 42, so the CPU moves on the 43rd frame of its turn. With
				// a reported rate of 0 it moves on the first frame.
				if(cont>(0.7f*Gdx.graphics.getFramesPerSecond())){
					// The CPU plays as player 2 on the shared board, and completaCelda then
					// applies the same turn rule as for the player.
					game.getIA().resuelveCPU(2,game.getTablero());
					if(!game.getTablero().completaCelda(game.getJ2())){
						cambiaAlgoP1=false;
					}else{
						finDeJuego=game.finDelJuego();
					}
					// The reset also applies when the CPU keeps its turn, so each of its moves
					// waits the full delay again.
					cont=0;
				}
			}
		}
		//***************************RESULTADO*********************************
		else{
			// Los resultados se cuentan y se guardan una sola vez por partida.
			if(algoCambioProgreso){
				// algoCambioProgreso makes this block run on only the first result frame, so later
				// frames on the panel neither add statistics twice nor save again. It is re-armed
				// by the next intro.
				m1f.cambiarTexto(""+game.getJ1().getContadorDeCasillas());
				m2f.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
				guardaResultado();
				algoCambioProgreso=false;
			}
			Constantes.MOSTRANDO_RESULTADO=true;
			// Leaving takes two frames: a touch clears mostrandoResultado, and the following frame
			// restores it, rewinds the intro so the next match replays it, clears the global flag
			// and exits through salida.
			if(!mostrandoResultado){
				mostrandoResultado=true;
				contPrePartida=0;
				Constantes.MOSTRANDO_RESULTADO=false;
				return salida();
			}
			else if(Gdx.input.justTouched()){
				mostrandoResultado=false;
			}
		}

		// This tail also runs during the intro and the result phase, so the counters and
		// animations keep updating in every phase that does not return early.
		m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());
		m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
		game.getTablero().refreshAnimation();
		botones[0].refreshAnimation();

		// Once the ANIM1 animation started by the back button ends, the intro is rewound, the
		// result flag cleared and music 0 stopped before leaving.
		if (botones[0].getAnimador().endAnimacion()){
			contPrePartida=0;
			Constantes.MOSTRANDO_RESULTADO=false;
			game.getControlMusical().stopMusic(0);
			return salida();
		}

		return Estados.JUEGAP1;
	}

	/**
	 * Suma el resultado a las estadisticas del jugador 1, abre el siguiente nivel si se gano el
	 * ultimo nivel abierto de la campaña y guarda progreso y tiempo.
	 */
	private void guardaResultado(){
		// Worked case: with progreso 3, playing map 3 and winning 4 to 2 raises progreso to 4,
		// while winning map 2 leaves it at 4. A 0 to 0 result counts as a draw. contTotal grows by
		// the player's cells whatever the outcome.
		Jugador j1 = game.getJ1();
		int casillasJ1 = j1.getContadorDeCasillas();
		int casillasJ2 = game.getJ2().getContadorDeCasillas();
		if(casillasJ1>casillasJ2){
			j1.setContWin(j1.getContWin()+1);
			if(game.venimosDeCampania() && game.getNumMap()==game.getProgreso() && game.getProgreso()<=Constantes.NUMCAMPANIA){
				game.setProgreso(game.getProgreso()+1);
			}
		}else if(casillasJ1<casillasJ2){
			j1.setContLost(j1.getContLost()+1);
		}else{
			j1.setContDraw(j1.getContDraw()+1);
		}
		j1.setContTotal(j1.getContTotal()+casillasJ1);
		// Progress and the player's statistics are written on every result, not only when progress
		// changes.
		game.getControlMap().guardaProgreso(game.getProgreso(), j1);
		game.getControlMap().guardaCalendario(j1.getCal());
	}

	/**
	 * Reinicia la partida y vuelve a la campaña o a la seleccion de mapas.
	 */
	private Estados salida(){
		// The board is cleared before choosing the destination. For a custom map, the map is
		// loaded again through carga before returning to the selection screen.
		reiniciaVariables();
		if(game.venimosDeCampania()){
			return Estados.CAMPANIAP1;
		}
		game.getControlMap().carga(game);
		return Estados.SELECCIONP1;
	}

	@Override
	public void dibujaEstado() {
		// Blending is turned off only for the opaque full-screen background and turned back on
		// before anything is drawn over it.
		sb.disableBlending();
		sb.draw(fondoDePantalla,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		sb.enableBlending();

		game.getTablero().dibujaTablero();

		if(contPrePartida<7){
			// font.scale adds to the shared font's current scale, so the same amount is subtracted
			// at the end. For example, at contPrePartida 5 the scale grows by 5·scaleIni and then
			// shrinks by the same amount, leaving the font as other screens expect it.
			font.scale(contPrePartida*scaleIni);
			String titulo;
			// A language value of 0 selects English and any other value Spanish. Campaign titles
			// use Juego's map number and custom ones use the map controller's number.
			if(game.venimosDeCampania()){
				titulo = (Constantes.IDIOMA==0 ? "CAMPAIGN MAP " : "MAPA CAMPAÑA ")+game.getNumMap();
			}else{
				titulo = (Constantes.IDIOMA==0 ? "CUSTOM MAP " : "MAPA CREADO ")+game.getControlMap().getNumMap();
			}
			font.setColor(Color.ORANGE);
			font.draw(sb,titulo,(Gdx.graphics.getWidth()/2)-(font.getBounds(titulo).width/2),Gdx.graphics.getHeight()/2);
			font.setColor(Color.WHITE);
			font.scale(-contPrePartida*scaleIni);
		}

		if(!finDeJuego){
			// The pair of marker textures swaps with the turn: while cambiaAlgoP1 is true blue
			// uses marcadorAzul2 and red uses marcadorRojo, otherwise blue uses marcadorAzul and
			// red uses marcadorRojo2.
			sb.draw(cambiaAlgoP1 ? Assets.marcadorAzul2 : Assets.marcadorAzul,Constantes.SEPARACION, Gdx.graphics.getHeight()-Constantes.WIDTH-Constantes.SEPARACION,Constantes.WIDTH,Constantes.WIDTH);
			sb.draw(cambiaAlgoP1 ? Assets.marcadorRojo : Assets.marcadorRojo2,Gdx.graphics.getWidth()-Constantes.WIDTH-Constantes.SEPARACION, Gdx.graphics.getHeight()-Constantes.WIDTH-Constantes.SEPARACION,Constantes.WIDTH,Constantes.WIDTH);

			botones[0].draw();
			sonido.draw();
			m1.draw();
			m2.draw();
		}
		else{
			sb.draw(Assets.panel,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

			// The headline is worked out again on every drawn frame from the current counts, using
			// the same comparison as guardaResultado.
			int casillasJ1 = game.getJ1().getContadorDeCasillas();
			int casillasJ2 = game.getJ2().getContadorDeCasillas();
			if(casillasJ1==casillasJ2){
				resultado.cambiarTexto(Constantes.IDIOMA==0 ? "DRAW" : "EMPATE");
				resultado.drawPro(2);
			}else if(casillasJ1>casillasJ2){
				resultado.cambiarTexto(Constantes.IDIOMA==0 ? "YOU WIN" : "GANASTE");
				resultado.drawPro(1);
			}else{
				resultado.cambiarTexto(Constantes.IDIOMA==0 ? "YOU LOSE" : "PERDISTE");
				resultado.drawPro(3);
			}

			sb.draw(Assets.marcadorAzul,(Gdx.graphics.getWidth()/2)-Constantes.WIDTH-Constantes.SEPARACION,Constantes.SEPARACION*2,Constantes.WIDTH,Constantes.WIDTH);
			sb.draw(Assets.marcadorRojo,(Gdx.graphics.getWidth()/2)+Constantes.SEPARACION,Constantes.SEPARACION*2,Constantes.WIDTH,Constantes.WIDTH);
			m1f.draw();
			m2f.draw();
		}
	}

	/**
	 * Deja los contadores a cero, el turno al jugador y el tablero vacio.
	 */
	public void reiniciaVariables(){
		// contPrePartida, mostrandoResultado and algoCambioProgreso are left to the callers and to
		// the intro.
		finDeJuego=false;
		contTime=0;
		cont=0;
		game.getJ1().setContadorDeCasillas(0);
		game.getJ2().setContadorDeCasillas(0);
		cambiaAlgoP1=false;
		game.getTablero().reiniciaTablero();
	}

	/**
	 * Lets outside code force whose turn it is, for example after the intro has picked a random
	 * starter.
	 */
	public void setCambiaAlgoP1(boolean cambiAlgoP1){
		this.cambiaAlgoP1=cambiAlgoP1;
	}

	public boolean getCambiaAlgoP1() {
		return cambiaAlgoP1;
	}

	public boolean getFinDeJuego() {
		return finDeJuego;
	}

	@Override
	public void dispose() {
		// Only the texture created in the constructor is released here; the Assets textures, the
		// batch and the font are not.
		fondoDePantalla.dispose();
	}

	@Override
	public void updateLang(int idioma) {
		// Language values other than 0 and 1 leave the button text as it was.
		if(idioma==0){
			botones[0].cambiarTexto("GO BACK");
		}else if (idioma==1){
			botones[0].cambiarTexto("ATR\u00c1S");
		}
	}

}
