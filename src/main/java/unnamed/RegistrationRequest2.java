/*
 * Registers a user through the register method, sending device details, email, location, mobile
 * number, password, referral code, username, OTP and the app name. The caller's team name is held
 * only to be passed on. The constructor builds and enqueues the JSON body, and the callback passes
 * the body to handleResponse. That method saves a non-blank token and, for any reply with a
 * status, hands the reply and team name to RegistrationActivity.handleResponse. Status values are
 * not inspected here, so success, failure and auth handling all happen in the activity.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.RegistrationActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationRequest2 {

    private Activity activity;
    /**
     * Not sent to the server, only forwarded to the activity with the reply.
     */
    private String teamName;
    private AppConstants constants = new AppConstants();

    public RegistrationRequest2(Activity activity, RequestModel requestModel, String teamName) {
        this.activity = activity;
        this.teamName = teamName;
        // When offline, nothing is sent, and progress is hidden and the no-internet dialog is
        // shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                // The stored token goes with the registration fields, and the reply may replace
                // it.
                requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
                requestBody.put(constants.deviceIdKey, requestModel.getDeviceId());
                requestBody.put(constants.deviceTokenKey, requestModel.getDeviceToken());
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.deviceNameKey, requestModel.getDeviceName());
                requestBody.put(constants.deviceVersionKey, requestModel.getDeviceVersion());
                // The app version is taken from the request model, not read from the app as the
                // other requests do.
                requestBody.put(constants.appVersionKey, requestModel.getAppVersion());
                // put replaces an existing key in JSONObject, so the body holds one platform
                // entry.
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.deviceMacKey, requestModel.getDeviceMac());
                requestBody.put(constants.emailKey, requestModel.getEmail());
                requestBody.put(constants.latitudeKey, requestModel.getLatitude());
                requestBody.put(constants.longitudeKey, requestModel.getLongitude());
                requestBody.put(constants.mobileKey, requestModel.getMobile());
                requestBody.put(constants.passwordKey, requestModel.getPassword());
                requestBody.put(constants.referralCodeKey, requestModel.getReferralCode());
                requestBody.put(constants.usernameKey, requestModel.getUsername());
                requestBody.put(constants.otpKey, requestModel.getOtp());
                requestBody.put(constants.appNameKey, constants.appNameValue);
                requestBody.put(constants.methodKey, constants.registerMethod);
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                // The call runs asynchronously, and the result arrives in the callbacks.
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // An unparsable or non-2xx reply gives a null body, which handleResponse
                        // reports with the default error.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call only hides progress.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                        }
                    }
                });
            } catch (JSONException jsonex) {
                jsonex.printStackTrace();
            }
        } else {

            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    private void handleResponse(ResponseModel response) {

        if (response != null) {
            // A blank token keeps the stored one.
            if (response.getToken() != null && response.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, response.getToken());
            }
            if (response.getStatus() != null) {
                // For any non-null status, the keyboard and progress are cleared before the
                // activity receives the reply, so the activity starts from a settled screen.
                AppUtils.hideKeyboard(activity);
                AppUtils.hideProgress();
                ((RegistrationActivity) activity).handleResponse(response, teamName);
            } else {
                AppUtils.hideProgress();
                // When the status is missing, the whole reply is shown as JSON in the finish
                // dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(response));
            }
        } else {
            AppUtils.hideProgress();
            // A null body shows the default error message.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
