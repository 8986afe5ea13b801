/*
 * Fetches one page of balance and transaction data as soon as the handler is built. It posts the
 * request's token, user id and page number, plus app version and device type, with the balance
 * action to the shared endpoint. A non-null reply refreshes the stored token and, when it carries
 * a status, is passed whole to the hosting BalanceAndTransactionInfoActivity, which must therefore
 * be the activity given.
 */
package unnamed;

import android.app.Activity;

import cricket.fantasy.sport11.activity.BalanceAndTransactionInfoActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceRequestHandler {

    private Activity activity;
    private AppConstants constants = new AppConstants();

    public BalanceRequestHandler(Activity activity, RequestModel request) {

        this.activity = activity;

        if (AppUtils.isNetworkAvailable(this.activity)) {

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            JSONObject jsonRequest = new JSONObject();

            try {

                jsonRequest.put(constants.TOKEN, request.getToken());
                jsonRequest.put(constants.USER_ID, request.getUser_id());
                jsonRequest.put(constants.PAGE_NO, request.getPageno());
                jsonRequest.put(constants.APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.DEVICE_TYPE, constants.DEVICE_TYPE_VALUE);

                jsonRequest.put(constants.ACTION, constants.ACTION_BALANCE);

                Call<ResponseModel> call = (apiService.getSportResponse(jsonRequest.toString()));

                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // For a cancelled call both the progress hide and the error dialog are
                        // skipped.
                        if (!call.isCanceled()) {
                            AppUtils.hideProgress();
                            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(this.activity, constants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Success, failure and auth outcomes are all left to the activity's own handleResponse, and
     * this method does not hide progress on that path. A non-null reply with a null status changes
     * nothing on screen here.
     */
    private void handleResponse(ResponseModel response) {

        if (response != null) {

            if (response.getToken() != null && response.getToken().trim().length() > 0)
                AppUtils.setToken(activity, response.getToken());

            if (response.getStatus() != null) {

                ((BalanceAndTransactionInfoActivity) activity).handleResponse(activity, response);
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
        }
    }
}
