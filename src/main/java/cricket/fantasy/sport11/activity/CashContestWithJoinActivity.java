/*
 * Shows one cash contest's details, its rules and a paged leaderboard, and lets the user join,
 * switch team or download a team file. loadContests builds a request and marks a page as loading,
 * and populateContest later renders a response and clears that mark. The static currentPage and
 * totalCount connect the two: the scroll listener compares loaded rows with totalCount before
 * asking for the next page. onCreate reads the contest id and source screen first, because
 * bindViews ends by loading page 1 and populateContest picks its join, switch and status layout
 * from that source string. The countdown, the permission callback and the download receiver all
 * act on state that populateContest sets.
 */
package cricket.fantasy.sport11.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.RoundedLetterView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AddCashRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CashContestAdapter;
import unnamed.CashContestRequest;
import android.support.v4.content.ContextCompat;

/**
 * Screen for a single contest. Most of its state lives in view fields and a few strings that
 * populateContest fills and the click listeners read later.
 */
public class CashContestWithJoinActivity extends AppCompatActivity
{
    /**
     * Some labels come in pairs (winnerCountText and winnerCountText2, entryAmountText and
     * entryAmountText2, prizePoolText and prizeText), and each pair always receives the same
     * value, for two places in the layout.
     */
    private TextView timerText, groupTitleText, winnerCountText, winnerCountText2, joinedText, entryAmountText, pointsText,
            teamCountText, teamNameText, prizePoolLabel, prizePoolText, amountLabel, prizeText, entryAmountText2;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Layout blocks whose visibility and background populateContest switches between the upcoming,
     * in-progress and completed arrangements.
     */
    private RelativeLayout leaderboardRelative, leaderboardTeamLayout, mainLeaderboardLayout, leaderboardLayout, completeLayout,
            viewTeamLayout, teamInfoLayout;
    private ProgressBar progressBar;
    /**
     * Static, so it is shared by every instance and lives longer than the screen; onCreate resets
     * both so a new screen does not inherit an older one's paging. totalCount holds the
     * leaderboard size reported with page 1, and currentPage holds the last page requested or
     * reported.
     */
    public static int totalCount, currentPage = 1;
    RecyclerView contestList;
    public CoordinatorLayout coordinatorLayout;
    CashContestAdapter contestAdapter;
    LinearLayoutManager layoutManager;
    ArrayList<CategoryModel> categories;
    CashContestWithJoinActivity activity;
    TextView team1NameText, team2NameText, statusText, team1ScoreText, team1OversText, team2ScoreText, team2OversText;
    private ImageView watchIcon, beginnerArrow, arrowIcon;
    private LinearLayout winningCardLayout;
    private LinearLayout rulesContainer, scorecardLayout, progressLayout, winnerLayout, prizePoolLayout, winnersLayout,
            prizeLayout, upcomingMatchLayout;
    private Button joinButton, viewTeamButton;
    private TextView viewTeamText;
    private NestedScrollView nestedScrollView;
    /**
     * contestMasterId comes from the launching intent and is sent with every page request.
     * userTeamJoinId is read again from the intent on each load. userCount is the stored team
     * count as text, and its number picks which screen a join tap opens.
     */
    private String contestMasterId = "", userTeamJoinId = "", userCount = "";
    private CountDownTimer countDownTimer;
    private View divider, winnerDivider;
    /**
     * Set only from a non-blank link in a page 1 response; checkPermissionsAndDownload refuses to
     * start while it is still null.
     */
    private String certificateUrl;
    /**
     * Source screen passed in the "From" extra. It is compared with AppConstants values to choose
     * the join or switch button and the upcoming, in-progress or completed layout.
     */
    private String fromScreen = "";
    /**
     * Request code for the switch-team screen. onActivityResult reloads page 1 only for this code
     * combined with result 8.
     */
    private int switchTeamRequestCode = 1542;
    /**
     * True from the moment loadContests sends a request until populateContest handles a response,
     * so scrolling cannot request a second page while one is still pending.
     */
    private boolean isLoadingPage;
    /**
     * Instance holding the source-screen keys and messages compared throughout populateContest;
     * dialog title and finish flag are read statically from the class instead.
     */
    private AppConstants constants = new AppConstants();

    /**
     * Setup order matters: the contest id and source must be read before bindViews, because
     * bindViews finishes by requesting page 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_contest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        activity = this;
        AppUtils.trackScreen(activity, "ContestDetailActivity");
        // The statics may still hold values from an earlier instance of this screen, so paging
        // starts from a clean state here.
        currentPage = 1;
        totalCount = 0;
        // If the extra is missing, contestMasterId becomes null and is sent as null in every
        // request, replacing the empty default.
        contestMasterId = getIntent().getStringExtra("ContestmasterId");
        // A null source skips the whole join/switch/layout block in populateContest, since that
        // block is guarded by a non-blank check.
        fromScreen = getIntent().getStringExtra("From");
        bindViews();
        setupListeners();
    }

    @Override
    protected void onDestroy()
    {
        // A running countdown would keep updating timerText and could open the match-started
        // dialog after the screen is gone, so it is stopped here.
        if(countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Wires the list, pull-to-refresh and end-of-scroll paging. It runs after bindViews, so the
     * first page request is already on its way when these listeners attach.
     */
    private void setupListeners()
    {
        // The list sits inside a NestedScrollView and does not scroll on its own, so paging is
        // driven by the outer scroll view's position and not by a RecyclerView scroll listener.
        contestList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contestList.setLayoutManager(layoutManager);
        contestList.setFocusable(false);
        // Colors the pull-to-refresh spinner with the app's blue.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
        // A pull resets paging and reloads page 1. Because refreshLayout is refreshing at that
        // point, loadContests keeps the list visible and does not swap in the full-screen progress
        // bar.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Posting moves the reload to the next pass of the message queue instead of
                // running it inside the gesture callback.
                refreshLayout.post(new Runnable()
                {
                    @Override public void run()
                    {
                        // Both statics are reset before the reload so the page 1 response rebuilds
                        // the adapter instead of appending to it.
                        currentPage = 1;
                        CashContestWithJoinActivity.totalCount = 0;
                        loadContests(1);
                    }
                });
            }
        });

        // The team count is read once here, so a team created after this point changes the join
        // branch only when the screen is created again.
        if(AppUtils.getTeamCount(activity)!=null) {
            userCount = AppUtils.getTeamCount(activity);
        }

        // Detects that the user has scrolled to the bottom of the page and asks for the next
        // leaderboard page.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            int childCount, itemCount, firstVisiblePosition;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Have we reached the end of the view?
                if(v.getChildAt(v.getChildCount() - 1) != null)
                {
                    // True at or past the bottom while scrolling down. For example, with a 3000 px
                    // content child and a 1000 px scroll view, any scrollY of 2000 or more that is
                    // larger than the previous value qualifies; scrolling up never triggers a
                    // load.
                    if(scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY)
                    {

                        // Only itemCount is used in the test below; it is the number of rows the
                        // adapter holds so far.
                        childCount = layoutManager.getChildCount();
                        itemCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                        // The next page is requested only while fewer rows are loaded than the
                        // total from page 1 and no page is on its way. For example, 20 loaded of
                        // 45 requests page 2. currentPage is advanced before the call, so the
                        // response's own page number then takes over.
                        if(itemCount < totalCount && !isLoadingPage)
                        {
                            currentPage++;
                            loadContests(currentPage);
                        }
                    }

                }
            }
        });
    }

    /**
     * Renders one response. Page 1 builds the whole header, buttons, timer, scorecard and a new
     * leaderboard adapter; later pages only append rows. Runs for every response, including
     * refreshes, so it resets views it may have changed before.
     */
    @SuppressLint ("SetTextI18n") public void populateContest(final ResponseModel contestResponse)
    {
        // Clearing the loading flag first allows the next scroll to request another page even when
        // this response turns out to be empty.
        isLoadingPage = false;
        // Undoes the page 1 loading state set by loadContests: the content comes back and the pull
        // spinner stops.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        // A null response leaves the screen empty but still unblocked, because the loading state
        // was cleared above.
        if(contestResponse != null)
        {
            // The rule list is only rebuilt when the response carries rules; an empty list keeps
            // whatever rules were shown before.
            if(contestResponse.getMatch_Rules() != null && contestResponse.getMatch_Rules().size() > 0)
            {
                // Clearing first means a refresh replaces the rule rows instead of adding a second
                // copy under the old ones.
                rulesContainer.removeAllViews();

                for(CategoryModel bean : contestResponse.getMatch_Rules())
                {
                    // Inflated without a parent, so the row's own root layout params are not
                    // applied until addView attaches it to rulesContainer.
                    View view = LayoutInflater.from(activity).inflate(R.layout.row_rule_inflater_layout, null);
                    RoundedLetterView roundedLetterView = (RoundedLetterView) view.findViewById(R.id.text_char);
                    TextView description = (TextView) view.findViewById(R.id.description);

                    if(bean.getBackgroundColor() != null)
                    {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException for text it cannot read, which would abort the
                        // rest of this method.
                        roundedLetterView.setBackgroundColor(Color.parseColor(bean.getBackgroundColor()));
                    }

                    if(bean.getSingleChar() != null)
                    {
                        roundedLetterView.setTitleText(bean.getSingleChar());
                    }

                    if(bean.getDescription() != null)
                    {
                        description.setText(bean.getDescription());
                    }

                    rulesContainer.addView(view);
                }
            }

            // Each data entry is processed in turn; a response with several entries applies each
            // one over the views set by the previous one.
            if(contestResponse.getData() != null && contestResponse.getData().size() > 0)
            {
                for(final CategoryModel bean : contestResponse.getData())
                {
                    // The page number reported by the server replaces the local counter, so
                    // currentPage follows what was actually returned.
                    if(bean.getCurrentPage() != null)
                    {
                        // parseInt throws NumberFormatException on non-numeric text, which would
                        // stop the rendering at this point.
                        currentPage = Integer.parseInt(bean.getCurrentPage());
                    }

                    // Page 1 carries the header data and replaces the leaderboard; any other page
                    // falls to the final else and only appends rows.
                    if(currentPage == 1)
                    {

                        // Without a source screen, neither the join/switch button nor the
                        // status-dependent layout is configured.
                        if(fromScreen != null && fromScreen.trim().length() > 0)
                        {

                            // Remembered for the view-team buttons, which download this file
                            // through checkPermissionsAndDownload.
                            if(bean.getPdfLink() != null && bean.getPdfLink().trim().length() > 0)
                            {
                                certificateUrl = bean.getPdfLink();
                            }

                            // From a contest list the button joins; from any other source it
                            // switches the team already entered. isJoin "0" means not yet joined
                            // and "1" means joined in the branches below.
                            if(fromScreen.equals(constants.contestList)||fromScreen.equals(constants.beginnerContest))
                            {
                                joinButton.setText("Join Contest");
                                // When isJoin is missing or blank, the button keeps the "Join
                                // Contest" text set just above but gets no new click listener
                                // here.
                                if(bean.getIsJoin() != null && bean.getIsJoin().trim().length() > 0)
                                {
                                    if(bean.getIsJoin().equals("0"))
                                    {
                                        joinButton.setAlpha(1.0f);
                                        joinButton.setText("join");
                                        joinButton.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                // The number of saved teams picks the path: more
                                                // than one opens team selection, exactly one joins
                                                // directly, and zero or a blank count opens team
                                                // creation. For example, "3" opens
                                                // ChooseTeamActivity. A non-numeric count makes
                                                // parseInt throw when tapped.
                                                if(userCount != null && userCount.trim().length() > 0 && Integer.parseInt(userCount) > 1)
                                                {
                                                    //Choose Team screen
                                                    Intent intent = new Intent(activity, ChooseTeamActivity.class);
                                                    intent.putExtra("EntryFees", bean.getEntryFee());
                                                    intent.putExtra("ContestId", bean.getContestMasterId());
                                                    activity.startActivityForResult(intent, 6);
                                                }
                                                else if(userCount != null && userCount.trim().length() > 0 && Integer.parseInt(userCount) == 1)
                                                {
                                                    //You have created One team Join Contest api call
                                                    AppUtils.showProgress(activity);
                                                    // Direct join with the single saved team. The order
                                                    // amount is sent empty, and the progress dialog
                                                    // shown above stays up until the request's own
                                                    // handling removes it.
                                                    RequestModel request = new RequestModel();
                                                    request.setUser_id(AppUtils.getUserId(activity));
                                                    request.setContest_master_id(bean.getContestMasterId());
                                                    request.setOrder_amount("");
                                                    // The request is created only for its effect; the
                                                    // "CashContest" tag is passed along with it.
                                                    new AddCashRequest(activity, request, "CashContest");
                                                }
                                                else
                                                {
                                                    //Create team screen
                                                    Intent intent = new Intent(activity, CreateTeamActivity.class);
                                                    intent.putExtra("Type", "");
                                                    intent.putExtra("ContestId", bean.getContestMasterId());
                                                    intent.putExtra("From", constants.cashContestSource);
                                                    activity.startActivityForResult(intent, 6);
                                                }
                                            }
                                        });
                                    }
                                    else if(bean.getIsJoin().equals("1"))
                                    {
                                        // Already joined, but more teams may enter: the button
                                        // stays active as "join+".
                                        if(bean.getIsJoinMultipleTeam() != null && bean.getIsJoinMultipleTeam().trim().length() > 0 &&
                                                bean.getIsJoinMultipleTeam().equals("1"))
                                        {
                                            joinButton.setAlpha(1.0f);
                                            joinButton.setText("join+");
                                            joinButton.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    if(userCount != null && userCount.trim().length() > 0 && Integer.parseInt(userCount) > 1)
                                                    {
                                                        //Choose Team screen
                                                        Intent intent = new Intent(activity, ChooseTeamActivity.class);
                                                        intent.putExtra("EntryFees", bean.getEntryFee());
                                                        intent.putExtra("ContestId", bean.getContestMasterId());
                                                        activity.startActivityForResult(intent, 6);
                                                    }
                                                    else if(userCount != null && userCount.trim().length() > 0 && Integer.parseInt(userCount) == 1)
                                                    {
                                                        //Create team screen
                                                        Intent intent = new Intent(activity, CreateTeamActivity.class);
                                                        intent.putExtra("Type", "");
                                                        intent.putExtra("ContestId", bean.getContestMasterId());
                                                        intent.putExtra("From", constants.cashContestSource);
                                                        // Started without a request code, so
                                                        // onActivityResult is not called when it closes and
                                                        // this screen stays open; the other two branches use
                                                        // code 6 and do close it on success.
                                                        activity.startActivity(intent);
                                                    }
                                                    else
                                                    {
                                                        //Create team screen
                                                        Intent intent = new Intent(activity, CreateTeamActivity.class);
                                                        intent.putExtra("Type", "");
                                                        intent.putExtra("ContestId", bean.getContestMasterId());
                                                        intent.putExtra("From", constants.cashContestSource);
                                                        activity.startActivityForResult(intent, 6);
                                                    }
                                                }
                                            });
                                        }
                                        else if(bean.getIsTableShare() != null && bean.getIsTableShare().trim().length() > 0 &&
                                                bean.getIsTableShare().equals("1"))
                                        {
                                            joinButton.setAlpha(1.0f);
                                            joinButton.setText(getResources().getString(R.string.referandearn));
                                            joinButton.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View view)
                                                {
                                                    // userTeamJoinId is whatever the last loadContests
                                                    // read from the launching intent, and may be null.
                                                    Intent intent = new Intent(activity, ContestInviteActivity.class);
                                                    intent.putExtra("User_Team_Join_Id", userTeamJoinId);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                        }
                                        else
                                        {
                                            // Joined with no further action available: the button
                                            // is dimmed and a tap only shows the already-joined
                                            // message.
                                            joinButton.setAlpha(0.8f);
                                            joinButton.setText("joined");
                                            joinButton.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    AppUtils.showSnackbar(activity, activity.getResources().getString(R.string.already_joined), R.color.error);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Switch mode. Match status "2" hides the button; any other value,
                                // including a blank one, shows it.
                                if(bean.getMatchStatus() != null && bean.getMatchStatus().trim().length() > 0 &&
                                        bean.getMatchStatus().equals("2"))
                                {
                                    joinButton.setVisibility(View.GONE);
                                }
                                else
                                {
                                    joinButton.setVisibility(View.VISIBLE);
                                }

                                joinButton.setText("Switch Team");
                                joinButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent intent = new Intent(activity, ChooseTeamActivity.class);
                                        intent.putExtra("From", "SwitchTeam");
                                        intent.putExtra("EntryFees", bean.getEntryFee());
                                        intent.putExtra("ContestId", bean.getContestMasterId());
                                        intent.putExtra("SelctedTeamId", bean.getUserTeamMasterId());
                                        intent.putExtra("User_Team_Join_Id", userTeamJoinId);
                                        // Carries the current team and join ids so the chooser can
                                        // swap them; a return with result 8 triggers a page 1
                                        // reload in onActivityResult.
                                        activity.startActivityForResult(intent, switchTeamRequestCode);
                                    }
                                });
                            }

                            // One set of params per response; the branches below only change its
                            // top margin before applying it.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Completed and in-progress sources share the same arrangement:
                            // winnings card and view-team area shown, timer replaced by a fixed
                            // label, the leaderboard header hidden, and a grey background.
                            if(fromScreen.equals(constants.completedMatch))
                            {
                                completeLayout.setVisibility(View.VISIBLE);
                                upcomingMatchLayout.setVisibility(View.GONE);
                                winningCardLayout.setVisibility(View.VISIBLE);
                                viewTeamLayout.setVisibility(View.VISIBLE);
                                timerText.setText("Completed");
                                watchIcon.setVisibility(View.GONE);
                                leaderboardRelative.setVisibility(View.GONE);
                                mainLeaderboardLayout.setBackgroundResource(R.color.C_D0D0D0);

                                if(bean.getTotalItem() != null)
                                {
                                    // Shows the team total as, for example, "12 Team".
                                    teamNameText.setText(bean.getTotalItem() + " Team");
                                }

                                pointsText.setVisibility(View.INVISIBLE);

                                // No top margin here, because the leaderboard header above it is
                                // hidden.
                                params.setMargins(0, 0, 0, 0);
                                leaderboardTeamLayout.setLayoutParams(params);
                            }
                            else if(fromScreen.equals(constants.inProgressMatch))
                            {
                                winningCardLayout.setVisibility(View.VISIBLE);
                                viewTeamLayout.setVisibility(View.VISIBLE);
                                completeLayout.setVisibility(View.VISIBLE);
                                timerText.setText("In Progress");
                                upcomingMatchLayout.setVisibility(View.GONE);
                                watchIcon.setVisibility(View.GONE);
                                leaderboardRelative.setVisibility(View.GONE);
                                mainLeaderboardLayout.setBackgroundResource(R.color.C_D0D0D0);

                                if(bean.getTotalItem() != null)
                                {
                                    teamNameText.setText(bean.getTotalItem() + " Team");
                                }

                                pointsText.setVisibility(View.INVISIBLE);

                                params.setMargins(0, 0, 0, 0);
                                leaderboardTeamLayout.setLayoutParams(params);
                            }
                            else
                            {
                                // Upcoming arrangement: the winnings and view-team areas are
                                // hidden, and the timer, watch icon and leaderboard header are
                                // shown on a white background.
                                winningCardLayout.setVisibility(View.GONE);
                                viewTeamLayout.setVisibility(View.GONE);
                                completeLayout.setVisibility(View.GONE);
                                timerText.setVisibility(View.VISIBLE);
                                upcomingMatchLayout.setVisibility(View.VISIBLE);
                                watchIcon.setVisibility(View.VISIBLE);
                                leaderboardRelative.setVisibility(View.VISIBLE);
                                mainLeaderboardLayout.setBackgroundResource(R.color.white);
                                teamNameText.setText("Team Name");
                                pointsText.setVisibility(View.INVISIBLE);

                                // A 45 px top margin leaves room for the leaderboard header shown
                                // in this arrangement; LayoutParams margins are in pixels, not dp.
                                params.setMargins(0, 45, 0, 0);
                                leaderboardTeamLayout.setLayoutParams(params);
                            }
                        }

                        // With the percent flag "1" the value is a share of winners, so it is
                        // shown as a percentage, for example "10" becomes "10%". Otherwise it is
                        // formatted as an amount.
                        if(bean.getIsPoolPricePercent() != null && bean.getIsPoolPricePercent().trim().length() > 0 &&
                                bean.getIsPoolPricePercent().equals("1"))
                        {
                            prizePoolLabel.setText("Winning User");
                            amountLabel.setText("Winning User");

                            if(bean.getTotalShareAmount() != null && bean.getTotalShareAmount().trim().length() > 0)
                            {
                                prizePoolText.setText(bean.getTotalShareAmount() + "%");
                                prizeText.setText(bean.getTotalShareAmount() + "%");
                            }
                            else
                            {
                                prizePoolText.setText("0%");
                                prizeText.setText("0%");
                            }
                        }
                        else
                        {
                            prizePoolLabel.setText("Winning Amount");
                            amountLabel.setText("Winning Amount");

                            if(bean.getTotalShareAmount() != null && bean.getTotalShareAmount().trim().length() > 0)
                            {
                                // The same rupee formatting is applied to both prize labels so
                                // they always agree.
                                prizePoolText.setText(AppUtils.formatRupees(bean.getTotalShareAmount()));
                                prizeText.setText(AppUtils.formatRupees(bean.getTotalShareAmount()));
                            }
                            else
                            {
                                prizePoolText.setText(AppUtils.formatZeroAmount());
                                prizeText.setText(AppUtils.formatZeroAmount());
                            }
                        }

                        // Beginner groups hide the winner counts and dividers and show arrows
                        // instead. A tap on either prize area calls submitContestEntry with that
                        // area as the target view.
                        if(bean.getGroupType() != null && bean.getGroupType().trim().length() > 0 &&
                                bean.getGroupType().equals(constants.beginnerContest))
                        {
                            winnerLayout.setVisibility(View.GONE);
                            winnersLayout.setVisibility(View.GONE);
                            beginnerArrow.setVisibility(View.VISIBLE);
                            arrowIcon.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.GONE);
                            winnerDivider.setVisibility(View.GONE);

                            prizePoolLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    AppUtils.submitContestEntry(activity, bean.getGroupType(), contestMasterId, prizePoolLayout);
                                }
                            });

                            prizeLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    AppUtils.submitContestEntry(activity, bean.getGroupType(), contestMasterId, prizeLayout);
                                }
                            });
                        }
                        else
                        {
                            // Any other group type restores the labels and winner blocks, undoing
                            // a beginner layout left from an earlier response.
                            prizePoolLabel.setText("Prize Pool");
                            amountLabel.setText("Prize Pool");
                            winnerLayout.setVisibility(View.VISIBLE);
                            winnersLayout.setVisibility(View.VISIBLE);
                            winnerDivider.setVisibility(View.VISIBLE);
                            arrowIcon.setVisibility(View.GONE);
                            beginnerArrow.setVisibility(View.GONE);
                            divider.setVisibility(View.VISIBLE);
                        }

                        // totalCount comes only from page 1. The scroll listener stops paging once
                        // the adapter holds this many rows; for example, 45 here stops it after
                        // three pages of 20 (60 rows).
                        if(bean.getTotalItem() != null)
                        {
                            // A non-numeric total throws NumberFormatException and stops the
                            // rendering here.
                            totalCount = Integer.parseInt(bean.getTotalItem());
                            teamCountText.setText(bean.getTotalItem() + " Team");
                        }

                        teamInfoLayout.setVisibility(View.VISIBLE);

                        // A countdown to the start time is shown only when a start time is
                        // present; otherwise the timer and watch icon are hidden.
                        if(bean.getMatchStartTime() != null && bean.getMatchStartTime().trim().length() > 0)
                        {

                            final String mStartDateTime = bean.getMatchStartTime();
                            // Both the start time and the current time are expected as "yyyy-MM-dd
                            // HH:mm:ss", for example "2024-01-01 10:00:00" style text; other
                            // formats land in the catch below.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            try
                            {
                                Date convertedDateMatch = sdf.parse(mStartDateTime);
                                // The server's current time is used instead of the device clock,
                                // so a wrong phone clock does not shift the countdown.
                                Date convertedCurrentDate = sdf.parse(bean.getCurrentTime());
                                // Milliseconds until the start. For example, 10:00:00 start and
                                // 09:30:00 now give 1,800,000 ms, which is 30 minutes.
                                long diff = convertedDateMatch.getTime() - convertedCurrentDate.getTime();

                                if(diff > 0L)
                                {
                                    // A refresh renders page 1 again; stopping the old timer keeps
                                    // two timers from writing to the same label.
                                    if(countDownTimer != null)
                                        countDownTimer.cancel();

                                    // Ticks once per second for the remaining time and formats
                                    // each remaining value through AppUtils.formatCountdown.
                                    countDownTimer = new CountDownTimer(diff, 1000){

                                        @Override
                                        public void onTick(long millisUntilFinished)
                                        {
                                            if(timerText != null)
                                            {
                                                String timerValue = AppUtils.formatCountdown(millisUntilFinished);
                                                timerText.setText(timerValue);
                                            }
                                        }

                                        @Override
                                        public void onFinish()
                                        {
                                            // For matches opened from the in-progress or completed
                                            // lists, reaching the start time does nothing more.
                                            if(constants.inProgressMatch.equals(fromScreen) ||
                                                    constants.completedMatch.equals(fromScreen))
                                            {
                                                return;
                                            }

                                            // For other sources the match has now started, so a
                                            // notice is shown. Its OK button opens the main screen
                                            // and closes every activity of this task.
                                            AppUtils.showSimpleDialog(activity, AppConstants.dialogTitle, AppConstants.matchStartedMessage);
                                            AppUtils.okButton.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    if(AppUtils.noticeDialog != null)
                                                        AppUtils.noticeDialog.dismiss();

                                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                                    // finishAffinity closes this activity and those
                                                    // below it in the task, so back does not return to a
                                                    // contest that can no longer be joined.
                                                    activity.finishAffinity();
                                                }
                                            });
                                        }
                                    }
                                            .start();
                                }
                                else if(!constants.inProgressMatch.equals(fromScreen) && !constants.completedMatch.equals(fromScreen))
                                {
                                    AppUtils.showSimpleDialog(activity, AppConstants.dialogTitle, AppConstants.matchStartedMessage);
                                    AppUtils.okButton.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            if(AppUtils.noticeDialog != null)
                                                AppUtils.noticeDialog.dismiss();

                                            activity.startActivity(new Intent(activity, MainActivity.class));
                                            activity.finishAffinity();
                                        }
                                    });
                                }
                            }
                            catch(ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            timerText.setVisibility(View.GONE);
                            watchIcon.setVisibility(View.GONE);
                        }

                        // A missing name falls back to a fixed placeholder title.
                        if(bean.getCachedName() != null && bean.getCachedName().trim().length() > 0)
                        {
                            groupTitleText.setText(bean.getCachedName());
                        }
                        else
                        {
                            groupTitleText.setText("T1 vs T2");
                        }

                        // View-team "1" makes both controls start the file download; any other
                        // non-blank value dims them and shows a warning instead. With a blank
                        // value the listeners are left unchanged.
                        if(bean.getIsViewTeam() != null && bean.getIsViewTeam().trim().length() > 0)
                        {
                            if(bean.getIsViewTeam().equals("1"))
                            {
                                viewTeamText.setAlpha(1.0f);
                                viewTeamButton.setAlpha(1.0f);
                                viewTeamText.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        checkPermissionsAndDownload();
                                    }
                                });

                                viewTeamButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        checkPermissionsAndDownload();
                                    }
                                });
                            }
                            else
                            {
                                viewTeamText.setAlpha(0.7f);
                                viewTeamButton.setAlpha(0.7f);
                                viewTeamText.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        AppUtils.showSnackbar(activity, constants.viewTeamUnavailableMessage, R.color.warning);
                                    }
                                });

                                viewTeamButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        AppUtils.showSnackbar(activity, constants.viewTeamUnavailableMessage, R.color.warning);
                                    }
                                });
                            }
                        }

                        // Status "3" also hides the join button; in every status the points label
                        // ends up invisible.
                        if(bean.getMatchStatus() != null && bean.getMatchStatus().trim().length() > 0)
                        {
                            switch(bean.getMatchStatus())
                            {
                                case "2":
                                    pointsText.setVisibility(View.INVISIBLE);
                                    break;

                                case "3":
                                    joinButton.setVisibility(View.GONE);
                                    pointsText.setVisibility(View.INVISIBLE);
                                    break;

                                default:
                                    pointsText.setVisibility(View.INVISIBLE);
                                    break;
                            }
                        }

                        // An empty user list on page 1 replaces the leaderboard with the no-data
                        // message.
                        if(bean.getUsers() != null && bean.getUsers().size() > 0)
                        {
                            leaderboardLayout.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);

                            // Page 1 creates a new adapter over the response's own user list.
                            // Later pages add to that same list object, which is why
                            // notifyDataSetChanged is enough to show them.
                            if(currentPage == 1)
                            {
                                categories = new ArrayList<CategoryModel>();
                                categories = bean.getUsers();
                                // The adapter receives the view-team flag and match status from
                                // page 1; later pages reuse these values.
                                contestAdapter = new CashContestAdapter(activity, categories, bean.getIsViewTeam(), bean.getMatchStatus());
                                contestList.setAdapter(contestAdapter);
                            }
                            else
                            {
                                // Appends and redraws, for example 20 existing rows plus 20 new
                                // ones gives 40.
                                categories.addAll(bean.getUsers());
                                contestAdapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            leaderboardLayout.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        }

                        // Both winner blocks open the entry submission with the response's group
                        // type and this screen's contest id, passing the tapped block as the
                        // target view.
                        winnerLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                AppUtils.submitContestEntry(activity, bean.getGroupType(), contestMasterId, winnerLayout);
                            }
                        });

                        winnersLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                AppUtils.submitContestEntry(activity, bean.getGroupType(), contestMasterId, winnersLayout);
                            }
                        });

                        // A missing winner count shows "0" in both labels rather than leaving
                        // earlier text.
                        if(bean.getNoWinUser() != null && bean.getNoWinUser().trim().length() > 0)
                        {
                            winnerCountText.setText(bean.getNoWinUser());
                            winnerCountText2.setText(bean.getNoWinUser());
                        }
                        else
                        {
                            winnerCountText.setText("0");
                            winnerCountText2.setText("0");
                        }

                        if(bean.getEntryFee() != null && bean.getEntryFee().trim().length() > 0)
                        {
                            entryAmountText.setText(AppUtils.formatRupees(bean.getEntryFee()));
                            entryAmountText2.setText(AppUtils.formatRupees(bean.getEntryFee()));
                        }
                        else
                        {
                            entryAmountText.setText(AppUtils.formatZeroAmount());
                            entryAmountText2.setText(AppUtils.formatZeroAmount());
                        }

                        // Only the trailing spacing of the label depends on whether a contest size
                        // is present.
                        if(bean.getContestSize() != null && bean.getContestSize().trim().length() > 0)
                        {
                            teamJoinedLabel.setText("Team joined   ");
                        }
                        else
                        {
                            teamJoinedLabel.setText("Team joined ");
                        }

                        // Head-to-head contests show joined against a fixed size, for example "1 /
                        // 2"; others show joined against the infinity symbol, because their size
                        // is not capped on this screen.
                        if(bean.getIsHeadToHead() != null && bean.getIsHeadToHead().trim().length() > 0 &&
                                bean.getIsHeadToHead().equals("1"))
                        {
                            if(bean.getJoinSpot() != null && bean.getJoinSpot().trim().length() > 0)
                            {
                                // A missing contest size here is concatenated as the text "null".
                                joinedText.setText(bean.getJoinSpot() + " / " + bean.getContestSize());
                            }
                            else
                            {
                                joinedText.setText("0 / 0");
                            }
                        }
                        else
                        {
                            if(bean.getJoinSpot() != null && bean.getJoinSpot().trim().length() > 0)
                            {
                                joinedText.setText(bean.getJoinSpot() + " / " + AppUtils.getInfinitySymbol());
                            }
                            else
                            {
                                joinedText.setText("0 / " + AppUtils.getInfinitySymbol());
                            }
                        }

                        // The pool percent becomes the layout weight of the filled part of the
                        // progress bar, so its width is set relative to the weights of the views
                        // beside it. For example, "40" gives weight 40. Without a value the weight
                        // is 0, so the bar shows no fill.
                        if(bean.getPoolPercent() != null && bean.getPoolPercent().trim().length() > 0)
                        {
                            // Float.parseFloat throws NumberFormatException on non-numeric text.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(bean.getPoolPercent()));
                            progressLayout.setLayoutParams(params);
                        }
                        else
                        {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                            progressLayout.setLayoutParams(params);
                        }

                        // Scorecard from the first live score entry
                        if(bean.getLiveScore() != null && bean.getLiveScore().size() > 0 && bean.getLiveScore().get(0) != null)
                        {
                            // Each show/hide call below acts on the whole team block (score, overs
                            // and name together), and later checks override earlier ones. For
                            // example, team 1 with runs and a name but blank overs ends up hidden,
                            // because the overs check runs last for that team.
                            scorecardLayout.setVisibility(View.VISIBLE);
                            CategoryModel liveScore = bean.getLiveScore().get(0);

                            // Shown when either runs or wickets exist; a missing half is printed
                            // as "null", for example "120-null".
                            if((liveScore.getInning1Runs() != null && liveScore.getInning1Runs().trim().length() > 0) ||
                                    (liveScore.getInning1Wicket() != null && liveScore.getInning1Wicket().trim().length() > 0))
                            {
                                showTeam1Score();
                                team1ScoreText.setText(liveScore.getInning1Runs() + "-" + liveScore.getInning1Wicket());
                            }
                            else
                            {
                                hideTeam1Score();
                            }

                            // The feed's own message wins; otherwise a label is chosen from the
                            // match status, and unknown codes clear the text.
                            if(liveScore.getMessage() != null && liveScore.getMessage().trim().length() > 0)
                            {
                                statusText.setText(liveScore.getMessage());
                            }
                            else
                            {
                                if(bean.getMatchStatus() != null && bean.getMatchStatus().trim().length() > 0)
                                {
                                    switch(bean.getMatchStatus())
                                    {
                                        case "2":
                                            statusText.setText("Live Score");
                                            break;

                                        case "3":
                                            statusText.setText("Complete");
                                            break;

                                        case "4":
                                            statusText.setText("Not started yet");
                                            break;

                                        case "5":
                                            statusText.setText("In Review");
                                            break;

                                        default:
                                            statusText.setText("");
                                            break;
                                    }
                                }
                            }

                            if(liveScore.getTeam1Name() != null && liveScore.getTeam1Name().trim().length() > 0)
                            {
                                showTeam1Score();
                                team1NameText.setText(liveScore.getTeam1Name());
                            }
                            else
                            {
                                hideTeam1Score();
                            }

                            if(liveScore.getTeam2Name() != null && liveScore.getTeam2Name().trim().length() > 0)
                            {
                                showTeam2Score();
                                team2NameText.setText(liveScore.getTeam2Name());
                            }
                            else
                            {
                                hideTeam2Score();
                            }

                            // Overs are wrapped in brackets, for example "12.3" becomes "(12.3)".
                            if(liveScore.getInning1Overs() != null && liveScore.getInning1Overs().trim().length() > 0)
                            {
                                showTeam1Score();
                                team1OversText.setText("(" + liveScore.getInning1Overs() + ")");
                            }
                            else
                            {
                                hideTeam1Score();
                            }

                            // Team 2's score uses the second-innings runs and wickets, and follows
                            // the same rule as team 1's.
                            if((liveScore.getInning2Runs() != null && liveScore.getInning2Runs().trim().length() > 0) ||
                                    (liveScore.getInning2Wicket() != null && liveScore.getInning2Wicket().trim().length() > 0))
                            {
                                showTeam2Score();
                                team2ScoreText.setText(liveScore.getInning2Runs() + "-" + liveScore.getInning2Wicket());
                            }
                            else
                            {
                                hideTeam2Score();
                            }

                            if(liveScore.getInning2Overs() != null && liveScore.getInning2Overs().trim().length() > 0)
                            {
                                showTeam2Score();
                                team2OversText.setText("(" + liveScore.getInning2Overs() + ")");
                            }
                            else
                            {
                                hideTeam2Score();
                            }
                        }
                        else
                        {
                            // Without a live score the scorecard is hidden but the status label is
                            // still shown and set from the match status, using the same codes as
                            // above.
                            scorecardLayout.setVisibility(View.GONE);

                            if(bean.getMatchStatus() != null && bean.getMatchStatus().trim().length() > 0)
                            {
                                statusText.setVisibility(View.VISIBLE);

                                switch(bean.getMatchStatus())
                                {
                                    case "2":
                                        statusText.setText("Live Score");
                                        break;

                                    case "3":
                                        statusText.setText("Complete");
                                        break;

                                    case "4":
                                        statusText.setText("Not started yet");
                                        break;

                                    case "5":
                                        statusText.setText("In Review");
                                        break;

                                    default:
                                        statusText.setText("");
                                        break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Pages after the first only append users. This relies on the list and
                        // adapter that an earlier page 1 created.
                        if(bean.getUsers() != null && bean.getUsers().size() > 0)
                        {
                            leaderboardLayout.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                            categories.addAll(bean.getUsers());
                            contestAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * The four helpers below toggle a whole team block at once; populateContest calls them
     * repeatedly, so the last call made for a team decides what stays visible.
     */
    public void hideTeam2Score()
    {
        team2ScoreText.setVisibility(View.GONE);
        team2OversText.setVisibility(View.GONE);
        team2NameText.setVisibility(View.GONE);
    }

    public void hideTeam1Score()
    {
        team1ScoreText.setVisibility(View.GONE);
        team1OversText.setVisibility(View.GONE);
        team1NameText.setVisibility(View.GONE);
    }

    public void showTeam1Score()
    {
        team1ScoreText.setVisibility(View.VISIBLE);
        team1OversText.setVisibility(View.VISIBLE);
        team1NameText.setVisibility(View.VISIBLE);
    }

    public void showTeam2Score()
    {
        team2ScoreText.setVisibility(View.VISIBLE);
        team2OversText.setVisibility(View.VISIBLE);
        team2NameText.setVisibility(View.VISIBLE);
    }

    /**
     * A returned intent always triggers a success snackbar with its "MESSAGE" extra, whichever
     * screen sent it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(data != null)
        {
            AppUtils.showSnackbar(activity, data.getStringExtra("MESSAGE"), R.color.success);

            // Only a switch-team return with result 8 reloads page 1. That call does not reset
            // currentPage or totalCount, and the page number in the response sets currentPage
            // again.
            if(requestCode == switchTeamRequestCode)
            {
                if(resultCode == 8)
                {
                    loadContests(1);
                }
            }
        }

        // Join or create flows started with code 6 that succeed close this screen and pass result
        // 1432 to whoever opened it.
        if(requestCode == 6 && resultCode == RESULT_OK)
        {
            setResult(1432);
            finish();
        }
    }

    /**
     * When the shared AppConstants flag is set, coming back to this screen closes it instead of
     * showing stale contest data.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();

        if(AppConstants.finishOnRestart)
        {
            finish();
        }
    }

    /**
     * Declared here but used from the first page load on; bindViews assigns it before that load
     * runs.
     */
    TextView noDataText;

    /**
     * Looks up every view, sets up the action bar and then requests page 1. The request must stay
     * last, because loadContests touches refreshLayout, progressBar and noDataText, which are only
     * assigned here.
     */
    private void bindViews()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        contestList = (RecyclerView) findViewById(R.id.rc_cash_contestlist);
        winnerLayout = (LinearLayout) findViewById(R.id.loutwinner);
        prizePoolLayout = (LinearLayout) findViewById(R.id.loutprizepool);
        winnersLayout = (LinearLayout) findViewById(R.id.loutwinners);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        divider = findViewById(R.id.view);
        winnerDivider = findViewById(R.id.viewwinner);
        progressLayout = (LinearLayout) findViewById(R.id.louProgressOrange);
        leaderboardRelative = (RelativeLayout) findViewById(R.id.lout_leadboard);
        leaderboardTeamLayout = (RelativeLayout) findViewById(R.id.lout_leadboard_teamname);
        mainLeaderboardLayout = (RelativeLayout) findViewById(R.id.lout_main_leaderboard);
        rulesContainer = (LinearLayout) findViewById(R.id.loutinflater);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
        leaderboardLayout = (RelativeLayout) findViewById(R.id.routleaderboard);
        noDataText = (TextView)findViewById(R.id.nodatamessage);
        progressBar = (ProgressBar)findViewById(R.id.probr);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coutmain);
        watchIcon = (ImageView)findViewById(R.id.iv_watch);
        beginnerArrow = (ImageView)findViewById(R.id.imgbegginerArrow);
        prizeLayout = (LinearLayout) findViewById(R.id.loutprize);
        arrowIcon = (ImageView)findViewById(R.id.imgbegArrow);
        ImageView imgArrow = (ImageView)findViewById(R.id.imgArrow);
        RelativeLayout routlive = (RelativeLayout)findViewById(R.id.routlive);
        completeLayout = (RelativeLayout)findViewById(R.id.routcomplete);
        upcomingMatchLayout = (LinearLayout)findViewById(R.id.loutupcomingmatch);
        winningCardLayout = (LinearLayout)findViewById(R.id.lout_winningcard);
        viewTeamLayout = (RelativeLayout)findViewById(R.id.routviewteam);
        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        scorecardLayout = (LinearLayout)findViewById(R.id.lout_mainscorecard);
        joinButton = (Button)findViewById(R.id.btnJoinContest);
        viewTeamButton = (Button)findViewById(R.id.btnViewTeam);

        teamJoinedLabel = (TextView)findViewById(R.id.textteam);
        joinedText = (TextView)findViewById(R.id.textjoined);
        entryAmountText = (TextView)findViewById(R.id.textentryamount);
        pointsText = (TextView)findViewById(R.id.tvpoint);
        winnerCountText = (TextView)findViewById(R.id.winner_count);
        prizePoolText = (TextView)findViewById(R.id.textprizepool);
        winnerCountText2 = (TextView)findViewById(R.id.tv_winner_count);
        timerText = (TextView)findViewById(R.id.tv_timer_display);
        groupTitleText = (TextView)findViewById(R.id.tv_team_group_title);
        teamCountText = (TextView)findViewById(R.id.textteamcount);
        teamNameText = (TextView)findViewById(R.id.tv_teamname);
        prizePoolLabel = (TextView)findViewById(R.id.tv_prize_pool);
        viewTeamText = (TextView)findViewById(R.id.btn_view_team);
        amountLabel = (TextView)findViewById(R.id.textviewamtlable);
        prizeText =(TextView)findViewById(R.id.textprize);
        entryAmountText2 =(TextView)findViewById(R.id.textentryamt);
        team1ScoreText = (TextView)findViewById(R.id.textTeam1RunWicket);
        team1OversText = (TextView)findViewById(R.id.textTeam1OverBall);
        team2ScoreText = (TextView)findViewById(R.id.textTeam2RunWicket);
        team2OversText = (TextView)findViewById(R.id.textTeam2OverBall);
        team1NameText = (TextView)findViewById(R.id.textteam1name);
        team2NameText = (TextView)findViewById(R.id.textteam2name);
        statusText = (TextView)findViewById(R.id.textteammessage);
        setSupportActionBar(toolbar);
        // The title and back arrow are hidden in favour of the custom action bar view built in
        // setupActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar();
        loadContests(1);
    }

    /**
     * Builds and sends a page request. For page 1 outside a pull-to-refresh, the content is hidden
     * behind the progress bar until populateContest shows it again.
     */
    public void loadContests(int page)
    {
        // During a pull the spinner is already visible, so the content stays on screen instead of
        // being swapped for the progress bar.
        if(page == 1 && !refreshLayout.isRefreshing())
        {
            refreshLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }

        // Read again on every call, so the join id always comes from the launching intent; an
        // absent extra is sent as an empty string below.
        userTeamJoinId = getIntent().getStringExtra("User_Team_Join_Id");
        RequestModel requestInfo = new RequestModel();
        requestInfo.setUser_id(AppUtils.getUserId(activity));
        requestInfo.setMatchid(AppUtils.getMatchId(activity));
        // The page number is sent as text, for example 2 becomes "2".
        requestInfo.setPageno(page + "");
        if(userTeamJoinId != null && userTeamJoinId.trim().length()>0) {
            requestInfo.setUser_Team_Join_Id(userTeamJoinId+"");
        }else {
            requestInfo.setUser_Team_Join_Id("");
        }
        requestInfo.setContest_master_id(contestMasterId);
        // Set before sending so that scroll events arriving meanwhile do not request the same or
        // the next page twice.
        isLoadingPage = true;
        // The request object is created only for its effect and is not kept.
        new CashContestRequest(activity, requestInfo);
    }

    TextView teamJoinedLabel;

    /**
     * Replaces the default title with an inflated bar: a white "Contest details" title and a white
     * back icon that simply finishes the screen.
     */
    private void setupActionBar()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View customView = li.inflate(R.layout.actionbar, null);
        TextView title = (TextView) customView.findViewById(R.id.action_bar_title);
        title.setTextColor(ContextCompat.getColor(activity, R.color.white));
        title.setText("Contest details");
        ImageView imgNavigation = (ImageView) customView.findViewById(R.id.imgNavigation);
        imgNavigation.setColorFilter(ContextCompat.getColor(activity, R.color.white));
        imgNavigation.setImageResource(R.drawable.ic_back);
        imgNavigation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.finish();
            }
        });
        getSupportActionBar().setCustomView(customView);
    }

    /**
     * The download proceeds only when a certificate link was received and both storage
     * permissions are granted. Without permissions they are requested and the download resumes
     * in the callback.
     */
    public void checkPermissionsAndDownload()
    {
        // certificateUrl is only ever assigned non-blank text, so null here means no page 1
        // response has supplied a file link yet.
        if(certificateUrl == null)
        {
            AppUtils.showSnackbar(activity, "No team file to download yet.", R.color.warning);
            return;
        }

        // Runtime permissions exist from Android 6.0 (API 23); older versions grant them at
        // install, so the download starts directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadExternalStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            if(hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED &&
                    hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED)
            {
                downloadFile(certificateUrl);
            }
            else
            {
                // Code 73 is matched in onRequestPermissionsResult, which starts the download once
                // both permissions are granted.
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 73);
            }
        }
        else
        {
            downloadFile(certificateUrl);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // An interrupted request delivers empty results
        if(grantResults.length < 2)
        {
            return;
        }

        // Both results must be granted; their order follows the array passed to
        // requestPermissions, write first and read second.
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED)
        {
            if(requestCode == 73)
            {
                downloadFile(certificateUrl);
            }
        }
        else if(grantResults[0] == PackageManager.PERMISSION_DENIED)
        {
            boolean showRationale = false;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, which is when a dialog leading to the app's settings is the
                // only way forward.
                showRationale = shouldShowRequestPermissionRationale(permissions[0]);
            }

            if(!showRationale)
            {
                AppUtils.showSimpleDialog(activity, AppConstants.dialogTitle, "For download this certificate you must be allow" + " the permission");
                AppUtils.okButton.setText("Go To Setting");
                AppUtils.okButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(AppUtils.noticeDialog != null)
                            AppUtils.noticeDialog.dismiss();

                        // Opens this app's system details page, where the permission can be
                        // granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
            }
            else
            {
                AppUtils.showSnackbar(activity, "Permission Denied", R.color.warning);
            }
        }
    }

    /**
     * Last path segment of the most recent download URL, used as both notification title and file
     * name.
     */
    String fileName = "";
    /**
     * File the completion receiver refers to; each download overwrites it.
     */
    private File downloadedFile;

    /**
     * Queues the file with the system DownloadManager, which fetches it in the background and
     * posts a notification on completion, and registers a receiver for the completion broadcast.
     */
    public void downloadFile(String url)
    {
        // Creates the target folder under the external storage root if it is not there yet; mkdirs
        // also creates missing parent folders.
        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sport11/");

        if(!direct.exists())
            direct.mkdirs();

        DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);

        // A registration is added on every call, so each started download adds one more receiver
        // for completion broadcasts.
        activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Takes the text after the last slash, for example ".../files/team.pdf" gives "team.pdf".
        // A URL ending in a slash gives an empty name.
        fileName = url.substring(url.lastIndexOf('/') + 1);

        String[] splitUrl = url.split("/");

        // Uses the same last segment through split.
        downloadedFile = new File(direct, splitUrl[splitUrl.length - 1]);
        AppUtils.showSnackbar(activity, "Download started", R.color.warning);

        //Setting title of request
        request.setTitle(fileName);

        // Lets the media scanner index the file once it is saved.
        request.allowScanningByMediaScanner();

        // The notification stays visible while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Save into the public Sport11 directory
        request.setDestinationInExternalPublicDir("/Sport11", fileName);

        // Enqueue the download
        mgr.enqueue(request);
    }

    /**
     * Runs for each completion broadcast it receives and does not check which download finished.
     * It uses downloadedFile from the latest downloadFile call.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            intent.setDataAndType(Uri.fromFile(downloadedFile), "application/pdf");
            // Confirms completion to the user; nothing in this receiver opens the file.
            AppUtils.showSnackbar(activity, "Downloaded successfully", R.color.success);
        }
    };

}
