/*
 * Collects a user's bank account details and an image, and shows how far bank verification has
 * got. initViews binds the views and first calls updateVerificationVisibility. That method uses
 * three stored verification states (email, phone and PAN getters) to choose between the
 * not-eligible panel and the bank panel. For the bank panel, updateStatusView then picks the form,
 * pending, verified or failed view from the stored bank state. Tapping the image asks for storage
 * permission, opens the gallery and keeps the picked Uri. Submit validates the inputs in a fixed
 * order and sends a RequestModel, and handleVerificationResponse stores the returned bank state
 * and redraws the same views.
 */
package cricket.fantasy.sport11.fragment.kyc_verification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BankDetailsRequestHandler;
import unnamed.ImageUploadTask;

public class BankVerificationFragment extends Fragment {

    /**
     * These views are static, so updateStatusView and handleVerificationResponse act on whatever
     * views the most recent initViews call bound.
     */
    private static ImageView bankStatusImage;
    private static TextView bankStatusMessage, bankNumberText;

    private Button submitButton;
    /**
     * Starts empty, and submitBankDetails sends whatever value it holds at that moment as the
     * request's cancel-check image field.
     */
    public static String userId = "";
    private static RelativeLayout verifiedLayout, bankVerifyLayout, notVerifiedLayout;
    private EditText accountNoInput, holderNameInput, bankNameInput, branchNameInput, bankCityInput, ifscCodeInput, swiftCodeInput;
    private RadioButton selectedAccountType;
    private RadioGroup accountTypeGroup;
    final java.util.Calendar calendar = java.util.Calendar.getInstance();
    String accountNo, holderName, bankName, branchName, bankCity, ifscCode, swiftCode;
    RelativeLayout mainLayout;
    Uri imageUri;
    /**
     * Matches only an 11-character code: four letters, a literal zero, then six letters or digits.
     * For example, "ABCD0123456" passes, while "ABCD1123456" fails at the fifth character.
     */
    String ifscPattern = "^[A-Za-z]{4}0{1}[a-zA-Z0-9]{6}$";
    /**
     * The two request codes tell the permission callback apart from the gallery result, so they
     * must stay different from each other.
     */
    private int permissionRequestCode = 11;
    private int pickImageRequestCode = 12;
    ImageView checkImage;
    private AppConstants constants;
    /**
     * Stays empty until a radio button is checked, which makes submitBankDetails reject the form
     * before it looks at any text field.
     */
    private String accountType;

    public BankVerificationFragment() {
        accountType = "";
        constants = new AppConstants();
    }


    /**
     * Only three statuses are handled, and each of them hides the progress indicator that
     * submitBankDetails showed. Any other status leaves the indicator and the views unchanged.
     */
    public void handleVerificationResponse(Activity context, ResponseModel model) {
        if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(context, AppConstants.ALERT_TITLE, model.getMessage());
            // A blank bank number in the response keeps the number shown from the fragment
            // arguments.
            if (model.getBankNumber() != null && model.getBankNumber().trim().length() > 0) {
                bankNumberText.setText(model.getBankNumber());
            }
            if (model.getBankStatus() != null && model.getBankStatus().trim().length() > 0) {
                AppUtils.setIsbankVerify(context, model.getBankStatus());//2-pending,0-not uploaded,3-success
            } else {
                // A missing or blank status is stored as "2", so the refresh below shows the
                // pending view.
                AppUtils.setIsbankVerify(context, "2");
            }
            // Runs after the state is stored, because updateStatusView reads the stored value
            // rather than the response.
            updateStatusView();
        } else if (model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(context, AppConstants.ALERT_TITLE, model.getMessage());
        } else if (model.getStatus().equals(AppConstants.STATUS_SESSION_EXPIRED)) {
            AppUtils.hideProgress();
            // On session expiry no alert is shown, and the model is passed to bindAuthButton
            // instead.
            AppUtils.bindAuthButton(context, model);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bank_verification, container, false);
        // Hide the keyboard
        AppUtils.hideKeyboard(getActivity());
        AppUtils.trackScreen(getActivity(), "BankVerification");
        initViews(view);

        // getArguments() must return a bundle here, so this fragment has to be created with
        // arguments that carry "bank_no".
        Bundle intentExtras = getArguments();
        String bankNo = intentExtras.getString("bank_no");
        bankNumberText.setText(bankNo);

        View loutCustom = (View) view.findViewById(R.id.loutBankVerify);
        // Tapping anywhere on the bank form layout hides the keyboard.
        AppUtils.attachHideKeyboardListener(loutCustom, getActivity());

        return view;
    }

    private void initViews(View v) {
        bankNumberText = (TextView) v.findViewById(R.id.textbanknumber);
        submitButton = (Button) v.findViewById(R.id.btn_submit);
        mainLayout = (RelativeLayout) v.findViewById(R.id.lout_rmain);
        checkImage = (ImageView) v.findViewById(R.id.ivCheckImage);
        accountNoInput = (EditText) v.findViewById(R.id.edtAccountNo);
        accountNoInput.setImeOptions(Integer.MIN_VALUE);
        holderNameInput = (EditText) v.findViewById(R.id.edtHolderName);
        holderNameInput.setImeOptions(Integer.MIN_VALUE);
        bankNameInput = (EditText) v.findViewById(R.id.edtBankName);
        bankNameInput.setImeOptions(Integer.MIN_VALUE);
        branchNameInput = (EditText) v.findViewById(R.id.edtBranchName);
        branchNameInput.setImeOptions(Integer.MIN_VALUE);
        bankCityInput = (EditText) v.findViewById(R.id.edtBanckCity);
        bankCityInput.setImeOptions(Integer.MIN_VALUE);
        ifscCodeInput = (EditText) v.findViewById(R.id.edtIFSCCode);
        ifscCodeInput.setImeOptions(Integer.MIN_VALUE);
        swiftCodeInput = (EditText) v.findViewById(R.id.edtSwiftCode);
        swiftCodeInput.setImeOptions(Integer.MIN_VALUE);
        accountTypeGroup = (RadioGroup) v.findViewById(R.id.radio_group);

        verifiedLayout = (RelativeLayout) v.findViewById(R.id.loutVerified);
        bankVerifyLayout = (RelativeLayout) v.findViewById(R.id.loutBankVerify);
        bankStatusMessage = (TextView) v.findViewById(R.id.textBankMessage);
        bankStatusImage = (ImageView) v.findViewById(R.id.ivBankCheck);
        notVerifiedLayout = (RelativeLayout) v.findViewById(R.id.loutNoVerified);

        // Tapping the image starts the permission-then-gallery sequence and does not open the
        // picker directly.
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });

        // Must run after every layout above is bound, because it sets the visibility of all three
        // panels.
        updateVerificationVisibility();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are trimmed before validation, so input made only of spaces counts as
                // empty.
                accountNo = accountNoInput.getText().toString().trim();
                holderName = holderNameInput.getText().toString().trim();
                bankName = bankNameInput.getText().toString().trim();
                branchName = branchNameInput.getText().toString().trim();
                bankCity = bankCityInput.getText().toString().trim();
                ifscCode = ifscCodeInput.getText().toString().trim();
                swiftCode = swiftCodeInput.getText().toString().trim();

                submitBankDetails(accountNo, holderName, bankName, branchName, bankCity, ifscCode, swiftCode);
            }
        });

        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label decides the type: an exact match with the "saving"
                // string resource gives the saving constant, and every other button gives the
                // current constant.
                selectedAccountType = (RadioButton) group.findViewById(checkedId);
                if (selectedAccountType.getText().equals(getResources().getString(R.string.saving))) {
                    accountType = constants.accountTypeSaving;
                } else {
                    accountType = constants.accountTypeCurrent;
                }
            }
        });
    }

    /**
     * States "0" and "1" show the entry form, "2" shows the pending icon, and "3" shows the
     * verified icon. Any other value, including an unexpected string, shows the unverified icon
     * with the failure text.
     */
    public void updateStatusView() {
        switch (AppUtils.getIsbankVerify(getActivity())) {
            case "0":
                //not upload
                bankVerifyLayout.setVisibility(View.VISIBLE);
                verifiedLayout.setVisibility(View.GONE);
                notVerifiedLayout.setVisibility(View.GONE);
                break;
            case "1":
                bankVerifyLayout.setVisibility(View.VISIBLE);
                verifiedLayout.setVisibility(View.GONE);
                notVerifiedLayout.setVisibility(View.GONE);
                break;
            case "2":
                bankStatusImage.setImageResource(R.drawable.ic_pending);
                // None of these branches touch notVerifiedLayout, so its visibility stays whatever
                // updateVerificationVisibility set.
                bankVerifyLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
                bankStatusMessage.setText("Your bank detail uploaded successfully please Wait for approval");
                break;
            case "3":
                bankStatusImage.setImageResource(R.drawable.ic_verify_green);
                bankVerifyLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
                bankStatusMessage.setText("Your bank account is verified");
                break;
            default:
                bankStatusImage.setImageResource(R.drawable.ic_unverify);
                bankVerifyLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
                bankStatusMessage.setText("fail or cancel");
                break;
        }
    }

    private void requestStoragePermission() {
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Storage permissions must be requested at runtime from API 23 on. Earlier versions grant
        // them at install time, so the picker opens straight away.
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissions(PERMISSIONS, permissionRequestCode);
        else {
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers an empty result array
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result, for write storage, is checked before opening the picker. Any
            // other request code or a refusal ends in the denied alert.
            openImagePicker();
        } else
            AppUtils.showAlertDialog(getActivity(), AppConstants.ALERT_TITLE, "permission denied");
    }

    private void openImagePicker() {
        // ACTION_PICK with an image MIME type lets the user choose an existing image, and the
        // result comes back through onActivityResult with pickImageRequestCode.
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        startActivityForResult(gallery, pickImageRequestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, which leaves any earlier Uri and
        // preview in place.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            imageUri = data.getData();
            checkImage.setImageURI(imageUri);
            InputStream imageStream = null;
            Bitmap selectedImage = null;
            try {
                imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                selectedImage = BitmapFactory.decodeStream(imageStream);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The upload, tagged "BANK", starts as soon as an image is picked, separately from
                // the form request that submitBankDetails sends.
                new ImageUploadTask(getActivity(), selectedImage, "BANK").execute();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Clearing the Uri makes submitBankDetails ask for an image again, even though the
                // preview was already set above.
                imageUri = null;
            } finally {
                // The stream is closed on both the success path and the not-found path, and a
                // failure while closing is only logged.
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one snackbar for it. The
     * swift code is never checked, so it may be empty.
     */
    public void submitBankDetails(String accountNo, String holderName, String bankName, String branchName, String bankCity, String ifscCode, String swiftCode) {
        if (imageUri == null) {
            AppUtils.showSnackbar(getActivity(), "Please Select Image", R.color.error);
        } else if (accountType.trim().length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Select One Account Type", R.color.error);
        } else if (accountNo.length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Account Number", R.color.error);
        } else if (accountNo.length() <= 9 || accountNo.length() >= 18) {
            AppUtils.showSnackbar(getActivity(), "Enter Valid Account Number", R.color.error);
        } else if (holderName.length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Account Holder Number", R.color.error);
        } else if (bankName.length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Bank Name", R.color.error);
        } else if (branchName.length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Bank Branch Name", R.color.error);
        } else if (bankCity.length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter Bank City", R.color.error);
        } else if (ifscCode.length() == 0) {
            AppUtils.showSnackbar(getActivity(), "Enter IFSC Code", R.color.error);
        } else if (!ifscCode.matches(ifscPattern)) {
            AppUtils.showSnackbar(getActivity(), "Enter Valid IFSC Code", R.color.error);
        } else {
            // The progress indicator shown here is hidden only in the status branches of
            // handleVerificationResponse.
            AppUtils.showProgress(getActivity());
            RequestModel requestModel = new RequestModel();
            requestModel.setToken(AppUtils.getToken(getActivity()));
            requestModel.setUser_id(AppUtils.getUserId(getActivity()));
            requestModel.setCancelCheckImage(userId);
            requestModel.setAccountType(accountType);
            requestModel.setBankName(bankName);
            requestModel.setBankCity(bankCity);
            requestModel.setAccountNo(accountNo);
            requestModel.setIfscCode(ifscCode);
            requestModel.setBranchName(branchName);
            requestModel.setUsername(holderName);
            requestModel.setEntryThrough(constants.entryThrough);
            requestModel.setSwiftCode(swiftCode);
            // The handler gets the activity and the filled request, and this fragment keeps no
            // reference to it.
            new BankDetailsRequestHandler(getActivity(), requestModel);
        }
    }

    /**
     * Unless all three stored states equal "3", only the not-eligible panel is visible and the
     * stored bank state is not read.
     */
    public void updateVerificationVisibility() {
        if (AppUtils.getEmailVerify(getActivity()).equals("3") && (AppUtils.getPhoneVerify(getActivity()).equals("3") && AppUtils.getIsPanVerify(getActivity()).equals("3"))) {
            bankVerifyLayout.setVisibility(View.VISIBLE);
            verifiedLayout.setVisibility(View.GONE);
            notVerifiedLayout.setVisibility(View.GONE);
            // Called after the form is made visible, so a stored state of "2", "3" or any other
            // value can still replace the form with the status panel.
            updateStatusView();
        } else {
            notVerifiedLayout.setVisibility(View.VISIBLE);
            bankVerifyLayout.setVisibility(View.GONE);
            verifiedLayout.setVisibility(View.GONE);
        }
    }


}
