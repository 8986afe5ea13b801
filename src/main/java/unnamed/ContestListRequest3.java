/*
 * Sends the contest-list action for one user and routes the reply back to the calling screen. The
 * constructor does all the work. It checks connectivity, builds a flat JSON body from the stored
 * token, user id, app version and device type, and enqueues it on a freshly built client. The
 * reply then passes through handleResponse, which saves any new token and hands the model to the
 * activity, so that activity must be a ContestListActivity.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestListRequest3 {

    /**
     * Supplies the key names and the action value for the body; a few other values are read
     * statically from AppConstants instead.
     */
    private AppConstants constants = new AppConstants();
    Activity activity;

    public ContestListRequest3(Activity activity, RequestModel model) {
        this.activity = activity;
        // Offline, nothing is sent and the no-internet dialog shows at once.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.userIdKey, model.getUser_id());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.deviceTypeKey, constants.deviceType);
                object.put(constants.actionKey, constants.actionContestList);
                // The whole body goes out as one JSON string. enqueue returns immediately and the
                // callbacks run later, on the main thread under Retrofit's Android default.
                Call<ResponseModel> call = api.getSportResponse(object.toString());
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        ResponseModel model = response.body();
                        handleResponse(model);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A call cancelled by the app still hides progress but shows no dialog.
                        if (!call.isCanceled())
                            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    /**
     * A null body, as for a non-2xx status, hides progress and shows the generic error dialog.
     */
    private void handleResponse(ResponseModel model) {
        if (model != null) {
            // A non-blank token in the reply replaces the stored one before anything else runs.
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            // Every non-null status, success or not, goes to handleWalletResponse to decide what
            // to show. Without a status, the whole reply is serialized back to JSON and shown in
            // the finish dialog.
            if (model.getStatus() != null)
                ((ContestListActivity) activity).handleWalletResponse(activity, model);
            else
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
