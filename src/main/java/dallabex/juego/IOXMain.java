/*
 * Desktop launcher: runs IOXApp in a 1280x800 JOGL window, with this class as an ad handler that
 * ignores showAds.
 */
package dallabex.juego;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class IOXMain implements IActivityRequestHandler {

	public static void main (String[] argv) {
		if(application==null) application = new IOXMain();
		new JoglApplication(new IOXApp(application), "IOX", 1280, 800, true);
	}

	@Override
	public void showAds(boolean show) {
		
	}
	
	private static IOXMain application;
	
}
