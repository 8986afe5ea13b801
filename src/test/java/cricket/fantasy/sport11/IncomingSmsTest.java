package cricket.fantasy.sport11;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.LoginActivityTest.passwordStep;
import static cricket.fantasy.sport11.activity.LoginActivityTest.submitPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cricket.fantasy.sport11.activity.ChangePasswordActivity;
import cricket.fantasy.sport11.activity.LoginActivity;
import cricket.fantasy.sport11.activity.MainActivity;

/** Play services' SMS_RETRIEVED broadcast, sent as the SMS retriever sends it, reaches the screen that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    private void smsRetrieved(String otp) {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName());
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> OTP" + otp + " is your Sport11 code.\nFA+9qCX9VSu");
        app.sendBroadcast(sms);
    }

    @Test
    public void otpSmsFillsTheLoginPinAndLogsIn() throws Exception {
        LoginActivity login = passwordStep("9876543210");
        submitPassword(login, "secret12");
        smsRetrieved(backend.server.lastOtp("9876543210"));

        assertTrue(idleMainLooperUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpSmsFillsThePasswordResetField() throws Exception {
        ChangePasswordActivity reset = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class).putExtra("from", "forgot").putExtra("mobile_no", "9000000001")).setup().get();
        smsRetrieved("482913");

        EditText otp = reset.findViewById(R.id.edt_otp);
        assertTrue(idleMainLooperUntil(() -> otp.getText().toString().equals("482913"), 5000));
    }
}
