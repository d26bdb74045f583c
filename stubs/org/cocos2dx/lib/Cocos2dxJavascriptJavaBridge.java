// Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so every
// script handed to the game is written to the log under one tag, where it can be seen.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
