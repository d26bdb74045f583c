/*
 * Launches the app and calls ApiForJs, MyFirebaseMessage and ServerTa directly. It checks what the
 * user would see (overlay and banner visibility, dialogs, notifications, started intents) and the
 * script calls that come back. The overlay and banner helpers rely on the layout order under the
 * content view.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

public class AppJobsTest extends GameTest {

    private static View overlay(AppActivity activity) {
        // The web overlay is the first child of the content view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the first child of the content view's second child.
        return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void backKeyClosesTheWebOverlayElseTellsTheScript() {
        AppActivity activity = launch();
        ApiForJs.openWebView("https://example.com/");
        idle();

        // With the overlay open, back only closes it and brings the banner back; no script hears
        // of it.
        activity.onBackPressed();
        idle();
        assertFalse(ApiForJs.isWebView());
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertTrue(scripts().isEmpty());

        // With nothing open, back reaches the script.
        activity.onBackPressed();
        assertEquals(List.of("PlatformMgr&&PlatformMgr._onPressBack&&PlatformMgr._onPressBack();"), scripts());
    }

    @Test
    public void exitGameFinishesTheActivity() {
        AppActivity activity = launch();
        ApiForJs.exitGame();
        idle(); // not past the 500 ms after which onFinish ends the process
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webOverlayLoadsTheUrlOverTheBannerAndItsBackViewClosesIt() {
        AppActivity activity = launch();
        // Opening the overlay hides a banner that was shown and restores it on close.
        ApiForJs.showBanner();
        ApiForJs.openWebView("https://example.com/box");
        idle();
        assertTrue(ApiForJs.isWebView());
        assertEquals(View.VISIBLE, overlay(activity).getVisibility());
        assertEquals(View.GONE, banner(activity).getVisibility());
        WebView webView = overlay(activity).findViewById(R.id.gameWebView);
        assertEquals("https://example.com/box", shadowOf(webView).getLastLoadedUrl());

        // The overlay's own back view closes it just as the back key does.
        overlay(activity).findViewById(R.id.tv_back).performClick();
        idle();
        assertFalse(ApiForJs.isWebView());
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void shareOpensAChooserAndReportsTheChosenApp() throws Exception {
        AppActivity activity = launch();
        ComponentName chosen = new ComponentName("com.chat.app", "com.chat.app.ShareActivity");

        ApiForJs.shareToFriends("Come play", "https://example.com/game", "Beat my score");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Come play", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the message, a space and a newline, then the link.
        assertEquals("Beat my score \nhttps://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));

        // A broadcast sent straight to the receiver's action with token 0 reports nothing; only
        // the result that the chooser itself sends back counts.
        String action = activity.getPackageName() + "/" + ApiForJs.ShareReceiver.class.getName() + "_ACTION";
        activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName())
                .putExtra("receiver_token", 0).putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen));
        idle();
        assertTrue(scripts().isEmpty());

        ApiForJs.shareToFriends("Come play", "https://example.com/game", "Beat my score");
        chooser = shadowOf(activity).getNextStartedActivity();
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // This stands in for the user picking an app in the chooser. The script receives the
        // chosen component flattened to package/class.
        sender.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null);
        idle();
        assertEquals(List.of("window.PlatformMgr && PlatformMgr.share_success && "
                + "PlatformMgr.share_success(\"com.chat.app/com.chat.app.ShareActivity\")"), scripts());
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() {
        AppActivity activity = launch();
        ApiForJs.vibrate(120);
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void uidIsAUuidMadeOnce() {
        launch();
        String uid = ApiForJs.getUid();
        // Round-tripping through UUID.fromString checks that the value is a UUID in canonical
        // form.
        assertEquals(uid, UUID.fromString(uid).toString());
        assertEquals(uid, ApiForJs.getUid());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void dpiIsTheRealScreenHeightInPixels() {
        // 640dp at xhdpi, which is 2 pixels per dp, gives 1280 pixels.
        assertEquals(1280, ApiForJs.getDpi(launch()));
    }

    @Test
    public void adTypeIsStoredAsSdkType() {
        AppActivity activity = launch();
        ApiForJs.upGuGeAdType(3);
        // The value is stored as sdkType in the userInfo preferences.
        assertEquals(3, activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("sdkType", 0));
    }

    @Test
    public void tipNotificationOpensTheGameAndTheNextStartClearsIt() {
        AppActivity activity = launch();
        MyFirebaseMessage message = MyFirebaseMessage.getInstance();
        message.sendTipsNotificaction(activity, "Daily gift", "Your reward is waiting");

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("org.cocos2dx.javascript", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("org.cocos2dx.javascript"));
        assertEquals("Daily gift", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your reward is waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification opens AppActivity with the tips-click extra set.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(MyFirebaseMessage.INTENT_CLICK_TIPS, false));

        // The next start clears posted notifications and stores the current time in seconds as
        // usedtime; the delta of 2 allows for the seconds that pass meanwhile.
        message.init(activity);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(System.currentTimeMillis() / 1000, message.getLongMsg(activity, "usedtime", 0), 2);
    }

    @Test
    public void scriptBridgeQuotesAndEscapesStrings() {
        AppActivity activity = launch();
        // In the first call, the quote, backslash and newline of the text come out escaped inside
        // double quotes, while the number and boolean arguments pass unquoted. The second call,
        // with a null context, leaves no script at all.
        ServerTa.evalString(activity, "onAd", "say \"hi\"\\\n", 3, true);
        ServerTa.evalString(null, "onAd", "lost");

        assertEquals(List.of("window.PlatformMgr && PlatformMgr.onAd && PlatformMgr.onAd(\"say \\\"hi\\\"\\\\\\n\", 3, true)"),
                scripts());
    }
}
