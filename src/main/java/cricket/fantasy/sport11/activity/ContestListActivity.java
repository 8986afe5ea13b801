/*
 * Shows the contest list for one match, with a toggle between a beginners fragment and an experts
 * fragment, team and contest count badges, and a wallet panel. onCreate settles the match ID from
 * stored preferences or from the launching intent, picks the starting tab and asks
 * ContestListRequest2 for data. It also builds both fragments inside a transaction that is only
 * committed later, in setupPlayerTypeTabs. Child screens started with request code 6 report back
 * through onActivityResult, which may close this screen or reload it. The tab choice and the
 * current match ID live in static AppConstants fields shared with other screens.
 */
package cricket.fantasy.sport11.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.ContestListBeginnersFragment;
import cricket.fantasy.sport11.fragment.ContestListExpertsFragment;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.Objects;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ContestListRequest2;
import unnamed.FragmentTags;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

public class ContestListActivity extends AppCompatActivity {
    private TextView teamCountText;
    private TextView enterContestCodeText;
    public TextView joinCountText;
    public TextView teamGroupTitle;
    public TextView timerText;
    TextView beginnersText, expertsText;
    private ContestListActivity activity;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout teamInfoLayout;
    RelativeLayout createTeamLayout, myTeamLayout, joinContestLayout, allContestLayout;
    LinearLayout createdTeamLayout;
    ToggleButton playerTypeToggle;
    ProgressBar loader;
    /**
     * Static, so it points at the view of the most recently created instance; initViews reassigns
     * it each time.
     */
    @SuppressLint("StaticFieldLeak")
    public static ScrollView scrollView;
    /**
     * selectedType holds FragmentTags.requestCode5 or requestCode6 for the fragment last shown, or
     * 0 before any is shown; selectedIndex is 0 for beginners and 1 for experts and chooses the
     * Type extra sent to JoinContestListActivity.
     */
    private int selectedType = 0, selectedIndex = 0;

    /**
     * Begun in onCreate but committed only in setupPlayerTypeTabs, so that method must run after
     * onCreate and only once per instance, since a committed FragmentTransaction cannot be
     * committed again.
     */
    private FragmentTransaction fragmentTransaction;
    View divider;
    public ContestListBeginnersFragment beginnersFragment;
    public ContestListExpertsFragment expertsFragment;

    /**
     * Set in onCreate and again in onResume, preferring the stored match ID over the intent extra,
     * and passed to the fragments, the contest request and JoinContestListActivity.
     */
    private String matchId = "";
    /**
     * Per-instance object, used for its instance fields such as the type codes and status strings;
     * currentMatchId and isBeginnersSelected are reached through the class and are shared
     * process-wide.
     */
    private AppConstants constants = new AppConstants();
    public ProgressBar progressBar;

    /**
     * Static like the text views below; handleWalletResponse and the wallet button read these, so
     * they must have been set by initViews first.
     */
    @SuppressLint("StaticFieldLeak")
    private static RelativeLayout walletLayout;

    @SuppressLint("StaticFieldLeak")
    private static TextView depositText, withdrawText, cashBonusText, withdrawButton,addCashButton,
            totalBalanceText;

    boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_list);
        activity = this;
        AppUtils.trackScreen(activity, "ContestListActivity");
        // A non-empty stored match ID wins and is copied to AppConstants.currentMatchId; otherwise
        // the intent's MatchId is used and stored for later, and currentMatchId is blanked.
        if (AppUtils.getMatchId(this) != null && AppUtils.getMatchId(this).length() > 0) {
            matchId = AppUtils.getMatchId(ContestListActivity.this);
            AppConstants.currentMatchId = matchId;
        } else {
            matchId = getIntent().getStringExtra("MatchId");
            AppConstants.currentMatchId = "";
            AppUtils.setMatchId(ContestListActivity.this, matchId);
        }

        initViews();
        setClickListeners();

        // A blank currentMatchId, as left by the intent path, forces the beginners tab; a
        // non-blank one equal to matchId keeps the tab choice already held in isBeginnersSelected.
        if (AppConstants.currentMatchId != null && AppConstants.currentMatchId.trim().length() > 0) {
            if (!AppConstants.currentMatchId.equals(matchId)) {
                AppConstants.isBeginnersSelected = true;
            }
        } else {
            AppConstants.isBeginnersSelected = true;
        }
        // The request goes out before the fragments exist, so setupPlayerTypeTabs must not be
        // reached until the lines below have run.
        loadContests();
        FragmentManager fm = getSupportFragmentManager();
        beginnersFragment = new ContestListBeginnersFragment();
        expertsFragment = new ContestListExpertsFragment();
        fragmentTransaction = fm.beginTransaction();
        // Both fragments get the same argument bundle carrying the match ID.
        Bundle args = new Bundle();
        args.putString("MatchId", matchId);
        beginnersFragment.setArguments(args);
        expertsFragment.setArguments(args);
        loaded = false;
    }

    private void setClickListeners() {

        // An Errormsg extra from the launching screen is shown once as a snackbar in the success
        // colour.
        final String message = getIntent().getStringExtra("Errormsg");
        if (message != null && message.trim().length() > 0)
            AppUtils.showSnackbar(ContestListActivity.this, message, R.color.success);

        // Each child started with request code 6 returns through onActivityResult, where the
        // result code decides whether this screen closes or reloads.
        myTeamLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ContestListActivity.this, MyTeamActivity.class);
            intent.putExtra("Type", "");
            startActivityForResult(intent, 6);
        });

        enterContestCodeText.setOnClickListener(view -> {
            Intent intent = new Intent(activity, JoinWithContestCodeActivity.class);
            startActivityForResult(intent, 6);
        });

        joinContestLayout.setOnClickListener(view -> {
            // Joined contests exist only when the stored contest count is non-null, non-blank and
            // not "0"; loadContests blanks this count, so until it is stored again the warning
            // shows.
            if (AppUtils.getContestCount(activity) != null && AppUtils.getContestCount(activity).trim().length() > 0 && !AppUtils.getContestCount(activity).equals("0")) {
                Intent intent = new Intent(ContestListActivity.this, JoinContestListActivity.class);
                if (selectedIndex == 0)
                    intent.putExtra("Type", "" + constants.typeBeginners);
                else
                    intent.putExtra("Type", "" + constants.typeExperts);
                intent.putExtra("MatchId", matchId);
                intent.putExtra("From", "List");
                startActivity(intent);
            } else {
                AppUtils.showSnackbar(activity, "You haven't joint any contents.", R.color.warning);
            }

        });

        createTeamLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ContestListActivity.this, CreateTeamActivity.class);
            intent.putExtra("Type", "");
            intent.putExtra("From", constants.fromContestList);
            startActivityForResult(intent, 6);
        });

        // Tapping a label only changes the toggle; the toggle's listener, set in
        // setupPlayerTypeTabs, does the actual switch.
        beginnersText.setOnClickListener(v -> playerTypeToggle.setChecked(false));

        expertsText.setOnClickListener(v -> playerTypeToggle.setChecked(true));

        allContestLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ContestListActivity.this, AllContestListActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Blanking the stored team and contest counts first makes updateTeamStatus treat both as
     * absent until they are stored again.
     */
    public void loadContests() {
        AppUtils.setTeamCount(activity, "");
        AppUtils.setContestCount(activity, "");
        RequestModel requestModel = new RequestModel();
        requestModel.setUserId(AppUtils.getUserId(activity));
        requestModel.setMatchId(matchId);
        new ContestListRequest2(activity, requestModel);
    }

    /**
     * Called right after a notice dialog is shown, so it binds whatever the static
     * AppUtils.okButton refers to at that moment: OK dismisses the dialog and opens
     * VerifyAccountActivity.
     */
    private static void setupVerifyAccountClick(final Activity activity) {
        AppUtils.okButton.setOnClickListener(v -> {
            if (AppUtils.noticeDialog != null)
                AppUtils.noticeDialog.dismiss();
            final Intent intent = new Intent(activity, VerifyAccountActivity.class);
            activity.startActivity(intent);
        });
    }

    private void initViews() {

        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        enterContestCodeText = (TextView) findViewById(R.id.textentercontestcode);
        teamGroupTitle = (TextView) findViewById(R.id.tv_team_group_title);
        timerText = (TextView) findViewById(R.id.tv_timer_display);
        beginnersText = (TextView) findViewById(R.id.tv_beginners);
        expertsText = (TextView) findViewById(R.id.tv_experts);
        playerTypeToggle = (ToggleButton) findViewById(R.id.toggle_playertype);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        allContestLayout = (RelativeLayout) findViewById(R.id.lout_all_contest);
        beginnersText = (TextView) findViewById(R.id.tv_beginners);
        expertsText = (TextView) findViewById(R.id.tv_experts);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        allContestLayout = (RelativeLayout) findViewById(R.id.lout_all_contest);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coutmain);
        divider = findViewById(R.id.view);
        teamCountText = (TextView) findViewById(R.id.tvteamcount);
        joinCountText = (TextView) findViewById(R.id.tvjoincount);
        createTeamLayout = (RelativeLayout) findViewById(R.id.lout_create_teambtn);
        createdTeamLayout = (LinearLayout) findViewById(R.id.lout_created_teambtn);
        myTeamLayout = (RelativeLayout) findViewById(R.id.bottom_btn_myteam);
        joinContestLayout = (RelativeLayout) findViewById(R.id.bottom_btn_join_contest);
        bottomLayout = (RelativeLayout) findViewById(R.id.lout_contestlist_bottom);
        walletLayout = (RelativeLayout) findViewById(R.id.lout_wallet);
        depositText = (TextView) findViewById(R.id.tv_deposite);
        withdrawText = (TextView) findViewById(R.id.tv_withdraw);
        cashBonusText = (TextView) findViewById(R.id.tv_cashbonus);
        withdrawButton = (TextView) findViewById(R.id.btn_withdraw);
        addCashButton = (TextView) findViewById(R.id.btn_addcash);
        totalBalanceText = (TextView) findViewById(R.id.tv_totalbalance);
        loader = (ProgressBar) findViewById(R.id.loader);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The bottom bar starts hidden; it is public, so other code can show it.
        bottomLayout.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException;
        // setSupportActionBar on the line before supplies one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Contests");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the match ID on every resume with the same preference-first rule as onCreate,
        // but leaves currentMatchId untouched.
        if (AppUtils.getMatchId(this) != null && AppUtils.getMatchId(this).length() > 0) {
            matchId = AppUtils.getMatchId(ContestListActivity.this);
        } else {
            matchId = getIntent().getStringExtra("MatchId");
            AppUtils.setMatchId(ContestListActivity.this, matchId);
        }

        // Refreshes the badges from whatever counts are stored when the screen returns to the
        // front.
        updateTeamStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and 1432 both pass RESULT_OK on to this screen's caller and finish;
        // requestCodeRefresh reloads the contests; 46 finishes without setting a result. Other
        // codes leave the screen as it is.
        if (requestCode == 6) {
            // The child's success is passed on to this screen's caller before closing.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, null);
                finish();
            }

            if (resultCode == 1432) {
                setResult(Activity.RESULT_OK, null);
                finish();
            } else if (resultCode == constants.requestCodeRefresh) {
                loadContests();
            } else if (resultCode == 46) {
                finish();
            }
        }
    }

    /**
     * Blank or null counts count as absent. With both counts present, the created-team panel shows
     * both, and with only a team count it shows that count. With any team count, the create button
     * is hidden at six or more teams and shown below that. With no team count, only the create
     * button shows.
     */
    public void updateTeamStatus() {
        if (AppUtils.getTeamCount(activity) != null && AppUtils.getTeamCount(activity).trim().length() > 0 && AppUtils.getContestCount(activity) != null && AppUtils.getContestCount(activity).trim().length() > 0) {
            createdTeamLayout.setVisibility(View.VISIBLE);
            teamCountText.setText(AppUtils.getTeamCount(activity));
            joinCountText.setText(AppUtils.getContestCount(activity));
        } else if (AppUtils.getTeamCount(activity) != null && AppUtils.getTeamCount(activity).trim().length() > 0) {
            createdTeamLayout.setVisibility(View.VISIBLE);
            teamCountText.setText(AppUtils.getTeamCount(activity));
            if (AppUtils.getContestCount(activity) != null && AppUtils.getContestCount(activity).trim().length() > 0)
                joinCountText.setText(AppUtils.getContestCount(activity));
        }
        if (AppUtils.getTeamCount(activity) != null && AppUtils.getTeamCount(activity).trim().length() > 0) {
            // parseInt gets the untrimmed stored string, so the count must be stored as plain
            // digits; for example "5" shows the create button and "6" hides it.
            int createdTeamCount = Integer.parseInt(AppUtils.getTeamCount(activity));
            if (createdTeamCount >= 6)
                createTeamLayout.setVisibility(View.GONE);
            else
                createTeamLayout.setVisibility(View.VISIBLE);
        } else {
            createTeamLayout.setVisibility(View.VISIBLE);
            createdTeamLayout.setVisibility(View.GONE);
        }
    }

    public void setupActionBar(String title) {
        // Builds a custom action bar view with a back button and a wallet button; the filter-style
        // notification button is hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView actionTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionTitle.setText(title);

        ImageView navigationButton = (ImageView) view.findViewById(R.id.imgNavigation);
        ImageView notificationButton = (ImageView) view.findViewById(R.id.imgnotification);
        notificationButton.setVisibility(View.GONE);
        ImageView walletButton = (ImageView) view.findViewById(R.id.iv_wallet);
        walletButton.setVisibility(View.VISIBLE);
        navigationButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
        navigationButton.setImageResource(R.drawable.ic_back);
        notificationButton.setImageResource(R.drawable.ic_filter);
        walletButton.setImageResource(R.drawable.ic_wallet);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(view);

        navigationButton.setOnClickListener(v -> {
            if (!isFinishing()) {
                AppUtils.hideKeyboard(ContestListActivity.this);
                finish();
            }
        });
        // With the wallet panel hidden, a tap shows the loader and requests account info, and the
        // panel itself is revealed in handleWalletResponse; with the panel showing, a tap slides
        // it out and hides the dim divider.
        walletButton.setOnClickListener(v -> {
            if (walletLayout.getVisibility() != View.VISIBLE) {
                loader.setVisibility(View.VISIBLE);
                AppUtils.requestAccountInfo(ContestListActivity.this);
            } else {
                Animation bottomUp = AnimationUtils.loadAnimation(ContestListActivity.this, R.anim.top_out);
                walletLayout.setAnimation(bottomUp);
                walletLayout.startAnimation(bottomUp);
                walletLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The isFinishing check keeps the keyboard hiding and finish from running on an activity
        // that is already closing.
        if (!isFinishing()) {
            AppUtils.hideKeyboard(ContestListActivity.this);
            finish();
        }
    }

    public void setupPlayerTypeTabs() {

        // Both fragments share one container and are then hidden, so switching only toggles
        // visibility and keeps each fragment alive.
        fragmentTransaction.add(R.id.contest_player_type_container, beginnersFragment, FragmentTags.beginnersFragmentTag);
        fragmentTransaction.add(R.id.contest_player_type_container, expertsFragment, FragmentTags.expertsFragmentTag);
        fragmentTransaction.commit();
        removeFragments();
        // Resetting selectedType to 0 lets the next switchPlayerType call pass its guard for
        // either tab.
        selectedType = 0;
        // The listener is attached before setChecked, so a toggle that changes state switches the
        // tab. When the toggle already has the wanted state, the direct call below does the switch
        // instead. If both run, the selectedType guard turns the second call into a no-op, so
        // contests load once.
        playerTypeToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchPlayerType(FragmentTags.expertsFragmentTag);
            } else {
                switchPlayerType(FragmentTags.beginnersFragmentTag);
            }
        });

        if (AppConstants.isBeginnersSelected) {
            playerTypeToggle.setChecked(false);
            this.switchPlayerType(FragmentTags.beginnersFragmentTag);
        } else {
            playerTypeToggle.setChecked(true);
            this.switchPlayerType(FragmentTags.expertsFragmentTag);
        }
    }

    private void removeFragments() {
        // Each hide runs in its own transaction; either fragment may already be hidden.
        getSupportFragmentManager().beginTransaction().hide(beginnersFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(expertsFragment).commit();
    }

    private void switchPlayerType(final String type) {
        // The selectedType guard skips a reload when the requested fragment is already shown. It
        // hides both fragments, shows one, loads its contests, then records the new selection.
        if (type.equals(FragmentTags.beginnersFragmentTag) && this.selectedType != FragmentTags.requestCode5) {
            selectedIndex = 0;
            AppConstants.isBeginnersSelected = true;
            beginnersText.setTextColor(this.getResources().getColor(R.color.white));
            expertsText.setTextColor(this.getResources().getColor(R.color.light_white_opacity));
            removeFragments();
            getSupportFragmentManager().beginTransaction().show(beginnersFragment).commit();
            beginnersFragment.loadContests(ContestListActivity.this);
            selectedType = FragmentTags.requestCode5;
        }

        if (type.equals(FragmentTags.expertsFragmentTag) && this.selectedType != FragmentTags.requestCode6) {
            selectedIndex = 1;
            AppConstants.isBeginnersSelected = false;
            beginnersText.setTextColor(this.getResources().getColor(R.color.light_white_opacity));
            expertsText.setTextColor(this.getResources().getColor(R.color.white));
            removeFragments();
            getSupportFragmentManager().beginTransaction().show(expertsFragment).commit();
            expertsFragment.loadContests(ContestListActivity.this);
            selectedType = FragmentTags.requestCode6;
        }
    }

    /**
     * The withdraw handler is bound whatever the status is and holds this response, so a later tap
     * acts on the KYC and withdraw flags from the last fetch. Withdrawal opens only when both
     * Is_Kyc and Is_Withdrow equal "1". A blocked withdrawal shows the server's message or a
     * default text, and missing KYC also routes OK to verification.
     */
    public void handleWalletResponse(final Activity activity, final ResponseModel response) {
        withdrawButton.setOnClickListener(v -> {
            if (response.getIs_Kyc() != null && response.getIs_Kyc().trim().length() > 0 && response.getIs_Kyc().equals("1")) {
                if (response.getIs_Withdrow() != null && response.getIs_Withdrow().trim().length() > 0 && response.getIs_Withdrow().equals("1")) {
                    final Intent intent = new Intent(activity, ProfileWithdrawActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (response.getWithdraw_msg() != null) {
                        AppUtils.showAlertDialog(activity, constants.dialogTitle, response.getWithdraw_msg());
                    } else {
                        AppUtils.showAlertDialog(activity, constants.dialogTitle, "Insufficient account balance");
                    }
                }
            } else {
                if (response.getKYC_Message() != null) {
                    AppUtils.showSimpleDialog(activity, constants.dialogTitle, response.getKYC_Message());
                    setupVerifyAccountClick(activity);
                } else {
                    AppUtils.showSimpleDialog(activity, constants.dialogTitle, "Please complete your KYC for withdraw money");
                    setupVerifyAccountClick(activity);
                }
            }
        });

        // Only the success branch hides the loader, fills the four balances through formatRupees
        // and slides the panel in. Failed shows the server message, auth-failed goes to
        // AppUtils.bindAuthButton, and any other status does nothing.
        if (response.getStatus().equals(constants.statusSuccess)) {
            loader.setVisibility(View.GONE);
            addCashButton.setOnClickListener(v -> {
                final  Intent intent = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                intent.putExtra("from", constants.fromWallet);
                startActivity(intent);
            });

            depositText.setText(AppUtils.formatRupees(response.getDeposited()));
            cashBonusText.setText(AppUtils.formatRupees(response.getBonus()));
            withdrawText.setText(AppUtils.formatRupees(response.getWinnings()));
            totalBalanceText.setText(AppUtils.formatRupees(response.getTotal_Balance()));

            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.top_in);
            walletLayout.setAnimation(bottomUp);
            walletLayout.startAnimation(bottomUp);
            walletLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The divider shown behind the panel acts as an outside tap target that slides the
            // panel out again.
            divider.setOnClickListener(view -> {
                Animation bottomUp1 = AnimationUtils.loadAnimation(ContestListActivity.this, R.anim.top_out);
                walletLayout.setAnimation(bottomUp1);
                walletLayout.startAnimation(bottomUp1);
                walletLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            });
        } else if (response.getStatus().equals(constants.statusFailed)) {
            AppUtils.showAlertDialog(activity, constants.dialogTitle, response.getMessage());
        } else if (response.getStatus().equals(constants.statusAuthFailed)) {
            AppUtils.bindAuthButton(activity, response);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // constants is this instance's own AppConstants. Both flags are reset after finishing, so
        // this instance acts on them once.
        if(constants.finishOnRestart){
            finish();
            constants.finishOnRestart=false;
            constants.restartPending=false;
        }
    }
}
