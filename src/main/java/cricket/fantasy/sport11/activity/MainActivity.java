/*
 * Hosts the four bottom tabs (home, matches, profile, more) as fragments in one container and
 * switches between them by hiding all of them and showing one. onCreate builds the views and
 * fragment objects in initViews. It then either picks up the fragments the FragmentManager
 * restored by tag or adds fresh ones, and both paths call showInitialTab to choose the first tab
 * from the "from" extra. The static currentTab holds the selected tab's request code and gates
 * switchTab, so every caller assigns it only after switchTab returns. The activity also owns the
 * custom action bar with its QR scanner and notification shortcuts, and routes pending deep links
 * to offer, category or contest-code screens.
 */
package cricket.fantasy.sport11.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.home.HomeFragment;
import cricket.fantasy.sport11.fragment.home.MoreFragment;
import cricket.fantasy.sport11.fragment.home.MyMatchesFragment;
import cricket.fantasy.sport11.fragment.home.MyProfileFragment;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.WebDeeplinkModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentManager;
import unnamed.FragmentTags;
import android.support.v4.app.FragmentTransaction;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code of the visible tab; 0 means no tab has been chosen yet. It is static, so it is
     * shared by every instance and outlives a recreated activity, which is why onCreate resets it.
     */
    public static int currentTab = 0;
    /**
     * onCreate sets this to the newest instance; onDestroy clears it if it still holds that instance.
     */
    public static MainActivity instance = null;
    public RelativeLayout mainLayout;
    public ProgressBar progressBar;
    public ImageView profileIcon, matchesIcon;
    public TextView profileLabel, matchesLabel;
    public MyProfileFragment myProfileFragment;
    public MyMatchesFragment myMatchesFragment;
    /**
     * Set by the first back press on the home tab and cleared by a delayed task two seconds later.
     */
    private boolean backPressedOnce = false;
    private Toolbar toolbar;
    private ImageView navigationIcon, notificationIcon, walletIcon;
    private TextView actionBarTitle;
    private FrameLayout notificationFrame;
    public Button notificationCount;
    private HomeFragment homeFragment;
    private MoreFragment moreFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private LinearLayout homeLayout, matchesLayout, profileLayout, moreLayout;
    private AppConstants constants = new AppConstants();
    private AppUtils helper = new AppUtils();
    private ImageView homeIcon, moreIcon;
    private TextView homeLabel, moreLabel;

    /**
     * Value of the "from" extra; null when the launching intent has no such extra, which
     * showInitialTab treats as home.
     */
    private String launchSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;
        // Resetting to 0 makes showInitialTab hide every fragment first. It also stops a value
        // left by an earlier instance from tripping switchTab's "not already on this tab" check.
        currentTab = 0;
        AppUtils.trackScreen(MainActivity.this, "MainActivity");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        fragmentManager = getSupportFragmentManager();
        Intent from = getIntent();
        launchSource = from.getStringExtra("from");
        // Must run before either branch, because it creates the views that highlightTab and
        // switchTab touch and the fragment objects that addFragments adds.
        initViews();
        // After recreation the FragmentManager already holds the fragments under their tags.
        // Adding the new ones from initViews as well would stack duplicates in container_body, so
        // the restored instances replace them.
        if (savedInstanceState != null && fragmentManager.findFragmentByTag(FragmentTags.homeFragmentTag) != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(FragmentTags.homeFragmentTag);
            myMatchesFragment = (MyMatchesFragment) fragmentManager.findFragmentByTag(FragmentTags.myMatchesFragmentTag);
            myProfileFragment = (MyProfileFragment) fragmentManager.findFragmentByTag(FragmentTags.myProfileFragmentTag);
            moreFragment = (MoreFragment) fragmentManager.findFragmentByTag(FragmentTags.moreFragmentTag);
            showInitialTab();
        } else {
            addFragments();
        }
    }

    /**
     * Each hide is its own committed transaction; together they leave no tab visible, so switchTab
     * can then show exactly one.
     */
    private void hideAllFragments() {
        getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(myMatchesFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(myProfileFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(moreFragment).commit();
    }

    /**
     * All four fragments live in container_body at once under their tags, which is what lets
     * onCreate find them by tag after recreation.
     */
    public void addFragments() {

        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.container_body, homeFragment, FragmentTags.homeFragmentTag);
        fragmentTransaction.add(R.id.container_body, myMatchesFragment, FragmentTags.myMatchesFragmentTag);
        fragmentTransaction.add(R.id.container_body, myProfileFragment, FragmentTags.myProfileFragmentTag);
        fragmentTransaction.add(R.id.container_body, moreFragment, FragmentTags.moreFragmentTag);
        fragmentTransaction.commit();

        showInitialTab();

    }

    /**
     * Opens the tab requested by the "from" extra, or the home tab.
     */
    private void showInitialTab() {

        // currentTab is 0 only right after onCreate, so this hide runs once per creation, before
        // the first switch.
        if (currentTab == 0) {
            hideAllFragments();
        }

        // A null extra goes to the else branch and an unknown non-null value goes to default; both
        // open home. For example "PROFILE" shows myProfileFragment, sets currentTab to
        // requestCode3 and colours the profile tab.
        if (launchSource != null)
            switch (launchSource) {
                case "MATCH":

                    switchTab(this, FragmentTags.myMatchesFragmentTag, FragmentTags.requestCode2);

                    // Assigned after switchTab so that the check inside it compared against the
                    // previous tab.
                    currentTab = FragmentTags.requestCode2;
                    highlightTab(matchesIcon, matchesLabel);

                    break;

                case "PROFILE":

                    switchTab(this, FragmentTags.myProfileFragmentTag, FragmentTags.requestCode3);

                    currentTab = FragmentTags.requestCode3;
                    highlightTab(profileIcon, profileLabel);

                    break;

                case "MORE":

                    switchTab(this, FragmentTags.moreFragmentTag, FragmentTags.requestCode4);

                    currentTab = FragmentTags.requestCode4;
                    highlightTab(moreIcon, moreLabel);

                    break;

                default:

                    switchTab(this, FragmentTags.homeFragmentTag, FragmentTags.requestCode1);

                    currentTab = FragmentTags.requestCode1;
                    highlightTab(homeIcon, homeLabel);

                    break;
            }
        else {
            switchTab(this, FragmentTags.homeFragmentTag, FragmentTags.requestCode1);

            currentTab = FragmentTags.requestCode1;
            highlightTab(homeIcon, homeLabel);
        }
    }

    /**
     * Each branch runs only when its tag matches and currentTab is not already that tab's code, so
     * tapping the selected tab again neither switches nor reloads. This method reads currentTab
     * but never writes it, which is why every caller sets it afterwards.
     */
    public void switchTab(Activity activity, String fragmentTag, int tabIndex) {

        if (fragmentTag.equals(FragmentTags.homeFragmentTag) && currentTab != FragmentTags.requestCode1) {
            hideAllFragments();

            getSupportFragmentManager().beginTransaction().show(homeFragment).commit();

            highlightTab(homeIcon, homeLabel);

            // Only the home tab shows the notification and wallet icons; the other branches hide
            // them. The count badge is hidden on every tab.
            actionBarTitle.setText("Sport11");
            notificationIcon.setVisibility(View.VISIBLE);
            walletIcon.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            notificationCount.setVisibility(View.GONE);
        }

        if (fragmentTag.equals(FragmentTags.myMatchesFragmentTag) && currentTab != FragmentTags.requestCode2) {
            // The stored match response and the list are reset before loadUpcomingMatches runs, each time
            // this tab is entered.
            AppUtils.setMatchResponse(activity, "");
            hideAllFragments();

            getSupportFragmentManager().beginTransaction().show(myMatchesFragment).commit();

            highlightTab(matchesIcon, matchesLabel);

            actionBarTitle.setText("My Matches");
            notificationIcon.setVisibility(View.GONE);
            walletIcon.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            notificationCount.setVisibility(View.GONE);
            // Runs on every entry to the matches tab, so its tabs are set up again and a fresh
            // load starts each time.
            myMatchesFragment.setupTabs();
            myMatchesFragment.loadUpcomingMatches(activity);

        }

        if (fragmentTag.equals(FragmentTags.myProfileFragmentTag) && currentTab != FragmentTags.requestCode3) {
            hideAllFragments();

            getSupportFragmentManager().beginTransaction().show(myProfileFragment).commit();

            highlightTab(profileIcon, profileLabel);

            actionBarTitle.setText("My Profile");
            notificationIcon.setVisibility(View.GONE);
            walletIcon.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            notificationCount.setVisibility(View.GONE);
            // Profile data is refreshed on every entry to this tab.
            myProfileFragment.refreshProfile(this);

        }

        if (fragmentTag.equals(FragmentTags.moreFragmentTag) && currentTab != FragmentTags.requestCode4) {
            hideAllFragments();
            getSupportFragmentManager().beginTransaction().show(moreFragment).commit();

            highlightTab(moreIcon, moreLabel);

            actionBarTitle.setText("More");
            toolbar.setVisibility(View.VISIBLE);
            walletIcon.setVisibility(View.GONE);
            notificationIcon.setVisibility(View.GONE);
            notificationCount.setVisibility(View.GONE);

        }
    }

    /**
     * Colours every tab as unselected first, so only the passed icon and label keep the selected
     * colour.
     */
    public void highlightTab(ImageView image, TextView label) {
        resetTabColors();
        label.setTextColor(getResources().getColor(R.color.selected));
        image.setColorFilter(getResources().getColor(R.color.selected));
    }

    private void resetTabColors() {
        homeLabel.setTextColor(getResources().getColor(R.color.unselected));
        matchesLabel.setTextColor(getResources().getColor(R.color.unselected));
        profileLabel.setTextColor(getResources().getColor(R.color.unselected));
        moreLabel.setTextColor(getResources().getColor(R.color.unselected));
        homeIcon.setColorFilter(getResources().getColor(R.color.unselected));
        matchesIcon.setColorFilter(getResources().getColor(R.color.unselected));
        profileIcon.setColorFilter(getResources().getColor(R.color.unselected));
        moreIcon.setColorFilter(getResources().getColor(R.color.unselected));
    }


    /**
     * On the home tab a second press within two seconds exits; elsewhere it returns to home.
     */
    @Override
    public void onBackPressed() {

        // Any tab other than home sends the back press to the home tab instead of leaving.
        if (currentTab == FragmentTags.requestCode1) {

            // A second press inside the two-second window is handed to the system, which normally
            // finishes the activity.
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.backPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.touch_again_to_exit), Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so a press after that counts as a first press again
            // and shows the toast.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    backPressedOnce = false;
                }
            }, 2000);
        } else {

            // switchTab must run before currentTab changes, or its check would see home already
            // selected and skip the switch.
            switchTab(this, FragmentTags.homeFragmentTag, FragmentTags.requestCode1);

            currentTab = FragmentTags.requestCode1;
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Sport11");
        homeLayout = (LinearLayout) findViewById(R.id.l_louthome);
        matchesLayout = (LinearLayout) findViewById(R.id.l_loutmymatches);
        profileLayout = (LinearLayout) findViewById(R.id.l_loutmyprofile);
        moreLayout = (LinearLayout) findViewById(R.id.l_loutmore);
        homeLabel = (TextView) findViewById(R.id.texthome);
        matchesLabel = (TextView) findViewById(R.id.textmymatches);
        profileLabel = (TextView) findViewById(R.id.textmyprofile);
        moreLabel = (TextView) findViewById(R.id.textmore);
        homeIcon = (ImageView) findViewById(R.id.imghome);
        matchesIcon = (ImageView) findViewById(R.id.imgmymatches);
        profileIcon = (ImageView) findViewById(R.id.imgmyprofile);
        moreIcon = (ImageView) findViewById(R.id.imgmore);
        mainLayout = (RelativeLayout) findViewById(R.id.routmain);
        progressBar = (ProgressBar) findViewById(R.id.probr);

        homeLayout.setOnClickListener(this);
        matchesLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        // These new instances are used only when nothing was restored; otherwise onCreate swaps
        // them for the FragmentManager's copies.
        homeFragment = new HomeFragment();
        myMatchesFragment = new MyMatchesFragment();
        myProfileFragment = new MyProfileFragment();
        moreFragment = new MoreFragment();
    }

    /**
     * The inflated view becomes the action bar's custom view. Its title, icons and badge are kept
     * in fields so that switchTab can change them per tab.
     */
    public void setupActionBar(String title) {
        final View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        actionBarTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        navigationIcon = (ImageView) actionBarView.findViewById(R.id.imgNavigation);
        notificationIcon = (ImageView) actionBarView.findViewById(R.id.imgnotification);
        walletIcon = (ImageView) actionBarView.findViewById(R.id.iv_wallet);
        // The wallet icon is reused as a QR scanner button, tinted white.
        walletIcon.setImageResource(R.drawable.qr);
        walletIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        notificationFrame = (FrameLayout) actionBarView.findViewById(R.id.framenotification);
        notificationCount = (Button) actionBarView.findViewById(R.id.notif_count);
        getSupportActionBar().setCustomView(actionBarView);
        notificationFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent notificationintent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(notificationintent);
            }
        });

        walletIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 (M) the camera permission is granted at runtime. If it is missing it
                // is requested with code 100, and onRequestPermissionsResult opens the scanner
                // once it is granted; older versions open the scanner directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        openQrScanner(MainActivity.this);
                    }
                } else {
                    openQrScanner(MainActivity.this);
                }
            }
        });
    }

    private void openQrScanner(MainActivity context) {
        Intent intent = new Intent(MainActivity.this, QRCodeScannerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View clickEvent) {
        // Maps each bottom layout to its tab. currentTab is set after switchTab so that the switch
        // still sees the old tab.
        switch (clickEvent.getId()) {
            case R.id.l_louthome:
                switchTab(this, FragmentTags.homeFragmentTag, FragmentTags.requestCode1);

                currentTab = FragmentTags.requestCode1;
                break;
            case R.id.l_loutmymatches:
                switchTab(this, FragmentTags.myMatchesFragmentTag, FragmentTags.requestCode2);

                currentTab = FragmentTags.requestCode2;
                break;
            case R.id.l_loutmyprofile:
                switchTab(this, FragmentTags.myProfileFragmentTag, FragmentTags.requestCode3);
                currentTab = FragmentTags.requestCode3;
                break;
            case R.id.l_loutmore:

                switchTab(this, FragmentTags.moreFragmentTag, FragmentTags.requestCode4);
                currentTab = FragmentTags.requestCode4;
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Public ways to jump to a tab; they follow the same switch-then-assign order as onClick.
     */
    public void showHome() {

        switchTab(this, FragmentTags.homeFragmentTag, FragmentTags.requestCode1);

        currentTab = FragmentTags.requestCode1;
    }

    public void showProfile() {

        switchTab(this, FragmentTags.myProfileFragmentTag, FragmentTags.requestCode3);

        currentTab = FragmentTags.requestCode3;
    }

    /**
     * When IsFrom is set, the flag is cleared before parsing, so this branch runs once per set
     * flag even if parsing throws. Otherwise a stored app link is cleared and then handled, and
     * any web link data is cleared the same way before it goes to handleWebDeeplink. Any exception
     * is printed and dropped.
     */
    public void checkPendingDeeplink() {

        try {

            if (AppUtils.getIsFrom(MainActivity.this)) {

                AppUtils.setIsFrom(MainActivity.this, false);

                CategoryModel categoryData = new Gson().fromJson(AppUtils.getNData(MainActivity.this), CategoryModel.class);
                if (categoryData != null) {
                    handleCategory(this, categoryData);
                }
            } else {
                String applinkData = AppUtils.getApplinkData(this);
                if (applinkData.trim().length() > 0) {
                    AppUtils.setApplinkData(this, "");
                    handleReferralUri(applinkData);
                }

                String webLinkData = AppUtils.getWebLinkData(this);
                if (webLinkData.trim().length() > 0) {
                    AppUtils.setWebLinkData(this, "");
                    handleWebDeeplink(webLinkData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a URI with a non-blank last path segment goes any further; a contest-code screen opens
     * only when the derived category is "reffer_table".
     */
    public void handleReferralUri(String uriData) {

        String category = "";
        String referralCode = "";

        Uri uri = Uri.parse(uriData);

        category = uri.getLastPathSegment();

        if (category != null && category.trim().length() > 0) {

            if (uri.getQuery() != null) {

                // String.valueOf on the set of query names gives e.g. "[reffer_table]", and
                // dropping the first and last characters leaves "reffer_table". With two
                // parameters the result is "a, b", which matches no category.
                String temp = String.valueOf(uri.getQueryParameterNames());
                category = temp.substring(1, temp.length() - 1);

                // The value of the first name in the set's iteration order, e.g. "ABC" for
                // reffer_table=ABC.
                referralCode = uri.getQueryParameter(uri.getQueryParameterNames().iterator().next());
            }

            // Checking is it coming from contest code deeplink with reffer_table=
            if (category.equals("reffer_table")) {

                Intent intent = new Intent(MainActivity.this, JoinWithContestCodeActivity.class);
                intent.putExtra("code", referralCode);
                startActivity(intent);
            }
        }
    }

    /**
     * Clears the stored app link data first. It then unwraps the web link JSON through getData.
     */
    public void handleWebDeeplink(String nData) {

        AppUtils.setApplinkData(MainActivity.this, "");

        WebDeeplinkModel webDeeplinkData = new Gson().fromJson(nData, WebDeeplinkModel.class).getData();

        // Only a type of exactly "11" opens the contest-code screen with the link's code; every
        // other type, blank or null, does nothing.
        if (webDeeplinkData.getType() != null && webDeeplinkData.getType().trim().length() > 0 && webDeeplinkData.getType().equals("11")) {
            Intent intent = new Intent(MainActivity.this, JoinWithContestCodeActivity.class);
            intent.putExtra("code", webDeeplinkData.getCode());
            startActivity(intent);
        }
    }

    /**
     * An offer flag of "1" takes priority and opens OfferDetailsActivity with the offer master id.
     * Otherwise a redirect flag of "1" hands the category to navigateByCategory, and any other
     * combination does nothing.
     */
    private void handleCategory(Activity activity, CategoryModel category) {

        if (category != null) {

            if (category.getIsOffer() != null && category.getIsOffer().equals("1")) {
                Intent intent = new Intent(activity, OfferDetailsActivity.class);
                intent.putExtra("Offer_Master_Id", category.getOfferMasterId());
                activity.startActivity(intent);
            } else if (category.getIsRedirect().equals("1")) {
                helper.navigateByCategory(activity, category);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the one the wallet icon uses for its camera request; other codes fall
        // through. An empty grantResults, as when the request is cancelled, counts as denied and
        // shows the alert.
        switch (requestCode) {
            case 100:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openQrScanner(MainActivity.this);
                } else AppUtils.showAlertDialog(this, AppConstants.ERROR_TITLE, "Permission Denied");
                break;
        }
    }
}
