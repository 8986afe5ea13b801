/*
 * Robolectric tests of the contest invite screen and the QR code scanner. myInvite logs user 1 in
 * and chains ContestJoinTest.saveTeam and joinAndInvite, so each test starts from a real entry in
 * contest 1004 with its referral code, sharing link and sharing message. qrOf renders text as a QR
 * bitmap that is handed straight to the scanner view as a preview frame, so no camera is involved.
 * The first test checks the shown code, the QR image size and the share chooser. The second checks
 * that a non-invite QR shows a retry dialog, while the invite link opens the code-join screen.
 */
package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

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

/** Inviting friends to my contest (code, QR, share) and scanning a contest QR code. */
@RunWith(RobolectricTestRunner.class)
public class ContestInviteTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The application context, used both for the AppUtils preferences and for building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores user 1 as logged in, saves that user's first team and joins contest 1004 with it. The
     * reply carries Table_Referral_Code, Sharing_Link and Sharing_Message, plus the
     * User_Team_Join_Id that joinAndInvite adds.
     */
    private JsonObject myInvite() throws Exception {
        AppUtils.setUserId(context, "1");
        return ContestJoinTest.joinAndInvite(backend, "1", ContestJoinTest.saveTeam(backend, "1", 1));
    }

    /**
     * Encodes the text into a 240 by 240 BitMatrix and copies each cell into an ARGB bitmap, black
     * where set and white elsewhere. The bitmap takes the matrix's own width and height.
     */
    private static Bitmap qrOf(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void showsTheCodeAQrOfTheLinkAndShares() throws Exception {
        JsonObject invite = myInvite();
        // Only the join id is passed. The screen fetches the code and link itself, which is why
        // the next lines wait for the code text.
        ContestInviteActivity screen = Robolectric.buildActivity(ContestInviteActivity.class, new Intent(context, ContestInviteActivity.class)
                .putExtra("User_Team_Join_Id", invite.get("User_Team_Join_Id").getAsString())).setup().get();
        TextView code = screen.findViewById(R.id.tv_contestcode);
        assertTrue(idleMainLooperUntil(() -> code.getText().length() > 0, 10000));

        assertEquals(invite.get("Table_Referral_Code").getAsString(), code.getText().toString());
        // zxing encoded the link (an empty or missing link leaves no image); legacy graphics keep no pixels drawn on a Canvas
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageViewBitmap)).getDrawable()).getBitmap();
        // The QR bitmap is sized to the 150dp dimension in pixels. The int cast drops any fraction
        // of getDimension.
        assertEquals((int) screen.getResources().getDimension(R.dimen.size_150dp), qr.getWidth());

        // The more-share tap starts an ACTION_CHOOSER that wraps an ACTION_SEND intent. The
        // wrapped intent's text must equal the server's Sharing_Message and also contain the shown
        // code.
        screen.findViewById(R.id.rl_moreshare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(invite.get("Sharing_Message").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code.getText()));
    }

    @Test
    public void scanningAnInviteQrOpensTheCodeJoinElseOffersARetry() throws Exception {
        JsonObject invite = myInvite();
        // The backend's registration reply is stored through AppUtils.setDeviceResponse before the
        // scanner is built, so it is present from onCreate on.
        AppUtils.setDeviceResponse(context, backend.post("action", "registration").toString());
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class).setup().get();
        CodeScannerView camera = scanner.findViewById(R.id.scanner_view);

        // The decode result is delivered through the main looper, so the looper is idled before
        // the latest dialog is read.
        camera.onPreviewFrame(qrOf("https://example.com/not-an-invite"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        // The scan-again button must dismiss the retry dialog so the next frame can be scanned.
        retry.findViewById(R.id.btn_scanagain).performClick();
        assertTrue(!retry.isShowing());

        // The real Sharing_Link starts JoinWithContestCodeActivity with the referral code in the
        // "code" extra, and the scanner finishes itself.
        camera.onPreviewFrame(qrOf(invite.get("Sharing_Link").getAsString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent join = shadowOf(scanner).getNextStartedActivity();
        assertEquals(JoinWithContestCodeActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(invite.get("Table_Referral_Code").getAsString(), join.getStringExtra("code"));
        assertTrue(scanner.isFinishing());
    }
}
