/*
 * Everything runs from the constructor: offline, it hides progress and shows the no-internet
 * dialog; online, it builds one JSON body from requestModel plus the stored token, app version,
 * platform and the add_cash method, and queues it through the API client. Retrofit delivers the
 * reply to handleResponse, which hides progress, stores any new token and branches on the status;
 * the activity, request and from fields are kept for that later step. A network failure hides
 * progress and shows the default error unless the call was cancelled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.OrderProcessActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates an add-cash payment order for the amount (and promo) in requestModel, then opens
 * OrderProcessActivity, which takes the user through the payment page for that order. from is
 * "CONTEST" when the money is added to join a contest (AddCashActivity): PlaceOrderRequest then
 * goes on to the join once the order is paid.
 */
public class AddCashTask {

    private Activity activity;
    private AppConstants constants = new AppConstants();
    private RequestModel request;
    private String from;

    public AddCashTask(Activity activity, RequestModel requestModel, String from) {
        this.activity = activity;
        this.request = requestModel;
        this.from = from;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
                requestBody.put(constants.userIdKey, requestModel.getUserId());
                requestBody.put(constants.orderAmountKey, requestModel.getAmount());
                requestBody.put(constants.payableAmountKey, requestModel.getPayableAmount());
                requestBody.put(constants.enteredAmountKey, requestModel.getEnteredAmount());
                requestBody.put(constants.couponCodeKey, requestModel.getPromoCode());
                requestBody.put(constants.KEY_BONUS_AMOUNT, requestModel.getBonusAmount());
                requestBody.put(constants.discountAmountKey, requestModel.getDiscountAmount());
                requestBody.put(constants.paymentTypeKey, requestModel.getPaymentType());
                requestBody.put(constants.KEY_TRANSACTION_ID, requestModel.getTransactionId());
                requestBody.put(constants.contestMasterIdKey, requestModel.getContestMasterId());
                requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                requestBody.put(constants.platformKey, constants.platformValue);
                requestBody.put(constants.methodKey, constants.addCashMethod);
                Call<ResponseModel> call = apiService.getSportResponse(requestBody.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // body() is null for an unsuccessful HTTP reply, which handleResponse
                        // turns into the default error dialog.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden first, so a cancelled call also clears it.
                        AppUtils.hideProgress();
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(AddCashTask.this.activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                        }
                    }
                });
            } catch (JSONException jsonex) {
                // A JSON failure only prints the trace: no request is queued and no callback runs.
                jsonex.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    private void handleResponse(ResponseModel response) {
        AppUtils.hideProgress();
        if (response != null) {
            // A non-blank token replaces the stored one before the status is read, so failure and
            // auth replies refresh it too.
            if (response.getToken() != null && response.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, response.getToken());
            }
            if (response.getStatus() != null) {
                if (response.getStatus().equals(AppConstants.successStatus)) {
                    // Set on every success, so a later non-contest order clears a true left by an
                    // earlier contest order.
                    AppConstants.isFromPayment = from.equals("CONTEST");
                    Intent intent = new Intent(activity, OrderProcessActivity.class);
                    // The payment screen gets the server's order id and the request's payment type
                    // and contest id; the contest extra is named Contest_master_id, not the JSON
                    // key.
                    intent.putExtra("orderId", response.getOrder_id());
                    intent.putExtra("orderTypeId", request.getPaymentType());
                    intent.putExtra("Contest_master_id", request.getContestMasterId());
                    activity.startActivity(intent);
                } else if (response.getStatus().equals(AppConstants.failureStatus)) {
                    AppUtils.showSnackbar(activity, response.getMessage(), R.color.error);
                } else if (response.getStatus().equals(AppConstants.authErrorStatus)) {
                    // A status other than the three checked gets no branch, leaving only the
                    // progress hidden.
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {
                // A reply without a status is shown whole, as JSON, through showFinishDialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(response));
            }
        } else {
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
