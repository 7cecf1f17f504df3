/*
 * Receives the answer to one rewarded-interstitial load. A success sets the flags, stores the ad
 * in owner.rewardedInterstitialAds, reports it and attaches a full-screen callback. A failure
 * clears both flags, reports the error text and schedules another load. The attached callback
 * clears loaded on dismissal, on a failed show and on showing, but only showing removes the stored
 * ad.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * Load callback for rewarded interstitials. It clears AdInfo.loading on both outcomes so that
 * cacheAd can request again.
 */
class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

	/** Plugin instance that owns this callback. */
	public final PluginAdMob owner;

	/** Name of the ad this callback belongs to. */
	public final String adKey;

	public RewardedInterstitialLoadCallback(PluginAdMob owner, String adKey) {
		this.owner = owner;
		this.adKey = adKey;
    }

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		// Unlike the interstitial callback, a failure leaves any earlier ad in
		// rewardedInterstitialAds; a later successful load replaces it through put.
		owner.getAdInfo(adKey).loaded = false;
		owner.getAdInfo(adKey).loading = false;
		owner.listener.onAdFailedToLoad(adKey, PluginAdMob.getErrorMessage(owner, loadAdError.getCode()));
		// Every load failure schedules another load for the name.
		owner.scheduleCache(adKey);
	}

	@Override
	public void onAdLoaded(RewardedInterstitialAd ad) {
		// The flags are set before the listener is told, so it already sees the ad as available.
		owner.getAdInfo(adKey).loaded = true;
		owner.getAdInfo(adKey).loading = false;
		owner.rewardedInterstitialAds.put(adKey, ad);
		owner.listener.onAdLoaded(adKey);

		ad.setFullScreenContentCallback(new FullScreenContentCallback() {

			@Override
			public void onAdDismissedFullScreenContent() {
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdClosed(adKey);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// After a failed show the stored ad stays in the map, though loaded is now false.
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdFailedToShow(adKey, adError);
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// The ad is removed once shown so the same object is not shown again.
				owner.rewardedInterstitialAds.remove(adKey);
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdOpened(adKey);
			}
		});
	}
}
