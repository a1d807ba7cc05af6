/*
 * Android entry point: runs IOXApp full screen inside a RelativeLayout, with a banner ad view
 * stacked over it at the top centre. The game decides when ads should appear and calls showAds,
 * which posts a message to a Handler; the Handler then shows or hides the banner.
 */
package dallabex.juego;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class IOXandroidActivity extends AndroidApplication implements
		IActivityRequestHandler {

	protected AdView adView;
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there;
	 * view visibility must be changed on that thread, not on the render thread that calls showAds.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				break;
			}

			case HIDE_ADS: {
				// GONE, unlike INVISIBLE, also frees the banner's layout space.
				adView.setVisibility(View.GONE);
				break;
			}

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		View gameView = initializeForView(new IOXApp(this));

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		adView.setVisibility(View.VISIBLE);

		layout.addView(gameView);// add the libgdx view

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParams.addRule(RelativeLayout.LEFT_OF);

		// Added after the game view so the banner is drawn above it.
		layout.addView(adView, adParams); // add the admob view

		layout.bringToFront(); // main layout see admob on the top of libgdx

		setContentView(layout);
	}

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
