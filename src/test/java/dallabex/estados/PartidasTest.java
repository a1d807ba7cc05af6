/*
 * Tests one-player matches in two ways: through the whole app with touches, and by calling
 * EstadoJuegaP1.actualizaEstado directly on a prepared board with animations off. It also runs a
 * versus match and the demo to their results. The direct calls skip render and drawing, and
 * because fps stays 0 every frame-count wait in the match elapses at once. Progress, statistics
 * and save files are checked against the result of each match.
 */
package dallabex.estados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;

import dallabex.Arnes;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.Jugador;
import dallabex.juego.Linea;
import dallabex.juego.Tablero;

public class PartidasTest extends Arnes {

	@Test
	public void unaPartidaDeCampaniaContraLaCpuGuardaProgresoYEstadisticas() throws Exception {
		alMenu();
		ve("estadoMenu", "botones", 0, Estados.MENUJUEGAP1);
		ve("estadoMenuJuegaP1", "botones", 1, Estados.CAMPANIAP1);
		ve("estadoCampania", "nivelesBoton", 0, Estados.JUEGAP1);
		assertEquals(1, juego().getNumMap());

		juegaHastaElResultado();
		// The result panel is reached with Energy.ogg playing.
		assertTrue(suena("Energy.ogg"));
		Jugador j1 = juego().getJ1();
		int mias = j1.getContadorDeCasillas(), suyas = juego().getJ2().getContadorDeCasillas();
		assertEquals(juego().getTablero().getNumeroCasillasPosibles(), mias + suyas);
		boolean gano = mias > suyas;
		// Progress starts at 1 and level 1 is the last open level, so only a win raises it to 2.
		assertEquals(gano ? 2 : 1, juego().getProgreso());
		assertEquals(gano ? 1 : 0, j1.getContWin());
		assertEquals(mias < suyas ? 1 : 0, j1.getContLost());
		assertEquals(mias == suyas ? 1 : 0, j1.getContDraw());
		assertEquals(mias, j1.getContTotal());
		assertEquals(juego().getProgreso() + "\n" + j1.getContWin() + "\n" + j1.getContLost() + "\n" + j1.getContDraw() + "\n" + mias + "\n",
				leeGuardado("advance.ioxad"));
		assertTrue(leeGuardado("time.ioxtime").length() > 0);

		// The touch clears mostrandoResultado, and the following frames exit through salida, which
		// zeroes the cell counters.
		toca(ANCHO / 2, ALTO / 2);
		frames(2);
		assertEquals(Estados.CAMPANIAP1, estado());
		assertFalse(Constantes.MOSTRANDO_RESULTADO);
		assertEquals(0, juego().getJ1().getContadorDeCasillas());
	}

	/** Prepara una partida de un jugador sin animaciones, ya en juego y con el turno del jugador. */
	private EstadoJuegaP1 partidaP1(boolean deCampania) {
		arranca();
		Constantes.ANIM = false;
		juego().setVenimosDeCampania(deCampania);
		// Loads campaign map 0 straight into the board, without going through the menus.
		juego().getControlMap().cargaCampania(juego(), 0);
		EstadoJuegaP1 partida = (EstadoJuegaP1) campo(app, "estadoJuegaP1");
		// With ANIM off, this first call jumps past the intro and picks a random starter, which is
		// then overridden so the player moves first.
		partida.actualizaEstado();
		partida.setCambiaAlgoP1(false);
		return partida;
	}

	/** Deja la celda (i, j) con tres lados y devuelve el cuarto, el de arriba. */
	private Linea tresLados(int i, int j) {
		Tablero t = juego().getTablero();
		t.getLineasH()[i][j].marcarLinea(2, false);
		t.getLineasV()[i][j].marcarLinea(2, false);
		t.getLineasV()[i + 1][j].marcarLinea(2, false);
		return t.getLineasH()[i][j + 1];
	}

	/**
	 * Counts horizontal lines with i below 8 and vertical lines with j below 7 that belong to the
	 * given player.
	 */
	private int lineasDe(int jugador) {
		Tablero t = juego().getTablero();
		int n = 0;
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 8; j++) {
				if (i < 8 && t.getLineasH()[i][j].getMarcado() == jugador) n++;
				if (j < 7 && t.getLineasV()[i][j].getMarcado() == jugador) n++;
			}
		return n;
	}

	/**
	 * Like Arnes.toca, but it calls the screen's logic directly, without rendering or drawing, and
	 * returns the state it asks for.
	 */
	private Estados tocaEn(EstadoJuegaP1 partida, Rectangle r) {
		toque.x = (int) (r.x + r.width / 2);
		toque.y = ALTO - (int) (r.y + r.height / 2);
		toque.nuevo = toque.tocando = true;
		Estados e = partida.actualizaEstado();
		toque.nuevo = toque.tocando = false;
		return e;
	}

	private Estados tocaEn(EstadoJuegaP1 partida, Linea l) {
		return tocaEn(partida, l.getHitbox());
	}

	/** Toca el panel del resultado y devuelve adonde se sale. */
	private Estados saleDelResultado(EstadoJuegaP1 partida) {
		// The touch clears mostrandoResultado. The next call returns the exit state and rewinds
		// the intro, and the third runs the skipped intro, which picks a random starter again, so
		// the turn is handed back to the player.
		tocaEn(partida, new Rectangle(ANCHO / 2, ALTO / 2, 0, 0));
		Estados salida = partida.actualizaEstado();
		partida.actualizaEstado();
		partida.setCambiaAlgoP1(false);
		return salida;
	}

	@Test
	public void cerrarUnaCajaMantieneElTurnoYLaCpuSoloJuegaEnElSuyo() {
		EstadoJuegaP1 partida = partidaP1(false);
		int suyas = lineasDe(2);
		// On the player's turn, untouched frames never move the CPU.
		for (int i = 0; i < 5; i++) partida.actualizaEstado();
		assertEquals(suyas, lineasDe(2));

		Linea cuarta = tresLados(1, 1);
		tocaEn(partida, cuarta);
		assertEquals(1, cuarta.getMarcado());
		assertEquals(1, juego().getJ1().getContadorDeCasillas());
		assertFalse(partida.getCambiaAlgoP1());

		// This move closes no cell, so the turn passes. Since fps is 0, the CPU moves on the very
		// next call.
		tocaEn(partida, juego().getTablero().getLineasV()[5][5]);
		assertTrue(partida.getCambiaAlgoP1());
		int antes = lineasDe(2);
		partida.actualizaEstado();
		assertTrue(lineasDe(2) > antes);
	}

	/** El jugador cierra la ultima caja con las casillas dadas a cada uno antes. */
	private void terminaCon(EstadoJuegaP1 partida, int mias, int suyas) {
		// With mias + suyas + 1 possible cells, the one cell closed here is the last, so the match
		// ends on this touch and the following call saves the result.
		juego().getTablero().setNumeroCasillasPosibles(mias + suyas + 1);
		juego().getJ1().setContadorDeCasillas(mias);
		juego().getJ2().setContadorDeCasillas(suyas);
		tocaEn(partida, tresLados(3, 3));
		assertTrue(partida.getFinDeJuego());
		partida.actualizaEstado();
	}

	@Test
	public void soloGanarElUltimoNivelAbiertoAbreElSiguienteYElResultadoSeCuentaUnaVez() throws Exception {
		EstadoJuegaP1 partida = partidaP1(true);
		juego().setProgreso(3);
		juego().setNumMap(3);
		// The player ends with 4 + 1 = 5 cells against 2: a win on the last open level, so
		// progress goes from 3 to 4 and contTotal becomes 5. The five extra calls check that the
		// result is counted only once.
		terminaCon(partida, 4, 2);
		for (int i = 0; i < 5; i++) partida.actualizaEstado();
		assertEquals(4, juego().getProgreso());
		assertEquals(1, juego().getJ1().getContWin());
		assertEquals(5, juego().getJ1().getContTotal());
		assertEquals("4\n1\n0\n0\n5\n", leeGuardado("advance.ioxad"));
		assertEquals(Estados.CAMPANIAP1, saleDelResultado(partida));

		juego().setNumMap(2);
		// Map 2 is below progress 4, so the win counts but opens nothing.
		terminaCon(partida, 4, 2);
		assertEquals(4, juego().getProgreso());

		saleDelResultado(partida);
		juego().setNumMap(4);
		// The player's 1 + 1 = 2 cells against 5 is a loss: progress stays at 4 and the win count
		// stays at the two earlier wins.
		terminaCon(partida, 1, 5);
		assertEquals(4, juego().getProgreso());
		assertEquals(1, juego().getJ1().getContLost());
		assertEquals(2, juego().getJ1().getContWin());
	}

	@Test
	public void unaPartidaVersusTerminaConSuResultadoYVuelveALaCampania() {
		alMenu();
		ve("estadoMenu", "botones", 1, Estados.MENUJUEGAP2);
		ve("estadoMenuJuegaP2", "botones", 1, Estados.CAMPANIAP2);
		ve("estadoCampaniaP2", "nivelesBoton", 0, Estados.JUEGAP2);

		juegaHastaElResultado();
		assertEquals(juego().getTablero().getNumeroCasillasPosibles(),
				juego().getJ1().getContadorDeCasillas() + juego().getJ2().getContadorDeCasillas());
		assertTrue(juego().getJ1().getContadorDeCasillas() > 0 && juego().getJ2().getContadorDeCasillas() > 0);
		// A versus match leaves player 1's win, loss and draw counts untouched.
		assertEquals(0, juego().getJ1().getContWin() + juego().getJ1().getContLost() + juego().getJ1().getContDraw());
		toca(ANCHO / 2, ALTO / 2);
		frames(1);
		assertEquals(Estados.CAMPANIAP2, estado());
	}

	@Test
	public void laDemoJuegaSolaHastaElResultadoYVuelveALaAyuda() {
		alMenu();
		ve("estadoMenu", "botones", 3, Estados.AYUDA);
		ve("estadoAyuda", "botones", 1, Estados.DEMO);
		// The demo reaches its result with no touches at all; a touch then goes back to the help
		// screen.
		for (int i = 0; i < 3000 && !Constantes.MOSTRANDO_RESULTADO; i++) frames(1);
		assertTrue(Constantes.MOSTRANDO_RESULTADO);
		assertEquals(juego().getTablero().getNumeroCasillasPosibles(),
				juego().getJ1().getContadorDeCasillas() + juego().getJ2().getContadorDeCasillas());
		toca(ANCHO / 2, ALTO / 2);
		frames(1);
		assertEquals(Estados.AYUDA, estado());
	}
}
