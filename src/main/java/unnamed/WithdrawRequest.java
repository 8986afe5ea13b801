/*
 * Submits a withdrawal amount and sub-total for a user and reports the result on the
 * ProfileWithdrawActivity screen. It is the one request here that shows the progress indicator
 * itself, right after connectivity is confirmed. The callback paths hide it again, except when a
 * status matches none of the three known values. On success the keyboard is toggled and the amount
 * field cleared before the server message appears in a success snackbar.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ProfileWithdrawActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;

    public WithdrawRequest(Activity activity, RequestModel model) {
        this.activity = activity;
        if (AppUtils.isNetworkAvailable(activity)) {
            // Shown before the body is built and the call enqueued.
            AppUtils.showProgress(activity);
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.userIdKey, model.getUser_id());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                // The amount and sub-total are sent as the model holds them, with no check or
                // conversion here.
                object.put(constants.withdrawAmountKey, model.getWithdraw_amount());
                object.put(constants.subTotalKey, model.getSub_total());
                object.put(constants.deviceTypeKey, constants.deviceType);
                object.put(constants.actionKey, constants.actionWithdraw);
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
                        // Transport failures use showAlertDialog, while a null reply below uses
                        // showMessageDialog.
                        if (!call.isCanceled())
                            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, constants.errorMessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, nothing was shown here, yet hideProgress is still called before the
            // no-internet dialog.
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * A null reply, as for a non-2xx status, hides progress and shows the generic error dialog.
     */
    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            if (model.getStatus() != null) {
                if (model.getStatus().equals(AppConstants.statusSuccess)) {
                    // The keyboard is toggled and the amount field cleared before progress is
                    // hidden. The cast needs a ProfileWithdrawActivity with an accessible
                    // amountEditText.
                    AppUtils.toggleKeyboard(activity);
                    ((ProfileWithdrawActivity) activity).amountEditText.setText("");
                    AppUtils.hideProgress();
                    AppUtils.showSnackbar(activity, model.getMessage(), R.color.success);
                } else if (model.getStatus().equals(AppConstants.statusFailure)) {
                    AppUtils.hideProgress();
                    // A failure status shows the server message in a snackbar with the error
                    // colour, not in a dialog.
                    AppUtils.showSnackbar(activity, model.getMessage(), R.color.error);
                } else if (model.getStatus().equals(AppConstants.statusAuthError)) {
                    AppUtils.hideProgress();
                    // An auth error hides progress and passes the reply to bindAuthButton.
                    AppUtils.bindAuthButton(activity, model);
                }
            } else {
                AppUtils.hideProgress();
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
            }
        } else {
            // A null body, as for a non-2xx status, hides progress and shows the generic error.
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
