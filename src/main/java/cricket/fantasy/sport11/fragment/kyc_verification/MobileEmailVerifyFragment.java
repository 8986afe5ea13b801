/*
 * Shows the phone and email verification states and runs email verification, including an OTP
 * step. initViews draws the phone panel from the stored phone state and the email panel through
 * updateStatusView. It then wires the verify button, which sends the entered address with an empty
 * OTP. handleVerificationResponse stores the returned email state. If the response asks for an
 * OTP, it opens a dialog with a pin entry and a 60-second resend countdown; otherwise it redraws
 * the email panel. Entering six digits or pressing verify sends the OTP through the same request
 * method. The countDownTimer and otpDialog fields are shared between these methods, and each new
 * timer or dialog replaces the previous one.
 */
package cricket.fantasy.sport11.fragment.kyc_verification;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.Pinview;

import java.util.concurrent.TimeUnit;

import unnamed.AccountVerificationRequestHandler;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class MobileEmailVerifyFragment extends Fragment {

    private EditText emailInput;
    /**
     * Holds at most one running countdown: startResendTimer, the close icon and onDestroyView
     * cancel it before it is replaced or dropped.
     */
    private CountDownTimer countDownTimer;
    private RelativeLayout emailLayout, editableEmailLayout;
    private ImageView emailCheck;
    private TextView emailMessage, emailTitle, timerText, resendText;
    private Pinview pinView;
    /**
     * Null until the first OTP prompt. Afterwards it keeps the last dialog built, which is why
     * callers check it for null before dismissing.
     */
    private Dialog otpDialog;

    public MobileEmailVerifyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mobile_email_verify, container, false);
        AppUtils.trackScreen(getActivity(), "MobileEmailVerify");
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        RelativeLayout mainLayout = (RelativeLayout) v.findViewById(R.id.loutmain);
        ScrollView scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.loader);
        Button mobileVerifBtn = (Button) v.findViewById(R.id.btnemailverify);

        emailInput = (EditText) v.findViewById(R.id.edt_email);
        emailInput.setImeOptions(Integer.MIN_VALUE);
        final TextView mobileMessage = (TextView) v.findViewById(R.id.textMobileMsg);
        final TextView mobileStatusTitle = (TextView) v.findViewById(R.id.textMobileTitle);
        emailMessage = (TextView) v.findViewById(R.id.textEmailMsg);
        emailCheck = (ImageView) v.findViewById(R.id.ivEmailCheck);
        final ImageView mobileCheck = (ImageView) v.findViewById(R.id.ivMobileCheck);

        RelativeLayout mobileLayout = (RelativeLayout) v.findViewById(R.id.loutMobile);
        RelativeLayout editableMobileLayout = (RelativeLayout) v.findViewById(R.id.loutEditableMobile);
        emailLayout = (RelativeLayout) v.findViewById(R.id.loutEmail);
        editableEmailLayout = (RelativeLayout) v.findViewById(R.id.loutEditableEmail);
        emailTitle = (TextView) v.findViewById(R.id.textEmailTitle);

        // Only "0" shows the editable phone layout, and every other stored value, including "1" or
        // "2", shows the verified text and green icon.
        if (AppUtils.getPhoneVerify(getActivity()).equals("0")) {
            mobileLayout.setVisibility(View.GONE);
            editableMobileLayout.setVisibility(View.VISIBLE);
        } else {

            // The stored mobile number is shown only when it has non-blank text, and an empty
            // title is shown otherwise.
            if (AppUtils.getMobile(getActivity()) != null && AppUtils.getMobile(getActivity()).trim().length() > 0) {
                mobileStatusTitle.setText(AppUtils.getMobile(getActivity()));
            } else {
                mobileStatusTitle.setText("");
            }
            mobileMessage.setVisibility(View.VISIBLE);
            mobileMessage.setText("Your mobile number is verified");
            mobileCheck.setImageResource(R.drawable.ic_verify_green);
            mobileLayout.setVisibility(View.VISIBLE);
            editableMobileLayout.setVisibility(View.GONE);
        }
        updateStatusView();
        mobileVerifBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty, valid address is sent. The two other branches show the same
                // message.
                if (emailInput.getText().toString().length() > 0 && AppUtils.isValidEmail(emailInput.getText().toString())) {
                    // The first send carries an empty OTP and an empty type.
                    // handleVerificationResponse treats that label differently from "resend" and
                    // "OTP".
                    sendVerificationRequest("", "");
                } else if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
                    AppUtils.showSnackbar(getActivity(), "Please enter valid email address", R.color.error);
                } else {
                    AppUtils.showSnackbar(getActivity(), "Please enter valid email address", R.color.error);
                }
                // Hide the keyboard
                AppUtils.hideKeyboard(getActivity());
            }
        });
    }

    /**
     * "0" and "1" both show the editable email field, filled with the stored email if it is
     * non-blank. "2" shows a pending message, and "3" shows the stored email as the title with a
     * verified icon. Any other value shows the failure title, hides the message and shows the
     * unverified icon.
     */
    public void updateStatusView() {
        switch (AppUtils.getEmailVerify(getActivity())) {
            case "0":
                emailLayout.setVisibility(View.GONE);
                editableEmailLayout.setVisibility(View.VISIBLE);
                if (AppUtils.getEmail(getActivity()) != null && AppUtils.getEmail(getActivity()).trim().length() > 0) {
                    emailInput.setText(AppUtils.getEmail(getActivity()));
                } else {
                    emailInput.setText("");
                }
                break;
            case "1":
                emailLayout.setVisibility(View.GONE);
                editableEmailLayout.setVisibility(View.VISIBLE);
                if (AppUtils.getEmail(getActivity()) != null && AppUtils.getEmail(getActivity()).trim().length() > 0) {
                    emailInput.setText(AppUtils.getEmail(getActivity()));
                } else {
                    emailInput.setText("");
                }
                break;
            case "2":
                emailCheck.setImageResource(R.drawable.ic_pending);
                editableEmailLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailMessage.setText("Wait for approval");
                break;
            case "3":
                if (AppUtils.getEmail(getActivity()) != null && AppUtils.getEmail(getActivity()).trim().length() > 0) {
                    emailTitle.setText(AppUtils.getEmail(getActivity()));
                } else {
                    emailTitle.setText("");
                }
                emailMessage.setText("Your email is verified");
                emailCheck.setImageResource(R.drawable.ic_verify_green);
                emailLayout.setVisibility(View.VISIBLE);
                editableEmailLayout.setVisibility(View.GONE);
                break;
            default:
                emailTitle.setText("Fail or cancel");
                emailMessage.setVisibility(View.GONE);
                emailCheck.setImageResource(R.drawable.ic_unverify);
                emailLayout.setVisibility(View.VISIBLE);
                editableEmailLayout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Every email request goes through here, whether it is the first send, a resend or an OTP
     * check. The address is always re-read from the input field, so editing the field while the
     * dialog is open changes what is sent.
     */
    private void sendVerificationRequest(String otp, String type) {
        AppUtils.showProgress(getActivity());
        RequestModel requestModel = new RequestModel();
        requestModel.setToken(AppUtils.getToken(getActivity()));
        requestModel.setUser_id(AppUtils.getUserId(getActivity()));
        requestModel.setEmail(emailInput.getText().toString());
        requestModel.setOtp(otp);
        new AccountVerificationRequestHandler(getActivity(), requestModel, type);
    }
    /**
     * where is one of "", "resend" or "OTP", matching the type given to sendVerificationRequest.
     * Any status other than the three checked below leaves the progress indicator showing.
     */
    public void handleVerificationResponse(ResponseModel model, String where) {
        if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // An email status that is present but empty is still stored, because only null is
            // skipped.
            if (model.getEmailStatus() != null) {
                AppUtils.setEmailVerify(getActivity(), model.getEmailStatus());
            }
            // An OTP is requested only when the value equals "1". Any other value, including null
            // or blank, takes the finish path below.
            if (model.getOtpRequired() != null && model.getOtpRequired().trim().length() > 0 && model.getOtpRequired().equals("1")) {
                AppUtils.hideProgress();
                // On a resend the open dialog and its already-restarted timer stay as they are.
                // Otherwise any earlier dialog is dismissed before a new one is built, so only one
                // is ever showing.
                if (!where.equals("resend")) {
                    if (otpDialog != null) {
                        otpDialog.dismiss();
                    }
                    showOtpDialog();
                }
            } else {
                AppUtils.hideProgress();
                if (otpDialog != null) {
                    otpDialog.dismiss();
                }
                // With no OTP needed, the flow ends: the dialog closes and the panel is redrawn
                // from the email state stored just above.
                updateStatusView();
                // Hide the keyboard
                AppUtils.hideKeyboard(getActivity());
            }
        } else if (model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
            AppUtils.hideProgress();
            // Failures from an OTP check are shown as an alert dialog. Failures from the first
            // send or a resend are shown as a snackbar.
            if (!where.equals("OTP")) {
                AppUtils.showSnackbar(getActivity(), model.getMessage(), R.color.error);
            } else {
                AppUtils.showAlertDialog(getActivity(), AppConstants.ALERT_TITLE, model.getMessage());
            }
        } else if (model.getStatus().equals(AppConstants.STATUS_SESSION_EXPIRED)) {
            AppUtils.hideProgress();
            AppUtils.bindAuthButton(getActivity(), model);
        }
    }

    private void showOtpDialog() {

        AppUtils.trackScreen(getActivity(), "Login");
        otpDialog = new Dialog(getActivity());
        otpDialog.setContentView(R.layout.activity_verification);
        // The dialog cannot be cancelled, so the back key does not close it. Only the close icon
        // or a response in handleVerificationResponse dismisses it.
        otpDialog.setCancelable(false);

        pinView = (Pinview) otpDialog.findViewById(R.id.pinview);
        timerText = (TextView) otpDialog.findViewById(R.id.tv_timer);
        resendText = (TextView) otpDialog.findViewById(R.id.tv_resendotp);
        ImageView cancelImage = (ImageView) otpDialog.findViewById(R.id.imgclose);
        TextView messageText = (TextView) otpDialog.findViewById(R.id.textmessage);
        Button verifyButton = (Button) otpDialog.findViewById(R.id.btn_submit);

        messageText.setText(getString(R.string.sendemail_otp));

        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                // Fires as soon as the entered value reaches exactly six characters, so the OTP is
                // sent without pressing verify.
                if (pinview.getValue() != null && pinview.getValue().length() > 0 && pinview.getValue().length() == 6) {
                    String otp = pinView.getValue().toString();
                    verifyOtp(otp);
                }
            }
        });

        timerText.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.GONE);
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the request goes out, and the resend link stays
                // hidden until it runs out again.
                startResendTimer();
                sendVerificationRequest("", "resend");
                // Hide the keyboard
                AppUtils.hideKeyboard(getActivity());
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otpDialog != null) {
                    // Hide the keyboard
                    AppUtils.hideKeyboard(getActivity());
                    // The timer is cancelled along with the dialog, so no more ticks update the
                    // closed dialog's text.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    otpDialog.dismiss();
                }
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing verify sends the current pin value through verifyOtp, which rejects
                // anything shorter than six characters.
                String otp = pinView.getValue().toString();
                verifyOtp(otp);
            }
        });

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(otpDialog.getWindow().getAttributes());
        // The dialog is 93% of the screen width. For example, 1080 px gives 1080 − 75.6 = 1004.4,
        // which truncates to 1004.
        lp.width = (int) (width - 0.07 * width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        otpDialog.getWindow().setAttributes(lp);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.show();
        // The countdown starts only after the dialog is shown, because it writes to the timer and
        // resend views found in that dialog.
        startResendTimer();
    }

    private void startResendTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerText.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.GONE);
        // Counts down 60 seconds, updating the text once per second, and replaces any timer that
        // is already running.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Shows only the seconds part of the remaining time. For example, 45300 ms gives
                // 45 − 0 × 60 = 45, shown as "45 sec".
                timerText.setText(String.format("%d sec",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            public void onFinish() {
                // When time runs out, the countdown text is hidden and the resend link appears,
                // and that link is the only way to request a new code from the dialog.
                timerText.setVisibility(View.GONE);
                timerText.setText("00" + " : " + "00");
                resendText.setVisibility(View.VISIBLE);
            }

        }.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its callbacks no longer write to views once the fragment's view
        // is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    public void verifyOtp(String otp) {
        // Only inputs shorter than six characters are rejected here, with a toast. Any longer
        // value is sent with the "OTP" label.
        if (otp.length() < 6) {
            Toast.makeText(getActivity(),"Please enter OTP",Toast.LENGTH_LONG).show();
        } else {
            sendVerificationRequest(otp, "OTP");
            // Hide the keyboard
            AppUtils.hideKeyboard(getActivity());

        }
    }

}
