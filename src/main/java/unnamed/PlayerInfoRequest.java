/*
 * Fetches details for one player in one match and shows them in the PlayerInfoActivity that
 * started the request. The constructor sends the token from AppUtils.getToken with the match, user
 * and player ids from the model. The reply goes to handleResponse, which saves any non-blank token
 * and then branches on status. Success passes the reply to showPlayers, failure shows the server
 * message, and session expiry binds an auth button. No path in this class hides progress.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.PlayerInfoActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerInfoRequest {
    private AppConstants constants = new AppConstants();
    private Activity activity;

    public PlayerInfoRequest(final Activity activity, RequestModel model) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_MATCH_ID, model.getMatchId());
                paramObject.put(constants.KEY_USER_ID, model.getUserId());
                // All three ids are read from the same model, so the caller must fill in the
                // match, user and player ids before constructing this object.
                paramObject.put(constants.KEY_PLAYER_ID, model.getPlayerId());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_METHOD, constants.METHOD_PLAYER_INFO);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());
                Log.v("AAAAAA", responseCall.request()+"");

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // A call that was cancelled on purpose ends silently. Any other transport
                        // failure shows the request-failed dialog.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showMessageDialog(activity, constants.TITLE_NO_INTERNET, AppConstants.MSG_NO_INTERNET);
        }
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            if (model.getStatus() != null) {
                // Only three status values are handled, and any other non-null status leaves the
                // screen unchanged.
                if (model.getStatus().equals(AppConstants.STATUS_SUCCESS))
                    ((PlayerInfoActivity) activity).showPlayers(activity, model);
                else if(model.getStatus().equals(AppConstants.STATUS_FAILURE))
                    AppUtils.showMessageDialog(activity, AppConstants.ERROR, model.getMessage());
                else if(model.getStatus().equals(AppConstants.STATUS_SESSION_EXPIRED))
                    AppUtils.bindAuthButton(activity, model);
            } else {
                // Gson turns a reply that has no status back into JSON text, which becomes the
                // finish dialog's message.
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        } else {
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
