/*
 * Sends a logout call for the current user and, depending on the reply, clears the local session
 * and moves the user to the splash or login screen. The constructor does all the work: it checks
 * connectivity, builds a JSON body from the token from AppUtils.getToken and the user id, and
 * enqueues it through Retrofit, whose callback passes the reply to handleResponse. The authType
 * given at construction is kept so that the reply handler can pass it to clearSession and pick the
 * next screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.LoginActivity;
import cricket.fantasy.sport11.activity.SplashScreenActivity;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRequest {
    private AppConstants constants = new AppConstants();
    private Activity activity;
    /**
     * Passed to AppUtils.clearSession and compared with "authentication", so it must be non-null
     * when a success reply arrives because equals is called on it.
     */
    private String authType;

    /**
     * Creating an instance fires the request at once, and there is no separate send method.
     * Without a network nothing is sent, and a no-internet dialog is shown instead.
     */
    public AuthRequest(final Activity activity, String authType) {
        this.activity = activity;
        this.authType = authType;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_USER_ID, AppUtils.getUserId(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_METHOD, constants.METHOD_LOGOUT);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit gives a null body for a non-2xx reply, so HTTP errors reach the
                        // null branch of handleResponse and show the request-failed dialog.
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A call that was cancelled on purpose also lands here, and this check
                        // stops that case from showing the request-failed dialog.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
                        }
                    }
                });
            } catch (JSONException e) {
                // If a put throws, the stack trace is printed and no request is sent.
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.TITLE_NO_INTERNET, AppConstants.MSG_NO_INTERNET);
        }
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            // The token is saved before the status is read, so a new non-blank token is kept
            // whatever the status is. A value of only spaces, such as " ", trims to length 0 and
            // is skipped.
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());

            if (model.getStatus() != null) {
                if(model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    AppUtils.hideProgress();
                    AppUtils.clearSession(activity, authType);
                    // "authentication" restarts from the splash screen and closes the task's
                    // activities through finishAffinity. Any other type opens the login screen and
                    // closes only this activity.
                    if(authType.equals("authentication")) {
                        Intent intent = new Intent(activity, SplashScreenActivity.class);
                        activity.startActivity(intent);
                        activity.finishAffinity();
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
                } else if(model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    AppUtils.hideProgress();
                    AppUtils.showAlertDialog(activity, AppConstants.ERROR, model.getMessage());
                } else if(model.getStatus().equals(AppConstants.STATUS_SESSION_EXPIRED)) {
                    AppUtils.hideProgress();
                    AppUtils.clearSession(activity, authType);
                    // Session expiry clears the same session data as success, but it opens no new
                    // screen and only closes the task's activities.
                    activity.finishAffinity();
                }
            } else {
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
