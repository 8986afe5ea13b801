/*
 * Submits verification details for a user and shows the result in the panFragment of
 * VerifyAccountActivity. The constructor sends the PAN name, PAN number, date of birth, state, PAN
 * image and document type from the request model, together with the token from AppUtils.getToken.
 * handleResponse saves any non-blank reply token and forwards a reply with a status to
 * panFragment. All other replies fall through to one shared error path.
 */
package unnamed;

import android.app.Activity;

import cricket.fantasy.sport11.activity.VerifyAccountActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyAccountSubmitRequest {
    private AppConstants constants = new AppConstants();
    private Activity activity;

    public VerifyAccountSubmitRequest(final Activity activity, RequestModel request) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_USER_ID, request.getUserId());
                // Each document field is taken straight from the request model and is not checked
                // or reformatted before it is sent.
                paramObject.put(constants.KEY_PAN_NAME, request.getPanName());
                paramObject.put(constants.KEY_PAN_NUMBER, request.getPanNumber());
                paramObject.put(constants.KEY_DATE_OF_BIRTH, request.getDateOfBirth());
                paramObject.put(constants.KEY_STATE, request.getState());
                paramObject.put(constants.KEY_PAN_IMAGE, request.getPanImage());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_METHOD, constants.METHOD_SUBMIT_VERIFICATION);
                // JSON object keys carry no order in meaning, so putting this key after the method
                // key does not change the request.
                paramObject.put(constants.KEY_DOCUMENT_TYPE, request.getDocumentType());

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        if (!call.isCanceled()) {
                            // Transport failures use an alert dialog, the same kind of dialog that
                            // the shared error path at the end of handleResponse uses.
                            AppUtils.showAlertDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.TITLE_NO_INTERNET, AppConstants.MSG_NO_INTERNET);
        }
    }

    /**
     * A null body or a missing status hides progress and shows the request-failed alert.
     */
    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());

            // The verification screen is reached through the activity's panFragment field, which
            // must be set by the time the reply arrives.
            if (model.getStatus() != null) {
                ((VerifyAccountActivity)activity).panFragment.showVerificationStatus(activity, model);
                // Returning here stops a forwarded reply from also reaching the error path below.
                return;
            }
        }
        AppUtils.hideProgress();
        AppUtils.showAlertDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
    }
}
