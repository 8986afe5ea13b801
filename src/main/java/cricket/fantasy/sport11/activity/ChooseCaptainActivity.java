/*
 * Shows every player of the team being built, grouped by role, so the user can pick a captain and
 * vice-captain, and then sends the team to join a contest. onCreate reads the static role maps of
 * CreateTeamActivity and stamps each model with its map key as player id. It then flattens the
 * models into one list in the order wicket-keepers, batsmen, all-rounders, bowlers, giving only
 * the first of each group a role title. The save button checks the two selections and rebuilds
 * comma-separated id strings from the same static maps. It then passes a RequestModel and the
 * source tag to JoinContestRequest2. The selection fields are public, and the list adapter is
 * given the activity reference.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CaptainChooserAdapter;
import unnamed.JoinContestRequest2;

/**
 * Activity for choosing a captain and vice-captain for a fantasy cricket team.
 */
public class ChooseCaptainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RelativeLayout rootLayout;
    private Button saveButton;
    private CoordinatorLayout coordinatorLayout;
    private ImageView navigationIcon;
    private ImageView helpIcon;
    public String viceCaptainId = "";
    public String captainId = "";
    /**
     * Both start as a single space, which trims to empty, so save is refused until they hold an
     * id; no code in this class assigns them.
     */
    public String captainSelection = " ";
    public String viceCaptainSelection = " ";
    /**
     * Holds the value of AppUtils.getMatchId and is sent with the save request as the match id; it
     * stays empty when that value is null or blank.
     */
    public String userId = "";
    public String pendingCaptainId = "";
    public String pendingViceCaptainId = "";
    public String teamId = "";
    public String from = "";
    private ChooseCaptainActivity activity;
    public String contestId = "";
    private ArrayList<CategoryModel> batsmen;
    private ArrayList<CategoryModel> allRounders;
    private ArrayList<CategoryModel> bowlers;
    private ArrayList<CategoryModel> wicketKeepers;
    private CaptainChooserAdapter adapter;
    private ArrayList<CategoryModel> allPlayers;

    /**
     * Initializes the activity.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.activity_choose_captain);
        // Set reference to this activity
        activity = this;
        // Track screen view event
        AppUtils.trackScreen(activity, "ChooseCaptainActivity");

        // A null or whitespace-only match id leaves userId at its empty default.
        if (AppUtils.getMatchId(activity) != null && AppUtils.getMatchId(activity).trim().length() > 0){
            userId = AppUtils.getMatchId(activity);
        }

        // Get intent extras
        from = getIntent().getStringExtra("From");
        // Keys are case-sensitive, so "From", "ContestId" and "TeamId" must be spelled exactly so
        // by the caller; a missing extra yields null.
        contestId = getIntent().getStringExtra("ContestId");
        teamId = getIntent().getStringExtra("TeamId");
        viceCaptainId = getIntent().getStringExtra("vicecaptain");
        captainId = getIntent().getStringExtra("captain");

        // Initialize player category model lists
        allPlayers = new ArrayList<CategoryModel>();
        wicketKeepers = new ArrayList<CategoryModel>();
        batsmen = new ArrayList<CategoryModel>();
        allRounders = new ArrayList<CategoryModel>();
        bowlers = new ArrayList<CategoryModel>();

        // Iterate through player categories and add to respective lists
        Iterator iterator = CreateTeamActivity.wicketKeepers.entrySet().iterator();
        // Models are taken by reference, so setPlayerId changes the same objects the
        // CreateTeamActivity maps hold; list order follows the iteration order of those maps.
        while (iterator.hasNext()){
            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator.next();
            CategoryModel wicketKeepersModel = entry.getValue();
            wicketKeepersModel.setPlayerId(entry.getKey());
            wicketKeepers.add(wicketKeepersModel);
        }

        // Repeat for other player categories
        Iterator iterator2 = CreateTeamActivity.bowlers.entrySet().iterator();
        while (iterator2.hasNext()){
            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator2.next();
            CategoryModel bowlerPlayer = entry.getValue();
            bowlerPlayer.setPlayerId(entry.getKey());
            bowlers.add(bowlerPlayer);
        }
        Iterator iterator3 = CreateTeamActivity.batsmen.entrySet().iterator();
        while (iterator3.hasNext()){
            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator3.next();
            CategoryModel batsman = entry.getValue();
            batsman.setPlayerId(entry.getKey());
            batsmen.add(batsman);
        }
        Iterator iterator4 = CreateTeamActivity.allRounders.entrySet().iterator();
        while (iterator4.hasNext()){
            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator4.next();
            CategoryModel allRounder = entry.getValue();
            allRounder.setPlayerId(entry.getKey());
            allRounders.add(allRounder);
        }

        // Add players to allPlayers list
        for (int i = 0; i < wicketKeepers.size(); i++) {
            CategoryModel model = wicketKeepers.get(i);
            // Only index 0 of each group gets the role title and every other model's title is
            // reset to empty, so a group of three reads "WICKET-KEEPER", "", ""; an empty group
            // adds no title at all.
            if (i == 0){
                model.setPlayerTitle("WICKET-KEEPER");
            }else{
                model.setPlayerTitle("");
            }
            allPlayers.add(model);
        }
        // Groups are appended in this order, which differs from the order in which the maps were
        // read above.
        for (int i = 0; i < batsmen.size(); i++) {
            CategoryModel model = batsmen.get(i);
            if (i == 0){
                model.setPlayerTitle("BATSMAN");
            }else{
                model.setPlayerTitle("");
            }
            allPlayers.add(model);
        }
        for (int i = 0; i < allRounders.size(); i++) {
            CategoryModel model = allRounders.get(i);
            if (i == 0){
                model.setPlayerTitle("ALL-ROUNDER");
            }else{
                model.setPlayerTitle("");
            }
            allPlayers.add(model);
        }
        for (int i = 0; i < bowlers.size(); i++) {
            CategoryModel model = bowlers.get(i);
            if (i == 0){
                model.setPlayerTitle("BOWLER");
            }else{
                model.setPlayerTitle("");
            }
            allPlayers.add(model);
        }
        // Initialize toolbar and save button
        setupToolbar();
        // setupSaveButton builds the player list from allPlayers, so it must run after the
        // flattening above.
        setupSaveButton();
    }

    /**
     * Sets up the save button and the player list.
     */
    private void setupSaveButton() {
        // Get layout and button references
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.inflate_lout);
        saveButton = (Button) findViewById(R.id.btn_saveteam);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableViewTemporarily(activity,saveButton);
                // With both selections non-null, a blank one (including the initial single space)
                // gets a message. The captain is checked before the vice-captain, and only one
                // message is shown.
                if (captainSelection != null && viceCaptainSelection != null){
                    if (captainSelection.trim().length() <= 0 || viceCaptainSelection.trim().length() <= 0){
                        if (captainSelection != null && captainSelection.trim().length() == 0){
                            AppUtils.showSnackbar(ChooseCaptainActivity.this, "Please Select Captain", R.color.error);
                        }else if (viceCaptainSelection != null && viceCaptainSelection.trim().length() == 0){
                            AppUtils.showSnackbar(ChooseCaptainActivity.this, "Please Select Vice Captain", R.color.error);
                        }
                    }else{
                        AppUtils.showProgress(activity);

                        // The id strings are rebuilt from the static maps, not from allPlayers, so
                        // they reflect whatever those maps hold at the moment of the click.
                        StringBuilder batsamen_ids = new StringBuilder();
                        StringBuilder allrounder_ids= new StringBuilder();
                        StringBuilder bowler_ids= new StringBuilder();
                        StringBuilder wicketkeeper_ids= new StringBuilder();

                        Iterator iterator = CreateTeamActivity.wicketKeepers.entrySet().iterator();

                        while (iterator.hasNext()){
                            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator.next();
                            // A comma goes before every id and the leading one is stripped later:
                            // keys "12" and "15" give ",12,15", then "12,15"; an empty map gives
                            // an empty string.
                            wicketkeeper_ids.append(",");
                            wicketkeeper_ids.append(entry.getKey());
                        }
                        Iterator iterator2 = CreateTeamActivity.batsmen.entrySet().iterator();

                        while (iterator2.hasNext()){
                            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator2.next();
                            batsamen_ids.append(",");
                            batsamen_ids.append(entry.getKey());
                        }
                        Iterator iterator3 = CreateTeamActivity.bowlers.entrySet().iterator();
                        while (iterator3.hasNext()){
                            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator3.next();
                            bowler_ids.append(",");
                            bowler_ids.append(entry.getKey());
                        }
                        Iterator iterator4 = CreateTeamActivity.allRounders.entrySet().iterator();
                        while (iterator4.hasNext()){
                            Map.Entry<String,CategoryModel> entry = (Map.Entry) iterator4.next();
                            allrounder_ids.append(",");
                            allrounder_ids.append(entry.getKey());
                        }

                        RequestModel model = new RequestModel();
                        model.setUser_id(AppUtils.getUserId(activity));
                        // userId carries the match id here, empty if none was stored.
                        model.setMatchid(userId);
                        model.setBatsman(batsamen_ids.toString().startsWith(",")?batsamen_ids.toString().substring(1):batsamen_ids.toString());
                        model.setBowler(bowler_ids.toString().startsWith(",")?bowler_ids.toString().substring(1):bowler_ids.toString());
                        model.setWicketkeeper(wicketkeeper_ids.toString().startsWith(",")?wicketkeeper_ids.toString().substring(1):wicketkeeper_ids.toString());
                        model.setAllrounder(allrounder_ids.toString().startsWith(",")?allrounder_ids.toString().substring(1):allrounder_ids.toString());
                        model.setCaptain(captainSelection);
                        model.setVicecaptain(viceCaptainSelection);
                        // A null or blank team id is sent as an empty string, while contestId
                        // below is passed as read and may be null.
                        if (teamId != null && teamId.trim().length() > 0){
                            model.setTeamId(teamId);
                        }else{
                            model.setTeamId("");
                        }
                        model.setContest_master_id(contestId);
                        // The source tag from the intent is forwarded with the model, so
                        // JoinContestRequest2 receives it unchanged.
                        new JoinContestRequest2(activity, model, from);
                    }
                }else{
                    // This branch is reached when either selection is null; a message appears only
                    // for a selection that is non-null and blank.
                    if (captainSelection != null && captainSelection.trim().length() == 0){
                        AppUtils.showSnackbar(ChooseCaptainActivity.this, "Please Select Captain", R.color.error);
                    }else if (viceCaptainSelection != null && viceCaptainSelection.trim().length() == 0){
                        AppUtils.showSnackbar(ChooseCaptainActivity.this, "Please Select Vice Captain", R.color.error);
                    }
                }
            }
        });


        // The row holding the RecyclerView is inflated without a parent and then added to
        // inflate_lout.
        View inflate = getLayoutInflater().inflate(R.layout.row_inflate_choose_cap_vice, null);
        RecyclerView recyclerView = (RecyclerView)inflate.findViewById(R.id.rc_type);
        LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        // The adapter receives the activity itself along with the same allPlayers list built in
        // onCreate.
        adapter = new CaptainChooserAdapter(activity, allPlayers);
        recyclerView.setAdapter(adapter);
        linearLayout.addView(inflate);
    }

    /**
     * Initializes the toolbar.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("CHOOSE C & VC");
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coutmain);
        rootLayout = (RelativeLayout) findViewById(R.id.routmain);
    }

    /**
     * Sets up the action bar.
     *
     * @param title The title of the activity.
     */
    private void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView textView = (TextView)view.findViewById(R.id.action_bar_title);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(title);

        navigationIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        helpIcon = (ImageView) view.findViewById(R.id.imgHelp);
        helpIcon.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(view);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called when the activity is restarted; closes it when the shared flag is set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is a static field on AppConstants, read each time this activity restarts; this
        // class never resets it.
        if (AppConstants.finishOnRestart){
            finish();
        }
    }
}
