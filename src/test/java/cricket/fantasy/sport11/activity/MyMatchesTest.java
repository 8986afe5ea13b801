/*
 * Robolectric tests of the My Matches tab for the upcoming, live and completed tabs. myMatches()
 * opens home through HomeTest.startLoggedIn and taps the My Matches entry. openFirstMatch() then
 * selects a pager tab and taps the only row of that tab's list. contests() checks that the tap
 * opened CompletedMatchContestList and waits for its two contest rows. The upcoming tab is read
 * through static view fields of MyMatchesUpcomingFragment, which point at the views of the
 * fragment that was created last.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.MatchLobbyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.matches.MyMatchesUpcomingFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyMatchesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The home screen stays the host. Every later tab switch and row tap goes through this same
     * MainActivity.
     */
    static MainActivity myMatches() throws Exception {
        MainActivity main = HomeTest.startLoggedIn();
        main.findViewById(R.id.l_loutmymatches).performClick();
        return main;
    }

    /** Selects a tab and opens the first match row of its list; returns the screen it starts. */
    static Intent openFirstMatch(MainActivity main, int tab, int listId) throws Exception {
        ((ViewPager) main.findViewById(R.id.tablayoutviewpager)).setCurrentItem(tab);
        // The tab index and the list id must belong together, as the tests use them: 1 with
        // rclistlive and 2 with rclistresults. The wait needs exactly one match row.
        RecyclerView list = main.findViewById(listId);
        assertTrue(idleMainLooperUntil(() -> list.getChildCount() == 1, 15000));
        list.getChildAt(0).findViewById(R.id.loutmain).performClick();
        // This is null if the tap started nothing, and the next step then fails on the null
        // intent.
        return shadowOf(main).getNextStartedActivity();
    }

    static CompletedMatchContestList contests(Intent open) throws Exception {
        // Live and completed matches both open the same contest list screen. Only the texts it
        // shows differ.
        assertEquals(CompletedMatchContestList.class.getName(), open.getComponent().getClassName());
        CompletedMatchContestList screen = Robolectric.buildActivity(CompletedMatchContestList.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcCompletedList);
        // Waits for two contest rows before the screen is returned.
        assertTrue(idleMainLooperUntil(() -> list.getChildCount() == 2, 15000));
        return screen;
    }

    @Test
    public void anUpcomingMatchOpensItsJoinedContests() throws Exception {
        // The contest is joined first through ContestDetailTest.enterTeams, and the row's "1
        // Contest Joined" text then counts that contest.
        ContestDetailTest.enterTeams(backend, "1", "1001", 1);
        MainActivity main = myMatches();
        // matchList is a static field of the fragment, so it is read only after home has created
        // the fragment.
        assertTrue(idleMainLooperUntil(() -> MyMatchesUpcomingFragment.matchList.getChildCount() == 1, 15000));
        View row = MyMatchesUpcomingFragment.matchList.getChildAt(0);
        assertEquals("HAW", text(row, R.id.textteam1name));
        assertEquals("1 Contest Joined", text(row, R.id.textJoinedContest));
        row.findViewById(R.id.loutmain).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(JoinContestListActivity.class.getName(), open.getComponent().getClassName());

        // The joined-contest screen lists only the single practice contest and shows the match's
        // team names as its title.
        JoinContestListActivity joined = Robolectric.buildActivity(JoinContestListActivity.class, open).setup().get();
        RecyclerView list = joined.findViewById(R.id.rc_join_contest);
        assertTrue(idleMainLooperUntil(() -> list.getChildCount() == 1, 15000));
        assertEquals("Practice contest", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("HAW vs FAL", joined.teamGroupTitle.getText().toString());
    }

    @Test
    public void liveAndCompletedMatchesShowTheirContestsWithScores() throws Exception {
        MainActivity main = myMatches();
        // user 1 has joined no upcoming match
        assertTrue(idleMainLooperUntil(() -> MyMatchesUpcomingFragment.messageView.getVisibility() == View.VISIBLE, 15000));
        assertEquals("You have not joined any upcoming match", MyMatchesUpcomingFragment.messageView.getText().toString());

        CompletedMatchContestList live = contests(openFirstMatch(main, 1, R.id.rclistlive));
        assertEquals("In Progress", live.timerText.getText().toString());
        assertEquals("Match in progress", text(live, R.id.textteammessage));
        // Scores look like "145-3", runs and wickets with a dash between them.
        assertTrue(text(live, R.id.textTeam1RunWicket).matches("\\d+-\\d+"));

        CompletedMatchContestList completed = contests(openFirstMatch(main, 2, R.id.rclistresults));
        assertEquals("Completed", completed.timerText.getText().toString());
        // Both result forms are accepted, because the test does not fix which team won or whether
        // the match was tied.
        assertTrue(text(completed, R.id.textteammessage).endsWith(" won") || text(completed, R.id.textteammessage).equals("Match tied"));
        RecyclerView list = completed.findViewById(R.id.rcCompletedList);
        // The first contest row reports the user's winnings.
        assertTrue(text(list.getChildAt(0), R.id.textviewmsg).startsWith("You won ₹"));
    }
}
