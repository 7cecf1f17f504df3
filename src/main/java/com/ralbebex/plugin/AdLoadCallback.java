/*
 * Extends AdMob's app-open load callback, overriding its load-success and load-failure hooks with
 * bodies that never return normally.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        throw null;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        throw null;
    }
}
