/*
 * Derives short hash strings from the app's own signing certificates. getKeyHashes looks up this
 * package's signatures and passes each one to hashKey. hashKey hashes the text "packageName
 * signature" with SHA-256 and keeps an 11-character Base64 prefix, so the list holds one string
 * per signature.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class KeyHashHelper extends ContextWrapper {

    private static Context appContext;

    public KeyHashHelper(Context base) {
        super(base);
        appContext = base;
    }

    /**
     * The name and signature are joined by a single space, so both must match exactly to reproduce
     * a hash. Length trace: the first 9 of the 32 digest bytes encode to exactly 12 Base64
     * characters without padding, and the substring keeps the first 11. Returns null only when
     * SHA-256 is unavailable.
     */
    private static String hashKey(String packageName, String s) {
        String str = packageName + " " + s;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-256");
            messagedigest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] byteData = messagedigest.digest();
            byte[] byteCodes = Arrays.copyOfRange(byteData, 0, 9);
            String hash = Base64.encodeToString(byteCodes, Base64.NO_PADDING | Base64.NO_WRAP);
            return hash.substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<String> getKeyHashes() {
        ArrayList<String> keys = new ArrayList<>();
        try {
            String packageName = getPackageName();
            // GET_SIGNATURES makes packageInfo.signatures available. If the package is not found,
            // the exception is printed and the list comes back empty.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signatures : packageInfo.signatures) {
                String hash = hashKey(packageName, signatures.toCharsString());
                if (hash != null)
                    keys.add(String.format("%s", hash));
            }
        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
        }
        return keys;
    }

}
