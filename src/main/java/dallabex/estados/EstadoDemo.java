/*
 * Runs an unattended demo match on campaign map 0 in which the CPU plays both sides, then shows a
 * result panel and returns to the help screen. Each frame, actualizaEstado goes through a timed
 * intro that loads the map and picks who starts, then the CPU turns, then the game-over panel; the
 * back button can cut in once the intro is over. Holding the screen during play shortens the delay
 * between moves. dibujaEstado reads the same fields (contPrePartida, finDeJuego, cambiaAlgoP1) to
 * choose between the growing title, the scoreboard and the final panel.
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
import dallabex.juego.TiposAnimacion;
import dallabex.juego.ZonaTexto;

public class EstadoDemo implements IEstados{

	private SpriteBatch sb;
	private BitmapFont font;
	private Juego game;
	/**
	 * contPrePartida counts intro time in steps of 0.1 per frame: below 15 the match has not
	 * started, and below 7 the title is drawn; scaleIni is how much the font scale grows per unit
	 * of it.
	 */
	private float scaleIni,contPrePartida;
	/**
	 * cambiaAlgoP1 is true while player 2 has the turn. mostrandoResultado starts true and is set
	 * false by a tap on the result panel, which makes the following frame leave the demo.
	 */
	private boolean cambiaAlgoP1, finDeJuego, mostrandoResultado;
	private final Texture fondoDePantalla;
	private final Boton botones[];
	private BotonNivel sonido;
	/**
	 * Delay in seconds between CPU moves: 0.7 normally, lowered while the screen is held.
	 */
	private float contadorTactil;
	private int cont, contTime;
	private ZonaTexto m1,m2,m1f,m2f,resultado;
	/**
	 * Makes sure the final scores are copied to m1f and m2f only once per finished match.
	 */
	private boolean algoCambioProgreso;

	public EstadoDemo(SpriteBatch sb, BitmapFont font, Juego game) {
		this.sb = sb;
		this.font = font;
		this.game = game;
		this.scaleIni=IOXApp.conversorResolucion(0.06f);
		cont=0;
		cambiaAlgoP1=false;
		contPrePartida=0;
		finDeJuego = false;
		mostrandoResultado = true;
		float widthCasilla = Constantes.WIDTH;
		
		//fondo y boton para volver
		fondoDePantalla=new Texture(Gdx.files.internal("data/texturas/partida.png"));
		botones = new Boton[1];
		botones[0] = new Boton(sb, font, IOXApp.conversorResolucion(0.21f),Constantes.SEPARACION,Constantes.SEPARACION,widthCasilla,widthCasilla,Assets.botonMenu);
		
		sonido = new BotonNivel(sb, Gdx.graphics.getWidth()-widthCasilla-Constantes.SEPARACION,Constantes.SEPARACION,widthCasilla,widthCasilla,
				Assets.muteOff,Assets.muteOn,Constantes.SONIDO);
		
		contadorTactil=0.7f;
		contTime=0;
		
		m1=new ZonaTexto((Constantes.SEPARACION*2)+(Constantes.WIDTH/2),Gdx.graphics.getHeight()-((Constantes.WIDTH/3)),IOXApp.conversorResolucion(0.5f),"0", font, sb);
		m2=new ZonaTexto(Gdx.graphics.getWidth()-(Constantes.WIDTH/2),Gdx.graphics.getHeight()-((Constantes.WIDTH/3)),IOXApp.conversorResolucion(0.5f),"0", font, sb);
		
		m1f=new ZonaTexto((Gdx.graphics.getWidth()/2)-(Constantes.WIDTH/2),(Constantes.WIDTH*2/3)+Constantes.SEPARACION,IOXApp.conversorResolucion(0.5f),"0", font, sb);
		m2f=new ZonaTexto((Gdx.graphics.getWidth()/2)+(Constantes.SEPARACION*2)+(widthCasilla/2),(Constantes.WIDTH*2/3)+Constantes.SEPARACION,IOXApp.conversorResolucion(0.5f),"0", font, sb);
		
		resultado=new ZonaTexto((Gdx.graphics.getWidth()/2),Gdx.graphics.getHeight()*0.6f,IOXApp.conversorResolucion(0.6f),"0", font, sb,Color.BLUE);
		
		algoCambioProgreso=true;
		
	}
	
	@Override
	public Estados actualizaEstado() {
		
		// During the intro nothing else is processed until contPrePartida reaches 15, about 150
		// frames at 0.1 per frame.
		if(contPrePartida<15){
			// With animations on, the map is set up on the first frame only, so the board
			// animation plays during the rest of the intro.
			if(contPrePartida==0 && Constantes.ANIM){
				sonido.setJugable(Constantes.SONIDO);
				m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());	
				m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());	
				algoCambioProgreso=true;
				game.getControlMap().cargaCampania(game,0);
				game.getTablero().numeroPosibles();
				game.getTablero().startAnimation();
				// Player 2 starts only on a coin flip and only if the board has a playable cell;
				// otherwise player 1 starts.
				cambiaAlgoP1 = MathUtils.randomBoolean() && game.getTablero().getNumeroCasillasPosibles()>0;
			}
			else if(!Constantes.ANIM){
				sonido.setJugable(Constantes.SONIDO);
				m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());	
				m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());	
				algoCambioProgreso=true;
				// Without animations the intro is skipped: going past 15 starts play on the next
				// frame and past 7 hides the title, so this setup runs once.
				contPrePartida=16;
				game.getControlMap().cargaCampania(game,0);		
				game.getTablero().numeroPosibles();
				cambiaAlgoP1 = MathUtils.randomBoolean() && game.getTablero().getNumeroCasillasPosibles()>0;
			}
			contPrePartida+=0.1;
		}
		else if(Gdx.input.justTouched() && (botones[0].fueTocado()) && estamosMostrandoResultado()){		
			botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
			
			game.getControlMusical().startAndPlayMusic(0,false);
			
			reiniciaVariables();
		}
		else if(!finDeJuego && sonido.fueTocado()){
			game.getControlMusical().startAndPlayMusic(0,false);
			sonido.setJugable(!sonido.esJugable());
			Constantes.SONIDO = sonido.esJugable();
			
			if(!Constantes.SONIDO){
				game.getControlMusical().stopAllMusic();
			}
		}
		else if(!getFinDeJuego()){
			m1.cambiarTexto(""+game.getJ1().getContadorDeCasillas());	
			m2.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
			if(!getCambiaAlgoP1()){
				//turno de la CPU del jugador 1
				aumentaContador();
				// Holding the screen takes 0.01 s off the delay each frame, down to zero, so moves
				// speed up; releasing restores 0.7 s.
				if(Gdx.input.isTouched()){
					contadorTactil-=0.01f;
					if(contadorTactil<=0){
						contadorTactil=0;
					}
				}else{
					contadorTactil=0.7f;
				}
				
				// A move is made once the frame count passes delay times frame rate, e.g. 0.7 × 60
				// fps = 42 frames; at delay 0 there is a move every frame.
				if(getContador()>(contadorTactil*Gdx.graphics.getFramesPerSecond())){
					game.getIA().resuelveCPU(1,game.getTablero());
					
					// A move that completes no cell passes the turn to player 2; completing one
					// keeps the turn for player 1, and that is when the end of the match is
					// checked.
					if(!game.getTablero().completaCelda(game.getJ1())){
						setCambiaAlgoP1(true);
					}else{
						setFinDeJuego(game.finDelJuego());
					}
					
					reiniciaContador();
				}
			}else{
				//turno de la CPU del jugador 2
				aumentaContador();
				if(Gdx.input.isTouched()){
					contadorTactil-=0.01f;
					if(contadorTactil<=0){
						contadorTactil=0;
					}
				}else{
					contadorTactil=0.7f;
				}
				
				// Same rule for player 2: completing no cell hands the turn back to player 1.
				if(getContador()>(contadorTactil*Gdx.graphics.getFramesPerSecond())){
					game.getIA().resuelveCPU(2,game.getTablero());
					if(!game.getTablero().completaCelda(game.getJ2())){
						setCambiaAlgoP1(false);
					}else{
						setFinDeJuego(game.finDelJuego());
					}
	
					reiniciaContador();
				}
			}
		}
		else if(getFinDeJuego()){
			if(algoCambioProgreso){
				m1f.cambiarTexto(""+game.getJ1().getContadorDeCasillas());	
				m2f.cambiarTexto(""+game.getJ2().getContadorDeCasillas());
				algoCambioProgreso=false;
			}
			Constantes.MOSTRANDO_RESULTADO=true;
			//resultado
			if(!estamosMostrandoResultado()){				
				setMostrandoResultado(true);
				reiniciaVariables();
				contPrePartida=0;
				Constantes.MOSTRANDO_RESULTADO=false;
				return Estados.AYUDA;
			}
			else if(Gdx.input.justTouched()){
				setMostrandoResultado(false);
			}
		}
		
		// Animations advance every frame, whichever phase ran above.
		game.getTablero().refreshAnimation();
		botones[0].refreshAnimation();
		
		// The back button leaves only when its animation finishes, several frames after the tap.
		if (botones[0].getAnimador().endAnimacion()){
			contPrePartida=0;
			Constantes.MOSTRANDO_RESULTADO=false;
			game.getControlMusical().stopMusic(0);
			return Estados.AYUDA;
		}
		
		return Estados.DEMO;
	}

	@Override
	public void dibujaEstado() {
		sb.disableBlending();
		sb.draw(fondoDePantalla,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		sb.enableBlending();
		
		game.getTablero().dibujaTablero();
		
		if(contPrePartida<7){
			//titulo de la demo
			font.scale(contPrePartida*scaleIni);
			if(Constantes.IDIOMA==0){
				font.setColor(Color.ORANGE);
				font.draw(sb,"DEMO MAP",(Gdx.graphics.getWidth()/2)-(font.getBounds("DEMO MAP").width/2),Gdx.graphics.getHeight()/2);
				font.setColor(Color.WHITE);
			}
			else{
				font.setColor(Color.ORANGE);
				font.draw(sb,"DEMOSTRACI\u00d3N",(Gdx.graphics.getWidth()/2)-(font.getBounds("DEMOSTRACION").width/2),Gdx.graphics.getHeight()/2);
				font.setColor(Color.WHITE);
			}
			font.scale(-contPrePartida*scaleIni);
		}
				
		if(!getFinDeJuego()){
			// The blue and red marker textures swap with cambiaAlgoP1 to show whose turn it is.
			sb.draw(getCambiaAlgoP1() ? Assets.marcadorAzul2 : Assets.marcadorAzul,Constantes.SEPARACION, Gdx.graphics.getHeight()-Constantes.WIDTH-Constantes.SEPARACION,Constantes.WIDTH,Constantes.WIDTH);
			sb.draw(getCambiaAlgoP1() ? Assets.marcadorRojo : Assets.marcadorRojo2,Gdx.graphics.getWidth()-Constantes.WIDTH-Constantes.SEPARACION, Gdx.graphics.getHeight()-Constantes.WIDTH-Constantes.SEPARACION,Constantes.WIDTH,Constantes.WIDTH);
						
			botones[0].draw();
			sonido.draw();
			m1.draw();
			m2.draw();
		}
		else{	
			sb.draw(Assets.panel,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			
			if(Constantes.IDIOMA==0){
				resultado.cambiarTexto("GAME OVER");
			}else{
				resultado.cambiarTexto("FIN");
			}
			
			resultado.drawPro(2);
			
			sb.draw(Assets.marcadorAzul,(Gdx.graphics.getWidth()/2)-Constantes.WIDTH-Constantes.SEPARACION,Constantes.SEPARACION*2,Constantes.WIDTH,Constantes.WIDTH);
			sb.draw(Assets.marcadorRojo,(Gdx.graphics.getWidth()/2)+Constantes.SEPARACION,Constantes.SEPARACION*2,Constantes.WIDTH,Constantes.WIDTH);
			m1f.draw();
			m2f.draw();
		}
				
	}
	
	/**
	 * Returns players and board to a fresh match; contPrePartida and the move counter cont are
	 * left alone, so each caller rewinds the intro itself.
	 */
	public void reiniciaVariables(){
		setFinDeJuego(false);
		
		contTime=0;
		
		game.getJ1().setContadorDeCasillas(0);
		game.getJ2().setContadorDeCasillas(0);
	
		setCambiaAlgoP1(false);
		
		game.getTablero().reiniciaTablero();
		game.getTablero().reiniciaTablerito();

		contadorTactil=0.7f;
	}
	
	public boolean estamosMostrandoResultado(){
		return mostrandoResultado;
	}
	
	public void setMostrandoResultado(boolean mostrandoResultado){
		this.mostrandoResultado=mostrandoResultado;
	}
	
	public void setCambiaAlgoP1(boolean cambiaAlgoP1){
		this.cambiaAlgoP1=cambiaAlgoP1;
	}
	
	public void setFinDeJuego(boolean finDeJuego){
		this.finDeJuego=finDeJuego;
	}

	public boolean getCambiaAlgoP1() {
		return cambiaAlgoP1;
	}
	
	public boolean getFinDeJuego() {
		return finDeJuego;
	}
	
	public int getContador() {
		return cont;
	}

	public void aumentaContador() {
		cont++;
	}

	public void reiniciaContador() {
		cont=0;
	}

	@Override
	public void dispose() {
		fondoDePantalla.dispose();
	}

	@Override
	public void updateLang(int idioma) {
		if(idioma==0){
			botones[0].cambiarTexto("GO BACK");
		}else if (idioma==1){
			botones[0].cambiarTexto("ATR\u00c1S");
		}
	}

}
