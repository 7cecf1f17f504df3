/*
 * Holds one process-wide instance, built when the class loads. init stores the context and
 * rebuilds the list of services. Every lifecycle method then loops over that list in the order the
 * services were added and calls the same-named SDKClass method.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;

import com.ralbebex.plugin.PluginAdMob;

import org.cocos2dx.javascript.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game's activity and its SDK services, and forwards the activity's lifecycle calls to
 * the services.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    /**
     * Null until init runs; getContext returns that null before then.
     */
    private Context context = null;
    private final List<SDKClass> sdkClasses = new ArrayList<SDKClass>();

    public static SDKWrapper getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the activity, then creates the services, which take it as their context.
     */
    public void init(Context context) {
        this.context = context;
        // Cleared first, so a second init, as when the activity is created again, does not
        // register PluginAdMob twice.
        sdkClasses.clear();
        sdkClasses.add(PluginAdMob.getInstance());
    }

    public void onResume() {
        // Before init the list is empty, and every loop here does nothing.
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStop();
        }
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }
}
