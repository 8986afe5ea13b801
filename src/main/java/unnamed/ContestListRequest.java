/*
 * Fetches the contest list for one match and hands the reply to whichever of two screens issued
 * it. The constructor sends user, match and match status with the contest-list action.
 * handleResponse picks the screen by the type string, casting the activity to
 * JoinContestListActivity for "JOIN" and to CompletedMatchContestList otherwise. Both branches
 * fill the team header from the match data before passing the whole reply to that screen's own
 * handleResponse.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.CompletedMatchContestList;
import cricket.fantasy.sport11.activity.JoinContestListActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestListRequest {

    private AppConstants constants = new AppConstants();
    Activity activity;
    RequestModel model;
    /**
     * Must agree with the activity's class: "JOIN" for JoinContestListActivity, any other value
     * for CompletedMatchContestList, or the casts throw ClassCastException.
     */
    private String type;

    public ContestListRequest(Activity activity, RequestModel model, String type) {
        this.activity = activity;
        this.model = model;
        this.type =type;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_USER_ID, model.getUserId());
                jsonRequest.put(constants.KEY_MATCH_ID, model.getMatchId());
                jsonRequest.put(constants.KEY_MATCH_STATUS, model.getMatchStatus());
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_CONTEST_LIST);
                apiInterface.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A null body, as Retrofit gives for a non-success HTTP status, reaches
                        // handleResponse and is dropped there without a message.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Progress is hidden before the cancel check, so a cancelled call still
                        // clears it.
                        AppUtils.hideProgress();
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
        }
    }

    private void handleResponse(ResponseModel resp) {
        // Token refresh happens before the status check, so even a no-status reply updates the
        // stored token.
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, resp.getToken());
            }
            if (resp.getStatus() != null) {

                // Case-sensitive match; a value such as "join" takes the completed-match branch.
                if (type.equals("JOIN")){
                    // With match data, the header becomes visible and the title is set when a team
                    // name exists. Without it, the JOIN screen clears its title and timer text.
                    if (resp.getMatchData() != null) {
                        ((JoinContestListActivity) activity).teamInfoLayout.setVisibility(View.VISIBLE);
                        if (resp.getMatchData().getMatchTeamName() != null) {
                            ((JoinContestListActivity) activity).teamGroupTitle.setText("" + resp.getMatchData().getMatchTeamName());
                        }
                    }
                    else {
                        ((JoinContestListActivity) activity).teamGroupTitle.setText("");
                        ((JoinContestListActivity) activity).timerText.setText("");
                    }

                    ((JoinContestListActivity) activity).handleResponse(activity, resp);

                }else {
                    // The completed screen has no else branch, so missing match data leaves its
                    // header as it was.
                    if (resp.getMatchData() != null) {
                        ((CompletedMatchContestList) activity).teamInfoLayout.setVisibility(View.VISIBLE);
                        if (resp.getMatchData().getMatchTeamName() != null) {
                            ((CompletedMatchContestList) activity).teamGroupTitle.setText("" + resp.getMatchData().getMatchTeamName());
                        }
                    }
                    ((CompletedMatchContestList) activity).handleResponse(activity, resp);
                }


            } else {
                // A reply with no status is shown raw as JSON in a finish dialog and is not passed
                // to either screen.
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        }
    }

}
