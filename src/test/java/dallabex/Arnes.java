/*
 * Base for the tests: it starts libGDX headless once per JVM and replaces GL, graphics, input and
 * audio with Proxy or mock objects. Only the queries the game makes succeed, the screen has a
 * fixed size, music reports whether it is playing, and touches come from the test. Subclasses
 * start an IOXApp per test, drive it frame by frame with render, and touch points in drawing
 * coordinates. They read private screen fields by reflection through campo and check the files
 * saved under CARPETA. The static state is reset before each test, so tests do not depend on their
 * order.
 */
package dallabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.Linea;
import dallabex.juego.Tablero;

/**
 * Arnes de las pruebas: libGDX sin ventana, con una pantalla de 1280 x 800, un GL que solo responde
 * identificadores, musica que recuerda si suena y toques dados por la prueba. Los ficheros guardados
 * van a user.home, que surefire apunta a target/home.
 */
public abstract class Arnes {

	protected static final int ANCHO = 1280, ALTO = 800;
	/**
	 * The folder where the game writes its saves; borraGuardados deletes it before every test.
	 */
	protected static final File CARPETA = new File(System.getProperty("user.home"), "data/ioxgame");
	protected static Toque toque;
	/** Frames por segundo que da la pantalla; 0 mientras no se conocen. */
	protected static int fps;
	/** Musica por nombre de fichero, para ver que suena. */
	protected static final Map<String, Music> musicas = new HashMap<String, Music>();

	protected IOXApp app;
	/**
	 * Records, in order, every boolean the game passes to the callback given to IOXApp in arranca.
	 */
	protected final List<Boolean> anuncios = new ArrayList<Boolean>();

	/** Entrada cuyo puntero y toque fija la prueba. */
	public static class Toque extends MockInput {
		/**
		 * y follows input coordinates, counted from the top of the screen; toca and mantiene
		 * convert from drawing coordinates.
		 */
		public int x, y;
		public boolean nuevo, tocando;
		@Override public int getX() { return x; }
		@Override public int getY() { return y; }
		@Override public boolean justTouched() { return nuevo; }
		@Override public boolean isTouched() { return tocando; }
	}

	@BeforeClass
	public static void iniciaGdx() throws Exception {
		// The Gdx globals are static, so after the first test class has set them up, later classes
		// reuse them instead of starting a second application.
		if (Gdx.app != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// With a negative interval the headless main loop thread ends on its own. The join waits
		// for it, so that thread is done before the Gdx globals are replaced below.
		config.renderInterval = -1;
		HeadlessApplication headless = new HeadlessApplication(new ApplicationAdapter() {}, config);
		((Thread) campo(headless, "mainLoopThread")).join();
		// Every GL call returns a default from defecto with ints as 1, so created handles are
		// never 0. The IntBuffer write is for glGet queries, such as compile and link status,
		// which thus read 1.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
			// Estado de compilacion y enlace siempre correcto.
			if (m.getName().startsWith("glGet") && a != null)
				for (Object o : a) if (o instanceof IntBuffer) ((IntBuffer) o).put(0, 1);
			return defecto(m, 1);
		});
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return ANCHO; }
			@Override public int getHeight() { return ALTO; }
			@Override public int getFramesPerSecond() { return fps; }
		};
		Gdx.input = toque = new Toque();
		// Only newMusic is answered, with a tracked Music per file name; any other Audio call
		// returns null.
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class}, (p, m, a) -> {
			if (m.getName().equals("newMusic")) return musica(((FileHandle) a[0]).name());
			return null;
		});
	}

	/**
	 * The default value for an intercepted call, chosen by return type: booleans are always true,
	 * and void and object returns other than String get null.
	 */
	private static Object defecto(Method m, int entero) {
		Class<?> r = m.getReturnType();
		if (r == int.class) return entero;
		if (r == boolean.class) return true;
		if (r == float.class) return 0f;
		if (r == String.class) return "";
		return null;
	}

	private static Music musica(String nombre) {
		// A one-element array gives each proxy its own mutable playing flag inside the lambda.
		final boolean[] suena = {false};
		Music m = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class}, (p, met, a) -> {
			switch (met.getName()) {
			case "play": suena[0] = true; return null;
			case "stop": case "pause": case "dispose": suena[0] = false; return null;
			case "isPlaying": return suena[0];
			case "isLooping": return false;
			// Identity-based hashCode and equals let these proxies work as keys and in
			// comparisons. A later Music with the same file name replaces the earlier one in
			// musicas.
			case "hashCode": return System.identityHashCode(p);
			case "equals": return p == a[0];
			default: return defecto(met, 0);
			}
		});
		musicas.put(nombre, m);
		return m;
	}

	@Before
	public void borraGuardados() {
		borra(CARPETA);
		toque.nuevo = toque.tocando = false;
		Constantes.MOSTRANDO_RESULTADO = false;
		// fps back at 0 makes every frame-count wait in the game elapse at once: for example, the
		// CPU in EstadoJuegaP1 moves on the first frame of its turn.
		fps = 0;
	}

	private static void borra(File f) {
		File[] hijos = f.listFiles();
		// Deletes depth-first. listFiles returns null for a plain file or a missing path, so the
		// recursion stops there.
		if (hijos != null) for (File h : hijos) borra(h);
		f.delete();
	}

	/** Arranca la aplicacion como lo hace IOXMain. */
	protected IOXApp arranca() {
		app = new IOXApp(show -> anuncios.add(show));
		app.create();
		return app;
	}

	protected Juego juego() {
		return app.getGame();
	}

	protected Estados estado() {
		return (Estados) campo(app, "estadoActual");
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) app.render();
	}

	/** Un toque de un frame en (x, y), con y medida desde abajo como al dibujar. */
	protected void toca(float x, float y) {
		toque.x = (int) x;
		// Example: a point drawn at y = 100 is touched at input y = 700 on the 800-pixel screen.
		toque.y = ALTO - (int) y;
		toque.nuevo = toque.tocando = true;
		app.render();
		// The touch lasts exactly one render, so justTouched is seen once.
		toque.nuevo = toque.tocando = false;
	}

	/** Un toque sostenido durante n frames. */
	protected void mantiene(Rectangle r, int n) {
		toque.x = (int) (r.x + r.width / 2);
		toque.y = ALTO - (int) (r.y + r.height / 2);
		toque.nuevo = toque.tocando = true;
		for (int i = 0; i < n; i++) {
			app.render();
			// justTouched is true only on the first frame, while isTouched stays true for all n
			// frames.
			toque.nuevo = false;
		}
		toque.tocando = false;
	}

	/** La primera linea libre del tablero, horizontal antes que vertical. */
	protected Linea lineaLibre() {
		Tablero t = juego().getTablero();
		// Scans indices i below 8 and j below 7 in both arrays. A marcado of 0 is a free line,
		// while walls read -1 and player lines read 1 or 2.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 7; j++) {
				if (t.getLineasH()[i][j].getMarcado() == 0) return t.getLineasH()[i][j];
				if (t.getLineasV()[i][j].getMarcado() == 0) return t.getLineasV()[i][j];
			}
		return null;
	}

	/** Toca lineas libres, frame a frame, hasta que la partida muestra su resultado. */
	protected void juegaHastaElResultado() {
		// Gives up after 3000 iterations. When no free line is found, one plain frame is rendered
		// so that CPU turns and animations can go on.
		for (int i = 0; i < 3000 && !Constantes.MOSTRANDO_RESULTADO; i++) {
			Linea l = lineaLibre();
			if (l != null) toca(l.getHitbox());
			else frames(1);
		}
		assertTrue(Constantes.MOSTRANDO_RESULTADO);
	}

	protected void toca(Rectangle r) {
		toca(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Toca el boton i del arreglo de botones de la pantalla dada. */
	protected void tocaBoton(String pantalla, String arreglo, int i) {
		// Reads the screen field named pantalla from the app, then its array field arreglo, and
		// touches the centre of element i.
		toca(rect(((Object[]) campo(campo(app, pantalla), arreglo))[i]));
	}

	protected static Rectangle rect(Object boton) {
		// Buttons keep their touch area in a field named rectangle.
		return (Rectangle) campo(boton, "rectangle");
	}

	/** Toca un boton y espera la pantalla a la que lleva. */
	protected void ve(String pantalla, String arreglo, int i, Estados destino) {
		tocaBoton(pantalla, arreglo, i);
		espera(destino);
	}

	/** Avanza frames hasta llegar a la pantalla esperada. */
	protected void espera(Estados esperado) {
		// Fails through the assertion if the screen has not been reached within 400 frames.
		for (int i = 0; i < 400 && estado() != esperado; i++) app.render();
		assertEquals(esperado, estado());
	}

	/** Arranca y pasa del inicio al menu principal con un toque. */
	protected void alMenu() {
		arranca();
		// A touch in the middle of the screen leaves the start screen.
		toca(ANCHO / 2, ALTO / 2);
		espera(Estados.MENU);
	}

	protected static String leeGuardado(String nombre) throws IOException {
		return new String(Files.readAllBytes(new File(CARPETA, nombre).toPath()), StandardCharsets.UTF_8);
	}

	protected static void guarda(String nombre, String texto) throws IOException {
		// The folder may not exist, since borraGuardados deletes it before each test.
		CARPETA.mkdirs();
		Files.write(new File(CARPETA, nombre).toPath(), texto.getBytes(StandardCharsets.UTF_8));
	}

	/** El texto de un boton o de una zona de texto. */
	protected static String texto(Object o) {
		return (String) campo(o, "texto");
	}

	protected static boolean suena(String nombre) {
		return musicas.get(nombre).isPlaying();
	}

	public static Object campo(Object o, String nombre) {
		// getDeclaredField sees only fields declared in that exact class, so the search climbs the
		// superclasses; the first match from the subclass upward wins. A name found nowhere throws
		// IllegalArgumentException carrying that name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(nombre);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// sigue por la superclase
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(nombre);
	}
}
