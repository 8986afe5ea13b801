/*
 * Gives the app's package two signing certificates through Robolectric's package manager shadow.
 * It then checks that KeyHashHelper returns one hash for each, that the two hashes differ and that
 * each is 11 characters long.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyHashHelperTest {

    @Test
    public void givesAnElevenCharacterHashPerSigningCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        // a device's installed app is signed; Robolectric's is not until given a certificate
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082019a30820103a003020102"), new Signature("0a0b0c0d")};

        ArrayList<String> hashes = new KeyHashHelper(app).getKeyHashes();

        assertEquals(2, hashes.size());
        // Different certificates must give different hashes, so a helper that returned one fixed
        // value would fail here.
        assertFalse(hashes.get(0).equals(hashes.get(1)));
        for (String hash : hashes) {
            assertEquals(11, hash.length());
        }
    }
}
