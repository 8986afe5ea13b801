/*
 * Runs an order payment inside a WebView and returns control to the app when the payment page
 * calls back. setupWebView reads the order ids from the intent, builds the payment URL from the
 * stored token and user id, remembers it, and loads it. The WebViewClient records each page as it
 * starts loading. Pages can call redirectOrderSummary through the "Android" JavaScript bridge,
 * which acts only while the current page shares the payment URL's scheme and host, and then sends
 * an UpdateOrder PlaceOrderRequest. Back presses and the static payment flags in AppConstants
 * decide whether leaving cancels the order.
 */
package cricket.fantasy.sport11.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.PlaceOrderRequest;
import android.support.v4.content.ContextCompat;

/**
 * Order payment processing activity.
 */

public class OrderProcessActivity extends AppCompatActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private OrderProcessActivity activity;
    private String orderId = "";
    private String orderTypeId = "";
    private String contestMasterId;
    /**
     * Both fields are volatile because JavaScript interface methods run on a WebView background
     * thread, while these values are written on the UI thread.
     */
    private volatile String paymentPageUrl;
    private volatile String currentPageUrl;

    private AppConstants constants = new AppConstants();

    /**
     * Compares only scheme and host, ignoring case; path and query are ignored. A page on the same
     * host under another path passes, and the same host over a different scheme fails. A null on
     * either side, or a payment URL without a host, returns false.
     */
    private boolean isPaymentOrigin(String pageUrl) {
        if (paymentPageUrl == null || pageUrl == null) {
            return false;
        }
        Uri expected = Uri.parse(paymentPageUrl);
        Uri actual = Uri.parse(pageUrl);
        return expected.getHost() != null
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getScheme() != null
                && expected.getScheme().equalsIgnoreCase(actual.getScheme());
    }

    @Override
    public void onBackPressed() {
        // When the in-progress flag is set, back clears both flags and leaves without asking;
        // otherwise the user must confirm cancelling orderId in a dialog.
        if (AppConstants.isPaymentInProgress) {
            AppConstants.isPaymentFinished = false;
            AppConstants.isPaymentInProgress = false;
            finish();
        } else {
            AppUtils.showCancelOrderDialog(this, "Cancel Transaction",
                    "Pressing back would cancel your current transaction.\n Proceed to cancel", orderId);
        }
    }

    /**
     * The bar's back icon routes through onBackPressed, so it gets the same cancel confirmation as
     * the hardware back key; the notification frame is hidden.
     */
    public void setupActionBar(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView mTitleTextView = (TextView) mCustomView
                .findViewById(R.id.action_bar_title);
        mTitleTextView.setText(title);
        ImageView iconImageView = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        FrameLayout frameLayout = (FrameLayout) mCustomView.findViewById(R.id.framenotification);
        iconImageView.setColorFilter(ContextCompat.getColor(this, R.color.white));
        iconImageView.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(mCustomView);
        frameLayout.setVisibility(View.GONE);
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process);
        activity = this;
        AppUtils.trackScreen(activity, "OrderProcessActivity");
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Complete Your Payment");

        // getExtras() is null when the intent carries no extras, so the caller must supply
        // "orderId" and "orderTypeId".
        orderId = getIntent().getExtras().getString("orderId");
        orderTypeId = getIntent().getExtras().getString("orderTypeId");
        contestMasterId = getIntent().getStringExtra("Contest_master_id");
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        try {
            // JavaScript must be on both for the payment page itself and for the "Android" bridge
            // registered below.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.addJavascriptInterface(new PaymentJsInterface(this), "Android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Recorded as each load starts, so redirectOrderSummary checks the page
                    // loading now; the WebView stays hidden until onPageFinished shows it again.
                    currentPageUrl = url;
                    if (progressBar != null && webView != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returns the default, so navigations load inside this WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressBar != null && webView != null) {
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            });
            String token = AppUtils.getToken(this);
            String userId = AppUtils.getUserId(this);
            String url = AppUtils.buildPaymentUrl(token, userId, orderId);
            // Stored before loadUrl, so isPaymentOrigin has its reference as soon as the first
            // page can call the bridge.
            paymentPageUrl = url;
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen on return from another activity once the payment-finished flag is
        // set.
        if (AppConstants.isPaymentFinished) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class PaymentJsInterface {
        private Context context;

        PaymentJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void redirectOrderSummary(String userId, String orderId) {
            if (!isPaymentOrigin(currentPageUrl)) {
                return;
            }
            if (AppUtils.isNetworkAvailable(activity)) {
                RequestModel requestModel = new RequestModel();
                requestModel.setToken(AppUtils.getToken(activity));
                requestModel.setUser_id(userId);
                requestModel.setOrder_id(orderId);
                requestModel.setContest_master_id(contestMasterId);
                new PlaceOrderRequest(activity, requestModel, "UpdateOrder");
            } else {
                AppUtils.showAlertDialog(activity, constants.ERROR_TITLE, constants.NO_INTERNET_MESSAGE);
            }
        }
    }
}
