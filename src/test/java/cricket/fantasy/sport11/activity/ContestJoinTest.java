/*
 * Robolectric tests of joining a contest: with a chosen team, with too little balance, by
 * switching the team of a joined entry, and by an invite code. Before each test, logIn stores user
 * 1 and match 1 in AppUtils, and tests that need another user or match override these afterwards.
 * saveTeam and joinAndInvite seed data through the backend and are shared with ContestDetailTest's
 * neighbours. chooseTeam builds ChooseTeamActivity and waits for its rows, and row returns a row's
 * tap target. Outcomes are read from the static AppUtils.confirmationDialog, from started or
 * result intents, and from the CookieBar message that shownMessage finds by tag.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.aviran.cookiebar2.CookieBar;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

/** Joining a contest: with a chosen team (or too little balance), switching the team, and by an invite code. */
@RunWith(RobolectricTestRunner.class)
public class ContestJoinTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The application context shared by the AppUtils calls and the intents in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        AppUtils.setUserId(context, "1");
        AppUtils.setMatchId(context, "1");
    }

    /** Saves a team (n 1 or 2, differing in one bowler) of a user for match 1 and returns its id. */
    static String saveTeam(BackendRule backend, String user, int n) throws Exception {
        // n picks the one differing bowler: 113 when n is 1 and 111 for any other n. For example,
        // n = 2 sends bowlers "111,112,212,213". The rest of the team, the captain 105 and the
        // vice captain 108 stay fixed.
        JsonObject r = backend.post("action", "save_team", "user_id", user, "match_id", "1", "wicketkeeper", "101",
                "batsman", "105,106,205,206", "allrounder", "108,209", "bowler", (n == 1 ? "113" : "111") + ",112,212,213",
                "captain", "105", "vice_captain", "108");
        assertEquals(r.toString(), "success", r.get("status").getAsString());
        // The returned User_Team_Master_Id is the value later sent as team_id when joining.
        return r.get("User_Team_Master_Id").getAsString();
    }

    /** The user joins contest 1004 (Mega, match 1) with a team; returns the entry's invite reply (code, link, join id). */
    static JsonObject joinAndInvite(BackendRule backend, String user, String team) throws Exception {
        JsonObject r = backend.post("action", "join_contest", "join_mode", "app", "user_id", user, "contest_master_id", "1004", "team_id", team);
        assertEquals(r.toString(), "success", r.get("status").getAsString());
        // The join id is taken from the first user_contest_list entry for match 1. It is this new
        // entry only while the user has no other contest joined in that match.
        String join = backend.post("action", "contest_list", "user_id", user, "match_id", "1").getAsJsonArray("user_contest_list")
                .get(0).getAsJsonObject().get("User_Team_Join_Id").getAsString();
        JsonObject invite = backend.post("action", "contest_invite", "user_id", user, "user_team_join_id", join);
        // The join id is added into the invite reply so callers read the code, link and id from
        // one object.
        invite.addProperty("User_Team_Join_Id", join);
        return invite;
    }

    /**
     * The CookieBar is looked up by its tag, CookieBar.class, on the decor view. The result is ""
     * when no bar is present, so polling waits can test its length.
     */
    static String shownMessage(Activity a) {
        View bar = a.getWindow().getDecorView().findViewWithTag(CookieBar.class);
        return bar == null ? "" : ((TextView) bar).getText().toString();
    }

    /**
     * confirmationDialog is a static field on AppUtils, so it stays null until some screen builds
     * it. It counts only while showing.
     */
    private static boolean confirmationShown() {
        return AppUtils.confirmationDialog != null && AppUtils.confirmationDialog.isShowing();
    }

    /**
     * setClass retargets the caller's intent at ChooseTeamActivity and keeps its extras. teams is
     * the exact row count waited for, for up to 10 seconds.
     */
    private ChooseTeamActivity chooseTeam(Intent extras, int teams) throws Exception {
        ChooseTeamActivity choose = Robolectric.buildActivity(ChooseTeamActivity.class,
                extras.setClass(context, ChooseTeamActivity.class)).setup().get();
        RecyclerView list = choose.findViewById(R.id.rloutteam);
        assertTrue(idleMainLooperUntil(() -> list.getChildCount() == teams, 10000));
        return choose;
    }

    /**
     * Returns the clickable routmain view inside the i-th laid-out row of the team list.
     */
    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rloutteam)).getChildAt(i).findViewById(R.id.routmain);
    }

    @Test
    public void joinsTheContestWithTheChosenTeam() throws Exception {
        saveTeam(backend, "1", 1);
        saveTeam(backend, "1", 2);
        // User 1 now owns two teams, T1 and T2. Contest 1002 is opened with an entry fee of 10,
        // which the confirmation shows as "₹ 10".
        ChooseTeamActivity choose = chooseTeam(new Intent().putExtra("EntryFees", "10").putExtra("ContestId", "1002"), 2);

        // Selecting the second row picks T2, which the success message names.
        row(choose, 1).performClick();
        choose.findViewById(R.id.bottom_btn_join_contest).performClick();
        assertTrue(idleMainLooperUntil(ContestJoinTest::confirmationShown, 10000));
        assertEquals("₹ 10", ((TextView) AppUtils.confirmationDialog.findViewById(R.id.tventryamount)).getText().toString());

        // Confirming starts ContestListActivity with the success text in the Errormsg extra and
        // finishes the chooser. The new list screen shows that text as a CookieBar and a joined
        // count of 1.
        AppUtils.confirmationDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(choose).peekNextStartedActivity() != null, 10000));
        Intent lobby = shadowOf(choose).getNextStartedActivity();
        assertEquals(ContestListActivity.class.getName(), lobby.getComponent().getClassName());
        assertEquals("You joined Four-player league with T2.", lobby.getStringExtra("Errormsg"));
        assertTrue(choose.isFinishing());
        ContestListActivity contests = Robolectric.buildActivity(ContestListActivity.class, lobby).setup().get();
        TextView joined = contests.findViewById(R.id.tvjoincount);
        assertTrue(idleMainLooperUntil(() -> joined.getText().toString().equals("1"), 10000));
        assertEquals("You joined Four-player league with T2.", shownMessage(contests));
    }

    @Test
    public void tooLittleBalanceOpensAddCash() throws Exception {
        // Registration takes two posts. The first has no otp; the second repeats the data with the
        // otp the server recorded for that mobile. The second reply's user_id becomes the
        // logged-in user and the team owner.
        backend.post("action", "register", "mobile", "9111111111", "email", "new@example.com", "username", "New", "password", "secret12");
        JsonObject user = backend.post("action", "register", "mobile", "9111111111", "email", "new@example.com", "username", "New",
                "password", "secret12", "otp", backend.server.lastOtp("9111111111"));
        AppUtils.setUserId(context, user.get("user_id").getAsString());
        saveTeam(backend, user.get("user_id").getAsString(), 1);
        ChooseTeamActivity choose = chooseTeam(new Intent().putExtra("EntryFees", "10").putExtra("ContestId", "1002"), 1);

        row(choose, 0).performClick();
        choose.findViewById(R.id.bottom_btn_join_contest).performClick();
        // Instead of a confirmation, the join tap starts AddCashActivity for a result. Its request
        // code is 6, and the RESPONSE extra carries the server's reply with Amount_To_Add "8".
        assertTrue(idleMainLooperUntil(() -> shadowOf(choose).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult addCash = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(AddCashActivity.class.getName(), addCash.intent.getComponent().getClassName());
        assertEquals(6, addCash.requestCode);
        assertTrue(addCash.intent.getStringExtra("RESPONSE").contains("\"Amount_To_Add\":\"8\""));
    }

    @Test
    public void switchesTheTeamOfAJoinedContest() throws Exception {
        String first = saveTeam(backend, "1", 1);
        saveTeam(backend, "1", 2);
        // User 1 joins contest 1004 with the first team, and the chooser is then opened in
        // SwitchTeam mode with that team as SelctedTeamId and the entry's join id.
        String join = joinAndInvite(backend, "1", first).get("User_Team_Join_Id").getAsString();
        AppUtils.setMatchId(context, "1");
        ChooseTeamActivity choose = chooseTeam(new Intent().putExtra("From", "SwitchTeam").putExtra("EntryFees", "49")
                .putExtra("ContestId", "1004").putExtra("SelctedTeamId", first).putExtra("User_Team_Join_Id", join), 2);

        // Tapping the team already in the entry does not select it and only shows the "already
        // joined" message. The second row, T2, is then chosen and switched to.
        row(choose, 0).performClick();
        assertEquals("Contest already joined with T1", shownMessage(choose));
        row(choose, 1).performClick();
        choose.findViewById(R.id.routswitchteam).performClick();
        // The switch finishes the chooser with result code 8 and a MESSAGE extra naming the new
        // team.
        assertTrue(idleMainLooperUntil(choose::isFinishing, 10000));
        assertEquals(8, shadowOf(choose).getResultCode());
        assertEquals("Switched to T2.", shadowOf(choose).getResultIntent().getStringExtra("MESSAGE"));
    }

    /**
     * Opens the code-join screen with the code in the "code" extra, the same way the QR scanner
     * hands it over.
     */
    private JoinWithContestCodeActivity enterCode(String code) {
        return Robolectric.buildActivity(JoinWithContestCodeActivity.class,
                new Intent(context, JoinWithContestCodeActivity.class).putExtra("code", code)).setup().get();
    }

    @Test
    public void inviteCodeLeadsToTheTeamStepTheUserNeeds() throws Exception {
        // User 2 owns the entry and its code, while user 1 (set by logIn) is the one joining by
        // code.
        String code = joinAndInvite(backend, "2", saveTeam(backend, "2", 1)).get("Table_Referral_Code").getAsString();

        JoinWithContestCodeActivity wrong = enterCode("NOSUCH");
        assertTrue(idleMainLooperUntil(() -> shownMessage(wrong).length() > 0, 10000));
        assertEquals("Invalid contest code.", shownMessage(wrong));

        // User 1 has no team yet at this point, so the valid code leads to CreateTeamActivity for
        // contest 1004 with From "JoinCode". The wait polls the for-result queue but reads the
        // plain started-activity queue.
        JoinWithContestCodeActivity noTeam = enterCode(code);
        assertTrue(idleMainLooperUntil(() -> shadowOf(noTeam).peekNextStartedActivityForResult() != null, 10000));
        Intent create = shadowOf(noTeam).getNextStartedActivity();
        assertEquals(CreateTeamActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("1004", create.getStringExtra("ContestId"));
        assertEquals("JoinCode", create.getStringExtra("From"));

        saveTeam(backend, "1", 1);
        saveTeam(backend, "1", 2);
        // With two teams the code leads to ChooseTeamActivity instead, and match id "1" is stored
        // in AppUtils.
        JoinWithContestCodeActivity twoTeams = enterCode(code);
        assertTrue(idleMainLooperUntil(() -> shadowOf(twoTeams).peekNextStartedActivityForResult() != null, 10000));
        Intent choose = shadowOf(twoTeams).getNextStartedActivity();
        assertEquals(ChooseTeamActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("1004", choose.getStringExtra("ContestId"));
        assertEquals("1", AppUtils.getMatchId(context));
    }

    @Test
    public void inviteCodeWithOneTeamJoinsAfterTheBalanceCheck() throws Exception {
        // User 1 saves a single team here. Passing n = 2 only changes its bowler, and it is still
        // user 1's first team, named T1.
        String code = joinAndInvite(backend, "2", saveTeam(backend, "2", 1)).get("Table_Referral_Code").getAsString();
        saveTeam(backend, "1", 2);
        // The stored match id is emptied before entering the code, yet the join still lands in
        // match 1's contest list, as the assertions below check.
        AppUtils.setMatchId(context, "");

        JoinWithContestCodeActivity join = enterCode(code);
        assertTrue(idleMainLooperUntil(ContestJoinTest::confirmationShown, 10000));
        // The fee shown is that of contest 1004. Confirming dismisses the dialog, stores a contest
        // count of "1", and the entry on the server carries T1.
        assertEquals("₹ 49", ((TextView) AppUtils.confirmationDialog.findViewById(R.id.tventryamount)).getText().toString());
        AppUtils.confirmationDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(idleMainLooperUntil(() -> !confirmationShown(), 10000));
        assertEquals("1", AppUtils.getContestCount(context));
        assertEquals("T1", backend.post("action", "contest_list", "user_id", "1", "match_id", "1").getAsJsonArray("user_contest_list")
                .get(0).getAsJsonObject().get("Team_Name").getAsString());
    }
}
