/*
 * Starts the splash screen under Robolectric in four states and checks where it goes: a fresh
 * install, a stored user id, no active network, and a network restored before Retry. The network
 * is taken away by clearing the active network on the ConnectivityManager shadow. With a network,
 * the splash calls the backend asynchronously, so those tests idle the main looper until an
 * activity has been started. The offline case needs no wait, because the retry dialog is already
 * up when setup() returns.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppConstants;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void freshInstallRegistersTheDeviceAndOpensLogin() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();

        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A non-empty stored device response shows that the device registration call reached the
        // backend and its answer was kept.
        assertTrue(AppUtils.getDeviceResponse(splash).length() > 0);
    }

    @Test
    public void startWithLoggedInUserOpensMain() throws Exception {
        // A stored user id counts as logged in, so the splash skips Login.
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();

        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithoutNetworkShowsRetryDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the connectivity check made while the activity starts fails at
        // once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();

        // No looper wait here: the dialog is already showing when setup() returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(AppConstants.networkErrorMessage, ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals("Retry", ((TextView) dialog.findViewById(R.id.btnok)).getText().toString());
        // While offline, nothing may be started; only the dialog is offered.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void retryOnceTheNetworkIsBackRegistersAndOpensLogin() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network info is kept so it can be put back before Retry is pressed.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();

        shadowOf(network).setActiveNetworkInfo(online);
        // Retry repeats the start-up, which now sees the restored network and goes on to device
        // registration and Login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
