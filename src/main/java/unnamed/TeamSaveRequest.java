/*
 * Sends the team-save action and, on success, opens or previews a team depending on the caller's
 * mode. "TEAM" and "TEAMEDIT" both start CreateTeamActivity for a result, with the reply
 * serialized as JSON. Any other mode loads the reply's four player lists into CreateTeamActivity's
 * static lists and calls its showTeamPreview. The request model and mode stay in fields because
 * the success branch reads team id, team name and match id back from the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamSaveRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;
    private RequestModel model;
    /**
     * Must not be null, since a switch on a null String throws NullPointerException inside the
     * callback. Matching is exact and case-sensitive, so "team" falls to the default preview
     * branch.
     */
    private String mode;

    public TeamSaveRequest(Activity activity, RequestModel model, String mode) {
        this.activity = activity;
        this.model = model;
        this.mode = mode;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject object = new JSONObject();
            try {
                object.put(constants.tokenKey, AppUtils.getToken(activity));
                object.put(constants.userIdKey, model.getUser_id());
                // Both the user id and the team user id are sent, each read from the request
                // model.
                object.put(constants.teamUserIdKey, model.getTeam_user_id());
                object.put(constants.teamIdKey, model.getTeamId());
                object.put(constants.appVersionKey, AppUtils.getAppVersion(activity));
                object.put(constants.deviceTypeKey, constants.deviceType);
                object.put(constants.actionKey, constants.actionTeamSave);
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
                        if (!call.isCanceled())
                            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, constants.noInternetTitle, AppConstants.noInternetMessage);
        }
    }

    private void handleResponse(ResponseModel model) {
        if (model != null) {
            if (model.getToken() != null && model.getToken().trim().length() > 0)
                AppUtils.setToken(activity, model.getToken());
            if (model.getStatus() != null) {
                if (model.getStatus().equals(AppConstants.statusSuccess)) {
                    Intent intent;
                    // Reached only for a success status; failure and auth-error replies never look
                    // at mode.
                    switch (mode) {
                        case "TEAM":
                            AppUtils.hideProgress();
                            intent = new Intent(activity, CreateTeamActivity.class);
                            // The reply travels as a JSON string extra, so CreateTeamActivity has
                            // to parse it back with the same field names.
                            intent.putExtra("Response", new Gson().toJson(model));
                            intent.putExtra("From", constants.fromTeam);
                            intent.putExtra("TEAM", "TEAM");
                            intent.putExtra("captain", model.getCaptain());
                            intent.putExtra("vicecaptain", model.getVice_captain());
                            // Request code 6 matches FragmentTags.requestCode6, and the result
                            // returns to this activity's onActivityResult.
                            activity.startActivityForResult(intent, 6);
                            break;
                        case "TEAMEDIT":
                            AppUtils.hideProgress();
                            intent = new Intent(activity, CreateTeamActivity.class);
                            intent.putExtra("Response", new Gson().toJson(model));
                            intent.putExtra("From", constants.fromTeam);
                            intent.putExtra("TEAM", "TEAM");
                            intent.putExtra("captain", model.getCaptain());
                            intent.putExtra("vicecaptain", model.getVice_captain());
                            // Only the edit mode adds TeamId, taken from the request rather than
                            // the reply; otherwise the two cases build the same intent.
                            intent.putExtra("TeamId", this.model.getTeamId());
                            activity.startActivityForResult(intent, 6);
                            break;
                        default:
                            // Each static list ends up as the list object from the reply, shared
                            // by every reader of CreateTeamActivity.
                            CreateTeamActivity.wicketKeeperList = new ArrayList<>();
                            CreateTeamActivity.wicketKeeperList = model.getWicket_kipper();
                            CreateTeamActivity.batsmanList = new ArrayList<>();
                            CreateTeamActivity.batsmanList = model.getBatsmanplayes();
                            CreateTeamActivity.allRounderList = new ArrayList<>();
                            CreateTeamActivity.allRounderList = model.getAllrounders();
                            CreateTeamActivity.bowlerList = new ArrayList<>();
                            CreateTeamActivity.bowlerList = model.getBowlers();
                            // This branch makes no hideProgress call before the preview. The team
                            // name, id and match id come from the request model, and mode is
                            // passed on unchanged.
                            CreateTeamActivity.showTeamPreview(model, activity, this.model.getTeamname(), this.model.getTeamId(), this.model.getMatchid(), mode);
                            break;
                    }
                } else if (model.getStatus().equals(AppConstants.statusFailure)) {
                    // A failure status hides progress and shows the server message in an alert.
                    AppUtils.hideProgress();
                    AppUtils.showAlertDialog(activity, AppConstants.alertTitle, model.getMessage());
                } else if (model.getStatus().equals(AppConstants.statusAuthError)) {
                    // An auth error hides progress and passes the whole reply to bindAuthButton.
                    AppUtils.hideProgress();
                    AppUtils.bindAuthButton(activity, model);
                }
            } else
                AppUtils.showFinishDialog(activity, AppConstants.alertTitle, new Gson().toJson(model));
        } else {
            // A null body, as for a non-2xx status, hides progress and shows the generic error.
            AppUtils.hideProgress();
            AppUtils.showMessageDialog(activity, AppConstants.alertTitle, constants.errorMessage);
        }
    }

}
