/*
 * Robolectric test of the notification inbox. It seeds enough notices for user 1 that the list
 * needs two pages. The tap() helper scrolls to a row, checks the row's title and taps it, and the
 * test then checks which screen each kind of notice opens: the wallet, a completed match or an
 * offer.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Scrolls the list to a row, as a user does, checks its title and taps it; returns the screen it starts. */
    static Intent tap(NotificationActivity inbox, RecyclerView list, int position, String title) {
        // Scrolling and then idling 50 ms lets the recycler view bind the row.
        // findViewHolderForAdapterPosition is null for a row that is not laid out, and the next
        // line would then throw.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.loutMain).performClick();
        return shadowOf(inbox).getNextStartedActivity();
    }

    @Test
    public void inboxLoadsPageByPageAndEachTapOpensItsScreen() throws Exception {
        // user 1 is told of the offers and of the prizes of a completed match; 11 friends joining bring 11 bonus notes
        ReferFriendsTest.signUpFriends(backend, "DEMO12", 11);
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        // An empty intent is enough: the inbox loads for the user id stored above.
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class, new Intent()).setup().get();
        RecyclerView list = inbox.findViewById(R.id.rv_notification);
        // The adapter may still be null until the first reply arrives, and the first page holds 10
        // rows.
        assertTrue(idleMainLooperUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 15000));
        list.scrollToPosition(9); // binding the last row asks for the next page
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The second page adds 5 rows, so the list holds 15, at positions 0 to 14.
        assertTrue(idleMainLooperUntil(() -> list.getAdapter().getItemCount() == 15, 15000));

        // Row 0 is the newest bonus note and opens the balance and transactions screen.
        Intent wallet = tap(inbox, list, 0, "Bonus");
        assertEquals(BalanceAndTransactionInfoActivity.class.getName(), wallet.getComponent().getClassName());

        // Row 12 is the prize notice. It opens the completed match with MatchId "4".
        Intent match = tap(inbox, list, 12, "You won");
        assertEquals(CompletedMatchContestList.class.getName(), match.getComponent().getClassName());
        assertEquals("4", match.getStringExtra("MatchId"));

        Intent offer = tap(inbox, list, 14, "Welcome bonus");
        assertEquals(OfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        OfferDetailsActivity details = Robolectric.buildActivity(OfferDetailsActivity.class, offer).setup().get();
        TextView offerText = details.findViewById(R.id.txtTitle);
        // The offer screen loads its text after it opens, so the test waits for the title to fill
        // in.
        assertTrue(idleMainLooperUntil(() -> offerText.getText().length() > 0, 15000));
        assertEquals("50% extra bonus on your first deposit", offerText.getText().toString());
    }
}
