/*
 * Drives the home screen: an HTML schedule banner, an offer carousel, the match list and the
 * notification badge, plus an app-update prompt. onCreateView stores its views in static fields,
 * so the static handleHomeResponse can update them without a fragment instance. Those fields
 * always point at the most recently inflated view, so handleHomeResponse must run after
 * onCreateView. fetchHomeData shows a loading state and sends a HomeRequest carrying the user's
 * token and id. handleHomeResponse then fills the screen on success, or shows a message, a
 * maintenance dialog or an update prompt for the other statuses. Separately, each onCreateView
 * parses a stored device response and shows an update dialog when the installed version differs.
 * That dialog's button either downloads an APK, after storage permissions on API 23 and above, or
 * opens the store listing.
 */
package cricket.fantasy.sport11.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.fragment.OverlapFragment;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;
import java.util.Objects;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ApkDownloadTask;
import unnamed.FixturesAdapter;
import unnamed.HomeRequest;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HomeFragment extends Fragment {

    /**
     * Public and static, so code holding only the class can reach the banner; it is re-bound on
     * each onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    public static WebView webView;
    @SuppressLint("StaticFieldLeak")
    public static CoordinatorLayout coordinatorLayout;
    @SuppressLint("StaticFieldLeak")
    private static RecyclerView matchList;
    @SuppressLint("StaticFieldLeak")
    private static LinearLayout noDataLayout;
    @SuppressLint("StaticFieldLeak")
    private static ProgressBar progressBar;
    @SuppressLint("StaticFieldLeak")
    private static ImageView noDataImage;
    @SuppressLint("StaticFieldLeak")
    private static TextView messageText;
    @SuppressLint("StaticFieldLeak")
    private static SwipeRefreshLayout swipeRefresh;
    @SuppressLint("StaticFieldLeak")
    private static PagerContainer pagerContainer;
    @SuppressLint("StaticFieldLeak")
    private static ImageView iconImage;
    @SuppressLint("StaticFieldLeak")
    private static LinearLayout webViewLayout;
    /**
     * Child fragment manager of the latest instance. The static handler needs it to build the
     * carousel adapter.
     */
    private static FragmentManager pagerFragmentManager;
    /**
     * Built lazily and set back to null on dismiss, so the next showUpdateDialog builds and
     * configures a new dialog.
     */
    public Dialog updateDialog;
    /**
     * The first app-details entry from the stored response. The dialog listeners and the
     * permission result read it after loadStoredData returns.
     */
    private CategoryModel category;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Entry point for a home response. When the status is null, the views are left as they are and
     * the pull-to-refresh spinner keeps spinning, but checkPendingDeeplink still runs. A status
     * matching none of the three constants leaves the progress bar showing. The activity must be a
     * MainActivity, or the casts throw ClassCastException.
     */
    public static void handleHomeResponse(Activity activity, ResponseModel homeResponse) {
        if (homeResponse.getStatus() != null) {
            swipeRefresh.setRefreshing(false);
            if (homeResponse.getStatus().equals(AppConstants.STATUS_SUCCESS)) {

                // The banner is shown only for a non-empty schedule string; otherwise its whole
                // layout is hidden. The icon is optional inside it.
                if (homeResponse.getSchedule() != null && homeResponse.getSchedule().length() > 0) {
                    if (homeResponse.getSchedule_icon() != null && homeResponse.getSchedule_icon().length() > 0) {
                        iconImage.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(homeResponse.getSchedule_icon())
                                .listener(new RequestListener<Drawable>() {
                                    // Both callbacks return false, so Glide still applies the
                                    // loaded image or its failure handling to iconImage itself.
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(iconImage);
                    } else {
                        iconImage.setVisibility(View.GONE);
                    }
                    // A transparent background lets the layout behind show through the HTML.
                    // loadData renders the schedule string directly as a UTF-8 HTML page.
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.setVisibility(View.VISIBLE);
                    webViewLayout.setVisibility(View.VISIBLE);
                    webView.loadData(homeResponse.getSchedule(), "text/html", "UTF-8");
                } else {
                    webViewLayout.setVisibility(View.GONE);
                }
                if (homeResponse.getRef_Msg() != null && homeResponse.getRef_Msg().trim().length() > 0) {
                    AppUtils.setReferMessage(activity, homeResponse.getRef_Msg());
                }
                // A null or blank count leaves the badge as it was. Exactly "0" (case ignored)
                // hides it. Any other value shows it, stores it and displays it.
                if (homeResponse.getNotification_Count() != null && homeResponse.getNotification_Count().trim().length() > 0) {
                    if (!homeResponse.getNotification_Count().equalsIgnoreCase("0")) {
                        ((MainActivity) activity).notificationCount.setVisibility(View.VISIBLE);
                        AppUtils.setNotificationCount(activity, homeResponse.getNotification_Count());
                        ((MainActivity) activity).notificationCount.setText(homeResponse.getNotification_Count());
                    } else {
                        ((MainActivity) activity).notificationCount.setVisibility(View.GONE);
                    }
                }
                noDataLayout.setVisibility(View.GONE);
                ViewPager viewPager = pagerContainer.getViewPager();
                // The carousel is rebuilt only when offers are present; otherwise the previous
                // adapter stays. Setting the offscreen limit to the page count keeps every offer
                // page alive. Turning off child clipping lets the CoverFlow scaling draw
                // neighbouring pages over the edges.
                if (homeResponse.getOfferList() != null && homeResponse.getOfferList().size() > 0) {
                    ArrayList<CategoryModel> offersList = new ArrayList<>();
                    offersList.clear();
                    offersList.addAll(homeResponse.getOfferList());
                    OverlapPagerAdapter overlapPagerAdaptermonth = new OverlapPagerAdapter(pagerFragmentManager, offersList);
                    viewPager.setOffscreenPageLimit(overlapPagerAdaptermonth.getCount());
                    viewPager.setAdapter(overlapPagerAdaptermonth);
                    viewPager.setClipChildren(false);

                    new CoverFlow.Builder()
                            .with(viewPager)
                            .scale(0.3f)
                            .pagerMargin(activity.getResources().getDimension(R.dimen.overlapping_dimension))
                            .spaceSize(1f).build();
                }

                // The match adapter is replaced only for a non-empty list, so an empty list leaves
                // the last matches on screen.
                if (homeResponse.getMatch_list() != null && homeResponse.getMatch_list().size() > 0) {
                    ArrayList<CategoryModel> matchList1 = homeResponse.getMatch_list();
                    FixturesAdapter matchListAdapter = new FixturesAdapter(activity, matchList1);
                    matchList.setAdapter(matchListAdapter);
                }

                coordinatorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (homeResponse.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                if (homeResponse.getIs_maintenance() != null && homeResponse.getIs_maintenance().equals("1")) {
                    AppUtils.showMaintenanceDialog(activity, homeResponse, "Home");
                }

                coordinatorLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(homeResponse.getMessage());
                noDataImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (homeResponse.getStatus().equals(AppConstants.STATUS_UPDATE)) {
                AppUtils.bindAuthButton(activity, homeResponse);
                progressBar.setVisibility(View.GONE);
            }
        }
        ((MainActivity) activity).checkPendingDeeplink();
    }

    /**
     * Precondition: the stored response must parse and hold at least one app-details entry,
     * because get(0) is unconditional. The version check is an exact string comparison, so for
     * example "1.2" against "1.2.0" counts as different and opens the dialog.
     */
    private void loadStoredData(FragmentActivity activity) {
        // Only Used For Checking App Update
        String response = AppUtils.getDeviceResponse(activity);
        ResponseModel homeResponse = new Gson().fromJson(response, ResponseModel.class);

        category = new CategoryModel();
        category = homeResponse.getApp_Details().get(0);
        category.setAppId(category.getAppId());
        category.setCurrentAppVersion(category.getCurrentAppVersion());
        category.setAppPath(category.getAppPath());
        category.setIsLive(category.getIsLive());
        category.setType(category.getType());
        category.setEnteryDate(category.getEnteryDate());
        category.setIsForcefullyUpdate(category.getIsForcefullyUpdate());
        category.setWhatsNewHtml(category.getWhatsNewHtml());

        if (!AppUtils.getVersion(getActivity()).equals(category.getCurrentAppVersion())) {
            showUpdateDialog(getActivity());
        }
    }

    /**
     * An existing dialog is reused, but its layout, listeners, close icon and text are set again
     * on each call. The dialog cannot be cancelled by touch or the cancel flag, so it closes only
     * through the paths below.
     */
    private void showUpdateDialog(final FragmentActivity activity) {
        if (updateDialog == null) {
            updateDialog = new Dialog(activity);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(R.layout.dialog_update);
            Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
        }
        Button dialogButton = (Button) updateDialog.findViewById(R.id.btn_ok);
        ImageView closeImg = (ImageView) updateDialog.findViewById(R.id.imgclose);
        TextView webUpdateContent = updateDialog.findViewById(R.id.tv_webUpdateContent);

        WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        updateDialog.getWindow().setAttributes(lp);
        updateDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updateDialog = null;
            }
        });
        // Returning true consumes every key. Back closes the dialog only when IsForcefullyUpdate
        // is "0"; for a forced update, back does nothing.
        updateDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && category.getIsForcefullyUpdate().equals("0") && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                return true;
            }
        });
        // The close icon is offered only for a non-forced update, matching the back-key rule.
        if (category.getIsForcefullyUpdate().equals("0")) {
            closeImg.setVisibility(View.VISIBLE);
        } else {
            closeImg.setVisibility(View.GONE);
        }
        // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webUpdateContent.setText(Html.fromHtml(category.getWhatsNewHtml(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            webUpdateContent.setText(Html.fromHtml(category.getWhatsNewHtml()));
        }
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        // With no network, an alert is shown instead. IsPlayStore "0" downloads the APK from
        // AppPath directly. Otherwise the store app is opened by its market URI, falling back to
        // the web listing when no activity handles that scheme.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    if (HomeFragment.this.category.getIsPlayStore().equals("0")) {
                        HomeFragment.this.startDownload(HomeFragment.this.category.getAppPath(), activity);
                    } else {
                        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                } else {
                    AppUtils.showAlertDialog(activity, AppConstants.TITLE_ALERT, AppConstants.MESSAGE_NO_NETWORK);
                }
            }
        });
    }

    /**
     * On API 23 and above, both storage permissions must already be granted to start the download.
     * Otherwise they are requested with code 75, and the download resumes in
     * onRequestPermissionsResult. That path uses category.getAppPath(), the same value the button
     * passes here.
     */
    private void startDownload(String appPath, FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            int writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                new ApkDownloadTask(activity, appPath).execute();
            } else {
                String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissionArray,
                        75);
            }
        } else {
            // Pre-Marshmallow
            new ApkDownloadTask(activity, appPath).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which is the write-storage entry given the request's
        // order. A denial shows a "Permission Denied" alert.
        if (requestCode == 75) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ApkDownloadTask(getActivity(), category.getAppPath()).execute();
            } else {
                AppUtils.showAlertDialog(getActivity(), AppConstants.TITLE_ALERT, "Permission Denied");
            }
        }
    }

    /**
     * The order matters: the static views are bound before loadStoredData and fetchHomeData,
     * because both the loading state and the response handler use them. matchList gets its layout
     * manager before the first request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        AppUtils.trackScreen(getActivity(), "Home");

        noDataLayout = view.findViewById(R.id.loutnodata);
        noDataImage = view.findViewById(R.id.imgnodata);
        webView = view.findViewById(R.id.webview_top);
        webViewLayout = view.findViewById(R.id.ll_webviewtop);
        iconImage = view.findViewById(R.id.iv_icon);
        messageText = view.findViewById(R.id.textmessage);
        progressBar = view.findViewById(R.id.probr);
        swipeRefresh = view.findViewById(R.id.pullToRefresh);
        coordinatorLayout = view.findViewById(R.id.lout_main);

        loadStoredData(getActivity());

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh calls fetchHomeData while isRefreshing is true, so the
                // loading-state reset is skipped and the current content stays visible under the
                // spinner.
                fetchHomeData((Activity) getActivity());
            }
        });

        pagerContainer = view.findViewById(R.id.pager_container);
        pagerFragmentManager = getChildFragmentManager();
        pagerContainer.setOverlapEnabled(true);

        matchList = view.findViewById(R.id.rclistmatch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        matchList.setLayoutManager(layoutManager);
        // Fixed size and disabled nested scrolling let the list scroll with its parent rather than
        // on its own.
        matchList.setHasFixedSize(true);
        matchList.setNestedScrollingEnabled(false);
        matchList.setFocusable(false);
        fetchHomeData((Activity) getActivity());

        return view;
    }

    /**
     * On a first load, the content is hidden behind the progress bar. The request object is built
     * from the stored token and user id, and HomeRequest is created with the fragment's own
     * activity.
     */
    public void fetchHomeData(Activity activity) {
        if (!swipeRefresh.isRefreshing()) {
            noDataLayout.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            webViewLayout.setVisibility(View.GONE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setToken(AppUtils.getToken(activity));
        requestModel.setUser_id(AppUtils.getUserId(activity));
        new HomeRequest(getActivity(), requestModel);
    }

    /**
     * Pager adapter for the offer carousel. It holds the list it is given, and getCount follows
     * that list's size.
     */
    static class OverlapPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();

        OverlapPagerAdapter(FragmentManager fm, ArrayList<CategoryModel> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int pos) {
            // Each offer is passed to its page as a Gson JSON string, so the page gets its data
            // through newInstance rather than by object reference.
            return OverlapFragment.newInstance(new Gson().toJson(categories.get(pos)));
        }

        @Override
        public int getCount() {
            return categories.size();
        }
    }
}
