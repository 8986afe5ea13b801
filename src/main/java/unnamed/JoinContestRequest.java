/*
 * Submits a contest entry with its fee and amount fields and, on success, closes the current
 * screen and opens the contest list carrying the server message. The constructor stores source
 * from the model, builds a JSON body with contest, match, team, fee and amount fields plus the
 * join action, and enqueues it. handleResponse branches first on status, then, for success and
 * failure, on source. Success also clears the static AppConstants.joinPending flag, stores any
 * returned contest count and dismisses the shared AppUtils.confirmationDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinContestRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;
    /**
     * Taken from the model at construction and read only in handleResponse, where it picks what
     * happens after success or failure. Recognised values are the two SOURCE_ constants and the
     * literals "Chooseteam", "AFTERPAYMENT", "CashContest" and "saveteam".
     */
    private String source;


    public JoinContestRequest(Activity activity, RequestModel model, String s) {
        this.activity = activity;
        source = model.getSource();
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
                jsonRequest.put(constants.KEY_CONTEST_MASTER_ID, model.getContestMasterId());
                jsonRequest.put(constants.KEY_CONTEST_ID, model.getContestId());
                jsonRequest.put(constants.KEY_USER_ID, model.getUserId());
                jsonRequest.put(constants.KEY_MATCH_ID, model.getMatchId());
                // Entry type is the fixed string "0" for every join sent from here.
                jsonRequest.put(constants.KEY_ENTRY_TYPE, "0");
                // The fee and the bonus, deposit, winning, cash and total amounts are copied from
                // the model as given; this class does no arithmetic on them.
                jsonRequest.put(constants.KEY_ENTRY_FEE, model.getEntryFee());
                jsonRequest.put(constants.KEY_BONUS_AMOUNT, model.getBonusAmount());
                jsonRequest.put(constants.KEY_DEPOSIT_AMOUNT, model.getDepositAmount());
                jsonRequest.put(constants.KEY_WINNING_AMOUNT, model.getWinningAmount());
                jsonRequest.put(constants.KEY_CASH_AMOUNT, model.getCashAmount());
                jsonRequest.put(constants.KEY_TOTAL_AMOUNT, model.getTotalAmount());
                jsonRequest.put(constants.KEY_TEAM_ID, model.getTeamId());
                jsonRequest.put(constants.KEY_JOIN_MODE, constants.JOIN_MODE);
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                jsonRequest.put(constants.KEY_TEAM_COUNT, model.getTeamCount());
                jsonRequest.put(constants.KEY_TRANSACTION_ID, model.getTransactionId());
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_JOIN_CONTEST);
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A null body, as Retrofit gives for a non-success HTTP status, falls to
                        // the generic message dialog in handleResponse.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        AppUtils.hideProgress();
                        if (!call.isCanceled()) {
                            AppUtils.showAlertDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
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
        // Progress is hidden first for every reply, null included, so the later calls in the
        // failure and unauthorized branches repeat it.
        AppUtils.hideProgress();
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                AppUtils.setToken(activity, resp.getToken());
            }
            if (resp.getStatus() != null) {
                if (resp.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    // Cleared only on success; every other outcome leaves the shared flag as it
                    // was.
                    AppConstants.joinPending = false;
                    // Every recognised source finishes this screen with RESULT_OK and opens
                    // ContestListActivity with the server message under "Errormsg"; only the two
                    // SOURCE_ constants also add "from". Any other source opens nothing, though
                    // the contest count and dialog steps below still run.
                    if (source.equals(constants.SOURCE_CONTEST)) {
                        // setResult comes before finish so the caller receives RESULT_OK. Starting
                        // the next activity after finish is still allowed because finish only
                        // schedules the close.
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        // String concatenation turns a null message into the four-letter text
                        // "null", so the extra is never a null reference.
                        intent.putExtra("Errormsg", "" + resp.getMessage());
                        intent.putExtra("from", "" + constants.SOURCE_CONTEST);
                        activity.startActivity(intent);
                    } else if (source.equals(constants.SOURCE_LEAGUE)) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        intent.putExtra("Errormsg", "" + resp.getMessage());
                        intent.putExtra("from", "" + constants.SOURCE_LEAGUE);
                        activity.startActivity(intent);
                    } else if (source.equals("Chooseteam")) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        intent.putExtra("Errormsg", "" + resp.getMessage());
                        activity.startActivity(intent);
                    } else if (source.equals("AFTERPAYMENT")) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        intent.putExtra("Errormsg", "" + resp.getMessage());
                        activity.startActivity(intent);
                    } else if (source.equals("CashContest")) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        intent.putExtra("Errormsg", "" + resp.getMessage());
                        activity.startActivity(intent);
                    } else if (source.equals("saveteam")) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                        Intent intent = new Intent(activity, ContestListActivity.class);
                        intent.putExtra("Errormsg", "" + resp.getMessage());
                        activity.startActivity(intent);
                    }
                    // A blank count is skipped so the stored count is not replaced with nothing.
                    if (resp.getContestCount() != null && resp.getContestCount().trim().length() > 0) {
                        AppUtils.setContestCount(activity, resp.getContestCount());
                    }

                    // confirmationDialog is a shared static in AppUtils; the null check lets this
                    // step run when no dialog has been set.
                    if (AppUtils.confirmationDialog != null) {
                        AppUtils.confirmationDialog.dismiss();
                    }
                } else if (resp.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                    AppUtils.hideProgress();

                    if (AppUtils.confirmationDialog != null) {
                        AppUtils.confirmationDialog.dismiss();
                    }
                    // Maintenance, flagged by the string "1", overrides every source-specific
                    // message.
                    if (resp.getMaintenance() != null && resp.getMaintenance().equals("1")) {
                        AppUtils.showMaintenanceDialog(activity, resp, "join");
                    } else {
                        // The two SOURCE_ values and "Chooseteam" show the message as a snackbar
                        // on the current screen, while "saveteam" opens the contest list with it
                        // instead. "AFTERPAYMENT", "CashContest" and any other source show
                        // nothing.
                        if (source.equals(constants.SOURCE_CONTEST)) {
                            AppUtils.showSnackbar(activity, resp.getMessage(), R.color.error);

                        } else if (source.equals(constants.SOURCE_LEAGUE)) {
                            AppUtils.showSnackbar(activity, resp.getMessage(), R.color.error);

                        } else if (source.equals("Chooseteam")) {
                            AppUtils.showSnackbar(activity, resp.getMessage(), R.color.error);

                        } else if (source.equals("saveteam")) {

                            Intent intent = new Intent(activity, ContestListActivity.class);
                            intent.putExtra("Errormsg", "" + resp.getMessage());

                            // Here the next screen starts before setResult and finish; setResult
                            // still precedes finish, so RESULT_OK reaches the caller.
                            activity.startActivity(intent);
                            activity.setResult(Activity.RESULT_OK, null);
                            activity.finish();
                        }


                    }
                } else if (resp.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
                    AppUtils.hideProgress();
                    // An unauthorized reply goes to AppUtils.bindAuthButton; the confirmation
                    // dialog stays open on this path.
                    AppUtils.bindAuthButton(activity, resp);
                }
            } else {

                // Dismissed before the raw reply is shown as JSON in a finish dialog.
                if (AppUtils.confirmationDialog != null) {
                    AppUtils.confirmationDialog.dismiss();
                }
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            // A null body leaves joinPending and the confirmation dialog as they were.
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }

    }

}
