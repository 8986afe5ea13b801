package unnamed;

import android.app.Application;

import io.branch.referral.Branch;

/**
 * Start-up work of the application: sets up the deep-link SDK, so that Branch.getInstance(), which
 * SplashScreenActivity uses, has an instance.
 */
public class AppSetup {
    public static void initialize(Application application) {
        Branch.getAutoInstance(application);
    }
}
