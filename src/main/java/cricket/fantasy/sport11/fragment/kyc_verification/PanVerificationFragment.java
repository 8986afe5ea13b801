/*
 * Collects a user's PAN card details and card image for account verification, and shows how far
 * that verification has got. onCreateView binds the views into fields, several of them static,
 * then checkVerificationStatus and updateStatusView pick the visible layout from flags stored
 * through AppUtils. Picking an image runs the permission request, then the picker, then
 * onActivityResult, which uploads the image straight away. The submit button runs submitPan, which
 * validates the fields and sends them together with stateCode and extraId. showVerificationStatus
 * handles the server reply but reads only the static views, so it acts on whichever instance most
 * recently ran onCreateView.
 */
package cricket.fantasy.sport11.fragment.kyc_verification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.WebViewActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import unnamed.ImageUploadTask;
import unnamed.ProfileRequest2;
import unnamed.VerifyAccountSubmitRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class PanVerificationFragment extends Fragment {

    /**
     * This field is static, so it can be reached without a fragment instance, and each run of
     * onCreateView rebinds it.
     */
    public static EditText stateInput;
    /**
     * submitPan sends this as the state in place of the typed state text. An empty state box still
     * passes validation while this value is non-blank.
     */
    public static String stateCode = "";
    /**
     * Sent unchanged as the extra id of the PAN request.
     */
    public static String extraId = "";
    /**
     * These static views are the ones showVerificationStatus and updateStatusView toggle, and they
     * point at the layout inflated most recently.
     */
    private static RelativeLayout pendingLayout;
    private static RelativeLayout verifiedLayout;
    private static TextView statusText;
    private static TextView panNumberText;
    private static ImageView statusImage;
    private RelativeLayout noVerifiedLayout;
    RelativeLayout mainLayout;

    ImageView checkImage;
    Uri imageUri;
    EditText nameInput;
    EditText panInput;
    EditText dobInput;
    String nameValue;
    String panValue;
    String dobValue;
    String stateValue;
    Calendar calendar;
    int year, month, day;

    final Calendar now = Calendar.getInstance();
    private AppConstants constants = new AppConstants();
    /**
     * Separate codes let onRequestPermissionsResult and onActivityResult recognise their own
     * callbacks.
     */
    private int permissionRequestCode = 11, pickImageRequestCode = 12;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker counts months from 0, so one is added before formatting; picking the
            // third month passes 3, which is written as "03".
            showDate(year, month + 1, dayOfMonth);
        }
    };

    /**
     * Applies the reply to the PAN submit. On success it stores the server's verify flag, or "2"
     * when the reply has none, and updateStatusView then redraws from that flag, overriding the
     * "pending" text set just before; with flag "2" the user sees the upload-success message.
     * Failure only shows an alert, and unauthorized hands the model to bindAuthButton. Any other
     * status leaves the progress indicator showing.
     */
    @SuppressLint("SetTextI18n")
    public void showVerificationStatus(Activity activity, ResponseModel model) {
        if (model.getStatus().equals(AppConstants.statusSuccess)) {
            AppUtils.hideProgress();
            // The PAN text is replaced only when the reply carries a non-blank number, so a blank
            // field keeps the value onCreateView took from the arguments.
            if (model.getPan_No() != null && model.getPan_No().trim().length() > 0)
                panNumberText.setText(model.getPan_No());

            statusImage.setImageResource(R.drawable.ic_pending);
            pendingLayout.setVisibility(View.GONE);
            verifiedLayout.setVisibility(View.VISIBLE);
            statusText.setText("pending");
            if (model.getIs_Pan_Verified() != null && model.getIs_Pan_Verified().trim().length() > 0) {
                AppUtils.setIsPanVerify(activity, model.getIs_Pan_Verified());
            } else {
                AppUtils.setIsPanVerify(activity, "2");
            }
            updateStatusView();
            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, model.getMessage());
        } else if (model.getStatus().equals(AppConstants.statusFailure)) {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, model.getMessage());
        } else if (model.getStatus().equals(AppConstants.statusUnauthorized)) {
            AppUtils.hideProgress();
            AppUtils.bindAuthButton(activity, model);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each view lookup below writes the shared static fields, so they always follow the newest
        // inflated layout.
        View view = inflater.inflate(R.layout.fragment_pan_verification, container, false);
        AppUtils.hideKeyboard(getActivity());

        AppUtils.trackScreen(getActivity(), "PanVerification");

        noVerifiedLayout = view.findViewById(R.id.loutNoVerified);
        panNumberText = view.findViewById(R.id.textpannumber);
        mainLayout = view.findViewById(R.id.lout_rmain);
        checkImage = view.findViewById(R.id.ivCheckImage);
        nameInput = view.findViewById(R.id.edt_name);
        nameInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        panInput = view.findViewById(R.id.edt_pannumber);
        panInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        dobInput = view.findViewById(R.id.edt_dateofbirth);
        dobInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        stateInput = view.findViewById(R.id.edt_state);
        stateInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        Button submitButton = view.findViewById(R.id.btn_submit);
        pendingLayout = view.findViewById(R.id.loutPanVerify);
        verifiedLayout = view.findViewById(R.id.loutVerified);
        statusText = view.findViewById(R.id.textPanMessage);
        statusImage = view.findViewById(R.id.ivPanCheck);
        TextView infoLink = view.findViewById(R.id.Lout_Information);
        // The stored device response is parsed each time the view is built. setOnClickListener
        // replaces any earlier listener, so after the loop the info link opens the KYC page of the
        // last entry; an empty list leaves the link without a listener.
        for (final CategoryModel link : new Gson().fromJson(AppUtils.getDeviceResponse(getActivity()), ResponseModel.class).getLinks()) {
            infoLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("weburl", link.getPancardKyc());
                    intent.putExtra("from", "Why Upload Pan Card");
                    startActivity(intent);
                }
            });
        }

        // Arguments must have been set on the fragment; a missing "pan_no" key gives null.
        final String panNo = getArguments().getString("pan_no");
        panNumberText.setText(panNo);

        //Date of Birth
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // This must run after all three layouts are bound, because it toggles them.
        checkVerificationStatus();

        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and up the picker opens only after the permission callback; below that
                // it opens directly.
                requestStoragePermission();
            }
        });


        dobInput.setOnClickListener(new View.OnClickListener() {
            public DatePickerDialog dialog;

            int minYear, minMonth, minDay;

            @Override
            public void onClick(View v) {
                // latest selectable birth date: 18 years and one day before today
                Calendar maxDate = Calendar.getInstance();
                // An existing value is expected as year, month and day separated by '-', the form
                // showDate writes. The month is lowered by one because the dialog counts from 0,
                // so "03" opens on index 2. Text in any other form makes parseInt or the array
                // index throw.
                if (dobInput.getText().toString().trim().length() > 0) {
                    String str = dobInput.getText().toString().trim();
                    String[] strAry = str.split("-");

                    dialog = new DatePickerDialog(getActivity(), dateSetListener, Integer.parseInt(strAry[0]), Integer.parseInt(strAry[1]) - 1, Integer.parseInt(strAry[2]));
                    maxDate.add(Calendar.YEAR, -18);
                    maxDate.add(Calendar.DAY_OF_MONTH, -1);
                    dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                    dialog.show();
                } else {
                    // With no value yet, the dialog opens on the latest allowed date itself, so
                    // the first date shown is already valid.
                    maxDate.add(Calendar.YEAR, -18);
                    maxDate.add(Calendar.DAY_OF_MONTH, -1);
                    minYear = maxDate.get(Calendar.YEAR);
                    minMonth = maxDate.get(Calendar.MONTH);
                    minDay = maxDate.get(Calendar.DAY_OF_MONTH);
                    dialog = new DatePickerDialog(getActivity(), dateSetListener, minYear, minMonth, minDay);

                    dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                    dialog.show();
                }

            }
        });
        stateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                // The keyboard is hidden because the state box is filled by a state-list request
                // rather than by typing.
                new ProfileRequest2(getActivity(), constants.stateListAction);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before validation, so input made only of spaces counts as
                // empty.
                nameValue = nameInput.getText().toString().trim();
                panValue = panInput.getText().toString().trim();
                dobValue = dobInput.getText().toString().trim();
                stateValue = stateInput.getText().toString().trim();
                submitPan(nameValue, panValue, dobValue, stateValue);
            }
        });
        AppUtils.attachHideKeyboardListener(view.findViewById(R.id.lout_rmain), getActivity());
        return view;
    }

    /**
     * Pads each part to two digits, and the year is padded only below 10. Day 5 of month 3 ends in
     * "-03-05".
     */
    private void showDate(int year, int month, int day) {
        String strDay, strMonth, strYear;
        strDay = (day < 10) ? "0" + day : String.valueOf(day);
        strMonth = (month < 10) ? "0" + month : String.valueOf(month);
        strYear = (year < 10) ? "0" + year : String.valueOf(year);
        dobInput.setText(String.format("%s-%s-%s", strYear, strMonth, strDay));
    }

    /**
     * Maps the stored PAN verify flag to a layout. "0" and "1" both show pendingLayout and hide
     * verifiedLayout. "2" shows the pending icon and the waiting message, and "3" shows the green
     * icon and the verified message. Any other string shows the unverified icon and the failure
     * text.
     */
    public void updateStatusView() {
        switch (AppUtils.getIsPanVerify(getActivity())) {
            case "0":
                pendingLayout.setVisibility(View.VISIBLE);
                verifiedLayout.setVisibility(View.GONE);
                break;
            case "1":
                pendingLayout.setVisibility(View.VISIBLE);
                verifiedLayout.setVisibility(View.GONE);
                break;
            case "2":
                statusImage.setImageResource(R.drawable.ic_pending);
                pendingLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
                statusText.setText("Your pan detail uploaded successfully please Wait for approval");
                break;
            case "3":
                statusImage.setImageResource(R.drawable.ic_verify_green);
                pendingLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
                statusText.setText("Your pancard is verified");
                break;
            default:
                statusImage.setImageResource(R.drawable.ic_unverify);
                pendingLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
                statusText.setText("fail or cancel");
                break;
        }
    }

    /**
     * Both storage permissions are requested together, and the outcome returns to
     * onRequestPermissionsResult with permissionRequestCode.
     */
    private void requestStoragePermission() {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permission, permissionRequestCode);
        } else {
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, write storage, decides; granting it opens the picker even if read
        // storage was refused. Any other outcome, including an empty result array from an
        // interrupted request, shows the denied alert.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            AppUtils.showAlertDialog(getActivity(), AppConstants.alertTitle, "permission denied");
        }
    }

    /**
     * The picker's answer arrives in onActivityResult under pickImageRequestCode.
     */
    private void openImagePicker() {
        Intent pick_image_intent = new Intent(Intent.ACTION_PICK);
        pick_image_intent.setType("image/*");
        startActivityForResult(pick_image_intent, pickImageRequestCode);
    }

    /*Data Submit to server*/
    public void submitPan(String name, String pan, String dob, String state) {

        // Checks run in order, and the first failure shows a snackbar and stops, so an image is
        // required before any text field is looked at. A 9-character PAN gets the ten-digit
        // message, while longer values pass here. When every check passes, a progress indicator is
        // shown and the request is sent; showVerificationStatus hides the indicator for the
        // statuses it recognises.
        if (imageUri == null) {
            AppUtils.showSnackbar(getActivity(), "Please Select Image", R.color.error);
        } else if (name.length() <= 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Name", R.color.error);
        } else if (pan.length() <= 0) {
            AppUtils.showSnackbar(getActivity(), "Enter PAN Number", R.color.error);
        } else if (pan.length() < 10) {
            AppUtils.showSnackbar(getActivity(), "Enter 10 Digit PAN Number", R.color.error);
        } else if (dob.length() <= 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Date OF Birth", R.color.error);
        } else if (state.length() <= 0 && stateCode.trim().length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter State", R.color.error);
        } else {
            AppUtils.showProgress(getActivity());
            RequestModel requestModel = new RequestModel();
            requestModel.setToken(AppUtils.getToken(getActivity()));
            requestModel.setUserId(AppUtils.getUserId(getActivity()));
            requestModel.setExtraId(extraId);
            requestModel.setName(name);
            requestModel.setPanNumber(pan);
            requestModel.setDob(dob);
            requestModel.setState(stateCode);
            requestModel.setAction(constants.panVerifyAction);
            new VerifyAccountSubmitRequest(getActivity(), requestModel);
        }
    }

    /**
     * Both the email flag and the phone flag must be "3" before the PAN section appears, and
     * updateStatusView then chooses between pendingLayout and verifiedLayout. Otherwise only
     * noVerifiedLayout is shown.
     */
    public void checkVerificationStatus() {
        if (AppUtils.getEmailVerify(getActivity()).equals("3") && AppUtils.getPhoneVerify(getActivity()).equals("3")) {
            pendingLayout.setVisibility(View.VISIBLE);
            verifiedLayout.setVisibility(View.GONE);
            noVerifiedLayout.setVisibility(View.GONE);
            updateStatusView();
        } else {
            noVerifiedLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.GONE);
            verifiedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image uploads as soon as it is picked, separately from submitPan. imageUri is cleared
        // if opening or decoding throws, so the image check in submitPan asks for an image again.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            // The URI is stored before decoding, so the image check in submitPan passes once an
            // image has been picked.
            imageUri = data.getData();
            checkImage.setImageURI(imageUri);
            try {
                // The stream is closed in finally before the upload starts, whether or not
                // decoding succeeded.
                InputStream stream = getActivity().getContentResolver().openInputStream(imageUri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The upload runs as its own task tagged "PAN", separate from the form submit.
                new ImageUploadTask(getActivity(), bitmap, "PAN").execute();
            } catch (FileNotFoundException fnf) {
                fnf.printStackTrace();
                imageUri = null;
            } catch (OutOfMemoryError ofm) {
                ofm.printStackTrace();
                imageUri = null;
            }
        }
    }
}
