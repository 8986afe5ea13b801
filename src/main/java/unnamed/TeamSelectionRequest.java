/*
 * Sends a request carrying token, mobile number, OTP and password as soon as an instance is
 * constructed, and acts on the reply with dialogs, a snackbar or navigation. The constructor
 * builds the JSON body and enqueues it with Retrofit; the callback passes the body to
 * handleResponse, which branches on the success, error and warning statuses. On success, pressing
 * the dialog's OK button sets the stored user id to an empty string and replaces the activity
 * stack with LoginActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.LoginActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamSelectionRequest {
    private Activity activity;
    private AppConstants constants = new AppConstants();

    /**
     * Takes the request model first and the activity second, the reverse order of the other
     * request classes here.
     */
    public TeamSelectionRequest(RequestModel request, Activity mActivity) {
        this.activity = mActivity;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // The token comes from the request model, not from stored app state.
                jsonRequest.put(constants.KEY_TOKEN, request.getToken());
                jsonRequest.put(constants.KEY_MOBILE, request.getMobile_no());
                jsonRequest.put(constants.KEY_OTP, request.getOtp());
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(mActivity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.VALUE_DEVICE_TYPE);
                jsonRequest.put(constants.KEY_PASSWORD, request.getPassword());
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_TEAM_SELECTION);

                apiInterface.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden only for a failure that was not cancelled, so a
                        // cancelled call leaves the indicator as it is.
                        if (!call.isCanceled()) {
                            AppUtils.hideProgress();
                            AppUtils.showMessageDialog(activity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            // A missing network uses an alert dialog, while the other failures here use the
            // message dialog.
            AppUtils.showAlertDialog(activity, constants.TITLE_NO_NETWORK, AppConstants.MESSAGE_NO_NETWORK);
        }
    }

    /* This method handles the response */
    private void handleResponse(ResponseModel responseModel) {
        // A null body hides the progress and shows an error. Any non-blank token in the reply
        // replaces the stored one before the status is examined.
        if (responseModel != null) {
            if (responseModel.getToken() != null && responseModel.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, responseModel.getToken());
            }

            if (responseModel.getStatus() != null) {
                if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    AppUtils.hideProgress();
                    AppUtils.showSimpleDialog(activity, AppConstants.TITLE_ERROR, responseModel.getMessage());
                    // The handler is set on the static AppUtils.okButton after showSimpleDialog
                    // returns; tapping it dismisses AppUtils.noticeDialog before leaving this
                    // screen.
                    AppUtils.okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.noticeDialog.dismiss();
                            // The user id is written before LoginActivity starts; finishAffinity
                            // then finishes this activity and the ones below it in the task that
                            // share its affinity, so Back does not lead to them.
                            AppUtils.setUserId(activity, "");
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finishAffinity();
                        }
                    });
                } else if (responseModel.getStatus().equals(AppConstants.STATUS_ERROR)) {

                    AppUtils.hideProgress();
                    // An error status is shown as a snackbar in the error colour, while a warning
                    // uses a message dialog.
                    AppUtils.showSnackbar(activity, responseModel.getMessage(), R.color.error);
                } else if (responseModel.getStatus().equals(AppConstants.STATUS_WARNING)) {

                    AppUtils.hideProgress();
                    AppUtils.showMessageDialog(activity, AppConstants.TITLE_ERROR, responseModel.getMessage());
                }
            } else {
                // A reply with no status is serialized back to JSON and shown in a finishing
                // dialog; progress is not hidden on this path.
                AppUtils.showFinishDialog(activity, AppConstants.TITLE_ERROR, new Gson().toJson(responseModel));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.TITLE_ERROR, constants.ERROR_MESSAGE);
        }
    }
}
