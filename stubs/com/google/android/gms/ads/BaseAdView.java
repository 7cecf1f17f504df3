// Stand-in for the Google Mobile Ads SDK's banner view (the SDK is not served here): a real view
// that draws nothing. A load is answered by AdServer; isLoading() is true until then. Pause,
// resume and destroy are logged under the SDK's tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;
	private boolean loading;

	protected BaseAdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoading() {
		return loading;
	}

	public void loadAd(AdRequest adRequest) {
		loading = true;
		AdServer.answer(adUnitId, adRequest, error -> {
			loading = false;
			if (error == null) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(error);
			}
		});
	}

	/**
	 * These three only log, while the SDK pauses, resumes or tears down the ad itself.
	 */
	public void pause() {
		Log.i("Ads", "banner paused: " + adUnitId);
	}

	public void resume() {
		Log.i("Ads", "banner resumed: " + adUnitId);
	}

	public void destroy() {
		Log.i("Ads", "banner destroyed: " + adUnitId);
	}
}
