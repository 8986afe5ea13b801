/*
 * Loads the contests of one match for one contest type and fills ContestListActivity with the
 * result. The constructor posts the stored token, match id, contest type and user id with the
 * contest-list action. handleResponse updates the match header with the title and a countdown
 * whenever timing is present, whatever the status. The contest type kept in the request field then
 * decides whether the beginners or the experts fragment gets the contests or the empty state.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestListRequestHandler {

    /**
     * Kept so handleResponse can read the contest type that was sent and route the reply to the
     * matching fragment.
     */
    private RequestModel request;
    private Activity activity;

    /**
     * An instance is needed because startCountdown is called on it, while the other AppUtils calls
     * are static.
     */
    AppUtils utils = new AppUtils();
    private AppConstants constants = new AppConstants();

    public ContestListRequestHandler(Activity activity, RequestModel request) {

        this.activity = activity;
        this.request = request;

        if (AppUtils.isNetworkAvailable(this.activity)) {

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            JSONObject jsonRequest = new JSONObject();

            try {

                jsonRequest.put(constants.TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.MATCH_ID, request.getMatchid());
                jsonRequest.put(constants.APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.DEVICE_TYPE, constants.DEVICE_TYPE_VALUE);

                jsonRequest.put(constants.CONTEST_TYPE, request.getContesttype());
                jsonRequest.put(constants.USER_ID, request.getUser_id());

                jsonRequest.put(constants.ACTION, constants.ACTION_CONTEST_LIST);


                Call<ResponseModel> call = (apiService.getSportResponse(jsonRequest.toString()));

                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {

                        // A cancelled call ends quietly. Other failures show an alert, and no
                        // progress indicator is touched on either path.
                        if (!call.isCanceled()) {

                            AppUtils.showAlertDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            AppUtils.showMessageDialog(activity, constants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    private void handleResponse(ResponseModel response) {

        if (response != null) {

            if (response.getToken() != null && response.getToken().trim().length() > 0)
                AppUtils.setToken(activity, response.getToken());

            if (response.getStatus() != null) {

                // Header fields update before the status is checked, so a failure reply that
                // carries timing still shows the title and the countdown.
                if (response.getMatch_Timing() != null) {

                    ((ContestListActivity) activity).teamInfoLayout.setVisibility(View.VISIBLE);

                    if (response.getMatch_Timing().getMatchTitle() != null) {
                        ((ContestListActivity) activity).teamGroupTitle.setText("" + response.getMatch_Timing().getMatchTitle());
                    }

                    // The countdown starts only when both the start time and the server time are
                    // present, and it writes into the activity's timerText.
                    if (response.getMatch_Timing().getServerTime() != null && response.getMatch_Timing().getStartTime() != null) {

                        utils.startCountdown(activity, response.getMatch_Timing().getStartTime(),
                                response.getMatch_Timing().getServerTime(), ((ContestListActivity) activity).timerText);
                    }
                }

                if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {

                    // A contest type other than the two known values leaves both fragments
                    // untouched on success.
                    if (request.getContesttype().equals(constants.CONTEST_TYPE_BEGINNERS)) {

                        ((ContestListActivity) activity).bottomLayout.setVisibility(View.VISIBLE);
                        ((ContestListActivity) activity).beginnersFragment.onContestsLoaded(activity, response);
                    } else if (request.getContesttype().equals(constants.CONTEST_TYPE_EXPERTS)) {

                        ((ContestListActivity) activity).bottomLayout.setVisibility(View.VISIBLE);
                        ((ContestListActivity) activity).expertsFragment.onContestsLoaded(activity, response);
                    }

                } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {

                    // On failure the chosen fragment shows its empty state and stops its
                    // pull-to-refresh spinner, and the bottom bar is hidden. The success branch
                    // shows that bar again.
                    if (request.getContesttype().equals(constants.CONTEST_TYPE_BEGINNERS)) {

                        ((ContestListActivity) activity).beginnersFragment.showEmptyState(activity, response);
                        ((ContestListActivity) activity).beginnersFragment.swipeRefresh.setRefreshing(false);
                        ((ContestListActivity) activity).bottomLayout.setVisibility(View.GONE);
                    } else if (request.getContesttype().equals(constants.CONTEST_TYPE_EXPERTS)) {

                        ((ContestListActivity) activity).expertsFragment.showEmptyState(activity, response);
                        ((ContestListActivity) activity).bottomLayout.setVisibility(View.GONE);
                        ((ContestListActivity) activity).expertsFragment.swipeRefresh.setRefreshing(false);
                    }

                } else if (response.getStatus().equals(AppConstants.STATUS_AUTH)) {

                    // An auth reply goes to bindAuthButton whichever contest type was requested.
                    AppUtils.bindAuthButton(activity, response);
                }
            } else {

                // A reply with no status is serialized back to JSON and shown through
                // showFinishDialog.
                AppUtils.showFinishDialog(activity, AppConstants.APP_NAME, new Gson().toJson(response));
            }

        } else {

            AppUtils.showMessageDialog(activity, AppConstants.APP_NAME, constants.ERROR_MESSAGE);
        }
    }
}
