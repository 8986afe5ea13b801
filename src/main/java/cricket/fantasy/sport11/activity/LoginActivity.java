/*
 * Drives a phone-login screen whose mobile field keeps a "+91 " prefix. A validated number is
 * first sent alone; depending on the returned status the screen opens RegistrationActivity or
 * switches into password mode, and a password submit may bring up a six-digit OTP dialog with a
 * 60-second resend countdown before MainActivity starts. The visibility of extraLoginLayout is the
 * shared state that picks the step: GONE enables auto-submit and the mobile-only request, and any
 * other value selects the password request. Meanwhile a ViewPager cycles login banners from a
 * cached device response every 7 seconds. Views must be bound in bindViews before setupListeners
 * attaches to them, and several views plus the banner counters live in static fields.
 */
package cricket.fantasy.sport11.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.Pinview;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityInitializer;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ImagePagerAdapter;
import unnamed.LoginRequest;
import unnamed.LoginRequest2;
import unnamed.SdkInitializer;

/**
 * The Google API failure callback below is empty; several view fields are static, which is what
 * lets the static createHeightAnimator reach mainContainer.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Its visibility is the mode flag: GONE means mobile-only login with auto-submit, and
     * INVISIBLE, set after a failure status, means the password path.
     */
    private LinearLayout extraLoginLayout;
    private static RelativeLayout warningLayout;
    private TextView signUpText, forgotPassText;
    private TextInputLayout passwordLayout;
    private EditText mobileField, passwordField;
    private Button loginButton;
    private ProgressDialog progressDialog;
    private Dialog verificationDialog;
    private AppConstants constants = new AppConstants();
    private LoginActivity activityInstance;
    private CountDownTimer otpTimer;
    private Timer bannerTimer;
    public RelativeLayout bannerLayout;
    private static RelativeLayout mainContainer, bottomLayout;
    /**
     * Set by collapse to a third of the measured height and read only there.
     */
    private int collapseOffset = 0;
    /**
     * Static, so the banner position and count are shared by every instance of this activity.
     */
    private static int pageCount, pageIndex;
    public ViewPager viewPager;
    public RelativeLayout rootLayout;
    TextView timerText, resendOtpText;
    /**
     * Public static, so the Pinview listener reads the entered code through the class rather than
     * through its own parameter; it is replaced each time the verification dialog is built.
     */
    public static Pinview pinView;
    /**
     * Animates mainContainer's height, not a passed view, from initialHeight to finalHeight,
     * rewriting its layout params on each frame; mainContainer is set in bindViews, so this must
     * only run after that. collapse, the only caller, overrides the 10000 ms duration.
     */
    private static ValueAnimator createHeightAnimator(final int initialHeight, int finalHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, finalHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
                layoutParams.height = value;
                mainContainer.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(10000);
        return animator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both initializers run before setContentView; bindViews must precede setupListeners
        // because the listeners are attached to the fields it fills.
        SdkInitializer.init(getApplicationContext());
        ActivityInitializer.init(LoginActivity.this);
        setContentView(R.layout.activity_login);
        AppUtils.trackScreen(LoginActivity.this,"LoginActivity");
        activityInstance = this;
        bindViews();
        setupListeners();

    }

    private void setupListeners() {
        // Fires after the prefix watcher added in bindViews, since watchers run in the order they
        // were added.
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable value) {
                // Submit automatically once a full "+91 " number is typed
                if (extraLoginLayout.getVisibility() == View.GONE) {
                    // 14 is the 4 characters of "+91 " plus ten digits; only that exact length
                    // submits, so an eleventh digit does not send again, and the password text
                    // passed along is ignored on this path.
                    if(value.toString().length()==14) {
                        String str = mobileField.getText().toString().trim();
                        String mVerificationCode = passwordField.getText().toString().trim();
                        submitLogin(str, mVerificationCode);
                    }
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(LoginActivity.this, loginButton);
                // Shares submitLogin with the auto-submit watcher, which decides from
                // extraLoginLayout's visibility whether the password is used.
                String str = mobileField.getText().toString().trim();
                String mVerificationCode = passwordField.getText().toString().trim();
                submitLogin(str, mVerificationCode);
            }
        });

        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Let user signup
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivity(intent);
            }
        });

        forgotPassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

        // Walks the whole tree under lout_main, so a touch on any view other than a text field
        // hides the keyboard.
        attachKeyboardDismiss(findViewById(R.id.lout_main));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        extraLoginLayout = (LinearLayout) findViewById(R.id.lout_extar_login);
        warningLayout = (RelativeLayout) findViewById(R.id.lout_warning);
        signUpText = (TextView) findViewById(R.id.tv_signup);
        forgotPassText = (TextView) findViewById(R.id.tv_forgot_pass);
        mobileField = (EditText) findViewById(R.id.edt_mobile);
        mobileField.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        passwordField = (EditText) findViewById(R.id.edt_password);
        passwordField.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        loginButton = (Button) findViewById(R.id.btn_login);
        passwordLayout = (TextInputLayout) findViewById(R.id.layout_edt_password);
        bannerLayout = (RelativeLayout) findViewById(R.id.lout_banner);
        mainContainer = (RelativeLayout) findViewById(R.id.routmain);
        bottomLayout = (RelativeLayout) findViewById(R.id.routbottom);
        viewPager = (ViewPager) findViewById(R.id.loginviewpager);
        rootLayout = (RelativeLayout) findViewById(R.id.lout_main);
        // The slideshow needs only viewPager, which is bound just above.
        startBannerSlideshow();
        // The prefix is set before any watcher is added, so this setText fires neither watcher;
        // the cursor is then moved past the prefix.
        mobileField.setText("+91 ");
        Selection.setSelection(mobileField.getText(), mobileField.getText().length());
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit that breaks the prefix, e.g. deleting the "+" from "+91 98", resets the
                // field to just "+91 " and drops the digits. The nested setText fires both
                // watchers again, but the new text starts with the prefix and has length 4, so the
                // recursion stops and nothing is submitted.
                if (!s.toString().startsWith("+91 ")) {
                    mobileField.setText("+91 ");
                    Selection.setSelection(mobileField.getText(), mobileField.getText().length());
                }
            }
        });


    }

    /**
     * Required by the interface; a failed connection is ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Reads the height from the given view but resizes mainContainer. For example, a 300 px view
     * gives collapseOffset 100 and a target of (int)(100*3.6)=360, so the container ends at about
     * 1.2 times the view's height. Integer division means 301 px gives the same 360.
     */
    public void collapse(final View view) {
        final int initialHeight = view.getHeight();
        collapseOffset = initialHeight / 3;
        ValueAnimator valueAnimator = createHeightAnimator(initialHeight, (int) (collapseOffset*3.6));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });
        // Replaces the 10000 ms set in createHeightAnimator.
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    private void startBannerSlideshow() {
        // Banners come from a device response cached as JSON by AppUtils; when Gson yields null,
        // no adapter or timer is set up.
        ResponseModel getResponse = new Gson().fromJson(AppUtils.getDeviceResponse(LoginActivity.this), ResponseModel.class);
        if (getResponse != null) {
            viewPager.setAdapter(new ImagePagerAdapter(LoginActivity.this, getResponse.getLogin_Banners(),viewPager));
            pageCount = getResponse.getLogin_Banners().size();
            final Handler handler = new Handler();
            final Runnable slideRunnable = new Runnable() {
                @Override
                public void run() {
                    // Wraps before use. With 3 banners the posts show items 0, 1 and 2; then
                    // pageIndex reaches 3, is reset, and item 0 shows again.
                    if (pageIndex == pageCount) {
                        pageIndex = 0;
                    }
                    viewPager.setCurrentItem(pageIndex++, true);
                }
            };
            // Cancelling first keeps a single timer running, since submitLogin calls this method
            // again after each valid submit.
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            bannerTimer = new Timer();
            // Timer ticks on its own thread, so each tick only posts to the Handler created above
            // on the calling main thread, where the ViewPager may be touched. The first slide
            // comes after 7 s, then every 7 s.
            bannerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(slideRunnable);

                }
            }, 7000, 7000);
        }
    }

    /**
     * Installs a touch listener on every view in the tree except EditTexts, replacing any listener
     * those views already had. Returning false leaves the touch unconsumed, so the view still
     * handles it.
     */
    private void attachKeyboardDismiss(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideKeyboard(LoginActivity.this);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachKeyboardDismiss(innerView);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Validation runs in order: empty, shorter than 14, then isValidMobile on the number without
     * its prefix. phone stays "" when the prefix is missing. Only after all checks pass does
     * extraLoginLayout's visibility pick the request.
     */
    private void submitLogin(String mobileNumber, String password) {
        String phone = "";
        if (mobileNumber.startsWith("+91 ")) {
            phone = mobileNumber.substring(4);
        }
        if (mobileNumber.length() <= 0) {
            AppUtils.showAlertDialog(LoginActivity.this, AppConstants.ALERT_TITLE, "Enter Mobile Number");
        } else if (AppUtils.isShorterThan(mobileNumber, 14)) {
            AppUtils.showAlertDialog(LoginActivity.this, AppConstants.ALERT_TITLE, "Enter 10 Digit Mobile Number");
        } else if (!AppUtils.isValidMobile(phone)) {
            AppUtils.showAlertDialog(LoginActivity.this, AppConstants.ALERT_TITLE, "Enter Valid Mobile Number");
            AppUtils.hideKeyboard(activityInstance);

        } else {
            // Mobile-only step: the request carries just the number and the token.
            if (extraLoginLayout.getVisibility() == View.GONE) {
                showProgress();
                RequestModel requestModel = new RequestModel();
                requestModel.setMobile_no(phone);
                requestModel.setToken(AppUtils.getToken(this));

                // The request is handed off by construction alone; no reference to it is kept.
                new LoginRequest(LoginActivity.this, requestModel);
            } else {
                // Password step, reached once extraLoginLayout is no longer GONE. Email and OTP go
                // as empty strings. The third argument is "" here and "resend" or "OTP" elsewhere;
                // handleOtpResponse branches on those same strings.
                if (password.length() <= 0) {
                    AppUtils.showAlertDialog(LoginActivity.this, AppConstants.ALERT_TITLE, "Enter Valid Password");
                } else {
                    showProgress();
                    RequestModel requestModel = new RequestModel();
                    requestModel.setToken(AppUtils.getToken(this));
                    requestModel.setEmail("");
                    requestModel.setMobile_no(phone);
                    requestModel.setOtp("");
                    requestModel.setPassword(password);
                    new LoginRequest2(LoginActivity.this, requestModel, "");
                }
            }
            // Restarts the slideshow after every validated submit; the cancel inside keeps only
            // one timer running.
            startBannerSlideshow();
        }
    }

    /**
     * Builds a fresh non-cancellable dialog on each call and overwrites the field, so hideProgress
     * dismisses whichever dialog was created last.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the banner timer so no further slide posts target this activity's ViewPager.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Branches on status. Success opens RegistrationActivity with str as "Mobile_No". Failure
     * switches to password mode: it collapses the banner area, shows the password field, bottom
     * layout and forgot link, and sets extraLoginLayout to INVISIBLE, which also turns off
     * auto-submit. Error hands the model to bindAuthButton. A status matching none of the three
     * leaves the progress dialog showing.
     */
    public void handleLoginResponse(ResponseModel responseModel, String str) {
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
            intent.putExtra("Mobile_No", str);
            startActivity(intent);
            hideProgress();
        } else if(responseModel.getStatus().equals(AppConstants.STATUS_FAILURE)){
            hideProgress();
            collapse(bannerLayout);
            passwordField.requestFocus();
            warningLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            extraLoginLayout.setVisibility(View.INVISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            forgotPassText.setVisibility(View.VISIBLE);
        }else if(responseModel.getStatus().equals(AppConstants.STATUS_ERROR)){
            hideProgress();
            AppUtils.bindAuthButton(LoginActivity.this,responseModel);
        }
    }


    /**
     * Each call builds a new non-cancellable dialog and replaces pinView, timerText and
     * resendOtpText, so the timer and listeners always act on the latest dialog. Inside the
     * dialog, only the close icon dismisses it.
     */
    private void showVerificationDialog() {
        AppUtils.requestSmsRetriever(this,"Login");
        verificationDialog = new Dialog(LoginActivity.this);
        verificationDialog.setContentView(R.layout.activity_verification);
        verificationDialog.setCancelable(false);
        pinView = (Pinview) verificationDialog.findViewById(R.id.pinview);
        timerText = (TextView) verificationDialog.findViewById(R.id.tv_timer);
        resendOtpText = (TextView) verificationDialog.findViewById(R.id.tv_resendotp);
        ImageView imageView = (ImageView) verificationDialog.findViewById(R.id.imgclose);
        Button verifyBtn = (Button) verificationDialog.findViewById(R.id.btn_submit);
        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(final Pinview pinView, boolean fromUser) {
                // Auto-submits only when exactly six characters are entered; shorter codes wait
                // for the verify button, and submitOtp rejects those with a toast.
                if (pinView.getValue() != null && pinView.getValue().length() > 0 && pinView.getValue().length()== 6) {
                    String otp = LoginActivity.pinView.getValue().toString();
                    submitOtp(otp);
                }
            }
        });
        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOtpTimer();
                // The mobile is the field text minus "+91 ", or null when the prefix is gone. The
                // OTP goes empty with the "resend" tag, and the countdown restarts before the
                // request is built.
                String str = mobileField.getText().toString().startsWith("+91 ") ? mobileField.getText().toString().substring(4) : null;
                showProgress();
                RequestModel requestModel = new RequestModel();
                requestModel.setToken(AppUtils.getToken(LoginActivity.this));
                requestModel.setEmail("");
                requestModel.setMobile_no(str);
                requestModel.setOtp("");
                requestModel.setPassword(passwordField.getText().toString());
                new LoginRequest2(LoginActivity.this, requestModel, "resend");
                AppUtils.hideKeyboard(LoginActivity.this);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verificationDialog != null) {
                    verificationDialog.dismiss();
                }
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = pinView.getValue().toString();
                submitOtp(otp);
                AppUtils.hideKeyboard(LoginActivity.this);
            }
        });
        // Sets the dialog to 93% of the display width; e.g. 1080 px gives 1080 - 75.6 = 1004.4,
        // truncated to 1004.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(verificationDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width - (width * 0.07));
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        verificationDialog.getWindow().setAttributes(layoutParams);
        // Transparent window background, so the default dialog background does not show around the
        // layout.
        verificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        verificationDialog.show();
        startOtpTimer();
    }

    /**
     * Cancelling any earlier countdown stops it from writing into these views. While counting, the
     * resend link stays hidden and only reappears in onFinish.
     */
    private void startOtpTimer() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        timerText.setVisibility(View.VISIBLE);
        resendOtpText.setVisibility(View.GONE);
        otpTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows the seconds left within the current minute. For example, 59500 ms gives 59
                // - 0*60 = 59, shown as "59 sec", and 5000 ms shows "5 sec".
                timerText.setText(
                        String.format("%d sec",
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(
                                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                        )
                        )
                );
            }

            public void onFinish() {
                timerText.setVisibility(View.GONE);
                timerText.setText("00 : 00");
                resendOtpText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Fewer than six characters only produces a toast. Otherwise the request carries the OTP, the
     * current password and the mobile without "+91 " (null if the prefix is missing), tagged
     * "OTP".
     */
    public void submitOtp(String otp) {
        if (otp.length() < 6) {
            Toast.makeText(this, "Please enter OTP", Toast.LENGTH_LONG).show();
        } else {
            String str = mobileField.getText().toString().startsWith("+91 ") ? mobileField.getText().toString().substring(4) : null;
            showProgress();
            RequestModel requestModel = new RequestModel();
            requestModel.setToken(AppUtils.getToken(this));
            requestModel.setEmail("");
            requestModel.setMobile_no(str);
            requestModel.setOtp(otp);
            requestModel.setPassword(passwordField.getText().toString());
            new LoginRequest2(LoginActivity.this, requestModel, "OTP");
        }
    }

    /**
     * On success, a non-blank user id is saved first. Otp_generate equal to "1" means a code is
     * still needed: the dialog is rebuilt, unless the tag is "resend", in which case the open
     * dialog is kept. Any other value completes login: the dialog closes, MainActivity starts,
     * "Normal" is stored as the login type, and finishAffinity finishes this activity and those
     * beneath it in the task. Failure shows the server message whatever the tag; error goes to
     * bindAuthButton.
     */
    public void handleOtpResponse(ResponseModel responseModel, String str) {
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            AppUtils.toggleKeyboard(activityInstance);
            if ((responseModel.getUser_id() != null && responseModel.getUser_id().trim().length() > 0)) {
                AppUtils.setUserId(LoginActivity.this, responseModel.getUser_id());
            }
            if (responseModel.getOtp_generate() != null && responseModel.getOtp_generate().trim().length() > 0 && responseModel.getOtp_generate().equals("1")) {
                if (!str.equals("resend")) {
                    if (verificationDialog != null) {
                        verificationDialog.dismiss();
                    }
                    showVerificationDialog();
                }
            } else {
                if (verificationDialog != null) {
                    verificationDialog.dismiss();
                }
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                AppUtils.setLoginType(this, "Normal");
                finishAffinity();
            }
            hideProgress();
        } else if(responseModel.getStatus().equals(AppConstants.STATUS_FAILURE)){
            hideProgress();
            if (!str.equals("OTP")) {
                AppUtils.showAlertDialog(LoginActivity.this, AppConstants.ALERT_TITLE, responseModel.getMessage());
            } else {
                AppUtils.showAlertDialog(LoginActivity.this, AppConstants.ALERT_TITLE, responseModel.getMessage());
            }
        }else if(responseModel.getStatus().equals(AppConstants.STATUS_ERROR)){
            hideProgress();
            AppUtils.bindAuthButton(LoginActivity.this,responseModel);
        }
    }

    /**
     * The null check covers a call made before showProgress has ever run.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
