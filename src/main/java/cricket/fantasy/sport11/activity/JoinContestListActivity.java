/*
 * Shows the contests the user has joined for one match. onCreate reads the MatchId, Type and From
 * extras and stores the match id through AppUtils.setMatchId. setupViews binds the views and then
 * calls setupActionBar, whose last step, loadContests, sends a ContestListRequest tagged "JOIN".
 * handleResponse first sets the timer header according to the From value. It then shows the
 * contests from getUser_contest_list, the no-data layout with the server message, or the auth
 * prompt. Pull-to-refresh calls loadContests again, and each successful reply builds a new
 * adapter.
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
import unnamed.ContestListRequest;
import unnamed.JoinContestAdapter;

/*
 *This is activity for joined contest list
 * **/
public class JoinContestListActivity extends AppCompatActivity {

    SwipeRefreshLayout refreshLayout;
    JoinContestAdapter contestsAdapter;
    RecyclerView contestList;
    ArrayList<CategoryModel> contests;
    /**
     * Match id from the intent, sent with every contest request.
     */
    String matchId;
    /**
     * Contest type from the intent, sent as contesttype.
     */
    String type;
    JoinContestListActivity activity;
    ProgressBar progressBar;
    LinearLayout noDataLayout;
    TextView errorText;
    private Toolbar toolbar;
    private ImageView navigationIcon, notificationIcon, walletIcon, watchIcon;
    private FrameLayout notificationFrame;
    private Button notificationBadge;
    private AppConstants constants = new AppConstants();
    /**
     * The From extra. handleResponse compares it with STATUS_COMPLETED and STATUS_LIVE; a null
     * value or any other value starts the countdown instead.
     */
    private String source;
    public TextView timerText, teamGroupTitle;
    public RelativeLayout teamInfoLayout;
    AppUtils helper = new AppUtils();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_contest_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        activity = this;
        AppUtils.trackScreen(this, "JoinContestListActivity");
        matchId = getIntent().getStringExtra("MatchId");
        AppUtils.setMatchId(activity, matchId);
        type = getIntent().getStringExtra("Type");
        source = getIntent().getStringExtra("From");
        contests = new ArrayList<>();
        setupViews();
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        noDataLayout = (LinearLayout) findViewById(R.id.loutNodata);
        noDataLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.loader);

        errorText = (TextView) findViewById(R.id.textError);
        timerText = (TextView) findViewById(R.id.tv_timer_display);
        progressBar = (ProgressBar) findViewById(R.id.loader);
        errorText = (TextView) findViewById(R.id.textError);
        teamGroupTitle = (TextView) findViewById(R.id.tv_team_group_title);
        watchIcon = (ImageView) findViewById(R.id.iv_watch);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Posting the reload to the layout's queue runs it after the refresh callback has
                // returned, not inside it.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        // The refresh spinner is cleared only at the start of handleResponse, so
                        // it stays visible until a reply arrives.
                        loadContests();
                    }
                });
            }
        });
        contestList = (RecyclerView) findViewById(R.id.rc_join_contest);
        contestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contestList.setNestedScrollingEnabled(false);
        contestList.setFocusable(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Joined Contest");
    }

    /**
     * Sends a new request on each call with the user id, match id and contest type. The screen
     * changes only when handleResponse receives the reply.
     */
    private void loadContests() {

        RequestModel request = new RequestModel();
        request.setUser_id(AppUtils.getUserId(this));
        request.setMatchid(matchId);
        request.setContesttype(type);
        new ContestListRequest(this, request, "JOIN");
    }

    /**
     * Inflates actionbar_home, hides its filter and wallet icons, and turns the navigation icon
     * into a white back arrow. The first contest load is started at the end of this method, so the
     * request goes out only after the bar and every view are bound.
     */
    public void setupActionBar(String headingText) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(headingText);
        navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        notificationIcon = (ImageView) mCustomView.findViewById(R.id.imgnotification);
        walletIcon = (ImageView) mCustomView.findViewById(R.id.iv_wallet);
        notificationFrame = (FrameLayout) mCustomView.findViewById(R.id.framenotification);
        navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        navigationIcon.setImageResource(R.drawable.ic_back);
        notificationIcon.setImageResource(R.drawable.ic_filter);
        walletIcon.setImageResource(R.drawable.ic_wallet);
        notificationBadge = (Button) mCustomView.findViewById(R.id.notif_count);
        notificationIcon.setVisibility(View.GONE);
        walletIcon.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The isFinishing check stops repeated taps during closing from hiding the
                // keyboard and calling finish again.
                if (!JoinContestListActivity.this.isFinishing()) {
                    AppUtils.hideKeyboard(JoinContestListActivity.this);
                    JoinContestListActivity.this.finish();
                }
            }
        });
        loadContests();
    }

    /**
     * The activity parameter shadows the field of the same name, and the auth branch uses the
     * parameter. The timer header is updated before the status is checked, so it changes on
     * failure replies too.
     */
    public void handleResponse(android.app.Activity activity, ResponseModel responseModel) {

        refreshLayout.setRefreshing(false);
        if (source != null && source.equals(constants.STATUS_COMPLETED)) {

            // A completed match shows the fixed text "Completed" instead of a countdown.
            timerText.setVisibility(View.VISIBLE);
            timerText.setText("Completed");
        } else if (source != null && source.equals(constants.STATUS_LIVE)) {

            // A live match hides both the timer text and the watch icon.
            timerText.setVisibility(View.GONE);
            watchIcon.setVisibility(View.GONE);
        } else {

            startTimer(responseModel);
        }
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            //Success Status
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
             // A new adapter built from the response's list replaces the previous one wholesale.
             // The contests field created in onCreate is not passed to it.
             contestsAdapter = new JoinContestAdapter(JoinContestListActivity.this, responseModel.getUser_contest_list(), source);
            contestList.setAdapter(contestsAdapter);
        } else if (responseModel.getStatus().equals(AppConstants.STATUS_FAILURE)) {


            progressBar.setVisibility(View.GONE);
            // The no-data layout is shown whenever the status is failure. The error text is
            // replaced only when the server sent a message, otherwise it keeps the text it had.
            noDataLayout.setVisibility(View.VISIBLE);
            if (responseModel.getMessage() != null) {
                errorText.setText(responseModel.getMessage());
            }
        } else if (responseModel.getStatus().equals(AppConstants.STATUS_AUTH_REQUIRED)) {

            progressBar.setVisibility(View.GONE);
            AppUtils.bindAuthButton(activity, responseModel);
        }
    }

    public void startTimer(ResponseModel responseModel) {

        // The countdown starts only when the timing block and both of its times are present;
        // otherwise the timer text is left unchanged.
        if (responseModel.getMatch_Timing() != null && responseModel.getMatch_Timing().getMatchStartTime() != null && responseModel.getMatch_Timing().getCurrentTime() != null) {
            helper.startCountdown(activity, responseModel.getMatch_Timing().getMatchStartTime(), responseModel.getMatch_Timing().getCurrentTime(), activity.timerText);
        }
    }
}
