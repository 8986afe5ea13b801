/*
 * Sends a profile update with the user id and profile picture URL as soon as an instance is
 * constructed and routes the reply to MyProfileFragment. The constructor builds the JSON body from
 * the stored token and the request fields and enqueues it with Retrofit. The callback hands the
 * body to handleResponse, which first refreshes the stored token. No path in this file hides a
 * progress indicator.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.fragment.home.MyProfileFragment;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRequest {
    /**
     * Both fields are set in the constructor before sending, so the callback can use them when the
     * reply arrives.
     */
    RequestModel request;
    Activity activity;
    private AppConstants constants = new AppConstants();

    public ProfileRequest(Activity mActivity, RequestModel request) {
        this.activity = mActivity;
        this.request = request;
        if (AppUtils.isNetworkAvailable(mActivity)) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // The token is read from stored app state, which handleResponse updates from each
                // reply that carries a non-blank token.
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(mActivity));
                jsonRequest.put(constants.KEY_USER_ID, request.getUser_id());
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(mActivity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE,constants.VALUE_DEVICE_TYPE);
                jsonRequest.put(constants.KEY_PROFILE_PIC_URL, request.getProfilePicUrl());
                jsonRequest.put(constants.KEY_ACTION,constants.ACTION_PROFILE);
                apiInterface.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Cancelled calls end silently; other transport failures show the generic
                        // error dialog.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(mActivity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                // A JSON failure is only logged, so no request is sent and nothing is shown.
                e.printStackTrace();
            }
        } else {
            AppUtils.showMessageDialog(mActivity,constants.TITLE_NO_NETWORK,AppConstants.MESSAGE_NO_NETWORK);
        }
    }

    /* This method handles the response */
    private void handleResponse(ResponseModel responseModel) {
        if (responseModel != null) {
            // A blank or whitespace-only token leaves the stored one as it is.
            if (responseModel.getToken() != null && responseModel.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, responseModel.getToken());
            }
            if (responseModel.getStatus() != null) {
                // Every reply that carries a status, whatever its value, goes to
                // MyProfileFragment.handleUpdateResponse.
                MyProfileFragment.handleUpdateResponse(activity,responseModel);
            }
            else {
                // A reply with no status is serialized back to JSON and shown in a finishing
                // dialog.
                AppUtils.showFinishDialog(activity, AppConstants.TITLE_ERROR, new Gson().toJson(responseModel));
            }
        }
    }
}
