/*
 * Connects a Cocos2d-x game to the Google Mobile Ads SDK. nativeInit parses a JSON configuration,
 * sets the SDK's request configuration, initializes it, and stores one AdInfo per configured ad in
 * adInfos under its name. Loading, showing and hiding go through cacheAd, showAds and hideAds,
 * which post PluginAdMobTask actions onto the UI thread of the context cast to Cocos2dxActivity;
 * the cache* and createBanner methods build the per-type requests. The static instance, created
 * lazily by getInstance through init, holds all shared maps and flags, and the lifecycle callbacks
 * pause, resume and destroy banners and repost pending delayed caches.
 */
package com.ralbebex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Plugs into the game's SDK lifecycle through SDKClass, whose hooks (init, onResume, onPause and
 * so on) are overridden near the end of the class.
 */
public class PluginAdMob extends SDKClass {
	/** Current instance of PluginAdMob */
	public static PluginAdMob instance = null;
	
	/** Current context of application */
	public Context context = null;
	
	/**
	 * When true, every banner, interstitial and rewarded request built here carries the extra
	 * "npa" set to "1".
	 */
	public boolean gdprConsent = false;

	/**
	 * onPause and onStop drop all of its callbacks and messages whenever it is non-null.
	 */
	public Handler handler = null;
	
	/** Caching delay in milliseconds. */
	public int autoCacheDelay = 0;
	/** Auto cacheing. */
	public boolean autoCache = true;
	
	/** Listener for ad events. */
	public PluginAdMobListener listener = null;
	
	/**
	 * Ad definition structure.
	 */
	public static class AdInfo {
		/**
		 * Config key the ad was declared under; nativeInit uses the same string as the adInfos
		 * key, and getBannerView looks banners up by it.
		 */
		public String key;
		public String type;
		public String adUnitId;
		/**
		 * Read only by createBanner; any value it does not recognise, including empty, places the
		 * banner top-centre.
		 */
		public String alignment;
		public String mediation;
		/**
		 * Together with height, selects the banner size mode in createBanner: width > 0 with
		 * height 0 gives an adaptive banner, -1/-1 gives a full-screen-width adaptive banner, and
		 * anything else gives a fixed AdSize.
		 */
		public int width;
		public int height;
		/**
		 * isAdsAvailable reports this flag for every ad type except appopen.
		 */
		public boolean loaded;
		public boolean designedForFamilies;
		/**
		 * Set to true just before a full-screen ad load starts; cacheAd refuses to start another
		 * load while it is true.
		 */
		public boolean loading;
	}

	/** All ads information. */
	public HashMap<String, AdInfo> adInfos = null;
	
	/** Test devices. */
	public String[] testDeviceIds = null;
	/** Is test mode enabled. */
	public static boolean testMode;
	/** Whether banners keep clear of the display's safe area insets. */
	public static boolean safeArea;

	/**
	 * Banner views keyed by AdInfo.key; onResume, onPause and onDestroy walk every entry.
	 */
	public HashMap<String, AdView> bannerViews = null;
	public HashMap<String, InterstitialAd> interstitialAds = null;
	public HashMap<String, RewardedAd> rewardedAds = null;
	public HashMap<String, RewardedInterstitialAd> rewardedInterstitialAds = null;

	/**
	 * Names waiting for a delayed cache. It is copy-on-write so onResume can iterate it while
	 * scheduleCache adds to it. Names stay until DelayedCacheTask removes them, so onResume can post
	 * them again after a pause.
	 */
	public CopyOnWriteArrayList<String> pendingCaches = new CopyOnWriteArrayList<String>();

	/**
	 * Logger.
	 * 
	 * @param msg Message to be logged.
	 */
	public static void log(String msg) {
		Log.d("AdMob", msg);
	}
	
	/**
	 * Cache ads specified by parameter.
	 * 
	 * @param name Ads name.
	 */
	public static void cacheAds(String name) {
		getInstance().cacheAd(name);
	}

	/**
	 * Check if cached ads are available to show.
	 * 
	 * @param name Ads name.
	 * @return Whether specified ads are ready to be shown.
	 */
	public static boolean isAdsAvailable(String name) {
		// App-open ads are never reported as available here, whatever their loaded flag, because
		// the isValidAppOpen check comes first.
		PluginAdMob instance = getInstance();
		if (instance.isValidAppOpen(name) == false) {
			AdInfo info = instance.getAdInfo(name);
			return info != null && info.loaded;
		} else {
			return false;
		}
	}

	/**
	 * Get current version of GoogleMobileAds SDK.
	 * @return Version of GoogleMobileAds. 
	 */
	public static String getVersion() {
		return MobileAds.getVersion().toString();
	}

	/**
	 * Hide ads.
	 * 
	 * @param name ads name.
	 */
	public static void hideAds(String name) {
		final PluginAdMob instance = getInstance();
		// The context must be a Cocos2dxActivity, or the cast throws ClassCastException. The task
		// runs with action code 3 on the UI thread.
		Cocos2dxActivity activity = (Cocos2dxActivity)instance.context;
		activity.runOnUiThread(new PluginAdMobTask(instance, name, 3));
	}

	/**
	 * Native init method.
	 * 
	 * @param config Plugin configuration string in JSON format.
	 * @return Init result.
	 */
	public static boolean nativeInit(String config) {
		
		boolean isOK = false;
		
		// The parser's lexer works on a fixed 16384-char buffer.
		JSONParser parser = new JSONParser();

		JSONObject jsonObject;
		// Parse the configuration string
		try {
			// Logs the whole raw configuration string before it is parsed.
			Log.d("AdMob", config);
			Object parsed;
			try {
				parsed = parser.parse(new StringReader(config));
			} catch (IOException e) {
				// Wrapping the IOException as a ParseException sends it to the outer catch, so
				// every read or parse failure makes nativeInit return false.
				throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, e);
			}
			// A top-level JSON value that is not an object, such as an array, fails this cast and
			// also makes nativeInit return false.
			jsonObject = (JSONObject)parsed;
		}
		catch (Exception e) {
			return false;
		}
		JSON json = JSON.initializeFromObject(jsonObject);

		log("Ralbebex admob init");
		final PluginAdMob instance = getInstance();
		// Only the "android" then "AdMob" section of the configuration is used from here on.
		json = json.get("android").get("AdMob");
		if (json == null) {
			instance.log("config json is null");
			return false;
		}

		// Get safeArea info if it's specified
		if (!json.get("safearea").isNull()) {
			// safeArea and testMode are static, so a key left out keeps the value from an earlier
			// call or the class default.
			safeArea = json.get("safearea").getBooleanValue();
		}
		
		// Get test mode if it's specified
		if (!json.get("test").isNull()) {
			testMode = json.get("test").getBooleanValue();
		}
		
		if (testMode) {
			instance.testDeviceIds = new String[1];
			// Emulator builds use the fixed emulator id, devices the hashed android id
			instance.testDeviceIds[0] = Build.PRODUCT.matches(".*_?sdk_?.*") ? "B3EEABB8EE11C2BE770B684D95219ECB"
					: getDeviceIdMD5(instance.context);
		}
		
		// A non-empty "testdevice" replaces whatever test list test mode built above.
		if (!json.get("testdevice").isNull()) {
			String devices = json.get("testdevice").getStringValue();
			// Ignore empty devices
			if (devices != null && devices.trim().length() != 0) {
				if (devices.equals("kGADSimulatorID")) {
					instance.testDeviceIds = new String[1];
					instance.testDeviceIds[0] = "B3EEABB8EE11C2BE770B684D95219ECB";
				}
				else {
					// Entries are not trimmed: "abc, def" yields "abc" and " def", the second with
					// its leading space.
					instance.testDeviceIds = devices.split(",");
				}
				for (int i = 0, n = instance.testDeviceIds.length; i < n; i++) {
					instance.log("device " + i  + ": " + instance.testDeviceIds[i]);
				}
			}
		}

		if (!json.get("gdpr").isNull()) {
			instance.gdprConsent = json.get("gdpr").getBooleanValue();
		}

		/**
		 * COPPA CONTROLS
		 */
		final JSON tagForChildDirectedTreatment = json.get("tag_for_child_directed_treatment");


		// Accepts either a boolean or an int value
		int coppaStatus = tagForChildDirectedTreatment.getBooleanValue()
				? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
				: tagForChildDirectedTreatment.getIntValue();

		// Test ids come from test mode or "testdevice" when either produced a list; otherwise the
		// single fixed id below is used.
		List<String> deviceIds;
		if (instance.testDeviceIds != null) {
			deviceIds = Arrays.asList(instance.testDeviceIds);
		} else {
			deviceIds = Collections.singletonList("F103CD17029743FC8941234375445D23");
		}

		RequestConfiguration requestConfiguration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(deviceIds)
						.setTagForChildDirectedTreatment(coppaStatus)
						.build();

		// The configuration is applied before initialize, so it is in place for the first request.
		MobileAds.setRequestConfiguration(requestConfiguration);

		MobileAds.initialize(instance.context);
		
		// Create listener
		instance.listener = new PluginAdMobListener();
		
		// Iterate and set the ads
		JSON ads = json.get("ads");
		// Each entry in "ads" maps an ad name to its definition, and entries with an unrecognised
		// type are skipped without being stored.
		for (Map.Entry<String, JSON> entry : ads.getObjectElements().entrySet()) {
			String key = entry.getKey();
			JSON value = entry.getValue();
			String type = value.get("type").getStringValue();
			if (!"banner".equalsIgnoreCase(type) && !"interstitial".equalsIgnoreCase(type) && !"rewarded_video".equalsIgnoreCase(type) && !"appopen".equalsIgnoreCase(type) && !"rewarded_interstitial".equalsIgnoreCase(type)) {
				instance.log("invalid ad type: " + type);
				continue;
			}
			
			// The defaults below are overwritten from the config right after; only "key" and the
			// integer sizes have no default line.
			AdInfo adInfo = new AdInfo();
			adInfo.type = "";
			adInfo.adUnitId = "";
			adInfo.alignment = "";
			adInfo.mediation = "";
			adInfo.loaded = false;
			adInfo.designedForFamilies = false;
			adInfo.loading = false;

			adInfo.key = key;
			adInfo.type = value.get("type").getStringValue();
			adInfo.adUnitId = value.get("id").getStringValue();
			adInfo.alignment = value.get("alignment").getStringValue();
			adInfo.width = value.get("width").getIntValue();
			adInfo.height = value.get("height").getIntValue();
			adInfo.designedForFamilies = value.get("is_designed_for_families").getBooleanValue();
			adInfo.mediation = value.get("mediation").getStringValue();
			
			instance.adInfos.put(key, adInfo);
			// With auto cache on, every accepted type takes the same cacheAd call, so each ad
			// starts loading as soon as it is registered.
			if (instance.autoCache) {
				if ("banner".equalsIgnoreCase(type)) {
					instance.cacheAd(key);
				} else if ("interstitial".equalsIgnoreCase(type)) {
					instance.cacheAd(key);
				} else if ("rewarded_video".equalsIgnoreCase(type)) {
					instance.cacheAd(key);
				} else if ("appopen".equalsIgnoreCase(type)) {
					instance.cacheAd(key);
				} else if ("rewarded_interstitial".equalsIgnoreCase(type)) {
					instance.cacheAd(key);
				}
			}
		}
		
		// Succeeds when at least one ad of a valid type was registered, whichever types they are.
		if (instance.adInfos.size() <= 0) {
			isOK = false;
			instance.log("both banner id and interstitial id are none, at least provide one");
		}
		else {
			isOK = true;
		}
		
		return isOK;
	}

	/**
	 * Show cached ads.
	 * 
	 * @param name ads name.
	 */
	public static void showAds(String name) {
		final PluginAdMob instance = getInstance();
		Cocos2dxActivity activity = (Cocos2dxActivity)instance.context;
		activity.runOnUiThread(new PluginAdMobTask(instance, name, 2));
	}

	/**
	 * Set application mute state that will apply to publisher's properties
	 * 
	 * @param muted A Boolean, true to mute the app or false to leave the app unmuted.
	 */
	public void setAppMuted(boolean muted) {
		// Applies to the whole SDK, not to one ad name.
		MobileAds.setAppMuted(muted);
	}
	
	/**
	 * Set application volume that will apply to publisher's properties.
	 *
	 * @param volume A Float. 1.0 is full volume, 0.0 is no volume.
	 */
	public void setAppVolume(float volume) {
		MobileAds.setAppVolume(volume);
	}

	/**
	 * Config if ads should be cached automatically.
	 * 
	 * Auto cache is enabled by default.
	 * 
	 * @param enabled Auto cache state.
	 */
	public void setAutoCache(boolean enabled) {
		this.autoCache = enabled;
	}

	/**
	 * Set cache automatically after seconds.
	 * 
	 * @param seconds Seconds to cache ads automatically after failed.
	 *     Default value is 0.
	 */
	public void setAutoCacheDelay(int seconds) {
		// Converts seconds to milliseconds, for example 3 seconds becomes 3000.
		this.autoCacheDelay = 1000 * seconds;
	}

	// Cache specified ads
	public final void cacheAd(String name) {
		// The loading check depends on the ad: a banner that already has a view asks the view, and
		// every other ad uses AdInfo.loading.
		boolean isLoading = false;

		// Banner ads report their loading state through their view
		BaseAdView bannerView = getBannerView(name);
		if(bannerView != null) {
			isLoading = bannerView.isLoading();
		}
		
		else {
			AdInfo adInfo = getAdInfo(name);
			if (adInfo != null) {
				isLoading = adInfo.loading;
			}
		}
		
		// Check for the loading state to avoid overwriting it
		if(isLoading) {
			log("cache name=" + name + " isLoading, avoid cache again.");
			return;	
		}
		
		Cocos2dxActivity activity = (Cocos2dxActivity) context;
		// Action code 1 is posted to the UI thread; unknown names still post, and getAdInfo only
		// logs them.
		activity.runOnUiThread(new PluginAdMobTask(this, name, 1));
	}

	// Schedule cache specified ads after time
	public final void scheduleCache(final String name) {
		// The name is added at most once, but the action is posted on every call, including each
		// repost from onResume.
		if (!pendingCaches.contains(name)) {
			pendingCaches.add(name);
		}
		Cocos2dxActivity activity = (Cocos2dxActivity) context;
		activity.runOnUiThread(new PluginAdMobTask(this, name, 0));
	}

	public final void cacheRewardedVideo(final String name) {
		// The AdMob adapter is the default target of the extras; a non-empty mediation value
		// replaces it.
		Class<?> adapter = AdMobAdapter.class;

		final AdInfo adInfo = getAdInfo(name);
		if (adInfo == null) {
			return;
		}
		
		AdRequest.Builder builder = new AdRequest.Builder();
		Bundle extras = new Bundle();
		try {
			if (adInfo.mediation.length() > 0) {
				String mediationName = adInfo.mediation;
				// Two short names are mapped to full adapter class names, and any other value is
				// loaded as a class name as written.
				if (mediationName.equalsIgnoreCase("chartboost")) {
					mediationName = "com.google.ads.mediation.chartboost.ChartboostAdapter";
				}
				else if (mediationName.equalsIgnoreCase("adcolony")) {
					mediationName = "com.jirbo.adcolony.AdColonyAdapter";
				}
				adapter = Class.forName(mediationName);
			}
		} catch (ClassNotFoundException e) {
			// An adapter class that cannot be found is logged, and the extras still go to the
			// default AdMob adapter.
			e.printStackTrace();
		}

		if (gdprConsent) {
			extras.putString("npa", "1");
		}
		if (adInfo.designedForFamilies) {
			extras.putBoolean("is_designed_for_families", true);
		}
		
		Log.d("AdMob", "RewardVideo extras=" + bundle2string(extras));
		builder.addNetworkExtrasBundle(adapter, extras);
		// Set before the load so cacheAd skips repeated requests. RewardedVideoLoadCallback clears it
		// on success or failure.
		adInfo.loading = true;
		// The context must be an Activity; RewardedVideoLoadCallback receives the outcome for this
		// name.
		RewardedAd.load((Activity)context, adInfo.adUnitId, builder.build(), new RewardedVideoLoadCallback(this, name));
	}

	/**
	 * Builds the request the same way as cacheRewardedVideo. RewardedInterstitialLoadCallback clears
	 * the loading flag.
	 */
	public final void cacheRewardedInterstitial(final String name) {
		Class<?> adapter = AdMobAdapter.class;
		
		final AdInfo adInfo = getAdInfo(name);
		if (adInfo == null) {
			return;
		}

		Bundle extras = new Bundle();
		AdRequest.Builder builder = new AdRequest.Builder();

		try {
			// Mediation is resolved exactly as in cacheRewardedVideo, falling back to the AdMob
			// adapter when the class is missing.
			if (adInfo.mediation.length() > 0) {
				String mediationName = adInfo.mediation;
				if (mediationName.equalsIgnoreCase("chartboost")) {
					mediationName = "com.google.ads.mediation.chartboost.ChartboostAdapter";
				}
				else if (mediationName.equalsIgnoreCase("adcolony")) {
					mediationName = "com.jirbo.adcolony.AdColonyAdapter";
				}
				adapter = Class.forName(mediationName);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		if (gdprConsent) {
			extras.putString("npa", "1");
		}
		if (adInfo.designedForFamilies) {
			extras.putBoolean("is_designed_for_families", true);
		}

		Log.d("AdMob","RewardedInterstitialAd extras=" + bundle2string(extras));
		builder.addNetworkExtrasBundle(adapter, extras);
		adInfo.loading = true;
		RewardedInterstitialAd.load((Activity)context, adInfo.adUnitId, builder.build(), new RewardedInterstitialLoadCallback(this, name));
	}

	public final void cacheInterstitial(final String name) {
		// Unlike the rewarded paths, there is no null check before adInfo is used, so the name
		// must already be registered by nativeInit.
		final AdInfo adInfo = getAdInfo(name);
		
		AdRequest.Builder builder = new AdRequest.Builder();
		Bundle extras = new Bundle();
		
		if (gdprConsent) {
			extras.putString("npa", "1");
		}
		if (adInfo.designedForFamilies) {
			extras.putBoolean("is_designed_for_families", true);
		}
		
		Log.d("AdMob", "Interstitial extras=" + bundle2string(extras));
		builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		// InterstitialLoadCallback clears this on load or on failure.
		adInfo.loading = true;
		InterstitialAd.load((Activity)context, adInfo.adUnitId, builder.build(), new InterstitialLoadCallback(this, name));
	}
	
	public final AdView createBanner(final String name) {
		// An existing view is reused: only the request below is rebuilt and reloaded, without new
		// layout or sizing.
		AdView bannerView = getBannerView(name);
		final AdInfo adInfo = getAdInfo(name);
		
		if (bannerView == null) {
			bannerView = new AdView((Activity)context);
			bannerView.setVisibility(View.GONE);
			bannerView.setAdListener(new BannerAdListener(this, name));
			
			int width = adInfo.width;
			int height = adInfo.height;
			
			AdSize adSize;
			
			if (width > 0 && height == 0) {
				DisplayMetrics displayMetrics = ((Activity)context).getResources().getDisplayMetrics();
				// Converts configured pixels to dp, for example width 1080 at density 2.75 gives
				// 392 dp for the adaptive banner.
				int screenWidthDP = (int)(width / displayMetrics.density);
				adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize((Activity)context, screenWidthDP);
			}
			else if (width == -1 && height == -1) {
				// For -1/-1 the banner width is the full display width converted to dp, for
				// example 1080 px at density 3.0 gives 360 dp.
				Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				int screenWidthDP = (int)(outMetrics.widthPixels / outMetrics.density);
				adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize((Activity)context, screenWidthDP);
			}
			else {
				// Non-positive sizes become the SDK's full-width or auto-height markers; for
				// example 0x0 gives FULL_WIDTH by AUTO_HEIGHT, and 320x50 stays 320x50.
				width = width > 0 ? width : AdSize.FULL_WIDTH;
				height = height > 0 ? height : AdSize.AUTO_HEIGHT; 
				adSize = new AdSize(width, height);
			}
			
			bannerView.setAdSize(adSize);
			bannerView.setAdUnitId(adInfo.adUnitId);

			Activity activity = (Activity)context;
			String alignment = adInfo.alignment;
			// Each new banner gets its own full-size RelativeLayout laid over the activity
			// content, which it is positioned inside.
			RelativeLayout containerLayout = new RelativeLayout(activity);
			ViewGroup.MarginLayoutParams containerParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			if (safeArea) {
				int[] safeInsets = Utils.getSafeInsets(activity);
				// The insets array is read in index order 1, 3, 2, 0 as the left, top, right and
				// bottom margins.
				containerParams.setMargins(safeInsets[1], safeInsets[3], safeInsets[2], safeInsets[0]);
			}
			activity.addContentView(containerLayout, containerParams);

			// Position the banner inside the container according to its alignment
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if ("top".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			else if ("bottom".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			else if ("right".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adParams.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			else if ("left".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				adParams.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			else if ("center".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			else if ("top_left".equalsIgnoreCase(alignment) || "left_top".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			else if ("top_right".equalsIgnoreCase(alignment) || "right_top".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			else if ("bottom_left".equalsIgnoreCase(alignment) || "left_bottom".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			else if ("bottom_right".equalsIgnoreCase(alignment) || "right_bottom".equalsIgnoreCase(alignment)) {
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			else {
				// Empty or unrecognised alignments fall back to top-centre, the same as "top".
				adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			containerLayout.addView(bannerView, adParams);
			// Keeping the container unfocusable leaves focus with the game view underneath.
			containerLayout.setFocusable(false);
		}
		
		// A fresh request is built and loaded on every call, so calling again on an existing
		// banner reloads it.
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		Bundle extras = new Bundle();
		if (gdprConsent) {
			extras.putString("npa", "1");
		}
		if (adInfo.designedForFamilies) {
			extras.putBoolean("is_designed_for_families", true);
		}
		Log.d("AdMob", "Banner extras=" + bundle2string(extras));
		adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

		AdRequest adRequest = adBuilder.build();
		bannerView.loadAd(adRequest);
		
		return bannerView;
	}

	/**
	 * Initialize instance before anything elses start.
	 */
	@Override
	public void init(Context context) {
		// Only the first call sets anything up; later calls on any object return early and leave
		// the first instance in place.
		if (instance != null) {
			return;
		}
		
		this.context = context;
		this.adInfos = new HashMap<>();
		this.bannerViews = new HashMap<>();
		this.interstitialAds = new HashMap<>();
		this.rewardedAds = new HashMap<>();
		this.rewardedInterstitialAds = new HashMap<>();
		// instance is assigned last, after every map exists, so getInstance never hands out an
		// object with null maps.
		instance = this;
	}

	public boolean isValidAppOpen(String name) {
		AdInfo adInfo = adInfos.get(name);
		// The comparison is case-sensitive, while nativeInit accepts types case-insensitively, so
		// a type written "AppOpen" returns false here.
		return (adInfo == null) ? false : adInfo.type.equals("appopen");
	}

	public boolean isValidRewardedInterstitial(String name) {
		AdInfo adInfo = adInfos.get(name);
		return (adInfo == null) ? false : adInfo.type.equals("rewarded_interstitial");
	}

	public final AdInfo getAdInfo(String name) {
		AdInfo adInfo = adInfos.get(name);
		if (adInfo == null) {
			// A missing name is only logged; callers get null and must check it themselves.
			log("not in sdkbox_config.json");
		}
		return adInfo;
	}
	
	/**
	 * Get banner view by ads name.
	 * 
	 * @param name Ads name.
	 * @return Banner view.
	 */
	public final AdView getBannerView(String name) {
		AdInfo adInfo = getAdInfo(name);
		if (adInfo == null) {
			return null;
		}
		
		// Only names registered in adInfos can find a banner, because the lookup goes through the
		// AdInfo key.
		return bannerViews.get(adInfo.key);
	}

	/**
	 * Get current instance.
	 * 
	 * @return PluginAdMob current instance.
	 */
	public static PluginAdMob getInstance() {
		// The first call builds an instance from the SDKWrapper context; init then stores it in
		// the static field.
		if (instance == null) {
			// init sets the static instance, so it must not be set before init runs.
			new PluginAdMob().init(SDKWrapper.getInstance().getContext());
		}
		return instance;
	}
	
	public static String getErrorMessage(PluginAdMob instance, int errorCode) {
		String errCodeStr = "";
		// The four known request error codes map to their constant names, and any other code gives
		// "UNKNOW ERROR".
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
				errCodeStr = "ERROR_CODE_INTERNAL_ERROR";
				break;
			}
			case AdRequest.ERROR_CODE_INVALID_REQUEST: {
				errCodeStr = "ERROR_CODE_INVALID_REQUEST";
				break;
			}
			case AdRequest.ERROR_CODE_NETWORK_ERROR: {
				errCodeStr = "ERROR_CODE_NETWORK_ERROR";
				break;
			}
			case AdRequest.ERROR_CODE_NO_FILL: {
				errCodeStr = "ERROR_CODE_NO_FILL";
				break;
			}
			default: {
				errCodeStr = "UNKNOW ERROR";
				break;
			}
		}
		return errCodeStr;
	}
	
	/**
	 * Produces text such as "Bundle{ npa => 1; }Bundle"; an empty bundle gives "Bundle{ }Bundle",
	 * and null gives "{}".
	 */
	public static String bundle2string(Bundle bundle) {
		if (bundle == null) {
			return "{}";
		}
		StringBuilder sb = new StringBuilder("Bundle{");
		for (String key : bundle.keySet()) {
			sb.append(" ").append(key).append(" => ").append(bundle.get(key)).append(";");
		}
		sb.append(" }Bundle");
		return sb.toString();
	}

	// Upper-case MD5 hex digest of the device's android id
	private static String getDeviceIdMD5(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String md5 = null;
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(deviceId.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps two zero-padded
				// digits: byte 0x0A becomes "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
			}
			md5 = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		// Upper-casing matches the hex case of the fixed ids used elsewhere in nativeInit.
		return md5.toUpperCase();
	}

	@Override
	public void onResume() {
		// bannerViews is null only when init never ran; in that case the maps are created here
		// instead of resuming anything.
		if (bannerViews != null) {
			for(Iterator<Map.Entry<String, AdView>> it = bannerViews.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, AdView> entry = it.next();
				AdView ad = entry.getValue();
				ad.resume();
			}
			// Pending names are posted again because onPause and onStop clear the handler's queue;
			// iterating the copy-on-write list is unaffected by scheduleCache adding to it.
			for (String name : pendingCaches) {
				scheduleCache(name);
			}
		}
		else {
			bannerViews = new HashMap<>();
			if(pendingCaches == null) {
				pendingCaches = new CopyOnWriteArrayList<String>();
			}
		}
	}
	
	@Override
	public void onPause() {
		// Assumes init has run, since bannerViews is dereferenced without a null check.
		for(Iterator<Map.Entry<String, AdView>> it = bannerViews.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, AdView> entry = it.next();
			AdView ad = entry.getValue();
			ad.pause();
		}
		if(handler != null) {
			// Dropping every queued callback cancels delayed caches, which stay in pendingCaches
			// for onResume to repost.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public void onDestroy() {
		for(Iterator<Map.Entry<String, AdView>> it = bannerViews.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, AdView> entry = it.next();
			AdView ad = entry.getValue();
			// Views are destroyed but left in bannerViews, so the map still holds them afterwards.
			ad.destroy();
		}
	}
	
	@Override
	public void onStop() {
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Nothing to do on start.
	 */
	@Override
	public void onStart() {
	}

	/**
	 * Activity results are not used by this plugin.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Back presses are not handled here.
	 */
	@Override
	public void onBackPressed() {
	}
}
