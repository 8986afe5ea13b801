package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

/**
 * Friend rows show a name and an avatar.
 */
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

        // A missing or blank name hides the name view instead of showing empty text. Nothing here
        // makes it visible again, so the hidden state stays with the holder.
        if (model.getName() != null && model.getName().trim().length() > 0) {
            holder.tvName.setText(model.getName());
        } else {
            holder.tvName.setVisibility(View.GONE);
        }

        // Both branches load into ivAvatar, so a recycled row never keeps the previous friend's
        // picture. Rows with no URL get the local ic_user drawable directly.
        if (model.getProfileImage() != null && model.getProfileImage().trim().length() > 0) {
            oj.a(activity)
                    .a(model.getProfileImage())
                    .a(new wi<Drawable>() {
                        @Override
                        public boolean a(GlideException e, Object model, wu<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, wu<Drawable> target, oz dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .a(oj.a(activity).a(activity.getResources().getDrawable(R.drawable.ic_user)))
                    .a(holder.ivAvatar);
        } else {
            oj.a(activity)
                    .a(activity.getResources().getDrawable(R.drawable.ic_user))
                    .a(holder.ivAvatar);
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
     * Inner (non-static) holder; the view ids come from row_friend.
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
