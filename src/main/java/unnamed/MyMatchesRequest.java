/*
 * Fetches the user's matches for one status group and routes the reply to the fragment that shows
 * that group. The constructor sends the token, user id, match status, app version and platform.
 * matchType, kept from construction, later picks the target from upcoming, live and completed.
 * Each routed reply is also put into MyMatchesFragment.responseCache under the matching key. No
 * path in this class hides progress.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.fragment.home.MyMatchesFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesCompletedFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesLiveFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesUpcomingFragment;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMatchesRequest {
    private AppConstants constants = new AppConstants();
    Activity activity;
    /**
     * Must be non-null and equal to MATCH_UPCOMING, MATCH_LIVE or MATCH_COMPLETED. Any other value
     * leaves the reply neither shown nor cached.
     */
    String matchType;
    RequestModel request;

    public MyMatchesRequest(final Activity activity, RequestModel request, String matchType) {
        this.activity = activity;
        this.matchType = matchType;
        this.request = request;

        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                paramObject.put(constants.KEY_USER_ID, request.getUserId());
                // The match status sent to the server comes from the request model and is separate
                // from matchType, which only steers the reply locally.
                paramObject.put(constants.KEY_MATCH_STATUS, request.getMatchStatus());
                paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
                paramObject.put(constants.KEY_METHOD, constants.METHOD_MY_MATCHES);

                Call<ResponseModel> responseCall = service.getSportResponse(paramObject.toString());

                responseCall.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel responseModel = response.body();
                        handleResponse(responseModel);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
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
                // The status value is not compared, so any reply with a non-null status is handed
                // to the fragment, including failures.
                if(matchType.equals(constants.MATCH_UPCOMING)) {
                    MyMatchesUpcomingFragment.updateView(activity, model);
                    // The model is cached after updateView receives it, so CACHE_UPCOMING holds
                    // the last reply given to that fragment.
                    MyMatchesFragment.responseCache.put(constants.CACHE_UPCOMING, model);
                } else if(matchType.equals(constants.MATCH_LIVE)) {
                    MyMatchesLiveFragment.showMatches(activity, model);
                    MyMatchesFragment.responseCache.put(constants.CACHE_LIVE, model);
                } else if(matchType.equals(constants.MATCH_COMPLETED)) {
                    MyMatchesCompletedFragment.showMatches(activity, model);
                    MyMatchesFragment.responseCache.put(constants.CACHE_COMPLETED, model);
                }
            } else {
                AppUtils.showFinishDialog(activity, AppConstants.ERROR, new Gson().toJson(model));
            }
        } else {
            AppUtils.showMessageDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
        }
    }
}
