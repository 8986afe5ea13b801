// Stand-in for io.fabric.sdk.android.Fabric (Fabric; not on Maven Central): starts the given kits once
// per process, as the real with() does.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                kit.context = context.getApplicationContext();
                kit.doInBackground();
            }
        }
        return singleton;
    }
}
