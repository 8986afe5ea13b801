/*
 * Sends a login request carrying a mobile number as soon as an instance is constructed and hands
 * the reply to LoginActivity. The constructor builds the JSON body and enqueues it with Retrofit;
 * the callback passes the body to handleResponse, which refreshes the stored token and delegates
 * every reply that has a status. The activity must be a LoginActivity, because each path that
 * hides progress casts to it.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.LoginActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRequest {
    private Activity activity;
    /**
     * Held so handleResponse can pass the same mobile number back to LoginActivity once the
     * asynchronous reply arrives.
     */
    private RequestModel request;
    private AppConstants constants = new AppConstants();

    public LoginRequest(Activity mActivity, RequestModel request) {
        this.activity = mActivity;
        this.request = request;
        if (AppUtils.isNetworkAvailable(mActivity)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // Unlike the cash-contest and profile requests, the token is read from the request
                // model rather than from stored app state.
                jsonRequest.put(constants.KEY_TOKEN, request.getToken());
                jsonRequest.put(constants.KEY_APP_VERSION,AppUtils.getAppVersion(mActivity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE,constants.VALUE_DEVICE_TYPE);
                jsonRequest.put(constants.KEY_MOBILE,request.getMobile_no());
                jsonRequest.put(constants.KEY_ACTION,constants.ACTION_LOGIN);

                apiInterface.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        ((LoginActivity)activity).hideProgress();
                        // Progress is hidden even on cancellation, but the error dialog appears
                        // only for a failure that was not cancelled.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(mActivity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ((LoginActivity)activity).hideProgress();
            AppUtils.showMessageDialog(mActivity, constants.TITLE_NO_NETWORK, AppConstants.MESSAGE_NO_NETWORK);
        }
    }

    /* This method handles the response */
    private void handleResponse(ResponseModel responseModel) {
        if (responseModel != null) {
            if (responseModel.getToken() != null && responseModel.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, responseModel.getToken());
            }


            // Any non-null status, success or not, goes to handleLoginResponse with the mobile
            // number, and the keyboard is hidden only afterwards.
            if (responseModel.getStatus() != null) {

                ((LoginActivity) activity).handleLoginResponse(responseModel, request.getMobile_no());
                AppUtils.hideKeyboard(activity);

            } else {
                // A reply without a status is serialized back to JSON and shown in a finishing
                // dialog.
                AppUtils.showFinishDialog(activity, AppConstants.TITLE_ERROR, new Gson().toJson(responseModel));
            }
        } else {
            AppUtils.showAlertDialog(activity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
            ((LoginActivity)activity).hideProgress();
        }
    }
}
