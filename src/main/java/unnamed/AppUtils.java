/*
 * Collects the app's shared static helpers: small get/set pairs that persist single strings or
 * flags in SharedPreferences, checks and formatting for e-mails, phone numbers, amounts and
 * countdowns, builders for the app's dialogs, and navigation by redirect type. Most preference
 * pairs use a private file whose name equals its key and read back "" when unset, while a few use
 * the default preferences instead. The dialog helpers share static dialog references and 0/1
 * flags, so a later call can dismiss or rebind what an earlier one created, and a guarded dialog
 * refuses to open while its flag is 1. The two join dialogs copy preference values and the first
 * amount-details entry into static fields, and their join buttons later copy those fields into one
 * shared RequestModel before starting JoinContestRequest. The countdown, contest-close and
 * navigation methods are instance methods, and the last three read type tags from the constants
 * field.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import cricket.fantasy.sport11.MyApplication;
import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.BalanceAndTransactionInfoActivity;
import cricket.fantasy.sport11.activity.CompletedMatchContestList;
import cricket.fantasy.sport11.activity.ContestInviteActivity;
import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.activity.CouponsActivity;
import cricket.fantasy.sport11.activity.InvitedFriendsActivity;
import cricket.fantasy.sport11.activity.JoinContestListActivity;
import cricket.fantasy.sport11.activity.JoinWithContestCodeActivity;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.activity.NotificationActivity;
import cricket.fantasy.sport11.activity.OfferDetailsActivity;
import cricket.fantasy.sport11.activity.OrderResultActivity;
import cricket.fantasy.sport11.activity.ProfileWithdrawActivity;
import cricket.fantasy.sport11.activity.ReferFriendsActivity;
import cricket.fantasy.sport11.activity.VerifyAccountActivity;
import cricket.fantasy.sport11.activity.WebViewActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.aviran.cookiebar2.CookieBar;
import org.json.JSONObject;

/**
 * Apart from constants, every field here is static, so values set while one screen is open stay
 * visible to every other caller in the same process until something overwrites them.
 */
@SuppressWarnings("ConstantConditions")
public class AppUtils {

    /**
     * Join-flow snapshot filled by showConfirmationDialog and showContestCloseDialog and read when
     * their join buttons are tapped; because both dialogs write these same fields, whichever was
     * built last decides what a later tap sends, except the contest id, which each listener takes
     * from its own source.
     */
    private static String userMasterId;
    private static String userId;
    private static String contestId;
    private static String matchId;
    private static String couponCode;
    private static String utilizedAmount;
    private static String bonusAmount;
    private static String teamType;
    private static String winningsAmount;
    private static String entryAmount;
    private static String promoCode;
    private static String referCode;
    /**
     * One shared progress dialog; showProgress replaces this reference on every call and
     * hideProgress dismisses only the dialog it currently holds, so each showProgress should be
     * matched by a hideProgress before the next one.
     */
    private static ProgressDialog progressDialog;

    /**
     * Written back as the stored token by clearSession for every bind type other than "logout";
     * getToken returns the same literal when no token is stored or the context is null.
     */
    public static String defaultToken = "CajWTY4w+k8cFdxAEQs/ucck+i9XYSgnJHtUetXCfeTWhRlXEnFH84fME+t4Idf+SpsR6XXW4+6x77KHBghsRQ==";

    /**
     * Guard flags holding 0 or 1: a guarded dialog shows only while its flag is 0, sets it to 1
     * when shown, and its dismiss listener sets it back to 0. noticeShown guards showAlertDialog,
     * notifyDialogShown is shared by showMessageDialog and showFinishDialog so either blocks the
     * other, and confirmDialogShown guards showConfirmationDialog.
     */
    private static int noticeShown = 0;
    private static int notifyDialogShown = 0;
    private static int confirmDialogShown = 0;
    /**
     * Reused by both join buttons; each field their listeners set is overwritten on every tap, and
     * any field they do not set keeps whatever was stored in this instance before.
     */
    private static RequestModel requestModel = new RequestModel();
    /**
     * Static handles to the newest dialog of each kind: showMaintenanceDialog dismisses
     * confirmationDialog on OK, and the OK listeners bound through okButton dismiss noticeDialog,
     * so each always refers to whatever the latest call created.
     */
    public static Dialog confirmationDialog;
    public static Dialog noticeDialog;
    public static Dialog categoryDialog;
    /**
     * Last e-mail-shaped account name found by getDeviceEmail; null until a match is found and
     * kept as it is when a later scan finds none.
     */
    public static String accountEmail;
    /**
     * An instance field, so only the instance methods can read its type tags and "from" values.
     */
    private AppConstants constants = new AppConstants();
    /**
     * OK view of the dialog most recently built by showSimpleDialog. bindAuthButton and
     * startCountdown call showSimpleDialog first and then replace this view's click listener, so
     * that order matters: swapping the two calls would rebind the button of the previous dialog
     * instead.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView okButton;

    // Disables the view for two seconds to block repeated taps
    public static void disableViewTemporarily(final Activity activity, final View view) {
        // The view is disabled at once on the calling thread, which has to be the UI thread
        // because it touches the view.
        view.setEnabled(false);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own background thread after 2000 ms, and views
                // may only be changed on the UI thread, so re-enabling is posted back through the
                // activity. Each call starts its own Timer, so overlapping calls each re-enable
                // the view two seconds after they were made.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                });
            }
        }, 2000);
    }

    public static void setFcmRegId(Context context, String regId) {
        // Uses its own "DEVICETOKEN" file under the key "FCMregId"; a null id is stored as "", so
        // this setter never writes null.
        SharedPreferences.Editor editor = context.getSharedPreferences("DEVICETOKEN", Context.MODE_PRIVATE).edit();
        if (regId != null) {
            editor.putString("FCMregId", regId);
        } else {
            editor.putString("FCMregId", "");
        }
        editor.apply();

    }

    /**
     * Returns "" when the context is null or nothing was stored; populateDeviceInfo copies this
     * value into outgoing requests.
     */
    public static String getFcmRegId(Context context) {
        String fcmId = "";
        if (context != null) {
            SharedPreferences pres = context.getSharedPreferences("DEVICETOKEN", Context.MODE_PRIVATE);
            if (pres != null) {
                fcmId = pres.getString("FCMregId", "");
            }
        }
        return fcmId;
    }

    /**
     * Get the token from application shared preference
     *
     * @param currentActivity current context of the activity
     * @return token key value
     */
    public static String getToken(Context currentActivity) {
        // Starts from the same literal as defaultToken, which is returned unchanged when the
        // context is null or the "TOKEN" key has never been written.
        String token = "CajWTY4w+k8cFdxAEQs/ucck+i9XYSgnJHtUetXCfeTWhRlXEnFH84fME+t4Idf+SpsR6XXW4+6x77KHBghsRQ==";
        if (currentActivity != null) {
            SharedPreferences pres = currentActivity.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
            if (pres != null) {
                token = pres.getString("TOKEN", "CajWTY4w+k8cFdxAEQs/ucck+i9XYSgnJHtUetXCfeTWhRlXEnFH84fME+t4Idf+SpsR6XXW4+6x77KHBghsRQ==");
            }
        }
        return token;
    }

    /**
     * Writes the key getToken reads; apply() saves to disk asynchronously but updates the
     * in-memory preferences at once, so an immediate getToken already sees the new value.
     */
    public static void setToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("TOKEN", Context.MODE_PRIVATE).edit();
        editor.putString("TOKEN", token);
        editor.apply();
    }

    /**
     * Kept in the app's default preferences rather than a named file; a null context skips the
     * write without any error.
     */
    public static void setIsFrom(Context context, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("isfrom", value);
            editor.apply();
        }
    }

    /**
     * False when the context is null or the flag was never written.
     */
    public static Boolean getIsFrom(Context context) {
        Boolean isfrom = false;
        if (context != null) {
            SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(context);
            if (pres != null) {
                isfrom = pres.getBoolean("isfrom", false);
            }
        }
        return isfrom;
    }

    /**
     * Kept in the default preferences under "Version", separate from the "appversion" file used by
     * getAppVersion and setAppVersion.
     */
    public static void setVersion(Context context, String version) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Version", version);
        editor.apply();
    }

    /**
     * Returns "" when nothing was stored; unlike getIsFrom, a null context throws here.
     */
    public static String getVersion(Context context) {
        SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(context);
        return pres.getString("Version", "");
    }

    public static boolean isValidEmail(String email) {
        String regex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9]+\\.[a-zA-Z]{2,5}(\\.[a-zA-Z]{2,3}){0,1}";
        return email.matches(regex);
    }

    /**
     * Returns false for a null activity, a missing service, no active network or any exception,
     * and true only when the active network reports itself both available and connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        if (activity != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
                return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static String formatOneDecimal(String value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; "12.345"
        // becomes "12.3" and "7" becomes "7.0". Text that is not a number throws
        // NumberFormatException to the caller.
        double d = Double.parseDouble(value);
        String dailyAlias = String.format(Locale.US, "%.1f", d);
        return dailyAlias;
    }

    /**
     * Whole values are shown exactly as given and only values containing a dot are parsed and
     * padded to two decimals: "50" gives the rupee sign, a space and "50", while "50.5" gives the
     * sign, a space and "50.50". showConfirmationDialog depends on this difference when it
     * compares against the zero form.
     */
    public static String formatRupees(String value) {
        String formattedValue = getRupeeSymbol() + " " + value;
        if (value.contains(".")) {
            double d = Double.parseDouble(value);
            formattedValue = String.format(getRupeeSymbol() + " %.2f", d);
        }
        return formattedValue;
    }

    /**
     * Produces the rupee sign, a space and "0.00", the exact text showConfirmationDialog compares
     * against to decide whether an amount gets a minus sign.
     */
    public static String formatZeroAmount() {
        double d = 0.00;
        String formattedValue = String.format(getRupeeSymbol() + " %.2f", d);
        return formattedValue;
    }

    /**
     * Builds the payment page address from AppConstants.paymentBaseUrl, "?" and a query of five
     * fixed keys; if anything in the try block throws, for example on a null orderAmount, the
     * empty url is returned.
     */
    public static String buildPaymentUrl(String orderAmount, String userId, String orderId) {
        String url = "";
        try {
            JSONObject postData = new JSONObject();
            postData.put("MJXLXYQXEEF", "1");
            postData.put("YTOGUFKZOZJ", URLEncoder.encode(orderAmount.trim()).replaceAll("\\s+", ""));
            postData.put("SYRRZSXSJUB", userId);
            postData.put("JBVFGUYRHDSJ", orderId);
            postData.put("HJGUIKLASDD", "PAYMENTERS");

            postData.put("", generateRandomNumber());

            // Uri.Builder percent-encodes each value and getEncodedQuery joins the pairs with "&"
            // in the order they were appended, so a space inside orderAmount is sent as "%20".
            String getVariable = new Uri.Builder().appendQueryParameter("MJXLXYQXEEF", "1")
                    .appendQueryParameter("YTOGUFKZOZJ", orderAmount)
                    .appendQueryParameter("SYRRZSXSJUB", userId)
                    .appendQueryParameter("JBVFGUYRHDSJ", orderId)
                    .appendQueryParameter("HJGUIKLASDD", "PAYMENTERS").build().getEncodedQuery();
            url = AppConstants.paymentBaseUrl + "?" + getVariable;

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Stays empty when an exception was caught, so callers should check for "" before loading
        // the page.
        return url;
    }

    /**
     * Returns a decimal string from 0 to 9998, because nextInt(9999) excludes its bound; each call
     * creates and seeds a new Random.
     */
    private static String generateRandomNumber() {
        Random random = new Random();
        return String.valueOf(random.nextInt(9999));
    }


    /**
     * Hides the keyboard when any view other than an EditText in the hierarchy is touched.
     *
     * @param view     root of the view hierarchy
     * @param activity activity whose keyboard is hidden
     */
    public static void attachHideKeyboardListener(final View view, final Activity activity) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch unconsumed, so the view still scrolls or handles
            // clicks after the keyboard is hidden. The new listener replaces any touch listener
            // the view already had.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideKeyboard(activity);
                    return false;
                }

            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            // The recursion walks the whole subtree depth-first; containers get the listener too,
            // EditText leaves are skipped so tapping a text box keeps the keyboard, and views
            // added after this call get no listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachHideKeyboardListener(innerView, activity);
            }
        }
    }

    /**
     * Hides the soft keyboard of the focused view.
     *
     * @param activity on which hide keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view has focus, because the window token is taken from the focused
        // view.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            assert inputManager != null;
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so two
     * calls return to the starting state.
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imp = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imp.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Seconds are always zero-padded, minutes only in the hour form, and hours are not capped at
     * 24. Tracing 3725000 ms: 3725 s, so 1 hour, 2 minutes and 5 seconds, giving "1h : 02m : 05s".
     * 125000 ms gives "2m : 05s" with unpadded minutes, 9000 ms gives "09s", and anything under
     * 1000 ms gives "00s".
     */
    public static String formatCountdown(long millis) {
        long seconds = millis / 1000;
        long mins = (seconds / 60) % 60;
        long secs = seconds % 60;
        long hours = seconds / 3600;
        String minCount, secondCount;
        // mins has already been reduced modulo 60, so it stays between 0 and 59 and two digits are
        // enough.
        if (mins == 0) {
            minCount = "00";
        } else if (mins < 10) {
            minCount = "0" + mins;
        } else {
            minCount = "" + mins;
        }
        if (secs == 0) {
            secondCount = "00";
        } else if (secs < 10) {
            secondCount = "0" + secs;
        } else {
            secondCount = "" + secs;
        }
        if (hours > 0) {
            return hours + "h : " + minCount + "m : " + secondCount + "s";
        } else {
            if (mins > 0) {
                return mins + "m : " + secondCount + "s";
            } else {
                return secondCount + "s";
            }
        }
    }

    /**
     * Cleared to "" by clearSession; nothing in this class reads it back.
     */
    public static void setPlayerList(Context context, String playerlist) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Playerlist", Context.MODE_PRIVATE).edit();
        editor.putString("Playerlist", playerlist);
        editor.apply();
    }

    /**
     * Like most pairs in this class, the team count lives in a private file named after its key
     * and reads back as "" until written or after clearSession.
     */
    public static String getTeamCount(Context con) {
        SharedPreferences pres = con.getSharedPreferences("teamcount", Context.MODE_PRIVATE);
        return pres.getString("teamcount", "");
    }

    /**
     * Stored as a string; callers that parse it as a number must handle "", which is what
     * clearSession writes.
     */
    public static void setTeamCount(Context con, String teamCount) {
        SharedPreferences.Editor editor = con.getSharedPreferences("teamcount", Context.MODE_PRIVATE).edit();
        editor.putString("teamcount", teamCount);
        editor.apply();
    }

    /**
     * Reads what setContestCount writes below; "" after clearSession.
     */
    public static String getContestCount(Context context) {
        SharedPreferences pres = context.getSharedPreferences("contestcount", Context.MODE_PRIVATE);
        return pres.getString("contestcount", "");
    }

    /**
     * Written here only; nothing in this class reads the count back, and clearSession leaves it as
     * it is.
     */
    public static void setNotificationCount(Context context, String notificationCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("notificationcount", Context.MODE_PRIVATE).edit();
        editor.putString("notificationcount", notificationCount);
        editor.apply();
    }

    /**
     * Cleared by clearSession and read back only through the private getter that the two join
     * dialogs use.
     */
    public static void setUserMasterId(Context con, String userMasterId) {
        SharedPreferences.Editor editor = con.getSharedPreferences("usermasterid", Context.MODE_PRIVATE).edit();
        editor.putString("usermasterid", userMasterId);
        editor.apply();
    }

    /**
     * Private, so only the two join dialogs read it, and both keep the previous static value when
     * this returns blank.
     */
    private static String getUserMasterId(Context con) {
        SharedPreferences pres = con.getSharedPreferences("usermasterid", Context.MODE_PRIVATE);
        return pres.getString("usermasterid", "");
    }

    /**
     * Pairs with getContestCount above; both use the "contestcount" file and key.
     */
    public static void setContestCount(Context context, String contestCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("contestcount", Context.MODE_PRIVATE).edit();
        editor.putString("contestcount", contestCount);
        editor.apply();
    }

    /**
     * @param activity activity that shows the dialog and is finished on OK
     * @param message  title of the dialog
     * @param message1 message of the dialog
     */
    public static void showMessageDialog(final Activity activity, String message, String message1) {
        // Nothing is built for a null activity. The dialog is not cancelable, so back does not
        // close it; the user has to choose OK, which ends the screen, or cancel, which keeps it.
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.notify_msg_dialog);
            dialog.setCancelable(false);

            final TextView btnOk = dialog.findViewById(R.id.btnok);
            final TextView btnCancel = dialog.findViewById(R.id.btncancel);
            final TextView title = dialog.findViewById(R.id.txtTitle);
            final TextView messageText = dialog.findViewById(R.id.txtMessage);
            dialog.findViewById(R.id.view);
            btnOk.setText(activity.getResources().getString(R.string.ok));
            title.setText(message);
            messageText.setText(message1);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled for two seconds so a double tap cannot run the finish
                    // path twice while the dialog is closing.
                    AppUtils.disableViewTemporarily(activity, btnOk);
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    // finish() runs whether or not the dismiss above was skipped for a finishing
                    // activity.
                    activity.finish();

                }
            });
            // Resetting the shared flag here lets the next showMessageDialog or showFinishDialog
            // appear; a dialog that was never shown never fires this listener, so the flag stays
            // as it was.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notifyDialogShown = 0;
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.disableViewTemporarily(activity, btnCancel);
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }

                }
            });
            // The width is the display width minus 7 percent, truncated: a 1080-pixel display
            // gives 1080 - 75.6 = 1004.4, so 1004 pixels, and the height follows the content.
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            @SuppressWarnings("deprecation")
            int height = display.getHeight();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - 0.07 * (double) width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            // When another notify dialog is already up, this one is built but never shown, so the
            // call has no visible effect.
            if (notifyDialogShown == 0 && !activity.isFinishing()) {
                dialog.show();
                notifyDialogShown = 1;
            }
        }
    }

    /**
     * @param activity: From which activity want to show ProgressDialog
     */
    public static void showProgress(Activity activity) {
        // Nothing is shown for a finishing activity. The dialog cannot be cancelled with back, so
        // only hideProgress removes it.
        if (!activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * hideProgress :Hide showing ProgressDialog method
     */
    public static void hideProgress() {
        // Does nothing when no dialog was ever created or it is already hidden, so it can be
        // called on every response path.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * @param activity nothing is shown if activity is null or finishing
     * @param title    Provides the title detail for show Alert Dialog.
     * @param message  provide detailed information on Dialog Message window.
     */
    public static void showAlertDialog(final Activity activity, String title, String message) {
        // Uses the same layout as showMessageDialog but wires only the OK button, which merely
        // dismisses. Guarded by noticeShown, so a second alert while one is open is dropped rather
        // than queued.
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.notify_msg_dialog);
            dialog.setCancelable(false);

            final TextView btnOk = dialog.findViewById(R.id.btnok);
            final TextView alertTitle = dialog.findViewById(R.id.txtTitle);
            final TextView messageText = dialog.findViewById(R.id.txtMessage);
            alertTitle.setText(title);
            messageText.setText(message);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    noticeShown = 0;
                }
            });
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            @SuppressWarnings("deprecation")
            int height = display.getHeight();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            // 80 percent of the display width: 1080 pixels gives 1080 - 216 = 864.
            lp.width = (int) (width - 0.2 * (double) width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing()) {
                if (noticeShown == 0) {
                    dialog.show();
                    noticeShown = 1;
                }
            }
        }
    }

    /**
     * Unlike showAlertDialog there is no guard flag, so each call opens a new dialog and replaces
     * noticeDialog and okButton; callers may rebind okButton right after this returns.
     */
    public static void showSimpleDialog(final Activity activity, String title, String message) {
        if (activity != null) {
            noticeDialog = new Dialog(activity);
            noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(noticeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noticeDialog.setContentView(R.layout.notify_msg_dialog);
            noticeDialog.setCancelable(false);

            okButton = noticeDialog.findViewById(R.id.btnok);
            final TextView alertTitle = noticeDialog.findViewById(R.id.txtTitle);
            final TextView messageText = noticeDialog.findViewById(R.id.txtMessage);
            alertTitle.setText(title);
            messageText.setText(message);
            // Default OK action, replaced by bindAuthButton and startCountdown when they need OK
            // to do more than close the dialog.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                }
            });
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            @SuppressWarnings("deprecation")
            int height = display.getHeight();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(noticeDialog.getWindow().getAttributes());
            lp.width = (int) (width - 0.2 * (double) width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            noticeDialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing()) {
                noticeDialog.show();
            }
        }
    }

    /**
     * Default preferences under "NDATA"; getNData returns "" until this is written.
     */
    public static void setNData(Context context, String ndata) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("NDATA", ndata);
        editor.apply();
    }

    public static String getNData(Context context) {
        SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(context);
        return pres.getString("NDATA", "");
    }

    /**
     * Default preferences under "ApplinkData"; getApplinkData returns "" until written, and
     * clearSession leaves the value in place.
     */
    public static void setApplinkData(Context context, String applink) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ApplinkData", applink);
        editor.apply();
    }

    public static String getApplinkData(Context context) {
        SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(context);
        return pres.getString("ApplinkData", "");
    }


    /**
     * The inverse of isChecked, so it is true for an unticked box.
     */
    public static boolean isUnchecked(CheckBox cb) {
        return (!cb.isChecked());
    }

    /**
     * Accepts exactly ten digits whose first is 6, 7, 8 or 9: "9876543210" passes, while
     * "5876543210", an 11-digit number or a leading "+" with a country code all fail.
     */
    public static boolean isValidMobile(String mobile) {
        String regex = "^[6789]\\d{9}$";
        return mobile.matches(regex);
    }

    /**
     * A strict comparison: "abc" with a limit of 3 is not shorter, with 4 it is. A null limit
     * throws when it is unboxed.
     */
    public static boolean isShorterThan(String s, Integer l) {
        return (s.length() < l);
    }

    /**
     * Default preferences under "Device_response"; clearSession writes "" here for every bind type
     * except "logout".
     */
    public static void setDeviceResponse(Context con, String regId) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Device_response", regId);
        editor.apply();
    }

    /**
     * Unlike most getters in this class the default is null, so callers must handle null as well
     * as "".
     */
    public static String getDeviceResponse(Context con) {
        SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(con);
        return pres.getString("Device_response", null);
    }


    /**
     * @param message  message shown at the top of the screen.
     * @param duration colour resource of the message bar (callers pass R.color.*).
     */
    public static void showSnackbar(Activity activity, String message, int duration) {
        if (!activity.isFinishing()) {
            try {
                // Any exception while building or showing the bar is printed and swallowed, so a
                // failure leaves the screen unchanged and the caller is not told.
                CookieBar.build(activity)
                        .setMessage(message)
                        .setBackgroundColor(duration)
                        .setCookiePosition(Gravity.TOP)
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns "" before login and after clearSession, which writes "" here; populateDeviceInfo,
     * the join flows and several requests read it.
     */
    public static String getUserId(Context con) {
        SharedPreferences pres = con.getSharedPreferences("UserId", Context.MODE_PRIVATE);
        return pres.getString("UserId", "");
    }

    /**
     * Writing "", as clearSession does, makes getUserId report that no user is stored.
     */
    public static void setUserId(Context con, String userId) {

        SharedPreferences.Editor editor = con.getSharedPreferences("UserId", Context.MODE_PRIVATE).edit();
        editor.putString("UserId", userId);
        editor.apply();
    }

    public static String getMatchId(Context context) {
        SharedPreferences pres = context.getSharedPreferences("matchid", Context.MODE_PRIVATE);
        return pres.getString("matchid", "");
    }

    /**
     * Cleared by clearSession and by redirect type "3", which passes the match id as an extra
     * instead.
     */
    public static void setMatchId(Context context, String matchId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("matchid", Context.MODE_PRIVATE).edit();
        editor.putString("matchid", matchId);
        editor.apply();
    }

    /**
     * Private and read only while AppConstants.isCouponEnabled holds, by the two join dialogs; the
     * getter and setter must keep using the same "coupancode" name or stored codes are lost.
     */
    private static String getCouponCode(Context context) {
        SharedPreferences pres = context.getSharedPreferences("coupancode", Context.MODE_PRIVATE);
        return pres.getString("coupancode", "");
    }

    /**
     * Stored even when coupons are disabled; the join dialogs then send "" instead of this value.
     */
    public static void setCouponCode(Context con, String couponCode) {
        SharedPreferences.Editor editor = con.getSharedPreferences("coupancode", Context.MODE_PRIVATE).edit();
        editor.putString("coupancode", couponCode);
        editor.apply();
    }

    /**
     * Only written in this class; clearSession resets it to "".
     */
    public static void setLoginType(Context context, String logintype) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Logintype", Context.MODE_PRIVATE).edit();
        editor.putString("Logintype", logintype);
        editor.apply();
    }

    /**
     * Returns the stored "appversion" string, which can differ from the installed package's
     * versionName returned by getVersionName.
     */
    public static String getAppVersion(Context con) {
        SharedPreferences pres = con.getSharedPreferences("appversion", Context.MODE_PRIVATE);
        return pres.getString("appversion", "");
    }

    /**
     * Stores whatever version string the caller passes; nothing here compares it with the
     * installed version.
     */
    public static void setAppVersion(Context context, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("appversion", Context.MODE_PRIVATE).edit();
        editor.putString("appversion", version);
        editor.apply();
    }

    @SuppressLint("HardwareIds")
    public static void populateDeviceInfo(Context context, RequestModel requestModel) {
        // Fills the device fields of the given request in place: Android id, MAC address, model,
        // OS release, FCM id and the installed versionName, while device id, device token and time
        // zone are all sent as empty strings.
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assert wifiMan != null;
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macAddress = wifiInf.getMacAddress();
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        requestModel.setAndroidId(android_id);
        // A blank MAC address is sent as the four-letter text "null" rather than as an empty
        // string.
        if (macAddress.trim().length() == 0) {
            requestModel.setMacAddress("null");
        } else {
            requestModel.setMacAddress(macAddress);
        }
        requestModel.setDeviceModel(Build.MODEL);
        requestModel.setOsVersion(Build.VERSION.RELEASE);
        if (getUserId(context) != null && getUserId(context).length() > 0) {
            requestModel.setDeviceId("");
        } else {
            requestModel.setDeviceId("");
        }

        String token = "";
        requestModel.setFcmRegId(AppUtils.getFcmRegId(context));
        requestModel.setDeviceToken(token);
        requestModel.setTimeZone("");

        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // On NameNotFoundException the app version field is left as it was and the error is
            // only printed.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                requestModel.setAppVersion(info.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the package lookup fails, so callers comparing versions must expect null.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Shows the response message, when there is a response, in a simple dialog, then makes its OK
     * close the dialog, show progress and start an AuthRequest tagged "authentication". With a
     * null response no dialog is shown and the listener goes onto whatever okButton an earlier
     * showSimpleDialog left.
     */
    public static void bindAuthButton(final Activity activity, ResponseModel responseModel) {
        if (responseModel != null) {
            showSimpleDialog(activity, AppConstants.appName, responseModel.getMessage());
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    // The request is not started for a finishing activity, and nothing runs if no
                    // simple dialog was ever built.
                    if (!activity.isFinishing()) {
                        noticeDialog.dismiss();
                        showProgress(activity);
                        new AuthRequest(activity, "authentication");
                    }
                }

            }
        });
    }

    /**
     * The heading is always AppConstants.appName, and OK closes every activity in the task through
     * finishAffinity. It shares notifyDialogShown with showMessageDialog, so it stays hidden while
     * one of those is open.
     */
    public static void showFinishDialog(final Activity activity, String title, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.notify_msg_dialog);
            dialog.setCancelable(false);

            final TextView btnOk = dialog.findViewById(R.id.btnok);
            final TextView alertTitle = dialog.findViewById(R.id.txtTitle);
            final TextView messageText = dialog.findViewById(R.id.txtMessage);
            alertTitle.setText(AppConstants.appName);
            messageText.setText(message);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                        activity.finishAffinity();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notifyDialogShown = 0;
                }
            });
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            @SuppressWarnings("deprecation")
            int height = display.getHeight();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - 0.2 * (double) width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing()) {
                if (notifyDialogShown == 0) {
                    dialog.show();
                    notifyDialogShown = 1;
                }
            }
        }
    }

    /**
     * Encoding to UTF-8 and decoding again yields the same single character U+20B9; every Java
     * platform must support UTF-8, so the catch branch does not run in practice.
     */
    public static String getRupeeSymbol() {
        String rupees;
        String rupee = "\u20B9";
        try {
            byte[] utf8 = rupee.getBytes("UTF-8");

            rupee = new String(utf8, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rupees = rupee;
        return rupees;
    }

    /**
     * The Thread object serves only as a Runnable for runOnUiThread and is never started, so the
     * animation runs on the UI thread and callers may invoke this from any thread.
     */
    public static void shakeView(final Activity activity, final View view) {
        activity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                view.startAnimation(shake);
            }
        });
    }

    /**
     * Profile picture value, "" until set and after clearSession.
     */
    public static String getProfilePic(Context con) {
        SharedPreferences pres = con.getSharedPreferences("profilepic", Context.MODE_PRIVATE);
        return pres.getString("profilepic", "");
    }

    public static void setProfilePic(Context con, String profilePic) {
        SharedPreferences.Editor editor = con.getSharedPreferences("profilepic", Context.MODE_PRIVATE).edit();
        editor.putString("profilepic", profilePic);
        editor.apply();
    }

    /**
     * Cleared by clearSession; nothing in this class reads it back.
     */
    public static void setMatchResponse(Context context, String matchResponse) {
        SharedPreferences.Editor editor = context.getSharedPreferences("matcheResponse", Context.MODE_PRIVATE).edit();
        editor.putString("matcheResponse", matchResponse);
        editor.apply();
    }

    /**
     * The four verification flags, PAN, e-mail, phone and bank, are each stored as a string in its
     * own file, read back as "" when unset, and all four are reset by clearSession. The setters
     * need an Activity, the getters any Context.
     */
    public static void setIsPanVerify(Activity activity, String isPanVerify) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("IsPanVerify", Context.MODE_PRIVATE).edit();
        editor.putString("IsPanVerify", isPanVerify);
        editor.apply();
    }

    public static String getIsPanVerify(Context con) {
        SharedPreferences pres = con.getSharedPreferences("IsPanVerify", Context.MODE_PRIVATE);
        return pres.getString("IsPanVerify", "");
    }


    public static void setEmailVerify(Activity activity, String isEmailVerify) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("EmailVerify", Context.MODE_PRIVATE).edit();
        editor.putString("EmailVerify", isEmailVerify);
        editor.apply();
    }

    public static String getEmailVerify(Context con) {
        SharedPreferences pres = con.getSharedPreferences("EmailVerify", Context.MODE_PRIVATE);
        return pres.getString("EmailVerify", "");
    }

    public static void setPhoneVerify(Activity activity, String isPhoneVerify) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("PhoneVerify", Context.MODE_PRIVATE).edit();
        editor.putString("PhoneVerify", isPhoneVerify);
        editor.apply();
    }

    public static String getPhoneVerify(Context con) {
        SharedPreferences pres = con.getSharedPreferences("PhoneVerify", Context.MODE_PRIVATE);
        return pres.getString("PhoneVerify", "");
    }


    public static void setIsbankVerify(Activity activity, String isBankVerify) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("IsbankVerify", Context.MODE_PRIVATE).edit();
        editor.putString("IsbankVerify", isBankVerify);
        editor.apply();
    }

    public static String getIsbankVerify(Context con) {
        SharedPreferences pres = con.getSharedPreferences("IsbankVerify", Context.MODE_PRIVATE);
        return pres.getString("IsbankVerify", "");
    }

    /**
     * clearSession does not clear the mobile number, so it survives both logout and other session
     * resets.
     */
    public static void setMobile(Activity activity, String mobile) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE).edit();
        editor.putString("mobile", mobile);
        editor.apply();
    }

    public static String getMobile(Context con) {
        SharedPreferences pres = con.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        return pres.getString("mobile", "");
    }


    /**
     * Stored separately from accountEmail and, like the mobile number, not cleared by
     * clearSession.
     */
    public static void setEmail(Activity activity, String email) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("email", Context.MODE_PRIVATE).edit();
        editor.putString("email", email);
        editor.apply();
    }

    public static String getEmail(Context con) {
        SharedPreferences pres = con.getSharedPreferences("email", Context.MODE_PRIVATE);
        return pres.getString("email", "");
    }

    /**
     * Returns the infinity text of the default locale's DecimalFormatSymbols, so it can vary with
     * the device's language settings.
     */
    public static String getInfinitySymbol() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        return symbols.getInfinity();
    }


    /**
     * Sends a fresh request holding only the stored user id, which is "" when no user is stored.
     */
    public static void requestAccountInfo(Activity activity) {
        RequestModel requestModel = new RequestModel();
        requestModel.setUserId(getUserId(activity));
        new ContestListRequest3(activity, requestModel);
    }


    @SuppressLint("SetTextI18n")
    public static void showConfirmationDialog(final Activity activity, ResponseModel responseModel, final String contestId, final String orderAmount, final String from) {
        // Builds the full-screen join confirmation: reads ids from preferences and the first
        // amount-details entry into the statics, renders every amount, and on OK sends a join with
        // type "0". It is not cancelable, so only OK or the close icon leaves it.
        confirmationDialog = new Dialog(activity);
        confirmationDialog.setCancelable(false);
        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationDialog.setContentView(R.layout.dialog_confirmation);
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView winningAmount = confirmationDialog.findViewById(R.id.textwinningamount);
        final TextView entryamount = confirmationDialog.findViewById(R.id.tventryamount);
        final TextView tvbonusamount = confirmationDialog.findViewById(R.id.tvbonusamount);
        final TextView payable = confirmationDialog.findViewById(R.id.textpayable);
        final TextView tvwinningsamount = confirmationDialog.findViewById(R.id.tvwinningsamount);
        final TextView tvutilizedamount = confirmationDialog.findViewById(R.id.tvutilizedamount);
        final TextView confirmationNote = confirmationDialog.findViewById(R.id.confirmation_note);

        final ImageView imgClose = confirmationDialog.findViewById(R.id.imgclose);
        final Button btnOk = confirmationDialog.findViewById(R.id.btn_ok);

        // Each static below is replaced only by a non-blank value. A blank preference keeps
        // whatever an earlier dialog stored; the four amounts start from "0", as in
        // showContestCloseDialog, so no amount from an earlier join is sent.
        if (getUserMasterId(activity) != null && getUserMasterId(activity).trim().length() > 0) {
            userMasterId = getUserMasterId(activity);
        }

        if (getUserId(activity) != null && getUserId(activity).trim().length() > 0) {
            userId = getUserId(activity);
        }

        if (contestId != null && contestId.trim().length() > 0) {
            AppUtils.contestId = contestId;
        }

        if (getMatchId(activity) != null && getMatchId(activity).trim().length() > 0) {
            matchId = getMatchId(activity);
        }

        // With coupons disabled the code is forced to "", so a stored code is not sent; with them
        // enabled a blank stored code keeps the previous static value.
        if (AppConstants.isCouponEnabled) {
            if (getCouponCode(activity) != null && getCouponCode(activity).trim().length() > 0) {
                couponCode = getCouponCode(activity);
            }
        } else {
            couponCode = "";
        }

        utilizedAmount = "0";
        entryAmount = "0";
        winningsAmount = "0";
        bonusAmount = "0";
        // Only the first entry is used and it is cast to CategoryModel, so the list must hold that
        // type.
        if (responseModel.getAmountDetails() != null && responseModel.getAmountDetails().size() > 0) {
            CategoryModel categoryModelGet = (CategoryModel) responseModel.getAmountDetails().get(0);
            if (categoryModelGet.getUtilizedAmount() != null && categoryModelGet.getUtilizedAmount().trim().length() > 0) {
                utilizedAmount = categoryModelGet.getUtilizedAmount();
            }
            if (categoryModelGet.getEntryAmount() != null && categoryModelGet.getEntryAmount().trim().length() > 0) {
                entryAmount = categoryModelGet.getEntryAmount();
            }
            if (categoryModelGet.getWinningsAmount() != null && categoryModelGet.getWinningsAmount().trim().length() > 0) {
                winningsAmount = categoryModelGet.getWinningsAmount();
            }

            if (categoryModelGet.getBonusAmount() != null && categoryModelGet.getBonusAmount().trim().length() > 0) {
                bonusAmount = categoryModelGet.getBonusAmount();
            }
        }

        // Team type, promo code and refer code are reset on every build, so nothing from an
        // earlier dialog carries into them.
        teamType = AppConstants.defaultTeamType;
        promoCode = "";
        referCode = "";

        confirmationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                confirmDialogShown = 0;
            }
        });
        // Values are copied into the shared request when OK is tapped, not when the dialog was
        // built, so a contest-close dialog built in between changes the statics sent here;
        // contestId, orderAmount and from come from this call's own parameters.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(activity);
                // The dialog stays open while the request runs, and the two-second disable keeps a
                // double tap from sending two joins in that time.
                disableViewTemporarily(activity, btnOk);
                requestModel.setUserMasterId(userMasterId);
                requestModel.setUserId(userId);
                requestModel.setContestId(contestId);
                requestModel.setMatchId(matchId);
                requestModel.setOrderAmount(orderAmount);
                requestModel.setUtilizedAmount(utilizedAmount);
                requestModel.setWinningsAmount(winningsAmount);
                requestModel.setBonusAmount(AppUtils.bonusAmount);
                requestModel.setPromoCode(promoCode);
                requestModel.setTeamType(teamType);
                requestModel.setReferCode(referCode);
                requestModel.setEntryAmount(AppUtils.entryAmount);
                requestModel.setFrom(from);
                // Join type "0" marks this path; showContestCloseDialog sends "1".
                requestModel.setJoinType("0");
                requestModel.setCouponCode(AppUtils.couponCode);

                new JoinContestRequest(activity, requestModel, from);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableViewTemporarily(activity, imgClose);

                // The saveteam result and the flag-driven relaunch are separate checks, so both
                // can run in one tap: the activity is finished and ContestListActivity started.
                // The dialog is dismissed last in every case.
                if (from.equals("saveteam")) {
                    activity.setResult(AppConstants.RESULT_TEAM_CREATED, null);
                    activity.finish();
                }
                if (AppConstants.isFromCreateTeam || AppConstants.isFromJoinContest) {
                    activity.finish();
                    Intent intent = new Intent(activity, ContestListActivity.class);
                    activity.startActivity(intent);
                }

                if (confirmationDialog != null) {
                    confirmationDialog.dismiss();
                }
            }
        });

        // Each amount falls back to the zero form when blank, and the note keeps its layout text
        // when blank.
        if (responseModel.getAmountDetails() != null && responseModel.getAmountDetails().size() > 0) {
            CategoryModel categoryModel = (CategoryModel) responseModel.getAmountDetails().get(0);
            if (categoryModel.getTotalWinningAmount() != null && categoryModel.getTotalWinningAmount().trim().length() > 0) {
                winningAmount.setText(formatRupees(categoryModel.getTotalWinningAmount()));
            } else {
                winningAmount.setText(formatZeroAmount());
            }

            if (categoryModel.getEntryAmount() != null && categoryModel.getEntryAmount().trim().length() > 0) {
                entryamount.setText(formatRupees(categoryModel.getEntryAmount()));
            } else {
                entryamount.setText(formatZeroAmount());
            }

            if (categoryModel.getBonusAmount() != null && categoryModel.getBonusAmount().trim().length() > 0) {
                // The minus sign is skipped only when the formatted text equals the zero form
                // exactly, which needs a value with a dot: "0.0" shows the sign and "0.00", "25.5"
                // shows "-", the sign and "25.50", and "25" shows "-", the sign and "25".
                if (formatRupees(categoryModel.getBonusAmount()).equals(getRupeeSymbol() + " 0.00")) {
                    tvbonusamount.setText(formatRupees(categoryModel.getBonusAmount()));
                } else {
                    tvbonusamount.setText("-" + formatRupees(categoryModel.getBonusAmount()));
                }
            } else {
                tvbonusamount.setText(formatZeroAmount());
            }

            if (categoryModel.getPayableAmount() != null && categoryModel.getPayableAmount().trim().length() > 0) {
                payable.setText(formatRupees(categoryModel.getPayableAmount()));
            } else {
                payable.setText(formatZeroAmount());
            }

            if (categoryModel.getUtilizedAmount() != null && categoryModel.getUtilizedAmount().trim().length() > 0) {
                if (formatRupees(categoryModel.getUtilizedAmount()).equals(getRupeeSymbol() + " 0.00")) {
                    tvutilizedamount.setText(formatRupees(categoryModel.getUtilizedAmount()));
                } else {
                    tvutilizedamount.setText("-" + formatRupees(categoryModel.getUtilizedAmount()));
                }
            } else {
                tvutilizedamount.setText(formatZeroAmount());
            }

            if (categoryModel.getWinningsAmount() != null && categoryModel.getWinningsAmount().trim().length() > 0) {
                if (formatRupees(categoryModel.getWinningsAmount()).equals(getRupeeSymbol() + " 0.00")) {
                    tvwinningsamount.setText(formatRupees(categoryModel.getWinningsAmount()));
                } else {
                    tvwinningsamount.setText("-" + formatRupees(categoryModel.getWinningsAmount()));
                }
            } else {
                tvwinningsamount.setText(formatZeroAmount());
            }

            if (categoryModel.getConfirmationNote() != null && categoryModel.getConfirmationNote().trim().length() > 0) {
                confirmationNote.setText(categoryModel.getConfirmationNote());
            }
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(confirmationDialog.getWindow().getAttributes());
        // Full-screen dialog; the black background set next replaces the transparent one set
        // earlier, since only the last drawable applies.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        confirmationDialog.getWindow().setAttributes(lp);
        // When a confirmation is already open, this dialog is built and the statics are updated,
        // but it is not shown.
        if (confirmDialogShown == 0) {
            confirmationDialog.show();
            confirmDialogShown = 1;
        }
    }

    /**
     * Hides progress for the three known statuses; success opens the category picker and
     * maintenance shows the auth dialog. Any other status leaves the progress dialog on screen.
     */
    public static void handleResponseState(Activity activity, ResponseModel responseModel, String matchType) {
        if (responseModel.getStatus().equals(AppConstants.successStatus)) {
            hideProgress();
            AppUtils.showCategoryDialog(activity, responseModel.getCategoryList(), matchType);
        } else if (responseModel.getStatus().equals(AppConstants.failureStatus)) {
            hideProgress();
        } else if (responseModel.getStatus().equals(AppConstants.maintenanceStatus)) {
            hideProgress();
            bindAuthButton(activity, responseModel);
        }
    }

    /**
     * Lists the categories in a vertical RecyclerView driven by StateListAdapter, at 93 percent of
     * the display width and full height; each call replaces categoryDialog, and nothing is shown
     * for a finishing activity.
     */
    private static void showCategoryDialog(Activity activity, ArrayList<CategoryModel> categoryList, String matchType) {
        categoryDialog = new Dialog(activity);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryDialog.setContentView(R.layout.layout_statelist);
        categoryDialog.setTitle("Select Category");
        RecyclerView recyclerView = categoryDialog.findViewById(R.id.rc_statelist);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new StateListAdapter(activity, categoryList, matchType));
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(categoryDialog.getWindow().getAttributes());
        lp.width = (int) (width - 0.07 * (double) width);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        categoryDialog.getWindow().setAttributes(lp);
        if (!activity.isFinishing()) {
            categoryDialog.show();
        }
    }

    /**
     * Disables the tapped view, shows progress and sends the user id, stored match id, contest id
     * and teamId, passed through setContesttype, to SportRequestHandler; this method does not hide
     * the progress itself.
     */
    public static void submitContestEntry(Activity activity, String teamId, String contestId, View statusView) {

        disableViewTemporarily(activity, statusView);

        showProgress(activity);
        RequestModel requestModel = new RequestModel();
        requestModel.setUserId(getUserId(activity));
        requestModel.setMatchId(getMatchId(activity));
        requestModel.setContesttype(teamId);
        requestModel.setContestId(contestId);
        new SportRequestHandler(activity, requestModel);

    }

    /**
     * Nothing happens for a null response. Every prize-detail entry writes into the same views, so
     * with several entries the last one's texts and visibility win, and the rank adapter is
     * replaced only by an entry whose rank list is non-empty.
     */
    public static void showBeginnersPrizeDialog(final Activity activity, ResponseModel responseModel) {

        if (responseModel != null) {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_bottom_beginners_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // windowAnimations is set on the live attributes object, and the copyFrom below
            // carries it into the final parameters.
            dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;

            TextView cancel = dialog.findViewById(R.id.textcancel);
            TextView title = dialog.findViewById(R.id.txtdialogtitle);
            TextView scheduleItemcount = dialog.findViewById(R.id.tv_amount);
            TextView scheduleBeginnersAllContestCount = dialog.findViewById(R.id.tv_beginners_all_contest_count);
            final TextView done = dialog.findViewById(R.id.textdone);
            TextView prizePoolUserNote = dialog.findViewById(R.id.prize_pool_user_note);
            TextView prizePool = dialog.findViewById(R.id.tv_prizePool);
            TextView prizePoolNote = dialog.findViewById(R.id.prize_pool_note);
            TextView prizePoolTitle = dialog.findViewById(R.id.prize_pool_title);
            TextView tvallContestPer = dialog.findViewById(R.id.tv_allContestPer);
            View view = dialog.findViewById(R.id.view1);

            RecyclerView recyclerView = dialog.findViewById(R.id.rcList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            for (CategoryModel categoryModel : responseModel.getPrizeDetails()) {

                // Contest type "1" hides the divider and the all-contest percentage; any other or
                // blank type shows them.
                if (categoryModel.getContestType() != null && categoryModel.getContestType().trim().length() > 0 && categoryModel.getContestType().equals("1")) {
                    view.setVisibility(View.GONE);
                    tvallContestPer.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    tvallContestPer.setVisibility(View.VISIBLE);
                }

                if (categoryModel.getNote() != null && categoryModel.getNote().trim().length() > 0) {
                    prizePoolNote.setText(activity.getString(R.string.Note) + categoryModel.getNote());
                } else {
                    prizePoolNote.setVisibility(View.GONE);
                }

                // With isPercentage "1" the pool is shown as the number and "%", for example
                // "40%"; otherwise it is a rupee amount through formatRupees.
                if (categoryModel.getIsPercentage() != null && categoryModel.getIsPercentage().trim().length() > 0 && categoryModel.getIsPercentage().equals("1")) {
                    prizePoolTitle.setText("Winning User");
                    if (categoryModel.getPrizePool() != null && categoryModel.getPrizePool().trim().length() > 0) {
                        prizePool.setText(categoryModel.getPrizePool() + "%");
                    } else {
                        prizePool.setText("0%");
                    }
                } else {
                    prizePoolTitle.setText("Winning Amount");
                    if (categoryModel.getPrizePool() != null && categoryModel.getPrizePool().trim().length() > 0) {
                        prizePool.setText(formatRupees(categoryModel.getPrizePool()));
                    } else {
                        prizePool.setText(formatZeroAmount());
                    }
                }

                // The user note is hidden for every entry, whatever the entry holds.
                prizePoolUserNote.setVisibility(View.GONE);
                ArrayList<CategoryModel> categoryModels = new ArrayList<>();

                if (categoryModel.getRankList() != null && categoryModel.getRankList().size() > 0) {
                    categoryModels.addAll(categoryModel.getRankList());
                    ContestPrizeAdapter contestPrizeAdapter = new ContestPrizeAdapter(activity, categoryModels, categoryModel.getContestType());
                    recyclerView.setAdapter(contestPrizeAdapter);
                }

                if (categoryModel.getAllContestCount() != null && categoryModel.getAllContestCount().trim().length() > 0) {
                    scheduleBeginnersAllContestCount.setText(categoryModel.getAllContestCount());
                } else {
                    scheduleBeginnersAllContestCount.setText("0");
                }

            }

            // done is disabled for two seconds before dismissing, so repeated taps do not act on a
            // sheet that is already closing.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableViewTemporarily(activity, done);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });


            // Full width and content height, with margins read from the size_5dp dimension
            // resource.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = activity.getResources().getDimension(R.dimen.size_5dp);
            layoutParams.verticalMargin = activity.getResources().getDimension(R.dimen.size_5dp);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
        }
    }

    /**
     * Follows showBeginnersPrizeDialog with the expert layout, a "Prize Pool" title for both
     * percentage and amount pools, no user note and RankAdapter for the ranks; the last
     * prize-detail entry again decides the shown values.
     */
    public static void showExpertPrizeDialog(final Activity activity, ResponseModel responseModel) {

        if (responseModel != null) {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_bottom_expert_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;

            TextView cancel = dialog.findViewById(R.id.textcancel);
            TextView scheduleItemcount = dialog.findViewById(R.id.tv_amount);
            TextView prizePoolTitle = dialog.findViewById(R.id.prize_pool_title);
            TextView title = dialog.findViewById(R.id.txtdialogtitle);
            TextView prizePool = dialog.findViewById(R.id.tv_prizePool);
            TextView prizePoolNot = dialog.findViewById(R.id.price_pool_note);
            final TextView done = dialog.findViewById(R.id.textdone);
            TextView tvallContestPer = dialog.findViewById(R.id.tv_allContestPer);
            View view = dialog.findViewById(R.id.view1);
            TextView tvexpertAllContestCount = dialog.findViewById(R.id.tv_expert_all_contest_count);
            RecyclerView recyclerView = dialog.findViewById(R.id.rcList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            for (CategoryModel categoryModel : responseModel.getPrizeDetails()) {

                // Same contest-type rule as the beginners sheet: type "1" hides the divider and
                // percentage text.
                if (categoryModel.getContestType() != null && categoryModel.getContestType().trim().length() > 0 && categoryModel.getContestType().equals("1")) {
                    view.setVisibility(View.GONE);
                    tvallContestPer.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    tvallContestPer.setVisibility(View.VISIBLE);
                }

                if (categoryModel.getNote() != null && categoryModel.getNote().trim().length() > 0) {
                    prizePoolNot.setText(activity.getString(R.string.Note) + categoryModel.getNote());
                } else {
                    prizePoolNot.setVisibility(View.GONE);
                }

                // Both branches set the same title; only the value format differs, so "40" becomes
                // "40%" for a percentage pool and a rupee amount otherwise.
                if (categoryModel.getIsPercentage() != null && categoryModel.getIsPercentage().trim().length() > 0 && categoryModel.getIsPercentage().equals("1")) {
                    prizePoolTitle.setText("Prize Pool");
                    if (categoryModel.getPrizePool() != null && categoryModel.getPrizePool().trim().length() > 0) {
                        prizePool.setText(categoryModel.getPrizePool() + "%");
                    } else {
                        prizePool.setText("0%");
                    }
                } else {
                    prizePoolTitle.setText("Prize Pool");
                    if (categoryModel.getPrizePool() != null && categoryModel.getPrizePool().trim().length() > 0) {
                        prizePool.setText(formatRupees(categoryModel.getPrizePool()));
                    } else {
                        prizePool.setText(formatZeroAmount());
                    }
                }

                if (categoryModel.getAllContestCount() != null && categoryModel.getAllContestCount().trim().length() > 0) {
                    tvexpertAllContestCount.setText(categoryModel.getAllContestCount());
                } else {
                    tvexpertAllContestCount.setText("0");
                }

                ArrayList<CategoryModel> categoryModels = new ArrayList<>();
                if (categoryModel.getRankList() != null && categoryModel.getRankList().size() > 0) {
                    categoryModels.addAll(categoryModel.getRankList());
                    RankAdapter rankAdapter = new RankAdapter(activity, categoryModels, categoryModel.getContestType());
                    recyclerView.setAdapter(rankAdapter);
                }
            }
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableViewTemporarily(activity, done);
                    dialog.dismiss();
                }
            });


            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = activity.getResources().getDimension(R.dimen.size_5dp);
            layoutParams.verticalMargin = activity.getResources().getDimension(R.dimen.size_5dp);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
        }
    }

    /**
     * "logout" keeps the stored token and device response; any other bind type also resets the
     * token to defaultToken and clears the device response. Both paths clear the login type, user
     * and match ids, counts, player list, profile picture and the four verification flags, but
     * leave mobile, e-mail, coupon code and referral data in place.
     */
    public static void clearSession(Activity activity, String bindType) {

        AppUtils.setLoginType(activity, "");
        if (!bindType.equals("logout")) {
            AppUtils.setToken(activity, AppUtils.defaultToken);
            AppUtils.setDeviceResponse(activity, "");
        }
        AppUtils.setUserId(activity, "");
        AppUtils.setMatchResponse(activity, "");
        AppUtils.setMatchId(activity, "");
        AppUtils.setTeamCount(activity, "");
        AppUtils.setUserMasterId(activity, "");
        AppUtils.setPlayerList(activity, "");
        AppUtils.setContestCount(activity, "");
        AppUtils.setProfilePic(activity, "");
        AppUtils.setIsPanVerify(activity, "");
        AppUtils.setEmailVerify(activity, "");
        AppUtils.setIsbankVerify(activity, "");
        AppUtils.setPhoneVerify(activity, "");
    }

    /**
     * Presence is detected through the lookup's NameNotFoundException, so the stack trace is
     * printed on every miss, which is the normal false path.
     */
    public static boolean isPackageInstalled(Activity activity, String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Referral value stored under "refreal"; clearSession leaves it in place.
     */
    public static void setRefreal(Activity activity, String referel) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("refreal", Context.MODE_PRIVATE).edit();
        editor.putString("refreal", referel);
        editor.apply();
    }

    /**
     * Returns "" when no referral was stored.
     */
    public static String getRefreal(Activity mContext) {
        SharedPreferences pres = mContext.getSharedPreferences("refreal", Context.MODE_PRIVATE);
        return pres.getString("refreal", "");
    }

    /**
     * Web link value; "" until written.
     */
    public static void setWebLinkData(Activity activity, String webLinkData) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("WebLinkData", Context.MODE_PRIVATE).edit();
        editor.putString("WebLinkData", webLinkData);
        editor.apply();
    }

    public static String getWebLinkData(Activity activity) {
        SharedPreferences pres = activity.getSharedPreferences("WebLinkData", Context.MODE_PRIVATE);
        return pres.getString("WebLinkData", "");
    }

    public static void requestSmsRetriever(Activity activity, String smsHash) {
        // The screen tag is stored before the retriever starts. The success and failure listeners are
        // empty, so the outcome is not reported to the caller.
        AppConstants.from = smsHash;
        // startSmsRetriever returns its Task at once and completes asynchronously, so this method
        // returns before the retriever has started.
        Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    /**
     * Confirms an order cancellation. Proceed dismisses, then either sends the cancel through
     * PlaceOrderRequest tagged "UpdateOrderCancel" or, when offline, shows the network error
     * alert; nothing is built for a null or finishing activity.
     */
    public static void showCancelOrderDialog(final Activity activity, String title, String description, final String orderId) {
        if (activity != null && !activity.isFinishing()) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The autofill exclusion is applied only on API level 26 exactly, not on later
            // versions.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                View view = Objects.requireNonNull(dialog.getWindow()).getDecorView();
                view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
            dialog.setContentView(R.layout.dialogue_notify_alert);
            dialog.setCancelable(false);

            final TextView btnOk = dialog.findViewById(R.id.btnYes);
            // The layout's yes button is relabelled "Proceed", while the no button keeps its
            // layout text.
            btnOk.setText("Proceed");
            final TextView btnCancel = dialog.findViewById(R.id.btnNo);
            final TextView alertTitle = dialog.findViewById(R.id.txtTitle);
            final TextView messageText = dialog.findViewById(R.id.txtMessage);
            alertTitle.setText(title);
            messageText.setText(description);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableViewTemporarily(activity, v);
                    dialog.dismiss();
                    if (AppUtils.isNetworkAvailable(activity)) {
                        RequestModel requestModel = new RequestModel();
                        requestModel.setToken(AppUtils.getToken(activity));
                        requestModel.setUserId(AppUtils.getUserId(activity));
                        requestModel.setOrderId(orderId);
                        // The order id captured from the call is sent together with the token and
                        // user id read at the moment of the tap.
                        new PlaceOrderRequest(activity, requestModel, "UpdateOrderCancel");
                    } else {
                        AppUtils.showAlertDialog(activity, AppConstants.appName, AppConstants.networkErrorMessage);
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableViewTemporarily(activity, v);
                    dialog.dismiss();
                }
            });

            // The width comes from Display.getSize, then 93 percent of it is used: 1080 pixels
            // gives 1004.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
            lp.width = (int) (width - 0.07 * (double) width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Order summary string; getOrderSummary returns "" until it is written.
     */
    public static void setOrderSummary(Context context, String ordersummary) {
        SharedPreferences.Editor editor = context.getSharedPreferences("OrderSummary", Context.MODE_PRIVATE).edit();
        editor.putString("OrderSummary", ordersummary);
        editor.apply();
    }

    public static String getOrderSummary(Context context) {
        SharedPreferences pres = context.getSharedPreferences("OrderSummary", Context.MODE_PRIVATE);
        return pres.getString("OrderSummary", "");
    }

    /**
     * Shares a message, with an image when imageUrl is non-blank. The image is cached as a PNG in
     * an app folder on external storage, named after the URL's last path segment plus ".png", so a
     * URL ending "/banner.jpg" gives "banner.jpg.png". A cached file is shared at once; otherwise
     * ImageShareTask is started when online, and an alert with an empty message appears when
     * offline.
     */
    public static void shareContent(Activity activity, String imageUrl, String message, String action) {
        if (imageUrl != null && imageUrl.trim().length() > 0) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sport11/");
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.mkdirs();
            }
            String[] imageName = imageUrl.trim().split("/");
            final File savedImagePath = new File(file, imageName[imageName.length - 1] + ".png");
            if (savedImagePath.exists()) {
                final Intent intent;
                try {
                    Uri uri = Uri.fromFile(savedImagePath);
                    // One specific action value pins the intent to a single fixed package; any
                    // other value leaves it open to every app that accepts the type.
                    if (action.equals("whatsapp")) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setPackage("com.whatsapp");
                    } else {
                        intent = new Intent(Intent.ACTION_SEND);
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.appName);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName(), savedImagePath);
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    intent.setType("image/*");
                    // Any exception while building or starting the share is printed and swallowed.
                    activity.startActivity(Intent.createChooser(intent, "Share"));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // ImageShareTask receives the target file, the URL, the message and the action.
                if (isNetworkAvailable(activity)) {
                    new ImageShareTask(activity, savedImagePath, imageUrl, message, action).execute();
                } else {
                    showAlertDialog(activity, AppConstants.appName, "");
                }
            }
        } else {
            // Text-only path: plain text with an empty subject and the same package pinning as the
            // image path.
            final Intent intent;
            try {
                if (action.equals("whatsapp")) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                } else {
                    intent = new Intent(Intent.ACTION_SEND);
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first device account name that is an e-mail address;
     * keeps the previously found one when none matches.
     */
    public static String getDeviceEmail(Activity contextEmail) {

        // Patterns.EMAIL_ADDRESS is looser than isValidEmail's regex, so a name accepted here,
        // such as "a@my-mail.com", can still fail isValidEmail.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(contextEmail).getAccounts();

        // The first matching account wins; with no accounts or no match the earlier cached value,
        // null at first, is returned.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                accountEmail = account.name;
                break;
            }
        }
        return accountEmail;
    }

    /**
     * Every occurrence of "Activity" is removed before reporting, so "MainActivity" is reported as
     * "Main"; the same name goes to Firebase Analytics and to MyApplication.sendScreenView.
     */
    public static void trackScreen(Activity context, String currentScreen) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (currentScreen.contains("Activity")) {
            currentScreen = currentScreen.replace("Activity", "");
        }
        //for Firebase
        mFirebaseAnalytics.setCurrentScreen(context, currentScreen, null);
        MyApplication.sendScreenView(currentScreen);

    }

    /**
     * Shows the maintenance dialog.
     *
     * @param activity        from which activity you want to show dialog.
     * @param responseModel   response model, its message and icon are shown on the dialog
     * @param currentActivity name of the calling screen; "Home" finishes the activity on OK
     */
    public static void showMaintenanceDialog(final Activity activity, ResponseModel responseModel, String currentActivity) {
        // Shows a non-cancelable dialog with the fixed title "MAINTENANCE", the response message
        // when there is one and, when an image URL is given, the remote icon; a null response
        // throws.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.notify_maintenance_dialog);
        dialog.setCancelable(false);

        final TextView title = dialog.findViewById(R.id.txtTitle);
        final Button ok = dialog.findViewById(R.id.btnok);
        final TextView message = dialog.findViewById(R.id.txtMessage);
        final ImageView ivMaintenanceIcon = dialog.findViewById(R.id.iv_maintenanceIcon);
        title.setText("MAINTENANCE");
        // For any screen name other than "Home", OK also dismisses the open join confirmation, if
        // any, and stays on the screen; for "Home" or a null name OK finishes the activity.
        if (currentActivity != null && !currentActivity.equals("Home")) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmationDialog != null) {
                        confirmationDialog.dismiss();
                    }
                    dialog.dismiss();
                }
            });

        } else {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }

        if (responseModel.getMessage() != null) {
            message.setText(responseModel.getMessage());
        }
        if (responseModel.getImageUrl() != null && responseModel.getImageUrl().length() > 0) {

            // Glide shows the bundled warning drawable as a thumbnail, so the warning icon appears
            // while the remote image loads.
            Glide.with(activity)
                    .load(responseModel.getImageUrl())
                    .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.iv_warning)))
                    .into(ivMaintenanceIcon);


        } else {
            ivMaintenanceIcon.setVisibility(View.GONE);
        }
        // 80 percent of the display width, as in showAlertDialog.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width - 0.2 * (double) width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Refer message; "" until written, and clearSession does not clear it.
     */
    public static String getReferMessage(Context context) {
        SharedPreferences pres = context.getSharedPreferences("reffermessage", Context.MODE_PRIVATE);
        return pres.getString("reffermessage", "");
    }

    public static void setReferMessage(Context context, String referMessage) {
        SharedPreferences.Editor editor = context.getSharedPreferences("reffermessage", Context.MODE_PRIVATE).edit();
        editor.putString("reffermessage", referMessage);
        editor.apply();
    }

    /**
     * The log tag is the caller's simple class name and a null message is logged as "null"; a null
     * context throws.
     */
    public static void printLog(Context context, String message) {
        Log.d(context.getClass().getSimpleName(), "" + message);
    }

    /**
     * Parses both times with the same pattern in the default time zone, so only their difference
     * matters. A positive difference starts a one-second CountDownTimer writing formatCountdown
     * text into the view; reaching zero, or a difference of zero or less, shows the contest-closed
     * dialog whose OK opens MainActivity and finishes every activity in the task. A null gameTime
     * or a parse failure does nothing.
     */
    public void startCountdown(final Activity context, String gameTime, String currentTime, final TextView COUNTDOWN_TIMER_TEXTVIEW) {


        if (gameTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date goal_date_and_time = sdf.parse(gameTime);
                Date current_date_and_time = sdf.parse(currentTime);

                // A game time 90 minutes after the current time gives 5400000 ms, so the first
                // tick, fired right away with slightly less remaining, shows close to "1h : 29m :
                // 59s".
                long diff = goal_date_and_time.getTime() - current_date_and_time.getTime();//in milliseconds

                if (diff > 0) {
                    new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            if (COUNTDOWN_TIMER_TEXTVIEW != null) {
                                COUNTDOWN_TIMER_TEXTVIEW.setText(AppUtils.formatCountdown(millisUntilFinished));
                            }
                        }


                        @Override
                        public void onFinish() {
                            // okButton is rebound right after showSimpleDialog creates it, so OK
                            // leaves for MainActivity instead of only closing the dialog.
                            showSimpleDialog(context, AppConstants.appName, AppConstants.contestClosedMessage);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (noticeDialog != null) {
                                        noticeDialog.dismiss();
                                    }

                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                    context.finishAffinity();
                                }
                            });
                        }
                    }.start();
                } else {
                    showSimpleDialog(context, AppConstants.appName, AppConstants.contestClosedMessage);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (noticeDialog != null) {
                                noticeDialog.dismiss();
                            }

                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        }
                    });
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bottom-sheet join prompt shown for a closed contest, built from the response's
     * closed-contest data. The close icon reloads the matching fragment of ContestListActivity for
     * the beginners or experts type, or, for "Chooseteam", "CashContest" and "saveteam", sets a
     * result of RESULT_OK or 1432, finishes and reopens the contest list; any other from value
     * only dismisses.
     */
    public void showContestCloseDialog(final Activity activity, ResponseModel responseModel, final String bonusPercentage, final String from) {
        if (activity != null) {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_bottom_contest_close);
            dialog.setCancelable(false);

            final ImageView ivCloseIcon = dialog.findViewById(R.id.imgclose);
            final TextView tvPrizePoolTitle = dialog.findViewById(R.id.tv_prize_pool);
            final TextView tvPrizePool = dialog.findViewById(R.id.textprizepool);
            final TextView textWinners = dialog.findViewById(R.id.textwinners);
            final TextView textEntry = dialog.findViewById(R.id.textentry);
            final TextView textTeam = dialog.findViewById(R.id.textteam);
            final LinearLayout loutWinner = dialog.findViewById(R.id.loutwinner);
            final Button joinContest = dialog.findViewById(R.id.btn_join_contest);


            ivCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // For the beginners and experts types the activity must be a
                    // ContestListActivity, because it is cast to reach its fragments.
                    if (from.equals(constants.beginnersType)) {
                        ((ContestListActivity) activity).beginnersFragment.loadContests(activity);
                    } else if (from.equals(constants.expertsType)) {
                        ((ContestListActivity) activity).expertsFragment.loadContests(activity);
                    } else if (from.equals("Chooseteam")) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        activity.startActivity(intent);
                    } else if (from.equals("CashContest")) {
                        activity.setResult(1432, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        activity.startActivity(intent);
                    } else if (from.equals("saveteam")) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        activity.startActivity(intent);

                    }
                }
            });
            // Without closed-contest data the sheet still opens, but only the close icon responds,
            // because the join button gets no listener.
            if ((responseModel != null) && (responseModel.getClosedContest() != null)) {

                final CategoryModel mContestClosedData = responseModel.getClosedContest();
                // Winner flag "1" hides the winners row and titles the pool by its kind; otherwise
                // the title is "Prize Pool" and the row is shown. Percentage pools show the
                // number, a space and "%" here, for example "40 %".
                if (mContestClosedData.getWinnerFlag() != null && mContestClosedData.getWinnerFlag().trim().length() > 0 && mContestClosedData.getWinnerFlag().equals("1")) {
                    loutWinner.setVisibility(View.GONE);
                    if (mContestClosedData.getIsPercentage() != null && mContestClosedData.getIsPercentage().trim().length() > 0 && mContestClosedData.getIsPercentage().equals("1")) {
                        tvPrizePoolTitle.setText("Winning User");
                        if (mContestClosedData.getPrizePool() != null && mContestClosedData.getPrizePool().trim().length() > 0) {
                            tvPrizePool.setText(mContestClosedData.getPrizePool() + " %");
                        } else {
                            tvPrizePool.setText("0 %");
                        }
                    } else {
                        tvPrizePoolTitle.setText("Winning Amount");
                        if (mContestClosedData.getPrizePool() != null && mContestClosedData.getPrizePool().trim().length() > 0) {
                            tvPrizePool.setText(formatRupees(mContestClosedData.getPrizePool()));
                        } else {
                            tvPrizePool.setText(formatZeroAmount());
                        }
                    }

                } else {
                    tvPrizePoolTitle.setText("Prize Pool");
                    loutWinner.setVisibility(View.VISIBLE);

                    if (mContestClosedData.getIsPercentage() != null && mContestClosedData.getIsPercentage().trim().length() > 0 && mContestClosedData.getIsPercentage().equals("1")) {
                        if (mContestClosedData.getPrizePool() != null && mContestClosedData.getPrizePool().trim().length() > 0) {
                            tvPrizePool.setText(mContestClosedData.getPrizePool() + " %");
                        } else {
                            tvPrizePool.setText("0 %");
                        }
                    } else {
                        if (mContestClosedData.getPrizePool() != null && mContestClosedData.getPrizePool().trim().length() > 0) {
                            tvPrizePool.setText(formatRupees(mContestClosedData.getPrizePool()));
                        } else {
                            tvPrizePool.setText(formatZeroAmount());
                        }
                    }
                }

                if (mContestClosedData.getEntryFee() != null && mContestClosedData.getEntryFee().trim().length() > 0) {
                    textEntry.setText(formatRupees(mContestClosedData.getEntryFee()));
                } else {
                    textEntry.setText(formatZeroAmount());
                }

                if (mContestClosedData.getTeamFee() != null && mContestClosedData.getTeamFee().trim().length() > 0) {
                    textTeam.setText(formatRupees(mContestClosedData.getTeamFee()));
                } else {
                    // A blank team fee leaves the text empty rather than showing the zero form
                    // used for the entry fee.
                    textTeam.setText("");
                }

                if (mContestClosedData.getWinnerCount() != null && mContestClosedData.getWinnerCount().trim().length() > 0) {
                    textWinners.setText(mContestClosedData.getWinnerCount());
                } else {
                    textWinners.setText("0");
                }

                if (getUserMasterId(activity) != null && getUserMasterId(activity).trim().length() > 0) {
                    userMasterId = getUserMasterId(activity);
                }

                if (getUserId(activity) != null && getUserId(activity).trim().length() > 0) {
                    userId = getUserId(activity);
                }

                // The static is updated, but the join below reads the contest id straight from the
                // closed-contest data.
                if (mContestClosedData.getContestId() != null && mContestClosedData.getContestId().trim().length() > 0) {
                    contestId = mContestClosedData.getContestId();
                }

                if (getMatchId(activity) != null && getMatchId(activity).trim().length() > 0) {
                    matchId = getMatchId(activity);
                }

                if (AppConstants.isCouponEnabled) {
                    if (getCouponCode(activity) != null && getCouponCode(activity).trim().length() > 0) {
                        AppUtils.couponCode = getCouponCode(activity);
                    }
                } else {
                    AppUtils.couponCode = "";
                }

                // Only the first amount-details entry is used. All four amounts start from "0", so
                // a blank or missing one sends no value from an earlier join.
                utilizedAmount = "0";
                entryAmount = "0";
                winningsAmount = "0";
                bonusAmount = "0";
                if (responseModel.getAmountDetails() != null && responseModel.getAmountDetails().size() > 0) {
                    CategoryModel categoryModelGet = (CategoryModel) responseModel.getAmountDetails().get(0);
                    if (categoryModelGet.getUtilizedAmount() != null && categoryModelGet.getUtilizedAmount().trim().length() > 0) {
                        utilizedAmount = categoryModelGet.getUtilizedAmount();
                    }
                    if (categoryModelGet.getEntryAmount() != null && categoryModelGet.getEntryAmount().trim().length() > 0) {
                        entryAmount = categoryModelGet.getEntryAmount();
                    }
                    if (categoryModelGet.getWinningsAmount() != null && categoryModelGet.getWinningsAmount().trim().length() > 0) {
                        winningsAmount = categoryModelGet.getWinningsAmount();
                    }

                    if (categoryModelGet.getBonusAmount() != null && categoryModelGet.getBonusAmount().trim().length() > 0) {
                        bonusAmount = categoryModelGet.getBonusAmount();
                    }
                }

                teamType = AppConstants.defaultTeamType;
                promoCode = "";
                referCode = "";

                // Unlike the confirmation dialog, the sheet is dismissed before the request;
                // bonusPercentage is sent as the order amount and the join type is "1".
                joinContest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showProgress(activity);
                        disableViewTemporarily(activity, joinContest);
                        requestModel.setUserMasterId(userMasterId);
                        requestModel.setUserId(userId);
                        requestModel.setContestId(mContestClosedData.getContestId());
                        requestModel.setMatchId(matchId);
                        requestModel.setOrderAmount(bonusPercentage);
                        requestModel.setUtilizedAmount(utilizedAmount);
                        requestModel.setWinningsAmount(winningsAmount);
                        requestModel.setBonusAmount(bonusAmount);
                        requestModel.setPromoCode(promoCode);
                        requestModel.setTeamType(teamType);
                        requestModel.setReferCode(referCode);
                        requestModel.setEntryAmount(entryAmount);
                        requestModel.setFrom(from);
                        requestModel.setJoinType("1");
                        requestModel.setCouponCode(couponCode);

                        new JoinContestRequest(activity, requestModel, from);
                    }
                });
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Maps a category's redirect type to a screen while keeping the caller alive, except type "1",
     * which finishes it after opening MainActivity. currentTab is reset to 0 first, even when no
     * case matches. A null redirect type throws, as a switch on a null String does, and types "13"
     * and "20" cast the activity to MainActivity, so they must only reach it there.
     */
    public void navigateByCategory(final Activity activity, CategoryModel categoryModel) {
        MainActivity.currentTab = 0;
        switch (categoryModel.getRedirectType()) {
            case "1":
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;

            case "2":
                Intent intent1 = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                intent1.putExtra("from", constants.fromBalanceTab);
                activity.startActivity(intent1);
                break;

            case "3":
                Intent intent2 = new Intent(activity, ContestListActivity.class);
                // The stored match id is cleared and the new one is passed as an extra instead.
                AppUtils.setMatchId(activity, "");
                intent2.putExtra("MatchId", categoryModel.getMatchId());
                activity.startActivity(intent2);
                break;

            case "4":
                Intent intent3 = new Intent(activity, InvitedFriendsActivity.class);
                activity.startActivity(intent3);
                break;

            case "5":
                Intent intent4 = new Intent(activity, JoinContestListActivity.class);
                intent4.putExtra("MatchId", categoryModel.getMatchId());
                intent4.putExtra("From", "List");
                activity.startActivity(intent4);
                break;

            case "6":
                Intent intent5 = new Intent(activity, ReferFriendsActivity.class);
                activity.startActivity(intent5);
                break;

            case "7":
                Intent intent6 = new Intent(activity, VerifyAccountActivity.class);
                activity.startActivity(intent6);
                break;

            case "8":
                Intent intent7 = new Intent(activity, WebViewActivity.class);
                intent7.putExtra("from", categoryModel.getPageTitle());
                intent7.putExtra("weburl", categoryModel.getWebUrl());
                activity.startActivity(intent7);

                break;

            case "9":
                // A null or empty URL does nothing; otherwise the system picks an app to view it,
                // and a URL no app can handle throws ActivityNotFoundException to the caller.
                if (categoryModel.getWebUrl() != null && categoryModel.getWebUrl().length() > 0) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(categoryModel.getWebUrl())));
                }
                break;

            case "10":
                Intent intent9 = new Intent(activity, OfferDetailsActivity.class);
                intent9.putExtra("Offer_Master_Id", categoryModel.getOfferMasterId());
                activity.startActivity(intent9);
                break;

            case "11":
                Intent joinWithContestCodeIntent = new Intent(activity, JoinWithContestCodeActivity.class);
                joinWithContestCodeIntent.putExtra("code", categoryModel.getContestCode());
                activity.startActivity(joinWithContestCodeIntent);
                break;

            case "12":
                Intent withdrawalIntent = new Intent(activity, ProfileWithdrawActivity.class);
                activity.startActivity(withdrawalIntent);
                break;

            case "13":
                MainActivity mainActivity = (MainActivity) activity;
                // Switches the bottom tab in place instead of starting an activity, then records
                // the tab and highlights its icon and label.
                mainActivity.switchTab(activity, FragmentTags.myProfileFragmentTag, FragmentTags.requestCode3);
                MainActivity.currentTab = FragmentTags.requestCode3;
                mainActivity.highlightTab(mainActivity.profileIcon, mainActivity.profileLabel);
                break;

            case "14":
                Intent i = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                i.putExtra("from", constants.fromWallet);
                activity.startActivity(i);
                break;

            case "15":
                Intent scheduleIntent = new Intent(activity, CompletedMatchContestList.class);
                scheduleIntent.putExtra("MatchId", categoryModel.getMatchId());
                scheduleIntent.putExtra("From", constants.fromCompletedMatch);
                activity.startActivity(scheduleIntent);
                break;

            case "16":

                Intent multiTeamIntent = new Intent(activity, ContestInviteActivity.class);
                multiTeamIntent.putExtra("User_Team_Join_Id", categoryModel.getUserTeamJoinId());
                activity.startActivity(multiTeamIntent);
                break;

            case "17":
                Intent couponIntent = new Intent(activity, CouponsActivity.class);
                activity.startActivity(couponIntent);
                break;

            case "18":
                Intent notificationIntent = new Intent(activity, NotificationActivity.class);
                activity.startActivity(notificationIntent);
                break;
            case "19":
                Intent orderIntent = new Intent(activity, OrderResultActivity.class);
                orderIntent.putExtra("orderId", categoryModel.getOrderId());
                activity.startActivity(orderIntent);
                break;

            case "20":
                MainActivity myMatchesActivity = (MainActivity) activity;
                myMatchesActivity.switchTab(activity, FragmentTags.myMatchesFragmentTag, FragmentTags.requestCode2);
                MainActivity.currentTab = FragmentTags.requestCode2;
                myMatchesActivity.highlightTab(myMatchesActivity.matchesIcon, myMatchesActivity.matchesLabel);
                break;

            case "21":
                Intent completedMatchContestListIntent = new Intent(activity, CompletedMatchContestList.class);
                completedMatchContestListIntent.putExtra("MatchId", categoryModel.getMatchId());
                completedMatchContestListIntent.putExtra("From", constants.fromCompletedMatchAlt);
                activity.startActivity(completedMatchContestListIntent);
                break;
        }

    }
    /**
     * Same mapping as navigateByCategory, but the caller is finished after each start, except for
     * types "9" and "15", which leave it open. Types "13" and "20" have no case here, so they do
     * nothing, and currentTab is not reset.
     */
    public void navigateByCategoryFinish(final Activity activity, CategoryModel categoryModel) {
        switch (categoryModel.getRedirectType()) {
            case "1":
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;

            case "2":
                Intent intent1 = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                intent1.putExtra("from", constants.fromBalanceTab);
                activity.startActivity(intent1);
                activity.finish();
                break;

            case "3":
                Intent intent2 = new Intent(activity, ContestListActivity.class);
                AppUtils.setMatchId(activity, "");
                intent2.putExtra("MatchId", categoryModel.getMatchId());
                activity.startActivity(intent2);
                activity.finish();
                break;

            case "4":
                Intent intent3 = new Intent(activity, InvitedFriendsActivity.class);
                activity.startActivity(intent3);
                activity.finish();
                break;

            case "5":
                Intent intent4 = new Intent(activity, JoinContestListActivity.class);
                intent4.putExtra("MatchId", categoryModel.getMatchId());
                intent4.putExtra("From", "List");
                activity.startActivity(intent4);
                activity.finish();
                break;

            case "6":
                Intent intent5 = new Intent(activity, ReferFriendsActivity.class);
                activity.startActivity(intent5);
                activity.finish();
                break;

            case "7":
                Intent intent6 = new Intent(activity, VerifyAccountActivity.class);
                activity.startActivity(intent6);
                activity.finish();
                break;

            case "8":
                Intent intent7 = new Intent(activity, WebViewActivity.class);
                intent7.putExtra("from", categoryModel.getPageTitle());
                intent7.putExtra("weburl", categoryModel.getWebUrl());
                activity.startActivity(intent7);
                activity.finish();
                break;
            case "9":
                if (categoryModel.getWebUrl() != null && categoryModel.getWebUrl().length() > 0) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(categoryModel.getWebUrl())));
                }

                break;
            case "10":
                Intent intent9 = new Intent(activity, OfferDetailsActivity.class);
                intent9.putExtra("Offer_Master_Id", categoryModel.getOfferMasterId());
                activity.startActivity(intent9);
                activity.finish();
                break;
            case "11":
                Intent joinWithContestCodeIntent = new Intent(activity, JoinWithContestCodeActivity.class);
                joinWithContestCodeIntent.putExtra("code", categoryModel.getContestCode());
                activity.startActivity(joinWithContestCodeIntent);
                activity.finish();
                break;

            case "12":
                Intent withdrawalIntent = new Intent(activity, ProfileWithdrawActivity.class);
                activity.startActivity(withdrawalIntent);
                activity.finish();
                break;

            case "14":
                Intent i = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                i.putExtra("from", constants.fromWallet);
                activity.startActivity(i);
                activity.finish();
                break;

            case "15":
                Intent walletIntent = new Intent(activity, CompletedMatchContestList.class);
                walletIntent.putExtra("MatchId", categoryModel.getMatchId());
                walletIntent.putExtra("From", constants.fromCompletedMatch);
                activity.startActivity(walletIntent);
                break;

            case "16":

                Intent multiTeamIntent = new Intent(activity, ContestInviteActivity.class);
                multiTeamIntent.putExtra("User_Team_Join_Id", categoryModel.getUserTeamJoinId());
                activity.startActivity(multiTeamIntent);
                activity.finish();
                break;

            case "17":
                Intent couponIntent = new Intent(activity, CouponsActivity.class);
                activity.startActivity(couponIntent);
                activity.finish();
                break;

            case "18":
                Intent notificationIntent = new Intent(activity, NotificationActivity.class);
                activity.startActivity(notificationIntent);
                activity.finish();
                break;

            case "19":
                Intent orderIntent = new Intent(activity, OrderResultActivity.class);
                orderIntent.putExtra("orderId", categoryModel.getOrderId());
                activity.startActivity(orderIntent);
                activity.finish();
                break;

            case "21":
                Intent scheduleIntent = new Intent(activity, CompletedMatchContestList.class);
                scheduleIntent.putExtra("MatchId", categoryModel.getMatchId());
                scheduleIntent.putExtra("From", constants.fromCompletedMatchAlt);
                activity.startActivity(scheduleIntent);
                activity.finish();
                break;
        }

    }

}
