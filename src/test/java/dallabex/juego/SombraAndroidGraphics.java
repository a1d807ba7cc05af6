/*
 * Registered through @Config in IOXandroidActivityTest, so AndroidGraphics there reports GL ES 2
 * and returns at once from pause and destroy during the activity's teardown.
 */
package dallabex.juego;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stand-in for the device's GL under Robolectric: EGL is native and has no shadow, so this shadow of
 * libGDX's AndroidGraphics reports GL ES 2 and skips the pause and destroy that wait for the GL
 * thread.
 */
@Implements(AndroidGraphics.class)
public class SombraAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void destroy() {
	}
}
