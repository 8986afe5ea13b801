/*
 * Splash screen that records launch data and then starts device registration. onCreate resets the
 * startup flags in AppConstants and stores push-notification data, any deep-link URI and the app
 * version through AppUtils. It then either sends a registration request at once or first fetches a
 * Firebase token when none is stored. sendRequest always hands its request to the splash instance
 * held in the static field, so it does nothing once that instance is gone. onStart separately
 * reads Branch link parameters into stored referral and web-link data. Without a network,
 * showMessageDialog offers a retry that repeats the token-and-register path.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.WebDeeplinkModel;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

import unnamed.RegistrationRequestHandler;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Most recently created splash screen. It is set in onCreate, cleared in onDestroy, and read
     * by sendRequest to decide whether a request can be sent.
     */
    public static SplashScreenActivity instance;
    /**
     * Used for the network error title; the message half is read statically from AppConstants.
     */
    private static AppConstants constants = new AppConstants();
    /**
     * Version name read from the package manager in onCreate; it stays empty if the lookup throws.
     */
    private String appVersion = "";

    /**
     * Builds a RequestModel filled with device details from the given context and passes it to a
     * RegistrationRequestHandler. The handler receives the live splash instance, not the context
     * argument; the context only supplies device details.
     */
    public static void sendRequest(Context context) {
        RequestModel request = new RequestModel();
        AppUtils.populateDeviceInfo(context, request);

        // Reading the static field once into a local keeps the null check and the use on the same
        // object, even if onDestroy clears the field in between.
        SplashScreenActivity current = instance;
        if (current == null) {
            return;
        }
        new RegistrationRequestHandler(current, request);
    }

    /**
     * Shows a non-cancelable, untitled dialog that offers a retry of registration. Nothing happens
     * when the activity is null, and the dialog is not shown if the activity is already finishing.
     */
    public static void showMessageDialog(final Activity activity, String title, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background, only the inflated layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.notify_msg_dialog);
            dialog.setCancelable(false);

            TextView btnOk = (TextView) dialog.findViewById(R.id.btnok);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btncancel);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.txtTitle);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.txtMessage);

            View view = (View) dialog.findViewById(R.id.view);
            btnOk.setText(activity.getResources().getString(R.string.ok));

            tvTitle.setText(title);
            // This second setText overrides the earlier one, so the button reads as the retry
            // string.
            btnOk.setText(activity.getResources().getString(R.string.retry));
            tvMessage.setText(message);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing is skipped on a finishing activity.
                    if (dialog != null) {
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                    // Retry follows the same choice as onCreate: a stored, non-blank FCM id means
                    // register at once; otherwise a token is fetched first.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        if (AppUtils.getFcmRegId(activity).trim().length() > 0) {
                            sendRequest(activity);
                        } else {
                            // Before a new token is requested, the current instance ID is deleted.
                            // A failure there is only logged, and the token fetch still runs.
                            try {
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(
                                    new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(InstanceIdResult instanceIdResult) {
                                            // The token is kept both in the static
                                            // AppConstants.fcmToken and in stored preferences, so
                                            // the next launch can take the direct registration
                                            // path.
                                            AppConstants.fcmToken = instanceIdResult.getToken();
                                            AppUtils.setFcmRegId(activity, AppConstants.fcmToken);
                                            sendRequest(activity);
                                        }
                                    });

                        }
                    } else {
                        // Still offline: a fresh dialog is shown, so each retry without a network
                        // yields another dialog.
                        showMessageDialog(activity, constants.networkErrorTitle, AppConstants.networkErrorMessage);
                    }


                }
            });
            int containerWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // Dialog width is 93% of the display width, truncated. For example, 1080 px gives 1080
            // - 75.6 = 1004.4, which becomes 1004.
            layoutParams.width = (int) (containerWidth - 0.07 * containerWidth);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(layoutParams);

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        AppUtils.trackScreen(SplashScreenActivity.this, SplashScreenActivity.class.getSimpleName());
        // Startup state is reset on each creation, before any request is sent.
        AppConstants.isStartupDone = false;
        AppConstants.isFirstRun = true;
        AppConstants.startupMessage = "";
        // Set before any path below can call sendRequest, which returns early while this field is
        // null.
        instance = this;
        AppUtils.setAppVersion(SplashScreenActivity.this, AppUtils.getVersionName(SplashScreenActivity.this));

        try {
            // A "bundle" string extra is stored as notification data and marks the launch as
            // coming from a push. With no extras at all, getExtras() returns null, the call
            // throws, and the catch clears that mark.
            if (getIntent().getExtras().getString("bundle") != null) {
                AppUtils.setNData(SplashScreenActivity.this, getIntent().getExtras().getString("bundle"));
                AppUtils.setIsFrom(SplashScreenActivity.this, true);
            } else {
                // Otherwise, an nTypeID extra means the individual notification fields are packed
                // into JSON by sendPushData.
                if (getIntent().getExtras().get("nTypeID") != null) {
                    sendPushData(getIntent().getExtras());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.setIsFrom(SplashScreenActivity.this, false);
        }


        try {
            Uri uri = getIntent().getData();
            // The launch URI is saved as a string, or as an empty string when there is none, so
            // app-link data from an earlier launch is overwritten.
            if (uri != null) {
                AppUtils.setApplinkData(SplashScreenActivity.this, uri.toString());

            } else {
                AppUtils.setApplinkData(SplashScreenActivity.this, "");
            }

        } catch (Exception e) {
            AppUtils.setApplinkData(SplashScreenActivity.this, "");
            e.printStackTrace();
        }


        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            appVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The stored version is rewritten only when it differs from the installed one.
        if (!AppUtils.getVersion(SplashScreenActivity.this).equals(appVersion)) {
            AppUtils.setVersion(SplashScreenActivity.this, appVersion);
        }


        if (AppUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            // A stored, non-blank FCM id lets registration start at once. It runs on a new thread,
            // and sendRequest reads the static instance from there.
            if (AppUtils.getFcmRegId(SplashScreenActivity.this).trim().length() > 0) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sendRequest(SplashScreenActivity.this);
                    }

                };

                Thread working_thread = new Thread(runnable);
                working_thread.start();
            } else {
                // Without a stored id, the Firebase token is fetched first and saved, and
                // registration is sent from the success callback. Only a success listener is
                // attached, so a failed fetch sends nothing.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(
                        new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                handleInstanceId((InstanceIdResult) o);
                            }

                            public void handleInstanceId(InstanceIdResult instanceIdResult) {
                                String regId = instanceIdResult.getToken();
                                AppUtils.setFcmRegId(SplashScreenActivity.this.getBaseContext(), regId);
                                sendRequest(SplashScreenActivity.this.getBaseContext());
                            }
                        });


            }
        } else {
            showMessageDialog(SplashScreenActivity.this, constants.networkErrorTitle, AppConstants.networkErrorMessage);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash_screen, menu);

        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Starts a Branch session for the current intent's URI. When it finishes without error,
        // Gson maps the referring parameters onto WebDeeplinkModel. On error nothing is stored, so
        // earlier values remain.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    WebDeeplinkModel webDeeplinkModel = (new Gson()).fromJson(referringParams.toString(), WebDeeplinkModel.class);
                    if (webDeeplinkModel.getData() != null) {
                        // A non-blank referral code is stored; a blank or missing one leaves the
                        // stored value untouched.
                        if (webDeeplinkModel.getData().getReferralCode() != null && webDeeplinkModel.getData().getReferralCode().trim().length() > 0) {
                            AppUtils.setRefreal(SplashScreenActivity.this, webDeeplinkModel.getData().getReferralCode());
                        }
                        // When a link target is present, the whole model is stored back as JSON;
                        // otherwise the web-link data is cleared.
                        if (webDeeplinkModel.getData().getLinkTarget() != null && webDeeplinkModel.getData().getLinkTarget().length() > 0) {
                            AppUtils.setWebLinkData(SplashScreenActivity.this, new Gson().toJson(webDeeplinkModel));
                        } else {
                            AppUtils.setWebLinkData(SplashScreenActivity.this, "");
                        }
                    } else {
                        AppUtils.setWebLinkData(SplashScreenActivity.this, "");
                    }

                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the intent makes later getIntent() calls, such as the one in onStart, see the
        // newest launch data.
        this.setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Only the instance that set the field clears it, so an older screen's teardown cannot
        // unregister a newer splash screen.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Copies thirteen push fields from the extras into one JSON string. It stores that string as
     * notification data and sets the push mark, the same pair of values the "bundle" path in
     * onCreate stores.
     */
    public void sendPushData(Bundle extras) {
        try {

            String push_Id = null, title = null, description = null, image_url = null, is_redirect = null, is_read = null, read_screen = null,
                    match_Master_Id = null, offer_Master_Id = null, link = null, order_Id = null, user_team_join_Id = null, group_Type = null;

            // Each value is cast to String. A non-string value throws ClassCastException, which
            // the outer handler catches, and nothing is stored.
            push_Id = (String) extras.get("Push_Id");
            title = (String) extras.get("Title");
            description = (String) extras.get("Description");
            image_url = (String) extras.get("Image_Url");
            is_redirect = (String) extras.get("Is_Redirect");
            is_read = (String) extras.get("Is_Read");
            read_screen = (String) extras.get("Redirect_Screen");
            match_Master_Id = (String) extras.get("Match_Master_Id");
            offer_Master_Id = (String) extras.get("Offer_Master_Id");
            link = (String) extras.get("Link");
            order_Id = (String) extras.get("order_Id");
            user_team_join_Id = (String) extras.get("User_Team_Join_Id");
            group_Type = (String) extras.get("Group_Type");
            try {
                JSONObject jsonObject = new JSONObject();
                if (push_Id != null) {
                    jsonObject.put("Push_Id", push_Id);
                } else {
                    jsonObject.put("Push_Id", "");
                }

                if (title != null) {
                    jsonObject.put("Title", title);
                } else {
                    jsonObject.put("Title", "");
                }
                if (description != null) {
                    jsonObject.put("Description", description);
                } else {
                    jsonObject.put("Description", "");
                }

                if (image_url != null) {
                    jsonObject.put("Image_Url", image_url);
                } else {
                    jsonObject.put("Image_Url", "");
                }

                if (is_redirect != null) {
                    jsonObject.put("Is_Redirect", is_redirect);
                } else {
                    jsonObject.put("Is_Redirect", "");
                }

                if (is_read != null) {
                    jsonObject.put("Is_Read", is_read);
                } else {
                    jsonObject.put("Is_Read", "");
                }

                if (read_screen != null) {
                    jsonObject.put("Redirect_Screen", read_screen);
                } else {
                    jsonObject.put("Redirect_Screen", "");
                }

                // The Match_Master_Id extra is written under the key Match_Id.
                if (match_Master_Id != null) {
                    jsonObject.put("Match_Id", match_Master_Id);
                } else {
                    jsonObject.put("Match_Id", "");
                }

                if (offer_Master_Id != null) {
                    jsonObject.put("Offer_Master_Id", offer_Master_Id);
                } else {
                    // A missing offer id and a missing link default to "0"; every other missing
                    // field becomes an empty string.
                    jsonObject.put("Offer_Master_Id", "0");
                }

                if (link != null) {
                    jsonObject.put("Link", link);
                } else {
                    jsonObject.put("Link", "0");
                }

                if (order_Id != null) {
                    jsonObject.put("order_Id", order_Id);
                } else {
                    jsonObject.put("order_Id", "");
                }

                if (user_team_join_Id != null) {
                    jsonObject.put("User_Team_Join_Id", user_team_join_Id);
                } else {
                    jsonObject.put("User_Team_Join_Id", "");
                }

                if (group_Type != null) {
                    jsonObject.put("Group_Type", group_Type);
                } else {
                    jsonObject.put("Group_Type", "");
                }
                AppUtils.setNData(this.getBaseContext(), jsonObject.toString());
                AppUtils.setIsFrom(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
