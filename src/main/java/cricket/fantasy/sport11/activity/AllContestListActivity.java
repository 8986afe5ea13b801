/*
 * Shows a scrollable contest list with four sort headers and a bottom area for team actions.
 * onCreate fills sampleItems, then initViews finds every view, hides both team layouts and wires
 * the headers, and its call to setupActionBar installs the custom bar and attaches an
 * AllContestListAdapter built from sampleItems. updateCountViews then reads the stored team and
 * contest counts through AppUtils and reveals the matching team layouts. The order matters:
 * sampleItems must be filled before initViews reaches the adapter, and updateCountViews needs the
 * view fields that initViews assigns.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;

import java.util.ArrayList;

import unnamed.AllContestListAdapter;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;

public class AllContestListActivity extends AppCompatActivity {
    /**
     * Holds this instance once onCreate assigns it, and serves as the context for every AppUtils
     * count lookup. updateCountViews must not run before that assignment.
     */
    private AllContestListActivity activity;
    /**
     * Five one-letter strings that become the adapter's rows in setupActionBar.
     */
    ArrayList<String> sampleItems;

    /**
     * Each sort header has one layout, one label and one arrow icon; the click listeners in
     * initViews recolor and rotate all four as a group.
     */
    RelativeLayout winningLayout,teamsLayout,winnersLayout,entryLayout;
    TextView winningText,teamsText,winnersText,entryText;
    ImageView winningIcon,teamsIcon,winnersIcon,entryIcon;
    /**
     * createdTeamLayout shows the team and joined counts, and createTeamLayout offers team
     * creation; both start GONE in initViews until updateCountViews decides.
     */
    LinearLayout createdTeamLayout;
    RelativeLayout createTeamLayout;
    private TextView teamCountText,joinCountText;
    RelativeLayout myTeamButton,joinContestButton;

    private RecyclerView contestList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contest_list);
        // Must be set before the trackScreen call and before updateCountViews, both of which pass
        // it as the context.
        activity=AllContestListActivity.this;
        AppUtils.trackScreen(activity, "AllContestListActivity");
        sampleItems = new ArrayList<>();
        sampleItems.add("a");
        sampleItems.add("b");
        sampleItems.add("c");
        sampleItems.add("d");
        sampleItems.add("e");
        // initViews comes first because updateCountViews writes into the views it looks up.
        initViews();
        updateCountViews();
    }

    /**
     * A count counts as present only when it is non-null and not blank after trim. Both counts
     * present, or only the team count: the created-team layout shows. With any team count, create
     * is hidden at six or more teams and shown below that.
     */
    public void updateCountViews(){
        // Each test reads the count again from AppUtils instead of caching it. Example: with team
        // "3" and contest "2", this branch shows the created layout with "3" and "2". With team
        // "2" and contest "", the else-if shows it with only the team text set.
        if((AppUtils.getTeamCount(activity)!=null && AppUtils.getTeamCount(activity).trim().length()>0) && (AppUtils.getContestCount(activity)!=null && AppUtils.getContestCount(activity).trim().length()>0)){
            createdTeamLayout.setVisibility(View.VISIBLE);
            teamCountText.setText(AppUtils.getTeamCount(activity));
            joinCountText.setText(AppUtils.getContestCount(activity));
        }else if((AppUtils.getTeamCount(activity)!=null && AppUtils.getTeamCount(activity).trim().length()>0)){
            createdTeamLayout.setVisibility(View.VISIBLE);

            teamCountText.setText(AppUtils.getTeamCount(activity));
            if (AppUtils.getContestCount(activity) != null && AppUtils.getContestCount(activity).trim().length() > 0) {
                joinCountText.setText(AppUtils.getContestCount(activity));
            }
        }
        // The stored team count must be a plain integer string, because parseInt gets it
        // untrimmed. For example, "6" or "7" hides create and "5" shows it.
        if((AppUtils.getTeamCount(activity)!=null && AppUtils.getTeamCount(activity).trim().length()>0)){
            if (Integer.parseInt(AppUtils.getTeamCount(activity)) >= 6) {
                createTeamLayout.setVisibility(View.GONE);
            } else {
                createTeamLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // With no team count, create is shown, while createdTeamLayout keeps its current
            // visibility, which is GONE straight after initViews.
            createTeamLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        contestList =findViewById(R.id.rc_allcontest_list);

        // Vertical, not reversed, so items run top to bottom in adapter order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contestList.setLayoutManager(mLayoutManager);

        winningLayout = findViewById(R.id.lout_winning);
        teamsLayout = findViewById(R.id.lout_teams);
        winnersLayout = findViewById(R.id.lout_winners);
        entryLayout = findViewById(R.id.lout_entry);

        winningText = findViewById(R.id.tv_winning);
        teamsText = findViewById(R.id.tv_teams);
        winnersText = findViewById(R.id.tv_winners);
        entryText = findViewById(R.id.tv_entry);

        winningIcon = findViewById(R.id.iv_winning);
        teamsIcon = findViewById(R.id.iv_teams);
        winnersIcon = findViewById(R.id.iv_winners);
        entryIcon = findViewById(R.id.iv_entry);

        teamCountText=findViewById(R.id.tvteamcount);
        joinCountText=findViewById(R.id.tvjoincount);

        createTeamLayout=findViewById(R.id.lout_create_teambtn);
        createdTeamLayout=findViewById(R.id.lout_created_teambtn);
        myTeamButton=findViewById(R.id.bottom_btn_myteam);
        joinContestButton=findViewById(R.id.bottom_btn_join_contest);

        // Both start hidden so that only updateCountViews, called right after this in onCreate,
        // decides which appears.
        createdTeamLayout.setVisibility(View.GONE);
        createTeamLayout.setVisibility(View.GONE);

        // The toolbar has to be the support action bar before setupActionBar calls setCustomView
        // on it. Custom view on, title and home-as-up off, so only the inflated bar is visible.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Contests");
        // Tapping a header selects it: its text and icon turn blue and the icon turns 180 degrees.
        // The other three go back to text_color at 0 degrees. Only colors and rotations change
        // here; the adapter is not touched.
        winningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winningText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                winningIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                winningIcon.setRotation(180);
                teamsText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                teamsIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                teamsIcon.setRotation(0);
                winnersText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winnersIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winnersIcon.setRotation(0);
                entryText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                entryIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                entryIcon.setRotation(0);
            }
        });

        // The same selection pattern, with the teams header selected.
        teamsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winningText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winningIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winningIcon.setRotation(0);
                teamsText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                teamsIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                teamsIcon.setRotation(180);
                winnersText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winnersIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winnersIcon.setRotation(0);
                entryText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                entryIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                entryIcon.setRotation(0);
            }
        });
        // The same selection pattern, with the winners header selected.
        winnersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winningText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winningIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winningIcon.setRotation(0);
                teamsText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                teamsIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                teamsIcon.setRotation(0);
                winnersText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                winnersIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                winnersIcon.setRotation(180);
                entryText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                entryIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                entryIcon.setRotation(0);
            }
        });
        // The same selection pattern, with the entry header selected.
        entryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winningText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winningIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winningIcon.setRotation(0);
                teamsText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                teamsIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                teamsIcon.setRotation(0);
                winnersText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winnersIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.text_color));
                winnersIcon.setRotation(0);
                entryText.setTextColor(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                entryIcon.setColorFilter(ContextCompat.getColor(AllContestListActivity.this,R.color.blue));
                entryIcon.setRotation(180);
            }
        });
    }

    /**
     * Inflates actionbar_home with no parent, sets the title and swaps in the back, filter and
     * wallet icons. It then installs the view as the custom action bar view and, last, attaches
     * the list adapter. Calling it again rebuilds both the bar and the adapter.
     */
    public void setupActionBar(String title) {
        View action_bar_view = LayoutInflater.
                from(this).inflate(R.layout.actionbar_home, null);
        TextView action_bar_title = action_bar_view.findViewById(R.id.action_bar_title);
        action_bar_title.setText(title);
        ImageView img_navigation = action_bar_view.findViewById(R.id.imgNavigation);
        ImageView imgnotification = action_bar_view.findViewById(R.id.imgnotification);
        ImageView imgWallet = action_bar_view.findViewById(R.id.iv_wallet);
        FrameLayout frameLayout = action_bar_view.findViewById(R.id.framenotification);
        // The back icon is tinted white before its image is replaced; the color filter stays on
        // the new drawable.
        img_navigation.setColorFilter(ContextCompat.getColor(AllContestListActivity.this, R.color.white));
        img_navigation.setImageResource(R.drawable.ic_back_line);
        imgnotification.setImageResource(R.drawable.ic_filter);
        imgWallet.setImageResource(R.drawable.ic_wallet);
        // The back arrow closes this screen without passing any result.
        img_navigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Replaces any custom view set earlier, so the bar always shows the latest inflated
        // layout.
        getSupportActionBar().setCustomView(action_bar_view);

        imgWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imgnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The adapter gets sampleItems itself, and contestList already has its vertical layout
        // manager from initViews.
        AllContestListAdapter sampleAdapter = new AllContestListAdapter(this, sampleItems);
        contestList.setAdapter(sampleAdapter);
    }
}
