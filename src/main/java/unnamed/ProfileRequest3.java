/*
 * Sends one profile change for a user, given as an update type and a value, and reports the
 * server's answer. The constructor builds the body from the token from AppUtils.getToken and the
 * request fields, then enqueues it. handleResponse saves any non-blank reply token and then, by
 * status, shows the server message either in a dialog or, on failure, in a snackbar coloured with
 * R.color.error. The constructor takes the request first and the activity second, in the reverse
 * order from the other request classes.
 */
package unnamed;

import android.app.Activity;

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

public class ProfileRequest3 {
    private AppConstants constants = new AppConstants();
    private Activity activity;

    /**
     * Construction sends the request at once. Without a network it shows an alert dialog, not the
     * message dialog used for the request-failed case.
     */
    public ProfileRequest3(RequestModel request, final Activity activity) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(this.activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                // The update type and the value travel as a pair, so each instance carries exactly
                // one type-value pair.
                paramObject.put(constants.KEY_UPDATE_TYPE, request.getUpdateType());
                paramObject.put(constants.KEY_USER_ID, request.getUserId());
                paramObject.put(constants.KEY_UPDATE_VALUE, request.getUpdateValue());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_METHOD, constants.METHOD_UPDATE_PROFILE);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden only for a call that was not cancelled, and a
                        // cancelled call leaves progress as it is.
                        if (!call.isCanceled()) {
                            AppUtils.hideProgress();
                            // ProfileRequest3.this.activity names the outer field directly. It is
                            // the same object as the activity parameter assigned in the
                            // constructor.
                            AppUtils.showMessageDialog(ProfileRequest3.this.activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(this.activity, constants.TITLE_NO_INTERNET, AppConstants.MSG_NO_INTERNET);
        }
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            if (model.getStatus() != null) {
                if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    AppUtils.hideProgress();
                    AppUtils.showMessageDialog(activity, AppConstants.ERROR, model.getMessage());
                }   else if (model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    AppUtils.hideProgress();
                    // On failure the server text appears in a snackbar coloured with
                    // R.color.error, not in a dialog.
                    AppUtils.showSnackbar(activity, model.getMessage(), R.color.error);
                } else if(model.getStatus().equals(AppConstants.STATUS_SESSION_EXPIRED)) {
                    AppUtils.hideProgress();
                    AppUtils.showMessageDialog(activity, AppConstants.ERROR, model.getMessage());
                }
            } else {
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        }
    }
}
