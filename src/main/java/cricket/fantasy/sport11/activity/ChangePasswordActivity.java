/*
 * Lets a user set a new password in one of two modes chosen by the "from" intent extra: "forgot",
 * which asks for an SMS one-time code plus the new password, and "profile", which asks for the old
 * and new password. onCreate reads the extras, binds the views, starts a one-minute resend
 * countdown and then wires the listeners. The change button trims all four fields and hands them
 * to changePassword. It checks them in a fixed order and shows the first failure as a snackbar; if
 * all pass, it shows a progress indicator and starts a request object built from a RequestModel.
 * The resend link restarts the countdown and issues a resend request with the stored mobile
 * number.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;

import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ChangePasswordRequest;
import unnamed.ForgotPasswordRequest;
import unnamed.TeamSelectionRequest;

public class ChangePasswordActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private String from="";
    private String mobileNo="";
    Button changeButton;
    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    ChangePasswordActivity activity;
    private AppConstants constants = new AppConstants();
    /**
     * Static, so it refers to the OTP field of the most recently created instance and can be
     * reached without an activity reference.
     */
    public static EditText otpEditText;
    private TextView resendOtpText;
    private CountDownTimer timer;
    private TextView timerText;
    private ImageView navigationIcon;
    /**
     * Static for the same reason as otpEditText: it holds the root layout of the latest instance.
     */
    public static RelativeLayout mainLayout;
    public FrameLayout forgotFrame;
    public LinearLayout contentLayout;
    public TextInputLayout oldPasswordLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        activity = this;
        AppUtils.trackScreen(activity, "ChangePasswordActivity");

        // getStringExtra returns null when an extra is absent, replacing the empty defaults; every
        // comparison on from checks for null first.
        from = getIntent().getStringExtra("from");
        mobileNo = getIntent().getStringExtra("mobile_no");

        initViews();
        // startTimer uses timerText and resendOtpText, so it must follow initViews; the countdown
        // runs in both modes, even when the OTP frame is hidden.
        startTimer();
        setupClickListeners();
    }

    /**
     * Every lookup here must run after setContentView, and the other methods use these fields
     * without null checks.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mainLayout = (RelativeLayout) findViewById(R.id.lout_rmain);
        newPasswordEdit = (EditText) findViewById(R.id.edt_newpassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.edt_confirmpassword);
        changeButton = (Button) findViewById(R.id.btn_changepassword);
        otpEditText = (EditText) findViewById(R.id.edt_otp);
        oldPasswordEdit = (EditText) findViewById(R.id.edtoldpassword);
        timerText = (TextView) findViewById(R.id.tv_timer);
        resendOtpText = (TextView) findViewById(R.id.tv_resendotp);
        forgotFrame = (FrameLayout) findViewById(R.id.foutforgot);
        oldPasswordLayout = (TextInputLayout) findViewById(R.id.layout_edt_oldpassword);
        contentLayout = (LinearLayout) findViewById(R.id.lout_main);

        setupActionBar("CHANGE PASSWORD");
        AppUtils.attachHideKeyboardListener(findViewById(R.id.lout_rmain), activity);
    }

    private void setupClickListeners() {
        // In forgot mode the SMS retriever is requested, the old-password field is hidden and the
        // OTP frame is shown before the listener is attached.
        if (from != null && from.equals("forgot")) {
            AppUtils.requestSmsRetriever(activity, "Forgotpassword");
            oldPasswordLayout.setVisibility(View.GONE);
            forgotFrame.setVisibility(View.VISIBLE);
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String oldPass = oldPasswordEdit.getText().toString().trim();
                    String newPass = newPasswordEdit.getText().toString().trim();
                    String confirmPass = confirmPasswordEdit.getText().toString().trim();
                    String otp = otpEditText.getText().toString().trim();
                    changePassword(oldPass, newPass, confirmPass, otp);
                }
            });
        } else {
            // Any value other than "forgot", including null, lands here; the listener is the same,
            // and changePassword branches on from again.
            oldPasswordLayout.setVisibility(View.VISIBLE);
            forgotFrame.setVisibility(View.GONE);
             changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String oldPass = oldPasswordEdit.getText().toString().trim();
                    String newPass = newPasswordEdit.getText().toString().trim();
                    String confirmPass = confirmPasswordEdit.getText().toString().trim();
                    String otp = otpEditText.getText().toString().trim();
                    changePassword(oldPass, newPass, confirmPass, otp);
                }
            });
        }
        // Restarting the timer hides the link for another minute, and clearing the field means a
        // code typed earlier is not submitted with the new one.
        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
                otpEditText.setText("");
                RequestModel requestModel = new RequestModel();
                requestModel.setMobile_no(mobileNo);
                requestModel.setToken(AppUtils.getToken(activity));
                AppUtils.showProgress(activity);
                new ForgotPasswordRequest(requestModel, activity, "resend");
            }
        });
    }

    private void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView textView = (TextView) view.findViewById(R.id.action_bar_title);
        textView.setText(title);
        navigationIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navigationIcon.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(view);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(activity);
                finish();
            }
        });
    }

    private void startTimer() {
        // Cancelling the previous timer keeps two countdowns from writing the same TextView when
        // resend is tapped.
        if (timer != null) timer.cancel();
        timerText.setVisibility(View.VISIBLE);
        resendOtpText.setVisibility(View.GONE);
        // The countdown lasts 60,000 ms and ticks every 1,000 ms.
        timer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the seconds left within the current minute: at 45,500 ms, toSeconds gives
                // 45 and toMinutes gives 0, so the text reads "45 sec".
                timerText.setText(String.format("%d sec", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                // When time runs out, the countdown text is hidden and the resend link is shown in
                // its place.
                timerText.setVisibility(View.GONE);
                timerText.setText("00 : 00");
                resendOtpText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching the views of a destroyed activity.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }


    /**
     * Checks run top to bottom and only the first failure is reported. The inputs arrive already
     * trimmed. If from is neither "forgot" nor "profile", nothing is shown or sent.
     */
    public void changePassword(String oldPass, String newPass, String confirmPass, String otp) {
        if (from != null && from.equals("forgot")) {
            if (otp.length() <= 0) {
                AppUtils.showSnackbar(activity, "Enter OTP", R.color.error);
            } else if (otp.length() < 6) {
                AppUtils.showSnackbar(activity, "Enter 6 Digit OTP", R.color.error);
            } else if (newPass.length() <= 0) {
                AppUtils.showSnackbar(activity, "Enter New Password", R.color.error);
            } else if (newPass.length() < 6) {
                AppUtils.showSnackbar(activity, "New Password should have 6 character", R.color.error);
            } else if (confirmPass.length() <= 0) {
                AppUtils.showSnackbar(activity, "Enter Confirm Password", R.color.error);
            } else if (!newPass.equals(confirmPass)) {
                AppUtils.showSnackbar(activity, "Confirm Password Not Match...", R.color.error);
            } else {
                // Forgot-mode payload: the OTP, the token, the mobile number from the intent, and
                // the new password in the password field, sent through TeamSelectionRequest.
                RequestModel requestModel = new RequestModel();
                requestModel.setOtp(otp);
                requestModel.setToken(AppUtils.getToken(activity));
                requestModel.setMobile_no(mobileNo);
                requestModel.setPassword(newPass);
                AppUtils.showProgress(activity);
                new TeamSelectionRequest(requestModel, activity);
            }
        } else if (from != null && from.equals("profile")) {

            // Profile mode requires a non-empty old password with no length rule, and it ignores
            // the OTP field.
            if (oldPass.length() <= 0) {
                AppUtils.showSnackbar(activity, "Enter old Password", R.color.error);
            } else if (newPass.length() <= 0) {
                AppUtils.showSnackbar(activity, "Enter New Password", R.color.error);
            } else if (newPass.length() < 6) {
                AppUtils.showSnackbar(activity, "New Password should have 6 character", R.color.error);
            } else if (confirmPass.length() <= 0) {
                AppUtils.showSnackbar(activity, "Enter Confirm Password", R.color.error);
            } else if (!newPass.equals(confirmPass)) {
                AppUtils.showSnackbar(activity, "Confirm Password Not Match...", R.color.error);
            } else {
                // Here the new password goes in newpassword and the old one in password, with the
                // stored user id in place of a mobile number.
                RequestModel requestModel = new RequestModel();
                requestModel.setNewpassword(newPass);
                requestModel.setToken(AppUtils.getToken(activity));
                requestModel.setUser_id(AppUtils.getUserId(activity));
                requestModel.setPassword(oldPass);
                AppUtils.showProgress(activity);
                new ChangePasswordRequest(requestModel, activity);
            }
        }
    }

}
