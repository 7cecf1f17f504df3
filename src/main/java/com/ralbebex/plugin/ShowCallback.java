/*
 * Extends AdMob's full-screen content callback, overriding the dismissed, failed-to-show and
 * showed hooks with bodies that never return normally.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class ShowCallback extends FullScreenContentCallback{


    @Override
    public void onAdDismissedFullScreenContent() {
        throw null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        throw null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        throw null;
    }
}
