/*
 * Fetches the user's teams for a match and contest and hands them to one of two screens, chosen by
 * listType. The constructor sends the token from AppUtils.getToken with the match, user and
 * contest ids. handleResponse saves any non-blank reply token, fills the chosen screen's match
 * header and countdown from any match data, then passes the whole reply to that screen's handler.
 * With listType "list" the activity must be a MyTeamActivity, and with any other value it must be
 * a ChooseTeamActivity, because each branch casts to its class.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import cricket.fantasy.sport11.activity.ChooseTeamActivity;
import cricket.fantasy.sport11.activity.MyTeamActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamListRequest {
    /**
     * Instance used to start the match countdown on either screen.
     */
    AppUtils utils = new AppUtils();
    private AppConstants constants = new AppConstants();
    Activity activity;
    RequestModel request;
    /**
     * Compared with "list" in handleResponse, so it must be non-null because equals is called on
     * it.
     */
    private String listType;

    public TeamListRequest(final Activity activity, RequestModel request, String listType) {
        this.activity = activity;
        this.request = request;
        this.listType = listType;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_MATCH_ID, request.getMatchId());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_USER_ID, request.getUserId());
                // The contest id and the match id both come from the caller's model, so both must
                // be set before construction.
                paramObject.put(constants.KEY_CONTEST_ID, request.getContestId());
                paramObject.put(constants.KEY_METHOD, constants.METHOD_TEAM_LIST);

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
            // This class does not check the status. Each activity handler gets the reply whatever
            // its status is.
            if(listType.equals("list")) {
                // Header fields are filled before the handler runs, so the title and timer are
                // already in place when the list is handled.
                if (model.getMatchData() != null) {
                    ((MyTeamActivity) activity).teamInfoLayout.setVisibility(View.VISIBLE);
                    if (model.getMatchData().getTitle() != null)
                        ((MyTeamActivity) activity).groupTitle.setText(model.getMatchData().getTitle() + "");
                    // Both timer bounds are needed, and if either is null no countdown starts.
                    if (model.getMatchData().getTimerStart() != null && model.getMatchData().getTimerEnd() != null)
                        utils.startCountdown(activity, model.getMatchData().getTimerStart(), model.getMatchData().getTimerEnd(), ((MyTeamActivity) activity).timerText);
                }
                ((MyTeamActivity) activity).handleTeamListResponse(activity, model);
            } else {
                // This is the same header filling as the "list" branch, but done on
                // ChooseTeamActivity, whose title view is teamGroupTitle.
                if (model.getMatchData() != null) {
                    ((ChooseTeamActivity) activity).teamInfoLayout.setVisibility(View.VISIBLE);
                    if (model.getMatchData().getTitle() != null)
                        ((ChooseTeamActivity) activity).teamGroupTitle.setText(model.getMatchData().getTitle() + "");
                    if (model.getMatchData().getTimerStart() != null && model.getMatchData().getTimerEnd() != null)
                        utils.startCountdown(activity, model.getMatchData().getTimerStart(), model.getMatchData().getTimerEnd(), ((ChooseTeamActivity) activity).timerText);
                }
                ((ChooseTeamActivity) activity).handleResponse(activity, model);
            }
        }
    }
}
