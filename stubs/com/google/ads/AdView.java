/*
 * loadAd does nothing here, and isDestroyed exists only in this stub.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: a plain empty view that shows no ads. The ad service is
 * not rebuilt here; destroy() only records that the banner was released.
 */
public class AdView extends View {

	private boolean destruido = false;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
		destruido = true;
	}

	public boolean isDestroyed() {
		return destruido;
	}
}
