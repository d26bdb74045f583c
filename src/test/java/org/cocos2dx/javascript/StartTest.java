/*
 * Launches the game activity and checks what it sets up: the application class; a hidden overlay
 * holding the game WebView as the first content child; a frame as the second child, holding a
 * hidden AdView banner; and a positive usedtime value stored through MyFirebaseMessage.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {

    @Test
    public void startRunsApiForJsInit() {
        AppActivity activity = launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = content.getChildAt(0);
        assertTrue(overlay.findViewById(R.id.gameWebView) instanceof WebView);
        assertEquals(View.GONE, overlay.getVisibility());
        ViewGroup bannerFrame = (ViewGroup) content.getChildAt(1);
        assertTrue(bannerFrame.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, bannerFrame.getChildAt(0).getVisibility());
        assertTrue(MyFirebaseMessage.getInstance().getLongMsg(activity, "usedtime", 0) > 0);
    }
}
