/*
 * Sends a cash-contest query for one match and page to the shared sport endpoint as soon as an
 * instance is constructed, then routes the reply back to the calling screen. The constructor
 * builds a JSON body from the stored token, the request fields and fixed constants, and enqueues
 * it with Retrofit. The callback later passes the body to handleResponse on the same instance,
 * which reads the activity field saved before sending. A missing network and a transport failure
 * both end with the progress indicator hidden and an error dialog.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashContestRequest {

    /**
     * Kept so the asynchronous callback can reach the screen after the constructor returns;
     * handleResponse casts it to CashContestWithJoinActivity on success, so any other Activity
     * type fails there with ClassCastException.
     */
    private Activity activity;
    private AppConstants constants = new AppConstants();

    public CashContestRequest(final Activity mActivity, RequestModel request) {
        this.activity = mActivity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // The token comes from stored app state, so each call carries whatever the
                // previous reply last saved through setToken.
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(mActivity));
                jsonRequest.put(constants.KEY_MATCH_ID, request.getMatchid());
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(mActivity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE,constants.VALUE_DEVICE_TYPE);
                jsonRequest.put(constants.KEY_PAGE_NO,request.getPageno());
                jsonRequest.put(constants.KEY_USER_ID,request.getUser_id());
                jsonRequest.put(constants.KEY_USER_TEAM_JOIN_ID, request.getUser_Team_Join_Id());
                jsonRequest.put(constants.KEY_CONTEST_MASTER_ID, request.getContest_master_id());
                jsonRequest.put(constants.KEY_ACTION,constants.ACTION_CASH_CONTEST);

                apiInterface.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call still hides the progress indicator but shows no dialog.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(mActivity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                // A JSON failure is only logged, so no request is sent.
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(mActivity, constants.TITLE_NO_NETWORK, AppConstants.MESSAGE_NO_NETWORK);
        }
    }

    private void handleResponse(ResponseModel responseModel) {
        if (responseModel != null) {
            // A blank or whitespace-only token leaves the stored one unchanged; any other token
            // replaces it before the status is checked.
            if (responseModel.getToken() != null && responseModel.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, responseModel.getToken());
            }
            if (responseModel.getStatus() != null) {
                // A status other than success, error or warning matches no branch, so nothing is
                // shown and progress is not hidden here.
                if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    ((CashContestWithJoinActivity) activity).populateContest(responseModel);
                } else if (responseModel.getStatus().equals(AppConstants.STATUS_ERROR)) {

                    AppUtils.hideProgress();
                    AppUtils.showMessageDialog(activity, AppConstants.TITLE_ERROR, responseModel.getMessage());
                } else if (responseModel.getStatus().equals(AppConstants.STATUS_WARNING)) {

                    AppUtils.hideProgress();
                   AppUtils.bindAuthButton(activity, responseModel);
                }
            } else {
                // Without a status the whole reply is serialized back to JSON and shown in a
                // finishing dialog.
                AppUtils.showFinishDialog(activity, AppConstants.TITLE_ERROR, new Gson().toJson(responseModel));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
        }
    }

}
