/*
 * Asserts nothing and only prints. The field printed remembers how many Cocos2dxJavascript log
 * items were already shown, so each printEvents call runs the main looper's posted work and then
 * prints just the scripts added since the previous call.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbebex.plugin.JSON;
import com.ralbebex.plugin.PluginAdMob;

import org.json.simple.parser.JSONParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * The start: mvn -q test -Dtest=GameExample -Dconfig=FILE. Under Robolectric it starts the game's
 * activity, then plays the game script's part: nativeInit with the file's config, then for each ad
 * isAdsAvailable, showAds (and hideAds for a banner), printing the events the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private int printed = 0;

    /** Lets the posted work run, then prints the scripts that reached the game since the last call. */
    private void printEvents() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag("Cocos2dxJavascript");
        for (; printed < scripts.size(); printed++) {
            System.out.println("    game got: " + scripts.get(printed).msg);
        }
    }

    @Test
    public void play() throws Exception {
        // Without -Dconfig, the file admob-config.json is read relative to the working directory.
        String file = System.getProperty("config", "admob-config.json");
        String config = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // Built before nativeInit, since AppActivity.onCreate is where SDKWrapper registers
        // PluginAdMob.
        Robolectric.buildActivity(AppActivity.class).setup();

        System.out.println("nativeInit(" + file + "): " + PluginAdMob.nativeInit(config));
        printEvents();
        // The config is parsed a second time here only to list the ads. If android.AdMob.ads is
        // missing, the JSON chain ends in a null value and the loop below prints nothing.
        JSON ads = JSON.initializeFromObject(new JSONParser().parse(config)).get("android").get("AdMob").get("ads");
        // json-simple's JSONObject is a HashMap, so the ads come in hash order, not file order;
        // the LinkedHashMap in getObjectElements only keeps that order.
        for (Map.Entry<String, JSON> ad : ads.getObjectElements().entrySet()) {
            String name = ad.getKey();
            // An ad without a type gives "", so it is not treated as a banner.
            String type = ad.getValue().get("type").getStringValue();
            System.out.println(name + " (" + type + "): isAdsAvailable "
                    + PluginAdMob.isAdsAvailable(name));
            System.out.println("  showAds(" + name + ")");
            PluginAdMob.showAds(name);
            printEvents();
            if ("banner".equals(type)) {
                System.out.println("  banner shown: " + (PluginAdMob.getInstance().getBannerView(name).isShown()));
                PluginAdMob.hideAds(name);
                System.out.println("  hideAds(" + name + "), banner shown: " + PluginAdMob.getInstance().getBannerView(name).isShown());
            }
        }
    }
}
