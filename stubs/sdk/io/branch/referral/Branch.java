// Stand-in for io.branch.referral.Branch (Branch SDK: io.branch.sdk.android:library 2.19.5 is on
// Maven Central but needs firebase-appindexing and answers-shim, which are not, and reads each link's
// data from Branch's servers). Here a link carries its own data: initSession hands the listener the
// launch Uri's query parameters as the keys of a JSON object (a value that is itself JSON, such as
// custom_object={"refreal":"X"}, is kept as a nested object). No Uri gives an empty object.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Branch {

    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            if (data != null) {
                for (String key : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(key);
                    Object parsed = value;
                    if (value != null && (value.startsWith("{") || value.startsWith("["))) {
                        parsed = new JSONTokener(value).nextValue();
                    }
                    params.put(key, parsed);
                }
            }
        } catch (JSONException | UnsupportedOperationException e) {
            error = new BranchError("Bad link data in " + data + ": " + e.getMessage());
        }
        if (callback != null) {
            callback.onInitFinished(error == null ? params : null, error);
        }
        return error == null;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
