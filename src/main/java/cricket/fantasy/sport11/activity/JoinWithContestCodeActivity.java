/*
 * Lets the user join a contest with an invite code that they type or that arrives in the "code"
 * extra. A non-blank extra fills the field and calls joinContest immediately; otherwise the join
 * button calls it once the field is non-empty. joinContest sends a TeamSelectRequest with the
 * device info, user id and code. Its callback branches on the returned team count: more than one
 * team opens ChooseTeamActivity, exactly one team starts an AddCashRequest for entry, and anything
 * else opens CreateTeamActivity. Both team screens are started with request code 6. When either
 * returns RESULT_OK, this activity passes RESULT_OK back and finishes.
 */
package cricket.fantasy.sport11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.AddCashRequest;
import unnamed.DialogCallback;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.TeamSelectRequest;

/*
* This is activity to Join contest with contest code
 * */
public class JoinWithContestCodeActivity extends AppCompatActivity {

    private EditText contestCodeInput;
    private Button joinButton;
    private Toolbar toolbar;
    private ImageView navigationIcon;
    private RequestModel request;
    private JoinWithContestCodeActivity activity;
    private AppConstants constants = new AppConstants();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_contest_code);
        activity = this;
        AppUtils.trackScreen(this, "JoinWithContestCodeActivity");
        setupViews();
        // The AllCaps filter upper-cases letters as they enter the field, including text set with
        // setText. A code "ab12" from the extra therefore shows and is sent as "AB12".
        contestCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        try {
            // The trim check skips a code made only of spaces. The field itself receives the
            // untrimmed extra.
            if (getIntent().getStringExtra("code") != null && getIntent().getStringExtra("code").trim().length() > 0) {
                contestCodeInput.setText(getIntent().getStringExtra("code"));
                joinContest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Places the cursor after any prefilled code.
        contestCodeInput.setSelection(contestCodeInput.getText().length());
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks only a completely empty field. Spaces-only input passes and is sent as
                // typed.
                if (!contestCodeInput.getText().toString().equals("")) {
                    joinContest();
                } else {
                    AppUtils.showSnackbar(JoinWithContestCodeActivity.this, "Enter contest invite code...", R.color.error);
                }
            }
        });
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar();

        contestCodeInput = (EditText) findViewById(R.id.edt_inviteCode);
        // IME_FLAG_FORCE_ASCII asks the keyboard to offer ASCII characters.
        contestCodeInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        joinButton = (Button) findViewById(R.id.btn_join_contest);

        contestCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


    }

    private void setupActionBar() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        mTitleTextView.setText("CONTEST INVITE");
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity);
                onBackPressed();
            }
        });
    }

    // #########################################
    // API call to join this contest.
    // #########################################
    void joinContest() {

        // The request is stored in a field, and the field is replaced on every call.
        request = new RequestModel();
        request.setDevice_info(AppUtils.getDeviceResponse(this));
        request.setUser_id(AppUtils.getUserId(this));
        request.setInvite_code(contestCodeInput.getText().toString());
        new TeamSelectRequest(this, request, new DialogCallback() {
            @Override
            public void onResult(ResponseModel responseModel) {
                // Progress is hidden, contestJoined is set and the coupon code is saved before the
                // response is checked. All three happen even on failure or a null response. The
                // code is saved trimmed.
                AppUtils.hideProgress();
                constants.contestJoined = true;
                AppUtils.setCouponCode(activity, contestCodeInput.getText().toString().trim());
                if (responseModel != null) {

                    try {
                        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {

                            // Team_Count arrives as a string. For example, "3" opens team
                            // selection, "1" joins directly, and "0", blank or null opens team
                            // creation. A non-numeric value throws NumberFormatException, which is
                            // caught below.
                            if (responseModel.getTeam_Count() != null &&
                                    responseModel.getTeam_Count().trim().length() > 0 &&
                                    Integer.parseInt(responseModel.getTeam_Count()) > 1) {

                                Intent i = new Intent(JoinWithContestCodeActivity.this, ChooseTeamActivity.class);
                                AppUtils.setMatchId(activity, responseModel.getMatch_Id());
                                i.putExtra("ContestId", responseModel.getContest_Master_Id());
                                startActivityForResult(i, 6);
                            } else if (responseModel.getTeam_Count() != null && responseModel.getTeam_Count().trim().length() > 0 &&
                                    Integer.parseInt(responseModel.getTeam_Count()) == 1) {
                                // Progress is shown again because AddCashRequest is a second
                                // network call. The user team master id is saved only when
                                // present; otherwise the previously stored value stays.
                                AppUtils.showProgress(JoinWithContestCodeActivity.this);
                                AppUtils.setMatchId(activity, responseModel.getMatch_Id());
                                RequestModel request = new RequestModel();
                                request.setUser_id(AppUtils.getUserId(JoinWithContestCodeActivity.this));
                                request.setContest_master_id(responseModel.getContest_Master_Id());
                                if (responseModel.getUser_Team_Master_Id() != null && responseModel.getUser_Team_Master_Id().trim().length() > 0) {
                                    AppUtils.setUserMasterId(activity, responseModel.getUser_Team_Master_Id());
                                }
                               request.setOrder_amount("");
                                new AddCashRequest(JoinWithContestCodeActivity.this, request, constants.FROM_CONTEST_ENTRY);
                            } else {

                                AppUtils.setMatchId(activity, responseModel.getMatch_Id());
                                Intent i = new Intent(JoinWithContestCodeActivity.this, CreateTeamActivity.class);
                                i.putExtra("Type", "");
                                i.putExtra("ContestId", responseModel.getContest_Master_Id());
                                // FROM_JOIN_CODE in "From" tells CreateTeamActivity where it was
                                // opened from.
                                i.putExtra("From", constants.FROM_JOIN_CODE);
                                startActivityForResult(i, 6);
                            }
                        } else if (responseModel.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                            AppUtils.hideProgress();
                            AppUtils.showAlertDialog(activity, constants.APP_NAME, responseModel.getMessage());
                        } else if (responseModel.getStatus().equals(AppConstants.STATUS_AUTH_REQUIRED)) {

                            AppUtils.hideProgress();
                            AppUtils.bindAuthButton(activity, responseModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // A null response shows the generic error message dialog.
                    AppUtils.showMessageDialog(JoinWithContestCodeActivity.this, constants.APP_NAME, constants.DEFAULT_ERROR_MESSAGE);
                }
            }
        });
    }

    /**
     * Request code 6 covers both team screens. Any other code, or a result other than RESULT_OK
     * such as backing out, leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 6 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null);
            this.finish();
        }
    }
}
