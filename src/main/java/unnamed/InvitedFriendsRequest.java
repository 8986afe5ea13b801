/*
 * Fetches one page of the user's invited friends and hands each reply with a status to
 * InvitedFriendsActivity. That must be the activity passed in, or the cast throws
 * ClassCastException. The page number comes from the model, so the caller builds one request per
 * page it wants.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.InvitedFriendsActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitedFriendsRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;

    public InvitedFriendsRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                jsonRequest.put(constants.KEY_USER_ID, model.getUserId());
                // Sent unchanged from the model; nothing here advances or checks it.
                jsonRequest.put(constants.KEY_PAGE_NO, model.getPageNo());
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_INVITED_FRIENDS);
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit gives a null body for a non-success HTTP status; handleResponse
                        // turns that into a generic message dialog.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden even for a cancelled call; only the dialog depends on
                        // cancellation.
                        AppUtils.hideProgress();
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

    private void handleResponse(ResponseModel resp) {
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                // Saved before the status check, so a no-status reply can still update the stored
                // token.
                AppUtils.setToken(activity, resp.getToken());
            }
            // Status values are interpreted by the activity; this class hides no progress on this
            // path.
            if (resp.getStatus() != null) {
                ((InvitedFriendsActivity) activity).handleResponse(resp);
            }
            else {
                // A reply with no status is shown raw as JSON.
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            // Unlike the failure callback, this branch shows the error without hiding progress.
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
