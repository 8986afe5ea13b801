/*
 * Checks a referral code typed during registration and updates RegistrationActivity's referral
 * widgets with the result. The constructor sends the code with the check-referral action. On
 * success the user name from the reply is shown; on failure the name and the typed code are
 * cleared and the server message appears in an alert. The activity must be a RegistrationActivity,
 * since both callbacks cast it to reach referralProgress and the text fields.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.RegistrationActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;

    public RegistrationRequest(final Activity activity, RequestModel model) {
        this.activity = activity;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                // The code is sent as the model holds it; no local check is made first.
                jsonRequest.put(constants.KEY_REFERRAL_CODE, model.getReferralCode());
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_CHECK_REFERRAL);
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A null body from Retrofit leads to a generic message dialog without
                        // touching the referral spinner.
                        handleResponse(response.body());

                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // On a real failure the referral spinner is hidden before the alert; a
                        // cancelled call changes nothing.
                        if (!call.isCanceled()) {
                            ((RegistrationActivity) activity).referralProgress.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, only a snackbar appears; the referral widgets are not changed.
            AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
        }
    }


    private void handleResponse(ResponseModel resp) {
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, resp.getToken());
            }
            if (resp.getStatus() != null) {
                if (resp.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    ((RegistrationActivity) activity).referralProgress.setVisibility(View.GONE);
                    ((RegistrationActivity) activity).referralUsernameText.setText(resp.getUserName());
                } else if (resp.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    ((RegistrationActivity) activity).referralUsernameText.setText("");
                    ((RegistrationActivity) activity).referralProgress.setVisibility(View.GONE);
                    ((RegistrationActivity) activity).referralCodeInput.setText("");
                    // Clearing the typed code before the alert means a retry starts from an empty
                    // field.
                    AppUtils.showAlertDialog(activity, AppConstants.DIALOG_TITLE, resp.getMessage());
                } else if (resp.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
                    // An unauthorized reply goes to AppUtils.bindAuthButton; the referral spinner
                    // is left as it was.
                    AppUtils.bindAuthButton(activity, resp);
                }
            } else {
                // A reply with no status is shown raw as JSON in a finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
