/*
 * Shows one offer's details: banner image, short description, HTML body and an optional action
 * button. initViews hides the content behind a spinner and sends the offer id from the intent,
 * with the stored token, through OfferDetailsRequest. handleResponse takes the reply, renders only
 * the first offer in it, and reveals the content. Failures show a dialog, and an auth error goes
 * to AppUtils.bindAuthButton. The action button's click sends the user on through
 * AppUtils.navigateByCategoryFinish, but only when the offer asks for a redirect.
 */
package cricket.fantasy.sport11.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.font.ButtonSemiBold;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.OfferDetailsRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Offer details page
 */

public class OfferDetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView bannerImage;
    private WebView webView;
    private ButtonSemiBold submitButton;
    private ProgressBar progressBar;
    private TextView titleText;
    private OfferDetailsActivity activity;
    private ScrollView scrollView;
    private AppConstants constants = new AppConstants();
    /**
     * Filled from the "Offer_Master_Id" intent extra; getStringExtra gives null when the extra is
     * absent, and that null is what the request then carries.
     */
    private String offerMasterId = "";
    private AppUtils appUtils = new AppUtils();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        AppUtils.trackScreen(OfferDetailsActivity.this, "OfferDetailsActivity");
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Offer Detail");
        activity = this;
        offerMasterId = getIntent().getStringExtra("Offer_Master_Id");
        bannerImage = (ImageView) findViewById(R.id.imgBanner);
        webView = (WebView) findViewById(R.id.Webview);
        progressBar = (ProgressBar) findViewById(R.id.probar);
        titleText = (TextView) findViewById(R.id.txtTitle);
        submitButton = (ButtonSemiBold) findViewById(R.id.btnSubmit);
        // This lookup replaces the probar view found above, so every later visibility change acts
        // on probr.
        progressBar = (ProgressBar) findViewById(R.id.probr);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        // Content stays hidden and the spinner shows until handleResponse receives a success
        // reply.
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        RequestModel requestModel = new RequestModel();
        requestModel.setToken(AppUtils.getToken(activity));
        requestModel.setOffer_Id(offerMasterId);

        new OfferDetailsRequest(activity, requestModel);
    }

    /**
     * Inflates a fresh custom view on each call, so calling it again, as handleResponse does with
     * the offer title, replaces the whole bar; the back icon simply finishes this activity.
     */
    private void setupActionBar(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView
                .findViewById(R.id.action_bar_title);
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        mTitleTextView.setText(title);
        ImageView navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The activity parameter is used for the finishing check and the dialogs, while Glide and the
     * click handler use this activity. Statuses other than the three constants leave the spinner
     * showing, and any offers after the first are ignored.
     */
    public void handleResponse(final Activity activity, ResponseModel response) {
        if (response.getStatus().equals(constants.STATUS_SUCCESS)) {
            scrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (response.getOfferList() != null && response.getOfferList().size() > 0) {
                final CategoryModel offer = (CategoryModel) response.getOfferList().get(0);
                // Replaces the fixed "Offer Detail" title with the offer's own title.
                setupActionBar(offer.getTitle());
                if (offer.getImage() != null && offer.getImage().trim().length() > 0) {
                    // Glide refuses to start a load for a destroyed activity, so the load is
                    // skipped once the activity is finishing.
                    if (!activity.isFinishing()) {
                        Glide.with(this).load(offer.getImage()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                // Returning false lets Glide go on with its normal handling, so
                                // the image or error drawable is still set on bannerImage; the
                                // listener only hides the spinner.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        }).into(bannerImage);
                    }
                } else {
                    bannerImage.setVisibility(View.GONE);
                }

                // This visibility is provisional, because the redirect check further down sets it
                // again. For example, button text "Join" with isRedirect "0" is shown here and
                // then hidden there.
                if (offer.getButton() != null && offer.getButton().trim().length() > 0) {
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setText(offer.getButton());
                } else {
                    submitButton.setVisibility(View.GONE);
                }

                if (offer.getShortDescription() != null && offer.getShortDescription().trim().length() > 0) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(offer.getShortDescription());
                } else {
                    titleText.setVisibility(View.GONE);
                }

                if (offer.getDescription() != null && offer.getDescription().trim().length() > 0) {
                    webView.setVisibility(View.VISIBLE);
                    // JavaScript is switched on so scripts inside the offer's HTML can run;
                    // loadData renders the description string as a UTF-8 page.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadData(offer.getDescription(), "text/html; charset=utf-8", "UTF-8");
                } else {
                    webView.setVisibility(View.GONE);
                }

                // The button stays visible only when isRedirect is exactly "1" and a non-blank
                // redirect screen is given, so its final visibility is decided here.
                if (offer.getIsRedirect() != null && offer.getIsRedirect().equals("1")
                        && offer.getRedirectScreen() != null && offer.getRedirectScreen().trim().length() > 0) {
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            appUtils.navigateByCategoryFinish(OfferDetailsActivity.this, offer);
                        }
                    });
                } else {
                    submitButton.setVisibility(View.GONE);
                }
            }
        } else if (response.getStatus().equals(constants.STATUS_FAILURE)) {
            // On failure the scroll view stays hidden, so only the dialog explains what happened.
            progressBar.setVisibility(View.GONE);
            AppUtils.showMessageDialog(activity, constants.ERROR_TITLE, response.getMessage());
        } else if (response.getStatus().equals(constants.STATUS_AUTH_ERROR)) {
            AppUtils.bindAuthButton(activity, response);
            progressBar.setVisibility(View.GONE);
        }
    }
}
