// Stand-in for the Google Mobile Ads SDK's RewardItem (the SDK is not served here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
	String getType();

	int getAmount();
}
