/*
 * Robolectric tests of both ways to reach ChangePasswordActivity: with an OTP from the
 * forgot-password screen and with the old password from the profile. The helper submit() fills the
 * screen and waits for the reply dialog. Each test then checks what the dialog's OK button does
 * and proves the new password by logging in with LoginActivityTest.logIn. The "from" extra tells
 * the two flows apart.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.LoginActivityTest.logIn;
import static cricket.fantasy.sport11.activity.RegistrationActivityTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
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
public class PasswordTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Fills the change-password screen, submits it and returns the dialog the reply opens. */
    static Dialog submit(ChangePasswordActivity screen, int firstField, String first, String password) throws Exception {
        // firstField holds the OTP in the forgot flow and the old password in the profile flow.
        // The new and confirm fields always get the same password.
        fill(screen, firstField, first);
        fill(screen, R.id.edt_newpassword, password);
        fill(screen, R.id.edt_confirmpassword, password);
        screen.findViewById(R.id.btn_changepassword).performClick();
        // The ProgressDialog shown while the request runs is skipped, so the wait ends only on the
        // reply dialog.
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 15000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // The number is typed with its +91 prefix, while the server's OTP and the later login use
        // the bare ten digits.
        fill(forgot, R.id.edt_mobile, "+91 9000000001");
        forgot.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(forgot).peekNextStartedActivity() != null, 15000));

        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals("forgot", next.getStringExtra("from"));
        ChangePasswordActivity reset = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        // The OTP is the last one the server issued for that number.
        Dialog done = submit(reset, R.id.edt_otp, backend.server.lastOtp("9000000001"), "newpass1");
        done.findViewById(R.id.btnok).performClick();
        // After a reset, OK sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), logIn(backend.server, "9000000001", "newpass1").getComponent().getClassName());
    }

    @Test
    public void changePasswordFromProfileSetsANewPasswordThatLogsIn() throws Exception {
        // The old password "secret12" and the login number 9876543210 are the ones the test relies
        // on for user 1.
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        profile.findViewById(R.id.tv_change).performClick();

        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals("profile", next.getStringExtra("from"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        Dialog done = submit(change, R.id.edtoldpassword, "secret12", "newpass2");
        assertEquals("Your password was changed.", LoginActivityTest.message(done));
        done.findViewById(R.id.btnok).performClick();
        // In the profile flow OK just closes the screen.
        assertTrue(change.isFinishing());

        assertEquals(MainActivity.class.getName(), logIn(backend.server, "9876543210", "newpass2").getComponent().getClassName());
    }
}
