/*
 * Shows a web page whose address comes from the "url" intent extra, under a custom action bar
 * whose back icon closes the screen. onCreate reads the extra, builds the toolbar and configures
 * the WebView. The WebView keeps every followed link inside itself and shows a progress bar while
 * a page loads.
 */
package cricket.fantasy.sport11.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cricket.fantasy.sport11.R;

import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;

public class TermsandConditionActivity extends AppCompatActivity {
    /**
     * Address passed in by the caller; null if the extra is absent.
     */
    String url = "";
    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView navigationImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsand_condition);
        AppUtils.trackScreen(TermsandConditionActivity.this, TermsandConditionActivity.class.getSimpleName());
        url = getIntent().getStringExtra("url");
        initViews();
        setupWebView();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.probr);
        setSupportActionBar(toolbar);
        // The up arrow and the default title are turned off, so the custom view supplies both.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Terms & Condition");
    }


    /**
     * Inflates the shared action bar layout with the fixed title "Terms & Condition" and tints the
     * back icon white. Tapping the icon finishes the activity.
     */
    public void setupActionBar(String title) {
        LayoutInflater mInflater = LayoutInflater.from(TermsandConditionActivity.this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView tvActionbar = mCustomView.findViewById(R.id.action_bar_title);

        tvActionbar.setText("Terms & Condition");
        tvActionbar.setTextColor(getResources().getColor(R.color.white));
        navigationImage = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navigationImage.setImageResource(R.drawable.ic_back);
        navigationImage.setColorFilter(ContextCompat.getColor(TermsandConditionActivity.this, R.color.white));

        getSupportActionBar().setCustomView(mCustomView);
        navigationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loads the page, then enables JavaScript, DOM storage, a wide viewport with overview zoom-out
     * and built-in zoom, and clears the cache. Any exception here is swallowed.
     */
    private void setupWebView() {
        try {
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Passing true also removes disk-cached files, so each visit fetches content again.
            webView.clearCache(true);
            webView.setScrollContainer(false);
            webView.setPadding(0, 0, 0, 0);
            webView.setWebViewClient(new WebViewClient() {
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The progress bar stays visible from each page start until onPageFinished
                    // hides it.
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Every link is loaded in this same WebView and true is returned, so navigation
                // never hands off to an external browser.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
