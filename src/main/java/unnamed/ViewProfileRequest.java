/*
 * Requests a profile view for one user id and forwards any reply with a status to
 * ViewProfileActivity.handleResponse, which decides what to display. The body carries only the
 * stored token, user id, app version, device type and action. Progress is hidden here on every
 * path except the forwarding one, where the activity takes over.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.ViewProfileActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewProfileRequest {

    private AppConstants constants = new AppConstants();
    Activity activity;

    public ViewProfileRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        // Offline, progress is hidden and the no-internet dialog shown without building a body.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.userIdKey, model.getUser_id());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.deviceTypeKey, constants.deviceType);
                object.put(constants.actionKey, constants.actionViewProfile);
                Call<ResponseModel> call = api.getSportResponse(object.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel model = response.body();
                        handleResponse(model);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call hides progress but shows no dialog.
                        if (!call.isCanceled())
                            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * A null reply, as for a non-2xx status, hides progress and shows the generic error dialog only.
     */
    private void handleResponse(ResponseModel model) {
        if (model != null) {
            // A non-blank token from the reply is stored before the activity sees the reply.
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            // The cast means only a ViewProfileActivity can use this request; any other activity
            // type throws ClassCastException in the callback.
            if (model.getStatus() != null) {
                ((ViewProfileActivity) activity).handleResponse(activity, model);
            } else {
                // A reply without a status hides progress and shows the reply as JSON in the
                // finish dialog.
                AppUtils.hideProgress();
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
