/*
 * Loads the data needed to build a team for one match and hands it to the CreateTeamActivity that
 * started the request. The constructor posts the match id, user id, app version and the token from
 * AppUtils.getToken through Retrofit, and the reply goes to handleResponse. That handler first
 * fills the match header and countdown from any match data, then branches on status: success
 * stores the reply and populates the team, failure shows the server message, and session expiry
 * binds an auth button. The activity passed in must be a CreateTeamActivity, because the handler
 * casts to it.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTeamRequest {
    /**
     * Instance used for startCountdown, which this code calls on an object rather than statically.
     */
    AppUtils utils = new AppUtils();
    private AppConstants constants = new AppConstants();
    private Activity activity;

    /**
     * Construction sends the request. The user id comes from the caller's model, while the token
     * and app version are read through AppUtils.
     */
    public CreateTeamRequest(final Activity activity, RequestModel model) {
        this.activity = activity;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_MATCH_ID, model.getMatchId());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_USER_ID, model.getUserId());
                paramObject.put(constants.KEY_METHOD, constants.METHOD_CREATE_TEAM);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());
                Log.v("AAAAAAAA", responseCall.request()+"");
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
            if (model.getStatus() != null) {
                // Match data is applied before the status branch, so the title and timer appear
                // even on a failure or session-expired reply.
                if(model.getMatchData() != null) {
                    ((CreateTeamActivity)activity).teamInfoLayout.setVisibility(View.VISIBLE);
                    if(model.getMatchData().getTitle() != null)
                        ((CreateTeamActivity)activity).teamGroupTitleText.setText(model.getMatchData().getTitle()+"");
                    // The countdown starts only when both timer start and end are present. If
                    // either is null, timerText is left unchanged.
                    if(model.getMatchData().getTimerStart() != null && model.getMatchData().getTimerEnd() != null)
                        utils.startCountdown(activity, model.getMatchData().getTimerStart(), model.getMatchData().getTimerEnd(), ((CreateTeamActivity)activity).timerText);
                }
                if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    AppUtils.hideProgress();
                    // The whole reply is saved as JSON text before populateTeam is given the same
                    // model, so both hold the same data.
                    AppUtils.setPlayerList(activity, new Gson().toJson(model));
                    ((CreateTeamActivity) activity).populateTeam(model);
                } else if (model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    AppUtils.hideProgress();
                    AppUtils.showMessageDialog(activity, AppConstants.ERROR, model.getMessage());
                } else if (model.getStatus().equals(AppConstants.STATUS_SESSION_EXPIRED)) {
                    AppUtils.hideProgress();
                    // On session expiry the reply goes to bindAuthButton, and this class clears no
                    // session data.
                    AppUtils.bindAuthButton(activity, model);
                }
            } else {
                // A reply without a status is shown as raw JSON. Progress is hidden here and on
                // the null path.
                AppUtils.hideProgress();
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
