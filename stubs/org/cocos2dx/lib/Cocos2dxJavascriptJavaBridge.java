// Stand-in for the Cocos2d-x engine's Java-to-script bridge (the engine is a host, not served
// here). There is no script engine here, so the script is written to the log under the tag
// "Cocos2dxJavascript", showing what the game would get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static int evalString(String value) {
		Log.i("Cocos2dxJavascript", value);
		return 0;
	}
}
