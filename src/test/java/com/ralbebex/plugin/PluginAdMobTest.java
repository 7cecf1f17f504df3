/*
 * Builds AppActivity under Robolectric, which registers PluginAdMob through SDKWrapper, then
 * drives the plugin only through its static calls. Outcomes are read back from the log: each event
 * that reaches the game is logged under the tag Cocos2dxJavascript as an onAdMobEvent(...) script,
 * and events() turns those scripts into short strings. Loads answer as posted work on the main
 * looper, so availability changes only after idle() or a timed idle.
 */
package com.ralbebex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ralbebex.AppConfigure;

import org.cocos2dx.javascript.AppActivity;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the game's activity, then calls PluginAdMob's static methods as the game's script does. */
@RunWith(RobolectricTestRunner.class)
public class PluginAdMobTest {
	/**
	 * Five ads: one of each kind plus 'e', an interstitial with an empty unit id, whose loads the
	 * tests expect to fail with ERROR_CODE_INVALID_REQUEST.
	 */
	private static final String FOUR_KINDS = "'b':{'type':'banner','id':'unit-b'},'i':{'type':'interstitial','id':'unit-i'},"
			+ "'r':{'type':'rewarded_video','id':'unit-r'},'ri':{'type':'rewarded_interstitial','id':'unit-ri'},"
			+ "'e':{'type':'interstitial','id':''}";

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		// Static state survives between tests. Without this reset, an instance bound to an earlier
		// test's activity would be reused, along with its flags and recorded requests.
		PluginAdMob.instance = null;
		PluginAdMob.testMode = false;
		PluginAdMob.safeArea = false;
		AdServer.requests.clear();
		// setup() runs create, start and resume, so SDKWrapper.init has registered the plugin
		// before any test body runs.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/** nativeInit with {"android":{"AdMob": admob}}, written with single quotes. */
	private static boolean init(String admob) {
		// For example, init("{'ads':{}}") sends {"android":{"AdMob":{"ads":{}}}}.
		return PluginAdMob.nativeInit(("{'android':{'AdMob':" + admob + "}}").replace('\'', '"'));
	}

	/** Lets the posted work, such as the loads' answers, run. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The events the game got for an ad: type code, then message, currency and amount where given. */
	private static List<String> events(String name) {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascript")) {
			String script = item.msg;
			assertTrue(script, script.startsWith("onAdMobEvent(") && script.endsWith(");"));
			// The 13 characters cut from the front are onAdMobEvent( and the 2 cut from the end
			// are );, which leaves the JSON object passed to the game.
			JSONObject event = (JSONObject) JSONValue.parse(script.substring(13, script.length() - 2));
			if (!name.equals(event.get("name"))) {
				continue;
			}
			String text = String.valueOf(event.get("type"));
			// An empty message adds nothing, so a plain load event reads "4" with no trailing
			// space.
			if (event.get("message") != null && !"".equals(event.get("message"))) {
				text += " " + event.get("message");
			}
			if (event.get("currency") != null) {
				// A reward reads as type, currency and amount, such as "6 coins 10.0".
				text += " " + event.get("currency") + " " + event.get("amount");
			}
			events.add(text);
		}
		return events;
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				logs.add(item.msg);
			}
		}
		return logs;
	}

	@Test
	public void startCreatesThePluginWithTheActivity() {
		assertSame(activity, PluginAdMob.instance.context);
	}

	@Test
	public void nativeInitKeepsAndLoadsTheConfiguredAds() {
		assertTrue(init("{'ads':{'b':{'type':'banner','id':'unit-b'},'i':{'type':'interstitial','id':'unit-i'}}}"));
		// Still false before idle(): the load has been requested, but its answer has not run yet.
		assertFalse(PluginAdMob.isAdsAvailable("i"));
		idle();
		assertEquals(Collections.singletonList("4"), events("b"));
		assertEquals(Collections.singletonList("4"), events("i"));
	}

	@Test
	public void nativeInitRefusesBadJsonAndConfigsWithoutAUsableAd() {
		// Cut-off JSON, a top-level array, a config without android.AdMob, and a config whose only
		// ad has an unknown type all make nativeInit return false.
		assertFalse(PluginAdMob.nativeInit("{'android':"));
		assertFalse(PluginAdMob.nativeInit("[]"));
		assertFalse(PluginAdMob.nativeInit("{}"));
		assertFalse(init("{'ads':{'x':{'type':'video','id':'unit-x'}}}"));
		assertFalse(PluginAdMob.isAdsAvailable("x"));
	}

	@Test
	public void cachedAdsBecomeAvailableWhenTheirLoadAnswers() {
		// Set before nativeInit so that init requests nothing; the empty AdServer.requests below
		// shows that no load was sent.
		PluginAdMob.getInstance().setAutoCache(false);
		assertTrue(init("{'ads':{" + FOUR_KINDS + "}}"));
		idle();
		assertTrue(AdServer.requests.isEmpty());
		for (String name : Arrays.asList("b", "i", "r", "ri", "e")) {
			PluginAdMob.cacheAds(name);
			assertFalse(name, PluginAdMob.isAdsAvailable(name));
		}
		PluginAdMob.cacheAds("unknown");
		idle();
		for (String name : Arrays.asList("b", "i", "r", "ri")) {
			assertTrue(name, PluginAdMob.isAdsAvailable(name));
		}
		// 'e' has an empty unit id, so its load fails and it stays unavailable with one failure
		// event.
		assertFalse(PluginAdMob.isAdsAvailable("e"));
		assertEquals(Collections.singletonList("2 ERROR_CODE_INVALID_REQUEST"), events("e"));
		assertFalse(PluginAdMob.isAdsAvailable("unknown"));
	}

	@Test
	public void shownAdsReachTheGameAndFullScreenOnesAreUsedUp() {
		init("{'ads':{" + FOUR_KINDS + "}}");
		idle();
		AdView banner = PluginAdMob.instance.getBannerView("b");
		assertEquals(View.GONE, banner.getVisibility());
		// 'unknown' is included to check that showing an unconfigured name does not throw.
		for (String name : Arrays.asList("b", "i", "r", "ri", "e", "unknown")) {
			PluginAdMob.showAds(name);
		}
		assertEquals(View.VISIBLE, banner.getVisibility());
		// No idle() runs after showAds, so every event after the load's, including the reward for
		// rewarded kinds, must arrive during the showAds calls.
		assertEquals(Arrays.asList("4", "5", "1"), events("i"));
		assertEquals(Arrays.asList("4", "5", "6 coins 10.0", "1"), events("r"));
		assertEquals(Arrays.asList("4", "5", "6 coins 10.0", "1"), events("ri"));
		assertEquals(Collections.singletonList("2 ERROR_CODE_INVALID_REQUEST"), events("e"));
		// Showing uses up the full-screen ads: each stays unavailable until cacheAds and idle()
		// load it again, as checked for 'r' below.
		for (String name : Arrays.asList("i", "r", "ri")) {
			assertFalse(name, PluginAdMob.isAdsAvailable(name));
		}
		PluginAdMob.cacheAds("r");
		idle();
		assertTrue(PluginAdMob.isAdsAvailable("r"));
	}

	@Test
	public void hideAdsHidesABannerAndOnlyLogsOtherKinds() {
		init("{'ads':{'b':{'type':'banner','id':'unit-b'},'i':{'type':'interstitial','id':'unit-i'}}}");
		idle();
		PluginAdMob.showAds("b");
		// Hiding a banner sets it GONE; hiding any other kind only logs and leaves the ad
		// available.
		PluginAdMob.hideAds("b");
		PluginAdMob.hideAds("i");
		assertEquals(View.GONE, PluginAdMob.instance.getBannerView("b").getVisibility());
		assertEquals(Collections.singletonList("unsupport to hide i"), logs("AdMob", "unsupport"));
		assertTrue(PluginAdMob.isAdsAvailable("i"));
	}

	@Test
	public void bannersArePlacedByAlignmentSizeAndSafeArea() {
		// A display cutout 80 px high at the top of the screen.
		ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
		root.getInsetsController().getState().setDisplayCutout(
				new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 200, 80), null, null));
		// With forceConstruct true, getWindowInsets rebuilds the root's cached insets, so the
		// cutout set above is in place before nativeInit runs with safearea on.
		ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ReflectionHelpers.ClassParameter.from(boolean.class, true));

		// 'b' gives width 0 and height 50; 't' gives only an alignment.
		init("{'safearea':true,'ads':{'b':{'type':'banner','id':'unit-b','alignment':'bottom','width':0,'height':50},"
				+ "'t':{'type':'banner','id':'unit-t','alignment':'top_right'}}}");
		AdView bottom = PluginAdMob.instance.getBannerView("b");
		int[] rules = ((RelativeLayout.LayoutParams) bottom.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		// A width of 0 becomes AdSize.FULL_WIDTH, while the given height is kept.
		assertEquals(AdSize.FULL_WIDTH, bottom.getAdSize().getWidth());
		assertEquals(50, bottom.getAdSize().getHeight());
		ViewGroup.MarginLayoutParams container = (ViewGroup.MarginLayoutParams) ((View) bottom.getParent()).getLayoutParams();
		// With safearea on, the banner's container gets the cutout's 80 px as a top margin even
		// though this banner is aligned to the bottom.
		assertEquals(80, container.topMargin);
		assertEquals(0, container.bottomMargin);

		rules = ((RelativeLayout.LayoutParams) PluginAdMob.instance.getBannerView("t").getLayoutParams()).getRules();
		// top_right sets both ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT and no horizontal centering.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
	}

	@Test
	public void failedLoadsAreTriedAgainAfterTheAutoCacheDelayWhileResumed() {
		// Set before nativeInit; with a delay of 5, the test expects each retry 5 seconds after
		// the previous failure.
		PluginAdMob.getInstance().setAutoCacheDelay(5);
		init("{'ads':{'e':{'type':'interstitial','id':''}}}");
		idle();
		assertEquals(1, events("e").size());
		// Timeline: the failure at start gives 1 event, and after 4 more seconds there is still 1.
		// At the 5th second the retry fails again, giving 2.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(1, events("e").size());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(2, events("e").size());

		// While paused, 10 seconds pass with no retry; after resume, a retry comes 5 seconds
		// later, giving 3.
		controller.pause();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(2, events("e").size());
		controller.resume();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(3, events("e").size());
	}

	@Test
	public void withoutAnAutoCacheDelayAFailedLoadIsNotTriedAgain() {
		init("{'ads':{'e':{'type':'interstitial','id':''}}}");
		idle();
		// Without setAutoCacheDelay, a whole minute passes with only the first failure.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(1, events("e").size());
	}

	@Test
	public void nativeInitSettingsReachTheSdkAndItsRequests() {
		// The device's own id, which test mode hashes.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		// 'testdevice' is split on commas into the SDK's list, 'gdpr' puts npa "1" into the
		// request's AdMob extras, and a true tag becomes TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE.
		init("{'test':true,'testdevice':'dev-a,dev-b','gdpr':true,'tag_for_child_directed_treatment':true,"
				+ "'ads':{'i':{'type':'interstitial','id':'unit-i'}}}");
		RequestConfiguration configuration = MobileAds.getRequestConfiguration();
		assertEquals(Arrays.asList("dev-a", "dev-b"), configuration.getTestDeviceIds());
		assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
		assertEquals("1", AdServer.requests.get("unit-i").getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

		// A new plugin object is made before the second config, so nothing from the first carries
		// over.
		PluginAdMob.instance = null;
		PluginAdMob.getInstance();
		init("{'test':true,'tag_for_child_directed_treatment':-1,'ads':{'i':{'type':'interstitial','id':'unit-i'}}}");
		configuration = MobileAds.getRequestConfiguration();
		// Without 'testdevice', the list holds the single id that test mode derives from the
		// ANDROID_ID set above.
		assertEquals(Collections.singletonList("40B8C296D7CB3D7A17B77AB9F3AFAEAE"), configuration.getTestDeviceIds());
		// A tag value of -1 reaches the SDK as -1, and without 'gdpr' the npa key is absent.
		assertEquals(-1, configuration.getTagForChildDirectedTreatment());
		assertFalse(AdServer.requests.get("unit-i").getNetworkExtrasBundle(AdMobAdapter.class).containsKey("npa"));
	}

	@Test
	public void activityLifecyclePausesResumesAndDestroysTheBanners() {
		init("{'ads':{'b':{'type':'banner','id':'unit-b'}}}");
		idle();
		// setup() resumed the activity before init made the banner, so the first banner line is a
		// pause; stop logs nothing for banners.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("banner paused: unit-b", "banner resumed: unit-b", "banner paused: unit-b",
				"banner destroyed: unit-b"), logs("Ads", "banner"));
	}

	@Test
	public void appConfigureGivesTheRunningApplicationOrTheConfiguredOne() {
		// AppConfigure.application is static. It is cleared first so that getContext falls back to
		// Robolectric's application, and cleared again at the end so later tests start from null.
		AppConfigure.application = null;
		assertSame(RuntimeEnvironment.getApplication(), AppConfigure.getContext());
		Application configured = new Application();
		AppConfigure.configure(configured);
		assertSame(configured, AppConfigure.getApplication());
		AppConfigure.application = null;
	}
}
