/*
 * Shows the contests the user joined for one match, together with a match status and a two-team
 * scorecard. onCreate saves the "MatchId" extra to AppUtils, reads the contest type and source
 * screen, finds the views, wires pull-to-refresh and sends a ContestListRequest tagged "other".
 * handleResponse stops the refresh spinner, then renders the response, shows the no-data panel
 * with the server message, or passes an auth error to AppUtils. loadContests runs again on every
 * pull-to-refresh and on every onRestart, so the list is fetched afresh whenever the screen
 * returns.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;
import unnamed.CompletedContestAdapter;
import unnamed.ContestListRequest;

public class CompletedMatchContestList extends AppCompatActivity {
    RecyclerView contestList;
    /**
     * Both are read from intent extras in onCreate and are null when the extra is missing; they
     * are sent as-is in every contest request.
     */
    String matchId, contestType;
    CompletedContestAdapter contestAdapter;
    ArrayList<CategoryModel> contests;
    SwipeRefreshLayout refreshLayout;
    CompletedMatchContestList activityContext;
    ProgressBar loader;
    LinearLayout noDataLayout;
    RelativeLayout mainLayout;
    RelativeLayout completeLayout;
    TextView errorText;
    TextView team1NameText, team2NameText, teamMessageText;
    TextView team1ScoreText, team1OversText, team2ScoreText, team2OversText;
    /**
     * Public view fields, so code outside this class can update the timer, title and team info.
     */
    public TextView timerText;
    public TextView teamGroupTitle;
    private ImageView watchIcon;
    private AppConstants constants = new AppConstants();
    public RelativeLayout teamInfoLayout;
    /**
     * Compared with constants.fromCompleted and constants.fromLive to choose the fallback status
     * text and the scorecard message colour.
     */
    private String fromScreen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_match_contest_list);
        activityContext = this;
        AppUtils.trackScreen(activityContext, "CompletedMatchContestList");
        matchId = getIntent().getStringExtra("MatchId");
        // The match id is also stored in AppUtils, where ChooseTeamActivity reads it back through
        // getMatchId.
        AppUtils.setMatchId(activityContext, matchId);
        contestType = getIntent().getStringExtra("Type");
        fromScreen = getIntent().getStringExtra("From");
        contests = new ArrayList<>();
        // The order matters: setupRefresh uses contestList found by initViews, and loadContests
        // reads refreshLayout set by setupRefresh.
        initViews();
        setupRefresh();
        loadContests();
    }

    private void loadContests() {
        // During a pull-to-refresh the current list stays visible and the swipe spinner is the
        // only indicator. Otherwise both panels hide behind the loader.
        if (!refreshLayout.isRefreshing()) {
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setUserId(AppUtils.getUserId(activityContext));
        requestModel.setMatchId(matchId);
        requestModel.setContestType(contestType);
        ContestListRequest contestRequest = new ContestListRequest(activityContext, requestModel, "other");
    }

    public void handleResponse(Activity activity, ResponseModel responseModel) {
        // The spinner is stopped first, whatever the outcome; the status must be non-null, because
        // it is compared with equals.
        refreshLayout.setRefreshing(false);
        if (responseModel.getStatus().equals(AppConstants.statusSuccess)) {
            showContestDetails(responseModel);
        } else if (responseModel.getStatus().equals(AppConstants.statusFailure)) {
            loader.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            // A null message keeps whatever errorText showed before.
            if (responseModel.getMessage() != null) {
                errorText.setText(responseModel.getMessage());
            }
        } else if (responseModel.getStatus().equals(AppConstants.statusAuthError)) {
            loader.setVisibility(View.GONE);
            AppUtils.bindAuthButton(activity, responseModel);
        }
    }

    private void showContestDetails(ResponseModel responseModel) {
        if (responseModel != null) {
            // Server statuses "2" to "5" map to fixed labels, and any other value leaves the timer
            // text unchanged. A blank or null status falls back to the source screen: "Completed",
            // or "In Progress" with the watch icon hidden.
            if (responseModel.getMatchStatus() != null && responseModel.getMatchStatus().trim().length() > 0) {
                switch (responseModel.getMatchStatus()) {
                    case "2":
                       timerText.setText("In Progress");
                        break;
                    case "3":
                        timerText.setText("Completed");
                        break;
                    case "4":
                       timerText.setText("Not Started yet");
                        break;
                    case "5":
                        timerText.setText("In Review");
                        break;
                    default:

                        break;
                }
            } else {
                if (fromScreen != null && fromScreen.equals(constants.fromCompleted)) {
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText("Completed");
                } else if (fromScreen != null && fromScreen.equals(constants.fromLive)) {
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText("In Progress");
                    watchIcon.setVisibility(View.GONE);
                }
            }
            loader.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // A fresh adapter is built on every response, so a refresh fully replaces the list.
            contestAdapter = new CompletedContestAdapter(activityContext, responseModel.getContestList(), fromScreen);
            contestList.setAdapter(contestAdapter);
            if (responseModel.getScoreList() != null && responseModel.getScoreList().size() > 0) {
                completeLayout.setVisibility(View.VISIBLE);
                // Only the first score entry is shown.
                CategoryModel model = responseModel.getScoreList().get(0);
                // Each field check shows or hides all three views of its team, so a later check
                // undoes an earlier one and the overs check, run last for each team, decides.
                // Example: team 1 with runs "150", wickets "4" and no overs shows "150-4" in the
                // score text but ends with every team 1 view hidden.
                if ((model.getTeam1Runs() != null && model.getTeam1Runs().trim().length() > 0)
                        || (model.getTeam1Wickets() != null && model.getTeam1Wickets().trim().length() > 0)) {
                    showTeam1Views();
                    team1ScoreText.setText(model.getTeam1Runs() + "-" + model.getTeam1Wickets());
                } else {
                    hideTeam1Views();
                }
                // The colour is set only in the two fallbacks, so a server message keeps the text
                // colour left from earlier.
                if (model.getTeamMessage() != null && model.getTeamMessage().trim().length() > 0) {
                    teamMessageText.setText(model.getTeamMessage());
                } else if (fromScreen != null
                        && fromScreen.equals(constants.fromCompleted)) {
                    teamMessageText.setTextColor(activityContext.getResources().getColor(R.color.lawngreen));
                    teamMessageText.setText("Completed");
                } else {
                    teamMessageText.setTextColor(activityContext.getResources().getColor(R.color.Dark_Red));
                    teamMessageText.setText("Live Score");
                }

                if (model.getTeam1Name() != null && model.getTeam1Name().trim().length() > 0) {
                    showTeam1Views();
                    team1NameText.setText(model.getTeam1Name());
                }else{
                    hideTeam1Views();
                }
                if (model.getTeam2Name() != null && model.getTeam2Name().trim().length() > 0) {
                    showTeam2Views();
                    team2NameText.setText(model.getTeam2Name());
                }else{
                    hideTeam2Views();
                }
                if (model.getTeam1Overs() != null && model.getTeam1Overs().trim().length() > 0) {
                    showTeam1Views();
                    team1OversText.setText("(" + model.getTeam1Overs() + ")");
                }else{
                    hideTeam1Views();
                }
                if ((model.getTeam2Runs() != null && model.getTeam2Runs().trim().length() > 0)
                    || (model.getTeam2Wickets() != null && model.getTeam2Wickets().trim().length() > 0)){
                    showTeam2Views();
                    team2ScoreText.setText(model.getTeam2Runs() + "-" + model.getTeam2Wickets());
                }else{
                    hideTeam2Views();
                }
                if (model.getTeam2Overs() != null && model.getTeam2Overs().trim().length() > 0) {
                    showTeam2Views();
                    team2OversText.setText("(" + model.getTeam2Overs() + ")");
                }else{
                    hideTeam2Views();
                }
            } else {
                completeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadContests();
    }

    /**
     * Each of these four helpers toggles a team's score, overs and name together.
     */
    public void hideTeam2Views(){
        team2ScoreText.setVisibility(View.GONE);
        team2OversText.setVisibility(View.GONE);
        team2NameText.setVisibility(View.GONE);
    }

    public void hideTeam1Views(){
        team1ScoreText.setVisibility(View.GONE);
        team1OversText.setVisibility(View.GONE);
        team1NameText.setVisibility(View.GONE);
    }
    public void showTeam1Views(){
        team1ScoreText.setVisibility(View.VISIBLE);
        team1OversText.setVisibility(View.VISIBLE);
        team1NameText.setVisibility(View.VISIBLE);
    }

    public void showTeam2Views(){
        team2ScoreText.setVisibility(View.VISIBLE);
        team2OversText.setVisibility(View.VISIBLE);
        team2NameText.setVisibility(View.VISIBLE);
    }

    /**
     * The reload is posted to the refresh layout's message queue instead of running inside the
     * callback. This method also gives contestList its vertical layout manager, so initViews must
     * have found contestList before it runs.
     */
    private void setupRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadContests();
                            }
                        });
                    }
                });
        contestList.setFocusable(false);
        contestList.setLayoutManager(new LinearLayoutManager(
                activityContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The toolbar must be set as the support action bar before setupActionBar, which calls
     * getSupportActionBar.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        contestList = (RecyclerView) findViewById(R.id.rcCompletedList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupActionBar(getString(R.string.joined_contest_title));//set your title to toolbar

        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        mainLayout = (RelativeLayout) findViewById(R.id.loutMain);
        noDataLayout = (LinearLayout) findViewById(R.id.loutNodata);
        noDataLayout.setVisibility(View.GONE);
        loader = (ProgressBar) findViewById(R.id.loader);
        errorText = (TextView) findViewById(R.id.textError);
        timerText = (TextView) findViewById(R.id.tv_timer_display);
        loader = (ProgressBar) findViewById(R.id.loader);
        errorText = (TextView) findViewById(R.id.textError);
        teamGroupTitle = (TextView) findViewById(R.id.tv_team_group_title);
        watchIcon = (ImageView) findViewById(R.id.iv_watch);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        team1ScoreText = (TextView) findViewById(R.id.textTeam1RunWicket);
        team1OversText = (TextView) findViewById(R.id.textTeam1OverBall);
        team2ScoreText = (TextView) findViewById(R.id.textTeam2RunWicket);
        team2OversText = (TextView) findViewById(R.id.textTeam2OverBall);
        team1NameText = (TextView) findViewById(R.id.textteam1name);
        team2NameText = (TextView) findViewById(R.id.textteam2name);
        teamMessageText = (TextView) findViewById(R.id.textteammessage);
        completeLayout = (RelativeLayout) findViewById(R.id.routcomplete);
    }

    /**
     * Builds the same back-arrow action bar as the team chooser; activityContext must already be
     * set, because it is used for the icon colour and for the finishing check.
     */
    public void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);

        TextView barTitle = (TextView) view.findViewById(R.id.action_bar_title);
        barTitle.setText(title);

        ImageView navigationIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        ImageView notificationIcon = (ImageView) view.findViewById(R.id.imgnotification);
        ImageView walletIcon = (ImageView) view.findViewById(R.id.iv_wallet);
        FrameLayout notificationFrame = (FrameLayout) view.findViewById(R.id.framenotification);

        navigationIcon.setColorFilter(ContextCompat.getColor(activityContext, R.color.white));
        navigationIcon.setImageResource(R.drawable.ic_back);

        walletIcon.setVisibility(View.GONE);
        notificationIcon.setVisibility(View.GONE);

        Button notifCountButton = (Button) view.findViewById(R.id.notif_count);

        getSupportActionBar().setCustomView(view);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only if it is not already finishing; unlike the team chooser,
                // it does not hide the keyboard first.
                if (!activityContext.isFinishing()) {
                    finish();
                }
            }
        });
    }
}
