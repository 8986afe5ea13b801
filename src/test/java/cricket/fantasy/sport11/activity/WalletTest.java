/*
 * Checks the wallet of the match lobby under Robolectric: the balance drop-down, the add-cash
 * screen, the withdraw paths with and without KYC, and paged transaction history. Before each test
 * the user id is set to "1", the user the backend already knows. Some tests set up backend state
 * first by posting actions straight through BackendRule, then drive the screens and idle the main
 * looper until the asynchronous answers show.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.aviran.cookiebar2.CookieBar;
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
import unnamed.AppUtils;

/** The wallet drop-down of the match lobby, withdrawals from it, and the transaction history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        AppUtils.setUserId(context, "1");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String bar(Activity a) {
        View bar = a.getWindow().getDecorView().findViewWithTag(CookieBar.class);
        // Returns an empty string rather than null when no bar is shown, so the polling conditions
        // can call contains or equals without a null check.
        return bar == null ? "" : ((TextView) bar).getText().toString();
    }

    /** Opens the lobby of match 1 as FixturesAdapter does and drops the wallet down. */
    private ContestListActivity openWallet() throws Exception {
        // The start time extras are left empty and the team name is arbitrary; only the match id
        // is read in these tests.
        Intent intent = new Intent(context, ContestListActivity.class).putExtra("MatchId", "1")
                .putExtra("MatchTime", "").putExtra("MatchCurrentTime", "").putExtra("Teamname", "A vs B");
        ContestListActivity lobby = Robolectric.buildActivity(ContestListActivity.class, intent).setup().get();
        lobby.findViewById(R.id.iv_wallet).performClick();
        // The drop-down becomes visible only after the balances have loaded, so the wait also
        // covers the wallet request.
        assertTrue(idleMainLooperUntil(() -> lobby.findViewById(R.id.lout_wallet).getVisibility() == View.VISIBLE, 15000));
        return lobby;
    }

    @Test
    public void walletDropDownShowsTheBalances() throws Exception {
        ContestListActivity lobby = openWallet();
        assertEquals("\u20B9 500", text(lobby, R.id.tv_deposite));
        assertEquals("\u20B9 332", text(lobby, R.id.tv_withdraw));
        assertEquals("\u20B9 50", text(lobby, R.id.tv_cashbonus));
        // The total is the sum of the three balances: 500 + 332 + 50 = 882.
        assertEquals("\u20B9 882", text(lobby, R.id.tv_totalbalance));

        lobby.findViewById(R.id.btn_addcash).performClick();
        BalanceAndTransactionInfoActivity addCash = Robolectric.buildActivity(BalanceAndTransactionInfoActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        // The add-cash button opens the balance screen with its add-cash section shown.
        assertEquals(View.VISIBLE, addCash.findViewById(R.id.lout_addcash).getVisibility());
    }

    @Test
    public void withdrawWithoutKycSaysSo() throws Exception {
        ContestListActivity lobby = openWallet();
        lobby.findViewById(R.id.btn_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without KYC, withdraw only shows this dialog; its OK button leads to account
        // verification.
        assertEquals("Verify your email, PAN and bank account to withdraw.",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals(VerifyAccountActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalAfterKycLowersTheWinnings() throws Exception {
        // KYC approved through the backend's own PAN and bank submissions, as the KYC screens send them
        assertEquals("success", backend.post("action", "submit_verification", "user_id", "1", "pan_number", "ABCDE1234F",
                "pan_name", "Demo Player", "dob", "1990-01-01", "state", "DL").get("status").getAsString());
        assertEquals("success", backend.post("action", "bank_details", "user_id", "1", "account_no", "123456789012",
                "ifsc_code", "SBIN0001234").get("status").getAsString());

        ContestListActivity lobby = openWallet();
        lobby.findViewById(R.id.btn_withdraw).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        // With KYC approved, withdraw goes straight to the withdraw screen with no dialog.
        assertEquals(ProfileWithdrawActivity.class.getName(), next.getComponent().getClassName());
        ProfileWithdrawActivity withdraw = Robolectric.buildActivity(ProfileWithdrawActivity.class, next).setup().get();
        // The withdraw form is usable once this layout is visible, which happens after the
        // screen's own data request returns.
        assertTrue(idleMainLooperUntil(() -> withdraw.couponLayout.getVisibility() == View.VISIBLE, 15000));

        EditText amount = withdraw.amountEditText;
        amount.append("200");
        withdraw.findViewById(R.id.btn_withdrawnow).performClick();
        // 200 of the 332 winnings is withdrawn, leaving 132.
        assertTrue(idleMainLooperUntil(() -> bar(withdraw).contains("withdrawal of 200"), 15000));

        amount.append("200");
        withdraw.findViewById(R.id.btn_withdrawnow).performClick();
        // A second request for more than the 132 left is refused with the limit in the message.
        assertTrue(idleMainLooperUntil(() -> bar(withdraw).equals("You can withdraw up to 132."), 15000));

        // A freshly opened lobby shows the lowered winnings, so the withdrawal was stored on the
        // backend, not just shown on screen.
        assertEquals("\u20B9 132", text(openWallet(), R.id.tv_withdraw));
    }

    @Test
    public void transactionHistoryLoadsPageByPage() throws Exception {
        // ten closed add-cash orders and the two seeded wins give twelve transactions, two pages of the history
        for (int i = 0; i < 10; i++) {
            // Each add-cash order is closed by asking for its status, which turns it into a
            // transaction.
            String order = backend.post("method", "add_cash", "user_id", "1", "order_amount", "100").get("order_id").getAsString();
            backend.post("method", "order_status", "user_id", "1", "order_id", order);
        }
        Intent intent = new Intent(context, BalanceAndTransactionInfoActivity.class).putExtra("from", "Transactions");
        BalanceAndTransactionInfoActivity history = Robolectric.buildActivity(BalanceAndTransactionInfoActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.rc_transaction);
        // The first page holds ten items.
        assertTrue(idleMainLooperUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 15000));

        // Scrolling to the last loaded row and laying the list out binds that row, which makes the
        // list request the next page; measure(0, 0) passes unspecified size specs.
        list.scrollToPosition(9);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The second page adds the remaining two of the twelve transactions.
        assertTrue(idleMainLooperUntil(() -> list.getAdapter().getItemCount() == 12, 15000));
    }
}
