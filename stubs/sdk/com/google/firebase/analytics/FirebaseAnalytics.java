// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics; not on Maven
// Central at a support-library version): logs the screen being shown (no analytics server here).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Only logs the screen in this stub, unlike the real SDK, which records a screen_view analytics
 * event.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i("FirebaseAnalytics", "screen_view " + (screenName != null ? screenName : screenClass) + " (" + screenClass + ")");
    }
}
