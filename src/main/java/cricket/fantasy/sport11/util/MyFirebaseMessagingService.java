/*
 * Receives Firebase Cloud Messaging tokens and data messages, and turns each data message into a
 * system notification that opens SplashScreenActivity with the payload as a JSON string extra.
 * onMessageReceived hands the data map to parsePushData, which copies every expected key into
 * pushData and then calls showNotification. showNotification sets the shared fields
 * notificationId, contentIntent, description and shortDescription. It then either posts a text
 * notification straight away or downloads the image with OkHttp and posts from the callback.
 * postTextNotification reads those shared fields, so it must run after showNotification sets them;
 * postImageNotification rebuilds everything from the JSON string it is given.
 */
package cricket.fantasy.sport11.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.SplashScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppConstants;
import unnamed.AppUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Tap action for the text notification. showNotification sets it before postTextNotification
     * reads it, so that order must be kept.
     */
    PendingIntent contentIntent = null;
    /**
     * Full description of the latest message, shown as the expanded text in postTextNotification.
     */
    private String description;
    /**
     * Collapsed text line: the first 40 characters of description when its trimmed length exceeds
     * 40, otherwise the whole description.
     */
    private String shortDescription = "";
    /**
     * Used as both the notify ID and the PendingIntent request code on the text path. A repeated
     * Push_Id reuses the same ID, so the newer notification replaces the earlier one.
     */
    private int notificationId = 0;
    /**
     * Holds the last text notification built; each text post overwrites it.
     */
    private Notification notification = null;
    private Context appContext = this;
    /**
     * Normalised payload, rebuilt from scratch for each incoming message.
     */
    private JSONObject pushData;


    /**
     * Ignores the token argument and reads the current token from FirebaseInstanceId instead. If
     * an ID is already stored, a null token leaves it untouched. If none is stored, a null token
     * is saved as an empty string, so the stored value is never set to null here. Both branches
     * then subscribe to the "global" topic, and any exception is only printed.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            if (AppUtils.getFcmRegId(getBaseContext()).trim().length() > 0) {
                AppConstants.fcmToken = FirebaseInstanceId.getInstance().getToken();
                if (AppConstants.fcmToken != null) {
                    AppUtils.setFcmRegId(getBaseContext(), AppConstants.fcmToken);
                }
            } else {
                AppConstants.fcmToken = FirebaseInstanceId.getInstance().getToken();
                if (AppConstants.fcmToken == null) {
                    AppConstants.fcmToken = "";
                }
                AppUtils.setFcmRegId(getBaseContext(), AppConstants.fcmToken);
            }
            FirebaseMessaging.getInstance().subscribeToTopic("global");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only data payloads are handled. A message with an empty data map posts nothing.
        if (remoteMessage == null)
            return;
        if (remoteMessage.getData().size() > 0)
            parsePushData(remoteMessage.getData());
    }

    /**
     * Copies each expected key from the data map into pushData and puts a default in place of any
     * missing key, so the getString calls in showNotification find every key they read. Most
     * defaults are the empty string. An exception during the copy is printed, and showNotification
     * still runs with whatever pushData holds by then.
     */
    private void parsePushData(Map<String, String> remoteMessage) {
        try {

            String Push_Id, Title, Description,
                    Is_Redirect, Redirect_Screen, Is_Read, Match_Master_Id, Offer_Master_Id,
                    Image_Url,
                    Table_Referral_Code, order_Id, User_Team_Join_Id, Group_Type, Link;


            Push_Id = remoteMessage.get("Push_Id");
            Title = remoteMessage.get("Title");
            Description = remoteMessage.get("Description");
            Image_Url = remoteMessage.get("Image_Url");
            Is_Redirect = remoteMessage.get("Is_Redirect");
            Is_Read = remoteMessage.get("Is_Read");
            Redirect_Screen = remoteMessage.get("Redirect_Screen");
            Match_Master_Id = remoteMessage.get("Match_Master_Id");
            Offer_Master_Id = remoteMessage.get("Offer_Master_Id");

            Table_Referral_Code = remoteMessage.get("Table_Referral_Code");

            order_Id = remoteMessage.get("order_Id");
            User_Team_Join_Id = remoteMessage.get("User_Team_Join_Id");
            Group_Type = remoteMessage.get("Group_Type");
            Link = remoteMessage.get("Link");

            try {
                pushData = new JSONObject();

                if (Push_Id != null)
                    pushData.put("Push_Id", Push_Id);
                else
                    pushData.put("Push_Id", "");
                if (Title != null)
                    pushData.put("Title", Title);
                else
                    pushData.put("Title", "");

                if (Description != null)
                    pushData.put("Description", Description);
                else
                    pushData.put("Description", "");
                if (Image_Url != null)
                    pushData.put("Image_Url", Image_Url);
                else
                    pushData.put("Image_Url", "");
                if (Is_Redirect != null)
                    pushData.put("Is_Redirect", Is_Redirect);
                else
                    pushData.put("Is_Redirect", "");
                if (Is_Read != null)
                    pushData.put("Is_Read", Is_Read);
                else
                    pushData.put("Is_Read", "");

                if (Redirect_Screen != null)
                    pushData.put("Redirect_Screen", Redirect_Screen);
                else
                    pushData.put("Redirect_Screen", "");

                // The value is stored under the key Match_Id, not Match_Master_Id, so whatever
                // reads the bundle extra must use Match_Id.
                if (Match_Master_Id != null)
                    pushData.put("Match_Id", Match_Master_Id);
                else
                    pushData.put("Match_Id", "");

                // An absent offer ID and an absent link both default to "0" rather than to an
                // empty string.
                if (Offer_Master_Id != null)
                    pushData.put("Offer_Master_Id", Offer_Master_Id);
                else
                    pushData.put("Offer_Master_Id", "0");
                if (Link != null)
                    pushData.put("Link", Link);
                else
                    pushData.put("Link", "0");

                if (Table_Referral_Code != null)
                    pushData.put("Table_Referral_Code", Table_Referral_Code);
                else
                    pushData.put("Table_Referral_Code", "");
                if (order_Id != null)
                    pushData.put("order_Id", order_Id);
                else
                    pushData.put("order_Id", "");
                if (User_Team_Join_Id != null)
                    pushData.put("User_Team_Join_Id", User_Team_Join_Id);
                else
                    pushData.put("User_Team_Join_Id", "");
                if (Group_Type != null)
                    pushData.put("Group_Type", Group_Type);
                else
                    pushData.put("Group_Type", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showNotification(getBaseContext(), pushData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses data again for each lookup rather than keeping one JSONObject. Every key it reads
     * exists because parsePushData filled in defaults.
     */
    private void showNotification(Context context, String data) {
        Intent   intentstart;
        intentstart = new Intent(context, SplashScreenActivity.class);
        intentstart.putExtra("bundle", data);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK makes the
        // splash screen open in a fresh task, with the app's earlier activities cleared.
        intentstart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // A Push_Id of "17" gives notification ID 17 and request code 17. An empty Push_Id
            // falls back to a random value from 0 to 499.
            if (new JSONObject(data).getString("Push_Id") != null && new JSONObject(data).getString("Push_Id").trim().length() > 0) {
                notificationId = Integer.parseInt(new JSONObject(data).getString("Push_Id"));
            } else {
                notificationId = new Random().nextInt(500);
            }
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
            // creates a new one, so the tap carries this message's bundle.
            contentIntent = PendingIntent.getActivity(context, notificationId, intentstart, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (JSONException ex1) {
            ex1.printStackTrace();
        }
        try {
            String imgUrl = new JSONObject(data).getString("Image_Url").trim();
            description = new JSONObject(data).getString("Description");

            // An Image_Url of "0" or blank selects the text-only path. Any other value is fetched
            // as an image URL.
            if (imgUrl.equalsIgnoreCase("0") || imgUrl.equalsIgnoreCase("")) {

                // The length check uses the trimmed text, but the cut is made on the untrimmed
                // text. The untrimmed text is at least as long, so substring(0, 40) stays in
                // range. For example, a 100-character description keeps characters 0 to 39.
                if (description.trim().length() > 40)
                    shortDescription = description.substring(0, 40);
                else
                    shortDescription = description;

                try {
                    // Called synchronously, so it reads the shared fields that were just set
                    // above.
                    postTextNotification(context, new JSONObject(data).getString("Title"));
                } catch (JSONException ex1) {
                    ex1.printStackTrace();
                }

            } else {

                // Download the image; fall back to a text notification if that fails
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(imgUrl).build();
                Call call = client.newCall(request);
                // The request runs asynchronously and the callback fires later on another thread.
                // It reads only this push's data, not the shared fields that a later push may
                // have overwritten by then.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call request, final IOException e) {
                        // The notification is still posted when the download fails. The bitmap is
                        // null, so postImageNotification falls back to the big-text layout.
                        try {
                            postImageNotification(context, null, data, new JSONObject(data).getString("Title"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        // When body() is null, no notification is posted at all.
                        try {
                        if (response.body() != null) {

                            if (data != null && data.trim().length() > 0) {

                                InputStream is = null;
                                if (response.body() != null) {
                                    is = response.body().byteStream();
                                }

                                // decodeStream returns null when the bytes are not a decodable
                                // image, which also leads to the big-text layout.
                                Bitmap bitmap = BitmapFactory.decodeStream(is);

                                try {
                                    postImageNotification(context, bitmap, data, new JSONObject(data).getString("Title"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        } finally {
                            // Closing in finally releases the connection whether or not a
                            // notification was posted.
                            response.close();
                        }
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses BigPictureStyle when bitmap is non-null and BigTextStyle otherwise, with the launcher
     * icon as the large icon in every branch. It builds its own ID and PendingIntent rather than
     * using notificationId and contentIntent. Any exception, including one from parsing data, is
     * printed and no notification is shown.
     */
    protected void postImageNotification(Context context, Bitmap bitmap,String data,String Title) {
        try {
            final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            final String description = new JSONObject(data).getString("Description");
            Intent intent;
            PendingIntent pIntent;
            int notiId;
            intent = new Intent(context, SplashScreenActivity.class);
            intent.putExtra("bundle", data);
            // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing
            // SplashScreenActivity at the top of the stack instead of creating a second instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |   Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (new JSONObject(data).getString("Push_Id") != null && new JSONObject(data).getString("Push_Id").trim().length() > 0) {
                notiId = Integer.parseInt(new JSONObject(data).getString("Push_Id"));
            } else {
                Random r = new Random();
                notiId = r.nextInt(500);
            }
            // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with this
            // payload. The same notiId is passed to notify, so a repeated Push_Id replaces the
            // earlier notification.
            pIntent = PendingIntent.getActivity(context, notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder notificationBuilder = null;


            // Notification channels exist only from Android 8.0 (API 26). Before that, the builder
            // gets no channel ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists updates its name, so the latest push
                // title becomes the visible name of channel_01. The channel is created with no
                // sound.
                NotificationChannel notificationChannel = new NotificationChannel(
                        "channel_01", Title, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null,null);
                notificationManager.createNotificationChannel(notificationChannel);

                if (bitmap != null) {

                    notificationBuilder = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(Title)
                            .setContentText(description)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(pIntent)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)
                            .setChannelId("channel_01")

                            .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(description));
                } else {
                    // With no bitmap on Android 8.0 and later, the builder's sound call has no
                    // effect; the channel's sound setting decides instead.
                    notificationBuilder = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(Title)
                            .setContentText(description)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(pIntent)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)
                            .setChannelId("channel_01")
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))


                            .setStyle(new Notification.BigTextStyle().bigText(description));

                }

            } else {
                if (bitmap != null) {
                    notificationBuilder = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(Title)
                            .setContentText(description)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(pIntent)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)

                            .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(description));
                } else {
                    notificationBuilder = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(Title)
                            .setContentText(description)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(pIntent)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)

                            .setStyle(new Notification.BigTextStyle().bigText(description));
                }

            }
            // The default vibrate and sound flags are added on top of the builder settings. On
            // Android 8.0 and later, the channel's settings control sound instead.
            Notification notification = notificationBuilder.build();
           notification.defaults |= Notification.DEFAULT_VIBRATE;
          notification.defaults |= Notification.DEFAULT_SOUND;


            notificationManager.notify(notiId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads contentIntent, notificationId, description and shortDescription from the shared
     * fields, so it relies on showNotification's text path setting them just before the call. The
     * notification manager and the builder use the application context; the context argument only
     * supplies the icon resource.
     */
    protected void postTextNotification(Context context, String title) {
        final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This shares channel_01 with postImageNotification, so whichever method ran last sets
            // the channel's visible name.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "channel_01", "Sport11 Notification", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setSound(null,null);

            notificationManager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(shortDescription)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(icon)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setChannelId("channel_01")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new Notification.BigTextStyle().bigText(description))
                    .setContentTitle(title)
                    .build();

        } else {
            // Before Android 8.0, the builder's own sound and priority apply, since no channel
            // exists.
            notification = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(shortDescription)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(icon)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new Notification.BigTextStyle().bigText(description))
                    .setContentTitle(title)
                    .build();

        }
        // Posting under notificationId means a later text push with the same Push_Id replaces this
        // notification instead of adding a second one.
        notificationManager.notify(notificationId, notification);

    }

}
