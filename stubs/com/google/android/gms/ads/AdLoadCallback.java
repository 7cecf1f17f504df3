// Stand-in for the Google Mobile Ads SDK's AdLoadCallback, a full-screen ad's load answer (the SDK is not served here).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
	public void onAdLoaded(AdT ad) {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}

	/** Asks AdServer for the ad and answers this callback with the given ad or the error. */
	public final void load(String adUnitId, AdRequest request, AdT ad) {
		AdServer.answer(adUnitId, request, error -> {
			if (error == null) {
				onAdLoaded(ad);
			} else {
				onAdFailedToLoad(error);
			}
		});
	}
}
