/*
 * OTP entry screen with a 30-second resend countdown. onCreate wires the views and starts the
 * timer. When the timer finishes, the timer text is hidden and the resend link appears; tapping
 * resend hides the link and restarts the countdown. Submit reads the pin view and moves on to
 * ChangePasswordActivity once at least six characters are entered.
 */
package cricket.fantasy.sport11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.util.Pinview;

import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;

public class VerificationActivity extends AppCompatActivity {
    ImageView backButton;
    TextView timerText;
    TextView resendOtpText;
    Button submitButton;
    Pinview pinView;
    RelativeLayout mainLayout;
    private Toolbar toolbar;
    /**
     * Current countdown. It is replaced on each start and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        AppUtils.trackScreen(VerificationActivity.this, VerificationActivity.class.getSimpleName());
        initViews();
        startTimer();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainLayout = (RelativeLayout) findViewById(R.id.lout_main);
        submitButton = (Button) findViewById(R.id.btn_submit);
        pinView = (Pinview) findViewById(R.id.pinview);
        timerText = (TextView) findViewById(R.id.tv_timer);
        resendOtpText = (TextView) findViewById(R.id.tv_resendotp);
        // The resend link stays hidden until the first countdown finishes.
        resendOtpText.setVisibility(View.GONE);
        setupActionBar("VERIFICATION");
    }

    private void setupActionBar(String text) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView textView = mCustomView.findViewById(R.id.action_bar_title);
        textView.setText(text);
        backButton = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        backButton.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(mCustomView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableViewTemporarily(VerificationActivity.this, resendOtpText);
                timerText.setVisibility(View.VISIBLE);
                resendOtpText.setVisibility(View.GONE);
                startTimer();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = pinView.getValue();
                verifyOtp(otp);
            }
        });



    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls, which would otherwise update views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void startTimer() {

        // Any running countdown is cancelled first, so only one timer updates the text.
        if (timer != null) {
            timer.cancel();
        }

        // Counts down 30000 ms in ticks of 1000 ms.
        timer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows the seconds left within the current minute. At 29000 ms, 29 - 0 = 29 gives
                // "29 sec". With a 30-second total, the minute part is always zero.
                timerText.setText("" + String.format("%d sec",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                timerText.setVisibility(View.GONE);
                timerText.setText("00 : 00");
                // The resend link appears only here, after the full countdown.
                resendOtpText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Only the length is checked. Fewer than six characters shows an error snackbar; six or more
     * opens ChangePasswordActivity, and this activity stays on the back stack.
     */
    public void verifyOtp(String otp) {
        if (otp.length() < 6) {
            AppUtils.showSnackbar(VerificationActivity.this, "Enter Valid OTP...", R.color.error);
        } else {
            Intent i = new Intent(VerificationActivity.this, ChangePasswordActivity.class);
            startActivity(i);
        }
    }
}
