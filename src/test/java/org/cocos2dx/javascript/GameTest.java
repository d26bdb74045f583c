package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the system does, and reads what it told the game's scripts and analytics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    static LifecycleRegistry process() {
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    /**
     * The system makes the manifest's providers at a process start, Robolectric does not; the first
     * activity then brings the process to the foreground.
     */
    static AppActivity launch() {
        Robolectric.setupContentProvider(InitializationProvider.class, "org.cocos2dx.javascript.androidx-startup");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        process().setCurrentState(Lifecycle.State.RESUMED);
        idle();
        return activity;
    }

    /**
     * ProcessLifecycleOwner is one for the JVM and Robolectric does not reset it: each test ends
     * its process, so that the next one starts in the background as a new process does.
     */
    @After
    public void endProcess() {
        process().removeObserver((MyApplication) RuntimeEnvironment.getApplication());
        process().setCurrentState(Lifecycle.State.CREATED);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static int count(List<String> lines, String part) {
        int count = 0;
        for (String line : lines) {
            if (line.contains(part)) {
                count++;
            }
        }
        return count;
    }

    static List<String> scripts() {
        return log(Cocos2dxJavascriptJavaBridge.TAG);
    }

    static List<String> events() {
        return log(FirebaseAnalytics.TAG);
    }
}
