/*
 * Robolectric tests of the contest detail screen, CashContestWithJoinActivity, run against the
 * BackendRule server. enterTeams fills a contest through the backend's save_team and join_contest
 * actions. detail stores the logged-in user and match in AppUtils, then builds the activity, so
 * contest data must be seeded before the screen is created. The first test checks the
 * leaderboard's first page, prize pool, winner count, paging on scroll, the winners breakup
 * dialog, and that the countdown freezes once the screen is destroyed. The second opens a started
 * match's contest, previews a rival's team from the leaderboard and taps View team.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ContestDetailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The user saves n teams for match 1 (HAW vs FAL, differing in captain) and enters each in the contest, as the server's API takes them. */
    static void enterTeams(BackendRule backend, String user, String contest, int n) throws Exception {
        // The eleven player ids of the saved team. Team t takes ids[t] as captain and ids[t + 1]
        // as vice captain, so each of the n teams differs. For example, t = 0 gives captain 102
        // and vice captain 105. n must stay at most 10 so that ids[t + 1] stays inside the array.
        String[] ids = {"102", "105", "106", "205", "206", "109", "209", "112", "113", "212", "213"};
        for (int t = 0; t < n; t++) {
            // Every team has the same players split by role, and only the captain pair changes.
            // The save must answer status "success" before the join is attempted.
            assertEquals("success", backend.post("action", "save_team", "user_id", user, "match_id", "1", "wicketkeeper", "102",
                    "batsman", "105,106,205,206", "allrounder", "109,209", "bowler", "112,113,212,213", "captain", ids[t],
                    "vice_captain", ids[t + 1]).get("status").getAsString());
            // No team_id is sent, unlike ContestJoinTest.joinAndInvite. The whole reply is the
            // assertion message, so a refused join shows the server's reason.
            JsonObject joined = backend.post("action", "join_contest", "user_id", user, "contest_master_id", contest, "join_mode", "app");
            assertEquals(joined.toString(), "success", joined.get("status").getAsString());
        }
    }

    /**
     * setClass points the caller's intent at the activity and keeps its extras. setup() then runs
     * create, start and resume, which see the user id "1" and the match id stored just before.
     */
    static ActivityController<CashContestWithJoinActivity> detail(String matchId, Intent extras) {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        AppUtils.setMatchId(RuntimeEnvironment.getApplication(), matchId);
        extras.setClass(RuntimeEnvironment.getApplication(), CashContestWithJoinActivity.class);
        return Robolectric.buildActivity(CashContestWithJoinActivity.class, extras).setup();
    }

    @Test
    public void aContestShowsRulesPrizePoolWinnersAndItsLeaderboardPageByPage() throws Exception {
        // User 1 enters 6 teams and user 2 enters 5, which makes 11 entries. The first leaderboard
        // page shows 10 rows and the second page adds the 11th.
        enterTeams(backend, "1", "1004", 6);
        enterTeams(backend, "2", "1004", 5);
        // as the Mega card of the lobby's experts list opens it
        ActivityController<CashContestWithJoinActivity> screen = detail("1", new Intent().putExtra("ContestmasterId", "1004").putExtra("From", "experts"));
        CashContestWithJoinActivity contest = screen.get();
        RecyclerView board = contest.findViewById(R.id.rc_cash_contestlist);
        // The leaderboard arrives asynchronously, so the main looper is idled until the adapter is
        // set, for up to 15 seconds.
        assertTrue(idleMainLooperUntil(() -> board.getAdapter() != null, 15000));
        assertEquals(10, board.getAdapter().getItemCount());
        assertEquals(3, ((ViewGroup) contest.findViewById(R.id.loutinflater)).getChildCount());
        assertEquals("₹ 2350", MatchLobbyTest.text(contest, R.id.textprizepool));
        assertEquals("20", MatchLobbyTest.text(contest, R.id.winner_count));

        NestedScrollView scroll = contest.findViewById(R.id.scrollView);
        // Scrolling far past the end reaches the bottom and asks for page 2. The small step back
        // and second scroll to the end must not advance the page again, so the static currentPage
        // stays 2.
        scroll.scrollTo(0, 100000);
        // reaching the end again while page 2 is on its way asks for no further page
        scroll.scrollBy(0, -1);
        scroll.scrollTo(0, 100000);
        assertEquals(2, CashContestWithJoinActivity.currentPage);
        // Page 2 appends a single row, so the total reaches 11.
        assertTrue(idleMainLooperUntil(() -> board.getAdapter().getItemCount() == 11, 15000));

        // The winners tap opens the breakup dialog. It is found by waiting for a dialog that holds
        // tv_expert_all_contest_count, and its list has 3 rows.
        contest.findViewById(R.id.loutwinners).performClick();
        Dialog breakup = MatchLobbyTest.awaitDialog(R.id.tv_expert_all_contest_count);
        assertEquals(3, ((RecyclerView) breakup.findViewById(R.id.rcList)).getAdapter().getItemCount());

        // leaving the screen before the match starts stops its countdown
        String countdown = MatchLobbyTest.text(contest, R.id.tv_timer_display);
        // The timer text is captured before teardown. After 3 seconds of idling the main looper it
        // must be unchanged, which shows the countdown no longer ticks.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(countdown, MatchLobbyTest.text(contest, R.id.tv_timer_display));
    }

    @Test
    public void aRivalsTeamIsPreviewedFromTheLeaderboardOfAStartedMatch() throws Exception {
        // as the live match's joined-contest row opens it (user 1's entry 1002 in contest 3002)
        CashContestWithJoinActivity contest = detail("3", new Intent().putExtra("ContestmasterId", "3002")
                .putExtra("User_Team_Join_Id", "1002").putExtra("From", "Live")).get();
        RecyclerView board = contest.findViewById(R.id.rc_cash_contestlist);
        // The started contest is expected to list exactly 2 leaderboard rows. The first row is the
        // rival's entry, named with its team suffix.
        assertTrue(idleMainLooperUntil(() -> board.getChildCount() == 2, 15000));
        View rival = board.getChildAt(0);
        assertEquals("Rival Player (T1)", MatchLobbyTest.text(rival, R.id.tvteamname));
        rival.performClick();
        // Tapping the rival row opens the team preview dialog, found by its wicketkeeper
        // container. The container holds one inflated wicketkeeper.
        Dialog preview = MatchLobbyTest.awaitDialog(R.id.lout_inflate_wicketkeeper);
        assertEquals("Rival Player (T1)", MatchLobbyTest.text(preview.getWindow().getDecorView(), R.id.textTeamName));
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.lout_inflate_wicketkeeper)).getChildCount());

        // View team with no certificate link in the reply says so
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both storage permissions were granted just above before this tap. The outcome is read
        // from the snackbar text.
        contest.findViewById(R.id.btnViewTeam).performClick();
        assertEquals("No team file to download yet.", TeamJobsTest.snackbar(contest));
    }
}
