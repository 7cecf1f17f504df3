/*
 * All hooks are empty rather than abstract, so a service that overrides none of them ignores every
 * call. Being abstract only stops the base class itself from being created.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the game's SDK services. SDKWrapper creates each service, hands it the activity in
 * init and forwards the activity's lifecycle calls; a service overrides the calls it needs.
 */
public abstract class SDKClass {
    public void init(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }
}
