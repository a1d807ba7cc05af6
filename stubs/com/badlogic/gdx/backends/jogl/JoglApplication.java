/*
 * useGL20 is never read; the window opens through LwjglApplication.
 */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * Stand-in for libGDX's old JOGL desktop backend, which is no longer served. It hands the window on
 * to the LWJGL backend of the same libGDX release. The last argument (GL ES 2) is always true there.
 */
public class JoglApplication extends LwjglApplication {

	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(listener, title, width, height);
	}
}
