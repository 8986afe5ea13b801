/*
 * Shows a web page inside the app. onCreate reads the page address from the "weburl" extra and the
 * toolbar title from "from", then builds the toolbar. The toolbar setup also binds the web view
 * and starts loading when the address is not blank. Links followed inside the page open in the
 * same view through WebClient, which shows the loader on each such navigation and reveals the page
 * container when a page finishes.
 */
package cricket.fantasy.sport11.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cricket.fantasy.sport11.R;

import unnamed.AppUtils;

public class WebViewActivity extends AppCompatActivity{

    private ProgressBar loader;
    private ImageView navigationIcon;
    private String url;
    private String source;
    private WebView webView;
    private Toolbar toolbar;
    private RelativeLayout webContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        AppUtils.trackScreen(this, "WebViewActivity");
        // Either extra may be null. A null or blank address simply skips loading, which leaves an
        // empty page under the toolbar.
        url = getIntent().getStringExtra("weburl");
        source = getIntent().getStringExtra("from");
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(source);
    }

    /**
     * Besides the title bar, this binds the web widgets and starts the first load, so it must run
     * after setContentView. The back icon closes the activity rather than moving back through page
     * history.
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
               finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webContainer = (RelativeLayout) findViewById(R.id.lout_webview);
        loader = (ProgressBar) findViewById(R.id.loader);

        if (url!= null && url.trim().length() > 0) {
            loadPage(url);
        }
    }

    private void loadPage(String weburl) {
        // Without a network, a toast is shown and neither the client nor the page is set, so the
        // screen stays empty until it is reopened.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            webView.setWebViewClient(new WebClient());
            // JavaScript is turned on before loading so the page's scripts run from the start.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(weburl);
        }
    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            loader.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
            webContainer.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
        }
    }
}
