/*
 * Sends edited profile fields for a user: name, date of birth, address, city, pincode, state,
 * country and gender. The outcome shows on the current screen as a success snackbar, an alert with
 * the server message, or the shared auth-error handler. The request model is kept in a field but
 * is not read again after the body is built.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUpdateRequest {

    private AppConstants constants = new AppConstants();
    Activity activity;
    RequestModel model;

    public ProfileUpdateRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        this.model = model;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                // The token comes from storage, while every profile value comes from the request
                // model as the caller filled it.
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.nameKey, model.getName());
                object.put(constants.dobKey, model.getDOB());
                object.put(constants.userIdKey, model.getUser_id());
                object.put(constants.addressKey, model.getAddress());
                object.put(constants.cityKey, model.getCity());
                object.put(constants.pincodeKey, model.getPincode());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.deviceTypeKey, constants.deviceType);
                object.put(constants.stateKey, model.getState());
                object.put(constants.countryKey, model.getCountry());
                object.put(constants.genderKey, model.getGender());
                // JSONObject is keyed by name, so the order of these puts does not shape the
                // request.
                object.put(constants.actionKey, constants.actionProfileUpdate);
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
                        // A cancelled call hides progress without a dialog.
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
            // A status matching none of the three constants runs no branch. The null-status path
            // goes straight to the finish dialog without a hideProgress call.
            if (model.getStatus() != null) {
                if (model.getStatus().equals(AppConstants.statusSuccess)) {
                    AppUtils.hideProgress();
                    // The snackbar text is the server's message, shown in the success colour
                    // resource.
                    AppUtils.showSnackbar(activity, model.getMessage(), R.color.success);
                } else if (model.getStatus().equals(AppConstants.statusFailure)) {
                    AppUtils.hideProgress();
                    // A failure status shows the server's message in an alert rather than a
                    // snackbar.
                    AppUtils.showAlertDialog(activity, AppConstants.alertTitle, model.getMessage());
                } else if (model.getStatus().equals(AppConstants.statusAuthError)) {
                    AppUtils.hideProgress();
                    AppUtils.bindAuthButton(activity, model);
                }
            } else
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
        } else {
            // A null body, as for a non-2xx status, hides progress and shows the generic error.
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
