/*
 * Sends a login action built from the entered credentials and passes the reply to LoginActivity.
 * Unlike the other requests, the token comes from the request model rather than from storage. The
 * caller's source string travels untouched to handleOtpResponse. Progress is hidden through the
 * activity's own hideProgress, so the activity must be a LoginActivity.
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

public class LoginRequest2 {

    private AppConstants constants = new AppConstants();
    private Activity activity;
    /**
     * Set by the caller and only handed back to handleOtpResponse alongside the reply.
     */
    private String source;

    public LoginRequest2(Activity activity, RequestModel model, String source) {
        this.activity = activity;
        this.source = source;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                // A null getter value leaves its key out of the body, because JSONObject.put with
                // a null value removes the name.
                object.put(constants.tokenKey, model.getToken());
                object.put(constants.mobileKey, model.getMobile_no());
                object.put(constants.passwordKey, model.getPassword());
                object.put(constants.emailKey, model.getEmail());
                object.put(constants.otpKey, model.getOtp());
                object.put(constants.deviceTypeKey, constants.deviceType);
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.loginTypeKey, constants.loginType);
                object.put(constants.actionKey, constants.actionLogin);
                // Enqueued asynchronously; the constructor returns before any reply arrives.
                Call<ResponseModel> call = api.getSportResponse(object.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel model = response.body();
                        handleResponse(model);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        ((LoginActivity) activity).hideProgress();
                        // A cancelled call hides progress but shows no dialog.
                        if (!call.isCanceled())
                            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ((LoginActivity) activity).hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            // Any non-null status goes to handleOtpResponse together with source. Without a
            // status, the reply is shown as JSON in the finish dialog.
            if (model.getStatus() != null) {
                ((LoginActivity) activity).handleOtpResponse(model, source);
            } else
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
        } else {
            ((LoginActivity) activity).hideProgress();
            // A null body, as for a non-2xx status, ends like a transport failure: progress hidden
            // and the generic error shown.
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
