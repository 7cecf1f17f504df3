// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (the SDK is not served here).
// It logs what the app sets under the SDK's tag "Ads"; its version is 0.0.0.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
	private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

	private MobileAds() {
	}

	public static void initialize(Context context) {
		Log.i("Ads", "initialized for " + context.getPackageName());
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		requestConfiguration = configuration;
	}

	public static RequestConfiguration getRequestConfiguration() {
		return requestConfiguration;
	}

	/**
	 * Muting and volume are only logged here, while the SDK applies them to ad audio.
	 */
	public static void setAppMuted(boolean muted) {
		Log.i("Ads", "app muted: " + muted);
	}

	public static void setAppVolume(float volume) {
		Log.i("Ads", "app volume: " + volume);
	}

	public static VersionInfo getVersion() {
		return new VersionInfo(0, 0, 0);
	}
}
