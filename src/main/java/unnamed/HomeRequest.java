/*
 * Loads the home screen data and passes each reply with a status to HomeFragment's static handler,
 * together with the activity. Unlike most sibling requests, it takes the token from the model and
 * never shows or hides a progress indicator, whether on failure or offline.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import cricket.fantasy.sport11.fragment.home.HomeFragment;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRequest {

    private AppConstants constants = new AppConstants();
    private Activity activity;

    public HomeRequest(final Activity context, RequestModel model) {
        this.activity = context;
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonRequest = new JSONObject();
            try {
                // Taken from the caller's model rather than from AppUtils.getToken, so the caller
                // chooses which token is sent.
                jsonRequest.put(constants.KEY_TOKEN, model.getToken());
                jsonRequest.put(constants.KEY_ACTION, constants.ACTION_HOME);
                jsonRequest.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(context));
                jsonRequest.put(constants.KEY_DEVICE_TYPE, constants.DEVICE_TYPE);
                jsonRequest.put(constants.KEY_USER_ID, model.getUserId());
                api.getSportResponse(jsonRequest.toString()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A null body from Retrofit leads to a generic message dialog in
                        // handleResponse.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // A cancelled call ends without any message.
                        if (!call.isCanceled()) {
                            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showSnackbar(activity, constants.NO_INTERNET_MESSAGE, AppConstants.ERROR_COLOR);
        }
    }


    private void handleResponse(ResponseModel resp) {
        if (resp != null) {
            if (resp.getToken() != null && resp.getToken().trim().length() > 0) {
                // A non-blank token in the reply replaces the stored one before the status is
                // looked at.
                AppUtils.setToken(activity, resp.getToken());
            }
            if (resp.getStatus() != null) {
                // This class never reads the status value; HomeFragment decides what success or
                // failure means.
                HomeFragment.handleHomeResponse(activity, resp);
            } else {
                AppUtils.showFinishDialog(activity, AppConstants.DIALOG_TITLE, new Gson().toJson(resp));
            }
        } else {
            // A null body gets only a generic message dialog.
            AppUtils.showMessageDialog(activity, AppConstants.DIALOG_TITLE, constants.ERROR_MESSAGE);
        }
    }

}
