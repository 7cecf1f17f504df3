// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd (the SDK is not served here); see FullScreenAd.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedInterstitialAd extends FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest adRequest,
			RewardedInterstitialAdLoadCallback callback) {
		callback.load(adUnitId, adRequest, new RewardedInterstitialAd());
	}

	public RewardItem getRewardItem() {
		return REWARD;
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		present(listener);
	}
}
