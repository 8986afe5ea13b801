/*
 * Requests one page of notifications for a user and passes the reply to the NotificationActivity
 * that asked for it. The constructor sends the token from AppUtils.getToken, the app version, the
 * platform, the user id and the page number. handleResponse passes any non-blank reply token to
 * AppUtils.setToken and forwards any reply with a status, leaving the status branching to the
 * activity. Null bodies and transport failures hide progress and show a request-failed dialog
 * here.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.NotificationActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationRequest {
    private AppConstants constants = new AppConstants();
    private Activity activity;

    public NotificationRequest(final Activity activity, RequestModel request) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_USER_ID, request.getUserId());
                // The page value comes from the request model, so the caller chooses which page is
                // loaded.
                paramObject.put(constants.KEY_PAGE, request.getPage());
                paramObject.put(constants.KEY_METHOD, constants.METHOD_NOTIFICATIONS);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden before the cancel check, so even a cancelled call
                        // clears it, although it shows no dialog.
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
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            // The activity receives every reply that has a status, including failure and
            // session-expired replies. This class hides no progress on that path.
            if (model.getStatus() != null) {
                ((NotificationActivity) activity).handleResponse(model);
            } else {
                // A reply without a status is turned back into JSON text by Gson and shown in a
                // finish dialog.
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
