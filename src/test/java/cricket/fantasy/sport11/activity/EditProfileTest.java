/*
 * Robolectric tests of the profile edit screen, ViewProfileActivity, for the seeded user. open
 * builds the screen and waits until the server's profile has filled the form. The first test edits
 * each field, saves, and reopens a fresh instance to check that the values were stored. The second
 * checks the local gender check and then a server refusal of a five-digit pincode. pickDate,
 * pickState, snackbar and dialogMessage are static so that other tests can drive the same dialogs
 * and read the same feedback.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

/** Edit profile (ViewProfileActivity, opened from the profile tab with no extras) for the seeded user 9876543210. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * logIn runs before each test so the screen loads user 1's profile.
     */
    @Before
    public void logIn() throws Exception {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
    }

    private ViewProfileActivity open() throws Exception {
        ViewProfileActivity a = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        // The wait needs both the main layout shown and a non-empty name field, meaning the
        // profile reply has been applied. It waits up to 15 seconds.
        assertTrue(idleMainLooperUntil(() -> a.findViewById(R.id.lout_rmain).isShown() && field(a, R.id.edt_name).length() > 0, 15000));
        return a;
    }

    @Test
    public void savesTheDetailsAndShowsThemOnReopening() throws Exception {
        ViewProfileActivity a = open();
        assertEquals("Demo Player", field(a, R.id.edt_name));
        assertEquals("9876543210", field(a, R.id.edt_number));
        set(a, R.id.edt_name, "Demo Kumar");
        a.findViewById(R.id.radioFemale).performClick();

        // under 18 is refused: the date picker ends 18 years and a day ago
        Calendar latest = Calendar.getInstance();
        // The latest allowed birth date is today minus 18 years and 1 day. Only the yyyy-MM-dd day
        // is compared, so time-of-day differences from the picker's max date do not matter.
        latest.add(Calendar.YEAR, -18);
        latest.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // DatePicker months are zero-based, so month 4 is May and the field shows 1990-05-17.
        assertEquals(day.format(latest.getTime()), day.format(pickDate(a.findViewById(R.id.edt_dateofbirth), 1990, 4, 17)));
        assertEquals("1990-05-17", field(a, R.id.edt_dateofbirth));

        set(a, R.id.edt_address, "12 Beach Road");
        set(a, R.id.edt_city, "Panaji");
        pickState(a.findViewById(R.id.edt_state), "Goa");
        set(a, R.id.edt_pincode, "403001");
        a.findViewById(R.id.btn_update).performClick();
        // Saving goes to the server, so the test waits for the snackbar containing "profile was
        // saved".
        assertTrue(idleMainLooperUntil(() -> snackbar(a).contains("profile was saved"), 15000));

        // A second, new activity instance must show every value, which proves the values came back
        // from the server rather than from the old views.
        ViewProfileActivity again = open();
        assertEquals("Demo Kumar", field(again, R.id.edt_name));
        assertTrue(((RadioButton) again.findViewById(R.id.radioFemale)).isChecked());
        assertEquals("1990-05-17", field(again, R.id.edt_dateofbirth));
        assertEquals("12 Beach Road", field(again, R.id.edt_address));
        assertEquals("Panaji", field(again, R.id.edt_city));
        assertEquals("Goa", field(again, R.id.edt_state));
        assertEquals("403001", field(again, R.id.edt_pincode));
    }

    @Test
    public void asksForTheGenderAndShowsTheServersRefusal() throws Exception {
        ViewProfileActivity a = open();
        a.findViewById(R.id.btn_update).performClick();
        // Without a gender choice the update is refused at once. The snackbar is read with no
        // waiting.
        assertEquals("Please select your gender", snackbar(a));

        a.findViewById(R.id.radioMale).performClick();
        pickDate(a.findViewById(R.id.edt_dateofbirth), 1990, 4, 17);
        set(a, R.id.edt_address, "12 Beach Road");
        set(a, R.id.edt_city, "Panaji");
        pickState(a.findViewById(R.id.edt_state), "Goa");
        set(a, R.id.edt_pincode, "40300");
        a.findViewById(R.id.btn_update).performClick();
        assertTrue(idleMainLooperUntil(() -> dialogMessage().contains("6 digit pincode"), 15000));
    }

    /** Picks a date in the picker the field opens, and gives the picker's latest date. */
    static Date pickDate(View field, int year, int month, int day) {
        // The field's tap opens a DatePickerDialog, taken as the latest dialog. The date is set,
        // then the positive button is pressed, and the looper is idled so the chosen date reaches
        // the field. The picker's max date is returned for the caller to check.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new Date(picker.getDatePicker().getMaxDate());
    }

    /** Opens the state list (from the stand-in) that the field asks for and taps the named state. */
    static void pickState(View field, String name) throws Exception {
        // Waits for the static AppUtils.categoryDialog and then for its list rows. Every laid-out
        // row whose state_name equals the name is tapped. If none matches, the final assertion on
        // the field text fails.
        field.performClick();
        assertTrue(idleMainLooperUntil(() -> AppUtils.categoryDialog != null && AppUtils.categoryDialog.isShowing(), 15000));
        RecyclerView list = AppUtils.categoryDialog.findViewById(R.id.rc_statelist);
        assertTrue(idleMainLooperUntil(() -> list.getChildCount() > 0, 5000));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.state_name)).getText().toString().equals(name)) row.performClick();
        }
        assertEquals(name, ((TextView) field).getText().toString());
    }

    /**
     * Reads an EditText's current text as a String.
     */
    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Same lookup as ContestJoinTest.shownMessage: the CookieBar view found by tag, or "" when
     * none is present.
     */
    static String snackbar(Activity a) {
        View bar = a.getWindow().getDecorView().findViewWithTag(org.aviran.cookiebar2.CookieBar.class);
        return bar == null ? "" : ((TextView) bar).getText().toString();
    }

    /** The message of the alert on screen (AppUtils.showAlertDialog), or "". */
    public static String dialogMessage() {
        // Returns "" when there is no dialog, when the latest one is not showing, or when it has
        // no txtMessage view.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.txtMessage);
        return message == null ? "" : message.getText().toString();
    }
}
