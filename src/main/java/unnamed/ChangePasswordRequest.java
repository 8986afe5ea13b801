/*
 * Sends the change-password request from the constructor. After a connectivity check it builds a
 * JSON body with the token, user id, both passwords, app version, platform and the change-password
 * method. It enqueues the body with Retrofit, so the constructor returns before any reply. A reply
 * body goes to handleResponse, which hides the progress, stores any fresh token and acts on the
 * status. A network failure hides the progress and shows the default error unless the call was
 * cancelled, and with no connection nothing is sent.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the logged-in user's password: the old one in password, the new one in newpassword. On
 * success the server's message is shown and OK closes the change-password screen.
 */
public class ChangePasswordRequest {

    private Activity activity;
    private AppConstants constants = new AppConstants();

    /**
     * activity is final because the anonymous callback and the click listener use the parameter
     * directly.
     */
    public ChangePasswordRequest(RequestModel request, final Activity activity) {
        this.activity = activity;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put(constants.tokenKey, request.getToken());
                requestBody.put(constants.userIdKey, request.getUser_id());
                requestBody.put(constants.passwordKey, request.getPassword());
                requestBody.put(constants.newPasswordKey, request.getNewpassword());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.methodKey, constants.changePasswordMethod);
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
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
            AppUtils.showAlertDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    private void handleResponse(ResponseModel responseModel) {
        // Progress is hidden here for every reply, before any branch, so each outcome below starts
        // with it gone.
        AppUtils.hideProgress();
        if (responseModel != null) {
            // Only a non-blank token overwrites the stored one.
            if (responseModel.getToken() != null && responseModel.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, responseModel.getToken());
            }
            if (responseModel.getStatus() != null) {
                if (responseModel.getStatus().equals(AppConstants.successStatus)) {
                    AppUtils.showSimpleDialog(activity, AppConstants.dialogTitle, responseModel.getMessage());
                    // The listener goes on the shared static AppUtils.okButton after
                    // showSimpleDialog has run. A click dismisses AppUtils.noticeDialog and then
                    // finishes this activity, so the screen closes only once the user acknowledges
                    // the message.
                    AppUtils.okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.noticeDialog.dismiss();
                            activity.finish();
                        }
                    });
                } else if (responseModel.getStatus().equals(AppConstants.failureStatus)) {
                    // A failure shows the server's message in a snackbar coloured with
                    // R.color.error, and the screen stays open.
                    AppUtils.showSnackbar(activity, responseModel.getMessage(), R.color.error);
                } else if (responseModel.getStatus().equals(AppConstants.authErrorStatus)) {
                    // An auth-error reply is handed whole to AppUtils.bindAuthButton. A status
                    // matching none of the three constants shows nothing.
                    AppUtils.bindAuthButton(activity, responseModel);
                }
            } else {
                // A reply without a status is shown as its Gson serialization.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(responseModel));
            }
        } else {
            // A null body, which Retrofit gives for an unsuccessful HTTP response, gets the
            // default error message.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
