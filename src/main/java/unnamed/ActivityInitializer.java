package unnamed;

import android.app.Activity;

/**
 * Called by LoginActivity right after SdkInitializer.init. No SDK of the app needs the activity
 * registered, so there is nothing to do here.
 */
public class ActivityInitializer {
    public static void init(Activity activity) {
    }
}
