/*
 * Fetches the details of one offer and gives the reply to the OfferDetailsActivity that started
 * the request. The constructor sends the offer id together with the user id, app version and
 * platform. handleResponse hides progress as soon as any body arrives, passes a non-blank reply
 * token to AppUtils.setToken, and forwards any reply with a status to the activity.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.OfferDetailsActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferDetailsRequest {
    private AppConstants constants = new AppConstants();
    private Activity activity;

    public OfferDetailsRequest(final Activity activity, RequestModel request) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                // The token comes from the request model, not from AppUtils.getToken, so the
                // caller must set it. The user id, by contrast, is read through
                // AppUtils.getUserId.
                paramObject.put(constants.KEY_TOKEN, request.getToken());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_USER_ID, AppUtils.getUserId(activity));
                paramObject.put(constants.KEY_OFFER_ID, request.getOfferId());
                paramObject.put(constants.KEY_METHOD, constants.METHOD_OFFER_DETAILS);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden before the cancel check, so a cancelled call also
                        // clears it.
                        AppUtils.hideProgress();
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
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

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            // Progress is hidden before the status is checked, so it is cleared for every non-null
            // body, including one that has no status.
            AppUtils.hideProgress();
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());

            // The status value is not compared here. The activity gets both the reply and the
            // activity context for any status value.
            if (model.getStatus() != null) {
                ((OfferDetailsActivity)activity).handleResponse(activity, model);
            } else {
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
