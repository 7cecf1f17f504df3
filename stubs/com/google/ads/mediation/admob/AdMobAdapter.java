// Stand-in for the Google Mobile Ads SDK's AdMob adapter (the SDK is not served here): requests
// name it as the network whose extras they carry.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
