// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid; every release on Maven Central
// is AndroidX). The token is made on the device the first time it is asked for (no server to issue
// one) and kept in the app's shared preferences until deleteInstanceId() clears it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String STORE = "com.google.android.gms.appid";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Completes with the device's token. */
    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public synchronized String getToken() {
        SharedPreferences store = store();
        String token = store.getString("token", null);
        if (token == null) {
            token = random(8) + ":" + random(105);
            store.edit().putString("token", token).apply();
        }
        return token;
    }

    /** Forgets the token; the next getToken() makes a new one. */
    public synchronized void deleteInstanceId() throws java.io.IOException {
        store().edit().remove("token").apply();
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // The real SDK gets the application from FirebaseApp, which its content provider sets up at start.
    private static SharedPreferences store() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
