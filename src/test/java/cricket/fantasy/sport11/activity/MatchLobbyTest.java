/*
 * Robolectric tests of the contest lobby for one match, each run against its own backend rule and
 * a stored user id. The main test enters the lobby the way a fixture does, through the animation
 * screen, and then follows the lobby's taps. It opens the help and web pages, the prize breakup
 * dialogs of both contest groups and a contest's detail screen. The other tests open the lobby
 * directly through lobby() and check the all-contests screen, the return from My Teams and the
 * closed state of a match that has started. MyMatchesTest reuses the static helpers text() and
 * awaitDialog-style waits.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

/**
 * The 2000dp-tall screen lets each recycler view lay out all of its rows, so getChildCount can be
 * compared with the number of rows loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchLobbyTest {

    /**
     * A JUnit rule field must be public. The tests reach the backend through it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The match lobby of seeded user 1, opened with the extras a fixture row passes. */
    static ContestListActivity lobby(String matchId, String teams) {
        // The user id is stored before the activity is built, because setup() runs onCreate and
        // the lobby loads for whatever user is stored at that point.
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContestListActivity.class).putExtra("MatchId", matchId)
                .putExtra("MatchTime", "").putExtra("MatchCurrentTime", "").putExtra("Teamname", teams);
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way when the activity is returned.
        return Robolectric.buildActivity(ContestListActivity.class, i).setup().get();
    }

    /**
     * The cast fails if the id names a view that is not a TextView. A missing id gives a
     * NullPointerException.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        // This overload searches the activity's whole window through its decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Waits up to 15000 for the latest dialog to be showing and to contain viewId. The view id
     * tells the wanted dialog apart from any other dialog that is showing, and the assertion fails
     * the test if the wait runs out.
     */
    static Dialog awaitDialog(int viewId) throws InterruptedException {
        assertTrue(idleMainLooperUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null, 15000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFixtureOpensTheLobbyThroughTheAnimationWithBothContestGroupsTheirInfoAndPrizeBreakups() throws Exception {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        Intent fixture = new Intent(RuntimeEnvironment.getApplication(), AnimationActivity.class).putExtra("MatchId", "1")
                .putExtra("MatchTime", "t").putExtra("MatchCurrentTime", "c").putExtra("Teamname", "HAW vs FAL");
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class, fixture).setup().get();
        // Polls at most 100 times in 100 ms steps, so at most 10 s of looper time, until the
        // animation screen has started its next screen. peek leaves the intent queued, so
        // getNextStartedActivity still returns it.
        for (int k = 0; k < 100 && shadowOf(animation).peekNextStartedActivity() == null; k++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent open = shadowOf(animation).getNextStartedActivity();
        assertEquals(ContestListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("MatchId"));

        // The lobby is built from the exact intent the animation started, so its extras are the
        // ones the animation forwarded.
        ContestListActivity lobby = Robolectric.buildActivity(ContestListActivity.class, open).setup().get();
        RecyclerView beginners = lobby.findViewById(R.id.rclistbegginers);
        // The beginners list holds two group rows, and the row at index 1 is the "Small leagues"
        // group.
        assertTrue(idleMainLooperUntil(() -> beginners.getChildCount() == 2, 15000));
        assertEquals("HAW vs FAL", lobby.teamGroupTitle.getText().toString());
        assertEquals("0", text(lobby, R.id.tvteamcount));
        assertEquals("0", text(lobby, R.id.tvjoincount));
        View leagues = beginners.getChildAt(1);
        assertEquals("Small leagues", text(leagues, R.id.title));

        // The info link starts ContestHelpActivity, and that screen's submit button in turn starts
        // WebViewActivity.
        leagues.findViewById(R.id.linktext).performClick();
        Intent info = shadowOf(lobby).getNextStartedActivity();
        ContestHelpActivity help = Robolectric.buildActivity(ContestHelpActivity.class, info).setup().get();
        assertEquals("Few players, quick wins", text(help, R.id.txtTitle));
        help.findViewById(R.id.btnSubmit).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        // the four-player league pays two ranks
        ((RecyclerView) leagues.findViewById(R.id.rc_contest_beginner)).getChildAt(0).findViewById(R.id.lout_iv).performClick();
        // The breakup dialog is recognised by its beginners count view. Its rank list has one row
        // for each paid rank.
        Dialog breakup = awaitDialog(R.id.tv_beginners_all_contest_count);
        assertEquals("₹ 32", text(breakup.getWindow().getDecorView(), R.id.tv_prizePool));
        RecyclerView ranks = breakup.findViewById(R.id.rcList);
        assertEquals(2, ranks.getAdapter().getItemCount());
        breakup.dismiss();

        // Tapping the experts tab fills a separate list, rc_contestlist_beginner, with two group
        // rows.
        lobby.findViewById(R.id.tv_experts).performClick();
        RecyclerView experts = lobby.findViewById(R.id.rc_contestlist_beginner);
        assertTrue(idleMainLooperUntil(() -> experts.getChildCount() == 2, 15000));
        // Takes the first contest of the nested contest list inside the first expert group.
        View mega = ((RecyclerView) experts.getChildAt(0).findViewById(R.id.routexpertsub)).getChildAt(0);
        mega.findViewById(R.id.routwinner).performClick();
        // The expert breakup dialog is told apart by its own count view, and its rank list has
        // three rows.
        Dialog megaBreakup = awaitDialog(R.id.tv_expert_all_contest_count);
        assertEquals(3, ((RecyclerView) megaBreakup.findViewById(R.id.rcList)).getAdapter().getItemCount());

        // Tapping the card body, not its winners area, opens the contest detail screen for contest
        // master id 1004.
        mega.findViewById(R.id.loutmain).performClick();
        Intent detail = shadowOf(lobby).getNextStartedActivity();
        assertEquals(CashContestWithJoinActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("ContestmasterId"));
    }

    @Test
    public void allContestsShowsTheCardsWithTheLobbysCounts() throws Exception {
        ContestListActivity lobby = lobby("1", "HAW vs FAL");
        // The join count reading "0" is the sign that the lobby has loaded.
        assertTrue(idleMainLooperUntil(() -> "0".equals(text(lobby, R.id.tvjoincount)), 15000));
        lobby.findViewById(R.id.lout_all_contest).performClick();
        // The all-contests screen is built from the intent the lobby started. It lists five
        // contests and shows the same team count as the lobby.
        AllContestListActivity all = Robolectric.buildActivity(AllContestListActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        assertEquals(5, ((RecyclerView) all.findViewById(R.id.rc_allcontest_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, all.findViewById(R.id.lout_created_teambtn).getVisibility());
        assertEquals("0", text(all, R.id.tvteamcount));
    }

    @Test
    public void returningFromMyTeamsKeepsTheLoadedLobby() throws Exception {
        ContestListActivity lobby = lobby("1", "HAW vs FAL");
        RecyclerView beginners = lobby.findViewById(R.id.rclistbegginers);
        assertTrue(idleMainLooperUntil(() -> beginners.getChildCount() == 2, 15000));
        // My Teams is started for a result. receiveResult with RESULT_CANCELED stands in for the
        // user pressing back.
        lobby.findViewById(R.id.bottom_btn_myteam).performClick();
        Intent myTeams = shadowOf(lobby).getNextStartedActivityForResult().intent;
        assertEquals(MyTeamActivity.class.getName(), myTeams.getComponent().getClassName());
        shadowOf(lobby).receiveResult(myTeams, android.app.Activity.RESULT_CANCELED, null);
        // The result is ignored. With a condition that never holds, the call only lets the main
        // looper run up to its 1000 limit, so any reload after the result has time to happen.
        idleMainLooperUntil(() -> false, 1000);
        // The lobby is still open and still holds its two group rows.
        assertTrue(!lobby.isFinishing() && beginners.getChildCount() == 2);
        assertEquals("0", text(lobby, R.id.tvteamcount));
    }

    @Test
    public void aStartedMatchsLobbyShowsThatContestsAreClosed() throws Exception {
        // For match 3 the lobby shows the closed message and hides the bottom bar.
        ContestListActivity lobby = lobby("3", "HAW vs RHI");
        TextView message = lobby.findViewById(R.id.textmessage);
        assertTrue(idleMainLooperUntil(() -> message.getVisibility() == View.VISIBLE, 15000));
        assertEquals("Contests are closed: the match has started.", message.getText().toString());
        assertEquals(View.GONE, lobby.bottomLayout.getVisibility());
    }
}
