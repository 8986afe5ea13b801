/*
 * Lists friends as rows with a name and an avatar image. Binding hides the name when it is blank
 * and loads the avatar with Glide, from the profile image URL when one exists and from the default
 * user drawable otherwise.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class FriendsAdapter extends RecyclerView.Adapter {

    Activity activity;
    ArrayList<CategoryModel> models;

    public FriendsAdapter(Activity activity, ArrayList<CategoryModel> models) {
        this.activity = activity;
        this.models = models;
    }

    public FriendHolder createRow(ViewGroup parent, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_friend, parent, false);
        FriendHolder holder = new FriendHolder(view);
        return holder;
    }

    public void bindRow(FriendHolder holder, int position) {
        CategoryModel model = models.get(position);

        // A missing or blank name hides the name view instead of showing empty text. A present
        // name makes it visible again, so a recycled holder does not keep the hidden state.
        if (model.getName() != null && model.getName().trim().length() > 0) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(model.getName());
        } else {
            holder.tvName.setVisibility(View.GONE);
        }

        // With a URL, the default user drawable is loaded as a thumbnail, so the row shows it
        // while the real image loads. Both listener methods return false, so Glide still puts the
        // loaded or failed result into the view.
        if (model.getProfileImage() != null && model.getProfileImage().trim().length() > 0) {
            Glide.with(activity)
                    .load(model.getProfileImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_user)))
                    .into(holder.ivAvatar);
        } else {
            // Without a URL the default drawable still goes through Glide instead of being set
            // directly, because into() on the same view replaces any request the recycled holder
            // still had running; a late avatar from the previous friend therefore cannot land in
            // this row.
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_user))
                    .into(holder.ivAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindRow((FriendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    /**
     * Inner holder that looks up the avatar and name views once per inflated row.
     */
    public class FriendHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvName;

        public FriendHolder(View itemView) {
            super(itemView);

            ivAvatar = itemView.findViewById(R.id.iv_player);
            tvName = itemView.findViewById(R.id.tvPlayername);
        }
    }
}
