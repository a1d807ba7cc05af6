package dallabex.juego;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dallabex.estados.EstadoAyuda;
import dallabex.estados.EstadoCampania;
import dallabex.estados.EstadoCampaniaP2;
import dallabex.estados.EstadoDemo;
import dallabex.estados.EstadoInicio;
import dallabex.estados.EstadoJuegaP1;
import dallabex.estados.EstadoJuegaP2;
import dallabex.estados.EstadoMapaEditor;
import dallabex.estados.EstadoMenu;
import dallabex.estados.EstadoMenuJuegaP1;
import dallabex.estados.EstadoMenuJuegaP2;
import dallabex.estados.EstadoOpciones;
import dallabex.estados.EstadoSeleccionP1;
import dallabex.estados.EstadoSeleccionP2;
import dallabex.estados.IEstados;

/**
 * Application entry point. One SpriteBatch and one font are shared by every screen state, and each
 * frame the enum estadoActual picks which state runs.
 */
public class IOXApp implements ApplicationListener {

	private Juego game; // objeto del juego
	private BitmapFont font; // Font de la app
	private SpriteBatch spriteBatch; // un spritebatch global ;)
	private IEstados estadoInicio, estadoMenu, estadoJuegaP1, estadoJuegaP2, estadoAyuda, estadoOpciones; // objeto interfaz para estadoinicio, estadomenu y estadojuega
	private IEstados estadoSeleccionP1, estadoSeleccionP2;
	private IEstados estadoMenuJuegaP1, estadoMenuJuegaP2;
	private IEstados estadoMapaEditor;
	private IEstados estadoCampania, estadoCampaniaP2, estadoDemo; // estado campaña
	private Estados estadoActual; // un enumerado
	private float scaleFPS;
	
	private final IActivityRequestHandler myRequestHandler; // handler generico que muestra u oculta los anuncios

	// Constructor de la App
	public IOXApp(IActivityRequestHandler handler) {
		myRequestHandler = handler; // esto es para android.
	}

	// Creación e inicialización de elementos de la App.
	@Override
	public void create() {
		spriteBatch = new SpriteBatch(); // crea nuestro spritebatch, uno solo
		game = new Juego(spriteBatch); // crea el juego, qe a su vez, crea los jugadores, la cpu y los elementos necesarios para las partidas
		font = new BitmapFont(Gdx.files.internal("data/tipografia/berlin.fnt"),Gdx.files.internal("data/tipografia/berlin.png"), false); // creamos tipografia en formato libgdx. con extension propia de fuente libgdx

		// Calendar, options and progress are loaded before any state is built, so a state that
		// reads game data in its constructor sees the loaded values.
		game.getControlMap().cargaCalendario(game.getJ1().getCal()); // intenta conseguir el calendario del jugador
		game.getControlMap().cargaOpciones(game);
		game.getControlMap().cargaProgreso(game);
		Assets.loadBotones(); // cargamos los botones (sprites)
		estadoActual = Estados.INICIO; // inicia la app (eso es lo que se ve)

		// Instanciamos todos los estados (uno por pantalla que se vera)
		// Y todos necesitan de un spritebatch, una tipografia y uan referencia al objeto juego.
		estadoInicio = new EstadoInicio(spriteBatch, font,game);
		estadoInicio.updateLang(Constantes.IDIOMA); // actualiza el idioma del estado desde constantes
		estadoMenu = new EstadoMenu(spriteBatch, font, game);
		estadoMenu.updateLang(Constantes.IDIOMA);
		estadoMenuJuegaP1 = new EstadoMenuJuegaP1(spriteBatch, font, game);
		estadoMenuJuegaP1.updateLang(Constantes.IDIOMA);
		estadoMenuJuegaP2 = new EstadoMenuJuegaP2(spriteBatch, font, game);
		estadoMenuJuegaP2.updateLang(Constantes.IDIOMA);
		estadoJuegaP1 = new EstadoJuegaP1(spriteBatch, font, game);
		estadoJuegaP1.updateLang(Constantes.IDIOMA);
		estadoJuegaP2 = new EstadoJuegaP2(spriteBatch, font, game);
		estadoJuegaP2.updateLang(Constantes.IDIOMA);
		estadoAyuda = new EstadoAyuda(spriteBatch, font, game);
		estadoAyuda.updateLang(Constantes.IDIOMA);
		// This state gets the app instead of the game, so it can reach getGame() and
		// updateLangs().
		estadoOpciones = new EstadoOpciones(spriteBatch, font, this); // aqui tambien se le pasa la app principal.
		estadoOpciones.updateLang(Constantes.IDIOMA);
		estadoSeleccionP1 = new EstadoSeleccionP1(spriteBatch, font, game);
		estadoSeleccionP1.updateLang(Constantes.IDIOMA);
		estadoSeleccionP2 = new EstadoSeleccionP2(spriteBatch, font, game);
		estadoSeleccionP2.updateLang(Constantes.IDIOMA);
		estadoMapaEditor = new EstadoMapaEditor(spriteBatch, font, game);
		estadoMapaEditor.updateLang(Constantes.IDIOMA);
		estadoCampania = new EstadoCampania(spriteBatch, font, game);
		estadoCampania.updateLang(Constantes.IDIOMA);
		estadoCampaniaP2 = new EstadoCampaniaP2(spriteBatch, font, game);
		estadoCampaniaP2.updateLang(Constantes.IDIOMA);
		estadoDemo = new EstadoDemo(spriteBatch, font, game);
		estadoDemo.updateLang(Constantes.IDIOMA);

		Gdx.input.setCatchBackKey(true); // esto es para que libgdx siempre atrape el boton atras, asi es el boton atras lo uso yo y no una activity de android automaticamente.

		// Computed once here. resize() only logs, so the FPS text scale keeps its startup value.
		scaleFPS=conversorResolucion(0.2f); // conversor de resolucion

	}

	@Override
	public void render() { 

		// Runs before the switch, so the ads follow the state the frame started in. On Android
		// this posts one message every frame.
		renderAds(); // define si mostrar o no anuncios
		
		// Dependiendo del estado, llama al metodo de cada estado. Con un switch.
		switch (estadoActual) {
		// INICIO, MENU, MAPAEDITOR and DEMO draw before updating. The other cases update first, so
		// their frame already reflects this frame's input. Either way, the screen named by the
		// returned state is first drawn on the next frame.
		case INICIO:
			// Dibuja dentro del Begin y End del spritebatch, porque, como todas usan el mismo spritebatch, si no estan dentro, se rompe todo, 
			// todo se mezcla y se esparce como en el aire y no podes distinguir nada.
			spriteBatch.begin();
			estadoInicio.dibujaEstado(); // dibuja este estado
			spriteBatch.end();
			// actualiza estado actual
			estadoActual = estadoInicio.actualizaEstado(); // y actualiza el estado actual que esta cargado en la app principal
			break;
		case MENU:
			spriteBatch.begin();
			estadoMenu.dibujaEstado();
			spriteBatch.end();
			estadoActual = estadoMenu.actualizaEstado();
			break;
		case MENUJUEGAP1: 
			estadoActual = estadoMenuJuegaP1.actualizaEstado();
			spriteBatch.begin();
			estadoMenuJuegaP1.dibujaEstado();
			spriteBatch.end();
			break;
		case MENUJUEGAP2: 
			estadoActual = estadoMenuJuegaP2.actualizaEstado();
			spriteBatch.begin();
			estadoMenuJuegaP2.dibujaEstado();
			spriteBatch.end();
			break;
		case JUEGAP1:
			estadoActual = estadoJuegaP1.actualizaEstado();
			spriteBatch.begin();
			estadoJuegaP1.dibujaEstado();
			spriteBatch.end();
			break;
		case JUEGAP2:
			estadoActual = estadoJuegaP2.actualizaEstado();
			spriteBatch.begin();
			estadoJuegaP2.dibujaEstado();
			spriteBatch.end();
			break;
		case CAMPANIAP1:
			estadoActual = estadoCampania.actualizaEstado();
			spriteBatch.begin();
			estadoCampania.dibujaEstado();
			spriteBatch.end();
			break;
		case CAMPANIAP2:
			estadoActual = estadoCampaniaP2.actualizaEstado();
			spriteBatch.begin();
			estadoCampaniaP2.dibujaEstado();
			spriteBatch.end();
			break;
		case SELECCIONP1: 
			estadoActual = estadoSeleccionP1.actualizaEstado();
			spriteBatch.begin();
			estadoSeleccionP1.dibujaEstado();
			spriteBatch.end();
			break; 
		case SELECCIONP2: 
			estadoActual = estadoSeleccionP2.actualizaEstado();
			spriteBatch.begin();
			estadoSeleccionP2.dibujaEstado();
			spriteBatch.end();
			break; 
		case AYUDA: 
			estadoActual = estadoAyuda.actualizaEstado();
			spriteBatch.begin();
			estadoAyuda.dibujaEstado();
			spriteBatch.end();
			break;
		case OPCIONES:
			estadoActual = estadoOpciones.actualizaEstado();
			spriteBatch.begin();
			estadoOpciones.dibujaEstado();
			spriteBatch.end();
			break;
		// exit only schedules shutdown, so render can run again while in SALIR. estadoActual stays
		// SALIR, so controlSonidoBG keeps stopping all music.
		case SALIR:
			Gdx.app.exit();
			break;
		case MAPAEDITOR:
			spriteBatch.begin();
			estadoMapaEditor.dibujaEstado();
			spriteBatch.end();
			estadoActual = estadoMapaEditor.actualizaEstado();
			break;
		case DEMO:
			spriteBatch.begin();
			estadoDemo.dibujaEstado();
			spriteBatch.end();
			estadoActual = estadoDemo.actualizaEstado();
			break;
		// An unlisted state draws nothing and never changes estadoActual.
		default:
			break;
		}
		
		// Runs after the switch, so the music matches the state just returned.
		controlSonidoBG(); // controla segun el estado actual, que musica se reproduce.
		
		// The overlay gets its own begin/end after the state's batch has ended. It is never shown
		// on INICIO.
		if(Constantes.FPS && estadoActual!=Estados.INICIO) dibujaFPS();
		
	}

	private void renderAds() { // controla la activity para mostrar anuncios y ocultarlos
			// Ads show only on MENU and MENUJUEGAP2. Every other state hides them.
			if(estadoActual==Estados.MENU||estadoActual==Estados.MENUJUEGAP2){ // si esta en estado menu o menu juega p2, muestra anuncios
				myRequestHandler.showAds(true);
			}else{
				myRequestHandler.showAds(false);
			}
		
		
	}
	
	public Juego getGame() {
		return game;
	}
	
	// formula la mas basica para sacar el paso de cada sprite desde una resolucion base hasta la mas alta
	public static float conversorResolucion(float escala){
		// Equals (width + height) * escala * 0.001901. For 1280x800 and escala 0.2: 2080 * 0.2 =
		// 416, and 416 * 0.001901 ≈ 0.79.
		return (((Gdx.graphics.getWidth()*escala) + (Gdx.graphics.getHeight()*escala))*0.000201f) + 
		(((Gdx.graphics.getWidth() * escala) + 
				(Gdx.graphics.getHeight() * escala))*0.0017f);
	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log("IOX", "resize(): " + width + ", "+ height);
	}

	@Override
	public void pause() {
		Gdx.app.log("IOX", "pause()"); // para ver en consola
	}

	@Override
	public void resume() {
		Gdx.app.log("IOX", "resume()");
	}

	@Override
	public void dispose() { // se liberan todos los recursos
		Gdx.app.log("IOX", "dispose()");
		
		// guarda el calendario
		game.getControlMap().guardaCalendario(game.getJ1().getCal());
 		
		spriteBatch.dispose();
		game.dispose();
		estadoInicio.dispose();
		estadoMenu.dispose();
		estadoMenuJuegaP1.dispose();
		estadoMenuJuegaP2.dispose();
		estadoJuegaP1.dispose();
		estadoJuegaP2.dispose();
		estadoAyuda.dispose();
		estadoOpciones.dispose();
		estadoSeleccionP1.dispose();
		estadoSeleccionP2.dispose();
		estadoMapaEditor.dispose();
		estadoCampania.dispose();
		estadoCampaniaP2.dispose();
		estadoDemo.dispose();
		
		Assets.dispose();
		font.dispose();
		
		// Ends the JVM right after cleanup, so nothing after dispose() runs.
		System.exit(0); // cierre definitivo del programa
	}

	// Actualiza los idiomas de los estados
	public void updateLangs(){
		estadoInicio.updateLang(Constantes.IDIOMA);
		estadoMenu.updateLang(Constantes.IDIOMA);
		estadoMenuJuegaP1.updateLang(Constantes.IDIOMA);
		estadoMenuJuegaP2.updateLang(Constantes.IDIOMA);
		estadoJuegaP1.updateLang(Constantes.IDIOMA);
		estadoJuegaP2.updateLang(Constantes.IDIOMA);
		estadoAyuda.updateLang(Constantes.IDIOMA);
		estadoSeleccionP1.updateLang(Constantes.IDIOMA);
		estadoSeleccionP2.updateLang(Constantes.IDIOMA);
		estadoMapaEditor.updateLang(Constantes.IDIOMA);
		estadoCampania.updateLang(Constantes.IDIOMA);
		estadoCampaniaP2.updateLang(Constantes.IDIOMA);
		estadoDemo.updateLang(Constantes.IDIOMA);
	}
	
	// Controla segun en que estado estemos, que musica hay que reproducir
	public void controlSonidoBG(){
		// Si estamos en una partida o en la demo
		if(estadoActual==Estados.JUEGAP1||estadoActual==Estados.JUEGAP2||estadoActual==Estados.DEMO){
			// si la partida termino
			if(Constantes.MOSTRANDO_RESULTADO){
				game.getControlMusical().stopMusic(4);// bg juego
				// false means the game-over track does not loop.
				game.getControlMusical().startAndPlayMusic(2, false); // play bg gameover
			}else{
				// deten la musica del menu y de gameover, y reproduce la del juego en loop
				game.getControlMusical().stopMusic(3);// bg menu
				game.getControlMusical().stopMusic(2); // bg game over
				game.getControlMusical().startAndPlayMusic(4, true);// bg juego
			}
			
		// Si estamos en salir
		}else if(estadoActual==Estados.SALIR){
			game.getControlMusical().stopAllMusic(); // terminamos las musicas
		}
		// Si no estamos en otra cosa, pone el menu
		else{
			game.getControlMusical().stopMusic(4);
			game.getControlMusical().stopMusic(2);
			game.getControlMusical().startAndPlayMusic(3, true);
		}
	}
	
	/**
	 * Color thresholds: above 40 FPS yellow, 21 to 40 orange, 20 or less red.
	 */
	public void dibujaFPS(){
		// Saved so the shared font gets its color back at the end.
		Color fpsCol = font.getColor();
		if(Gdx.graphics.getFramesPerSecond()>40) font.setColor(Color.YELLOW);
		else if (Gdx.graphics.getFramesPerSecond()>20&&Gdx.graphics.getFramesPerSecond()<=40) font.setColor(Color.ORANGE);
		else font.setColor(Color.RED);
		font.setScale(scaleFPS);
		// Outside the menu the text sits 1.6 glyph heights above Constantes.WIDTH. In the menu it
		// sits 1.6 glyph heights above y = 0.
		if(estadoActual!=Estados.MENU){
			spriteBatch.begin();
			font.draw(spriteBatch, "FPS: "+Gdx.graphics.getFramesPerSecond(), Constantes.SEPARACION, Constantes.WIDTH + (font.getBounds("1").height*1.6f));
			spriteBatch.end();
		}
		else{
			spriteBatch.begin();
			font.draw(spriteBatch, "FPS: "+Gdx.graphics.getFramesPerSecond(), Constantes.SEPARACION, (font.getBounds("1").height*1.6f));
			spriteBatch.end();
		}
		font.setColor(fpsCol);

	}

}
