/*
 * Sends a forgot-password request for a mobile number and reacts according to an action string
 * chosen by the caller. The constructor stores the request and the action, sends the request
 * model's token and mobile number with the app version, platform and method, and enqueues the
 * call. handleResponse first requires a status, then saves a non-blank token. On success it shows
 * a green snackbar for the "resend" action, or opens ChangePasswordActivity with the mobile number
 * for any other action. Failure and auth-error replies show the server message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ChangePasswordActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordRequest {

    private Activity activity;
    private AppConstants constants = new AppConstants();
    /**
     * Compared with "resend" on success, and with "forgotActivity" on failure. It must be
     * non-null, because equals is called on it.
     */
    private String action;
    /**
     * Kept so the success path can pass the original mobile number to the next screen.
     */
    private RequestModel request;

    public ForgotPasswordRequest(RequestModel request, Activity activity, final String action) {
        this.activity = activity;
        this.request = request;
        this.action = action;
        // When offline, progress is hidden and an alert dialog is shown, and nothing is sent.
        if (AppUtils.isNetworkAvailable(this.activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                // Unlike the stored token read elsewhere, the token here is taken from the
                // caller's request model.
                requestBody.put(constants.tokenKey, request.getToken());
                requestBody.put(constants.mobileKey, request.getMobile());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.methodKey, constants.forgotPasswordMethod);
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                // The call runs asynchronously, and the constructor returns immediately.
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A null body, from an unparsable or non-2xx reply, leads to the default
                        // error in handleResponse.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable e) {
                        // For a cancelled call, neither progress nor a dialog is touched.
                        if (!call.isCanceled()) {
                            AppUtils.hideProgress();
                            AppUtils.showMessageDialog(ForgotPasswordRequest.this.activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                        }
                    }
                });
            } catch (JSONException jsonex) {
                jsonex.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(this.activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * The status is checked before the token, so a reply without a status never updates the stored
     * token.
     */
    private void handleResponse(ResponseModel responseModel) {
        if (responseModel != null) {
            if (responseModel.getStatus() != null) {
                if (responseModel.getToken() != null && responseModel.getToken().trim().length() > 0) {
                    AppUtils.setToken(activity, responseModel.getToken());
                }
                if (responseModel.getStatus().equals(AppConstants.successStatus)) {
                    AppUtils.hideProgress();
                    // For example, action "resend" keeps the user on this screen with a snackbar,
                    // while "forgotActivity" or any other value starts ChangePasswordActivity.
                    if (action.equals("resend")) {
                        AppUtils.showSnackbar(activity, responseModel.getMessage(), R.color.success);
                    } else {
                        Intent intent = new Intent(activity, ChangePasswordActivity.class);
                        // The extras mark the source as "forgot", and the mobile number comes from
                        // the original request, not from the reply.
                        intent.putExtra("from", "forgot");
                        intent.putExtra("mobile_no", request.getMobile());
                        activity.startActivity(intent);
                    }
                } else if (responseModel.getStatus().equals(AppConstants.failureStatus)) {
                    AppUtils.hideProgress();
                    // Both branches show the same red snackbar, so the action does not change how
                    // failure is handled.
                    if (action.equals("forgotActivity")) {
                        AppUtils.showSnackbar(activity, responseModel.getMessage(), R.color.error);
                    } else {
                        AppUtils.showSnackbar(activity, responseModel.getMessage(), R.color.error);
                    }
                } else if (responseModel.getStatus().equals(AppConstants.authErrorStatus)) {
                    AppUtils.hideProgress();
                    // An auth error here shows the server message in a dialog instead of calling
                    // bindAuthButton.
                    AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, responseModel.getMessage());
                }
            } else {
                AppUtils.hideProgress();
                // When the status is missing, the serialized reply is shown in the finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(responseModel));
            }
        } else {
            AppUtils.hideProgress();
            // A null body shows the default error message.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }

}
