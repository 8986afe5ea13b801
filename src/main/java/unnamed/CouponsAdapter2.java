/*
 * Supplies a RecyclerView with one coupon row per string in the list passed in, each row inflated
 * from the coupon info layout. onCreateViewHolder and onBindViewHolder hand off to createHolder
 * and bindHolder, and the row count follows the list's current size.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.MyCouponsActivity;

import java.util.ArrayList;

public class CouponsAdapter2 extends RecyclerView.Adapter {
    /**
     * The caller's list is stored by reference, so changes made to it appear once the adapter is
     * notified.
     */
    ArrayList<String> coupons;
    MyCouponsActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder is the only place rows are built.
        bindHolder((CouponHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CouponsAdapter2(MyCouponsActivity activity, ArrayList<String> categories) {
        this.activity = activity;
        this.coupons = categories;
    }

    public CouponHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so layout_ attributes on the
        // row's root are turned into LayoutParams.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.row_coupon_info, parent, false);
        return new
                CouponHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void bindHolder(CouponHolder holder, final int position) {
    }

    public class CouponHolder extends RecyclerView.ViewHolder {
        public CouponHolder(View itemView) {
            super(itemView);
        }
    }
}
