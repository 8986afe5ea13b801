/*
 * Drives LoginActivity against the backend and offers helpers that other tests reuse. passwordStep
 * types a number with the +91 prefix and waits for the password field. submitPassword clicks login
 * and waits for a dialog newer than the one before that is not a progress dialog. logIn chains
 * both and fills the OTP the server issued, returning the intent the app starts. message reads an
 * alert's text and dismiss closes it. The tests cover a known user reaching MainActivity, a wrong
 * password, too-short numbers, and an unknown number going to sign-up.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import cricket.fantasy.sport11.util.Pinview;
import stubs.backend.BackendServer;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new backend per test, so OTPs from one test are not seen by another.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Types a known number into a new LoginActivity (it submits at ten digits) and waits for the password step. */
    public static LoginActivity passwordStep(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText("+91 " + mobile);
        // No button is clicked: reaching ten digits is what sends the number, and the password
        // field appears after the reply.
        assertTrue(idleMainLooperUntil(() -> login.findViewById(R.id.layout_edt_password).getVisibility() == View.VISIBLE, 15000));
        return login;
    }

    /** Sends the password and waits for a dialog the reply opens. */
    public static Dialog submitPassword(LoginActivity login, String password) throws Exception {
        // The previous latest dialog is remembered so an older alert is not mistaken for the
        // reply.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A progress dialog that appears first does not count as the reply.
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 15000));
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in with mobile, password and the OTP the backend sent; returns the screen the app opens. */
    static Intent logIn(BackendServer server, String mobile, String password) throws Exception {
        LoginActivity login = passwordStep(mobile);
        Dialog otpDialog = submitPassword(login, password);
        Pinview pin = otpDialog.findViewById(R.id.pinview);
        // Filling the pinview with the full code submits it.
        pin.setText(server.lastOtp(mobile));
        assertTrue(idleMainLooperUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
        return shadowOf(login).getNextStartedActivity();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    /** Closes an alert with its OK button (the app shows one alert at a time). */
    static void dismiss(Dialog dialog) {
        dialog.findViewById(R.id.btnok).performClick();
        // Idling runs the work the click posted, so the next alert starts from a closed one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void knownNumberWithPasswordAndOtpOpensMain() throws Exception {
        // The seeded account 9876543210 / secret12 belongs to user "1", as the next lines check.
        Intent next = logIn(backend.server, "9876543210", "secret12");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", AppUtils.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = passwordStep("9876543210");
        Dialog alert = submitPassword(login, "wrong-one");

        assertEquals("Wrong password.", message(alert));
        // The server issued no OTP because the password was refused.
        assertNull(backend.server.lastOtp("9876543210"));
        dismiss(alert);
    }

    @Test
    public void emptyOrShortNumberShowsTheFieldsError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog previous = null;
        // "" and "98765" are both short of ten digits, so each is submitted with the button and
        // must be refused.
        for (String typed : new String[]{"", "98765"}) {
            ((EditText) login.findViewById(R.id.edt_mobile)).setText("+91 " + typed);
            login.findViewById(R.id.btn_login).performClick();
            Dialog alert = ShadowDialog.getLatestDialog();
            // alert != previous checks that each attempt opens a new alert rather than finding the
            // first one again.
            assertTrue(alert != previous && alert.isShowing());
            assertEquals("Enter 10 Digit Mobile Number", message(alert));
            previous = alert;
            dismiss(alert);
        }
        // The password step never opens for a refused number.
        assertEquals(View.GONE, login.findViewById(R.id.layout_edt_password).getVisibility());
    }

    @Test
    public void newNumberOpensSignUpWithTheNumber() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText("+91 9123456789");
        // For a number the server does not know, typing alone leads to the sign-up screen.
        assertTrue(idleMainLooperUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        // The number reaches sign-up unchanged, prefix included.
        assertEquals("+91 9123456789", ((EditText) signUp.findViewById(R.id.edt_mobile)).getText().toString());
    }
}
