/*
 * Sends the match id, user id, team id, contest-master id and user-team-join id through the shared
 * sport endpoint, together with the stored token, app version, platform and chooseTeam method. The
 * request is one JSON string sent asynchronously from the constructor. The callback passes the
 * body to handleResponse, which saves a non-blank token and branches on status. On success, the
 * reply is passed to ChooseTeamActivity.finishWithResult, so for that branch the activity must be
 * that type. This class never shows progress itself; it only hides it in the reply, failure and
 * offline paths.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ChooseTeamActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseTeamRequest {

    /**
     * Kept so the asynchronous callback can act on the screen after the constructor returns.
     */
    private Activity activity;
    private AppConstants constants = new AppConstants();

    public ChooseTeamRequest(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        // When offline, no request is made, and only progress is hidden and the no-internet dialog
        // is shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                // The token comes from stored app state, and a fresh one from the reply replaces
                // it in handleResponse.
                requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
                requestBody.put(constants.matchIdKey, requestModel.getMatchId());
                requestBody.put(constants.userIdKey, requestModel.getUserId());
                requestBody.put(constants.teamKey, requestModel.getTeamId());
                requestBody.put(constants.contestMasterIdKey, requestModel.getContestMasterId());
                requestBody.put(constants.userTeamJoinIdKey, requestModel.getUserTeamJoinId());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.methodKey, constants.chooseTeamMethod);
                // The method value in the body selects the server operation, and every other field
                // travels in the same JSON string.
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                // enqueue runs asynchronously, so the constructor returns before either callback
                // runs.
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit gives a null body for unparsable or non-2xx replies, and
                        // handleResponse shows the default error for it.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call hides progress without any dialog.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                        }
                    }
                });
            } catch (JSONException jsonex) {
                // If a put fails, the exception is printed and nothing is sent.
                jsonex.printStackTrace();
            }
        } else {

            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * Each status branch and the null-body branch hides progress for itself before doing its own
     * action.
     */
    private void handleResponse(ResponseModel response) {
        if (response != null) {
            // Only a non-blank token overwrites the stored one, so a reply with an empty token
            // keeps the old session.
            if (response.getToken() != null && response.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, response.getToken());
            }
            if (response.getStatus() != null) {
                // On success, the activity finishes with the server reply as its result through
                // finishWithResult.
                if (response.getStatus().equals(AppConstants.successStatus)) {
                    AppUtils.hideProgress();
                    ((ChooseTeamActivity) activity).finishWithResult(activity, response);
                } else if (response.getStatus().equals(AppConstants.failureStatus)) {
                    AppUtils.hideProgress();
                    AppUtils.showSnackbar(activity, response.getMessage(), R.color.error);
                } else if (response.getStatus().equals(AppConstants.authErrorStatus)) {
                    AppUtils.hideProgress();
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {
                // When the status is missing, the raw reply is serialized with Gson and shown in
                // the finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(response));
            }
        } else {
            AppUtils.hideProgress();
            // A null body shows the default error message.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
