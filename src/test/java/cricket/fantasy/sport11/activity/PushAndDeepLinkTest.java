/*
 * Robolectric tests of the ways the app is entered from outside: push messages handled by
 * MyFirebaseMessagingService, taps on tray notifications, web and app links, and referral links.
 * splash() runs SplashScreenActivity on a launch intent and returns the screen it starts. home()
 * builds that screen as MainActivity and returns whatever it opens once it has loaded, which is
 * where a pending redirect from a push or link takes effect. A link seen once is not handled again
 * on a later home load.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.util.MyFirebaseMessagingService;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PushAndDeepLinkTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Starts the app from the splash with the given intent and returns the next screen it opens. */
    static Intent splash(Intent launch) throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Waits for the splash to start its next screen. The intent stays queued until it is taken
        // on the next line.
        assertTrue(idleMainLooperUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens home for a logged-in user and returns the screen the app opens once home has loaded. */
    static Intent home(Intent main) throws Exception {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Fails if home starts nothing within 15000, so the helper suits only launches that carry
        // a redirect.
        assertTrue(idleMainLooperUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 15000));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pushWithImageBecomesANotificationWhoseTapOpensTheOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.setUserId(app, "1");
        // These are the data keys of the push. Push_Id also becomes the notification id, which is
        // why the test looks for notification 7.
        Bundle data = new Bundle();
        data.putString("Push_Id", "7");
        data.putString("Title", "Welcome bonus");
        data.putString("Description", "50% extra bonus on your first deposit");
        // The image is served by the test backend, so the download succeeds and the notification
        // gets a picture.
        data.putString("Image_Url", backend.server.baseUrl() + "images/offer-welcome.png");
        data.putString("Is_Redirect", "1");
        data.putString("Redirect_Screen", "10");
        data.putString("Offer_Master_Id", "1");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message is handed straight to the created service, as Firebase would do on delivery.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(idleMainLooperUntil(() -> shadowOf(manager).getNotification(7) != null, 15000));
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Welcome bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        // A picture in the extras shows the image was downloaded and attached.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // The notification's PendingIntent stores the intent it will send. Its target is the
        // splash, so the tap goes through normal start-up.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        // Redirect_Screen 10 with Offer_Master_Id "1" ends on the offer details for offer 1.
        Intent offer = home(splash(tap));
        assertEquals(OfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("1", offer.getStringExtra("Offer_Master_Id"));
    }

    @Test
    public void pushWhoseImageCannotBeFetchedStillNotifiesWithText() throws Exception {
        int closedPort;
        // Binding port 0 takes a free loopback port. The try-with-resources closes the socket
        // again, so the image URL points at a port nothing listens on and the download fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Bundle data = new Bundle();
        data.putString("Push_Id", "8");
        data.putString("Title", "Match reminder");
        data.putString("Description", "The match starts in an hour.");
        data.putString("Image_Url", "http://127.0.0.1:" + closedPort + "/images/match.png");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(idleMainLooperUntil(() -> shadowOf(manager).getNotification(8) != null, 15000));
        Notification notification = shadowOf(manager).getNotification(8);
        assertEquals("Match reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification still appears with its text, but without a picture.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // The tap intent carries the message under the "bundle" extra, whose text includes the
        // title.
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("bundle").contains("Match reminder"));
    }

    @Test
    public void trayPushTapOpensItsMatchOnceHomeHasLoaded() throws Exception {
        // a message the system tray showed hands its data to the splash as extras
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        // Redirect_Screen 3 with Match_Master_Id "2" ends on the lobby of match 2.
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("nTypeID", "3").putExtra("Is_Redirect", "1").putExtra("Redirect_Screen", "3")
                .putExtra("Match_Master_Id", "2");
        Intent lobby = home(splash(tap));
        assertEquals(ContestListActivity.class.getName(), lobby.getComponent().getClassName());
        assertEquals("2", lobby.getStringExtra("MatchId"));
    }

    @Test
    public void trayPushAboutAnOrderOpensItsResultThatBackLeaves() throws Exception {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        // The order is created through the backend first, so the pushed order id is one the result
        // screen can load.
        String orderId = backend.post("method", "add_cash", "user_id", "1", "order_amount", "100").get("order_id").getAsString();
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("nTypeID", "19").putExtra("Is_Redirect", "1").putExtra("Redirect_Screen", "19")
                .putExtra("order_Id", orderId);
        Intent result = home(splash(tap));
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        OrderResultActivity order = Robolectric.buildActivity(OrderResultActivity.class, result).setup().get();
        TextView orderNo = order.findViewById(R.id.textorderNo);
        assertTrue(idleMainLooperUntil(() -> orderNo.getText().length() > 0, 15000));
        // Back from the order result closes that screen.
        order.onBackPressed();
        assertTrue(order.isFinishing());
    }

    @Test
    public void webLinkToAContestOpensJoinWithContestCodeOnce() throws Exception {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        // The link's custom_object is URL-encoded JSON that names a screen and a contest code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.server.baseUrl() + "c?custom_object="
                + Uri.encode("{\"screen_no\":\"11\",\"contest_code\":\"C1002Y\"}")));
        Intent main = splash(link);
        Intent join = home(main);
        assertEquals(JoinWithContestCodeActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("C1002Y", join.getStringExtra("code"));

        // a later home load finds the link handled: its fixtures fill and nothing opens
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView fixtures = again.findViewById(R.id.rclistmatch);
        assertTrue(idleMainLooperUntil(() -> fixtures.getChildCount() == 2, 15000));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void appLinkWithAContestCodeOpensJoinWithContestCode() throws Exception {
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        // An app link carries the contest code in reffer_table, and the join screen fills its
        // invite field with it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.server.baseUrl() + "sport11/App?reffer_table=C1001X"));
        Intent join = home(splash(link));
        assertEquals(JoinWithContestCodeActivity.class.getName(), join.getComponent().getClassName());
        JoinWithContestCodeActivity screen = Robolectric.buildActivity(JoinWithContestCodeActivity.class, join).setup().get();
        assertEquals("C1001X", ((EditText) screen.findViewById(R.id.edt_inviteCode)).getText().toString());
    }

    @Test
    public void referralLinkCodeIsFilledInAtSignUp() throws Exception {
        // With no stored user the splash goes to login. A sign-up screen built afterwards fills in
        // the code from the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.server.baseUrl() + "r?custom_object="
                + Uri.encode("{\"refreal\":\"DEMO12\"}")));
        Intent login = splash(link);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class, new Intent()).setup().get();
        assertEquals("DEMO12", ((EditText) signUp.findViewById(R.id.edt_referal_code)).getText().toString());
    }
}
