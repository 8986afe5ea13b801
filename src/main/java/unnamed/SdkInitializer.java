package unnamed;

import android.content.Context;

/**
 * Called by LoginActivity before its layout is set. None of the SDKs the app uses needs set-up at
 * that point (Firebase and Branch start with the application), so there is nothing to do here.
 */
public class SdkInitializer {
    public static void init(Context context) {
    }
}
