/*
 * Requests the user's profile with the stored token and hands each reply with a status to
 * AppUtils.handleResponseState, along with the caller's input string. It shows the progress
 * indicator itself once the network check passes, and hides it on the failure and offline paths.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRequest2 {

    private AppConstants constants = new AppConstants();
    private Activity activity;
    /**
     * Never sent to the server; kept only to pass to AppUtils.handleResponseState.
     */
    private String input;

    public ProfileRequest2(Activity activity, String input) {
        this.activity = activity;
        this.input = input;
        if (AppUtils.isNetworkAvailable(activity)) {
            // Shown only after the network check passes; the offline branch still calls
            // hideProgress.
            AppUtils.showProgress(activity);
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                // Only token, app version, device type and action are sent; no user id goes with
                // this call.
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_PROFILE);
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit yields a null body for a non-success HTTP status;
                        // handleResponse shows a generic message for it.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // Progress is hidden even for a cancelled call; only the dialog depends on
                        // cancellation.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
        }
    }


    /**
     * Progress is hidden in this method only for a null reply. Any response with a status goes
     * to AppUtils.handleResponseState together with input.
     */
    private void handleResponse(ResponseModel resp) {
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                // A non-blank token in the reply replaces the stored one before the status is
                // checked.
                AppUtils.setToken(activity, resp.getToken());
            }
            if (resp.getStatus() != null) {
                AppUtils.handleResponseState(activity, resp, input);
            } else {
                // A no-status reply is shown raw as JSON, with progress left showing.
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
