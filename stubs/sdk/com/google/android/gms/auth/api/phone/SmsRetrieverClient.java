// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (see SmsRetriever). As Play
// services does, startSmsRetriever() waits up to five minutes for one incoming SMS and broadcasts
// SMS_RETRIEVED to this app with a Status (SUCCESS and the message text, or TIMEOUT). The SMS comes
// from the device's SMS_RECEIVED broadcast; the app-hash filter of Play services is not applied.
package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    private static final long TIMEOUT_MS = 5 * 60 * 1000;
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public Task<Void> startSmsRetriever() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                StringBuilder text = new StringBuilder();
                for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    text.append(sms.getMessageBody());
                }
                finish(this, handler, CommonStatusCodes.SUCCESS, text.toString());
            }
        };
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(receiver, handler, CommonStatusCodes.TIMEOUT, null);
            }
        }, TIMEOUT_MS);
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return Tasks.forResult(null);
    }

    private void finish(BroadcastReceiver receiver, Handler handler, int statusCode, String message) {
        handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(receiver);
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.getPackageName());
        retrieved.putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        if (message != null) {
            retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        context.sendBroadcast(retrieved);
    }
}
