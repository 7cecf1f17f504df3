// Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is not served here). An anchored
// adaptive banner is 50 dp high, 90 dp from a width of 728 dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// The heights are fixed here, while the SDK works out the height from the device and
		// width.
		return new AdSize(width, width >= 728 ? 90 : 50);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
