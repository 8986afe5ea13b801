/*
 * Lists the user's teams for the match id stored through AppUtils and offers a button to create
 * another. setupViews builds the toolbar, labels or hides the create button from the stored team
 * count, and starts loadTeams, which sends a TeamListRequest. handleTeamListResponse then fills
 * the recycler, shows the failure message or binds the auth button, and stores the returned team
 * count. Pull-to-refresh repeats the same request. When CreateTeamActivity returns RESULT_OK under
 * request code 6, this screen reports RESULT_TEAM_CREATED to its caller and closes.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.content.Intent;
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
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;
import unnamed.MyTeamAdapter;
import unnamed.TeamListRequest;

public class MyTeamActivity extends AppCompatActivity {

    public TextView groupTitle, timerText;
    public RelativeLayout teamInfoLayout;
    private ProgressBar progressBar;
    private RecyclerView teamRecycler;
    private LinearLayoutManager layoutManager;
    private MyTeamAdapter adapter;
    private Toolbar toolbar;
    private RelativeLayout createTeamLayout;
    private LinearLayout createdTeamLayout;
    private MyTeamActivity self;
    private AppConstants constants = new AppConstants();
    private String cachedUserId = "", cachedSession = "", cachedMatchId = "", cachedContestId = "";
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;
    private TextView errorText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        self = this;
        AppUtils.trackScreen(MyTeamActivity.this, "MyTeamActivity");
        if (AppUtils.getMatchId(self) != null && AppUtils.getMatchId(self).trim().length() > 0) {
            cachedUserId = AppUtils.getMatchId(self);
        }
        setupViews();
        setupCreateTeamButton();
    }

    private void setupCreateTeamButton() {
        createTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Type" is sent empty and "From" marks this screen as the launcher; code 6 is the
                // value onActivityResult checks.
                Intent intent = new Intent(MyTeamActivity.this, CreateTeamActivity.class);
                intent.putExtra("Type", "");
                intent.putExtra("From", constants.FROM_MY_TEAM);
                startActivityForResult(intent, 6);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other code or result, including a cancel, leaves this screen open.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // No data intent is attached; the caller sees only the result code.
            setResult(constants.RESULT_TEAM_CREATED, null);
            finish();
        }
    }

    public void setupActionBar(String title) {
        final View actionBarView = LayoutInflater.from(MyTeamActivity.this).inflate(R.layout.actionbar_home, null);
        TextView mTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
        mTitle.setText(title);
        ImageView navigationIcon = (ImageView) actionBarView.findViewById(R.id.imgNavigation);
        ImageView notificationIcon = (ImageView) actionBarView.findViewById(R.id.imgnotification);
        ImageView walletIcon = (ImageView) actionBarView.findViewById(R.id.iv_wallet);
        FrameLayout notificationFrame = (FrameLayout) actionBarView.findViewById(R.id.framenotification);

        navigationIcon.setColorFilter(ContextCompat.getColor(MyTeamActivity.this, R.color.white));
        navigationIcon.setImageResource(R.drawable.ic_back);
        walletIcon.setVisibility(View.GONE);
        notificationIcon.setVisibility(View.GONE);

        Button notificationCount = (Button) actionBarView.findViewById(R.id.notif_count);
        getSupportActionBar().setCustomView(actionBarView);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and finishes only when the activity is not already closing.
                if (!isFinishing()) {
                    AppUtils.hideKeyboard(MyTeamActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isFinishing()) {
            AppUtils.hideKeyboard(MyTeamActivity.this);
            finish();
        }
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(getString(R.string.my_teamtitle));

        teamRecycler = (RecyclerView) findViewById(R.id.rloutteam);
        TextView createTeamText = (TextView) findViewById(R.id.textcreateteam);
        timerText = (TextView) findViewById(R.id.tv_timer_display);
        noDataLayout = (LinearLayout) findViewById(R.id.loutNodata);
        noDataLayout.setVisibility(View.GONE);
        errorText = (TextView) findViewById(R.id.textError);
        groupTitle = (TextView) findViewById(R.id.tv_team_group_title);
        progressBar = (ProgressBar) findViewById(R.id.loader);
        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        createTeamLayout = (RelativeLayout) findViewById(R.id.lout_create_teambtn);
        createdTeamLayout = (LinearLayout) findViewById(R.id.lout_created_teambtn);

        // At most six teams can be created
        if (AppUtils.getTeamCount(self) != null && AppUtils.getTeamCount(self).trim().length() > 0) {
            // For example, a stored "2" makes the button read "Create team 3", while "6" or more
            // hides it. With no stored count the button keeps the visibility set in the layout.
            if (Integer.parseInt(AppUtils.getTeamCount(self)) >= 6) {
                createTeamLayout.setVisibility(View.GONE);
            } else {
                createTeamLayout.setVisibility(View.VISIBLE);
                createTeamText.setText("Create team " + (Integer.parseInt(AppUtils.getTeamCount(self)) + 1));
            }
        }

        createdTeamLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(MyTeamActivity.this, LinearLayoutManager.VERTICAL, false);
        teamRecycler.setLayoutManager(layoutManager);
        teamRecycler.setNestedScrollingEnabled(false);
        teamRecycler.setFocusable(false);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadTeams is posted to the layout's queue rather than called directly. A refresh
                // shows only the swipe spinner, not the progress bar.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadTeams();
                    }
                });
            }
        });

        // The progress bar is shown only for this first load; a response with a known status hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        loadTeams();
    }

    private void loadTeams() {
        RequestModel requestData = new RequestModel();
        requestData.setUserId(AppUtils.getUserId(MyTeamActivity.this));
        requestData.setMatchId(AppUtils.getMatchId(self));
        requestData.setTeamId("");
        // Builds the request from the stored user and match ids with an empty team id and sends it
        // in "list" mode.
        new TeamListRequest(self, requestData, "list");
    }

    public void handleTeamListResponse(Activity activity, ResponseModel response) {

        // Stops the swipe spinner for every response. With a null status nothing else changes, so
        // the progress bar from the first load stays visible.
        refreshLayout.setRefreshing(false);

        if (response.getStatus() != null) {
            if (response.getStatus().equals(AppConstants.SUCCESS)) {
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);

                if (response.getTeamCount() != null && response.getTeamCount().length() > 0) {
                    // setupViews reads this stored count the next time the screen is created; a
                    // blank count leaves the old stored value.
                    AppUtils.setTeamCount(activity, response.getTeamCount());
                }

                // A new adapter replaces the previous one on every successful load.
                adapter = new MyTeamAdapter(MyTeamActivity.this, response.getTeamList());
                teamRecycler.setAdapter(adapter);
            } else if (response.getStatus().equals(AppConstants.FAILURE)) {
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                errorText.setText(response.getMessage());
            } else if (response.getStatus().equals(AppConstants.AUTH_REQUIRED)) {
                progressBar.setVisibility(View.GONE);
                // An auth-required response hides the loader and passes the response to
                // bindAuthButton.
                AppUtils.bindAuthButton(activity, response);
            }
        }
    }
}
