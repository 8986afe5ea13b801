/*
 * Checks with the server whether the user's balance covers a contest entry, then routes the reply
 * to a confirmation dialog, an error or the add-cash screen. The constructor stores its arguments,
 * builds a JSON body with the check-balance action and enqueues it through the Retrofit client.
 * The callback passes the parsed body to handleResponse, which reads the stored request and from
 * fields. Offline, nothing is sent: progress is hidden and a no-internet snackbar is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.AddCashActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCashRequest {

    private AppConstants constants = new AppConstants();
    private AppUtils helper = new AppUtils();
    private Activity activity;
    private RequestModel request;
    /**
     * Not sent to the server; passed unchanged to the confirmation and contest-closed dialogs.
     */
    private String from;

    public AddCashRequest(Activity activity, RequestModel request, String from) {
        this.activity = activity;
        this.request = request;
        this.from = from;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // The stored token goes out with the call; if the reply carries a non-blank token,
                // handleResponse saves it over this one.
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_CONTEST_MASTER_ID, request.getContestMasterId());
                jsonRequest.put(constants.KEY_USER_ID, request.getUserId());
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_CHECK_BALANCE);
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Retrofit returns a null body for an unsuccessful HTTP status or an empty
                        // reply; handleResponse shows a generic error for that case.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        // A cancelled call only hides progress and shows no alert.
                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                // A JSON error means no call is enqueued, so neither callback runs.
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
        }
    }


    private void handleResponse(ResponseModel resp) {

        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, resp.getToken());
            }
            // A missing order amount is passed on as an empty string, never null.
            String orderAmount = "";
            if (request.getOrderAmount() != null) {
                orderAmount = request.getOrderAmount();
            }
            // Four statuses are handled, each hiding progress first; any other status value does
            // nothing.
            if (resp.getStatus() != null) {
                if (resp.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    AppUtils.hideProgress();
                    AppUtils.showConfirmationDialog(activity, resp, request.getContestMasterId(), orderAmount, from);

                } else if (resp.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    AppUtils.hideProgress();
                    // Maintenance is checked before contest-closed. Both compare with the string
                    // "1", so null or any other value falls through to an alert with the server
                    // message.
                    if (resp.getMaintenance() != null && resp.getMaintenance().equals("1")) {
                        AppUtils.showMaintenanceDialog(activity, resp, "join");
                    }else if (resp.getContestClosed()!=null && resp.getContestClosed().trim().length()>0 && resp.getContestClosed().equals("1")){
                        helper.showContestCloseDialog(activity,resp,orderAmount, from);
                    }
                    else {
                    AppUtils.showAlertDialog(activity, AppConstants.DIALOG_TITLE, resp.getMessage());}
                } else if (resp.getStatus().equals(constants.STATUS_LOW_BALANCE)) {
                    AppUtils.hideProgress();
                    Intent intent = new Intent(activity, AddCashActivity.class);
                    // The whole reply is serialised back to JSON so the add-cash screen can
                    // rebuild it, with the contest id sent alongside.
                    intent.putExtra("RESPONSE", new Gson().toJson(resp));
                    intent.putExtra("Contest_master_id", request.getContestMasterId());
                    // Match extras are added only when present, so the receiving screen may get
                    // none of them.
                    if (resp.getMatchData() != null) {
                        if (resp.getMatchData().getMatchTeamName() != null) {
                            intent.putExtra("matchteamname", resp.getMatchData().getMatchTeamName());
                        }
                        if (resp.getMatchData().getMatchTime() != null) {
                            intent.putExtra("matchtime", resp.getMatchData().getMatchTime());
                        }
                        if (resp.getMatchData().getCurrentTime() != null) {
                            intent.putExtra("currenttime", resp.getMatchData().getCurrentTime());
                        }
                    }
                    // Request code 6 tags this launch when its result returns to the calling
                    // activity.
                    activity.startActivityForResult(intent, 6);
                } else if (resp.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
                    AppUtils.hideProgress();
                    // An unauthorized reply is handed to AppUtils.bindAuthButton with the full
                    // response.
                    AppUtils.bindAuthButton(activity, resp);
                }
            } else {
                // A reply with no status is shown raw as JSON; progress is not hidden on this
                // path.
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
