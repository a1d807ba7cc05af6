/*
 * Checks the rules in isolation, without running the app. It covers the CPU's line choice at each
 * level, how Tablero closes and credits boxes, the map editor and map text in ControlMapas, and
 * reading saved options, progress and time. It also covers time formatting in both languages,
 * Animador and Celda. Tests share static Constantes, so @Before resets animation and language and
 * clears the board. The grid is 8 by 7 cells, with 8×8 horizontal and 9×7 vertical lines.
 */
package dallabex.juego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;

import dallabex.Arnes;

public class ReglasTest extends Arnes {

	private Tablero t;
	private final CPU cpu = new CPU();

	@Before
	public void tableroVacio() {
		Constantes.ANIM = false;
		Constantes.IDIOMA = 0;
		// JUnit builds a new instance per test, so the first call builds the board; calls from
		// inside a test's loops reuse it and only reset it.
		if (t == null) t = new Tablero(null);
		t.reiniciaTablero();
	}

	/** Deja la celda (i, j) con tres lados y devuelve el cuarto, el de arriba. */
	private Linea tresLados(int i, int j) {
		// Horizontal lines [i][j] and [i][j+1] are the cell's bottom and top, and vertical lines
		// [i][j] and [i+1][j] are its sides; all three are marked with 1.
		t.getLineasH()[i][j].marcarLinea(1, false);
		t.getLineasV()[i][j].marcarLinea(1, false);
		t.getLineasV()[i + 1][j].marcarLinea(1, false);
		return t.getLineasH()[i][j + 1];
	}

	@Test
	public void mediaYDificilSiempreCierranUnaCajaDeTresLadosYFacilSoloAVeces() {
		for (int nivel = 1; nivel <= 2; nivel++) {
			tableroVacio();
			Linea cuarta = tresLados(2, 2);
			cpu.setNivel(nivel);
			// The first argument is the player the CPU plays for; its mark, 2, is what the fourth
			// line must then carry.
			cpu.resuelveCPU(2, t);
			assertEquals(2, cuarta.getMarcado());
		}
		// Level 0 is sampled on 100 fresh boards: it must close the box in some runs but not in
		// all.
		cpu.setNivel(0);
		int cerradas = 0;
		for (int k = 0; k < 100; k++) {
			tableroVacio();
			Linea cuarta = tresLados(2, 2);
			cpu.resuelveCPU(2, t);
			if (cuarta.getMarcado() == 2) cerradas++;
		}
		assertTrue(cerradas > 0 && cerradas < 100);
	}

	@Test
	public void laDificilNoRegalaCajasMientrasQuedaUnaLineaSegura() {
		cpu.setNivel(2);
		Jugador j = new Jugador(2);
		// Counts the open cells first. The loop ends once j has all of them, since completaCelda
		// credits every box to j.
		t.numeroPosibles();
		int seguras = 0;
		while (j.getContadorDeCasillas() < t.getNumeroCasillasPosibles()) {
			boolean hayTres = cpu.completaCuatroAux(t);
			boolean segura = cpu.quedanLineasViables(t);
			cpu.resuelveCPU(2, t);
			t.completaCelda(j);
			// Only turns that began with no three-sided box and some safe line are checked: the
			// CPU's move must not leave a box with three sides. More than 10 such turns keep the
			// check from passing with nothing tested.
			if (!hayTres && segura) {
				seguras++;
				assertFalse(cpu.completaCuatroAux(t));
			}
		}
		assertTrue(seguras > 10);
	}

	@Test
	public void sinLineaSeguraLaDificilRegalaLaCadenaMasCorta() {
		// Todo muro salvo una celda suelta (0,0) con dos lados libres y un pasillo de tres celdas.
		for (int i = 0; i < 9; i++)
			for (int k = 0; k < 8; k++) {
				// Walls every line and cell with -1 over the grid's bounds (horizontal 8×8,
				// vertical 9×7, cells 8×7); marking 0 afterwards reopens a cell or line.
				if (i < 8) t.getLineasH()[i][k].marcarLinea(-1, false);
				if (k < 7) t.getLineasV()[i][k].marcarLinea(-1, false);
				if (i < 8 && k < 7) t.getCuadrados()[i][k].marcarCuadrado(-1);
			}
		t.getCuadrados()[0][0].marcarCuadrado(0);
		t.getLineasH()[0][1].marcarLinea(0, false);
		t.getLineasV()[1][0].marcarLinea(0, false);
		// Each corridor cell keeps only its left and right open, and vertical line i lies between
		// cells i-1 and i.
		for (int i = 3; i <= 5; i++) t.getCuadrados()[i][3].marcarCuadrado(0);
		for (int i = 3; i <= 6; i++) t.getLineasV()[i][3].marcarLinea(0, false);
		cpu.setNivel(2);
		// Every free line here would give some box its third side, so no safe line is left.
		assertFalse(cpu.quedanLineasViables(t));

		cpu.resuelveCPU(2, t);
		// The CPU must give away the one-cell chain and leave all four corridor lines open.
		assertTrue(t.getLineasH()[0][1].getMarcado() == 2 || t.getLineasV()[1][0].getMarcado() == 2);
		for (int i = 3; i <= 6; i++) assertEquals(0, t.getLineasV()[i][3].getMarcado());
	}

	@Test
	public void unaLineaCierraDosCajasYSoloCuentanLasDeLosJugadores() {
		Jugador j1 = new Jugador(1);
		tresLados(2, 2);
		// Closes the top of (2,2), then reopens its left side with 0. Cell (1,2) also gets three
		// sides, so vertical line [2][2] now borders two three-sided cells.
		t.getLineasH()[2][3].marcarLinea(1, false);
		t.getLineasV()[2][2].marcarLinea(0, false);
		t.getLineasH()[1][2].marcarLinea(1, false);
		t.getLineasH()[1][3].marcarLinea(1, false);
		t.getLineasV()[1][2].marcarLinea(1, false);
		// No cell is full yet, so nothing is credited.
		assertFalse(t.completaCelda(j1));
		t.getLineasV()[2][2].marcarLinea(1, true);
		assertTrue(t.completaCelda(j1));
		assertEquals(1, t.getCuadrados()[1][2].getMarcado());
		assertEquals(1, t.getCuadrados()[2][2].getMarcado());
		// One line closed both cells, and both went to j1.
		assertEquals(2, j1.getContadorDeCasillas());

		t.reiniciaTablero();
		Jugador muro = new Jugador(-1);
		// Player -1 closes cell (4,4): completaCelda still reports a closed box, but no count goes
		// up.
		tresLados(4, 4).marcarLinea(-1, false);
		assertTrue(t.completaCelda(muro));
		assertEquals(0, muro.getContadorDeCasillas());
	}

	private void apunta(Rectangle r) {
		// toque's y runs from the top and the hitbox's from the bottom, so the centre's y is
		// flipped against ALTO.
		toque.x = (int) (r.x + r.width / 2);
		toque.y = ALTO - (int) (r.y + r.height / 2);
	}

	@Test
	public void elEditorPoneYQuitaMurosConElTextoDelMapaYSinTocarElBorde() {
		ControlMapas cm = new ControlMapas();
		apunta(t.getLineasH()[4][4].getHitbox());
		// A first touch walls the line and appends its map text; true means a wall was placed.
		assertTrue(t.isOnEditor(cm));
		assertEquals(-1, t.getLineasH()[4][4].getMarcado());
		assertEquals("LH 4 4\n", cm.getArchivoEscritura());
		apunta(t.getLineasV()[4][3].getHitbox());
		assertTrue(t.isOnEditor(cm));
		assertEquals("LH 4 4\nLV 4 3\n", cm.getArchivoEscritura());

		// Touching the same line again removes the wall and its text, and returns false.
		apunta(t.getLineasH()[4][4].getHitbox());
		assertFalse(t.isOnEditor(cm));
		assertEquals(0, t.getLineasH()[4][4].getMarcado());
		assertEquals("LV 4 3\n", cm.getArchivoEscritura());

		// Horizontal row 0 is the board's bottom edge, already a wall after reset; the editor
		// leaves it and writes nothing.
		apunta(t.getLineasH()[4][0].getHitbox());
		assertFalse(t.isOnEditor(cm));
		assertEquals(-1, t.getLineasH()[4][0].getMarcado());
		assertEquals("LV 4 3\n", cm.getArchivoEscritura());
	}

	/**
	 * Counts walled lines over the grid's bounds, to show that bad map lines add no walls.
	 */
	private int muros() {
		int n = 0;
		for (int i = 0; i < 9; i++)
			for (int k = 0; k < 8; k++) {
				if (i < 8 && t.getLineasH()[i][k].getMarcado() == -1) n++;
				if (k < 7 && t.getLineasV()[i][k].getMarcado() == -1) n++;
			}
		return n;
	}

	@Test
	public void losMapasIgnoranLineasFueraDelTableroODesconocidasPeroElEditorLasConserva() {
		ControlMapas cm = new ControlMapas();
		int borde = muros();
		// These are out of range for the bounds (horizontal index 8 or -1, vertical i of 9 or k of
		// 7), plus an unknown tag, an empty line and a line missing a number.
		String[] malas = {"LH 8 1", "LH 1 8", "LH -1 2", "LV 9 0", "LV 1 7", "XX 1 1", "", "LH 3"};
		for (String linea : malas) cm.cargaAux(linea, t, true);
		assertEquals(borde, muros());
		// [7][6] lies inside both grids, so these two lines are applied.
		cm.cargaAux("LH 7 6", t, true);
		cm.cargaAux("LV 7 6", t, true);
		assertEquals(-1, t.getLineasH()[7][6].getMarcado());
		assertEquals(-1, t.getLineasV()[7][6].getMarcado());
		// The rebuilt text keeps every line read, bad ones included, in order, each ending in a
		// newline.
		cm.actualizaArchivoEscritura();
		assertEquals(String.join("\n", malas) + "\nLH 7 6\nLV 7 6\n", cm.getArchivoEscritura());
	}

	@Test
	public void unMapaGuardadoSeCargaConSusCeldasCerradas() {
		Juego game = new Juego(null);
		ControlMapas cm = game.getControlMap();
		cm.setNumMap(3);
		assertFalse(cm.existeEseMapa());
		// The four sides of cell (1,1): bottom, top, left and right.
		cm.anadeArchivoEscritura("LH 1 1\nLH 1 2\nLV 1 1\nLV 2 1\n");
		cm.guarda();
		cm.setNumMap(0);
		assertEquals(3, cm.getNumMap());
		cm.carga(game);
		assertTrue(cm.isHayMapa());
		assertTrue(cm.yaFueCargado());
		// The enclosed cell is walled, leaving 8×7 − 1 = 55 cells to play.
		assertEquals(-1, game.getTablero().getCuadrados()[1][1].getMarcado());
		assertEquals(55, game.getTablero().getNumeroCasillasPosibles());
		// Loading a campaign level clears the loaded flag, and map 4, never saved, leaves no map.
		cm.cargaCampania(game, 1);
		assertFalse(cm.yaFueCargado());
		cm.carga(game);
		cm.setNumMap(4);
		cm.carga(game);
		assertFalse(cm.isHayMapa());
	}

	@Test
	public void lasOpcionesFaltantesOFueraDeRangoTomanSuValorPorDefecto() throws Exception {
		Juego game = new Juego(null);
		// Before any options file is written here the level is 1. Level 7 read from the file gives
		// 0, missing lines leave FPS, sound and animation on, and a missing or out-of-range
		// language gives 0.
		game.getControlMap().cargaOpciones(game);
		assertEquals(1, game.getIA().getNivel());
		guarda("options.ioxop", "7\ntrue");
		game.getControlMap().cargaOpciones(game);
		assertEquals(0, game.getIA().getNivel());
		assertTrue(Constantes.FPS && Constantes.SONIDO && Constantes.ANIM);
		assertEquals(0, Constantes.IDIOMA);
		guarda("options.ioxop", "2\nfalse\nfalse\nfalse\n5");
		game.getControlMap().cargaOpciones(game);
		assertEquals(2, game.getIA().getNivel());
		assertFalse(Constantes.FPS || Constantes.SONIDO || Constantes.ANIM);
		assertEquals(0, Constantes.IDIOMA);
	}

	@Test
	public void unProgresoFueraDeRangoSeIgnoraYUnaLineaFaltanteSeReinicia() throws Exception {
		Juego game = new Juego(null);
		// Values set first show which entries are ignored: progress 60 and wins -2 keep 7 and 9.
		// Losses take 3, and the missing draw and total lines reset to 0.
		game.setProgreso(7);
		game.getJ1().setContWin(9);
		game.getJ1().setContDraw(4);
		guarda("advance.ioxad", "60\n-2\n3");
		game.getControlMap().cargaProgreso(game);
		assertEquals(7, game.getProgreso());
		assertEquals(9, game.getJ1().getContWin());
		assertEquals(3, game.getJ1().getContLost());
		assertEquals(0, game.getJ1().getContDraw());
		assertEquals(0, game.getJ1().getContTotal());
	}

	@Test
	public void elTiempoGuardadoSeLeeYUnValorMaloOFaltanteLoReinicia() throws Exception {
		ControlMapas cm = new ControlMapas();
		Jugador j = new Jugador(1);
		// Fields are day, hours, minutes and seconds: day 2 is one day, so 24 + 3 = 27 hours, and
		// language 0 prints sec.
		guarda("time.ioxtime", "2\n3\n4\n5\n");
		cm.cargaCalendario(j.getCal());
		assertEquals("27 hs 4 min 5 sec", j.muestraTiempo());
		// Saving writes the same four lines back.
		cm.guardaCalendario(j.getCal());
		assertEquals("2\n3\n4\n5\n", leeGuardado("time.ioxtime"));
		// Minute 75 is out of range and only 5 seconds remain; with lines missing the time is 0.
		guarda("time.ioxtime", "2\n3\n75\n5");
		cm.cargaCalendario(j.getCal());
		assertEquals("5 seconds", j.muestraTiempo());
		guarda("time.ioxtime", "1\n2");
		cm.cargaCalendario(j.getCal());
		assertEquals("0 seconds", j.muestraTiempo());
	}

	@Test
	public void elTiempoDeJuegoSeMuestraEnInglesYEnEspaniol() {
		Jugador j = new Jugador(1);
		// Each updateTime adds one second. Under an hour the words are long, from an hour on the
		// short form is used, and 26 hours are not rolled into days.
		for (int i = 0; i < 45; i++) j.updateTime();
		assertEquals("45 seconds", j.muestraTiempo());
		j.getCal().add(Calendar.MINUTE, 2);
		assertEquals("2 minutes 45 seconds", j.muestraTiempo());
		j.getCal().add(Calendar.HOUR_OF_DAY, 26);
		assertEquals("26 hs 2 min 45 sec", j.muestraTiempo());

		// Language is read when the time is shown, so j, built under English, now prints seg.
		Constantes.IDIOMA = 1;
		Jugador otro = new Jugador(1);
		otro.updateTime();
		assertEquals("1 segundos", otro.muestraTiempo());
		otro.getCal().add(Calendar.MINUTE, 3);
		assertEquals("3 minutos 1 segundos", otro.muestraTiempo());
		assertEquals("26 hs 2 min 45 seg", j.muestraTiempo());
	}

	@Test
	public void laAnimacionVuelveAlRectanguloInicialYTerminaUnaSolaVez() {
		Constantes.ANIM = true;
		Animador a = new Animador();
		Rectangle r = new Rectangle(0, 0, 100, 100);
		a.startAnimacion(TiposAnimacion.ANIM1);
		// Five refreshes of ANIM1 take the width from 100 to 40. Six more bring the rectangle back
		// exactly, and endAnimacion is true only on its first call after that.
		for (int i = 0; i < 5; i++) a.refreshAnimacion(r);
		assertEquals(40, r.width, 0.001);
		assertTrue(a.isPlay());
		assertFalse(a.endAnimacion());
		for (int i = 0; i < 6; i++) a.refreshAnimacion(r);
		assertEquals(new Rectangle(0, 0, 100, 100), r);
		assertTrue(a.endAnimacion());
		assertFalse(a.endAnimacion());

		// ANIM4 carries r.x to ANCHO within 110 refreshes.
		a.startAnimacion(TiposAnimacion.ANIM4);
		for (int i = 0; i < 110; i++) a.refreshAnimacion(r);
		assertEquals(ANCHO, r.x, 0.01);

		// With animations off nothing plays and endAnimacion is already true, so code waiting on
		// it goes on at once.
		Constantes.ANIM = false;
		Animador apagado = new Animador();
		apagado.startAnimacion(TiposAnimacion.ANIM1);
		assertFalse(apagado.isPlay());
		assertTrue(apagado.endAnimacion());
	}

	@Test
	public void unaCeldaDiceSuUnicoLadoLibre() {
		Linea iz = new Linea(null, 0, 0, false, 1, 10, 2, 5), dr = new Linea(null, 0, 0, false, 2, 10, 2, 5);
		Linea sub = new Linea(null, 0, 0, true, -1, 10, 2, 5), up = new Linea(null, 0, 0, true, 0, 10, 2, 5);
		Cuadrado c = new Cuadrado(null, 0, 0, 10, 10, 0);
		Celda celda = new Celda(iz, dr, sub, up, c);
		// The result is 3 while only up is open and 1 while only dr is open; two open sides, or a
		// marked cell, give -1.
		assertEquals(3, celda.sePodriaCompletarCelda());
		up.marcarLinea(1, false);
		dr.marcarLinea(0, false);
		assertEquals(1, celda.sePodriaCompletarCelda());
		iz.marcarLinea(0, false);
		assertEquals(-1, celda.sePodriaCompletarCelda());
		iz.marcarLinea(2, false);
		c.marcarCuadrado(-1);
		assertEquals(-1, celda.sePodriaCompletarCelda());
		assertTrue(celda.cuadMarcado());
	}
}
