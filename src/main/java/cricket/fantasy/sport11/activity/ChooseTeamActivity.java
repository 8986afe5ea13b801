/*
 * Lets the user pick one of their teams for a contest and then join with it, switch an existing
 * entry to it, or go create another team. onCreate reads the stored match id from AppUtils and the
 * contest, join id and source screen from the intent extras. initViews then lays out the bottom
 * buttons by source and stored team count, and sends a TeamListRequest tagged "choose".
 * handleResponse stores the returned team count, reruns the same button layout in updateTeamCount
 * and fills the list with a TeamChooseAdapter. selectedTeamId is the shared selection: it starts
 * empty, and every join or switch button checks that it is non-blank before building a request.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.Locale;

import unnamed.AddCashRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ChooseTeamRequest;
import android.support.v4.content.ContextCompat;
import unnamed.TeamChooseAdapter;
import unnamed.TeamListRequest;

public class ChooseTeamActivity extends AppCompatActivity {

    private TextView createTeamText, myTeamText;
    private TextView teamCountText, joinCountText;
    private TextView joinContestText;
    RelativeLayout joinContestButton, myTeamButton;
    private ProgressBar loader;
    private ImageView navigationIcon, notificationIcon, walletIcon;
    private FrameLayout notificationFrame;
    private Button notifCountButton;
    private RecyclerView teamList;
    private LinearLayoutManager layoutManager;
    private TeamChooseAdapter teamAdapter;
    private Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout teamInfoLayout;
    public TextView timerText;
    public TextView teamGroupTitle;
    private RelativeLayout createTeamLayout, createTeamContainer, switchTeamLayout,
            switchTeamButton;
    private LinearLayout createdTeamLayout, mainSwitchTeamLayout;
    /**
     * Set from the "SelctedTeamId" extra in onCreate, so it becomes null when that extra is
     * absent, replacing the "" default; public, so code outside this class can read it.
     */
    public String intentSelectedTeamId = "";
    /**
     * userId is filled from AppUtils.getMatchId in onCreate and is sent as the match id of every
     * team-list and switch request.
     */
    private String userId = "", savedText = "", pendingText = "";
    /**
     * The team picked in the list. It is reset to "" in onCreate and after a create-team result
     * with code 987, and it must be non-blank before join or switch will send anything; public, so
     * code outside this class can set it.
     */
    public String selectedTeamId;
    /**
     * The three extras read in onCreate become null when missing, because getStringExtra returns
     * null for an absent key.
     */
    private String contestId = "", fromScreen = "", userTeamJoinId = "", extraText = "";
    private ChooseTeamActivity activityContext;
    private AppConstants constants = new AppConstants();

    // region Activity Lifecycle Events
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        activityContext = this;
        AppUtils.trackScreen(activityContext, "ChooseTeamActivity");
        // Clears the team id kept in AppUtils; the join button writes the chosen id there again
        // just before its request.
        AppUtils.setUserMasterId(activityContext, "");
        selectedTeamId = "";
        // Only a non-blank stored match id replaces the "" default, so null or whitespace leaves
        // userId empty in every request.
        if (AppUtils.getMatchId(activityContext) != null && AppUtils.getMatchId(activityContext).trim().length() > 0) {
            userId = AppUtils.getMatchId(activityContext);
        }
        // The extras must be read before initViews, because it branches on fromScreen and sends
        // contestId in its team-list request.
        intentSelectedTeamId = getIntent().getStringExtra("SelctedTeamId");
        userTeamJoinId = getIntent().getStringExtra("User_Team_Join_Id");
        contestId = getIntent().getStringExtra("ContestId");
        fromScreen = getIntent().getStringExtra("From");
        // initViews must run before setupClickListeners, which dereferences the views that
        // initViews looks up.
        initViews();
        setupClickListeners();
    }

    private void setupClickListeners(){
        // Hides the counters and sets default labels; updateTeamCount later replaces "Create Team"
        // with a numbered label once a count is known.
        joinCountText.setVisibility(View.GONE);
        teamCountText.setVisibility(View.GONE);
        joinContestText.setText("Join Contest");
        createTeamText.setText("Join Contest");
        myTeamText.setText("Create Team");
        //region  Click Events
        createTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinContestButton.performClick();
            }
        });
        // Starts team creation with request code 987; onActivityResult reloads the list only if
        // the result code is also 987.
        createTeamContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent createTeamIntent = new Intent(ChooseTeamActivity.this, CreateTeamActivity.class);
                createTeamIntent.putExtra("Type", "");
                createTeamIntent.putExtra("From", constants.fromCreateTeam);
                startActivityForResult(createTeamIntent, 987);
            }
        });

        // Switches an existing entry to the selected team, sending contest, match, team, join id
        // and user id in one ChooseTeamRequest; with no selection it only shows a snackbar.
        switchTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTeamId != null && selectedTeamId.trim().length() > 0) {
                    RequestModel requestModel = new RequestModel();
                    requestModel.setContestId(contestId);
                    requestModel.setMatchId(userId);
                    requestModel.setTeamId(selectedTeamId);
                    requestModel.setUserTeamJoinId(userTeamJoinId);
                    requestModel.setUserId(AppUtils.getUserId(activityContext));
                    ChooseTeamRequest chooseTeamRequest = new ChooseTeamRequest(activityContext, requestModel);
                } else {
                    AppUtils.showSnackbar(activityContext, "Please select any 1 team", R.color.error);
                }
            }
        });
        // Opens team creation with request code 6; the list reloads only when that screen returns
        // RESULT_TEAM_CREATED.
        myTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent createTeamIntent = new Intent(ChooseTeamActivity.this, CreateTeamActivity.class);
                createTeamIntent.putExtra("Type", "");
                createTeamIntent.putExtra("From", constants.fromMyTeam);
                startActivityForResult(createTeamIntent, 6);
            }
        });

        joinContestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected team is stored for the confirmation's join. The request carries
                // just user id, contest id and an empty coupon code, tagged "Chooseteam".
                if (selectedTeamId != null && selectedTeamId.trim().length() > 0) {
                    AppUtils.showProgress(activityContext);
                    RequestModel requestModel = new RequestModel();
                    requestModel.setUserId(AppUtils.getUserId(activityContext));
                    requestModel.setContestId(contestId);
                    requestModel.setCouponCode("");
                    AppUtils.setUserMasterId(activityContext, selectedTeamId);
                    AddCashRequest request = new AddCashRequest (activityContext, requestModel, "Chooseteam");
                } else {
                    AppUtils.showSnackbar(activityContext, "Select atlist one team", R.color.error);
                }
            }
        });
        //endregion
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // finishOnRestart is a static flag on AppConstants, shared by all screens; while it is
        // set, returning to this screen closes it instead of showing it again.
        if(AppConstants.finishOnRestart){
            finish();
        }
    }

    /**
     * Both create-team flows reload the list with the same request initViews sends, but the loader
     * is not shown again here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 6 reloads only on RESULT_TEAM_CREATED; any other result, such as a cancel, leaves
        // the list and the selection as they were.
        if (requestCode == 6) {
            if (resultCode == AppConstants.RESULT_TEAM_CREATED) {
                RequestModel requestModel = new RequestModel();
                requestModel.setUserId(AppUtils.getUserId(this));
                requestModel.setMatchId(userId);
                requestModel.setContestId(contestId);
                TeamListRequest matchListRequest = new TeamListRequest(activityContext, requestModel, "choose");
            }
        }else if (requestCode == 987 && resultCode == 987) {
            selectedTeamId = "";
            RequestModel requestModel = new RequestModel();
            requestModel.setUserId(AppUtils.getUserId(this));
            requestModel.setMatchId(userId);
            requestModel.setContestId(contestId);
            TeamListRequest matchListRequest = new TeamListRequest(activityContext, requestModel, "choose");
        }
    }

    /**
     * Inflates the shared home action bar, shows only the title and a white back arrow, and
     * installs it as the custom view; initViews must enable custom display before calling this.
     */
    public void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);

        TextView barTitle = (TextView) view.findViewById(R.id.action_bar_title);
        barTitle.setText(title);

        navigationIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        notificationIcon = (ImageView) view.findViewById(R.id.imgnotification);
        walletIcon = (ImageView) view.findViewById(R.id.iv_wallet);
        notificationFrame = (FrameLayout) view.findViewById(R.id.framenotification);

        navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        navigationIcon.setImageResource(R.drawable.ic_back);

        walletIcon.setVisibility(View.GONE);
        notificationIcon.setVisibility(View.GONE);

        notifCountButton = (Button) view.findViewById(R.id.notif_count);

        getSupportActionBar().setCustomView(view);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and closes the screen only if it is not already finishing.
                if (!isFinishing()) {
                    AppUtils.hideKeyboard(ChooseTeamActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isFinishing()) {
            AppUtils.hideKeyboard(ChooseTeamActivity.this);
            finish();
        }
    }

    /**
     * Returns result code 8 to the calling screen with the server message in the "MESSAGE" extra,
     * then closes.
     */
    public void finishWithResult(Activity activity, ResponseModel server_response){
        Intent I =   new Intent();
        I.putExtra("MESSAGE",server_response.getMessage());
        setResult(8,I);
        finish();
    }
    //endregion

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title display is off and custom display is on, so the view built by setupActionBar is
        // the only thing the toolbar shows.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupActionBar(getString(R.string.my_teamtitle));//set your title to toolbar
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coutmain);
        teamList = (RecyclerView) findViewById(R.id.rloutteam);
        joinContestText = (TextView) findViewById(R.id.textjoincontest);
        myTeamText = (TextView) findViewById(R.id.textmyteam);
        joinContestButton = (RelativeLayout) findViewById(R.id.bottom_btn_join_contest);
        myTeamButton = (RelativeLayout) findViewById(R.id.bottom_btn_myteam);
        timerText = (TextView) findViewById(R.id.tv_timer_display);
        teamGroupTitle = (TextView) findViewById(R.id.tv_team_group_title);
        loader = (ProgressBar) findViewById(R.id.loader);
        createTeamLayout = (RelativeLayout) findViewById(R.id.lout_create_teambtn);
        createdTeamLayout = (LinearLayout) findViewById(R.id.lout_created_teambtn);
        createTeamText = (TextView) findViewById(R.id.textcreateteam);
        joinCountText = (TextView) findViewById(R.id.tvjoincount);
        teamCountText = (TextView) findViewById(R.id.tvteamcount);
        switchTeamLayout = (RelativeLayout) findViewById(R.id.routswitchteam);
        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        createTeamContainer = (RelativeLayout) findViewById(R.id.routcreate_team);
        mainSwitchTeamLayout = (LinearLayout) findViewById(R.id.loutmainswitchteam);
        switchTeamButton = (RelativeLayout) findViewById(R.id.lout_switch_teambtn);

        layoutManager = new LinearLayoutManager(ChooseTeamActivity.this, LinearLayoutManager.VERTICAL, false);
        teamList.setLayoutManager(layoutManager);
        teamList.setNestedScrollingEnabled(false);
        teamList.setFocusable(false);

        // Switch mode applies only when From is exactly "SwitchTeam". With a stored count of 6 or
        // more, only the switch button shows and gets its listener; below 6, mainSwitchTeamLayout
        // shows instead. Example: count "6" gives the lone switch button, while count "3" gives
        // mainSwitchTeamLayout. A blank or null stored count changes nothing here, and a stored
        // count must parse as an integer.
        if (fromScreen != null && fromScreen.trim().length() > 0 && fromScreen.equals("SwitchTeam")) {
            if (AppUtils.getTeamCount(activityContext) != null && AppUtils.getTeamCount(activityContext).trim().length() > 0) {
                if (Integer.parseInt(AppUtils.getTeamCount(activityContext)) >= 6) {
                    switchTeamButton.setVisibility(View.VISIBLE);
                    mainSwitchTeamLayout.setVisibility(View.GONE);
                    createTeamLayout.setVisibility(View.GONE);
                    createdTeamLayout.setVisibility(View.GONE);
                    switchTeamButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedTeamId != null && selectedTeamId.trim().length() > 0) {
                                RequestModel requestModel = new RequestModel();
                                requestModel.setContestId(contestId);
                                requestModel.setMatchId(userId);
                                requestModel.setTeamId(selectedTeamId);
                                requestModel.setUserTeamJoinId(userTeamJoinId);
                                requestModel.setUserId(AppUtils.getUserId(activityContext));
                                ChooseTeamRequest chooseTeamRequest = new ChooseTeamRequest(activityContext, requestModel);
                            } else {
                                AppUtils.showSnackbar(activityContext, "Please select any 1 team", R.color.error);
                            }
                        }
                    });
                } else {
                    switchTeamButton.setVisibility(View.GONE);
                    mainSwitchTeamLayout.setVisibility(View.VISIBLE);
                    createTeamLayout.setVisibility(View.GONE);
                    createdTeamLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other source shows only the created-team layout, which holds both the join and
            // create buttons.
            mainSwitchTeamLayout.setVisibility(View.GONE);
            createTeamLayout.setVisibility(View.GONE);
            createdTeamLayout.setVisibility(View.VISIBLE);
        }
        // The loader stays up until handleResponse hides it on a success, failure or auth-error
        // status.
        loader.setVisibility(View.VISIBLE);
        RequestModel requestModel = new RequestModel();
        requestModel.setUserId(AppUtils.getUserId(this));
        requestModel.setMatchId(userId);
        requestModel.setContestId(contestId);
        TeamListRequest matchListRequest = new TeamListRequest(activityContext, requestModel, "choose");
    }

    /**
     * Turns a team-list response into screen state. A null status shows the whole response as JSON
     * in a dialog built by showFinishDialog. On success, a non-empty team count is stored, the
     * buttons are laid out again and a new adapter replaces any earlier list. On failure, the
     * buttons are laid out with the previously stored count and the server message is shown. An
     * auth error goes to AppUtils.bindAuthButton, and any other status leaves the loader showing.
     */
    public void handleResponse(Activity activity, ResponseModel responseModel) {
        if (responseModel.getStatus() != null) {
            if (responseModel.getStatus().equals(AppConstants.statusSuccess)) {
                loader.setVisibility(View.GONE);
                // A null or empty count keeps the previously stored value, and updateTeamCount
                // lays out the buttons from that.
                if (responseModel.getTeamCount() != null && responseModel.getTeamCount().length() > 0) {
                    AppUtils.setTeamCount(activity, responseModel.getTeamCount());
                }
                updateTeamCount();
                // fromScreen is passed on, so the adapter also knows whether this is switch mode.
                teamAdapter = new TeamChooseAdapter(this, responseModel.getTeamList(),fromScreen);
                teamList.setAdapter(teamAdapter);
            } else if (responseModel.getStatus().equals(AppConstants.statusFailure)) {
                loader.setVisibility(View.GONE);
                updateTeamCount();
                AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, responseModel.getMessage());
            } else if (responseModel.getStatus().equals(AppConstants.statusAuthError)) {
                loader.setVisibility(View.GONE);
                AppUtils.bindAuthButton(activity, responseModel);
            }
        } else {
            AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(responseModel));
        }
    }

    /**
     * Lays out the buttons again from the current stored count; it does nothing when no count is
     * stored. In switch mode it repeats initViews' rule. Otherwise it numbers the create label and
     * chooses between the single join layout and the join-plus-create layout.
     */
    private void updateTeamCount() {
        if (AppUtils.getTeamCount(activityContext) != null && AppUtils.getTeamCount(activityContext).trim().length() > 0) {
            if (fromScreen != null && fromScreen.trim().length() > 0 && fromScreen.equals("SwitchTeam")) {
                if (AppUtils.getTeamCount(activityContext) != null && AppUtils.getTeamCount(activityContext).trim().length() > 0) {
                    if (Integer.parseInt(AppUtils.getTeamCount(activityContext)) >= 6) {
                        switchTeamButton.setVisibility(View.VISIBLE);
                        mainSwitchTeamLayout.setVisibility(View.GONE);
                        createTeamLayout.setVisibility(View.GONE);
                        createdTeamLayout.setVisibility(View.GONE);
                        // Each call installs a new listener, replacing the one set earlier in
                        // initViews or by a previous response.
                        switchTeamButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (selectedTeamId != null && selectedTeamId.trim().length() > 0) {
                                    RequestModel requestModel = new RequestModel();
                                    requestModel.setContestId(contestId);
                                    requestModel.setMatchId(userId);
                                    requestModel.setTeamId(selectedTeamId);
                                    requestModel.setUserTeamJoinId(userTeamJoinId);
                                    requestModel.setUserId(AppUtils.getUserId(activityContext));
                                    ChooseTeamRequest chooseTeamRequest = new ChooseTeamRequest(activityContext, requestModel);
                                } else {
                                    AppUtils.showSnackbar(activityContext, "Please select any 1 team", R.color.error);
                                }
                            }
                        });
                    } else {
                        switchTeamButton.setVisibility(View.GONE);
                        mainSwitchTeamLayout.setVisibility(View.VISIBLE);
                        createTeamLayout.setVisibility(View.GONE);
                        createdTeamLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // The label shows the next team number: a stored count of "2" gives "Create Team
                // 3".
                myTeamText.setText(String.format(Locale.getDefault(),"Create Team %d",Integer.parseInt(AppUtils.getTeamCount(activityContext)) + 1));
                // With 6 or more teams, only createTeamLayout shows, and its click forwards to
                // join, so no create button is offered. With fewer teams, createdTeamLayout shows
                // both join and create.
                if (Integer.parseInt(AppUtils.getTeamCount(activityContext)) >= 6) {
                    createTeamLayout.setVisibility(View.VISIBLE);
                    createdTeamLayout.setVisibility(View.GONE);
                    switchTeamButton.setVisibility(View.GONE);
                } else {
                    createTeamLayout.setVisibility(View.GONE);
                    createdTeamLayout.setVisibility(View.VISIBLE);
                    switchTeamButton.setVisibility(View.GONE);
                    createTeamText.setText("Join Contest");
                }
            }
        }
    }
}
