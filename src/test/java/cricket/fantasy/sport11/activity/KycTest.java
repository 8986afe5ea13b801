/*
 * Runs the three KYC tabs of VerifyAccountActivity against the backend. open stores a user id,
 * runs SplashScreenActivity until it starts an activity (only for the stored device reply), then
 * builds VerifyAccountActivity and waits until its layout and email fragment exist. The email test
 * registers a new user in two calls, then enters a wrong OTP and the right one in the dialog. The
 * PAN and bank tests go through pickImage, which answers the permission request and the picker
 * with a PNG. They wait until the upload's URL appears in a static fragment field, then fill the
 * form and submit. Snackbar, dialog, date and state helpers come from EditProfileTest.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.EditProfileTest.dialogMessage;
import static cricket.fantasy.sport11.activity.EditProfileTest.pickDate;
import static cricket.fantasy.sport11.activity.EditProfileTest.pickState;
import static cricket.fantasy.sport11.activity.EditProfileTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.imageio.ImageIO;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.kyc_verification.BankVerificationFragment;
import cricket.fantasy.sport11.fragment.kyc_verification.PanVerificationFragment;
import cricket.fantasy.sport11.util.Pinview;
import unnamed.AppUtils;

/** KYC in VerifyAccountActivity (opened from the profile tab with no extras): email OTP, PAN with the card's image, bank with a cheque. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {

    /**
     * A new rule per test instance, so each test starts with its own server state.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Splash's next intent is waited for but never used; only the reply Splash stores matters.
     */
    private VerifyAccountActivity open(String userId) throws Exception {
        // the program's start registers the device (the PAN tab reads its stored reply) and opens MainActivity for the stored user
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), userId);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        VerifyAccountActivity a = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        // Both must hold: the main layout is shown only after loading, and the test reads
        // mobileEmailFragment's view right away.
        assertTrue(idleMainLooperUntil(() -> a.findViewById(R.id.loutMain).isShown() && a.mobileEmailFragment.getView() != null, 15000));
        return a;
    }

    @Test
    public void theEmailOtpVerifiesTheEmail() throws Exception {
        // a new user, signed up the way the registration screen does it; the email is not verified yet
        backend.post("action", "register", "mobile", "9111111111", "email", "new@example.com", "username", "New Player", "password", "secret12");
        // The first register call makes the server issue an OTP for the mobile; this second call
        // sends that OTP and returns the new user_id. Swapping their order would leave lastOtp
        // with nothing to return.
        String userId = backend.post("action", "register", "mobile", "9111111111", "email", "new@example.com", "username", "New Player",
                "password", "secret12", "otp", backend.server.lastOtp("9111111111")).get("user_id").getAsString();
        VerifyAccountActivity a = open(userId);
        View fragment = a.mobileEmailFragment.getView();
        assertEquals("9111111111", text(fragment, R.id.textMobileTitle));
        assertEquals("new@example.com", text(fragment, R.id.edt_email));

        fragment.findViewById(R.id.btnemailverify).performClick();
        // Waits for a dialog that has a pinview, so a progress or other dialog shown first is not
        // taken for it.
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pinview) != null, 15000));
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        // The email OTP is looked up by the email address, the login OTP by the mobile.
        String otp = backend.server.lastOtp("new@example.com");
        // a wrong code is refused with the stand-in's message
        ((Pinview) otpDialog.findViewById(R.id.pinview)).setText(otp.substring(1) + (otp.charAt(0) == '1' ? "2" : "1"));
        // The wrong code drops the first digit and appends 1 (or 2 when the code starts with 1),
        // e.g. "482913" becomes "829131". It can never equal the real code. No button is pressed:
        // filling the pinview is what sends the code.
        assertTrue(idleMainLooperUntil(() -> dialogMessage().equals("Wrong OTP."), 15000));
        ((Pinview) otpDialog.findViewById(R.id.pinview)).setText(otp);
        // The same dialog is reused after the refusal, so the right code goes into the same
        // pinview.
        assertTrue(idleMainLooperUntil(() -> text(fragment, R.id.textEmailMsg).equals("Your email is verified"), 15000));
        assertTrue(fragment.findViewById(R.id.loutEmail).isShown());
        assertEquals("3", AppUtils.getEmailVerify(a));
    }

    @Test
    public void panWithTheCardsImageIsVerified() throws Exception {
        VerifyAccountActivity a = open("1");
        // Switches to the PAN tab; its form is shown only once the tab has loaded.
        a.findViewById(R.id.tv_pan).performClick();
        View pan = a.panFragment.getView();
        assertTrue(idleMainLooperUntil(() -> pan.findViewById(R.id.loutPanVerify).isShown(), 5000));
        set(pan, R.id.edt_name, "Demo Player");
        set(pan, R.id.edt_pannumber, "ABCDE1234F");
        pan.findViewById(R.id.btn_submit).performClick();
        // Without an image the submit is refused at once, so the snackbar is read without waiting.
        assertEquals("Please Select Image", snackbar(a));

        pickImage(a, pan.findViewById(R.id.ivCheckImage));
        // The static extraId holds the uploaded image's URL once the upload reply arrives.
        assertTrue(idleMainLooperUntil(() -> PanVerificationFragment.extraId.startsWith(backend.server.baseUrl() + "images/"), 15000));
        // The month is zero-based, as in DatePicker, so 1990, 0, 15 gives "1990-01-15".
        pickDate(pan.findViewById(R.id.edt_dateofbirth), 1990, 0, 15);
        assertEquals("1990-01-15", text(pan, R.id.edt_dateofbirth));
        pickState(pan.findViewById(R.id.edt_state), "Delhi");
        pan.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleMainLooperUntil(() -> text(pan, R.id.textPanMessage).equals("Your pancard is verified"), 15000));
        assertTrue(pan.findViewById(R.id.loutVerified).isShown());
        assertEquals("ABCDE1234F", text(pan, R.id.textpannumber));
    }

    @Test
    public void bankWithTheChequeImageIsVerified() throws Exception {
        // the PAN is verified already, as the PAN tab sends it
        backend.post("action", "submit_verification", "user_id", "1", "pan_name", "Demo Player", "pan_number", "ABCDE1234F", "dob", "1990-01-15",
                "state", "DL");
        // The PAN is posted before open, so the bank tab loads with it already verified.
        VerifyAccountActivity a = open("1");
        a.findViewById(R.id.tv_bank).performClick();
        View bank = a.bankFragment.getView();
        assertTrue(idleMainLooperUntil(() -> bank.findViewById(R.id.loutBankVerify).isShown(), 5000));

        pickImage(a, bank.findViewById(R.id.ivCheckImage));
        // The static BankVerificationFragment.userId is the field that holds the uploaded cheque
        // URL here.
        assertTrue(idleMainLooperUntil(() -> BankVerificationFragment.userId.startsWith(backend.server.baseUrl() + "images/"), 15000));
        ((RadioGroup) bank.findViewById(R.id.radio_group)).getChildAt(0).performClick();
        set(bank, R.id.edtAccountNo, "123456789012");
        set(bank, R.id.edtHolderName, "Demo Player");
        set(bank, R.id.edtBankName, "State Bank");
        set(bank, R.id.edtBranchName, "Panaji");
        set(bank, R.id.edtBanckCity, "Panaji");
        set(bank, R.id.edtIFSCCode, "SBIN1234567");
        // Both IFSC codes are 11 characters, so the rejection is not about length; the accepted
        // code below has 0 as its fifth character.
        bank.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Valid IFSC Code", snackbar(a));
        set(bank, R.id.edtIFSCCode, "SBIN0001234");
        bank.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleMainLooperUntil(() -> text(bank, R.id.textBankMessage).equals("Your bank account is verified"), 15000));
        // Only the last four digits stay visible: "123456789012" is shown as "XXXX9012".
        assertEquals("XXXX9012", text(bank, R.id.textbanknumber));
    }

    /** What the host does for the image picker: grants the storage permission, then returns the content Uri of a small PNG in the gallery. */
    private static void pickImage(Activity a, View imageView) throws Exception {
        // ImageIO writes a real 40×25 PNG, so whatever decodes the picked image gets valid bytes.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        ImageIO.write(new BufferedImage(40, 25, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The shadow resolver hands out this file for the Uri. The supplier opens a new stream on
        // each call, so the image can be read more than once.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(image, () -> {
            try {
                return new FileInputStream(png);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // Tapping the image first asks for permissions; that request is taken from the shadow and
        // answered below.
        imageView.performClick();
        ShadowActivity host = shadowOf(a);
        ShadowActivity.PermissionsRequest request = host.getLastRequestedPermission();
        // Two GRANTED codes are sent, which must match the number of requested permissions.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the screen start the picker for a result.
        Intent pick = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the Uri as data, as the gallery would.
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Reads a TextView's text under root; used for both EditText and TextView ids.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText on the field runs any text watchers as typing would.
     */
    private static void set(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }
}
