/*
 * Single callback through which its implementer is asked to show or hide ads.
 */
package dallabex.juego;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
