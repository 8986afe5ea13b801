/*
 * Displays one banner image taken from a CategoryModel that arrives as JSON, and routes a tap on
 * it either to an offer detail screen or to a category-based redirect. newInstance stores the JSON
 * string in the arguments and onCreate reads it back. onCreateView then parses it with Gson, loads
 * the image with Glide while a progress bar is shown, and attaches the click handler that calls
 * openCategory.
 */
package cricket.fantasy.sport11.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.OfferDetailsActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class OverlapFragment extends Fragment {

    private AppUtils utils = new AppUtils();
    private CategoryModel category;
    private AppConstants constants = new AppConstants();
    /**
     * Raw JSON of the banner's CategoryModel, read from the arguments in onCreate and parsed in
     * onCreateView.
     */
    String categoryJson;

    /**
     * The string is later parsed as a CategoryModel, so it must be JSON for that type; it is
     * stored under the ARG_RES_ID key.
     */
    public static OverlapFragment newInstance(String res) {
        OverlapFragment fragment = new OverlapFragment();
        Bundle args = new Bundle();
        args.putString("ARG_RES_ID", res);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryJson = getArguments().getString("ARG_RES_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.homeslider_item_view, container, false);
        ImageView bannerImage = (ImageView) rootView.findViewById(R.id.imgBanner);

        category = new CategoryModel();
        Gson gson = new Gson();
        category = gson.fromJson(categoryJson, CategoryModel.class);


        // Declared final so the Glide listener callbacks can hide it.
        final ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // Load the banner image with a warning thumbnail; hide the progress bar once it is ready or fails
        Glide.with(getActivity())
                .load(category.getImage())
                .thumbnail(Glide.with(getActivity()).load(R.drawable.ic_warning))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target instead of treating the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still set the loaded drawable on the image
                        // view.
                        return false;
                    }
                }).into(bannerImage);

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the category parsed in onCreateView, reached through the field.
                openCategory(getActivity(), category);
            }
        });

        return rootView;
    }


    /**
     * A null category does nothing. A detail flag of exactly "1" opens OfferDetailsActivity with
     * the offer master id. Otherwise a redirect flag of "1" hands off to
     * AppUtils.navigateByCategory, and any other values leave the tap without effect.
     */
    private void openCategory(Activity activity, CategoryModel category) {
        if (category != null) {
            if (category.getIsShowDetail() != null && category.getIsShowDetail().equals("1")) {
                Intent intent = new Intent(activity, OfferDetailsActivity.class);
                intent.putExtra("Offer_Master_Id", category.getOfferMasterId());
                activity.startActivity(intent);
            } else {
                // The constant is on the left, so a null redirect flag simply fails the check.
                if ("1".equals(category.getIsRedirect())) {
                    utils.navigateByCategory(activity, category);
                }
            }
        }
    }
}
