/*
 * Drives the whole game through the Arnes harness: tests write save files with guarda before
 * arranca so startup reads them. They then advance frames, touch the screen or press buttons, and
 * check the state reached, the last entry in anuncios, the values loaded into Juego and
 * Constantes, and which music tracks play.
 */
package dallabex.juego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dallabex.Arnes;

public class IOXAppTest extends Arnes {

	@Test
	public void elInicioMuestraElSplashYUnToqueLlevaAlMenu() {
		arranca();
		frames(5);
		assertEquals(Estados.INICIO, estado());
		// While the splash shows, the latest anuncios entry is false; after the touch reaches MENU
		// it turns true only one frame later.
		assertFalse(anuncios.get(anuncios.size() - 1));
		toca(ANCHO / 2, ALTO / 2);
		assertEquals(Estados.MENU, estado());
		frames(1);
		assertTrue(anuncios.get(anuncios.size() - 1));
	}

	@Test
	public void sinAnimacionesElSplashPasaSoloAunqueBajenLosFps() throws Exception {
		// Lines of options.ioxop are AI level, FPS, sound, animations and language, as the next
		// test's asserts confirm; here animations are off.
		guarda("options.ioxop", "1\nfalse\ntrue\nfalse\n0");
		arranca();
		frames(5);
		// With no touch, 100 frames at 60 fps keep the splash, and 100 more at 30 fps end it.
		fps = 60;
		frames(100);
		assertEquals(Estados.INICIO, estado());
		fps = 30;
		frames(100);
		assertEquals(Estados.MENU, estado());
	}

	@Test
	public void alArrancarSeLeenLasOpcionesElProgresoYElTiempoGuardados() throws Exception {
		guarda("options.ioxop", "2\ntrue\nfalse\nfalse\n1");
		// Fields are progress, wins, losses, draws and total games. time.ioxtime holds day, hours,
		// minutes and seconds, so day 1 adds no hours and gives 1 hs 2 min 3 seg in language 1.
		guarda("advance.ioxad", "5\n2\n1\n0\n30\n");
		guarda("time.ioxtime", "1\n1\n2\n3\n");
		arranca();
		assertEquals(2, juego().getIA().getNivel());
		assertTrue(Constantes.FPS);
		assertFalse(Constantes.SONIDO || Constantes.ANIM);
		assertEquals(1, Constantes.IDIOMA);
		assertEquals(5, juego().getProgreso());
		assertEquals(2, juego().getJ1().getContWin());
		assertEquals(30, juego().getJ1().getContTotal());
		assertEquals("1 hs 2 min 3 seg", juego().getJ1().muestraTiempo());
		assertEquals("JUGAR", texto(((Object[]) campo(campo(app, "estadoMenu"), "botones"))[0]));
		assertTrue(((BotonNivel) ((Object[]) campo(campo(app, "estadoMenuJuegaP1"), "botonesNivel"))[2]).esJugable());
		Object[] niveles = (Object[]) campo(campo(app, "estadoCampania"), "nivelesBoton");
		assertTrue(((BotonNivel) niveles[4]).esJugable());
		assertFalse(((BotonNivel) niveles[5]).esJugable());
	}

	@Test
	public void laMusicaSigueALaPantallaYAlResultado() {
		alMenu();
		assertTrue(suena("spaceRadioseven.ogg"));
		ve("estadoMenu", "botones", 0, Estados.MENUJUEGAP1);
		ve("estadoMenuJuegaP1", "botones", 1, Estados.CAMPANIAP1);
		assertTrue(suena("spaceRadioseven.ogg"));
		ve("estadoCampania", "nivelesBoton", 0, Estados.JUEGAP1);
		assertTrue(suena("SpaceSPace.ogg"));
		assertFalse(suena("spaceRadioseven.ogg"));
		Constantes.MOSTRANDO_RESULTADO = true;
		frames(1);
		assertTrue(suena("Energy.ogg"));
		assertFalse(suena("SpaceSPace.ogg"));
		// The flag is static, so it is cleared before the walk back and does not carry into later
		// tests.
		Constantes.MOSTRANDO_RESULTADO = false;

		frames(200);
		ve("estadoJuegaP1", "botones", 0, Estados.CAMPANIAP1);
		assertTrue(suena("spaceRadioseven.ogg"));
		assertFalse(suena("SpaceSPace.ogg") || suena("Energy.ogg"));
	}
}
