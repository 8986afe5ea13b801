/*
 * Sends a profile action carrying a username and handles the status itself instead of delegating.
 * The request model stays in a field because the success branch reads the username back from it,
 * not from the reply. Success tells MyProfileFragment the name changed. Failure restores the
 * profile view in MainActivity and shows the server message, and an auth error goes to
 * AppUtils.bindAuthButton.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.fragment.home.MyProfileFragment;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFetchRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;
    /**
     * Kept until the reply arrives; afterwards only getUsername is read from it.
     */
    private RequestModel model;

    public ProfileFetchRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        this.model = model;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.userIdKey, model.getUser_id());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.deviceTypeKey, constants.deviceType);
                // The username is the one value here that the profile-refresh and view-profile
                // bodies do not send.
                object.put(constants.usernameKey, model.getUsername());
                object.put(constants.actionKey, constants.actionProfileFetch);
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

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            if (model.getStatus() != null) {
                // The reply's status is compared with equals against three constants. A status
                // matching none of them runs no branch, so progress stays visible.
                if (model.getStatus().equals(AppConstants.statusSuccess)) {
                    AppUtils.hideProgress();
                    MyProfileFragment fragment = ((MainActivity) activity).myProfileFragment;
                    // The name passed is the one sent in the request. onNameUpdated is static, so
                    // it is called with the activity rather than on a fragment instance.
                    MyProfileFragment.onNameUpdated(activity, this.model.getUsername());
                } else if (model.getStatus().equals(AppConstants.statusFailure)) {
                    // Progress is hidden first, then MainActivity shows the profile again and the
                    // alert appears on top of it.
                    AppUtils.hideProgress();
                    ((MainActivity) activity).showProfile();
                    AppUtils.showAlertDialog(activity, AppConstants.alertTitle, model.getMessage());
                } else if (model.getStatus().equals(AppConstants.statusAuthError)) {
                    AppUtils.hideProgress();
                    AppUtils.bindAuthButton(activity, model);
                }
            } else {
                // A reply without a status is shown in full as JSON in the finish dialog.
                AppUtils.hideProgress();
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
