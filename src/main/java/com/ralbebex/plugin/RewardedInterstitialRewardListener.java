/*
 * Bridges the SDK's earned-reward callback for one rewarded-interstitial name to
 * owner.listener.onReward, passing the reward's type and amount as given. The stored ad is left
 * alone here; the load callback's onAdShowedFullScreenContent removes it.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Works like RewardedVideoRewardListener: the loaded flag is cleared before the reward type and
 * amount reach the listener.
 */
class RewardedInterstitialRewardListener implements OnUserEarnedRewardListener {

	/** Plugin instance that owns this callback. */
	public final PluginAdMob owner;

	/** Name of the ad this callback belongs to. */
	public final String adKey;

	public RewardedInterstitialRewardListener(PluginAdMob owner, String adKey) {
		this.owner = owner;
		this.adKey = adKey;
    }

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		// Handle the reward.
		owner.getAdInfo(adKey).loaded = false;
		owner.listener.onReward(adKey, rewardItem.getType(), rewardItem.getAmount());

	}
}
