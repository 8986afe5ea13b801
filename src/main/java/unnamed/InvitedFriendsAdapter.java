/*
 * Lists invited friends with one row per CategoryModel. Each row has an avatar loaded through
 * Glide, a name, total and received amounts, and two layouts whose weights are set from those
 * amounts. Binding the last row also drives paging. While InvitedFriendsActivity's static
 * totalPages exceeds the item count, it shows a loader and asks the activity to load the next
 * page, or shows a no-internet alert when offline. Missing text values are written as empty
 * strings so recycled rows do not keep an earlier friend's text.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.InvitedFriendsActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class InvitedFriendsAdapter extends RecyclerView.Adapter  {
    ArrayList<CategoryModel> categories;
    Activity activity;
    /**
     * Overwritten on every bind and read only within that bind; the Glide listener captures the
     * holder, not this field.
     */
    private CategoryModel currentCategory;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((InvitedFriendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public InvitedFriendsAdapter(InvitedFriendsActivity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public InvitedFriendHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.row_invited_friends, parent, false);
        return new
                InvitedFriendHolder(rootView);
    }

    public void bindHolder(final InvitedFriendHolder holder, int position) {

        currentCategory = categories.get(position);
        // A non-blank image address is loaded with the default profile icon as its thumbnail; a
        // null or blank address loads the icon alone.
        if (currentCategory.getUserImage() != null && currentCategory.getUserImage().trim().length() > 0) {
            Glide.with(activity).load(currentCategory.getUserImage()).listener(new RequestListener<Drawable>() {
                // Both callbacks hide the row's image loader and return false, so Glide still goes
                // on with its own handling: setting the image on success, or its failure handling
                // otherwise.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.imageLoader.setVisibility(View.GONE);
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.imageLoader.setVisibility(View.GONE);
                    return false;
                }
            }).thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.icn_user_profile))).into(holder.avatar);

        } else {
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.icn_user_profile)).into(holder.avatar);
        }
        // Empty text is written for missing values so a recycled row never shows the previous
        // friend's amount or name.
        if (currentCategory.getTotalAmount() != null && currentCategory.getTotalAmount().trim().length() > 0) {
            holder.totalAmount.setText(currentCategory.getTotalAmount());
        } else {
            holder.totalAmount.setText("");
        }
        if (currentCategory.getRecievedAmount() != null && currentCategory.getRecievedAmount().trim().length() > 0) {
            holder.receivedAmount.setText(currentCategory.getRecievedAmount());
        } else {
            holder.receivedAmount.setText("");
        }
        if (currentCategory.getUserName() != null && currentCategory.getUserName().trim().length() > 0) {
            holder.name.setText(currentCategory.getUserName());
        } else {
            holder.name.setText("");
        }

        // The total amount, parsed as a float, becomes this layout's weight sum, so for "500" its
        // children's weights are measured against 500. Text that is not numeric makes parseFloat
        // throw NumberFormatException. A missing total restores the sum read from the layout when
        // it was inflated.
        if (currentCategory.getTotalAmount() != null && currentCategory.getTotalAmount().trim().length() > 0) {
            holder.totalAmountLayout.setWeightSum(Float.parseFloat(currentCategory.getTotalAmount()));
        } else {
            holder.totalAmountLayout.setWeightSum(holder.defaultWeightSum);
        }
        // The received amount becomes this layout's weight within its parent, for example 200
        // against a weight sum of 500. A missing amount gives weight 0, which gives the layout no
        // share of the spare space.
        if (currentCategory.getRecievedAmount() != null && currentCategory.getRecievedAmount().trim().length() > 0) {
            LinearLayout.LayoutParams paramsEdittext = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(currentCategory.getRecievedAmount()));
            holder.receivedAmountLayout.setLayoutParams(paramsEdittext);
        } else {
            LinearLayout.LayoutParams paramsEdittext = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            holder.receivedAmountLayout.setLayoutParams(paramsEdittext);
        }

        // On the last row, request the next page while more friends remain.
        if (position == getItemCount() - 1) {
            // Paging stops once totalPages is no greater than the number of rows; for example,
            // totalPages 3 with 10 rows hides the loader and requests nothing.
            if (InvitedFriendsActivity.totalPages <= getItemCount()) {
                holder.inviteLoader.setVisibility(View.GONE);
            } else {
                holder.inviteLoader.setVisibility(View.VISIBLE);
                if (AppUtils.isNetworkAvailable(activity)) {
                    // The next page is the activity's static currentPage plus one, so page 2
                    // requests page 3. The cast back to InvitedFriendsActivity matches the
                    // constructor's parameter type.
                    int currentPage = InvitedFriendsActivity.currentPage;
                    int nextPage = currentPage + 1;
                    ((InvitedFriendsActivity) activity).loadPage(nextPage);
                } else {
                    AppUtils.showAlertDialog(activity, AppConstants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
                }
            }
        } else {
            // Rows other than the last always hide the loader, so a recycled former last row does
            // not keep showing it.
            holder.inviteLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class InvitedFriendHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;
        TextView totalAmount;
        TextView receivedAmount;
        LinearLayout receivedAmountLayout;
        LinearLayout totalAmountLayout;
        ProgressBar inviteLoader;
        ProgressBar imageLoader;
        /**
         * The weight sum the total-amount layout had when inflated; it is restored when a friend
         * has no total amount.
         */
        float defaultWeightSum;


        public InvitedFriendHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id
                    .iv_friends);

            name = (TextView) itemView.findViewById(R.id.tv_namefriends);
            receivedAmount = (TextView) itemView.findViewById(R.id.tv_receivedamount);
            totalAmount = (TextView) itemView.findViewById(R.id.tx_totalamount);
            inviteLoader =(ProgressBar) itemView.findViewById(R.id.loaderinvite);
            imageLoader =(ProgressBar) itemView.findViewById(R.id.imgloader);
            totalAmountLayout=(LinearLayout)itemView.findViewById(R.id.ll_totalamount);
            // Captured before any bind changes the weight sum, so it keeps the layout's own value.
            defaultWeightSum = totalAmountLayout.getWeightSum();
            receivedAmountLayout=(LinearLayout)itemView.findViewById(R.id.ll_receivedamount);

        }
    }
}
