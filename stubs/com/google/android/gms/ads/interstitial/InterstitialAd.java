// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is not served here); see FullScreenAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
		callback.load(adUnitId, adRequest, new InterstitialAd());
	}

	public void show(Activity activity) {
		// The activity is ignored and nothing is drawn, unlike the SDK.
		present(null);
	}
}
