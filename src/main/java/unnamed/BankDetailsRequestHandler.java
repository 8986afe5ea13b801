/*
 * Sends the bank details and routes the reply, all from the constructor, so creating the object is
 * what submits them. With a connection it fills a JSON body with the account fields, the app
 * version, a fixed device type and the bank-details action. Retrofit's enqueue then delivers the
 * result to onResponse or onFailure later. Without a connection no request is made: the progress
 * is hidden and a no-internet dialog is shown.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.VerifyAccountActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits the bank account details and the uploaded cheque image for verification. A reply with a
 * status goes to VerifyAccountActivity's bankFragment, which hides the progress.
 */
public class BankDetailsRequestHandler {

    /**
     * Kept for the callbacks. handleResponse casts it to VerifyAccountActivity when the reply has
     * a status, so callers must pass that activity.
     */
    private Activity activity;
    private AppConstants constants = new AppConstants();

    public BankDetailsRequestHandler(Activity activity, RequestModel request) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // Keys come from an AppConstants instance. ACCOUNT_HOLDER_NAME takes the model's
                // username, and CHEQUE_IMAGE takes its cancel-check image value.
                jsonRequest.put(constants.TOKEN, request.getToken());
                jsonRequest.put(constants.USER_ID, request.getUser_id());
                jsonRequest.put(constants.ACCOUNT_TYPE, request.getAccountType());
                jsonRequest.put(constants.ACCOUNT_NO, request.getAccountNo());
                jsonRequest.put(constants.ACCOUNT_HOLDER_NAME, request.getUsername());
                jsonRequest.put(constants.BANK_NAME, request.getBankName());
                jsonRequest.put(constants.BRANCH_NAME, request.getBranchName());
                jsonRequest.put(constants.BANK_CITY, request.getBankCity());
                jsonRequest.put(constants.IFSC_CODE, request.getIfscCode());
                jsonRequest.put(constants.SWIFT_CODE, request.getSwiftCode());
                jsonRequest.put(constants.CHEQUE_IMAGE, request.getCancelCheckImage());
                jsonRequest.put(constants.ENTRY_THROUGH, request.getEntryThrough());
                jsonRequest.put(constants.APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.DEVICE_TYPE, constants.DEVICE_TYPE_VALUE);
                jsonRequest.put(constants.ACTION, constants.ACTION_BANK_DETAILS);

                // The whole JSON object goes as one string argument. enqueue returns at once, and
                // the callbacks run when the call finishes.
                Call<ResponseModel> call = apiService.getSportResponse(jsonRequest.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit gives a null body for an unsuccessful HTTP response, and
                        // handleResponse treats that as an error.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call ends silently, apart from the progress being hidden.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(BankDetailsRequestHandler.this.activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    private void handleResponse(ResponseModel response) {
        if (response != null) {
            // A non-blank token in the reply replaces the stored one before the status is looked
            // at.
            if (response.getToken() != null && response.getToken().trim().length() > 0)
                AppUtils.setToken(activity, response.getToken());

            if (response.getStatus() != null) {
                ((VerifyAccountActivity) activity).bankFragment.handleVerificationResponse(activity, response);
            } else {
                AppUtils.hideProgress();
                // With no status, the dialog text is the raw reply serialized back to JSON by
                // Gson.
                AppUtils.showFinishDialog(activity, AppConstants.APP_NAME, new Gson().toJson(response));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
        }
    }
}
