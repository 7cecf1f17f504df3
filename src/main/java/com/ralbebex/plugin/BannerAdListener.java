/*
 * Forwards a banner's AdListener callbacks to owner.listener under the ad's name, and logs most of
 * them with PluginAdMob.log. Only loading touches shared state: a success sets the name's
 * AdInfo.loaded, and a failure turns the SDK's error code into text and calls owner.scheduleCache.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner listener. Banners track loading through their view, so failures only report and schedule
 * another load.
 */
class BannerAdListener extends AdListener {

	/** Plugin instance that owns this callback. */
	public final PluginAdMob owner;

	/** Name of the ad this callback belongs to. */
	public final String adKey;

	public BannerAdListener(PluginAdMob owner, String adKey) {
		this.owner = owner;
		this.adKey = adKey;
		
    }

	@Override
	public void onAdClicked() {
		// Clicks reach the listener without a log line, unlike the other forwarded callbacks.
		owner.listener.onAdClicked(adKey);
	}

	@Override
	public void onAdClosed() {
		PluginAdMob.log("onAdClosed");
		owner.listener.onAdClosed(adKey);
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		int errorCode = loadAdError.getCode();
		String errCodeStr = PluginAdMob.getErrorMessage(owner, errorCode);

		PluginAdMob.log("onAdFailedToLoad " + errCodeStr);
		owner.listener.onAdFailedToLoad(adKey, errCodeStr);
		// This runs after the listener has the error text, so the game hears of the failure before
		// another load is scheduled.
		owner.scheduleCache(adKey);
	}

	/**
	 * Impressions are dropped, so the listener never hears of them.
	 */
	@Override
	public void onAdImpression() {
	}

	@Override
	public void onAdLoaded() {
		PluginAdMob.log("onAdLoaded");
		// Set on load and never cleared here, so a banner stays available after its first load.
		owner.getAdInfo(adKey).loaded = true;
		owner.listener.onAdLoaded(adKey);
	}

	@Override
	public void onAdOpened() {
		PluginAdMob.log("onAdOpened");
		owner.listener.onAdOpened(adKey);
	}	
}
