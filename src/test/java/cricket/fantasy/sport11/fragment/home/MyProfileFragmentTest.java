/*
 * Drives the app from its real start under Robolectric. openProfileTab stores user id 1, runs the
 * splash screen, starts MainActivity from the intent the splash fired, opens the profile tab and
 * waits until the deposit shows 500. The test then checks the balances and stats, picks an avatar
 * in its dialog, and saves a team name after one refused try. It then calls openProfileTab a
 * second time to see both values come back. Every wait polls the main looper through
 * idleMainLooperUntil with a limit, because the replies arrive after the clicks return; text and
 * amount read a TextView as a string and as a number.
 */
package cricket.fantasy.sport11.fragment.home;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.EditProfileTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.EditProfileTest;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.activity.SplashScreenActivity;
import unnamed.AppUtils;

/** The profile tab of MainActivity for the seeded user 9876543210 (user id 1, 500 deposited, 50 bonus). */
@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

    /**
     * JUnit makes a new test instance, and so a new BackendRule, for each test method and runs the
     * rule around that method.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private MainActivity openProfileTab() throws Exception {
        // the program's start: the splash screen registers the device and opens MainActivity for a stored user
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash starts MainActivity only after its own work on the main looper, so the test
        // polls until Robolectric has recorded a started activity instead of checking once.
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        // getNextStartedActivity takes that recorded intent, so MainActivity is built with
        // whatever the splash put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.l_loutmyprofile).performClick();
        TextView deposit = main.findViewById(R.id.tv_deposite);
        // The deposit text holding 500 shows that the profile reply has reached the tab; views
        // read before that point would still be empty.
        assertTrue(idleMainLooperUntil(() -> deposit.isShown() && deposit.getText().toString().contains("500"), 15000));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalancesAndSavesTheChosenAvatarAndTeamName() throws Exception {
        MainActivity main = openProfileTab();
        // the total is the sum of the three balances the stand-in sent
        double sum = amount(main, R.id.tv_deposite) + amount(main, R.id.tv_withdraw) + amount(main, R.id.tv_cashbonus);
        assertTrue(amount(main, R.id.tv_deposite) == 500 && amount(main, R.id.tv_cashbonus) == 50);
        // The sum is taken once, before the wait, so the total has to catch up with the three
        // balances shown: with 500 deposited, 50 bonus and, say, 0 withdrawable, it must read 550.
        assertTrue(idleMainLooperUntil(() -> amount(main, R.id.tv_totalbalance) == sum, 5000));
        // stats: the seeded user joined 4 contests in 2 matches of 1 series
        assertEquals("4 2 1", text(main, R.id.tv_contest) + " " + text(main, R.id.tv_matches) + " " + text(main, R.id.tv_series));
        assertEquals("Demo Player", text(main, R.id.tv_username));

        // avatar: pick the third one in the dialog and save it
        main.findViewById(R.id.lout_image_pic).performClick();
        Dialog avatars = ShadowDialog.getLatestDialog();
        RecyclerView grid = avatars.findViewById(R.id.rc_avatar);
        // The grid fills only after the avatars arrive, so the test polls until at least three
        // rows exist before it clicks the third.
        assertTrue(idleMainLooperUntil(() -> grid.getChildCount() > 2, 5000));
        // The URL comes from the fragment's static avatarList at index 2; it matches grid child 2
        // only while the grid shows its items from the first one, unscrolled.
        String chosen = MyProfileFragment.avatarList.get(2).getProfileImage();
        grid.getChildAt(2).findViewById(R.id.iv_image).performClick();
        // Clicking an image already stores it through AppUtils, before Save is pressed.
        assertTrue(idleMainLooperUntil(() -> chosen.equals(AppUtils.getProfilePic(main)), 5000));
        avatars.findViewById(R.id.btn_save).performClick();
        assertTrue(idleMainLooperUntil(() -> dialogMessage().contains("picture was saved"), 15000));
        assertTrue(main.findViewById(R.id.iv_profile_pic).isShown());
        // Closes the confirmation with its ok button before the team-name steps begin.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();

        // team name: the stand-in refuses a short one, then takes the corrected one
        main.findViewById(R.id.loutUserName).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edtName)).setText("XI");
        nameDialog.findViewById(R.id.btn_save).performClick();
        // "XI" has two characters, so the save is refused with the 4 to 20 letters message.
        assertTrue(idleMainLooperUntil(() -> dialogMessage().contains("4 to 20 letters"), 15000));
        // Only the message is closed; nameDialog stays open, so the same EditText takes the
        // corrected name.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        ((EditText) nameDialog.findViewById(R.id.edtName)).setText("Demo_XI");
        nameDialog.findViewById(R.id.btn_save).performClick();
        assertTrue(idleMainLooperUntil(() -> text(main, R.id.tv_username).equals("Demo_XI"), 15000));
        // Once a team name is saved, the edit icon beside it is expected to be hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iveditname).getVisibility());

        // both are kept: a new start of the tab shows them again
        MainActivity again = openProfileTab();
        assertTrue(idleMainLooperUntil(() -> text(again, R.id.tv_username).equals("Demo_XI"), 15000));
        // The picture read in the new MainActivity must equal the URL chosen earlier.
        assertEquals(chosen, AppUtils.getProfilePic(again));
    }

    private static double amount(MainActivity main, int id) {
        // Keeps only digits and dots, so "₹1,250.50" becomes "1250.50", which parses to 1250.5; a
        // view with no digits gives -1 instead of throwing, so the polls keep waiting.
        String digits = text(main, id).replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? -1 : Double.parseDouble(digits);
    }
}
