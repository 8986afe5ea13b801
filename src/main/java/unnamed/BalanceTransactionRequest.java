/*
 * Sends a balance-and-coupon request for one user through the shared sport endpoint and updates
 * the calling screen from the reply. The constructor does all the work. It checks connectivity,
 * shows progress, builds a JSON body from the stored token, the request model's user id, amount
 * and coupon code, and fixed platform and method values, then enqueues the call. The callback
 * passes the parsed body to handleResponse, which saves any new token and then branches on the
 * status string. The success and failure branches cast the stored activity to
 * BalanceAndTransactionInfoActivity, so callers must pass that type.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.BalanceAndTransactionInfoActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceTransactionRequest {

    /**
     * Kept so the asynchronous callback can still reach the screen after the constructor has
     * returned.
     */
    private Activity activity;
    private AppConstants constants = new AppConstants();

    public BalanceTransactionRequest(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        // When offline, no call is made: the else branch hides progress and shows the no-internet
        // dialog.
        if (AppUtils.isNetworkAvailable(activity)) {
            // Progress shown here is cleared either at the top of handleResponse or in onFailure.
            AppUtils.showProgress(activity);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                // The token comes from stored app state rather than the request model, and
                // handleResponse may replace it with a newer one.
                requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
                requestBody.put(constants.userIdKey, requestModel.getUserId());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.orderAmountKey, requestModel.getAmount());
                requestBody.put(constants.couponCodeKey, requestModel.getCouponCode());
                requestBody.put(constants.methodKey, constants.balanceMethod);
                // The whole JSON object is sent as a single string, and the method value tells the
                // server which operation to run.
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit returns a null body for unparsable or non-2xx replies, and
                        // handleResponse treats null as a generic error.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // For a cancelled call, progress is hidden but no dialog is shown.
                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                        }
                    }
                });
            } catch (JSONException jsonex) {
                // If building the body fails, the exception is only printed and no request is
                // sent.
                jsonex.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * Hides progress first so that every reply path clears it before acting on the content.
     */
    private void handleResponse(ResponseModel response) {
        AppUtils.hideProgress();
        if (response != null) {
            // A null, empty or whitespace-only token is ignored, so the stored token is kept.
            if (response.getToken() != null && response.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, response.getToken());
            }
            if (response.getStatus() != null) {
                // On success, the whole reply becomes the screen's applied promo and its message
                // is shown. On failure, the promo is cleared with null and the message appears in
                // a red snackbar.
                if (response.getStatus().equals(AppConstants.successStatus)) {
                    ((BalanceAndTransactionInfoActivity) activity).setAppliedPromo(response);
                    AppUtils.hideKeyboard(activity);
                    ((BalanceAndTransactionInfoActivity) activity).successMessage.setText(response.getMessage());
                } else if (response.getStatus().equals(AppConstants.failureStatus)) {
                    ((BalanceAndTransactionInfoActivity) activity).setAppliedPromo(null);
                    AppUtils.showSnackbar(activity, response.getMessage(), R.color.error);
                } else if (response.getStatus().equals(AppConstants.authErrorStatus)) {
                    // An auth-error status hands the reply to bindAuthButton, and any other
                    // non-null status does nothing more.
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {
                // When there is no status, the whole reply is serialized back to JSON and shown in
                // the finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(response));
            }
        } else {
            // A null body shows the default error message.
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
