// Stand-in for what the Google Mobile Ads SDK's full-screen ads share (the SDK is not served
// here). Showing one reports showed, the reward for rewarded kinds, then dismissed; a rewarded
// ad of the stand-in's ad units grants 10 "coins".
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
	protected static final RewardItem REWARD = new RewardItem() {
		@Override
		public String getType() {
			return "coins";
		}

		@Override
		public int getAmount() {
			return 10;
		}
	};

	private FullScreenContentCallback callback;

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Shows the ad; a null listener means the ad grants no reward. */
	protected final void present(OnUserEarnedRewardListener rewardListener) {
		// Every callback fires at once inside show, while the SDK reports dismissal only after the
		// user closes the ad.
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
		}
		if (rewardListener != null) {
			rewardListener.onUserEarnedReward(REWARD);
		}
		if (callback != null) {
			callback.onAdDismissedFullScreenContent();
		}
	}
}
