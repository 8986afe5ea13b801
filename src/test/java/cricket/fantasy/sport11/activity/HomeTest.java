/*
 * Drives the home screen on the JVM against the backend that BackendRule serves. startLoggedIn
 * stores user "1", runs SplashScreenActivity until it starts an activity, and builds MainActivity
 * from that intent; home then finds the HomeFragment by its tag. The first test checks the fixture
 * list and its countdown, the notification badge, that tapping a fixture opens AnimationActivity,
 * and that an offer banner leads through OfferDetailsActivity to the balance screen. The second
 * test publishes version 1.1 before start-up, so the home fragment shows its update dialog; OK
 * downloads an APK and starts the installer. Server seeding must come before startLoggedIn, since
 * start-up reads the server.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.home.HomeFragment;
import me.crosswall.lib.coverflow.core.PagerContainer;
import unnamed.AppUtils;
import unnamed.FragmentTags;

/**
 * Background replies only arrive while the main looper is idled, so every wait goes through
 * idleMainLooperUntil, polled up to the given limit (15000 or 5000).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own BackendRule and server.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The app's start for a stored session (seeded user 1): Splash registers the device and opens MainActivity. */
    static MainActivity startLoggedIn() throws Exception {
        // The id must be stored before Splash is built, because Splash picks its next screen at
        // start-up (LogoutTest shows an empty id leading to LoginActivity).
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built from Splash's own intent, so any extras Splash attached reach it.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    static HomeFragment home(MainActivity main) {
        // Gives null when no fragment was added under that tag; casting null does not throw.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(FragmentTags.homeFragmentTag);
    }

    @Test
    public void homeShowsFixturesOffersAndNotificationCountAndAnOfferRedirects() throws Exception {
        MainActivity main = startLoggedIn();
        RecyclerView fixtures = main.findViewById(R.id.rclistmatch);
        // the first fixture (HAW vs FAL) starts in 30 hours: its countdown runs
        assertTrue(idleMainLooperUntil(() -> fixtures.getChildCount() == 2
                && MatchLobbyTest.text(fixtures.getChildAt(0), R.id.texttimer).matches("(29|30)h : \\d\\dm : \\d\\ds"), 15000));
        // The wait needs both seeded fixtures bound before the first row is read. The timer
        // pattern accepts 29 or 30 hours, e.g. "29h : 59m : 58s" once a few seconds have passed.
        View first = fixtures.getChildAt(0);
        assertEquals("HAW", MatchLobbyTest.text(first, R.id.textteam1name));
        assertEquals("FAL", MatchLobbyTest.text(first, R.id.textteam2name));
        // user 1 has unread notifications (wins in the completed match)
        assertTrue(Integer.parseInt(main.notificationCount.getText().toString()) > 0);
        assertEquals(View.VISIBLE, main.notificationCount.getVisibility());
        // No newer version is published in this test, so no update dialog was created.
        assertNull(home(main).updateDialog);

        first.performClick();
        Intent lobby = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), lobby.getComponent().getClassName());
        // The extras come from the tapped row: MatchId "1" and Teamname built as team1 + " vs " +
        // team2, i.e. "HAW vs FAL".
        assertEquals("1", lobby.getStringExtra("MatchId"));
        assertEquals("HAW vs FAL", lobby.getStringExtra("Teamname"));

        // The offer carousel sits inside a PagerContainer; its inner ViewPager is taken out to
        // count the pages and reach the banners.
        ViewPager offers = ((PagerContainer) main.findViewById(R.id.pager_container)).getViewPager();
        assertEquals(2, offers.getAdapter().getCount());
        // Banner pages are inflated after layout, so this waits until at least one imgBanner
        // exists before clicking it.
        assertTrue(idleMainLooperUntil(() -> offers.findViewById(R.id.imgBanner) != null, 5000));
        offers.getChildAt(0).findViewById(R.id.imgBanner).performClick();
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), offer.getComponent().getClassName());

        // Building the activity from the captured intent carries the offer's extras into it.
        OfferDetailsActivity details = Robolectric.buildActivity(OfferDetailsActivity.class, offer).setup().get();
        TextView button = details.findViewById(R.id.btnSubmit);
        // The button stays hidden until the offer details are loaded.
        assertTrue(idleMainLooperUntil(() -> button.getVisibility() == View.VISIBLE, 15000));
        assertEquals("Add cash", button.getText().toString());
        assertEquals("50% extra bonus on your first deposit", ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
        button.performClick();
        assertEquals(BalanceAndTransactionInfoActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Tapping "Add cash" both opens the balance screen and finishes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedAndInstalled() throws Exception {
        // Published before start-up because the dialog is checked right after startLoggedIn
        // returns.
        backend.server.publishVersion("1.1");
        // Both storage permissions are granted before start, so the app finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startLoggedIn();
        HomeFragment home = home(main);
        assertTrue(home.updateDialog.isShowing());
        // Only a substring of the update text is matched.
        assertTrue(((TextView) home.updateDialog.findViewById(R.id.tv_webUpdateContent)).getText().toString().contains("contest lobby"));

        home.updateDialog.findViewById(R.id.btn_ok).performClick();
        // The installer intent is started only once the download has finished, hence the wait.
        assertTrue(idleMainLooperUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // kept in the app's own files, where no other app can swap it before the install
        File[] apks = new File(main.getFilesDir(), "sport11").listFiles();
        // Exactly one file must be in the folder; a second download would fail here.
        assertEquals(1, apks.length);
        // An APK is a zip; its version.txt must read "sport11 1.1", matching the published
        // version. try-with-resources closes the zip.
        try (ZipFile apk = new ZipFile(apks[0])) {
            assertEquals("sport11 1.1", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
