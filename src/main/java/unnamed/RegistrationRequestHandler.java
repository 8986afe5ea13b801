/*
 * Registers the device with the server, sending device identifiers, push token, email, location
 * and app version with the registration action, then decides which screen to open. On success the
 * whole reply is saved as JSON device data. A stored user id sends the user to MainActivity,
 * otherwise LoginActivity opens, and the current activity is finished. Both the request build and
 * the reply handling sit in catch-all blocks, so a runtime error there becomes the generic error
 * dialog or a logged trace.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.LoginActivity;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationRequestHandler {

    private Activity activity;

    private AppConstants constants = new AppConstants();

    public RegistrationRequestHandler(Activity activity, RequestModel request) {

        this.activity = activity;

        if (AppUtils.isNetworkAvailable(this.activity)) {

            try {

                JSONObject jsonRequest = new JSONObject();

                // An empty or missing stored token is replaced by AppUtils.defaultToken, so the
                // token field is never left out.
                if (AppUtils.getToken(activity) != null && AppUtils.getToken(activity).length() > 0)
                    jsonRequest.put(constants.TOKEN, AppUtils.getToken(activity));
                else
                    jsonRequest.put(constants.TOKEN, AppUtils.defaultToken);

                jsonRequest.put(constants.DEVICE_TOKEN_ID, request.getDevice_token_id());
                jsonRequest.put(constants.DEVICE_ID, request.getDevice_id());
                jsonRequest.put(constants.DEVICE_MAC_ID, request.getDevice_mac_id());
                jsonRequest.put(constants.DEVICE_NAME, request.getDevice_name());
                jsonRequest.put(constants.DEVICE_VERSION, request.getDevice_version());
                jsonRequest.put(constants.EMAIL, request.getEmail());
                jsonRequest.put(constants.DEVICE_TYPE, constants.DEVICE_TYPE_VALUE);
                jsonRequest.put(constants.LATITUDE, request.getLatitude());
                jsonRequest.put(constants.LONGITUDE, request.getLongitude());
                // The app version comes from the request object here, not from
                // AppUtils.getAppVersion.
                jsonRequest.put(constants.APP_VERSION, request.getApp_version());

                jsonRequest.put(constants.ACTION, constants.ACTION_REGISTRATION);

                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

                Call<ResponseModel> call = (apiService.getSportResponse(jsonRequest.toString()));

                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                        // A null body is reported right here, so handleResponse's own null branch
                        // is not reached from this callback.
                        if (response.body() != null)
                            handleResponse(response.body());
                        else {
                            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {

                        if (!call.isCanceled()) {

                            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            AppUtils.showMessageDialog(activity, constants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    private void handleResponse(ResponseModel response) {

        try {

            if (response != null) {

                if (response.getToken() != null && response.getToken().trim().length() > 0)
                    AppUtils.setToken(activity, response.getToken());

                // getStatus() is not null-checked. A reply without a status throws here, and the
                // catch below shows the generic error.
                if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {

                    // The reply is stored as JSON before startActivity, so it is in place when the
                    // next screen starts.
                    AppUtils.setDeviceResponse(activity, new Gson().toJson(response));

                    Intent intent;

                    // A stored, non-blank user id picks MainActivity. A missing or blank one picks
                    // LoginActivity.
                    if (AppUtils.getUserId(activity) != null && AppUtils.getUserId(activity).trim().length() > 0)
                        intent = new Intent(activity, MainActivity.class);
                    else
                        intent = new Intent(activity, LoginActivity.class);

                    activity.startActivity(intent);
                    // finish removes this screen from the back stack, so Back does not return to
                    // it.
                    activity.finish();

                } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {

                    AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, response.getMessage());

                } else if (response.getStatus().equals(AppConstants.STATUS_AUTH)) {

                    AppUtils.bindAuthButton(activity, response);
                }
            } else
                AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);

        } catch (Exception e) {
            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
        }
    }
}
