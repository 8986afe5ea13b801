/*
 * Runs sign-up with OTP verification. registerUser validates the form and sends a
 * RegistrationRequest2, and handleResponse then either opens the OTP dialog or stores the user id
 * and starts MainActivity. The typed values are saved in fields when Sign Up is pressed, because
 * verifyOtp and the resend handler rebuild the same request later. They add the entered or an
 * empty OTP and a keyword ("OTP" or "resend") that handleResponse uses to choose its reaction. A
 * referral code of six or more characters triggers a separate RegistrationRequest check, and a
 * saved referral code is filled in and checked at start-up. The mobile field is held to a "+91 "
 * prefix, which is stripped before sending.
 */
package cricket.fantasy.sport11.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.Pinview;

import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.RegistrationRequest;
import unnamed.RegistrationRequest2;

public class RegistrationActivity extends AppCompatActivity {
    public static Pinview pinView;
    private static RegistrationActivity self;
    private EditText mobileInput;
    EditText nameInput, emailInput, passwordInput, confirmPasswordInput;
    public EditText referralCodeInput;
    RelativeLayout mainContainer;
    private Toolbar toolbar;
    private LinearLayout rootLayout;
    CheckBox termsCheckBox;
    Button signupButton;
    ImageView backImage;
    private Dialog verificationDialog;
    TextView termsLinkText, signupText, timerText, resendOtpText;
    public TextView referralUsernameText;
    private CountDownTimer otpTimer;
    private String intentMobile,devicePhoneNumber;
    /**
     * Works as a flag: 1 while the verification dialog is shown, reset to 0 by the dialog's
     * dismiss listener. showVerificationDialog shows the dialog only when this is 0.
     */
    private int dialogOpen = 0;
    private AppConstants constants = new AppConstants();
    public ProgressBar referralProgress;
    /**
     * Holds 6. Besides being the OTP length, it is the request code that
     * onRequestPermissionsResult matches.
     */
    private int otpLength = 6;
    /**
     * Filled on each Sign Up press before validation, so they hold the last submitted values.
     * verifyOtp and the resend handler reuse them.
     */
    String  name , email , password ,confirmPassword , mobileNumber , referralCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Stored in a static field; the later network requests and dialogs get this activity
        // through it.
        self = this;
        AppUtils.trackScreen(self, "RegistrationActivity");
        Intent intent = getIntent();
        // Optional mobile number from the launching intent, used by initViews to prefill the field
        // after the "+91 " prefix.
        intentMobile = intent.getStringExtra("Mobile_No");
        initViews();
        setListeners();
    }

    private void setListeners() {
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled briefly before the fields are read and trimmed.
                AppUtils.disableViewTemporarily(RegistrationActivity.this, signupButton);
                email = emailInput.getText().toString().trim();
                mobileNumber = mobileInput.getText().toString().trim();
                name = nameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();
                referralCode = referralCodeInput.getText().toString().trim();
                registerUser(email, mobileNumber, name, password, confirmPassword, referralCode);
            }
        });
        referralCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At six or more characters, each further change sends another lookup. Dropping
                // below six only clears the shown username; the progress bar is not hidden here.
                if (editable.length() >= 6) {
                    referralProgress.setVisibility(View.VISIBLE);
                    RequestModel requestModel = new RequestModel();
                    requestModel.setToken(AppUtils.getToken(self));
                    requestModel.setReferall_code(editable.toString());
                    new RegistrationRequest(self, requestModel);
                } else {
                    referralUsernameText.setText("");
                }
            }
        });
        termsLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // The terms URL comes from the stored device response, read as JSON with Gson into
                // a ResponseModel.
                ResponseModel dm = gson.fromJson(AppUtils.getDeviceResponse(RegistrationActivity.this), ResponseModel.class);
                Intent intent = new Intent(RegistrationActivity.this, TermsandConditionActivity.class);
                intent.putExtra("url", dm.getTNC_Url());
                startActivity(intent);
            }
        });
        signupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the recursive keyboard-dismiss wiring from the root layout.
        attachTouchDismiss(findViewById(R.id.loutmain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 6, the value of otpLength. The value from AppUtils.getDeviceEmail
        // fills the email field only when it is not blank.
        if (requestCode == otpLength ) {
            devicePhoneNumber = AppUtils.getDeviceEmail(self);
            if(devicePhoneNumber != null && devicePhoneNumber.trim().length() > 0){
                emailInput.setText(devicePhoneNumber);
            }
        }
    }

    private void showVerificationDialog() {
        // Set up before the dialog is built, tagged "Registration".
        AppUtils.requestSmsRetriever(this , "Registration");
        verificationDialog = new Dialog(this);
        verificationDialog.setContentView(R.layout.activity_verification);
        ImageView closeImage = verificationDialog.findViewById(R.id.imgclose);
        verificationDialog.setCancelable(false);
        pinView = verificationDialog.findViewById(R.id.pinview);
        timerText = verificationDialog.findViewById(R.id.tv_timer);
        resendOtpText = verificationDialog.findViewById(R.id.tv_resendotp);
        Button otpSubmitButton = verificationDialog.findViewById(R.id.btn_submit);

        // Submits automatically once all six digits are entered
        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean b) {
                // Fires verification as soon as exactly six digits are present, so the user need
                // not press Submit.
                if ((pinview.getValue() != null && pinview.getValue().length() > 0 &&  pinview.getValue().length() == 6 )) {
                    String enteredOtp = pinView.getValue().toString();
                    verifyOtp(enteredOtp);
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationDialog.dismiss();
            }
        });
        verificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the flag lets a later showVerificationDialog call show the dialog
                // again.
                dialogOpen = 0;

            }
        });

        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the 60-second countdown and clears the pin before the resend request
                // goes out.
                startOtpTimer();
                pinView.setValue("");
                RequestModel requestModel = new RequestModel();
                AppUtils.populateDeviceInfo(RegistrationActivity.this, requestModel);
                // Rebuilds the sign-up request from the saved fields with an empty OTP. Keyword
                // "resend" tells handleResponse not to reopen the dialog on success.
                requestModel.setMobile_no((mobileNumber.startsWith("+91 ")) ? mobileNumber.substring(4) : null);
                requestModel.setPassword(password);
                requestModel.setEmail(email);
                requestModel.setUsername(name);
                requestModel.setOtp("");
                requestModel.setReferall_code(referralCodeInput.getText().toString().trim());
                AppUtils.showProgress(self);
                new RegistrationRequest2(RegistrationActivity.this, requestModel, "resend");
            }
        });

        otpSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredOtp = pinView.getValue().toString();
                verifyOtp(enteredOtp);
            }
        });

        int mDisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(verificationDialog.getWindow().getAttributes());
        // Dialog takes 93% of the screen width
        double d = mDisplayWidth;
        // For example, a 1080-pixel-wide display gives 1080 - 75.6 = 1004.4, cast to 1004 pixels.
        params.width = (int) (d - 0.07 * d);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        verificationDialog.getWindow().setAttributes(params);
        verificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not shown if the activity is finishing. The timer still starts either way.
        if (!self.isFinishing()) {
            if (dialogOpen == 0) {
                verificationDialog.show();
                dialogOpen = 1;
            }
        }
        // timerText and resendOtpText are assigned from this dialog above, so the timer must start
        // after them.
        startOtpTimer();
    }

    private void startOtpTimer() {
        // Cancelling the old timer keeps a resend from running two countdowns on the same views.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        timerText.setVisibility(View.VISIBLE);
        resendOtpText.setVisibility(View.GONE);
        otpTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows the seconds left within the current minute. For example, 42500 ms gives 42
                // - 0 = 42 sec, while exactly 60000 ms would give 60 - 60 = 0 sec.
                timerText.setText(String.format("%d sec", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                // When time runs out the countdown hides and the resend link appears, so resending
                // is only offered after a full minute.
                timerText.setVisibility(View.GONE);
                timerText.setText("00 : 00");
                resendOtpText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public void verifyOtp(String enteredOtp) {
        // Any OTP shorter than six characters is rejected locally with an alert; longer values are
        // sent as they are.
        if (enteredOtp.length() < 6) {
            AppUtils.showAlertDialog(self, AppConstants.ALERT_TITLE, "Please enter OTP");
        } else {
            RequestModel requestModel = new RequestModel();
            AppUtils.populateDeviceInfo(this, requestModel);
            requestModel.setMobile_no((mobileNumber.startsWith("+91 ")) ? mobileNumber.substring(4) : null);
            requestModel.setPassword(password);
            requestModel.setEmail(email);
            requestModel.setUsername(name);
            requestModel.setOtp(enteredOtp);
            // The referral code is read fresh from the input here rather than from the saved
            // referralCode field.
            requestModel.setReferall_code(referralCodeInput.getText().toString().trim());
            AppUtils.showProgress(self);
            new RegistrationRequest2(this, requestModel, "OTP");
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        termsCheckBox = (CheckBox) findViewById(R.id.cb_term_con);
        mainContainer = (RelativeLayout) findViewById(R.id.lout_rmain);
        mobileInput = (EditText) findViewById(R.id.edt_mobile);
        emailInput = (EditText) findViewById(R.id.edt_email);
        emailInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        nameInput = (EditText) findViewById(R.id.edt_name);
        nameInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        confirmPasswordInput = (EditText) findViewById(R.id.edt_con_password);
        confirmPasswordInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        referralCodeInput = (EditText) findViewById(R.id.edt_referal_code);
        referralCodeInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        signupButton = (Button) findViewById(R.id.btn_signup);
        referralProgress = findViewById(R.id.referralprobr);
        termsLinkText = (TextView) findViewById(R.id.tv_terms_and_con);
        referralUsernameText = (TextView) findViewById(R.id.textreferralusername);
        signupText = (TextView) findViewById(R.id.tv_signup);
        rootLayout = (LinearLayout) findViewById(R.id.lout_main);
        // With a number passed in, focus moves on to email; otherwise the cursor waits after the
        // bare prefix.
        if (intentMobile != null && intentMobile.trim().length() > 0) {
            mobileInput.setText("+91 " + intentMobile);
            emailInput.requestFocus();
        } else {
            mobileInput.setText("+91 ");
            mobileInput.requestFocus();
        }
        mobileInput.setSelection(mobileInput.getText().length());

        // A saved referral code is filled in and checked at once. The referral TextWatcher is
        // added later in setListeners, so this setText would not trigger it by itself.
        if(!AppUtils.getRefreal(this).equals("")){
            referralCodeInput.setText(AppUtils.getRefreal(this));
            referralProgress.setVisibility(View.VISIBLE);
            RequestModel requestModel = new RequestModel();
            requestModel.setToken(AppUtils.getToken(self));
            requestModel.setReferall_code(AppUtils.getRefreal(self));
            new RegistrationRequest(self, requestModel);
        }
        Selection.setSelection(mobileInput.getText(), mobileInput.getText().length());
        // Keeps the "+91 " country prefix in the mobile field
        mobileInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting into the prefix resets the whole field to "+91 ", dropping any digits
                // typed. The reset text starts with the prefix, so the re-entered watcher does not
                // loop.
                if (!s.toString().startsWith("+91 ")) {
                    mobileInput.setText("+91 ");
                    Selection.setSelection(mobileInput.getText(), mobileInput
                            .getText().length());
                }
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("SIGNUP");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupActionBar(String title) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View customView = inflater.inflate(R.layout.actionbar, null);
        final TextView titleView = customView.findViewById(R.id.action_bar_title);
        titleView.setText(title);
        backImage = customView.findViewById(R.id.imgNavigation);
        backImage.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(customView);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    // Hides the keyboard when any view other than an input field is touched
    private void attachTouchDismiss(View view) {

        if (!(view instanceof EditText)) {
            // Returns false so the touch still reaches the view's normal handling after the
            // keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideKeyboard(RegistrationActivity.this);
                    return false;
                }

            });
        }
        // Recurses through every child, so nested non-input views get the same listener. A
        // ViewGroup gets the listener itself as well.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchDismiss(innerView);
            }
        }
    }

    public void registerUser(String email, String mobileNumber, String name, String password, String confirmPassword, String referralCode) {
        // Checks run in a fixed order, and only the first failure is shown, as a snackbar.
        if (mobileNumber.length() <= 0) {
            AppUtils.showSnackbar(self, "Please Enter Mobile Number", R.color.error);
        } else if (AppUtils.isShorterThan(mobileNumber, 14)) {
            AppUtils.showSnackbar(self, "Please Enter 10 Digit Mobile Number", R.color.error);
        } else if (!AppUtils.isValidMobile((mobileNumber.startsWith("+91 ")) ? mobileNumber.substring(4) : mobileNumber)) {
            AppUtils.showSnackbar(self, "Please Enter Valid Mobile Number", R.color.error);
        } else if (!AppUtils.isValidEmail(email)) {
            AppUtils.showSnackbar(self, "Please Enter Valid Email", R.color.error);
        } else if (name.length() <= 0) {
            AppUtils.showSnackbar(self, "Please Enter Your Name", R.color.error);
        } else if (name.length() < 2) {
            AppUtils.showSnackbar(self, "Please Enter Minimum 2 character Name", R.color.error);
        } else if (password.length() <= 0) {
            AppUtils.showSnackbar(self, "Please Enter Password", R.color.error);
        } else if (password.length() < 6) {
            AppUtils.showSnackbar(self, "Password should have 6 character", R.color.error);
        } else if (confirmPassword.length() <= 0) {
            AppUtils.showSnackbar(self, "Enter Confirm Password", R.color.error);
        } else if (!password.equals(confirmPassword)) {
            AppUtils.showSnackbar(self, "Confirm Password Not Match...", R.color.error);
        } else if (!(referralCode.length() == 0 || referralCode.length() == 6)) {
            AppUtils.showSnackbar(self, "Please Enter 6 Character Referral Code", R.color.error);
        } else if ((AppUtils.isUnchecked(termsCheckBox)) == true) {
            AppUtils.showSnackbar(self, "Please agree to terms and condition", R.color.error);
        } else {
            RequestModel requestModel = new RequestModel();
            AppUtils.populateDeviceInfo(this, requestModel);
            // Without the "+91 " prefix the mobile number is sent as null. The referral code is
            // taken from the trimmed argument.
            requestModel.setMobile_no((mobileNumber.startsWith("+91 ")) ? mobileNumber.substring(4) : null);
            requestModel.setPassword(password);
            requestModel.setEmail(email);
            requestModel.setUsername(name);
            requestModel.setOtp("");
            requestModel.setReferall_code(referralCode);
            AppUtils.showProgress(self);
            // The empty keyword marks the first submission; failures then show as a snackbar.
            new RegistrationRequest2(this, requestModel, "");
        }
    }

    public void handleResponse(ResponseModel model, String keyword) {
        if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            AppUtils.hideProgress();
            // Only an Otp_generate of exactly "1" means an OTP was sent. On a resend, the open
            // dialog is left as it is.
            if (model.getOtp_generate() != null && model.getOtp_generate().trim().length() > 0 && model.getOtp_generate().equals("1")) {
                if (!(keyword.equals("resend"))) {
                    // Any earlier dialog is dismissed before a new one is built, so two
                    // verification dialogs don't stack.
                    if(verificationDialog != null){
                        verificationDialog.dismiss();
                    }
                    showVerificationDialog();
                }
            } else {
                if(verificationDialog != null){
                    verificationDialog.dismiss();
                }
                Intent intent = new Intent(this, MainActivity.class);
                if (model.getUser_id() != null && model.getUser_id().trim().length() > 0) {
                    // The user id is saved only when it is not blank. finishAffinity then clears
                    // this screen and the ones below it from the task.
                    AppUtils.setUserId(this, model.getUser_id());
                }
                startActivity(intent);
                finishAffinity();
            }
        } else if (model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
            AppUtils.hideProgress();
            // Failures during OTP entry appear as an alert dialog, since the verification dialog
            // covers the snackbar area; other failures use a snackbar.
            if (!(keyword.equals("OTP"))) {
                AppUtils.showSnackbar(self, model.getMessage(), R.color.error);
            } else {
                AppUtils.showAlertDialog(self, AppConstants.ALERT_TITLE, model.getMessage());
            }
        } else if (model.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
            // The OTP dialog is closed before AppUtils.bindAuthButton handles the unauthorized
            // response.
            if(verificationDialog != null){
                verificationDialog.dismiss();
            }
            AppUtils.hideProgress();
            AppUtils.bindAuthButton(self, model);
        }
    }

}
