/*
 * Drives the sign-up screen under Robolectric against the backend held by BackendRule. The first
 * test goes from the form fields through the referral-name lookup, the terms box and the OTP
 * dialog to MainActivity. The second test checks that form validation stops the sign-up before any
 * OTP is sent. Every wait idles the main looper because the screen talks to the backend
 * asynchronously.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.aviran.cookiebar2.CookieBar;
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
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Supplies the backend whose server the OTP lookups below read.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The sign-up screen as LoginActivity opens it for a new number. */
    static RegistrationActivity signUpScreen(String mobile) {
        // The "Mobile_No" extra carries the number being registered; the later OTP lookup and the
        // null check in the second test must use this same number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("Mobile_No", mobile);
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of the message bar at the top of the screen (AppUtils.showSnackbar). */
    static String snackbar(Activity screen) {
        // The message bar is found by its tag, the CookieBar class object itself; null means no
        // bar is on screen, so a test can tell "no message" from a message.
        TextView bar = screen.getWindow().getDecorView().findViewWithTag(CookieBar.class);
        return bar == null ? null : bar.getText().toString();
    }

    @Test
    public void signUpWithReferralCodeAndOtpOpensMain() throws Exception {
        RegistrationActivity signUp = signUpScreen("9123456789");
        fill(signUp, R.id.edt_email, "new.player@example.com");
        fill(signUp, R.id.edt_name, "New Player");
        fill(signUp, R.id.edt_password, "secret34");
        fill(signUp, R.id.edt_con_password, "secret34");
        fill(signUp, R.id.edt_referal_code, "DEMO12");
        TextView referrer = signUp.findViewById(R.id.textreferralusername);
        // The referrer's name shows up only after the referral code has been looked up on the
        // backend, so the main looper is idled for up to 15 seconds until the label holds it.
        assertTrue(idleMainLooperUntil(() -> referrer.getText().toString().equals("Demo Player"), 15000));

        ((CheckBox) signUp.findViewById(R.id.cb_term_con)).setChecked(true);
        signUp.findViewById(R.id.btn_signup).performClick();
        // The wait checks both that a dialog exists and that it contains the pin view, so an
        // unrelated dialog does not end it early.
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pinview) != null, 15000));
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((Pinview) otpDialog.findViewById(R.id.pinview)).setText(backend.server.lastOtp("9123456789"));
        // Typing the OTP the backend last sent to this number into the pin view is enough to
        // finish sign-up; no further button is pressed before MainActivity starts.
        assertTrue(idleMainLooperUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null, 15000));

        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // The stored user id is the one the backend gave the new account, "3" here.
        assertEquals("3", AppUtils.getUserId(signUp));
    }

    @Test
    public void missingFieldOrMismatchedPasswordsShowTheirMessage() throws Exception {
        RegistrationActivity signUp = signUpScreen("9123456789");
        ((CheckBox) signUp.findViewById(R.id.cb_term_con)).setChecked(true);
        fill(signUp, R.id.edt_email, "new.player@example.com");
        fill(signUp, R.id.edt_password, "secret34");
        fill(signUp, R.id.edt_con_password, "secret34");
        signUp.findViewById(R.id.btn_signup).performClick();
        // The name is the only empty field while terms, email and both passwords are valid, so the
        // first message is about the name.
        assertEquals("Please Enter Your Name", snackbar(signUp));

        fill(signUp, R.id.edt_name, "New Player");
        fill(signUp, R.id.edt_con_password, "secret35");
        signUp.findViewById(R.id.btn_signup).performClick();
        // The same screen is reused: once the name is filled in, the confirm field is changed to
        // differ by one character, so only the password check fails.
        assertEquals("Confirm Password Not Match...", snackbar(signUp));
        // No OTP was ever recorded for the number, so neither rejected click reached the backend's
        // sign-up step.
        assertNull(backend.server.lastOtp("9123456789"));
    }
}
