/*
 * Defines nine enum constants, ANIM1 through ANIM9, with no fields or methods.
 */
package dallabex.juego;

public enum TiposAnimacion {
	ANIM1,
	ANIM2,
	ANIM3,
	ANIM4,
	ANIM5,
	ANIM6,
	ANIM7,
	ANIM8,
	ANIM9
}
