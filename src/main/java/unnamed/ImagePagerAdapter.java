/*
 * Pages a ViewPager through a list of images, one row_imageview page per CategoryModel.
 * instantiateItem inflates the page, applies the model's optional background color, starts a Glide
 * load into its ImageView that hides the page's progress bar when the request ends, adds the page
 * to the container and returns the page view itself as the key object. isViewFromObject and
 * destroyItem rely on that: because the key is the view, matching is a plain equals and removal
 * takes that same view out of the container.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<CategoryModel> models;
    private Activity activity;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity, ArrayList<CategoryModel> models, ViewPager viewPager) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.models = models;
        // Asks the pager to measure itself with no size limits as soon as the adapter is created.
        viewPager.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.row_imageview, container, false);

        ImageView imageview = view.findViewById(R.id.image);
        final ProgressBar progressBar = view.findViewById(R.id.probr);
        FrameLayout framelayout = view.findViewById(R.id.framelayout);

        if(models.get(position).getBackgroundColor() != null) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for text it cannot read; a null color keeps the layout's
            // own background.
            framelayout.setBackgroundColor(Color.parseColor(models.get(position).getBackgroundColor()));
        }

        // When the activity is null or finishing, no load is started, but the page is still added
        // and its progress bar stays visible.
        if(activity != null && !activity.isFinishing() )
        {
            // Returning false from both callbacks lets Glide still set the image or the error into
            // imageview; the callbacks only hide the progress bar.
            Glide.with(activity).load(models.get(position).getImageUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    progressBar.setVisibility(View.GONE);

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageview);

        }


        container.addView(view);
        return view;
    }

}
