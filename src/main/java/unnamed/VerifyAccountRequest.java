/*
 * Asks the server for a user's account verification state and passes the reply to the
 * VerifyAccountActivity that started the request. The constructor sends the token from
 * AppUtils.getToken, the app version, the user id and the platform. handleResponse saves any
 * non-blank reply token and forwards any reply that has a status.
 */
package unnamed;

import android.app.Activity;

import cricket.fantasy.sport11.activity.VerifyAccountActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyAccountRequest {
    private AppConstants constants = new AppConstants();
    Activity activity;
    /**
     * Kept from construction, but only its user id is read, when the body is built.
     */
    RequestModel request;

    /**
     * Creating the object sends the request. Having no network shows a message dialog, while a
     * transport failure shows an alert dialog.
     */
    public VerifyAccountRequest(final Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_USER_ID, request.getUserId());
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_METHOD, constants.METHOD_VERIFY_ACCOUNT);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // Progress is cleared before the cancel check, so a cancelled call hides
                        // it but shows no dialog.
                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.TITLE_NO_INTERNET, AppConstants.MSG_NO_INTERNET);
        }
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());

            // The status value is not compared here, so the activity's handleResponse receives the
            // reply for any status value.
            if (model.getStatus() != null) {
                ((VerifyAccountActivity)activity).handleResponse(activity, model);
            }
        } else {
            // Retrofit gives a null body for a non-2xx reply, so such a reply shows the
            // request-failed dialog.
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
