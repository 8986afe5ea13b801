/*
 * Shows a RecyclerView of avatar images and lets the user pick one, marking the chosen row with
 * its selectContainer overlay. selectedPosition starts at -1, meaning nothing has been picked yet,
 * and in that state the row whose image equals the profile picture stored through AppUtils is
 * marked. A tap stores that row's position and calls notifyDataSetChanged, so the rows rebind.
 * Binding the picked row also writes its image to MyProfileFragment.pendingAvatar and to the
 * stored profile picture.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.home.MyProfileFragment;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class ProfileImageAdapter extends RecyclerView.Adapter {

    Activity activity;
    ArrayList<CategoryModel> models;
    Button button;
    /**
     * -1 means no row has been tapped since this adapter was created; any other value is the
     * position last tapped.
     */
    int selectedPosition = -1;

    public ProfileImageAdapter(Activity activity, ArrayList<CategoryModel> models, Button b) {
        this.activity = activity;
        this.models = models;
        this.button = b;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createProfileImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProfileImage((ProfileImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public ProfileImageViewHolder createProfileImageViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_profile_image, parent, false);
        return new ProfileImageViewHolder(itemView);
    }

    public void bindProfileImage(final ProfileImageViewHolder holder, final int position) {

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound; notifyDataSetChanged rebinds
                // the rows so the overlay moves onto the tapped row and off all others.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Until the user picks an image, mark the one currently saved as selected
        if (selectedPosition == -1) {
            holder.selectContainer.setVisibility(View.GONE);
            // The stored picture must be non-null and non-blank, and the row's image non-null,
            // before the string comparison; for example, if the stored picture equals the image at
            // position 2, only row 2 shows the overlay.
            if ((AppUtils.getProfilePic(activity) != null) && (AppUtils.getProfilePic(activity).trim().length() > 0) && (models.get(position).getProfileImage() != null)) {
                if (AppUtils.getProfilePic(activity).equals(models.get(position).getProfileImage())) {
                    holder.selectContainer.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if (position == selectedPosition) {
                holder.selectContainer.setVisibility(View.VISIBLE);
                // Example: after a tap on position 4, rebinding row 4 shows its overlay and saves
                // that row's image both in pendingAvatar and through setProfilePic, so the stored
                // picture follows the pick each time this row is bound.
                MyProfileFragment.pendingAvatar = models.get(position).getProfileImage();
                AppUtils.setProfilePic(activity, models.get(position).getProfileImage());
            } else {
                holder.selectContainer.setVisibility(View.GONE);
            }
        }

        // The image is loaded on every bind whatever the selection; both callbacks return false so
        // Glide still sets the result, and they only hide the loader. ic_user shows as a thumbnail
        // until the avatar is ready.
        Glide.with(activity).load(models.get(position).getProfileImage()).listener(new RequestListener<Drawable>() {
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
        }).thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_user))).into(holder.image);

    }

    /**
     * Views are looked up once per inflated row_profile_image; selectContainer is the overlay that
     * the selection rules above show or hide.
     */
    public class ProfileImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image, selectedImage;
        ProgressBar loader;
        RelativeLayout selectContainer;

        public ProfileImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            selectedImage = itemView.findViewById(R.id.iv_selected);
            loader = itemView.findViewById(R.id.loader);
            selectContainer = itemView.findViewById(R.id.loutSelecte);
        }
    }

}
