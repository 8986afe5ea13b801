/*
 * Account verification screen with three tabs, for mobile/email, PAN and bank, each backed by its
 * own fragment. onCreate builds views and fragments, clears four stored verification flags and
 * sends a VerifyAccountRequest for the stored user id behind a loader. handleResponse takes the
 * result. On success it reveals the layout, adds the fragments, shows the mobile tab and copies
 * account fields into fragment arguments and preferences. On failure or an auth error it hides the
 * loader and shows a dialog or auth prompt. Tab taps go through switchTab, which hides all
 * fragments, shows one and recolors the tabs.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.kyc_verification.BankVerificationFragment;
import cricket.fantasy.sport11.fragment.kyc_verification.MobileEmailVerifyFragment;
import cricket.fantasy.sport11.fragment.kyc_verification.PanVerificationFragment;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.VerifyAccountRequest;
import unnamed.FragmentTags;
import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

public class VerifyAccountActivity extends AppCompatActivity {
    /**
     * Created in initViews, but added to the container only when a successful response reaches
     * setupFragments. switchTab and hideAllFragments act on these references.
     */
    public MobileEmailVerifyFragment mobileEmailFragment;
    public PanVerificationFragment panFragment;
    public BankVerificationFragment bankFragment;
    VerifyAccountActivity activityRef;
    RelativeLayout mainLayout;
    ProgressBar loader;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView mobileTab;
    private TextView emailTab;
    private TextView bankTab;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * Request code of the tab last chosen by a tap. It starts at 0 and lets switchTab ignore a tap
     * on the tab already recorded.
     */
    private int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        fragmentManager = getSupportFragmentManager();
        activityRef = VerifyAccountActivity.this;
        AppUtils.trackScreen(activityRef, VerifyAccountActivity.class.getSimpleName());
        initViews();
        // The four verification flags are cleared before loading, so any flag the response leaves
        // blank reads as empty rather than as an earlier value.
        AppUtils.setIsPanVerify(activityRef, "");
        AppUtils.setEmailVerify(activityRef, "");
        AppUtils.setIsbankVerify(activityRef, "");
        AppUtils.setPhoneVerify(activityRef, "");
        loadAccountData(VerifyAccountActivity.this);
    }

    /**
     * Hides the content, shows the loader and sends the request. The screen stays in this state
     * until handleResponse sees a known status.
     */
    public void loadAccountData(Activity activity) {
        mainLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        RequestModel request = new RequestModel();
        request.setUser_id(AppUtils.getUserId(activity));
        new VerifyAccountRequest(activity, request);
    }

    private void setupFragments() {
        //Get Fragment Instance for transaction and add fragments to the container
        transaction = fragmentManager.beginTransaction();
        // All three fragments share frameLayout and are told apart by their tags. They are
        // stacked, and hide or show decides which one is visible.
        transaction.add(R.id.frameLayout, mobileEmailFragment, FragmentTags.mobileFragmentTag);
        transaction.add(R.id.frameLayout, panFragment, FragmentTags.panFragmentTag);
        transaction.add(R.id.frameLayout, bankFragment, FragmentTags.bankFragmentTag);
        transaction.commit();

        //Hide all fragments at first
        hideAllFragments();

        //Display initial fragment
        switchTab(VerifyAccountActivity.this, FragmentTags.mobileFragmentTag, FragmentTags.requestCode11);

        //Highlight the initial tab
        highlightTab(mobileTab, FragmentTags.mobileFragmentTag);
    }

    /**
     * Clears all tabs first, then gives the chosen one blue text and a background by position:
     * rounded on the left for mobile, plain white for PAN, rounded on the right for bank. An
     * unknown tag gets only the blue text.
     */
    private void highlightTab(TextView textView, String who) {
        resetTabColors();
        textView.setTextColor(getResources().getColor(R.color.blue));
        if (who.equals(FragmentTags.mobileFragmentTag)) {
            textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_button_left_border_white));
        } else if (who.equals(FragmentTags.panFragmentTag)) {
            textView.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (who.equals(FragmentTags.bankFragmentTag)) {
            textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_button_right_border_white));
        }
    }

    /**
     * Resets all tabs to a transparent background and white text.
     */
    private void resetTabColors() {
        mobileTab.setBackgroundColor(Color.TRANSPARENT);
        mobileTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        emailTab.setBackgroundColor(Color.TRANSPARENT);
        emailTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        bankTab.setBackgroundColor(Color.TRANSPARENT);
        bankTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("VERIFY YOUR ACCOUNT");


        mobileTab = (TextView) findViewById(R.id.tv_mob);
        // The field named emailTab holds the tv_pan view and drives the PAN fragment.
        emailTab = (TextView) findViewById(R.id.tv_pan);
        bankTab = (TextView) findViewById(R.id.tv_bank);
        mainLayout = (RelativeLayout) findViewById(R.id.loutMain);
        mainLayout.setVisibility(View.GONE);
        loader = (ProgressBar) findViewById(R.id.loader);
        loader.setVisibility(View.VISIBLE);

        //initialize the fragment classes and set click listeners for tabs
        mobileEmailFragment = new MobileEmailVerifyFragment();
        panFragment = new PanVerificationFragment();
        bankFragment = new BankVerificationFragment();
        mobileTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activityRef);
                switchTab(VerifyAccountActivity.this, FragmentTags.mobileFragmentTag, FragmentTags.requestCode11);
                // selectedTab is set after switchTab, which compares against the previous value,
                // so the switch runs before the field records the new tab.
                selectedTab = FragmentTags.requestCode11;
            }
        });

        emailTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activityRef);
                switchTab(VerifyAccountActivity.this, FragmentTags.panFragmentTag, FragmentTags.requestCode12);
                selectedTab = FragmentTags.requestCode12;
            }
        });

        bankTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activityRef);
                switchTab(VerifyAccountActivity.this, FragmentTags.bankFragmentTag, FragmentTags.requestCodeA);
                selectedTab = FragmentTags.requestCodeA;
            }
        });
    }

    private void setupActionBar(String text) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView textView = mCustomView.findViewById(R.id.action_bar_title);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(text);
        backButton = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        // The back icon is tinted white. After hiding the keyboard, it triggers normal back
        // handling.
        backButton.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(mCustomView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activityRef);
                onBackPressed();
            }
        });
    }

    /**
     * Each branch runs only when the tag matches and that tab is not already recorded as selected.
     * It hides all fragments, shows its own and highlights its tab; for PAN and bank it also asks
     * the fragment to refresh its verification state.
     */
    private void switchTab(Activity mContext, String who, int codeTab) {
        if (who.equals(FragmentTags.mobileFragmentTag) && selectedTab != FragmentTags.requestCode11) {
            hideAllFragments();
            getSupportFragmentManager().beginTransaction().show(mobileEmailFragment).commit();
            highlightTab(mobileTab, FragmentTags.mobileFragmentTag);
        }

        if (who.equals(FragmentTags.panFragmentTag) && selectedTab != FragmentTags.requestCode12) {
            hideAllFragments();
            getSupportFragmentManager().beginTransaction().show(panFragment).commit();
            highlightTab(emailTab, FragmentTags.panFragmentTag);
            panFragment.checkVerificationStatus();
        }
        if (who.equals(FragmentTags.bankFragmentTag) && selectedTab != FragmentTags.requestCodeA) {
            hideAllFragments();
            getSupportFragmentManager().beginTransaction().show(bankFragment).commit();
            highlightTab(bankTab, FragmentTags.bankFragmentTag);
            bankFragment.updateVerificationVisibility();
        }
    }

    /**
     * Each hide is its own committed transaction.
     */
    private void hideAllFragments() {
        getSupportFragmentManager().beginTransaction().hide(mobileEmailFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(panFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(bankFragment).commit();
    }

    /**
     * Routes on the response status. Any status other than success, failure or auth error changes
     * nothing, so the loader stays visible.
     */
    public void handleResponse(Activity mContext, ResponseModel response) {
        if (response.getStatus().equals(AppConstants.statusSuccess)) {
            mainLayout.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            // Fragments are added before their arguments are set below.
            setupFragments();
            // With an empty data list, the fragments are shown without arguments and no
            // preferences are written.
            if (response.getData().size() > 0) {
                CategoryModel model = (CategoryModel) response.getData().get(0);
                Bundle bundle = new Bundle();
                if (model.getPanNo() != null) {
                    bundle.putString("pan_no", model.getPanNo());
                }
                // The same Bundle instance is passed to both fragments. A null PAN or bank number
                // leaves its key out.
                panFragment.setArguments(bundle);

                if (model.getBankNo() != null) {
                    bundle.putString("bank_no", model.getBankNo());
                }
                bankFragment.setArguments(bundle);

                // Each field is stored only when non-blank. Blank values leave the stored ones
                // unchanged, which for the four verification flags means the empty values set in
                // onCreate.
                if (model.getMobile() != null && model.getMobile().trim().length() > 0) {
                    AppUtils.setMobile(mContext, model.getMobile());
                }
                if (model.getEmail() != null && model.getEmail().trim().length() > 0) {
                    AppUtils.setEmail(mContext, model.getEmail());
                }

                if (model.getEmailVerify() != null && model.getEmailVerify().trim().length() > 0) {
                    AppUtils.setEmailVerify(mContext, model.getEmailVerify());
                }
                if (model.getPhoneVerify() != null && model.getPhoneVerify().trim().length() > 0) {
                    AppUtils.setPhoneVerify(mContext, model.getPhoneVerify());
                }
                if (model.getIsPanVerify() != null && model.getIsPanVerify().trim().length() > 0) {
                    AppUtils.setIsPanVerify(mContext, model.getIsPanVerify());
                }
                if (model.getIsBankVerify() != null && model.getIsBankVerify().trim().length() > 0) {
                    AppUtils.setIsbankVerify(mContext, model.getIsBankVerify());
                }
            }
        } else if (response.getStatus().equals(AppConstants.statusFailure)) {
            mainLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            // On failure the server message is shown in an alert, and the content stays hidden.
            AppUtils.showMessageDialog(mContext, AppConstants.alertTitle, response.getMessage());
        } else if (response.getStatus().equals(AppConstants.statusAuthError)) {
            mainLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            // On an auth error the response is passed to AppUtils.bindAuthButton, with content and
            // loader both hidden.
            AppUtils.bindAuthButton(mContext, response);
        }
    }
}
