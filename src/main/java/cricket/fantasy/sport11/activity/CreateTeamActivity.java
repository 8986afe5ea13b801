/*
 * Runs the screen where a user builds an eleven-player cricket team from four role tabs (wicket
 * keeper, batsman, all-rounder, bowler), each held by its own fragment in one container. At
 * creation the static selection maps and lists are reset, the views and fragments are bound, and a
 * CreateTeamRequest is sent with the user and match ids. populateTeam takes the match details;
 * when the intent's "TEAM" extra asks for it, it first refills the selection from the intent's
 * "Response" JSON, updating role counts, team counts, credits and the 11-slot progress bar. The
 * static maps and lists are the shared selection state; the static showTeamPreview reads the four
 * lists to draw a bottom-sheet preview. The Next button is enabled only at 11 players and opens
 * ChooseCaptainActivity, whose result this screen passes on to its caller before finishing.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.createteam.AllRoundFragment;
import cricket.fantasy.sport11.fragment.createteam.BatsManFragment;
import cricket.fantasy.sport11.fragment.createteam.BowlerFragment;
import cricket.fantasy.sport11.fragment.createteam.WicketKeeperFragment;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.AppUtils;
import unnamed.CreateTeamRequest;
import unnamed.FragmentTags;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CreateTeamActivity extends AppCompatActivity {

    /**
     * Every selected player keyed by player id, across all roles, so a player id is counted once
     * however many role maps it appears in; its size drives the 11-slot progress bar.
     */
    public static HashMap<String, CategoryModel> allPlayers = new HashMap<>();
    /**
     * The role maps and the two team maps below use the same player-id keys as allPlayers;
     * populateTeam fills them, and the team maps split each player by whether their team name
     * matches the match's first team.
     */
    public static HashMap<String, CategoryModel> batsmen = new HashMap<>();
    public static HashMap<String, CategoryModel> bowlers = new HashMap<>();
    public static HashMap<String, CategoryModel> allRounders = new HashMap<>();
    public static HashMap<String, CategoryModel> wicketKeepers = new HashMap<>();
    public static HashMap<String, CategoryModel> team1Players = new HashMap<>();
    public static HashMap<String, CategoryModel> team2Players = new HashMap<>();
    /**
     * Role lists rebuilt from the role maps in populateTeam and read by showTeamPreview; because
     * they come from HashMap iteration, their order follows the hash order rather than the order
     * in the response JSON.
     */
    public static ArrayList<CategoryModel> wicketKeeperList;
    public static ArrayList<CategoryModel> batsmanList;
    public static ArrayList<CategoryModel> allRounderList;
    public static ArrayList<CategoryModel> bowlerList;
    /**
     * Running sum of the credits of the selected players; it is zeroed only in onCreate, and
     * populateTeam adds to it rather than recomputing it.
     */
    public static double usedCredits = 0;
    public static RelativeLayout mainLayout;
    /**
     * These flags are static, so onCreate resets them to keep values from an earlier instance of
     * this screen from carrying over; none of them is read elsewhere in this class.
     */
    public static boolean hasTeamData = false;
    public static boolean isSubmitting = false;
    public static boolean isEditMode = false;
    public static boolean isEditAllowed = true;
    public static boolean isRefreshEnabled = true;
    public static boolean isLocked = false;
    RelativeLayout wicketKeeperTabLayout;
    RelativeLayout batsmanTabLayout;
    RelativeLayout batBallTabLayout;
    RelativeLayout bowlerTabLayout;
    TextView wicketKeeperTabText;
    TextView batsmanTabText;
    TextView batBallTabText;
    TextView bowlerTabText;
    FrameLayout playerTeamContainer;
    WicketKeeperFragment wicketKeeperFragment;
    BatsManFragment batsmanFragment;
    AllRoundFragment allRounderFragment;
    BowlerFragment bowlerFragment;
    ResponseModel responseModel;
    private static ImageView editIcon;
    /**
     * Accumulator for the preview dialog's point total; showTeamPreview zeroes it and
     * addPlayerViews adds each player's points to it in modes "2" and "3".
     */
    private static double totalPoints;
    /**
     * The current activity, set in onCreate and used as the Context for tracking, the preview
     * dialog and drawable lookups.
     */
    private static CreateTeamActivity instance;
    /**
     * The eleven segments of the progress bar; segment n is filled when at least n players are
     * selected, with the first and last segments using rounded drawables.
     */
    private TextView countView1, countView2, countView3, countView4, countView5, countView6, countView7, countView8, countView9, countView10, countView11;
    private TextView playersCountText;
    private Button nextButton;
    /**
     * Request code used when launching ChooseCaptainActivity; onActivityResult only reacts to
     * results carrying this code.
     */
    private int requestCode = 5;
    private int wicketKeeperCount;
    private int batsmanCount;
    private int allRounderCount;
    private int bowlerCount;
    private int team1PlayerCount;
    private int team2PlayerCount;
    private double creditsLeft;
    private TextView allRounderCountText;
    private TextView wicketKeeperCountText;
    private TextView bowlerCountText;
    private TextView batsmanCountText;
    private TextView team1NameText;
    private TextView team2NameText;
    private TextView team1CountText;
    private TextView team2CountText;
    private ImageView navigationIcon;
    private FragmentManager fragmentManager;
    /**
     * Tab whose fragment is currently meant to be visible, stored as one of the FragmentTags
     * request codes; showFragment skips work when asked for the tab already recorded here.
     */
    private int selectedTab = 0;
    private LinearLayout teamPreviewLayout;
    /**
     * Holds the value returned by AppUtils.getMatchId and is sent as the match id in the
     * CreateTeamRequest.
     */
    private String userId = "";
    private String pendingText = "";
    private String pendingLabel = "";
    private String teamId = "";
    private String fromScreen = "";
    private String contestId = "";
    /**
     * The intent's "TEAM" extra; populateTeam refills the selection only when it equals the string
     * "TEAM".
     */
    private String teamJson = "";
    /**
     * Intent's "Response" JSON, parsed by populateTeam into a ResponseModel whose role lists give
     * the players to preselect.
     */
    private String responseJson = "";
    private String viceCaptainId = "";
    private String captainId = "";
    private String pendingId = "";
    public TextView timerText;
    public TextView teamGroupTitleText;

    private static TextView teamNameText;
    public RelativeLayout teamInfoLayout;
    RelativeLayout wicketKeeperTab;
    RelativeLayout batsmanTab;
    RelativeLayout allRounderTab;
    RelativeLayout bowlerTab;
    private TextView creditsLeftText;

    /**
     * Show Team Preview Dialog
     */
    public static void showTeamPreview(ResponseModel m, final Activity act, final String teamName, final String teamId, final String match_master_id, final String mode) {
        // Builds and shows a bottom-sheet preview of the current selection grouped by role; it
        // reads the static role lists, so those must be filled before calling it, and the mode
        // decides whether points (modes "2" and "3") or credits are shown.
        final BottomSheetDialog d;
        d = new BottomSheetDialog(act);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_teampreview);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        d.setCanceledOnTouchOutside(true);
        d.dismiss();
        // Reset before the rows are added, because addPlayerViews adds each player's points to
        // this static total and the previous preview's sum would otherwise remain.
        totalPoints = 0;
        final LinearLayout lout_no_player_selected = (LinearLayout) d.findViewById(R.id.loutnoplayerselected);
        final Button btn_select_now = (Button) d.findViewById(R.id.btnselecting);
        teamNameText = (TextView) d.findViewById(R.id.textTeamName);
        TextView teamPoint = (TextView) d.findViewById(R.id.textteamPoint);
        LinearLayout lout_points_count = (LinearLayout) d.findViewById(R.id.lout_points_count);
        LinearLayout wicketKeeperLayout = (LinearLayout) d.findViewById(R.id.lout_inflate_wicketkeeper);
        LinearLayout batsmanLayout = (LinearLayout) d.findViewById(R.id.lout_inflate_batsman);
        LinearLayout allRounderLayout = (LinearLayout) d.findViewById(R.id.lout_inflate_allrounder);
        LinearLayout bowlerLayout = (LinearLayout) d.findViewById(R.id.lout_inflate_bowlers);
        teamNameText = (TextView) d.findViewById(R.id.textTeamName);

        // The empty-team panel appears only when all four lists exist and all are empty; if any
        // list is null the panel is hidden even if nothing is selected.
        if (wicketKeeperList != null && batsmanList != null && bowlerList != null && allRounderList != null && wicketKeeperList.size() == 0 && batsmanList.size() == 0 && bowlerList.size() == 0 && allRounderList.size() == 0) {
            lout_no_player_selected.setVisibility(View.VISIBLE);
            btn_select_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
        } else {
            lout_no_player_selected.setVisibility(View.GONE);
        }

        if (teamName != null && teamName.trim().length() > 0) {
            teamNameText.setText(teamName);
        } else {
            teamNameText.setText("");
        }

        ImageView cancel = (ImageView) d.findViewById(R.id.ic_close);
        editIcon = (ImageView) d.findViewById(R.id.ivEdit);
        editIcon.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        // The captain and vice-captain come from the model when it carries a non-blank id,
        // otherwise from the launching activity's "captain" and "vicecaptain" intent extras, which
        // may be null; addPlayerViews treats null or blank ids as no badge.
        String captainId = "";

        String viceCaptainId = "";

        if (m.getCaptainId() != null && m.getCaptainId().trim().length() > 0) {
            captainId = m.getCaptainId();

        } else {
            captainId = act.getIntent().getStringExtra("captain");
        }

        if (m.getViceCaptainId() != null && m.getViceCaptainId().trim().length() > 0) {
            viceCaptainId = m.getViceCaptainId();
        } else {
            viceCaptainId = act.getIntent().getStringExtra("vicecaptain");
        }

        // Each role is added in a fixed order into its own row layout; a null list is skipped so
        // its row stays empty.
        if (wicketKeeperList != null) {
            addPlayerViews(act, wicketKeeperList, captainId, viceCaptainId, mode, teamId, match_master_id, wicketKeeperLayout);
        }
        if (batsmanList != null) {
            addPlayerViews(act, batsmanList, captainId, viceCaptainId, mode, teamId, match_master_id, batsmanLayout);
        }
        if (allRounderList != null) {
            addPlayerViews(act, allRounderList, captainId, viceCaptainId, mode, teamId, match_master_id, allRounderLayout);
        }
        if (bowlerList != null) {
            addPlayerViews(act, bowlerList, captainId, viceCaptainId, mode, teamId, match_master_id, bowlerLayout);
        }

        // In modes "2" and "3" the header shows the total summed by addPlayerViews, e.g. players
        // with 40, 25.5 and 0 points give "65.5"; in any other mode the points layout is hidden
        // and the model's own team points text is set instead.
        if (mode.equals("2") || mode.equals("3")) {
            teamPoint.setText(totalPoints + "");
            lout_points_count.setVisibility(View.VISIBLE);
        } else {
            lout_points_count.setVisibility(View.GONE);
            teamPoint.setText(m.getTeamPoints());
        }

        // The expanded state is applied once the dialog is shown, because the bottom-sheet frame
        // is only reachable through the shown dialog; without it the sheet would open at its
        // collapsed peek height.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                BottomSheetDialog d = (BottomSheetDialog) dialog;

                // Initially show the dialog fully visible.
                BottomSheetBehavior.from((FrameLayout) d.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        ViewGroup.LayoutParams params = d.getWindow().getAttributes();
        act.getWindowManager().getDefaultDisplay().getHeight();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        d.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        // The dialog is created fresh in this call, so this check only guards the single show; the
        // progress indicator is hidden afterwards whether or not anything was drawn.
        if (!d.isShowing()) {
            d.show();
        }

        AppUtils.hideProgress();
    }

    /**
     * Inflates one preview row view per player and appends it to the given layout, splitting the
     * screen width evenly among the players of that role; it also adds each player's numeric
     * points to the static totalPoints when the mode is "2" or "3".
     */
    private static void addPlayerViews(final Activity act, ArrayList<CategoryModel> playersList, String captainId, String viceCaptainId, final String mode, final String teamId, final String match_master_id, LinearLayout layout) {
        for (int i = 0; i < playersList.size(); i++) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Each row view gets an equal share of the display width, e.g. a 1080-pixel-wide
            // screen and 4 players give 270 pixels per player; the list is non-empty inside the
            // loop, so the division never sees zero.
            int width = displaymetrics.widthPixels / playersList.size();

            LinearLayout.LayoutParams paramForPlayerList = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            View v = act.getLayoutInflater().inflate(R.layout.row_inflate_teampreview, null);
            TextView playerName = (TextView) v.findViewById(R.id.txtPlayername);
            TextView textPoint = (TextView) v.findViewById(R.id.textPoint);
            LinearLayout lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            final ProgressBar loader = (ProgressBar) v.findViewById(R.id.loader);
            ImageView playerImage = (ImageView) v.findViewById(R.id.ivPlayerImage);
            final CategoryModel player = playersList.get(i);

            final TextView textcaptain = (TextView) v.findViewById(R.id.textcaptain);

            // Captain and vice-captain share one badge view; if both ids match the same player,
            // the vice-captain check runs second and its "VC" text replaces "C".
            if (captainId != null && captainId.trim().length() > 0) {
                if (player.getPlayerId().equals(captainId)) {
                    textcaptain.setVisibility(View.VISIBLE);
                    textcaptain.setText("C");
                }
            }

            if (viceCaptainId != null && viceCaptainId.trim().length() > 0) {
                if (player.getPlayerId().equals(viceCaptainId)) {
                    textcaptain.setVisibility(View.VISIBLE);
                    textcaptain.setText("VC");
                }
            }

            // Points mode: a non-null points value must be numeric because Double.parseDouble
            // throws NumberFormatException otherwise, including on an empty string; tapping a row
            // opens PlayerInfoActivity for that player with the team and match ids passed in.
            if (mode.equals("2") || mode.equals("3")) {

                if (player.getPoints() != null) {
                    totalPoints += Double.parseDouble(player.getPoints());
                    textPoint.setText(player.getPoints() + " Pts");
                } else {
                    textPoint.setText("0 Pts");
                }

                lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent in = new Intent(act, PlayerInfoActivity.class);
                        in.putExtra("TeamId", teamId);
                        in.putExtra("Match_Master_Id", match_master_id);
                        in.putExtra("PlayerId", player.getPlayerId());
                        act.startActivity(in);
                    }
                });

            } else {

                // Outside points mode the row shows credits; the "createteam" preview leaves rows
                // without a click listener, while any other mode shows a short toast with the
                // patience message when a row is tapped.
                if (player.getCredits() != null) {
                    textPoint.setText(player.getCredits() + " Cr");
                } else {
                    textPoint.setText("0 Cr");
                }

                if (!mode.equals("createteam")) {
                    lout_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(act, act.getString(R.string.patience_msg), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            // The t-shirt drawable is loaded as a thumbnail while the player image downloads; both
            // listener callbacks hide the spinner and return false, which lets Glide go on with
            // its normal handling of the image or the failure.
            if (player.getPlayerImage() != null) {

                Glide.with(act).load(player.getPlayerImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }
                }).thumbnail(Glide.with(act).load(act.getResources().getDrawable(R.drawable.ic_tshirt))).into(playerImage);
            } else {
                Glide.with(act).load(act.getResources().getDrawable(R.drawable.ic_tshirt)).into(playerImage);
                loader.setVisibility(View.GONE);
            }

            if (player.getPlayerName() != null) {

                // Names with a space become an initial plus everything after the first space, with
                // the initial bolded, e.g. "First Last" shows as "F. Last" and "Ann de Vries" as
                // "A. de Vries"; names without a space are shown unchanged.
                if (player.getPlayerName().contains(" ")) {

                    int index = player.getPlayerName().indexOf(" ");
                    String firstName = player.getPlayerName().substring(0, 1) + ".";
                    String lastName = player.getPlayerName().substring(index).trim();

                    SpannableString spannable = new SpannableString(firstName + " " + lastName);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, firstName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    playerName.setText(spannable);
                } else {
                    playerName.setText(player.getPlayerName());
                }
            }

            // The team color string goes through Color.parseColor, which throws
            // IllegalArgumentException for a value it cannot parse; the tint is applied only on
            // Lollipop and later, where setBackgroundTintList exists on views.
            if (player.getTeamColor() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playerName.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(player.getTeamColor())));
                }
            }

            ((RelativeLayout) v).setGravity(Gravity.CENTER);
            v.setLayoutParams(paramForPlayerList);
            layout.addView(v);
        }
    }

    /**
     * Sorts the given list in place by credits, lowest first, and returns that same list; null or
     * empty credits count as 0, e.g. "9.5", "" and "8" end up ordered "", "8", "9.5", while any
     * other non-numeric credit throws NumberFormatException.
     */
    public static ArrayList<CategoryModel> sortByCredits(ArrayList<CategoryModel> arrlist) {
        Collections.sort(arrlist, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByCredits((CategoryModel) o1, (CategoryModel) o2);
            }

            public int compareByCredits(CategoryModel o1, CategoryModel o2) {
                double credits1 = Double.parseDouble(!TextUtils.isEmpty(o1.getCredits()) ? o1.getCredits() : "0");
                double credits2 = Double.parseDouble(!TextUtils.isEmpty(o2.getCredits()) ? o2.getCredits() : "0");
                return Double.compare(credits1, credits2);
            }
        });
        return arrlist;
    }

    /**
     * Same in-place ascending sort as sortByCredits but on points, with null or empty points
     * treated as 0 and the same list returned.
     */
    public static ArrayList<CategoryModel> sortByPoints(ArrayList<CategoryModel> arrlist) {
        Collections.sort(arrlist, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return comparePoints((CategoryModel) o1, (CategoryModel) o2);
            }

            public int comparePoints(CategoryModel o1, CategoryModel o2) {
                double points1 = Double.parseDouble(!TextUtils.isEmpty(o1.getPoints()) ? o1.getPoints() : "0");
                double points2 = Double.parseDouble(!TextUtils.isEmpty(o2.getPoints()) ? o2.getPoints() : "0");
                return Double.compare(points1, points2);
            }
        });
        return arrlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up its views, and fragmentManager must be
        // assigned before bindViews adds the role fragments through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        fragmentManager = getSupportFragmentManager();
        instance = CreateTeamActivity.this;
        AppUtils.trackScreen(instance, "CreateTeamActivity");
        // The selection containers are static and would otherwise keep the previous screen's
        // picks, so each new instance starts with empty maps and lists and zero used credits.
        allPlayers = new HashMap<>();
        batsmen = new HashMap<>();
        bowlers = new HashMap<>();
        wicketKeepers = new HashMap<>();
        allRounders = new HashMap<>();
        team1Players = new HashMap<>();
        team2Players = new HashMap<>();
        allRounderList = new ArrayList<>();
        bowlerList = new ArrayList<>();
        batsmanList = new ArrayList<>();
        wicketKeeperList = new ArrayList<>();
        usedCredits = 0;

        // Only a non-blank match id replaces the empty default, so the CreateTeamRequest is sent
        // with "" when none is stored.
        if (AppUtils.getMatchId(instance) != null && AppUtils.getMatchId(instance).trim().length() > 0) {
            userId = AppUtils.getMatchId(instance);
        }

        responseJson = getIntent().getStringExtra("Response");
        teamJson = getIntent().getStringExtra("TEAM");
        fromScreen = getIntent().getStringExtra("From");

        hasTeamData = false;
        isSubmitting = false;
        isEditMode = false;
        isEditAllowed = true;
        isRefreshEnabled = true;
        isLocked = false;
        contestId = getIntent().getStringExtra("ContestId");
        teamId = getIntent().getStringExtra("TeamId");
        captainId = getIntent().getStringExtra("captain");
        viceCaptainId = getIntent().getStringExtra("vicecaptain");
        // Order matters: initListeners attaches the Next click listener, which makes the button
        // clickable, and updatePlayerCountViews runs after it so resetCountViews can turn
        // clickability back off until 11 players are picked.
        bindViews();
        initListeners();
        updatePlayerCountViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, null);
                finish();
            }
            if (resultCode == AppConstants.RESULT_TEAM_CREATED) {
                setResult(AppConstants.RESULT_TEAM_CREATED, null);
                finish();
            }
            if (resultCode == 987) {
                setResult(987, null);
                finish();
            }
        }
    }

    /**
     * Init the all listeners
     */
    private void initListeners() {
        // Sets the starting tab look to match the wicket keeper fragment that populateTeam shows
        // first.
        wicketKeeperTabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_button_blue));
        wicketKeeperTabText.setTextColor(getResources().getColor(R.color.light_black));
        batsmanTabText.setTextColor(getResources().getColor(R.color.active_text_color));
        batBallTabText.setTextColor(getResources().getColor(R.color.active_text_color));
        bowlerTabText.setTextColor(getResources().getColor(R.color.active_text_color));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every id extra is sent as a non-null string: blank or missing values become "",
                // so ChooseCaptainActivity never receives a null for these keys.
                Intent intent = new Intent(CreateTeamActivity.this, ChooseCaptainActivity.class);
                intent.putExtra("From", fromScreen);

                if (contestId != null && contestId.trim().length() > 0) {
                    intent.putExtra("ContestId", contestId);
                } else {
                    intent.putExtra("ContestId", "");
                }

                if (teamId != null && teamId.trim().length() > 0) {
                    intent.putExtra("TeamId", teamId);
                } else {
                    intent.putExtra("TeamId", "");
                }

                if (captainId != null && captainId.trim().length() > 0) {
                    intent.putExtra("captain", captainId);
                } else {
                    intent.putExtra("captain", "");
                }

                if (viceCaptainId != null && viceCaptainId.trim().length() > 0) {
                    intent.putExtra("vicecaptain", viceCaptainId);
                } else {
                    intent.putExtra("vicecaptain", "");
                }

                startActivityForResult(intent, requestCode);
            }
        });

        // Each tab listener highlights its own tab and greys the others, then calls showFragment
        // before updating selectedTab, so showFragment compares against the previously selected
        // tab and skips the switch when the same tab is tapped twice.
        wicketKeeperTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketKeeperTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_blue));
                batsmanTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                batBallTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                bowlerTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));

                wicketKeeperTabText.setTextColor(getResources().getColor(R.color.light_black));
                batsmanTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                batBallTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                bowlerTabText.setTextColor(getResources().getColor(R.color.active_text_color));

                showFragment(CreateTeamActivity.this, FragmentTags.wicketKeeperFragmentTag);
                selectedTab = FragmentTags.requestCode7;
            }
        });

        batsmanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketKeeperTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                batsmanTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_blue));
                batBallTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                bowlerTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));

                wicketKeeperTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                batsmanTabText.setTextColor(getResources().getColor(R.color.light_black));
                batBallTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                bowlerTabText.setTextColor(getResources().getColor(R.color.active_text_color));


                showFragment(CreateTeamActivity.this, FragmentTags.batmanFragmentTag);
                selectedTab = FragmentTags.requestCode8;
            }
        });

        allRounderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketKeeperTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                batsmanTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                batBallTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_blue));
                bowlerTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));

                wicketKeeperTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                batBallTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                batsmanTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                bowlerTabText.setTextColor(getResources().getColor(R.color.active_text_color));

                batBallTabText.setTextColor(getResources().getColor(R.color.light_black));
                bowlerTabText.setTextColor(getResources().getColor(R.color.active_text_color));

                showFragment(CreateTeamActivity.this, FragmentTags.allroundFragmentTag);
                selectedTab = FragmentTags.requestCode9;
            }
        });

        bowlerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketKeeperTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                batsmanTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                batBallTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_light_gray));
                bowlerTabLayout.setBackground(ContextCompat.getDrawable(CreateTeamActivity.this, R.drawable.round_button_blue));

                wicketKeeperTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                batBallTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                batsmanTabText.setTextColor(getResources().getColor(R.color.active_text_color));
                bowlerTabText.setTextColor(getResources().getColor(R.color.active_text_color));

                bowlerTabText.setTextColor(getResources().getColor(R.color.light_black));

                showFragment(CreateTeamActivity.this, FragmentTags.bowlerFragmentTag);
                selectedTab = FragmentTags.requestCode10;
            }
        });


        // The preview view is briefly disabled so repeated taps do not open stacked dialogs; the
        // preview uses an empty ResponseModel in "createteam" mode, so captain badges come from
        // this activity's intent extras whenever that model carries no captain ids, and rows show
        // credits.
        teamPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.disableViewTemporarily(instance, teamPreviewLayout);

                ResponseModel teamPreviewResponseModel = new ResponseModel();
                showTeamPreview(teamPreviewResponseModel, instance, "Your Team", "", "", "createteam");
            }
        });
    }

    /**
     * Redraws the 11-slot progress bar from allPlayers.size(): everything is first reset to the
     * empty style, then the first n segments are filled orange and the "n/11" label set; only at
     * exactly 11 does the Next button turn green and become clickable.
     */
    public void updatePlayerCountViews() {
        resetCountViews();

        // A size above 11 matches no case and leaves the bar in its reset state with Next
        // disabled; a null or empty map resets again.
        if (allPlayers != null && allPlayers.size() > 0) {

            switch (allPlayers.size()) {
                case 1:
                    playersCountText.setText("1/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView1.setText("1");
                    break;
                case 2:
                    playersCountText.setText("2/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 3:
                    playersCountText.setText("3/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 4:
                    playersCountText.setText("4/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 5:
                    playersCountText.setText("5/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 6:
                    playersCountText.setText("6/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView6.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 7:
                    playersCountText.setText("7/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView6.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView7.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 8:
                    playersCountText.setText("8/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView6.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView7.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView8.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 9:
                    playersCountText.setText("9/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView6.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView7.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView8.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView9.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 10:
                    playersCountText.setText("10/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView6.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView7.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView8.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView9.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView10.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 11:
                    nextButton.setTextColor(getResources().getColor(R.color.white));
                    nextButton.setBackground(getResources().getDrawable(R.drawable.round_button_green));
                    nextButton.setClickable(true);
                    playersCountText.setText("11/11");
                    countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_orange));
                    countView2.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView3.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView4.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView5.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView6.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView7.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView8.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView9.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView10.setBackgroundColor(getResources().getColor(R.color.orange));
                    countView11.setBackground(getResources().getDrawable(R.drawable.right_round_button_orange));
                    break;
            }
        } else {
            resetCountViews();
        }
    }

    /**
     * Greys all 11 segments and disables the Next button; the "0/11" label is only written when
     * allPlayers exists and is empty, so for any other count the label is left for
     * updatePlayerCountViews to set.
     */
    public void resetCountViews() {
        if (allPlayers == null || allPlayers.size() != 0) {
            nextButton.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
            nextButton.setClickable(false);
            nextButton.setTextColor(getResources().getColor(R.color.text_color));
            countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_light_white_opacity));
            countView2.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView3.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView4.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView5.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView6.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView7.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView8.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView9.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView10.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView11.setBackground(getResources().getDrawable(R.drawable.right_round_button_light_white_opacity));
        } else {
            playersCountText.setText("0/11");

            nextButton.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
            nextButton.setClickable(false);
            nextButton.setTextColor(getResources().getColor(R.color.text_color));
            countView1.setBackground(getResources().getDrawable(R.drawable.left_round_button_light_white_opacity));
            countView2.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView3.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView4.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView5.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView6.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView7.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView8.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView9.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView10.setBackgroundColor(getResources().getColor(R.color.light_white_opacity));
            countView11.setBackground(getResources().getDrawable(R.drawable.right_round_button_light_white_opacity));
        }
    }
    
    /**
     * Binds every view, installs the custom action bar, adds all four role fragments to the same
     * container in one transaction, and sends the CreateTeamRequest with the user id and the
     * stored match id.
     */
    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        teamInfoLayout = (RelativeLayout) findViewById(R.id.routteaminfo);
        mainLayout = (RelativeLayout) findViewById(R.id.lout_main);
        wicketKeeperTab = (RelativeLayout) findViewById(R.id.lout_wicket_keeper);
        batsmanTab = (RelativeLayout) findViewById(R.id.lout_batsman);
        allRounderTab = (RelativeLayout) findViewById(R.id.lout_all_round);
        bowlerTab = (RelativeLayout) findViewById(R.id.lout_bowler);
        wicketKeeperTabLayout = (RelativeLayout) findViewById(R.id.lout_wk);
        batsmanTabLayout = (RelativeLayout) findViewById(R.id.lout_bat);
        batBallTabLayout = (RelativeLayout) findViewById(R.id.lout_bat_ball);
        bowlerTabLayout = (RelativeLayout) findViewById(R.id.lout_ball);
        playerTeamContainer = (FrameLayout) findViewById(R.id.inflate_playerteam);
        wicketKeeperTabText = (TextView) findViewById(R.id.tv_wk);
        batsmanTabText = (TextView) findViewById(R.id.tv_bat);
        batBallTabText = (TextView) findViewById(R.id.tv_bat_ball);
        bowlerTabText = (TextView) findViewById(R.id.tv_ball);
        nextButton = (Button) findViewById(R.id.btnnext);
        countView1 = (TextView) findViewById(R.id.textcount1);
        countView2 = (TextView) findViewById(R.id.textcount2);
        countView3 = (TextView) findViewById(R.id.textcount3);
        countView4 = (TextView) findViewById(R.id.textcount4);
        countView5 = (TextView) findViewById(R.id.textcount5);
        countView6 = (TextView) findViewById(R.id.textcount6);
        countView7 = (TextView) findViewById(R.id.textcount7);
        countView8 = (TextView) findViewById(R.id.textcount8);
        countView9 = (TextView) findViewById(R.id.textcount9);
        countView10 = (TextView) findViewById(R.id.textcount10);
        countView11 = (TextView) findViewById(R.id.textcount11);

        team1CountText = (TextView) findViewById(R.id.tv_team1_count);
        team2CountText = (TextView) findViewById(R.id.tv_team2_count);
        team1NameText = (TextView) findViewById(R.id.tv_team1_name);
        team2NameText = (TextView) findViewById(R.id.tv_team2_name);
        playersCountText = (TextView) findViewById(R.id.tv_players_count);
        teamGroupTitleText = (TextView) findViewById(R.id.tv_team_group_title);
        timerText = (TextView) findViewById(R.id.tv_timer_display);
        creditsLeftText = (TextView) findViewById(R.id.tv_credits_left_count);
        allRounderCountText = (TextView) findViewById(R.id.textarcount);
        wicketKeeperCountText = (TextView) findViewById(R.id.textwkcount);
        bowlerCountText = (TextView) findViewById(R.id.textbowlercount);
        batsmanCountText = (TextView) findViewById(R.id.textbatcount);
        teamPreviewLayout = (LinearLayout) findViewById(R.id.lout_teampreview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupActionBar("Create Your Team");

        // All four fragments stay attached; showFragment switches between them by hiding and
        // showing, so each keeps its state across tab changes.
        wicketKeeperFragment = new WicketKeeperFragment();
        batsmanFragment = new BatsManFragment();
        allRounderFragment = new AllRoundFragment();
        bowlerFragment = new BowlerFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.inflate_playerteam, wicketKeeperFragment, FragmentTags.wicketKeeperFragmentTag);
        transaction.add(R.id.inflate_playerteam, batsmanFragment, FragmentTags.batmanFragmentTag);
        transaction.add(R.id.inflate_playerteam, allRounderFragment, FragmentTags.allroundFragmentTag);
        transaction.add(R.id.inflate_playerteam, bowlerFragment, FragmentTags.bowlerFragmentTag);
        transaction.commit();

        // userId is used here as the match id; onCreate has already filled it from
        // AppUtils.getMatchId before bindViews runs.
        RequestModel requestModel = new RequestModel();
        requestModel.setUser_id(AppUtils.getUserId(CreateTeamActivity.this));
        requestModel.setMatchid(userId);
        new CreateTeamRequest(CreateTeamActivity.this, requestModel);
    }

    /**
     * Inflates the custom action bar with a white title and back icon; the back icon clears the
     * stored player list through AppUtils.setPlayerList before finishing, the same as the hardware
     * back button.
     */
    private void setupActionBar(String actionBarTitle) {
        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView actionBarTitleView = (TextView) customView.findViewById(R.id.action_bar_title);
        actionBarTitleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        actionBarTitleView.setText(actionBarTitle);
        navigationIcon = (ImageView) customView.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        navigationIcon.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(customView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setPlayerList(CreateTeamActivity.this, "");
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The stored player list is cleared with an empty string so the next visit does not start
        // from this screen's selection.
        super.onBackPressed();
        AppUtils.setPlayerList(this, "");
        finish();
    }

    /**
     * populate all the players
     */
    public void populateTeam(ResponseModel matchDetails) {

        // Prefill only happens when the "Response" JSON is present and the "TEAM" extra equals
        // "TEAM"; otherwise the maps stay as onCreate left them and only the fragment and team
        // names are updated.
        if (responseJson != null) {
            ResponseModel model = new Gson().fromJson(responseJson, ResponseModel.class);
            if (teamJson != null && teamJson.equals("TEAM")) {
                // For each role, players go into allPlayers and the role map under their id, so a
                // repeated id overwrites the earlier entry; a player is assigned to a team only
                // when both their team name and the first team's name are non-null, with anything
                // not matching the first team counted as the second.
                if (model.getWicketKeepers() != null && model.getWicketKeepers().size() > 0) {
                    for (CategoryModel player : model.getWicketKeepers()) {
                        allPlayers.put(player.getPlayerId(), player);
                        wicketKeepers.put(player.getPlayerId(), player);

                        if (player.getTeamName() != null && null != matchDetails.getTeam1Name()) {
                            if (matchDetails.getTeam1Name().equals(player.getTeamName())) {
                                team1Players.put(player.getPlayerId(), player);
                            } else {
                                team2Players.put(player.getPlayerId(), player);
                            }
                        }
                    }
                }

                if (model.getBatsmen() != null && model.getBatsmen().size() > 0) {
                    for (CategoryModel player : model.getBatsmen()) {
                        allPlayers.put(player.getPlayerId(), player);
                        batsmen.put(player.getPlayerId(), player);

                        if (player.getTeamName() != null && null != matchDetails.getTeam1Name()) {
                            if (matchDetails.getTeam1Name().equals(player.getTeamName())) {
                                team1Players.put(player.getPlayerId(), player);
                            } else {
                                team2Players.put(player.getPlayerId(), player);
                            }
                        }
                    }
                }

                if (model.getAllRounders() != null && model.getAllRounders().size() > 0) {
                    for (CategoryModel player : model.getAllRounders()) {
                        allPlayers.put(player.getPlayerId(), player);
                        allRounders.put(player.getPlayerId(), player);

                        if (player.getTeamName() != null && null != matchDetails.getTeam1Name()) {
                            if (matchDetails.getTeam1Name().equals(player.getTeamName())) {
                                team1Players.put(player.getPlayerId(), player);
                            } else {
                                team2Players.put(player.getPlayerId(), player);
                            }
                        }
                    }

                }

                if (model.getBowlers() != null && model.getBowlers().size() > 0) {
                    for (CategoryModel player : model.getBowlers()) {
                        allPlayers.put(player.getPlayerId(), player);
                        bowlers.put(player.getPlayerId(), player);

                        if (player.getTeamName() != null && null != matchDetails.getTeam1Name()) {
                            if (matchDetails.getTeam1Name().equals(player.getTeamName())) {
                                team1Players.put(player.getPlayerId(), player);
                            } else {
                                team2Players.put(player.getPlayerId(), player);
                            }
                        }
                    }

                }

                // Counts are taken from the maps after de-duplication by player id, not from the
                // JSON list lengths.
                team1PlayerCount = team1Players.size();
                team2PlayerCount = team2Players.size();
                batsmanCount = batsmen.size();
                wicketKeeperCount = wicketKeepers.size();
                allRounderCount = allRounders.size();
                bowlerCount = bowlers.size();

                // New lists replace the ones from onCreate so a repeated call starts them empty;
                // each entry's key is written back as the player id before the player is added.
                allRounderList = new ArrayList<>();
                bowlerList = new ArrayList<>();
                wicketKeeperList = new ArrayList<>();
                batsmanList = new ArrayList<>();


                for (Map.Entry<String, CategoryModel> m : wicketKeepers.entrySet()) {
                    CategoryModel player = m.getValue();
                    player.setPlayerId(m.getKey());
                    wicketKeeperList.add(player);
                }

                for (Map.Entry<String, CategoryModel> m : bowlers.entrySet()) {
                    CategoryModel player = m.getValue();
                    player.setPlayerId(m.getKey());
                    bowlerList.add(player);
                }

                for (Map.Entry<String, CategoryModel> m : batsmen.entrySet()) {
                    CategoryModel player = m.getValue();
                    player.setPlayerId(m.getKey());
                    batsmanList.add(player);
                }

                for (Map.Entry<String, CategoryModel> m : allRounders.entrySet()) {
                    CategoryModel player = m.getValue();
                    player.setPlayerId(m.getKey());
                    allRounderList.add(player);
                }


                batsmanCountText.setText(String.valueOf(batsmanCount));
                bowlerCountText.setText(String.valueOf(bowlerCount));
                wicketKeeperCountText.setText(String.valueOf(wicketKeeperCount));
                allRounderCountText.setText(String.valueOf(allRounderCount));

                // Badge colors mark counts inside a range: exactly one wicket keeper or one to
                // three all-rounders turn green, three to five batsmen or bowlers turn orange, and
                // any other count is dark grey.
                if (wicketKeeperCount == 1) {
                    wicketKeeperCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_green_with_border));
                } else {
                    wicketKeeperCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_darkgray_with_border));
                }

                if (allRounderCount >= 1 && allRounderCount <= 3) {
                    allRounderCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_green_with_border));
                } else {
                    allRounderCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_darkgray_with_border));
                }

                if (batsmanCount >= 3 && batsmanCount <= 5) {
                    batsmanCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_orange_with_border));
                } else {
                    batsmanCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_darkgray_with_border));
                }

                if (bowlerCount >= 3 && bowlerCount <= 5) {
                    bowlerCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_orange_with_border));
                } else {
                    bowlerCountText.setBackground(instance.getResources().getDrawable(R.drawable.round_button_darkgray_with_border));
                }

                // Credits left start from a 100 budget minus usedCredits, which this loop grows;
                // players with null or empty credits are skipped, and a non-empty non-numeric
                // value throws NumberFormatException. For example, picks worth 9 and 8.5 with
                // usedCredits at 0 give 17.5 used and "82.5/100".
                creditsLeft = 100;
                for (Map.Entry<String, CategoryModel> entry2 : allPlayers.entrySet()) {
                    CategoryModel player = entry2.getValue();
                    if (player.getCredits() != null && player.getCredits().length() > 0) {
                        usedCredits += Double.parseDouble(player.getCredits());
                        creditsLeft = 100 - usedCredits;
                    }
                }


                // Exactly zero is written as "0/100"; any other value goes through %s, which
                // prints the double's usual text form, such as "82.5/100".
                if (creditsLeft == 0) {
                    creditsLeftText.setText(0 + "/100");
                } else {
                    creditsLeftText.setText(String.format("%s/100", creditsLeft));
                }

                team1CountText.setText(String.format("%d", team1PlayerCount));
                team2CountText.setText(String.format("%d", team2PlayerCount));
                // Runs after allPlayers is filled so the 11-slot bar and the Next button match the
                // prefilled selection.
                updatePlayerCountViews();
            }
        }
        // responseModel must be set before showFragment, because the fragment's load method
        // receives it; populateTeam leaves selectedTab unchanged, so the wicket keeper fragment is
        // loaded here only when selectedTab differs from FragmentTags.requestCode7.
        responseModel = matchDetails;
        showFragment(this, FragmentTags.wicketKeeperFragmentTag);
        if (null != matchDetails.getTeam1Name())
            team1NameText.setText(matchDetails.getTeam1Name());
        if (null != matchDetails.getTeam2Name())
            team2NameText.setText(matchDetails.getTeam2Name());
    }

    /**
     * Method to show fragment based on tab click
     */
    public void showFragment(Activity activity, String tag) {
        // Shows the fragment named by the tag and hands it responseModel through its load method,
        // but only when selectedTab differs from that tab's request code; the activity parameter
        // is not used. Every fragment is hidden, then the chosen one is shown, each in its own
        // committed transaction.
        if (tag.equals(FragmentTags.wicketKeeperFragmentTag)) {
            if (selectedTab != FragmentTags.requestCode7) {
                getSupportFragmentManager().beginTransaction().hide(wicketKeeperFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(batsmanFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(allRounderFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(bowlerFragment).commit();
                getSupportFragmentManager().beginTransaction().show(wicketKeeperFragment).commit();
                wicketKeeperFragment.populateList(responseModel);
            }
        } else if (tag.equals(FragmentTags.batmanFragmentTag)) {
            if (selectedTab != FragmentTags.requestCode8) {
                getSupportFragmentManager().beginTransaction().hide(wicketKeeperFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(batsmanFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(allRounderFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(bowlerFragment).commit();
                getSupportFragmentManager().beginTransaction().show(batsmanFragment).commit();
                batsmanFragment.loadPlayers(responseModel);
            }
        } else if (tag.equals(FragmentTags.allroundFragmentTag)) {
            if (selectedTab != FragmentTags.requestCode9) {
                getSupportFragmentManager().beginTransaction().hide(wicketKeeperFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(batsmanFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(allRounderFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(bowlerFragment).commit();
                getSupportFragmentManager().beginTransaction().show(allRounderFragment).commit();
                allRounderFragment.loadPlayers(responseModel);
            }
        } else if (tag.equals(FragmentTags.bowlerFragmentTag)) {
            if (selectedTab != FragmentTags.requestCode10) {
                getSupportFragmentManager().beginTransaction().hide(wicketKeeperFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(batsmanFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(allRounderFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(bowlerFragment).commit();
                getSupportFragmentManager().beginTransaction().show(bowlerFragment).commit();
                bowlerFragment.loadPlayers(responseModel);
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When AppFlags.finishOnRestart is set, returning to this screen closes it at once instead
        // of showing the team builder again.
        if (AppFlags.finishOnRestart) {
            finish();
        }
    }
}
