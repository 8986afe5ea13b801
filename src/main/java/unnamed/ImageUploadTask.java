/*
 * Runs one KYC image upload as an AsyncTask. onPreExecute shows progress on the main thread.
 * doInBackground compresses the bitmap and posts a JSON request synchronously. onPostExecute hides
 * the progress and acts on the reply's status. On success the reply's getImageUrl value goes into
 * a static field of the matching verification fragment, and that static field is the only link
 * between this task and the form.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.kyc_verification.BankVerificationFragment;
import cricket.fantasy.sport11.fragment.kyc_verification.PanVerificationFragment;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Uploads a KYC document image ("PAN" card or "BANK" cheque) as a Base64 JPEG in the JSON body. The
 * server's reference to the stored image is kept where the form's submit sends it:
 * PanVerificationFragment.extraId for "PAN", BankVerificationFragment.userId (the cheque image
 * field) for "BANK".
 */
public class ImageUploadTask extends AsyncTask<Void, Void, ResponseModel> {

    private Activity activity;
    private Bitmap bitmap;
    private String documentType;
    private AppConstants constants = new AppConstants();

    public ImageUploadTask(Activity activity, Bitmap bitmap, String documentType) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.documentType = documentType;
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showProgress(activity);
    }

    /**
     * Returns null when there is no image or the upload fails.
     */
    @Override
    protected ResponseModel doInBackground(Void... params) {
        // Without a bitmap nothing is sent, and the null result makes onPostExecute show the
        // request-failed alert.
        if (bitmap == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80; the bytes are then Base64-encoded with NO_WRAP, so the string
            // carries no line breaks inside the JSON.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            JSONObject paramObject = new JSONObject();
            paramObject.put(constants.KEY_TOKEN, AppUtils.getToken(activity));
            paramObject.put(constants.KEY_USER_ID, AppUtils.getUserId(activity));
            paramObject.put(constants.KEY_DOCUMENT_TYPE, documentType);
            paramObject.put(constants.KEY_IMAGE, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            paramObject.put(constants.KEY_APP_VERSION, AppUtils.getAppVersion(activity));
            paramObject.put(constants.KEY_PLATFORM, constants.PLATFORM);
            paramObject.put(constants.KEY_METHOD, constants.METHOD_UPLOAD_IMAGE);
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            // execute() blocks this background thread; Retrofit gives a null body for a
            // non-success HTTP reply, which is then handled as a failure.
            Response<ResponseModel> response = service.getSportResponse(paramObject.toString()).execute();
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseModel model) {
        AppUtils.hideProgress();
        // A reply without a status also counts as a failed request.
        if (model == null || model.getStatus() == null) {
            AppUtils.showAlertDialog(activity, AppConstants.ERROR, constants.MSG_REQUEST_FAILED);
            return;
        }
        // A non-blank token in the reply replaces the stored one, whatever the status is.
        if (model.getToken() != null && model.getToken().trim().length() > 0) {
            AppUtils.setToken(activity, model.getToken());
        }
        if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // Any document type other than "PAN" is treated as the bank cheque.
            if (documentType.equals("PAN")) {
                PanVerificationFragment.extraId = model.getImageUrl();
            } else {
                BankVerificationFragment.userId = model.getImageUrl();
            }
            AppUtils.showSnackbar(activity, model.getMessage(), R.color.success);
        } else if (model.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
            AppUtils.bindAuthButton(activity, model);
        } else {
            AppUtils.showAlertDialog(activity, AppConstants.ALERT_TITLE, model.getMessage());
        }
    }
}
