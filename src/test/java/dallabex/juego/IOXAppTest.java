package dallabex.juego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dallabex.Arnes;

public class IOXAppTest extends Arnes {

	@Test
	public void elInicioMuestraElSplashYUnToqueLlevaAlMenu() {
		arranca();
		frames(5);
		assertEquals(Estados.INICIO, estado());
		toca(ANCHO / 2, ALTO / 2);
		assertEquals(Estados.MENU, estado());
		frames(1);
		assertTrue(anuncios.get(anuncios.size() - 1));
	}
}
