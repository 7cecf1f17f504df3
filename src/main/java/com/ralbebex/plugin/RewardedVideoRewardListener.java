/*
 * Bridges the SDK's earned-reward callback for one rewarded name to owner.listener.onReward with
 * the reward's type and amount unchanged. It does not remove the ad from rewardedAds; that happens
 * when RewardedVideoLoadCallback's full-screen callback sees the ad shown.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Reward callback. It clears the loaded flag first, so isAdsAvailable is false before the listener
 * receives the reward type and amount.
 */
class RewardedVideoRewardListener implements OnUserEarnedRewardListener {

	/** Plugin instance that owns this callback. */
	public final PluginAdMob owner;

	/** Name of the ad this callback belongs to. */
	public final String adKey;

	public RewardedVideoRewardListener(PluginAdMob owner, String adKey) {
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
