package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides when to ask for a rating and opens the store page. Its state lies in the app's
 * SharedPreferences, so it lasts across starts and every instance shares it.
 */
public class RateItem {
    private static final String PREFERENCES = "RateItem";
    private static final String KEY_RATED = "rated";
    private static final String KEY_LAST_SHOW = "lastShowTime";
    private static final long SHOW_INTERVAL = 24 * 3600 * 1000L;

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * False once the user rated; otherwise true at most once in 24 hours, the first call included.
     */
    public boolean isTimeToShow(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp.getBoolean(KEY_RATED, false)) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (sp.contains(KEY_LAST_SHOW) && now - sp.getLong(KEY_LAST_SHOW, 0) < SHOW_INTERVAL) {
            return false;
        }
        sp.edit().putLong(KEY_LAST_SHOW, now).commit();
        return true;
    }

    /**
     * Opens this app's page in the store and records that the user rated.
     */
    public void clickRate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        getPreferences(context).edit().putBoolean(KEY_RATED, true).commit();
    }

    /**
     * data is the star score the user gave, or "" when no score was asked: only five stars, or no
     * score, go on to the store; a lower score leaves the prompt to come again.
     */
    public void clickRate(Context context, String data) {
        if (TextUtils.isEmpty(data) || "5".equals(data)) {
            clickRate(context);
        }
    }
}
