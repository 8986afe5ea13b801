/*
 * Shows the details of one offer that arrives as JSON in the "OFFERDATA" intent extra. onCreate
 * parses it into a CategoryModel, initViews binds the views and starts in a loading state, and
 * showOfferDetails then fills the banner, titles, HTML body and action button before switching to
 * the content state. When the action button is shown, it hands the same offer to openOffer, which
 * starts either a browser intent or WebViewActivity. The activity field is set in onCreate, before
 * any click can reach openOffer, which starts its intents through it.
 */
package cricket.fantasy.sport11.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.util.font.ButtonSemiBold;

import unnamed.AppConstants;
import unnamed.AppUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public class ContestHelpActivity extends AppCompatActivity {

    private ContestHelpActivity activity;
    private AppConstants constants = new AppConstants();
    private WebView webView;
    private ImageView imgBanner;
    private Toolbar toolbar;
    private String offerMasterId = "";
    private AppUtils utils = new AppUtils();
    private ButtonSemiBold btnSubmit;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private TextView txtTitle;
    private CategoryModel offer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_help);
        AppUtils.trackScreen(this, "ContestHelpActivity");

        activity = this;
        Gson gson = new Gson();
        // Parsed once and kept in the offer field; its getters drive every show or hide decision
        // in showOfferDetails.
        offer = gson.fromJson(getIntent().getStringExtra("OFFERDATA"), CategoryModel.class);

        initViews();

        // Must follow initViews, because showOfferDetails writes to the views that initViews
        // binds.
        showOfferDetails(activity, offer);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title and up arrow are turned off and a custom view is enabled, so
        // setToolbarTitle can supply its own text and back icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Placeholder only; showOfferDetails calls setToolbarTitle again with the offer's title.
        setToolbarTitle("Offer Detail");
        offerMasterId = getIntent().getStringExtra("Offer_Master_Id");
        imgBanner = findViewById(R.id.imgBanner);
        webView = findViewById(R.id.Webview);
        progressBar = findViewById(R.id.probar);
        txtTitle = findViewById(R.id.txtTitle);
        btnSubmit = findViewById(R.id.btnSubmit);
        progressBar = findViewById(R.id.probr);
        scrollView = findViewById(R.id.scrollview);
        // Loading state: content hidden, spinner shown until showOfferDetails reverses both.
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each call inflates a new action bar layout and replaces the previous custom view, so only
     * the latest title stays. The navigation icon closes the activity through its own click
     * listener.
     */
    private void setToolbarTitle(String title) {

        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView title1 = view.findViewById(R.id.action_bar_title);
        title1.setTextColor(getResources().getColor(R.color.white));
        title1.setText(title);
        ImageView imageView = view.findViewById(R.id.imgNavigation);
        imageView.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A section is shown only when its field is non-blank, meaning non-null and not whitespace
     * only. Example: a detail button title of "  " trims to length 0, so the button text falls
     * back to "Click Here".
     */
    public void showOfferDetails(final Activity activity, final CategoryModel offer) {

        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        setToolbarTitle(offer.getTitle());
        if (offer.getDetailImage() != null && offer.getDetailImage().trim().length() > 0) {

            // Both callbacks hide the progress bar and return false, so Glide still places the
            // drawable into imgBanner itself.
            Glide.with(activity).load(offer.getDetailImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (ContestHelpActivity.this.progressBar != null) {
                        ContestHelpActivity.this.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (ContestHelpActivity.this.progressBar != null) {
                        ContestHelpActivity.this.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(imgBanner);
        } else {
            imgBanner.setVisibility(View.GONE);
        }
        if (offer.getDetailButtonTitle() != null && offer.getDetailButtonTitle().trim().length() > 0) {
            btnSubmit.setText(offer.getDetailButtonTitle());
        } else {
            btnSubmit.setText("Click Here");
        }
        if (offer.getDetailTitle() != null && offer.getDetailTitle().trim().length() > 0) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(offer.getDetailTitle());
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        if (offer.getShortDetails() != null && offer.getShortDetails().trim().length() > 0) {
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // The HTML string is loaded directly as page data rather than from a URL. JavaScript
            // is enabled before the load, so scripts inside it run.
            webView.loadData(offer.getShortDetails(), "text/html; charset=utf-8", "UTF-8");
        } else {
            webView.setVisibility(View.GONE);
        }
        // The button is visible only when isRedirect is exactly "1". Any other value, including
        // null, hides it, even though its text was set above.
        if (offer.getIsRedirect() != null && offer.getIsRedirect().equals("1")) {
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOffer(offer);
                }
            });
        } else {
            btnSubmit.setVisibility(View.GONE);
        }


    }

    // External offers open in the browser, all others in the in-app web view
    private void openOffer(CategoryModel offer) {
        // isExternal must equal "1" to take the browser path. On that path a null or empty link
        // makes the click do nothing, while the in-app path forwards the link unchecked.
        if (offer.getIsExternal() != null && offer.getIsExternal().trim().length() > 0 && offer.getIsExternal().equals("1")) {
            if (offer.getLink() != null && offer.getLink().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLink()));
                activity.startActivity(intent);
            }
        } else {
            // The offer title travels as the "from" extra and the link as the "weburl" extra.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("from", offer.getTitle());
            intent.putExtra("weburl", offer.getLink());
            activity.startActivity(intent);
        }
    }

}
