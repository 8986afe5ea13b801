/*
 * Robolectric tests of the refer-a-friend screen and the invited-friends list. signUpFriends()
 * registers friends with a referral code through the backend, and NotificationInboxTest uses it
 * too. The first test, with 11 friends, covers the code, the counts, the image share and paging
 * through the friend list. The second, for a user with no friends, covers the closed list, a
 * denied storage permission and the empty friend screen.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ReferFriendsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Signs friends up with a referral code through the backend's sign-up and OTP steps. */
    static void signUpFriends(BackendRule backend, String code, int count) throws Exception {
        // Each friend is registered in two posts. The first asks for an OTP, and the second sends
        // the number's last OTP and must answer "success". Mobiles count up from "7000000010", so
        // for 11 friends the last is "7000000020".
        for (int i = 0; i < count; i++) {
            String mobile = "70000000" + (10 + i);
            String email = "f" + i + "@example.com", name = "Friend " + i;
            backend.post("action", "register", "mobile", mobile, "email", email, "username", name, "password", "secret12", "referral_code", code);
            assertEquals("success", backend.post("action", "register", "mobile", mobile, "email", email, "username", name, "password", "secret12",
                    "referral_code", code, "otp", backend.server.lastOtp(mobile)).get("status").getAsString());
        }
    }

    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Builds the activity with setup() and returns it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void referScreenSharesTheImageAndOpensInvitedFriendsPageByPage() throws Exception {
        signUpFriends(backend, "DEMO12", 11);
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.setUserId(app, "1");
        // Storage permissions are granted up front, so the share goes straight to saving and
        // sending the image instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReferFriendsActivity refer = open(ReferFriendsActivity.class, new Intent());
        TextView code = refer.findViewById(R.id.textReferalCode);
        assertTrue(idleMainLooperUntil(() -> code.getText().length() > 0, 15000));
        assertEquals("DEMO12", code.getText().toString());
        assertEquals("11 Friends Joined!", ((TextView) refer.findViewById(R.id.textFriendCount)).getText().toString());
        assertEquals("Earn 25 bonus for every friend who joins.", ((TextView) refer.findViewById(R.id.textRefer)).getText().toString());

        // ImageShareTask downloads the share image from the backend, then opens the chooser with it and the message
        refer.findViewById(R.id.loutMoreOption).performClick();
        assertTrue(idleMainLooperUntil(() -> shadowOf(refer).peekNextStartedActivity() != null, 15000));
        // The started intent is a chooser, and the send intent is wrapped inside its EXTRA_INTENT.
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("DEMO12"));
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme()); // a file: stream fails to leave the app
        // The image is saved under external storage before it is shared.
        File image = new File(Environment.getExternalStorageDirectory(), "sport11/refer-share.png.png");
        assertTrue(image.length() > 0);

        refer.findViewById(R.id.loutFriendCount).performClick();
        InvitedFriendsActivity invited = open(InvitedFriendsActivity.class, shadowOf(refer).getNextStartedActivity());
        RecyclerView list = invited.findViewById(R.id.rc_friends);
        // The first page holds 10 friends, and binding the last row brings the 11th.
        assertTrue(idleMainLooperUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 15000));
        list.scrollToPosition(9); // binding the last row asks for the next page
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(idleMainLooperUntil(() -> list.getAdapter().getItemCount() == 11, 15000));
        assertEquals("11 FRIENDS JOINED!", ((TextView) invited.findViewById(R.id.tv_totalfrindscount)).getText().toString());
        // 11 friends at 25 bonus each, as the refer text states, gives 275.
        assertEquals("275", ((TextView) invited.findViewById(R.id.tv_totalamountfrinds)).getText().toString());
    }

    @Test
    public void withoutFriendsTheListStaysClosedAndADeniedPermissionSharesNothing() throws Exception {
        // User 2 has no referred friends.
        AppUtils.setUserId(RuntimeEnvironment.getApplication(), "2");
        ReferFriendsActivity refer = open(ReferFriendsActivity.class, new Intent());
        TextView count = refer.findViewById(R.id.textFriendCount);
        assertTrue(idleMainLooperUntil(() -> count.getText().length() > 0, 15000));
        assertEquals("0 Friends Joined!", count.getText().toString());
        // With no friends the arrow is hidden and tapping the count starts nothing.
        assertEquals(View.GONE, refer.findViewById(R.id.iv_arrow).getVisibility());
        refer.findViewById(R.id.loutFriendCount).performClick();
        assertNull(shadowOf(refer).getNextStartedActivity());

        refer.findViewById(R.id.loutMoreOption).performClick();
        // Without granted permissions the share tap first asks for them, which Robolectric records
        // as a started request-permissions intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(refer).getNextStartedActivity().getAction());
        String[] asked = shadowOf(refer).getLastRequestedPermission().requestedPermissions;
        // The denial is fed back with request code 74 and the permissions that were asked for. The
        // app then shows its message dialog and starts nothing.
        refer.onRequestPermissionsResult(74, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denide", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        assertNull(shadowOf(refer).getNextStartedActivity());

        // The friend screen opened directly for user 2 shows the empty message and hides the
        // invite button.
        InvitedFriendsActivity invited = open(InvitedFriendsActivity.class, new Intent());
        TextView message = invited.findViewById(R.id.tv_nodatamessage);
        assertTrue(idleMainLooperUntil(() -> message.getVisibility() == View.VISIBLE, 15000));
        assertEquals("No friend has joined with your code yet.", message.getText().toString());
        assertEquals(View.GONE, invited.findViewById(R.id.btnInvitedfriends).getVisibility());
    }
}
