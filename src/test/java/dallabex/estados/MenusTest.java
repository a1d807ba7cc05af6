/*
 * Drives the menus by touch: main-menu labels and navigation, the one-player difficulty and its
 * save, the versus menu with its callback values, every option with its save and translation, and
 * the help pages leading to the demo.
 */
package dallabex.estados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dallabex.Arnes;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;

public class MenusTest extends Arnes {

	@Test
	public void cadaBotonDelMenuLlevaASuPantallaYSalirCierra() {
		alMenu();
		// The labels are in English because the language starts at 0.
		String[] nombres = {"ONE PLAYER", "VERSUS MODE", "OPTIONS", "HELP", "EXIT", "MAP EDITOR"};
		Object[] botones = (Object[]) campo(campo(app, "estadoMenu"), "botones");
		for (int i = 0; i < nombres.length; i++) assertEquals(nombres[i], texto(botones[i]));

		// EXIT has no return screen, so the loop skips it and it is checked at the end. The map
		// editor's back button is index 3, the others index 0.
		Estados[] destinos = {Estados.MENUJUEGAP1, Estados.MENUJUEGAP2, Estados.OPCIONES, Estados.AYUDA, null, Estados.MAPAEDITOR};
		String[] pantallas = {"estadoMenuJuegaP1", "estadoMenuJuegaP2", "estadoOpciones", "estadoAyuda", null, "estadoMapaEditor"};
		String[] atras = {"botones", "botones", "botones", "botones", null, "botones"};
		int[] indiceAtras = {0, 0, 0, 0, 0, 3};
		for (int i = 0; i < destinos.length; i++) {
			if (destinos[i] == null) continue;
			tocaBoton("estadoMenu", "botones", i);
			espera(destinos[i]);
			tocaBoton(pantallas[i], atras[i], indiceAtras[i]);
			espera(Estados.MENU);
		}

		// The menu music plays until the exit state is reached; one more frame stops it.
		assertTrue(suena("spaceRadioseven.ogg"));
		ve("estadoMenu", "botones", 4, Estados.SALIR);
		frames(1);
		assertFalse(suena("spaceRadioseven.ogg"));
	}

	@Test
	public void elMenuDeUnJugadorGuardaLaDificultadElegida() throws Exception {
		alMenu();
		ve("estadoMenu", "botones", 0, Estados.MENUJUEGAP1);
		// Level button 2 sets the AI level to 2 at once, and leaving the menu writes it as the
		// first line of options.ioxop.
		tocaBoton("estadoMenuJuegaP1", "botonesNivel", 2);
		assertEquals(2, juego().getIA().getNivel());
		ve("estadoMenuJuegaP1", "botones", 0, Estados.MENU);
		assertTrue(leeGuardado("options.ioxop").startsWith("2\n"));

		ve("estadoMenu", "botones", 0, Estados.MENUJUEGAP1);
		ve("estadoMenuJuegaP1", "botones", 1, Estados.CAMPANIAP1);
		assertTrue(juego().venimosDeCampania());
	}

	@Test
	public void elMenuVersusLlevaALosMapasDeCampaniaYALosCreados() {
		alMenu();
		ve("estadoMenu", "botones", 1, Estados.MENUJUEGAP2);
		frames(1);
		// The callback receives true once the versus menu is shown and false on its campaign
		// screen.
		assertTrue(anuncios.get(anuncios.size() - 1));
		ve("estadoMenuJuegaP2", "botones", 1, Estados.CAMPANIAP2);
		frames(1);
		assertFalse(anuncios.get(anuncios.size() - 1));
		assertTrue(juego().venimosDeCampaniaP2());
		ve("estadoCampaniaP2", "botones", 2, Estados.MENUJUEGAP2);
		ve("estadoMenuJuegaP2", "botones", 2, Estados.SELECCIONP2);
	}

	@Test
	public void lasOpcionesCambianCadaAjusteLoGuardanYTraducenLasPantallas() throws Exception {
		alMenu();
		ve("estadoMenu", "botones", 2, Estados.OPCIONES);
		// The text buttons toggle the FPS display, animations and sound (which also stops the menu
		// music) and change the language.
		tocaBoton("estadoOpciones", "botonesTexto", 0);
		assertTrue(Constantes.FPS);
		tocaBoton("estadoOpciones", "botonesTexto", 2);
		assertFalse(Constantes.ANIM);
		tocaBoton("estadoOpciones", "botonesTexto", 1);
		assertFalse(Constantes.SONIDO);
		assertFalse(suena("spaceRadioseven.ogg"));
		tocaBoton("estadoOpciones", "botonesTexto", 3);
		assertEquals(1, Constantes.IDIOMA);
		// The options screen is translated at once, while the main menu keeps its English labels
		// until it is shown again.
		assertEquals("ATRÁS", texto(((Object[]) campo(campo(app, "estadoOpciones"), "botones"))[0]));
		assertEquals("ONE PLAYER", texto(((Object[]) campo(campo(app, "estadoMenu"), "botones"))[0]));

		ve("estadoOpciones", "botones", 0, Estados.MENU);
		assertEquals("OPCIONES", texto(((Object[]) campo(campo(app, "estadoMenu"), "botones"))[2]));
		// As in the previous test, the file starts with the difficulty line; the language is last.
		assertEquals("1\ntrue\nfalse\nfalse\n1", leeGuardado("options.ioxop"));
	}

	@Test
	public void laAyudaPasaSusCuatroPaginasYAbreLaDemo() {
		alMenu();
		ve("estadoMenu", "botones", 3, Estados.AYUDA);
		Object ayuda = campo(app, "estadoAyuda");
		// Button 2 pages back and button 3 pages forward, within pages 0 to 3: pressing back on
		// page 0 or forward on page 3 changes nothing.
		tocaBoton("estadoAyuda", "botones", 2);
		frames(15);
		assertEquals(0, campo(ayuda, "fondoActual"));
		for (int pagina = 1; pagina <= 3; pagina++) {
			tocaBoton("estadoAyuda", "botones", 3);
			frames(15);
			assertEquals(pagina, campo(ayuda, "fondoActual"));
		}
		tocaBoton("estadoAyuda", "botones", 3);
		frames(15);
		assertEquals(3, campo(ayuda, "fondoActual"));
		tocaBoton("estadoAyuda", "botones", 2);
		frames(15);
		assertEquals(2, campo(ayuda, "fondoActual"));
		tocaBoton("estadoAyuda", "botones", 2);
		frames(15);
		ve("estadoAyuda", "botones", 1, Estados.DEMO);
	}
}
