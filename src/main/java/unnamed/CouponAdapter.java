/*
 * Shows a list of coupons in a RecyclerView, one coupons_data row per CategoryModel in the list.
 * RecyclerView calls onCreateViewHolder, which always builds a CouponViewHolder, and then
 * onBindViewHolder, which casts to that type and fills the row's title, description, amount, image
 * and validity text from the model at that position. Each optional field is hidden or blanked when
 * it is missing, because holders are recycled and would otherwise keep another coupon's values. On
 * the last row a loader is shown while the static total count on CashContestWithJoinActivity is
 * larger than the number of loaded coupons.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Held by reference; getItemCount reads its size on each call, so items the caller adds to
     * this same list appear once the adapter is notified.
     */
    ArrayList<CategoryModel> models;

    public CouponAdapter(Activity activity, ArrayList<CategoryModel> models)
    {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      return   createCouponViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCouponViewHolder is the only factory and viewType is
        // ignored.
        bindCoupon((CouponViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(activity).inflate(R.layout.coupons_data,parent,false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(itemView);
        return couponViewHolder;
    }

    public void bindCoupon(final CouponViewHolder holder, final int position){

        CategoryModel model = models.get(position);

        // Each optional text is both set and made visible, or hidden, on every bind, because a
        // recycled holder may still have the visibility left by an earlier coupon with no
        // description or title.
        if(model.getDescription() != null){
            holder.descriptionView.setText(model.getDescription());
            holder.descriptionView.setVisibility(View.VISIBLE);
        }else {
            holder.descriptionView.setVisibility(View.GONE);
        }
        if(model.getAmount() != null){
            holder.amountView.setText(model.getAmount());
        }else {
            // The amount view is left visible but emptied, so a recycled row does not show the
            // previous coupon's amount.
            holder.amountView.setText("");
        }

        if(model.getTitle() != null){
            holder.titleView.setText(model.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }else {
            holder.titleView.setVisibility(View.GONE);
        }
        if(model.getCouponImage() != null) {
            // Both listener callbacks return false, so Glide still puts the result or the error
            // into couponImage; they only hide the loader once the request ends either way. The
            // ic_user drawable is loaded as a thumbnail request and shows until the full image
            // arrives.
            Glide.with(activity).load(model.getCouponImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    holder.loader.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    holder.loader.setVisibility(View.GONE);
                    return false;
                }
            }).thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_user))).into(holder.couponImage);
        } else {
            // Cancels any load still running for a previous coupon on this recycled view and
            // empties it, so no stale image appears.
            Glide.with(activity).clear(holder.couponImage);
        }
            if(model.getExpiryDate() != null){
                Date date = null;
                try {
                    // The expiry text must match yyyy-MM-dd HH:mm:ss and is read in the device's
                    // default time zone; on a ParseException the trace is printed and date stays
                    // null, which hides the validity line below.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.getExpiryDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // hh together with a gives 12-hour time, so an expiry time of 18:30:00 is shown as
                // 06:30 PM; MMM uses the default locale's short month name.
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy | hh:mm a");
                if (date != null) {
                    holder.timeLimitView.setText("Validity until "+formatter.format(date));
                    holder.timeLimitView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeLimitView.setVisibility(View.GONE);
                }

            }else {
                holder.timeLimitView.setVisibility(View.GONE);
            }
        // The loader stays visible on the last row while more coupons remain
        if(position == getItemCount()-1){
            // Example: with totalCount 25 and 20 coupons loaded, position 19 shows the loader;
            // once 25 are loaded it is hidden. The image listener above also hides this same
            // loader when its request ends.
            if (CashContestWithJoinActivity.totalCount <= getItemCount()) {
                holder.loader.setVisibility(View.GONE);
            } else {
                holder.loader.setVisibility(View.VISIBLE);
            }
        }else
        {
            holder.loader.setVisibility(View.GONE);
        }

    }


    /**
     * Looks up the row's views once per inflated coupons_data layout so bindCoupon can reuse them
     * on every rebind.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder{

        ProgressBar loader;
        TextView titleView,descriptionView,timeLimitView,addView,amountView;
        ImageView couponImage;

        public CouponViewHolder(View itemView) {
            super(itemView);
            loader = itemView.findViewById(R.id.loader);
            titleView = itemView.findViewById(R.id.tv_couponstitle);
            descriptionView = itemView.findViewById(R.id.txtdescription);
            couponImage = itemView.findViewById(R.id.iv_coupon);
            timeLimitView = itemView.findViewById(R.id.txttimelimit);
            addView = itemView.findViewById(R.id.tv_add);
            amountView = itemView.findViewById(R.id.txtamount);

        }
    }
}
