/*
 * Starts IOXandroidActivity under Robolectric with the GL shadow, then checks three things. The
 * content is a RelativeLayout holding the game view and the banner. showAds changes the banner's
 * visibility once main-looper work runs. Tearing the activity down releases the banner.
 */
package dallabex.juego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SombraAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class IOXandroidActivityTest {

	static {
		// Runs in a static block so that, before any activity is built, libGDX skips loading its
		// native libraries, which the JVM test cannot use.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void laActividadPoneElAnuncioSobreElJuegoYLoMuestraUOcultaDesdeElHiloDeLaInterfaz() {
		ActivityController<IOXandroidActivity> controlador = Robolectric.buildActivity(IOXandroidActivity.class).setup();
		IOXandroidActivity actividad = controlador.get();

		RelativeLayout layout = (RelativeLayout) ((ViewGroup) actividad.findViewById(android.R.id.content)).getChildAt(0);
		// Child 0 is the game view and child 1 the banner, so the banner is drawn above the game.
		assertEquals(2, layout.getChildCount());
		assertSame(((com.badlogic.gdx.backends.android.AndroidGraphics) actividad.getGraphics()).getView(), layout.getChildAt(0));
		assertSame(actividad.adView, layout.getChildAt(1));

		actividad.showAds(false);
		// showAds posts its change to the main thread, so the looper must run before the
		// visibility changes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, actividad.adView.getVisibility());
		actividad.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, actividad.adView.getVisibility());

		controlador.pause().stop().destroy();
		assertTrue(actividad.adView.isDestroyed());
	}
}
