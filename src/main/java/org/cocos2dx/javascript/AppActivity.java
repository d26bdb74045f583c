/*
 * The launcher activity runs each lifecycle step of the Cocos2dx base class first and then
 * forwards it to ApiForJs. onCreate also initialises MyFirebaseMessage.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: starts the Java side of the game and hands its lifecycle on to ApiForJs.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiForJs.init(this);
        MyFirebaseMessage.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiForJs.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApiForJs.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiForJs.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ApiForJs.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With the web overlay open, back closes the overlay. Otherwise back is handed to the game
        // script, and the base class's default back handling is skipped.
        if (ApiForJs.isWebView()) {
            ApiForJs.exitGameBox();
        } else {
            ApiForJs.pressBack();
        }
    }
}
