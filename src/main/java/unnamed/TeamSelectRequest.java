/*
 * Sends the user's team choice and, on a success status, passes the reply to the caller's
 * DialogCallback. Progress is shown before the network check. It is hidden on the offline branch,
 * in the failure callback, and for failure, unauthorized and null-body replies; on success it is
 * left showing.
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

public class TeamSelectRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;
    /**
     * Receives the full reply for a success status only; failures and other statuses never reach
     * it.
     */
    private DialogCallback callback;

    public TeamSelectRequest(Activity activity, RequestModel model, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Shown before the network check, unlike ProfileRequest2, which shows it after; so the
        // offline branch must hide it again.
        AppUtils.showProgress(activity);
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_USER_ID, model.getUserId());
                // Only user id and team id identify the choice; no contest or match id is sent.
                jsonRequest.put(constants.KEY_TEAM_ID, model.getTeamId());
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_TEAM_SELECT);
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit yields a null body for a non-success HTTP status;
                        // handleResponse hides progress and shows a generic message for it.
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
                // No call is enqueued after a JSON error, so no callback follows.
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
                AppUtils.setToken(activity, resp.getToken());
            }
            if (resp.getStatus() != null) {
                if (resp.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    // Progress and AppUtils.confirmationDialog are left as they are here.
                    callback.onResult(resp);

                } else if (resp.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    AppUtils.hideProgress();

                    // The shared static dialog is closed only on this failure branch.
                    if (AppUtils.confirmationDialog != null) {
                        AppUtils.confirmationDialog.dismiss();
                    }
                    AppUtils.showSnackbar(activity, resp.getMessage(), R.color.error);


                } else if (resp.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
                    AppUtils.hideProgress();
                    // An unauthorized reply goes to AppUtils.bindAuthButton; the confirmation
                    // dialog stays open here.
                    AppUtils.bindAuthButton(activity, resp);
                }
            } else {
                // With no status, the raw response is shown as JSON. This path does not call
                // hideProgress.
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
