/*
 * Loads contest-list data for a match and user, then rebuilds the player-type tabs of
 * ContestListActivity and hides its progress bar. The constructor sends the stored token, match
 * id, app version, platform, user id and contestList method as one JSON string and enqueues the
 * call. handleResponse saves any non-blank token. On success it stores the team count, contest
 * count and user master id from the reply before calling setupPlayerTypeTabs. On failure it resets
 * both counts to empty strings before doing the same. The success and failure branches cast the
 * activity to ContestListActivity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestListRequest2 {

    /**
     * Kept so the asynchronous callback can update this screen.
     */
    private Activity activity;
    private AppConstants constants = new AppConstants();

    public ContestListRequest2(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        // When offline, no call is sent, and progress is hidden and the no-internet dialog is
        // shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                // The token is read from stored app state, and the reply may replace it.
                requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
                requestBody.put(constants.matchIdKey, requestModel.getMatchId());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.userIdKey, requestModel.getUserId());

                // The method value picks the server operation, and all fields are sent as one
                // string.
                requestBody.put(constants.methodKey, constants.contestListMethod);
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                // The call runs asynchronously, so results arrive in the callbacks after the
                // constructor returns.
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A null body, from an unparsable or non-2xx reply, is handled as an error
                        // in handleResponse.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call only hides progress.
                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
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

    /**
     * Two indicators are involved: the shared AppUtils progress and the activity's own
     * progressBar, which the success and failure branches set to GONE.
     */
    private void handleResponse(ResponseModel response) {

        if (response != null) {
            // Blank tokens are skipped so the stored token survives.
            if (response.getToken() != null && response.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, response.getToken());
            }
            if (response.getStatus() != null) {
                if (response.getStatus().equals(AppConstants.successStatus)) {

                    // Each of the three values is stored only when non-blank, so a blank field
                    // keeps whatever was stored before. All three are written before the tabs are
                    // set up.
                    if (response.getTeamCount() != null && response.getTeamCount().trim().length() > 0) {
                        AppUtils.setTeamCount(activity, response.getTeamCount());
                    }
                    if (response.getContestCount() != null && response.getContestCount().trim().length() > 0) {
                        AppUtils.setContestCount(activity, response.getContestCount());
                    }
                    if (response.getUserMasterId() != null && response.getUserMasterId().trim().length() > 0) {
                        AppUtils.setUserMasterId(activity, response.getUserMasterId());
                    }
                    ((ContestListActivity) activity).setupPlayerTypeTabs();
                    ((ContestListActivity) activity).progressBar.setVisibility(View.GONE);
                } else if (response.getStatus().equals(AppConstants.failureStatus)) {

                    // Counts are cleared to empty strings so that values stored by an earlier
                    // success do not remain. The tabs are then rebuilt exactly as on success.
                    AppUtils.hideProgress();
                    AppUtils.setTeamCount(activity, "");
                    AppUtils.setContestCount(activity, "");
                    ((ContestListActivity) activity).setupPlayerTypeTabs();
                    ((ContestListActivity) activity).progressBar.setVisibility(View.GONE);
                } else if (response.getStatus().equals(AppConstants.authErrorStatus)) {

                    // An auth error hides progress and hands the reply to bindAuthButton, while
                    // any other non-null status does nothing.
                    AppUtils.hideProgress();
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {

                // When the status is missing, the full reply is shown as JSON in the finish
                // dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(response));
            }
        } else {

            // A null body shows only the default error dialog.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
