// Stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here. It is a plain
// Activity, and a task for the GL thread runs on the main thread instead.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
