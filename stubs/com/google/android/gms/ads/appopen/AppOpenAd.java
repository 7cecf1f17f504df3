// Stand-in for the Google Mobile Ads SDK's AppOpenAd (the SDK is not served here). Only its load
// callback type is used, by the unjoined app-open classes; nothing loads app-open ads.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AppOpenAd {
	public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
	}
}
