/*
 * Receives the answer to one interstitial load and keeps owner.interstitialAds and the name's
 * AdInfo flags in step with it. A success stores the ad, sets loaded and attaches a full-screen
 * callback that clears loaded when the ad shows or is dismissed. A failure removes any stored ad,
 * clears both flags, reports the error text and calls owner.scheduleCache.
 */
package com.ralbebex.plugin;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for interstitials. It clears AdInfo.loading on both outcomes so that cacheAd can
 * request again.
 */
class InterstitialLoadCallback extends InterstitialAdLoadCallback {

	/** Plugin instance that owns this callback. */
	public final PluginAdMob owner;

	/** Name of the ad this callback belongs to. */
	public final String adKey;

	public InterstitialLoadCallback(PluginAdMob owner, String adKey) {
		this.owner = owner;
		this.adKey = adKey;
    }

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		// A failed load drops any earlier ad stored under the name.
		owner.interstitialAds.remove(adKey);

		int errCode = loadAdError.getCode();
		// The listener gets getErrorMessage's text for the SDK's integer code, not the code
		// itself.
		String errStr = PluginAdMob.getErrorMessage(owner, errCode);
		
		owner.getAdInfo(adKey).loaded = false;
		owner.getAdInfo(adKey).loading = false;
		owner.listener.onAdFailedToLoad(adKey, errStr);
		owner.scheduleCache(adKey);
	}

	@Override
	public void onAdLoaded(InterstitialAd interstitialAd) {
		// The ad is stored before the flags and the listener, so it already exists when the
		// listener is told it loaded.
		owner.interstitialAds.put(adKey, interstitialAd);
		owner.getAdInfo(adKey).loaded = true;
		owner.getAdInfo(adKey).loading = false;
		owner.listener.onAdLoaded(adKey);

		// The callback works through owner and adKey, so its changes land on whatever the map and
		// flags hold for the name when the event fires.
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

			@Override
			public void onAdDismissedFullScreenContent() {
				// Dismissal only clears the flag and reports it; nothing here starts another load.
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdClosed(adKey);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// Called when fullscreen content failed to show.
				Log.d("TAG", "The ad failed to show.");
				// Unlike the rewarded callbacks, this one leaves the loaded flag and the stored ad
				// as they are.
				owner.listener.onAdFailedToShow(adKey, adError);
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// Called when fullscreen content is shown.
				// Drop the reference so the same ad is not shown a second time.
				owner.interstitialAds.remove(adKey);
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdOpened(adKey);
			}
		});
	}
}
