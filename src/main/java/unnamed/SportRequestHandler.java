/*
 * Joins a contest. It posts the stored token, match id, contest type, user id and contest master
 * id with the join-contest action and turns the server's reply into a dialog. The success,
 * failure, auth, missing-status and null-reply branches each hide the progress indicator before
 * acting. On success the contest type kept from the request picks the prize dialog: the beginners
 * type gets the beginners dialog, and every other value gets the expert dialog.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportRequestHandler {

    /**
     * Kept so the reply can be matched to the contest type that was joined.
     */
    private RequestModel request;
    private Activity activity;

    private AppConstants constants = new AppConstants();

    public SportRequestHandler(final Activity activity, RequestModel request) {

        this.activity = activity;
        this.request = request;

        if (AppUtils.isNetworkAvailable(this.activity)) {

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            JSONObject jsonRequest = new JSONObject();

            try {

                jsonRequest.put(constants.TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.DEVICE_TYPE, constants.DEVICE_TYPE_VALUE);

                jsonRequest.put(constants.MATCH_ID, request.getMatchid());
                jsonRequest.put(constants.CONTEST_TYPE, request.getContesttype());
                jsonRequest.put(constants.USER_ID, request.getUser_id());

                jsonRequest.put(constants.CONTEST_MASTER_ID, request.getContest_master_id());

                jsonRequest.put(constants.ACTION, constants.ACTION_JOIN_CONTEST);

                Call<ResponseModel> call = (apiService.getSportResponse(jsonRequest.toString()));

                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {

                        // Progress is hidden even for a cancelled call. The alert appears only for
                        // other failures.
                        AppUtils.hideProgress();

                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    private void handleResponse(ResponseModel response) {

        if (response != null) {

            // The token is saved before the status is examined, so every non-null reply refreshes
            // it.
            if (response.getToken() != null && response.getToken().trim().length() > 0)
                AppUtils.setToken(activity, response.getToken());

            if (response.getStatus() != null) {

                if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {

                    AppUtils.hideProgress();

                    if (request.getContesttype().equals(constants.CONTEST_TYPE_BEGINNERS)) {

                        AppUtils.showBeginnersPrizeDialog(activity, response);
                    } else if (request.getContesttype().equals(constants.CONTEST_TYPE_EXPERTS)) {

                        AppUtils.showExpertPrizeDialog(activity, response);
                    } else {

                        // The fallback also uses the expert dialog, so an unknown contest type
                        // behaves like experts.
                        AppUtils.showExpertPrizeDialog(activity, response);
                    }

                } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {

                    AppUtils.hideProgress();
                    // A failure shows the server's own message in an alert.
                    AppUtils.showAlertDialog(activity, AppConstants.APP_NAME, response.getMessage());

                } else if (response.getStatus().equals(AppConstants.STATUS_AUTH)) {

                    AppUtils.hideProgress();
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {

                AppUtils.hideProgress();
                // A reply with no status is serialized back to JSON and shown through
                // showFinishDialog.
                AppUtils.showFinishDialog(activity, AppConstants.APP_NAME, new Gson().toJson(response));
            }

        } else {

            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
        }
    }
}
