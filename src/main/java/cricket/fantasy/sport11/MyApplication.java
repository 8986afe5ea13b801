/*
 * Sets up process-wide services at app start and gives static access to the application context
 * and the analytics tracker. attachBaseContext installs MultiDex before onCreate runs. onCreate
 * then starts crash reporting, stores the context, initializes the analytics trackers and app
 * setup, and computes key hashes. sendScreenView only works after onCreate has stored appContext
 * and initialized AnalyticsTrackers.
 */
package cricket.fantasy.sport11;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import unnamed.AnalyticsTrackers;
import unnamed.AppSetup;
import unnamed.KeyHashHelper;

public class MyApplication extends Application {


    /**
     * Null until onCreate assigns it; getAppContext returns it as is.
     */
    public static Context appContext;
    private static MyApplication instance;

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    public static synchronized Tracker getDefaultTracker() {
        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    public static void sendScreenView(String str) {
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName(str);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        GoogleAnalytics.getInstance(MyApplication.getAppContext()).dispatchLocalHits();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        MyApplication.appContext = getApplicationContext();
        instance = this;
        // initialize must come before getInstance; the get call that follows creates the app
        // tracker up front.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        AppSetup.initialize(this);

        try {
            KeyHashHelper keyHashHelper = new KeyHashHelper(this);
            keyHashHelper.getKeyHashes();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
