package com.ralbebex.plugin;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

//开屏广告
public class AdMobAdAppOpen {

    public final AppOpenAd appOpenAd = null;
    // Maximum duration allowed between loading an ad and showing it.
    private static final long  WASTE_TIME_OUT = 4 * 60 * 60 * 1000;
    public final long loadTime = 0;

    public void setListener(PluginAdMobListener listener) {
    }

    /* 检查是否有可提供的广告 */
    public boolean isAdAvailable() {
        // An ad counts as available only when it is under 4 hours old: 4*60*60*1000 = 14,400,000
        // ms, which fits in int arithmetic.
        return appOpenAd != null && (new Date().getTime() - this.loadTime) < (WASTE_TIME_OUT);
    }

}
