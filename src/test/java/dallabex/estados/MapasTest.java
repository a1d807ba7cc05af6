/*
 * Covers the one-player campaign screen (which levels are open, paging, the statistics page and
 * resetting progress), the selection of custom maps in both modes, and the map editor. Each test
 * writes any save files first, reaches the screen by touching menu buttons, then checks private
 * fields through campo and the files written back.
 */
package dallabex.estados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dallabex.Arnes;
import dallabex.juego.BotonNivel;
import dallabex.juego.Estados;
import dallabex.juego.Tablero;

public class MapasTest extends Arnes {

	private BotonNivel nivel(String pantalla, int i) {
		return (BotonNivel) ((Object[]) campo(campo(app, pantalla), "nivelesBoton"))[i];
	}

	private Object estadistica(int i) {
		return ((Object[]) campo(campo(app, "estadoCampania"), "estadisticas"))[i];
	}

	@Test
	public void laCampaniaAbreLosNivelesDelProgresoPasaPaginasMuestraEstadisticasYLasBorra() throws Exception {
		// The save holds five lines: progress 14, then 3 wins, 2 losses, 1 draw and a score of 40,
		// as the later assertions on the statistics page show.
		guarda("advance.ioxad", "14\n3\n2\n1\n40\n");
		alMenu();
		ve("estadoMenu", "botones", 0, Estados.MENUJUEGAP1);
		ve("estadoMenuJuegaP1", "botones", 1, Estados.CAMPANIAP1);
		Object campania = campo(app, "estadoCampania");
		// With progress 14 the campaign opens on level page 2, where index 13, which is map 14, is
		// playable and index 14 is locked.
		assertEquals(2, campo(campania, "momentoNiveles"));
		assertTrue(nivel("estadoCampania", 13).esJugable());
		assertFalse(nivel("estadoCampania", 14).esJugable());
		// Touching a locked level leaves the app on the campaign screen.
		tocaBoton("estadoCampania", "nivelesBoton", 14);
		frames(15);
		assertEquals(Estados.CAMPANIAP1, estado());
		// Button 3 leaves the progress at 14 here, whereas the same button on page 5 below resets
		// it.
		tocaBoton("estadoCampania", "botones", 3);
		frames(12);
		assertEquals(14, juego().getProgreso());

		// Button 1 moves one page forward, from 3 up to 5, and stays at 5 when pressed again on
		// the last page.
		for (int pagina = 3; pagina <= 5; pagina++) {
			tocaBoton("estadoCampania", "botones", 1);
			frames(12);
			assertEquals(pagina, campo(campania, "momentoNiveles"));
		}
		tocaBoton("estadoCampania", "botones", 1);
		frames(12);
		assertEquals(5, campo(campania, "momentoNiveles"));
		assertEquals("WINS: 3", texto(estadistica(2)));
		assertEquals("LOSES: 2", texto(estadistica(3)));
		assertEquals("DRAWS: 1", texto(estadistica(4)));
		assertEquals("SCORE: 40", texto(estadistica(5)));

		// The reset brings progress back to 1, zeroes every statistic in memory and in the file,
		// and locks level index 1 again.
		tocaBoton("estadoCampania", "botones", 3);
		frames(12);
		assertEquals(1, juego().getProgreso());
		assertEquals("WINS: 0", texto(estadistica(2)));
		assertEquals("1\n0\n0\n0\n0\n", leeGuardado("advance.ioxad"));
		assertFalse(nivel("estadoCampania", 1).esJugable());

		// After one frame, progress 49 sets ganoElJuego and leaves level index 47 open.
		juego().setProgreso(49);
		frames(1);
		assertTrue((Boolean) campo(campania, "ganoElJuego"));
		assertTrue(nivel("estadoCampania", 47).esJugable());
	}

	@Test
	public void losMapasCreadosDeUnJugadorMuestranElGuardadoOArchivoNoEncontradoYSeJuegan() throws Exception {
		// Each line of a map file places a wall as a horizontal (LH) or vertical (LV) line by
		// index; loaded walls read -1.
		guarda("IOXmap1.ioxmap", "LH 3 3\nLV 2 2\n");
		alMenu();
		ve("estadoMenu", "botones", 0, Estados.MENUJUEGAP1);
		ve("estadoMenuJuegaP1", "botones", 2, Estados.SELECCIONP1);
		Tablero t = juego().getTablero();
		assertTrue(juego().getControlMap().isHayMapa());
		assertEquals(-1, t.getLineasH()[3][3].getMarcado());

		frames(12);
		// Holding button 1 for two frames moves to map 2, which has no file. The screen then
		// reports FILE NOT FOUND and a touch does not start a match.
		mantiene(rect(((Object[]) campo(campo(app, "estadoSeleccionP1"), "botones"))[1]), 2);
		assertEquals(2, juego().getControlMap().getNumMap());
		assertFalse(juego().getControlMap().isHayMapa());
		assertEquals("FILE NOT FOUND", texto(campo(campo(app, "estadoSeleccionP1"), "notfound")));
		toca(ANCHO / 2, ALTO / 2);
		assertEquals(Estados.SELECCIONP1, estado());

		frames(12);
		// Button 0 goes back to map 1, whose file exists, so a touch then starts a non-campaign
		// match with its wall in place.
		mantiene(rect(((Object[]) campo(campo(app, "estadoSeleccionP1"), "botones"))[0]), 2);
		assertEquals(1, juego().getControlMap().getNumMap());
		frames(12);
		toca(ANCHO / 2, ALTO / 2);
		assertEquals(Estados.JUEGAP1, estado());
		assertFalse(juego().venimosDeCampania());
		assertEquals(-1, t.getLineasV()[2][2].getMarcado());
	}

	@Test
	public void losMapasCreadosVersusLlevanAUnaPartidaDeDos() throws Exception {
		// The versus selection loads the same kind of file, and a touch starts a two-player match
		// outside the campaign.
		guarda("IOXmap1.ioxmap", "LV 2 2\n");
		alMenu();
		ve("estadoMenu", "botones", 1, Estados.MENUJUEGAP2);
		ve("estadoMenuJuegaP2", "botones", 2, Estados.SELECCIONP2);
		assertEquals(-1, juego().getTablero().getLineasV()[2][2].getMarcado());
		toca(ANCHO / 2, ALTO / 2);
		assertEquals(Estados.JUEGAP2, estado());
		assertFalse(juego().venimosDeCampaniaP2());
	}

	@Test
	public void losMapasDeCampaniaVersusSoloDejanJugarLosNivelesAbiertos() throws Exception {
		// In versus mode, progress 14 also limits the campaign: index 14 stays on the campaign
		// screen while index 13 starts map 14.
		guarda("advance.ioxad", "14\n");
		alMenu();
		ve("estadoMenu", "botones", 1, Estados.MENUJUEGAP2);
		ve("estadoMenuJuegaP2", "botones", 1, Estados.CAMPANIAP2);
		tocaBoton("estadoCampaniaP2", "nivelesBoton", 14);
		frames(15);
		assertEquals(Estados.CAMPANIAP2, estado());
		ve("estadoCampaniaP2", "nivelesBoton", 13, Estados.JUEGAP2);
		assertEquals(14, juego().getNumMap());
		assertTrue(juego().venimosDeCampaniaP2());
		assertTrue(juego().getTablero().getNumeroCasillasPosibles() > 0);
	}

	@Test
	public void elEditorPoneYQuitaMurosGuardaCargaYLimpiaElMapa() throws Exception {
		alMenu();
		ve("estadoMenu", "botones", 5, Estados.MAPAEDITOR);
		Tablero t = juego().getTablero();
		// Each held press on a line toggles it between wall (-1) and free (0).
		mantiene(t.getLineasH()[5][5].getHitbox(), 2);
		assertEquals(-1, t.getLineasH()[5][5].getMarcado());
		frames(12);
		mantiene(t.getLineasH()[5][5].getHitbox(), 2);
		assertEquals(0, t.getLineasH()[5][5].getMarcado());
		frames(12);
		mantiene(t.getLineasH()[5][5].getHitbox(), 2);
		// The LH 5 5 wall left here before leaving with button 3 does not appear in the file saved
		// later with button 2.
		ve("estadoMapaEditor", "botones", 3, Estados.MENU);

		ve("estadoMenu", "botones", 5, Estados.MAPAEDITOR);
		mantiene(t.getLineasH()[3][3].getHitbox(), 2);
		mantiene(t.getLineasH()[3][4].getHitbox(), 2);
		mantiene(t.getLineasV()[3][3].getHitbox(), 2);
		// A cell becomes -1 only when all four of its sides are walls; removing one side frees it
		// again.
		assertEquals(0, t.getCuadrados()[3][3].getMarcado());
		mantiene(t.getLineasV()[4][3].getHitbox(), 2);
		assertEquals(-1, t.getCuadrados()[3][3].getMarcado());
		ve("estadoMapaEditor", "botones", 2, Estados.MENU);
		// Button 2 saves one line per wall in the order placed, goes back to the menu and clears
		// the board.
		assertEquals("LH 3 3\nLH 3 4\nLV 3 3\nLV 4 3\n", leeGuardado("IOXmap1.ioxmap"));
		assertEquals(0, t.getLineasH()[3][3].getMarcado());

		ve("estadoMenu", "botones", 5, Estados.MAPAEDITOR);
		// Button 4 loads the saved file back, with walls and the enclosed cell. Removing a wall
		// drops its line from getArchivoEscritura, and button 5 clears both the board and that
		// text.
		tocaBoton("estadoMapaEditor", "botones", 4);
		assertEquals(-1, t.getLineasV()[4][3].getMarcado());
		assertEquals(-1, t.getCuadrados()[3][3].getMarcado());
		frames(12);
		mantiene(t.getLineasV()[4][3].getHitbox(), 2);
		assertEquals(0, t.getCuadrados()[3][3].getMarcado());
		assertEquals("LH 3 3\nLH 3 4\nLV 3 3\n", juego().getControlMap().getArchivoEscritura());

		tocaBoton("estadoMapaEditor", "botones", 5);
		assertEquals(0, t.getLineasH()[3][3].getMarcado());
		assertEquals("", juego().getControlMap().getArchivoEscritura());
	}
}
