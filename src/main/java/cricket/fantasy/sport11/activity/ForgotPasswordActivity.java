/*
 * Collects a mobile number behind a fixed +91 prefix and sends a forgot-password request for it.
 * initViews sets up the action bar and fills the field with the prefix. A text watcher restores
 * the prefix when it is removed, and the submit button trims the text and passes it to
 * validateAndSubmit. After the checks pass, that method builds a RequestModel with the digits and
 * the stored token and starts ForgotPasswordRequest. The static instance field points at the most
 * recently created activity and is used as the context for these helpers.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ForgotPasswordRequest;

public class ForgotPasswordActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView backIcon;
    private EditText mobileEditText;
    private Button submitButton;
    public LinearLayout mainLayout;
    private static ForgotPasswordActivity instance;
    private RelativeLayout rootLayout;
    String mobileNumber;
    private AppConstants constants = new AppConstants();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        instance = this;
        AppUtils.trackScreen(instance, "ForgotPasswordActivity");
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("FORGOT PASSWORD");

        submitButton = (Button) findViewById(R.id.btn_submit);
        mobileEditText = (EditText) findViewById(R.id.edt_mobile);
        rootLayout = (RelativeLayout) findViewById(R.id.lout_rmain);
        mainLayout = (LinearLayout) findViewById(R.id.lout_main);


        // Starting with the prefix and the cursor at its end lets the user type only the digits.
        mobileEditText.setText("+91 ");
        Selection.setSelection(mobileEditText.getText(), mobileEditText.getText().length());
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When an edit removes the prefix, the whole field is reset to just the prefix, so
                // digits typed so far are cleared too.
                if (!editable.toString().startsWith("+91 ")) {
                    mobileEditText.setText("+91 ");
                    Selection.setSelection(mobileEditText.getText(), mobileEditText.getText().length());
                }
            }
        });

        submitButton.setOnClickListener(v -> {
            mobileNumber = mobileEditText.getText().toString().trim();
            AppUtils.hideKeyboard(ForgotPasswordActivity.instance);
            validateAndSubmit(mobileNumber);
        });
        AppUtils.attachHideKeyboardListener(findViewById(R.id.lout_rmain), instance);
    }

    /**
     * mobile stays null unless the trimmed text starts with "+91 ". The checks run in order: empty
     * text, then fewer than 14 characters (the 4-character prefix plus 10 digits), then
     * AppUtils.isValidMobile on the digits alone. Only input that passes all three is sent.
     */
    private void validateAndSubmit(String mobileNumber) {
        String mobile = null;
        if (mobileNumber.startsWith("+91 "))
            mobile = mobileNumber.substring(4);
        if (mobileNumber.length() <= 0)
            AppUtils.showSnackbar(instance, "Enter Mobile Number", R.color.error);
        else if (AppUtils.isShorterThan(mobileNumber, 14))
            AppUtils.showSnackbar(instance, "Enter 10 Digit Mobile Number", R.color.error);
        else if (!AppUtils.isValidMobile(mobile))
            AppUtils.showSnackbar(instance, "Enter Valid Mobile Number", R.color.error);
        else {
            RequestModel requestModel = new RequestModel();
            // Only the digits after the prefix are sent, together with the stored token; the
            // progress indicator is shown before the request starts.
            requestModel.setMobile(mobile);
            requestModel.setToken(AppUtils.getToken(instance));
            AppUtils.showProgress(instance);
            new ForgotPasswordRequest(requestModel, instance, "forgotActivity");
        }

    }

    private void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView actionTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionTitle.setText(title);
        backIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        backIcon.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(view);
        backIcon.setOnClickListener(v -> finish());
    }
}
