/*
 * Checks the ways a session ends. openProfileTab stores a user id, runs SplashScreenActivity,
 * builds MainActivity from its intent and opens the Profile tab. Logging out from the profile
 * opens LoginActivity and clears the id. An auth-error reply, to either the profile tab or a
 * password change for unknown user 99, shows the session-ended notice. Its OK clears the id and
 * restarts at SplashScreenActivity, which then opens LoginActivity. Each check reads the stored id
 * back through AppUtils on the same application context.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.PasswordTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The application context the stored user id is written to and read back from.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app for a stored user id and opens the Profile tab. */
    private MainActivity openProfileTab(String userId) throws Exception {
        AppUtils.setUserId(app, userId);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The profile tab loads its data after the click; callers wait for what they need.
        main.findViewById(R.id.l_loutmyprofile).performClick();
        return main;
    }

    @Test
    public void logoutFromProfileOpensLogin() throws Exception {
        MainActivity main = openProfileTab("1");
        // The logout row is shown only once the profile has loaded.
        assertTrue(idleMainLooperUntil(() -> main.findViewById(R.id.loutlogout).isShown(), 15000));
        main.findViewById(R.id.loutlogout).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000));

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out leaves the stored id as an empty string.
        assertEquals("", AppUtils.getUserId(app));
    }

    @Test
    public void authErrorReplyToTheProfileTabSendsTheUserToLogInAgain() throws Exception {
        // user 99 is one the stand-in does not know, as after it restarts
        MainActivity main = openProfileTab("99");
        // The profile request for the unknown user gets the auth error, which opens the notice
        // dialog.
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() != null, 15000));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Your session has ended. Please log in again.", LoginActivityTest.message(notice));
        notice.findViewById(R.id.btnok).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000));
        // The notice restarts at Splash rather than Login; the third test shows Splash then
        // routing to Login.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppUtils.getUserId(app));
    }

    @Test
    public void authErrorReplySendsTheUserToLogInAgain() throws Exception {
        AppUtils.setUserId(app, "99");
        // The "from" extra is set to "profile", as when the screen is opened from the profile.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class).putExtra("from", "profile")).setup().get();
        // PasswordTest.submit enters the old and new passwords and returns the dialog the reply
        // opens.
        Dialog notice = submit(change, R.id.edtoldpassword, "secret12", "newpass3");
        assertEquals("Your session has ended. Please log in again.", LoginActivityTest.message(notice));
        notice.findViewById(R.id.btnok).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(change).peekNextStartedActivity() != null, 15000));

        Intent restart = shadowOf(change).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("", AppUtils.getUserId(app));
        // Runs the restarted Splash with the cleared id to check that it routes to LoginActivity.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
