/*
 * Requests referral data for the user and hands each reply with a status to ReferFriendsActivity.
 * That must be the activity passed in, or the cast throws ClassCastException. A reply with no
 * status is dropped without a message, and a null body gets a generic message dialog with progress
 * hidden.
 */
package unnamed;

import android.app.Activity;

import cricket.fantasy.sport11.activity.ReferFriendsActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferFriendsRequest {

    private AppConstants constants = new AppConstants();
    Activity activity;
    RequestModel model;

    public ReferFriendsRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        this.model = model;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                // Only the user id, token, app version, device type and action are sent.
                jsonRequest.put(constants.KEY_USER_ID, model.getUserId());
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_REFER_FRIENDS);
                apiInterface.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit yields a null body for a non-success HTTP status;
                        // handleResponse handles that as a generic error.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // Progress is hidden even for a cancelled call; only the alert depends on
                        // cancellation.
                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
        }
    }


    private void handleResponse(ResponseModel resp) {
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                // Saved before the status check, so a no-status reply can still update the stored
                // token.
                AppUtils.setToken(activity, resp.getToken());
            }
            // Status values are interpreted by the activity; this method hides no progress on this
            // path.
            if (resp.getStatus() != null) {
                ((ReferFriendsActivity) activity).handleResponse(activity,resp);
            }

        } else {
            // A null body has its progress hidden before the generic dialog appears.
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
