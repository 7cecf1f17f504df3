// Stand-in for the Google Mobile Ads SDK's RewardedAd (the SDK is not served here); see FullScreenAd.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
		callback.load(adUnitId, adRequest, new RewardedAd());
	}

	public RewardItem getRewardItem() {
		return REWARD;
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		present(listener);
	}
}
