/*
 * Shows and edits the profile of the user whose id AppUtils.getUserId returns. onCreate binds the
 * views, hides the form behind a loader and sends a profile request; handleResponse then fills
 * both the widgets and a set of string fields from the returned records. Gender and the birth date
 * are edited through listeners that keep the widgets and string fields in step. The update button
 * copies the trimmed text back into the string fields and passes them to submitProfile, which
 * checks them in order and sends an update request. Because the string fields are shared between
 * loading and submitting, phone, email and stateCode reach the update only through the last load.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ProfileRequest2;
import unnamed.ProfileUpdateRequest;
import unnamed.ViewProfileRequest;

public class ViewProfileActivity extends AppCompatActivity {

    /**
     * Both are public, so code outside this class can read or set them; stateCode, not the state
     * text, is what the update button sends as the state.
     */
    public EditText stateField;
    public String stateCode;
    String name;
    String dateOfBirth;
    String address;
    String city;
    String state;
    String pincode;
    String country;
    String phone;
    String email;
    RelativeLayout mainLayout;
    /**
     * Holds this instance so the anonymous listeners can pass the activity where a context is
     * needed.
     */
    ViewProfileActivity activity;
    /**
     * Set from the loaded profile and afterwards by the gender radio listener; it stays null if
     * neither has run, and submitProfile sends it as it is.
     */
    String gender;
    ProgressBar loader;
    Calendar calendar;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private ImageView navigationIcon;
    private EditText nameField;
    private EditText dateOfBirthField;
    private EditText addressField;
    private EditText cityField;
    private EditText pincodeField;
    private EditText emailField;
    private EditText phoneField;
    private EditText balanceField;
    private Button updateButton;
    private TextView changePasswordLink;
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioButton selectedGenderRadio;
    private SimpleDateFormat dateFormat;
    final Calendar now = Calendar.getInstance();
    final DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            view.setMaxDate(System.currentTimeMillis());
            calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
            dateOfBirthField.setText(dateFormat.format(calendar.getTime()));
            dateOfBirth = dateFormat.format(calendar.getTime());

        }
    };

    private AppConstants constants = new AppConstants();

    /**
     * This is the listener the birth date dialog uses. DatePicker months run from 0 to 11, so the
     * month is shifted by one before formatting: picking the seventh day of April arrives as month
     * 3 and is written as 04. Only the text box changes here; the update button reads the date
     * back from that box.
     */
    private DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {

            setDateOfBirth(year, month + 1, dayOfMonth);

        }
    };


    /**
     * The form is hidden and the loader shown before the request goes out. On a success status
     * handleResponse shows the form again; on failure the activity closes instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        activity = this;
        AppUtils.trackScreen(this, "ViewProfileActivity");
        bindViews();
        // Only the user id is set, since the lookup is keyed on the user.
        RequestModel request = new RequestModel();
        request.setUserId(AppUtils.getUserId(this));
        mainLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        AppUtils.showProgress(this);
        new ViewProfileRequest(this,request);
        setupClickListeners();
    }

    private void setupClickListeners() {
        changePasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewProfileActivity.this, ChangePasswordActivity.class);
                intent.putExtra("from","profile");
                startActivity(intent);
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are trimmed here, so submitProfile's length checks also reject input
                // made only of spaces.
                name = nameField.getText().toString().trim();
                dateOfBirth = dateOfBirthField.getText().toString().trim();
                address = addressField.getText().toString().trim();
                city = cityField.getText().toString().trim();
                pincode = pincodeField.getText().toString().trim();
                // The state argument is stateCode, which comes from the loaded profile, so editing
                // the state box's text alone does not change what is sent.
                submitProfile(name,dateOfBirth,address,city,stateCode);
            }
        });
    }


    // Shows the date as yyyy-MM-dd, zero-padding single-digit parts
    private void setDateOfBirth(int year, int monthOfYear, int dayOfMonth) {
        // For (1995, 4, 7) the parts become "1995", "04" and "07", giving 1995-04-07; the year
        // test only affects years below 10.
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        String month = monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear);
        String yearText = year < 10 ? "0" + year : String.valueOf(year);
        dateOfBirthField.setText(String.format("%s-%s-%s", yearText, month, day));
    }

    /**
     * Looks up every widget and attaches the listeners. It must run before the profile request is
     * sent, because handleResponse and the click handlers use these fields directly.
     */
    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("PROFILE");
        mainLayout = (RelativeLayout) findViewById(R.id.lout_rmain);

        nameField = (EditText) findViewById(R.id.edt_name);
        addressField = (EditText) findViewById(R.id.edt_address);
        addressField.setImeOptions(Integer.MIN_VALUE);
        cityField = (EditText) findViewById(R.id.edt_city);
        cityField.setImeOptions(Integer.MIN_VALUE);
        stateField = (EditText) findViewById(R.id.edt_state);
        stateField.setImeOptions(Integer.MIN_VALUE);
        pincodeField = (EditText) findViewById(R.id.edt_pincode);
        pincodeField.setImeOptions(Integer.MIN_VALUE);
        changePasswordLink = (TextView) findViewById(R.id.tv_change);
        emailField = (EditText) findViewById(R.id.edt_email);
        emailField.setImeOptions(Integer.MIN_VALUE);
        // Email, phone and balance are dimmed to 70% opacity. submitProfile sends the email and
        // phone stored by the last load, not what these boxes show.
        emailField.setAlpha((float) 0.7);
        phoneField = (EditText) findViewById(R.id.edt_number);
        phoneField.setImeOptions(Integer.MIN_VALUE);
        phoneField.setAlpha((float) 0.7);
        balanceField = (EditText) findViewById(R.id.edt_balance);
        balanceField.setImeOptions(Integer.MIN_VALUE);
        balanceField.setAlpha((float) 0.7);
        changePasswordLink = (TextView) findViewById(R.id.tv_change);
        genderGroup = (RadioGroup) findViewById(R.id.radio_group);
        loader = (ProgressBar) findViewById(R.id.loader);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coutmain);
        maleRadio = (RadioButton) findViewById(R.id.radioMale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        dateOfBirthField = (EditText) findViewById(R.id.edt_dateofbirth);
        updateButton = (Button) findViewById(R.id.btn_update);
        // Opens a date picker seeded with the birth date already in the box, or with the latest
        // allowed birth date when the box is empty.
        dateOfBirthField.setOnClickListener(new View.OnClickListener() {
            int year;
            int month;
            int day;
            public DatePickerDialog dialog;

            @Override
            public void onClick(View v) {
                Calendar maxCal = Calendar.getInstance();

                if (dateOfBirthField.getText().toString().trim().length() > 0) {
                    String dob = dateOfBirthField.getText().toString().trim();
                    // This relies on the box holding yyyy-MM-dd text, which is how setDateOfBirth
                    // and handleResponse write it. For example, "1990-05-09" splits into 1990, 05
                    // and 09, and the month passed to the dialog becomes 4 because the picker
                    // counts months from 0.
                    String[] bits = dob.split("-");
                    dialog = new DatePickerDialog(activity, birthDateListener, Integer.parseInt(bits[0]),
                            Integer.parseInt(bits[1]) - 1, Integer.parseInt(bits[2]));

                    // Latest allowed birth date: 18 years and one day before today
                    maxCal.add(Calendar.YEAR, -18);
                    maxCal.add(Calendar.DAY_OF_MONTH, -1);

                    // The cap is placed on the picker, so dates after it cannot be chosen.
                    dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                    dialog.show();
                } else {
                    // Latest allowed birth date: 18 years and one day before today
                    maxCal.add(Calendar.YEAR, -18);
                    maxCal.add(Calendar.DAY_OF_MONTH, -1);
                    year = maxCal.get(Calendar.YEAR);
                    month = maxCal.get(Calendar.MONTH);
                    day = maxCal.get(Calendar.DAY_OF_MONTH);

                    // With an empty box, the picker opens on the cap itself, which is the youngest
                    // allowed birth date.
                    dialog = new DatePickerDialog(activity, birthDateListener, year, month,
                            day);
                    dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());

                    dialog.show();
                }


            }
        });
        AppUtils.attachHideKeyboardListener(findViewById(R.id.edt_name), activity);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The mapping goes by the button's label. Text equal to "Male" gives genderMale,
                // and any other checked button gives genderFemale. The setChecked calls in
                // handleResponse also run this listener.
                selectedGenderRadio = (RadioButton) radioGroup.findViewById(checkedId);
                if (selectedGenderRadio.getText().equals("Male")) {
                    gender = constants.genderMale;
                } else {
                    gender = constants.genderFemale;
                }
            }

        });

        stateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the state box briefly disables it through AppUtils and then requests the
                // state list using stateListKey.
                AppUtils.disableViewTemporarily(activity, stateField);
                new ProfileRequest2(activity, constants.stateListKey);
            }
        });
    }

    /**
     * Inflates a custom action bar view with a white title and a white back icon. Tapping the icon
     * goes back and hides the keyboard.
     */
    private void setupActionBar(String title) {
        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.actionbar, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.action_bar_title);
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        titleTextView.setText(title);
        navigationIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(view);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                AppUtils.hideKeyboard(activity);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which shows a snackbar and sends nothing.
     * state is a state code, and a null or blank one counts as missing. Country is always "India".
     */
    public void submitProfile(String name, String dateOfBirth, String address, String city, String state) {
        if (name.length() <= 0) {
            AppUtils.showSnackbar(this, "Please enter name", R.color.error);
        } else if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {

            AppUtils.showSnackbar(this, "Please select your gender", R.color.error);
        } else if (dateOfBirth.length() <= 0) {
            AppUtils.showSnackbar(this, "Please enter Date OF Birth", R.color.error);
        } else if (address.length() <= 0) {
            AppUtils.showSnackbar(this, "Please enter address", R.color.error);
        } else if (city.length() <= 0) {
            AppUtils.showSnackbar(this, "Please enter city", R.color.error);
        } else if (state == null || state.trim().length() == 0) {
            AppUtils.showSnackbar(this, "Please enter state", R.color.error);
        } else if (pincode.length() <= 0) {
            AppUtils.showSnackbar(this, "Please enter pincode", R.color.error);
        } else {
            // The request carries the user id again along with every profile field, so the update
            // is tied to the same user as the load.
            AppUtils.showProgress(this);
            RequestModel request = new RequestModel();
            request.setName(name);
            request.setDateOfBirth(dateOfBirth);
            request.setGender(gender);
            request.setAddress(address);
            request.setCity(city);
            request.setState(state);
            request.setCountry("India");
            request.setPincode(pincode);
            // phone and email come from the last loaded profile and are null if none has loaded.
            request.setPhone(phone);
            request.setEmail(email);
            request.setUserId(AppUtils.getUserId(this));
            new ProfileUpdateRequest(this, request);
        }
    }

    /**
     * Acts on the response status. Success fills the form. Failure hides the progress indicator
     * and closes the given activity, which may not be this screen. An auth error is handed to
     * AppUtils.bindAuthButton, and any other status changes nothing.
     */
    public void handleResponse(Activity activity, final ResponseModel response) {

        if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            AppUtils.hideProgress();
            mainLayout.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            // Each record in the list is applied in turn, so with several records the last one's
            // values remain in both the fields and the widgets.
            for (CategoryModel model : response.getProfileList()) {
                name = model.getUserName();
                gender = model.getGender();
                dateOfBirth = model.getDateOfBirth();
                address = model.getAddress();
                city = model.getCity();
                state = model.getState();
                stateCode = model.getStateCode();
                country = model.getCountry();
                pincode = model.getPincode();
                phone = model.getPhone();
                email = model.getEmail();
                nameField.setText(model.getName());
                emailField.setText(model.getEmail());
                addressField.setText(model.getAddress());
                phoneField.setText(model.getPhone());
                cityField.setText(model.getCity());
                pincodeField.setText(model.getPincode());
                stateField.setText(model.getState());
                balanceField.setText(AppUtils.formatRupees(model.getBalance()));
                // A value that exactly matches a constant checks that button. Any other value
                // clears both buttons and leaves gender as the raw server value.
                if (model.getGender().equals(constants.genderMale)) {
                    maleRadio.setChecked(true);
                } else if (model.getGender().equals(constants.genderFemale)) {
                    femaleRadio.setChecked(true);
                } else {
                    maleRadio.setChecked(false);
                    femaleRadio.setChecked(false);
                }
                try {
                    // Parsing and formatting again normalises the date. "1990-5-9" comes back as
                    // "1990-05-09", and text after the date, such as a time, is ignored. On a
                    // parse error the box keeps its earlier text.
                    Date fromdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(model.getDateOfBirth());
                    String dateStringformated = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fromdate);
                    dateOfBirthField.setText(dateStringformated);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
            AppUtils.hideProgress();
            activity.finish();
        } else if (response.getStatus().equals(AppConstants.STATUS_AUTH_ERROR)) {
            AppUtils.bindAuthButton(activity, response);
        }
    }
}
