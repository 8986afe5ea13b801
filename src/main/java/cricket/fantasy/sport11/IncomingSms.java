/*
 * Fills the OTP field of whichever screen is waiting for one, using an SMS delivered by the SMS
 * Retriever broadcast. onReceive checks the action and a success status, then uses the static
 * AppConstants.from to choose the registration, login or forgot-password screen. It writes six
 * characters of the message into that screen's static input view. Each target view must be set by
 * its activity beforehand; a null view or an unmatched from value leaves the message unused.
 */
package cricket.fantasy.sport11;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import cricket.fantasy.sport11.activity.ChangePasswordActivity;
import cricket.fantasy.sport11.activity.LoginActivity;
import cricket.fantasy.sport11.activity.RegistrationActivity;

import unnamed.AppConstants;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {

                Bundle bundle = intent.getExtras();
                // Status code 0 is the success code; on a timeout or any other status nothing is
                // read. A missing extras bundle or status throws, and the outer catch handles it.
                if (((Status) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).getStatusCode() == 0) {

                    final String message = (String) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");

                    try {
                        // The OTP is taken from characters 7 to 12 of the message
                        if (message != null && message.trim().length() > 14) {
                            // A null AppConstants.from throws from the string switch and is caught
                            // below, so no field is filled.
                            switch (AppConstants.from) {
                                case "Registration":
                                    if (RegistrationActivity.pinView != null) {
                                        RegistrationActivity.pinView.setValue(message.substring(7, 13));
                                    }
                                    break;

                                case "Login":
                                    if (LoginActivity.pinView != null) {
                                        LoginActivity.pinView.setValue(message.substring(7, 13));
                                    }
                                    break;
                                case "Forgotpassword":
                                    if (ChangePasswordActivity.otpEditText != null) {
                                        ChangePasswordActivity.otpEditText.setText(message.substring(7, 13));
                                    }
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
