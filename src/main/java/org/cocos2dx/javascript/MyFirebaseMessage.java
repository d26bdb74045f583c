/*
 * Posts a single, replaceable tips notification that reopens AppActivity, and records an app use
 * time in private preferences. A lazily created shared instance, obtained through getInstance,
 * provides two operations. init stores the current time in seconds under usedtime and removes any
 * posted tips notification. sendTipsNotificaction builds the notification and posts it.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessage {
    private static MyFirebaseMessage message;
    /**
     * One fixed ID means each new tips notification replaces the previous one, and
     * clearNotification removes that same one.
     */
    private final int Notification_TIPS_ID = 10001;
    public static String INTENT_CLICK_TIPS = "CLICK_TIPS";
    private final String PREFERENCE_MESSAGE_FILE_NAME = "FireTextMessage";

    private SharedPreferences getMessageSP(Context context) {
        return context.getSharedPreferences(PREFERENCE_MESSAGE_FILE_NAME, Context.MODE_PRIVATE);
    }

    private void setLongMsg(Context context, String key, long value) {
        // commit writes synchronously before returning, unlike apply.
        getMessageSP(context).edit().putLong(key, value).commit();
    }

    public long getLongMsg(Context context, String key, long defvalue) {
        return getMessageSP(context).getLong(key, defvalue);
    }

    private void clearNotification(Context cxt) {
        NotificationManager mgr = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(Notification_TIPS_ID);
    }

    public MyFirebaseMessage() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MyFirebaseMessage getInstance() {
        if (message == null)
            message = new MyFirebaseMessage();
        return message;
    }

    public void init(Context cxt) {
        // Stored in seconds, not milliseconds: for example, 1234567 ms becomes 1234.
        setLongMsg(cxt, "usedtime", System.currentTimeMillis() / 1000);
        clearNotification(cxt);
    }

    public void sendTipsNotificaction(Context cxt, String title, String msg) {
        Intent intent = new Intent(cxt, AppActivity.class);
        // The CLICK_TIPS extra, set to true, is carried to AppActivity when the notification is
        // tapped.
        intent.putExtra(INTENT_CLICK_TIPS, true);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one pending intent and refreshes its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(cxt, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mgr = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(cxt, cxt.getPackageName());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(cxt.getResources(), R.mipmap.ic_launcher));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(msg);
        mBuilder.setTicker(msg);
        mBuilder.setWhen(0);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        // From Android O a channel must exist before notify; its ID is the package name, which
        // matches the builder's channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(cxt.getPackageName(), cxt.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            mgr.createNotificationChannel(channel);
        }
        mgr.notify(Notification_TIPS_ID, notification);
    }

}
