// Stand-in for com.google.android.gms.common.api.GoogleApiClient (play-services-base, which cannot come
// in: its internal.base.zak clashes with the app's own class). Only the listener interface is used.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
