/*
 * Runnable that performs one ad operation on a PluginAdMob, chosen by the action code given at
 * construction. Code 0 schedules a delayed cache, code 1 loads or creates the ad named adKey
 * according to its configured type, code 2 shows it if its info is marked loaded, and any other
 * value hides a banner. The task reads and writes the plugin's shared maps, handler and context.
 * Failures in every action except 0 are logged instead of thrown.
 */
package com.ralbebex.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public final class PluginAdMobTask implements Runnable {
    public final int action;
    public final PluginAdMob plugin;
    public final String adKey;
    public PluginAdMobTask(PluginAdMob plugin, String name,int action) {
        this.action = action;
        this.plugin = plugin;
        this.adKey = name;
    }

    @Override
    public final void run() {
        switch (this.action) {
        case 0: {
            // The handler is created lazily on the main looper and reused by later tasks, so
            // delayed cache tasks run on the main thread whichever thread runs this one.
            if(plugin.handler == null) {
                plugin.handler = new Handler(Looper.getMainLooper());
            }

            PluginAdMob.log(String.format("AdMo cache name=%s after %d seconds.", adKey, plugin.autoCacheDelay));

            // A delay of zero or less only logs and schedules nothing.
            if (plugin.autoCacheDelay > 0) {
                plugin.handler.postDelayed(new DelayedCacheTask(plugin, adKey), plugin.autoCacheDelay);
            }
            break;
        }
        case 1: {
            try {
                PluginAdMob.AdInfo adInfo = plugin.adInfos.get(adKey);
                // The configured type is matched in order: banner, interstitial, rewarded_video.
                // Keys with any other type fall through to the plugin's app-open and
                // rewarded-interstitial validators instead of adInfo.type.
                if (adInfo != null && adInfo.type.equals("banner")) {
                    AdView bannerAd = plugin.createBanner(adKey);
                    plugin.bannerViews.put(adKey, bannerAd);
                } else {
                    adInfo = plugin.adInfos.get(adKey);

                    if (adInfo != null && adInfo.type.equals("interstitial")) {
                        plugin.cacheInterstitial(adKey);
                        // The key is stored with a null ad right after the cache call; the show
                        // action treats a null entry as absent and moves on to the next ad kind.
                        plugin.interstitialAds.put(adKey, null);
                    } else {
                        adInfo = plugin.adInfos.get(adKey);
                        boolean isRewarded = adInfo != null && adInfo.type.equals("rewarded_video");

                        if (isRewarded) {
                            plugin.cacheRewardedVideo(adKey);
                            plugin.rewardedAds.put(adKey, null);
                        } else {
                            if (plugin.isValidAppOpen(adKey)) {
                                // App-open ads are not loaded here; the exception is logged below.
                                throw null;
                            } else {
                                if(plugin.isValidRewardedInterstitial(adKey)) {
                                    plugin.cacheRewardedInterstitial(adKey);
                                }
                            }
                        }
                    }
                }
            } catch (Exception | Error e) {
                // Because Error is caught as well as Exception, the NullPointerException thrown
                // for app-open keys and any Error from loading end up here as a log line.
                PluginAdMob.log(e.toString());
            }

            break;
        }
        case 2: {
            try {
                boolean adLoaded = false;
                PluginAdMob.AdInfo adInfo2 = null;
                // App-open keys never count as loaded, so the show action does nothing for them.
                if (!plugin.isValidAppOpen(adKey)) {
                    adInfo2 = plugin.getAdInfo(adKey);
                    if (adInfo2 != null)
                        adLoaded = adInfo2.loaded;
                }

                // Showing depends only on the loaded flag in the ad's info; when it is false or
                // the info is missing, nothing is shown and nothing is logged.
                if (adLoaded) {
                    // Lookup order is banner view, interstitial, rewarded video, then rewarded
                    // interstitial; the first ad found is the one shown.
                    View bannerAd = plugin.getBannerView(adKey);
                    if (bannerAd != null) {
                        bannerAd.setVisibility(View.VISIBLE);
                    } else {
                        PluginAdMob.AdInfo adInfo = plugin.getAdInfo(adKey);
                        InterstitialAd interstitialAd = null;
                        if (adInfo != null) {
                            // The interstitial map is keyed by adInfo.key here, while the other
                            // maps are read with adKey directly.
                            interstitialAd = plugin.interstitialAds.get(adInfo.key);
                        }

                        if (interstitialAd != null) {
                            // Full-screen ads need an Activity; a plugin context of another type
                            // throws ClassCastException, which is caught and logged below.
                            interstitialAd.show((Activity)plugin.context);
                        } else {
                            RewardedAd rewardedAd = plugin.rewardedAds.get(adKey);

                            if (rewardedAd != null) {
                                adInfo2 = plugin.adInfos.get(adKey);
                                boolean isRewarded = adInfo2 != null && adInfo2.type.equals("rewarded_video");
                                // A rewarded entry whose info type is not rewarded_video is not
                                // shown and falls through to the rewarded-interstitial lookup.
                                if (isRewarded) {
                                    rewardedAd.show((Activity)plugin.context, new RewardedVideoRewardListener(plugin, adKey));
                                    return;
                                }
                            }
                            // App-open ads are not shown from here.
                            RewardedInterstitialAd rewardedInterstitialAd = plugin.rewardedInterstitialAds.get(adKey);
                            if(rewardedInterstitialAd != null && plugin.isValidRewardedInterstitial(adKey)) {
                                rewardedInterstitialAd.show((Activity)plugin.context, new RewardedInterstitialRewardListener(plugin, adKey));
                            }
                        }
                    }
                }
            } catch (Exception e) {

                PluginAdMob.log(e.toString());
            }

            break;
        }
        // Any action code other than 0, 1 or 2 hides; only banners can be hidden, and other keys
        // just log a message.
        default: {
            try {
                View bannerView = plugin.getBannerView(adKey);
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    PluginAdMob.log("unsupport to hide " + adKey);
                }

            } catch (Exception e) {
                PluginAdMob.log(e.toString());
            }
            break;
        }
        }

    }
}
