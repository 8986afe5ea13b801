/*
 * Checks the informational screens: the More tab's web pages, terms, coupons, help, how-to-play
 * and verification. open builds an activity through setup and idles the looper briefly;
 * fromManifest builds an explicit intent and asserts the manifest declares it; rowTitle reads the
 * title of one laid-out list row. The first test clicks six More rows in order and checks each
 * WebViewActivity URL, then opens the last one. The second test first runs the splash helper so
 * the stored device reply exists, then walks the screens one by one. Each screen's content is
 * checked after its data has arrived.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.PushAndDeepLinkTest.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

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
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.util.Pinview;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Generic so callers get the concrete activity type without a cast. The 50 ms idle only runs
     * work posted shortly after setup; longer delays, like the verification timer, need extra
     * idling.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** A screen no other screen opens is reached through its manifest entry. */
    static Intent fromManifest(Class<?> screen) {
        // An explicit intent by class name, so a screen with no in-app opener can still be
        // started.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        // resolveActivity gives null when the manifest does not declare the screen, so the failure
        // shows up here rather than during setup.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    static String rowTitle(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this is
        // only used for position 0.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void moreOpensEachPageOfTheDeviceReply() throws Exception {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        // The intent comes from the splash helper, which runs the start-up that stores the device
        // reply these page links come from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splash(new Intent(Intent.ACTION_MAIN))).setup().get();
        // Opens the More tab, which holds the six rows clicked below.
        main.findViewById(R.id.l_loutmore).performClick();
        String base = backend.server.baseUrl() + "page/";
        // rows and pages are parallel arrays: rows[i] must open pages[i]. For example, i = 0
        // clicks fantacypoin and expects base + "fantasy_points". Reordering one array means
        // reordering the other.
        int[] rows = {R.id.fantacypoin, R.id.loutcontct_us, R.id.louthowtoplay, R.id.louthelpdesk, R.id.workwithus, R.id.aboutus};
        String[] pages = {"fantasy_points", "contact_us", "how_to_play", "help_desk", "work_with_us", "about_us"};
        // Keeps the last intent (about_us) for opening after the loop.
        Intent page = null;
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent, so each iteration sees only the one its
            // own click started.
            page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(base + pages[i], page.getStringExtra("weburl"));
        }
        WebViewActivity about = open(WebViewActivity.class, page);
        WebView web = about.findViewById(R.id.webView);
        assertEquals(base + "about_us", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView records the URL but renders nothing, so the finish callback is called
        // directly; the page layout becomes visible only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "about_us");
        assertEquals(View.VISIBLE, about.findViewById(R.id.lout_webview).getVisibility());
    }

    @Test
    public void termsCouponsHelpHowToPlayAndVerificationShowTheirContent() throws Exception {
        splash(new Intent(Intent.ACTION_MAIN)); // stores the device reply (links, terms, how-to-play pages)

        // The sign-up screen gets an empty intent; only its terms link and its role as a Context
        // are used.
        RegistrationActivity signUp = open(RegistrationActivity.class, new Intent());
        signUp.findViewById(R.id.tv_terms_and_con).performClick();
        TermsandConditionActivity terms = open(TermsandConditionActivity.class, shadowOf(signUp).getNextStartedActivity());
        // The terms screen uses the id webview, not webView as in WebViewActivity.
        assertEquals(backend.server.baseUrl() + "page/terms", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());

        // a redirect of type 17 (notification or push) opens the coupons
        new AppUtils().navigateByCategory(signUp, new Gson().fromJson("{\"Redirect_Screen\":\"17\"}", CategoryModel.class));
        // navigateByCategory started CouponsActivity from signUp, so the intent is taken from
        // signUp's shadow.
        CouponsActivity coupons = open(CouponsActivity.class, shadowOf(signUp).getNextStartedActivity());
        assertEquals(7, ((TabLayout) coupons.findViewById(R.id.tabs)).getTabCount());
        RecyclerView couponRows = coupons.findViewById(R.id.rc_coupon);
        assertEquals(3, couponRows.getAdapter().getItemCount());

        MyCouponsActivity myCoupons = open(MyCouponsActivity.class, fromManifest(MyCouponsActivity.class));
        // My coupons are views inflated into a LinearLayout rather than a list, so rows are
        // counted as children.
        assertEquals(2, ((LinearLayout) myCoupons.findViewById(R.id.lout_inflater_transaction)).getChildCount());

        HelpActivity help = open(HelpActivity.class, fromManifest(HelpActivity.class));
        RecyclerView helpRows = help.findViewById(R.id.rv_help);
        assertEquals(10, helpRows.getAdapter().getItemCount());
        assertEquals("DEPOSITS", rowTitle(helpRows, 0));

        HowToPlayActivity howToPlay = open(HowToPlayActivity.class, fromManifest(HowToPlayActivity.class));
        RecyclerView topics = howToPlay.findViewById(R.id.rv_howtoplay);
        assertEquals("INTRODUCTION", rowTitle(topics, 0));
        View first = topics.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the arrow expands the row and loads its WebView with the fantasy_points page.
        first.findViewById(R.id.iv_arrow).performClick();
        assertEquals(backend.server.baseUrl() + "page/fantasy_points", shadowOf((WebView) first.findViewById(R.id.webview)).getLastLoadedUrl());

        VerificationActivity verification = open(VerificationActivity.class, fromManifest(VerificationActivity.class));
        // The screen starts a countdown; idling two seconds lets it tick so the timer text ends in
        // "sec".
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((TextView) verification.findViewById(R.id.tv_timer)).getText().toString().endsWith("sec"));
        ((Pinview) verification.findViewById(R.id.pinview)).setValue("123456");
        // Submitting a full six-digit code opens ChangePasswordActivity.
        verification.findViewById(R.id.btn_submit).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
    }
}
