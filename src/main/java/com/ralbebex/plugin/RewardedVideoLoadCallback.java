/*
 * Receives the answer to one rewarded load. A success sets the flags, stores the ad in
 * owner.rewardedAds, reports it and attaches a full-screen callback. A failure clears both flags,
 * reports getErrorMessage's text for the SDK code and asks owner.scheduleCache for another try.
 * The callback clears loaded on dismissal, on a failed show and on showing, but only showing
 * removes the stored ad.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load callback for rewarded ads. It clears AdInfo.loading on both outcomes so that cacheAd can
 * request again.
 */
class RewardedVideoLoadCallback extends RewardedAdLoadCallback {

	/** Plugin instance that owns this callback. */
	public final PluginAdMob owner;

	/** Name of the ad this callback belongs to. */
	public final String adKey;

	public RewardedVideoLoadCallback(PluginAdMob owner, String adKey) {
		this.owner = owner;
		this.adKey = adKey;
    }

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		int errorCode = loadAdError.getCode();
		String errCodeStr = PluginAdMob.getErrorMessage(owner, errorCode);

		// A failure keeps any earlier ad in rewardedAds, and only loaded marks it as unusable; the
		// next successful load replaces it.
		owner.getAdInfo(adKey).loaded = false;
		owner.getAdInfo(adKey).loading = false;

		owner.listener.onAdFailedToLoad(adKey, errCodeStr);
		// Every load failure schedules another load for the name.
		owner.scheduleCache(adKey);
	}

	@Override
	public void onAdLoaded(RewardedAd rewardedAd) {
		// The flags are set before the listener is told, so it already sees the ad as available.
		owner.getAdInfo(adKey).loaded = true;
		owner.getAdInfo(adKey).loading = false;
		owner.rewardedAds.put(adKey, rewardedAd);
		owner.listener.onAdLoaded(adKey);

		rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

			@Override
			public void onAdDismissedFullScreenContent() {
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdClosed(adKey);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// loaded becomes false while the ad stays in rewardedAds.
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdFailedToShow(adKey, adError);
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// The ad is removed once shown so the same object is not shown again, and a new
				// load is needed.
				owner.rewardedAds.remove(adKey);
				owner.getAdInfo(adKey).loaded = false;
				owner.listener.onAdOpened(adKey);
			}
		});
	}

}
