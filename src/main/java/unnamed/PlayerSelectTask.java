package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.fragment.createteam.AllRoundFragment;
import cricket.fantasy.sport11.fragment.createteam.BatsManFragment;
import cricket.fantasy.sport11.fragment.createteam.BowlerFragment;
import cricket.fantasy.sport11.fragment.createteam.WicketKeeperFragment;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs after a role list's adapter has added or removed a player in CreateTeamActivity's maps.
 * It sums the used credits again, gives every player of the list the status the team rules allow
 * ("1" picked, "2" selectable, "3" blocked, with the message of the rule that blocks it), and
 * refreshes the list and the create-team counters. The rules: 11 players, 100 credits, at most 7
 * from one side, 1 wicket-keeper, 3 to 5 batsmen, 1 to 3 all-rounders, 3 to 5 bowlers, and no pick
 * that leaves too few places for the other roles' minimums.
 */
public class PlayerSelectTask extends AsyncTask<Void, Void, Void> {

    private static final int TEAM_SIZE = 11;
    private static final int MAX_FROM_ONE_SIDE = 7;
    private static final double CREDIT_LIMIT = 100;
    /**
     * Role tags the adapters pass, in the order the minimum messages are checked.
     */
    private static final String[] ROLES = {"WC", "BT", "AR", "BO"};

    private Activity activity;
    private String type;
    private ArrayList<CategoryModel> players;
    private String team1, team2;

    /**
     * credits is the tapped player's credit value; the total is summed again from all picked
     * players, so it cannot drift.
     */
    public PlayerSelectTask(Activity activity, String credits, String type, ArrayList<CategoryModel> players,
                            String team1, String team2) {
        this.activity = activity;
        this.type = type;
        this.players = players;
        this.team1 = team1;
        this.team2 = team2;
    }

    /**
     * Runs on the main thread inside execute(), so a following tap already reads the new statuses.
     */
    @Override
    protected void onPreExecute() {
        double used = 0;
        for (Map.Entry<String, CategoryModel> entry : CreateTeamActivity.allPlayers.entrySet()) {
            used += credits(entry.getValue());
        }
        CreateTeamActivity.usedCredits = used;
        // The preview draws these lists, so they follow the role maps.
        CreateTeamActivity.wicketKeeperList = new ArrayList<>(CreateTeamActivity.wicketKeepers.values());
        CreateTeamActivity.batsmanList = new ArrayList<>(CreateTeamActivity.batsmen.values());
        CreateTeamActivity.allRounderList = new ArrayList<>(CreateTeamActivity.allRounders.values());
        CreateTeamActivity.bowlerList = new ArrayList<>(CreateTeamActivity.bowlers.values());

        for (CategoryModel player : players) {
            if (CreateTeamActivity.allPlayers.containsKey(player.getPlayerId())) {
                player.setPlayerStatus("1");
                player.setErrorMessage("");
            } else {
                String message = brokenRule(player);
                player.setPlayerStatus(message == null ? "2" : "3");
                player.setErrorMessage(message == null ? "" : message);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (type.equals("WC") && WicketKeeperFragment.adapter != null) {
            WicketKeeperFragment.adapter.notifyDataSetChanged();
        } else if (type.equals("BT") && BatsManFragment.adapter != null) {
            BatsManFragment.adapter.notifyDataSetChanged();
        } else if (type.equals("AR") && AllRoundFragment.adapter != null) {
            AllRoundFragment.adapter.notifyDataSetChanged();
        } else if (type.equals("BO") && BowlerFragment.adapter != null) {
            BowlerFragment.adapter.notifyDataSetChanged();
        }
        if (activity instanceof CreateTeamActivity) {
            showCounts();
            ((CreateTeamActivity) activity).updatePlayerCountViews();
        }
    }

    /**
     * The message of the first rule that picking this player would break, or null when it may be
     * picked.
     */
    private String brokenRule(CategoryModel player) {
        if (roleMap(type).size() >= maxCount(type)) {
            return maxMessage(type);
        }
        if (player.getTeamName() != null) {
            if ((player.getTeamName().equals(team1) && CreateTeamActivity.team1Players.size() >= MAX_FROM_ONE_SIDE)
                    || (player.getTeamName().equals(team2) && CreateTeamActivity.team2Players.size() >= MAX_FROM_ONE_SIDE)) {
                return "Max 7 players from 1 team.";
            }
        }
        if (CreateTeamActivity.allPlayers.size() >= TEAM_SIZE) {
            return "11 Players selected tap 'Next' to proceed.";
        }
        // Places still needed for the other roles' minimums; the message names the first role
        // that is short.
        int missing = 0;
        String firstMissing = null;
        for (String role : ROLES) {
            int shortBy = minCount(role) - roleMap(role).size();
            if (!role.equals(type) && shortBy > 0) {
                missing += shortBy;
                if (firstMissing == null) {
                    firstMissing = minMessage(role);
                }
            }
        }
        if (TEAM_SIZE - CreateTeamActivity.allPlayers.size() <= missing) {
            return firstMissing;
        }
        double left = CREDIT_LIMIT - CreateTeamActivity.usedCredits;
        if (left < credits(player)) {
            return String.format("Only %s credits left.", left);
        }
        return null;
    }

    /**
     * Role counts coloured as CreateTeamActivity.populateTeam does, team counts and credits left.
     */
    private void showCounts() {
        int wicketKeepers = CreateTeamActivity.wicketKeepers.size();
        int batsmen = CreateTeamActivity.batsmen.size();
        int allRounders = CreateTeamActivity.allRounders.size();
        int bowlers = CreateTeamActivity.bowlers.size();
        showCount((TextView) activity.findViewById(R.id.textwkcount), wicketKeepers, wicketKeepers == 1,
                R.drawable.round_button_green_with_border);
        showCount((TextView) activity.findViewById(R.id.textbatcount), batsmen, batsmen >= 3 && batsmen <= 5,
                R.drawable.round_button_orange_with_border);
        showCount((TextView) activity.findViewById(R.id.textarcount), allRounders, allRounders >= 1 && allRounders <= 3,
                R.drawable.round_button_green_with_border);
        showCount((TextView) activity.findViewById(R.id.textbowlercount), bowlers, bowlers >= 3 && bowlers <= 5,
                R.drawable.round_button_orange_with_border);

        ((TextView) activity.findViewById(R.id.tv_team1_count)).setText(String.format("%d", CreateTeamActivity.team1Players.size()));
        ((TextView) activity.findViewById(R.id.tv_team2_count)).setText(String.format("%d", CreateTeamActivity.team2Players.size()));

        double creditsLeft = CREDIT_LIMIT - CreateTeamActivity.usedCredits;
        TextView creditsLeftText = (TextView) activity.findViewById(R.id.tv_credits_left_count);
        if (creditsLeft == 0) {
            creditsLeftText.setText(0 + "/100");
        } else {
            creditsLeftText.setText(String.format("%s/100", creditsLeft));
        }
    }

    private void showCount(TextView view, int count, boolean inRange, int inRangeDrawable) {
        view.setText(String.valueOf(count));
        view.setBackground(activity.getResources().getDrawable(inRange ? inRangeDrawable : R.drawable.round_button_darkgray_with_border));
    }

    private static double credits(CategoryModel player) {
        String value = player.getCreditPoint();
        return value == null || value.trim().length() == 0 ? 0 : Double.parseDouble(value);
    }

    private static HashMap<String, CategoryModel> roleMap(String role) {
        switch (role) {
            case "WC":
                return CreateTeamActivity.wicketKeepers;
            case "BT":
                return CreateTeamActivity.batsmen;
            case "AR":
                return CreateTeamActivity.allRounders;
            default:
                return CreateTeamActivity.bowlers;
        }
    }

    private static int minCount(String role) {
        return role.equals("BT") || role.equals("BO") ? 3 : 1;
    }

    private static int maxCount(String role) {
        switch (role) {
            case "WC":
                return 1;
            case "AR":
                return 3;
            default:
                return 5;
        }
    }

    private static String minMessage(String role) {
        switch (role) {
            case "WC":
                return "Every team needs atlest 1 Wicket-keeper.";
            case "BT":
                return "Every team needs atlest 3 Batsman.";
            case "AR":
                return "Every team needs atlest 1 All-Rounders.";
            default:
                return "Every team needs atlest 3 Bowlers.";
        }
    }

    private static String maxMessage(String role) {
        switch (role) {
            case "WC":
                return "Only 1 wicket-keeper allowed.";
            case "BT":
                return "Only 5 Batsman allowed.";
            case "AR":
                return "Max 3 All- Rounders allowed.";
            default:
                return "Only 5 Bowlers allowed.";
        }
    }
}
