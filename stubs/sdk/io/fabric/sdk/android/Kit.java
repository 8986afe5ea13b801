// Stand-in for io.fabric.sdk.android.Kit (Fabric; not on Maven Central): a component that Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {

    Context context;

    public Context getContext() {
        return context;
    }

    protected abstract Result doInBackground();
}
