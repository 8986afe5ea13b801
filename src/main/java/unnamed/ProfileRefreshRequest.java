/*
 * Fetches fresh profile data for a user and hands the whole reply to
 * MyProfileFragment.setProfileData. It calls no progress method on any path. It also does not test
 * the status value: any non-null status passes the reply on.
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

public class ProfileRefreshRequest {

    private AppConstants constants = new AppConstants();
    /**
     * Used for token storage, the dialogs and the call into MyProfileFragment.
     */
    private Activity activity;

    public ProfileRefreshRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.userIdKey, model.getUser_id());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.deviceTypeKey, constants.deviceType);
                // The body carries only token, user id, app version, device type and action.
                object.put(constants.actionKey, constants.actionProfileRefresh);
                Call<ResponseModel> call = api.getSportResponse(object.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel model = response.body();
                        handleResponse(model);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // A cancelled call stays silent; any other transport failure shows the
                        // generic error.
                        if (!call.isCanceled())
                            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            // setProfileData receives replies of every status, success, failure or auth error
            // alike, so it is the only place those cases can be told apart.
            if (model.getStatus() != null)
                MyProfileFragment.setProfileData(activity, model);
            else
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
        } else
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
    }

}
