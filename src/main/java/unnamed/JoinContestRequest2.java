/*
 * Saves a team for a match and then moves between screens according to an action string. The
 * constructor sends the stored token, match id, the batsman, wicketkeeper, allrounder and bowler
 * selections, captain, vice-captain, user id, team, app name and saveTeam method as one JSON
 * string. handleResponse stores a non-blank token. On success it picks a destination by comparing
 * the action against five constants, treating any unmatched value like the my-team action. One
 * branch chains an AddCashRequest on the same activity when the original request has a contest
 * master id. After the navigation calls, every success path stores the reply's team count and user
 * master id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.activity.MyTeamActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinContestRequest2 {

    private Activity activity;
    private AppConstants constants = new AppConstants();
    /**
     * Kept so the success path can read the contest master id for the follow-up add-cash request.
     */
    private RequestModel request;
    /**
     * Compared against AppConstants action values in handleResponse. It must be non-null, because
     * equals is called on it.
     */
    private String action;


    public JoinContestRequest2(Activity activity, RequestModel requestModel, String action) {
        this.activity = activity;
        request = requestModel;
        this.action = action;
        // When offline, nothing is sent, and only progress is hidden and the no-internet dialog is
        // shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                // The token comes from stored app state, and the reply may replace it.
                requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
                requestBody.put(constants.matchIdKey, requestModel.getMatchId());
                // The position selections and the captain choices are copied from the request
                // model as given.
                requestBody.put(constants.batsmanKey, requestModel.getBatsman());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.wicketkeeperKey, requestModel.getWicketkeeper());
                requestBody.put(constants.allrounderKey, requestModel.getAllrounder());
                requestBody.put(constants.bowlerKey, requestModel.getBowler());
                requestBody.put(constants.captainKey, requestModel.getCaptain());
                requestBody.put(constants.viceCaptainKey, requestModel.getViceCaptain());
                requestBody.put(constants.userIdKey, requestModel.getUserId());
                requestBody.put(constants.teamKey, requestModel.getTeam());
                // The fixed app name value travels with the team data under the save-team method.
                requestBody.put(constants.appNameKey, constants.appNameValue);
                requestBody.put(constants.methodKey, constants.saveTeamMethod);
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                // The call is asynchronous, and navigation happens later in handleResponse.
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // An unparsable or non-2xx reply yields a null body, which handleResponse
                        // reports with the default error.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call hides progress and shows nothing.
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
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * Reacts to the save reply. Progress is hidden per status branch and on the two final
     * fallbacks.
     */
    private void handleResponse(ResponseModel response) {
        if (response != null) {
            // A blank token in the reply is ignored, so the stored one stays.
            if (response.getToken() != null && response.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, response.getToken());
            }
            if (response.getStatus() != null) {
                if (response.getStatus().equals(AppConstants.successStatus)) {
                    AppUtils.hideProgress();
                    // The contest-list action opens ContestListActivity, returns RESULT_OK to the
                    // caller and finishes this screen.
                    if (action.equals(constants.actionContestList)) {
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        activity.startActivity(intent);
                        activity.setResult(activity.RESULT_OK, null);
                        activity.finish();
                    } else if (action.equals(constants.actionSaveTeam)) {
                        // With a non-blank contest master id, progress is shown again and an
                        // AddCashRequest is started. It carries the stored user id, that id, an
                        // empty amount and the "saveteam" action, and this screen stays open.
                        // Without the id, nothing further happens.
                        if (request.getContestMasterId() != null && request.getContestMasterId().trim().length() > 0) {
                            AppUtils.showProgress(activity);
                            RequestModel requestModel = new RequestModel();
                            requestModel.setUserId(AppUtils.getUserId(activity));
                            requestModel.setContestMasterId(request.getContestMasterId());
                            requestModel.setAmount("");
                            new AddCashRequest(activity, requestModel, "saveteam");
                        }

                    } else if (action.equals(constants.actionResult45)) {
                        // The two result actions finish without opening a screen. One returns
                        // RESULT_TEAM_CREATED and the other the literal code 987.
                        activity.setResult(AppConstants.RESULT_TEAM_CREATED, null);
                        activity.finish();
                    } else if (action.equals(constants.actionResult987)) {
                        activity.setResult(987, null);
                        activity.finish();
                    } else if (action.equals(constants.actionMyTeam)) {
                        // The my-team action and any unmatched action behave the same: they open
                        // MyTeamActivity, set RESULT_OK and finish.
                        Intent intent = new Intent(activity, MyTeamActivity.class);
                        activity.startActivity(intent);
                        activity.setResult(activity.RESULT_OK, null);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, MyTeamActivity.class);
                        activity.startActivity(intent);
                        activity.setResult(activity.RESULT_OK, null);
                        activity.finish();
                    }
                    // finish() does not stop this method, so these values are stored even after
                    // navigation. The checks use length without trim, so a whitespace-only value
                    // is still stored.
                    if (response.getUserTeamCount() != null && response.getUserTeamCount().length() > 0) {
                        AppUtils.setTeamCount(activity, response.getUserTeamCount());
                    }
                    if (response.getUserMasterId() != null && response.getUserMasterId().length() > 0) {
                        AppUtils.setUserMasterId(activity, response.getUserMasterId());
                    }
                } else if (response.getStatus().equals(AppConstants.failureStatus)) {
                    AppUtils.hideProgress();
                    // A failure status shows the server message in a red snackbar.
                    AppUtils.showSnackbar(activity, response.getMessage(), R.color.error);
                } else if (response.getStatus().equals(AppConstants.authErrorStatus)) {
                    AppUtils.hideProgress();
                    // An auth error goes to bindAuthButton, and other statuses are ignored.
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {
                AppUtils.hideProgress();
                // When the status is missing, the reply is shown as JSON in the finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(response));
            }
        } else {
            AppUtils.hideProgress();
            // A null body shows the default error message.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
