/*
 * Drives the team screens under Robolectric as a user would: creating a team for match 1 and
 * checking each selection rule, choosing captain and vice-captain, and reloading, previewing,
 * copying and editing saved teams. A @Before login through the API stores the user id, token and
 * match id that every screen reads. Tests either start in the lobby or seed a team with saveTeam
 * and open the list screens directly. The helpers tap rows and follow started intents from one
 * screen to the next. Lists are laid out on a tall canvas so every row is bound and can be found
 * by the name it shows.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.aviran.cookiebar2.CookieBar;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.TeamSaveRequest;

/** Create a team, pick captain and vice-captain, and my teams (preview, copy, edit), for match 1 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    /**
     * View ids of the four role tabs on the create-team screen; rows() maps each one to its list,
     * and tab() maps role strings from the tables here to these ids.
     */
    private static final int WK = R.id.lout_wicket_keeper, BAT = R.id.lout_batsman, AR = R.id.lout_all_round, BOWL = R.id.lout_bowler;
    /** Wicket-keeper 102, batsmen 105 106 206, all-rounders 109 209, bowlers 111 112 113 212 213: 7 + 4 players, 88 credits. */
    private static final String[][] ELEVEN = {{"WK", "Rohan Pillai"}, {"BAT", "Nikhil Bose"}, {"BAT", "Sameer Khan"}, {"BAT", "Farhan Ali"},
            {"AR", "Tarun Gill"}, {"AR", "Neeraj Bhatt"}, {"BOWL", "Harsh Vora"}, {"BOWL", "Manoj Iyer"}, {"BOWL", "Yash Desai"},
            {"BOWL", "Ajay Thakur"}, {"BOWL", "Lokesh Patil"}};

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Retrofit service used outside the screens, for logging in and seeding saved teams.
     */
    private ApiInterface api;

    /** Logs in as the app does (password, then the OTP) and stores the session and the match. */
    @Before
    public void logIn() throws Exception {
        // The login is done in two requests on one JSON object: the first sends mobile and
        // password so the backend issues an OTP, the second adds that OTP to the same object.
        api = ApiClient.getClient().create(ApiInterface.class);
        JSONObject q = new JSONObject().put("action", "login_otp").put("mobile", "9876543210").put("password", "secret12");
        api.getSportResponse(q.toString()).execute();
        ResponseModel r = api.getSportResponse(q.put("otp", backend.server.lastOtp("9876543210")).toString()).execute().body();
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), r.getUser_id());
        AppUtils.setToken(RuntimeEnvironment.getApplication(), r.getToken());
        // Match "1" is stored because the team screens read the match from preferences rather than
        // from their intents.
        AppUtils.setMatchId(RuntimeEnvironment.getApplication(), "1");
    }

    @Test
    public void createTeamFollowsTheRules() throws Exception {
        CreateTeamActivity create = openCreateTeamFromLobby();
        // Match 1 lists 26 players: 4 keepers, 8 batsmen, 6 all-rounders and 8 bowlers.
        assertEquals(4, rows(create, WK).getChildCount());
        assertEquals(8, rows(create, BAT).getChildCount());
        assertEquals(6, rows(create, AR).getChildCount());
        assertEquals(8, rows(create, BOWL).getChildCount());

        pick(create, WK, "Arjun Mehta", 1);
        // The keeper picked costs 9 credits, so 100 - 9 leaves 91.0 of the 100.
        assertEquals("91.0/100", text(create, R.id.tv_credits_left_count));
        assertEquals("1", text(create, R.id.textwkcount));
        assertEquals("Only 1 wicket-keeper allowed.", blocked(create, WK, "Rohan Pillai"));
        String[][] hawks = {{"BAT", "Vikram Rao"}, {"BAT", "Kabir Sethi"}, {"AR", "Dev Malhotra"}, {"BOWL", "Aakash Nair"},
                {"BOWL", "Harsh Vora"}, {"BOWL", "Manoj Iyer"}};
        // These six plus the keeper make seven players from the first team; the picks expect
        // counts 2 to 7.
        for (int i = 0; i < hawks.length; i++) pick(create, tab(hawks[i][0]), hawks[i][1], 2 + i);
        assertEquals("7", text(create, R.id.tv_team1_count));
        // An eighth player from the same team is refused while the count stays at 7.
        assertEquals("Max 7 players from 1 team.", blocked(create, BOWL, "Yash Desai"));
        // Tapping a picked player drops them, so the count falls from 7 to 6 and then to 5, which
        // makes room under the per-team limit.
        pick(create, BOWL, "Harsh Vora", 6);
        pick(create, BOWL, "Manoj Iyer", 5);
        String[][] more = {{"BAT", "Nikhil Bose"}, {"BAT", "Rahul Dutta"}, {"BAT", "Siddharth Roy"}, {"AR", "Gautam Sinha"}};
        // These four picks bring the count to 9, and the batsmen to 5: two from the earlier picks
        // plus three here.
        for (int i = 0; i < more.length; i++) pick(create, tab(more[i][0]), more[i][1], 6 + i);
        assertEquals("Only 5 Batsman allowed.", blocked(create, BAT, "Farhan Ali"));
        // With 9 picked and only one bowler, both remaining slots must go to bowlers to reach
        // three, so an all-rounder is refused.
        assertEquals("Every team needs atlest 3 Bowlers.", blocked(create, AR, "Varun Kapoor"));
        pick(create, BOWL, "Ravi Chauhan", 10);
        // After the tenth pick, 92.5 of the 100 credits are spent, so a bowler costing more than
        // the 7.5 left is refused.
        assertEquals("Only 7.5 credits left.", blocked(create, BOWL, "Suresh Menon"));
        pick(create, BOWL, "Lokesh Patil", 11);
        // At 11 players every further tap is refused, whatever the player; the final counts below
        // add up to 11 (1 + 5 + 2 + 3), with 6 from the first team and 5 from the second.
        assertEquals("11 Players selected tap 'Next' to proceed.", blocked(create, BOWL, "Yash Desai"));
        assertEquals("0/100", text(create, R.id.tv_credits_left_count));
        assertEquals("6", text(create, R.id.tv_team1_count));
        assertEquals("5", text(create, R.id.tv_team2_count));
        assertEquals("5", text(create, R.id.textbatcount));
        assertEquals("2", text(create, R.id.textarcount));
        assertEquals("3", text(create, R.id.textbowlercount));

        create.findViewById(R.id.lout_teampreview).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview dialog groups the picked eleven by role, one child per player.
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.lout_inflate_wicketkeeper)).getChildCount());
        assertEquals(5, ((ViewGroup) preview.findViewById(R.id.lout_inflate_batsman)).getChildCount());
        assertEquals(2, ((ViewGroup) preview.findViewById(R.id.lout_inflate_allrounder)).getChildCount());
        assertEquals(3, ((ViewGroup) preview.findViewById(R.id.lout_inflate_bowlers)).getChildCount());
    }

    @Test
    public void captainAndViceCaptainSaveTheTeamIntoMyTeams() throws Exception {
        CreateTeamActivity create = openCreateTeamFromLobby();
        pickEleven(create);
        ChooseCaptainActivity choose = next(create);
        // The captain list labels each row with the player's role; here the keeper's row is
        // checked.
        assertEquals("WICKET-KEEPER", ((TextView) captainRow(choose, "Rohan Pillai").findViewById(R.id.tv_title)).getText().toString());
        choose.findViewById(R.id.btn_saveteam).performClick();
        // Saving is blocked until a captain is chosen, and then again until a vice-captain is
        // chosen; each block only shows a message.
        assertEquals("Please Select Captain", snackbar(choose));
        captainRow(choose, "Tarun Gill").findViewById(R.id.tv_captain).performClick();
        choose.findViewById(R.id.btn_saveteam).performClick();
        assertEquals("Please Select Vice Captain", snackbar(choose));
        captainRow(choose, "Farhan Ali").findViewById(R.id.tv_vicecaptain).performClick();
        choose.findViewById(R.id.btn_saveteam).performClick();
        // After a valid save the captain screen finishes and starts the team list.
        assertTrue(idleMainLooperUntil(choose::isFinishing, 15000));

        MyTeamActivity my = follow(choose, MyTeamActivity.class);
        View row = teamRow(my, 0);
        // The saved team's row shows captain and vice-captain as an initial and a surname.
        assertEquals("T. Gill", ((TextView) row.findViewById(R.id.textCaptain)).getText().toString());
        assertEquals("F. Ali", ((TextView) row.findViewById(R.id.textViceCaptain)).getText().toString());
        // ELEVEN holds five bowlers.
        assertEquals("5", ((TextView) row.findViewById(R.id.textBowl)).getText().toString());
    }

    @Test
    public void teamCreatedFromChooseTeamReloadsItsList() throws Exception {
        // One team is saved first, so the choose-team list starts with one row and must grow to
        // two.
        saveTeam("", "109", "206");
        ChooseTeamActivity chooseTeam = Robolectric.buildActivity(ChooseTeamActivity.class,
                new Intent().putExtra("EntryFees", "10").putExtra("ContestId", "1001")).setup().get();
        assertTrue(idleMainLooperUntil(() -> count(chooseTeam, R.id.rloutteam) == 1, 15000));
        chooseTeam.findViewById(R.id.routcreate_team).performClick();
        Intent toCreate = shadowOf(chooseTeam).getNextStartedActivity();
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, toCreate).setup().get();
        assertTrue(idleMainLooperUntil(() -> count(create, R.id.rc_wicket_keeper) > 0, 15000));
        pickEleven(create);
        create.findViewById(R.id.btnnext).performClick();
        // The intent is peeked rather than taken so that follow() can still consume it; it is
        // needed later to hand back the result.
        Intent toCaptain = shadowOf(create).peekNextStartedActivity();
        ChooseCaptainActivity choose = follow(create, ChooseCaptainActivity.class);
        captainRow(choose, "Yash Desai").findViewById(R.id.tv_captain).performClick();
        captainRow(choose, "Rohan Pillai").findViewById(R.id.tv_vicecaptain).performClick();
        choose.findViewById(R.id.btn_saveteam).performClick();
        assertTrue(idleMainLooperUntil(choose::isFinishing, 15000));

        // Robolectric does not pass results between activities built on their own, so each
        // finished screen's result code is fed to the screen that started it by hand: the captain
        // screen's result finishes create-team, and create-team's result makes choose-team reload
        // its list.
        shadowOf(create).receiveResult(toCaptain, shadowOf(choose).getResultCode(), null);
        assertTrue(create.isFinishing());
        shadowOf(chooseTeam).receiveResult(toCreate, shadowOf(create).getResultCode(), null);
        assertTrue(idleMainLooperUntil(() -> count(chooseTeam, R.id.rloutteam) == 2, 15000));
    }

    @Test
    public void myTeamsPreviewCopyAndEdit() throws Exception {
        // The seeded team has 109 as captain and 206 as vice-captain, both ids from ELEVEN.
        saveTeam("", "109", "206");
        MyTeamActivity my = Robolectric.buildActivity(MyTeamActivity.class, new Intent().putExtra("Type", "")).setup().get();

        teamRow(my, 0).findViewById(R.id.loutPreview).performClick();
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 15000));
        ViewGroup allRounders = ShadowDialog.getLatestDialog().findViewById(R.id.lout_inflate_allrounder);
        assertEquals(2, allRounders.getChildCount());
        // Of the two all-rounders, only the captain shows a label, so the two texts joined give
        // "C".
        assertEquals("C", ((TextView) allRounders.getChildAt(0).findViewById(R.id.textcaptain)).getText().toString()
                + ((TextView) allRounders.getChildAt(1).findViewById(R.id.textcaptain)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Copy: the same eleven with another captain is a new team.
        teamRow(my, 0).findViewById(R.id.loutCopy).performClick();
        CreateTeamActivity copy = follow(my, CreateTeamActivity.class);
        assertTrue(idleMainLooperUntil(() -> count(copy, R.id.rc_wicket_keeper) > 0, 15000));
        assertEquals("11/11", text(copy, R.id.tv_players_count));
        ChooseCaptainActivity choose = next(copy);
        captainRow(choose, "Yash Desai").findViewById(R.id.tv_captain).performClick();
        choose.findViewById(R.id.btn_saveteam).performClick();
        assertTrue(idleMainLooperUntil(choose::isFinishing, 15000));
        MyTeamActivity afterCopy = follow(choose, MyTeamActivity.class);
        // The copy is saved as a second team, at position 1, with the newly chosen captain.
        assertEquals("Y. Desai", ((TextView) teamRow(afterCopy, 1).findViewById(R.id.textCaptain)).getText().toString());

        // Edit: a bowler out, a batsman in, saved into the same team.
        teamRow(afterCopy, 1).findViewById(R.id.loutEdit).performClick();
        CreateTeamActivity edit = follow(afterCopy, CreateTeamActivity.class);
        assertTrue(idleMainLooperUntil(() -> count(edit, R.id.rc_wicket_keeper) > 0, 15000));
        // Dropping one bowler takes the count to 10 and adding a batsman brings it back to 11.
        pick(edit, BOWL, "Harsh Vora", 10);
        pick(edit, BAT, "Kabir Sethi", 11);
        ChooseCaptainActivity chooseAgain = next(edit);
        // Saving without touching the choices keeps the captain from the copy, as the assertion on
        // the captain below shows.
        chooseAgain.findViewById(R.id.btn_saveteam).performClick();
        assertTrue(idleMainLooperUntil(chooseAgain::isFinishing, 15000));
        MyTeamActivity afterEdit = follow(chooseAgain, MyTeamActivity.class);
        // The list still holds two teams, so the edit replaced team 1 instead of adding a third.
        assertTrue(idleMainLooperUntil(() -> count(afterEdit, R.id.rloutteam) == 2, 15000));
        // ELEVEN's three batsmen plus the one added make four.
        assertEquals("4", ((TextView) teamRow(afterEdit, 1).findViewById(R.id.textBat)).getText().toString());
        assertEquals("Y. Desai", ((TextView) teamRow(afterEdit, 1).findViewById(R.id.textCaptain)).getText().toString());
    }

    @Test
    public void theViceCaptainMadeCaptainLeavesTheViceCaptainToPickAgain() throws Exception {
        saveTeam("", "109", "206");
        MyTeamActivity my = Robolectric.buildActivity(MyTeamActivity.class, new Intent().putExtra("Type", "")).setup().get();
        teamRow(my, 0).findViewById(R.id.loutEdit).performClick();
        CreateTeamActivity edit = follow(my, CreateTeamActivity.class);
        assertTrue(idleMainLooperUntil(() -> count(edit, R.id.rc_wicket_keeper) > 0, 15000));
        ChooseCaptainActivity choose = next(edit);
        // The player tapped is the current vice-captain; making them captain clears the
        // vice-captain choice.
        captainRow(choose, "Farhan Ali").findViewById(R.id.tv_captain).performClick();
        // The list is laid out again so its rows are bound to the new choice before saving.
        laidOut(choose, R.id.rc_type);
        choose.findViewById(R.id.btn_saveteam).performClick();
        assertEquals("Please Select Vice Captain", snackbar(choose));
    }

    @Test
    public void aPreviewTileOpensThePlayersInfo() throws Exception {
        // The id returned by saveTeam is the one the TeamSaveRequest below asks for.
        String teamId = saveTeam("", "109", "206");
        MyTeamActivity my = Robolectric.buildActivity(MyTeamActivity.class, new Intent()).setup().get();
        RequestModel request = new RequestModel();
        request.setUserId(AppUtils.getUserId(my));
        request.setTeamId(teamId);
        request.setMatchId("");
        request.setTeamName("Demo (T1)");
        // Constructing the request is enough to start it; once the answer arrives, a bottom-sheet
        // preview is shown over the team list.
        new TeamSaveRequest(my, request, "2");
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 15000));
        ViewGroup bowlers = ShadowDialog.getLatestDialog().findViewById(R.id.lout_inflate_bowlers);
        bowlers.getChildAt(0).findViewById(R.id.lout_main).performClick();
        Intent info = shadowOf(my).getNextStartedActivity();
        PlayerInfoActivity player = Robolectric.buildActivity(PlayerInfoActivity.class, info).setup().get();
        android.support.v4.view.ViewPager pager = player.findViewById(R.id.playerviewpager);
        assertTrue(idleMainLooperUntil(() -> pager.getAdapter() != null, 15000));
        // The pager is measured and laid out at a fixed 1080 by 1920 so its pages get positions;
        // the page shown is the child whose left edge equals the pager's scroll offset.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        View current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) current = pager.getChildAt(i);
        }
        // The first bowler tile opens the info pager on that bowler.
        assertEquals("Harsh Vora", ((TextView) current.findViewById(R.id.textplayername)).getText().toString());
    }

    // ---- the screens as a user drives them ----

    private CreateTeamActivity openCreateTeamFromLobby() throws Exception {
        ContestListActivity lobby = Robolectric.buildActivity(ContestListActivity.class,
                new Intent().putExtra("MatchId", "1")).setup().get();
        lobby.findViewById(R.id.lout_create_teambtn).performClick();
        CreateTeamActivity create = follow(lobby, CreateTeamActivity.class);
        // The wait ends once the keeper list has an adapter with rows, meaning the match's players
        // have loaded.
        assertTrue(idleMainLooperUntil(() -> count(create, R.id.rc_wicket_keeper) > 0, 15000));
        return create;
    }

    private static void pickEleven(CreateTeamActivity create) throws Exception {
        // The expected counts run from 1 to 11, so each pick must be accepted in this order.
        for (int i = 0; i < ELEVEN.length; i++) pick(create, tab(ELEVEN[i][0]), ELEVEN[i][1], i + 1);
    }

    private static ChooseCaptainActivity next(CreateTeamActivity create) throws Exception {
        create.findViewById(R.id.btnnext).performClick();
        ChooseCaptainActivity choose = follow(create, ChooseCaptainActivity.class);
        // The captain list is laid out once here so that later lookups find bound rows.
        laidOut(choose, R.id.rc_type);
        return choose;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        // The intent is taken with getNextStartedActivity, so each started intent can be followed
        // only once; asserting the class name makes a wrong target fail here rather than at build
        // time.
        assertTrue(idleMainLooperUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a player that may be picked or dropped, and waits until the counter shows the new count. */
    private static void pick(CreateTeamActivity create, int tab, String name, int expected) throws Exception {
        row(create, tab, name).performClick();
        // Because a tap either picks or drops, the caller gives the count expected afterwards; the
        // player's name is the failure message, so a timed-out wait names the tap that failed.
        assertTrue(name, idleMainLooperUntil(() -> text(create, R.id.tv_players_count).equals(expected + "/11"), 15000));
    }

    /** Taps a player the rules block and returns the message shown. */
    private static String blocked(CreateTeamActivity create, int tab, String name) {
        row(create, tab, name).performClick();
        // Returns null when no message bar is shown.
        return snackbar(create);
    }

    private static View row(CreateTeamActivity create, int tab, String name) {
        RecyclerView list = rows(create, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only bound children are searched, so the list must be laid out first, as rows()
            // does.
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_player_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static RecyclerView rows(CreateTeamActivity create, int tab) {
        create.findViewById(tab).performClick();
        // The tab is clicked first so its list is the one shown; any id other than the first three
        // maps to the bowler list.
        return laidOut(create, tab == WK ? R.id.rc_wicket_keeper : tab == BAT ? R.id.rc_batman : tab == AR ? R.id.rc_allround : R.id.rc_bowler);
    }

    private static View captainRow(ChooseCaptainActivity choose, String name) {
        RecyclerView list = laidOut(choose, R.id.rc_type);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_playername)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not in the team");
    }

    private static View teamRow(MyTeamActivity my, int position) throws Exception {
        // Waits until the adapter holds more than position items, so the row asked for can exist.
        assertTrue(idleMainLooperUntil(() -> count(my, R.id.rloutteam) > position, 15000));
        return laidOut(my, R.id.rloutteam).getChildAt(position);
    }

    private static int tab(String role) {
        // Any role string other than WK, BAT or AR is treated as bowler.
        return role.equals("WK") ? WK : role.equals("BAT") ? BAT : role.equals("AR") ? AR : BOWL;
    }

    private static int count(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // Returns 0 while the list or its adapter is missing, so polling can start before the
        // screen has loaded.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays a list out tall enough that every row is bound. */
    private static RecyclerView laidOut(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // The 8000-pixel height leaves room for every row of the lists in these tests.
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String snackbar(Activity a) {
        View bar = a.getWindow().getDecorView().findViewWithTag(CookieBar.class);
        // Returns null when no message bar is shown; the bar is found by its tag, the CookieBar
        // class object.
        return bar == null ? null : ((TextView) bar).getText().toString();
    }

    /** A saved team of ELEVEN for match 1 (teamId "" for a new one); returns its id. */
    private String saveTeam(String teamId, String captain, String vice) throws Exception {
        String user = AppUtils.getUserId(RuntimeEnvironment.getApplication());
        // The lineup is ELEVEN by player id; an empty team_id asks for a new team, and captain and
        // vice-captain are ids from that lineup.
        JSONObject q = new JSONObject().put("method", "save_team").put("user_id", user).put("match_id", "1")
                .put("wicketkeeper", "102").put("batsman", "105,106,206").put("allrounder", "109,209").put("bowler", "111,112,113,212,213")
                .put("captain", captain).put("vice_captain", vice).put("team_id", teamId);
        assertEquals("success", api.getSportResponse(q.toString()).execute().body().getStatus());
        q = new JSONObject().put("method", "team_list").put("user_id", user).put("match_id", "1");
        // Returns the id of the first team in the list, which is the saved one when no other team
        // exists for the user and match.
        return api.getSportResponse(q.toString()).execute().body().getTeamList().get(0).getTeamId();
    }
}
