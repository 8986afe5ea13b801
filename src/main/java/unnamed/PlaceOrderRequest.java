/*
 * Places an order by id and routes the result using a static payment flag, the caller's from
 * string and the category in the reply. The constructor shows progress, sends the stored token,
 * user id, order id, app version, platform and placeOrder method, and enqueues the call. Null
 * bodies are handled in onResponse, so handleResponse only receives non-null models. On success it
 * stores the token and the whole reply as the order summary. It then chains an AddCashRequest when
 * the category's payment type is "3", opens OrderResultActivity, or passes the reply to the
 * current OrderResultActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.OrderResultActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceOrderRequest {

    private Activity activity;
    private AppConstants constants = new AppConstants();
    /**
     * When the payment flag is off, "UpdateOrder" or "UpdateOrderCancel" open OrderResultActivity.
     * Any other value, including null, requires the current activity to be an OrderResultActivity.
     */
    private String from;
    /**
     * Kept so a follow-up add-cash request can reuse the contest master id.
     */
    private RequestModel request;

    public PlaceOrderRequest(Activity activity, RequestModel requestModel, String from) {
        this.activity = activity;
        this.from = from;
        this.request = requestModel;
        // Progress shown here is hidden in onResponse, in handleResponse, or on a non-cancelled
        // failure.
        AppUtils.showProgress(activity);
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(constants.tokenKey, AppUtils.getToken(activity));
            requestBody.put(constants.userIdKey, requestModel.getUserId());
            requestBody.put(constants.orderIdKey, requestModel.getOrderId());
            requestBody.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
            requestBody.put(constants.platformKey, constants.platformValue);
            requestBody.put(constants.methodKey, constants.placeOrderMethod);
            // A client and service are created inline, and the JSON object is sent as one string.
            Call<ResponseModel> call = ApiClient.getClient().create(ApiInterface.class).getSportResponse(requestBody.toString());
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    // The null check sits here, so handleResponse can call getStatus without
                    // guarding against null.
                    if (response.body() != null) {
                        handleResponse(response.body());
                    } else {
                        AppUtils.hideProgress();
                        AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // For a cancelled call, progress is left as it is and no dialog appears.
                    if (!call.isCanceled()) {
                        AppUtils.hideProgress();
                        AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
                    }
                }
            });
        } catch (JSONException jsonex) {
            jsonex.printStackTrace();
        }
    }

    /**
     * Any exception in this method, such as a failed activity cast or a missing category, is
     * printed, hides progress and shows the default error message.
     */
    private void handleResponse(ResponseModel responseModel) {
        try {
            // Hidden first. The payment-type branch below shows it again before starting the next
            // request.
            AppUtils.hideProgress();
            if (responseModel.getStatus() != null) {
                if (responseModel.getStatus().equals(AppConstants.successStatus)) {
                    // On success the token is stored without the blank check used by the other
                    // requests.
                    AppUtils.setToken(activity, responseModel.getToken());
                    // The entire reply is stored as JSON under the order summary.
                    AppUtils.setOrderSummary(activity, new Gson().toJson(responseModel));
                    // The static flag is checked before the from string, so when it is set the
                    // from value is ignored. A null category then leaves only the token and
                    // summary stored.
                    if (AppConstants.isFromPayment) {

                        if (responseModel.getCategory() != null) {
                            CategoryModel headerModel = responseModel.getCategory();
                            // For payment type "3", progress is shown again and an AddCashRequest
                            // follows with the "AFTERPAYMENT" action and the user id from stored
                            // state.
                            if (headerModel.getPaymentType().equals("3")) {
                                AppUtils.showProgress(activity);
                                RequestModel addCashRequest = new RequestModel();
                                addCashRequest.setUserId(AppUtils.getUserId(activity));
                                addCashRequest.setContestMasterId(request.getContestMasterId());
                                if (responseModel.getCategory() != null) {
                                    CategoryModel categoryModel = responseModel.getCategory();
                                    // The category amount is sent when non-blank, and otherwise
                                    // the amount becomes "0". For example, an amount of " " sends
                                    // "0".
                                    if (headerModel.getAmount() != null && headerModel.getAmount().trim().length() > 0) {
                                        addCashRequest.setAmount(categoryModel.getAmount());
                                    } else {
                                        addCashRequest.setAmount("0");
                                    }
                                } else {
                                    addCashRequest.setAmount("0");
                                }
                                new AddCashRequest(activity, addCashRequest, "AFTERPAYMENT");

                            } else {
                                // Any other payment type opens OrderResultActivity with from
                                // "UpdateOrder" and the category's order id, then finishes this
                                // screen.
                                Intent orderResultIntent = new Intent(activity, OrderResultActivity.class);
                                orderResultIntent.putExtra("from", "UpdateOrder");
                                orderResultIntent.putExtra("orderId", responseModel.getCategory().getOrderId());
                                activity.startActivity(orderResultIntent);
                                activity.finish();
                            }
                        }
                    } else if ("UpdateOrder".equals(from) || "UpdateOrderCancel".equals(from)) {
                        // Both from values lead to the same screen, and both pass "UpdateOrder" as
                        // the extra.
                        Intent orderResultIntent = new Intent(activity, OrderResultActivity.class);
                        orderResultIntent.putExtra("from", "UpdateOrder");
                        orderResultIntent.putExtra("orderId", responseModel.getCategory().getOrderId());
                        activity.startActivity(orderResultIntent);
                        activity.finish();
                    } else {
                        ((OrderResultActivity) activity).handleResponse(activity, responseModel);
                    }
                } else if (responseModel.getStatus().equals(AppConstants.failureStatus)) {
                    // A failure status shows the server message in an alert dialog.
                    AppUtils.showAlertDialog(activity, AppConstants.dialogTitle, responseModel.getMessage());
                } else if (responseModel.getStatus().equals(AppConstants.authErrorStatus)) {
                    // An auth error is handed to bindAuthButton, and any other status does nothing
                    // further.
                    AppUtils.bindAuthButton(activity, responseModel);
                }
            } else {
                // When the status is missing, the serialized reply is shown in the finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.dialogTitle, new Gson().toJson(responseModel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.dialogTitle, constants.defaultErrorMessage);
        }
    }
}
