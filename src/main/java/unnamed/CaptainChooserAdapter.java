/*
 * Drives a list where the user marks one player as captain and another as vice-captain. bindItem
 * fills each row (title, name, team, shirt image through Glide) and paints the two buttons and the
 * points icon from captainPosition and vicePosition. Those positions are seeded during binding
 * from ids held on ChooseCaptainActivity. The click handlers then move them, write the chosen
 * player ids back to the activity's captainSelection and viceCaptainSelection, and redraw every
 * row. The activity passed in must be a ChooseCaptainActivity, since every bind and click casts
 * it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import cricket.fantasy.sport11.activity.ChooseCaptainActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class CaptainChooserAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Row indexes of the chosen captain and vice-captain, with -1 meaning none. A row can hold at
     * most one of them, because each click handler clears the other role when the same row is
     * picked.
     */
    private int captainPosition = -1;
    private int vicePosition = -1;
    /**
     * Refreshed from the activity on every bind. captainId receives the activity's viceCaptainId
     * and is matched to vicePosition, while viceCaptainId receives the activity's captainId and is
     * matched to captainPosition.
     */
    private String captainId;
    private String viceCaptainId;
    private ArrayList<CategoryModel> categories;


    public CaptainChooserAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }


    ////////////////CREATE HOLDER//////////////////////
    public CaptainChooserAdapter.CaptainViewHolder createHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.row_choose_captain_vicecaptain, parent, false);
        CaptainChooserAdapter.CaptainViewHolder viewHolder = new CaptainChooserAdapter.CaptainViewHolder(view);
        return viewHolder;
    }



    ////////////////BIND ITEM//////////////////////////
    public void bindItem(final CaptainViewHolder holder, final int position) {
        final CategoryModel category = categories.get(position);


        // A blank or null title hides the whole title block, so a recycled row never shows the
        // title of the player it held before.
        if (category.getPlayerTitle()!=null &&category.getPlayerTitle().trim().length()>0){
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(category.getPlayerTitle());
        }
        else{holder.titleLayout.setVisibility(View.GONE);}

        //managing captain and vice captain positions
        captainId=((ChooseCaptainActivity) activity).viceCaptainId;
        // A preloaded id turns into a position only when its own row is bound. For example, if the
        // activity's viceCaptainId equals the player at row 4, binding row 4 sets vicePosition to
        // 4 and copies the id into viceCaptainSelection.
        if(captainId!=null&&captainId.trim().length()>0&&category.getPlayerId().equals(captainId)){
            vicePosition=position;
            ((ChooseCaptainActivity) activity).viceCaptainSelection=category.getPlayerId();
        }
        viceCaptainId=((ChooseCaptainActivity) activity).captainId;
        // Same seeding for the other role: a row whose player id equals the activity's captainId
        // becomes captainPosition, and its id is copied into captainSelection.
        if(viceCaptainId!=null&&viceCaptainId.trim().length()>0&&category.getPlayerId().equals(viceCaptainId))
        {
            captainPosition=position;
            ((ChooseCaptainActivity) activity).captainSelection=category.getPlayerId();
            }
        if (captainPosition == position) {
            // If the preloaded ids put one player in both roles, the captain role is kept on this
            // row and the vice role is dropped.
            if(captainId!=null&&captainId.trim().length()>0&&category.getPlayerId().equals(captainId)) {
                vicePosition = -1;
            }

            // Captain styling: the 2x icon, an orange captain button and a grey vice button.
            holder.pointIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_2x));
            holder.viceCaptainButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.round_button_darkgrey));
            holder.captainButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.round_button_orange));
            holder.pointIcon.setVisibility(View.VISIBLE);
        } else {
            holder.captainButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.round_button_darkgrey));
            // The icon is hidden only when this row is not the vice-captain, because the vice
            // branch below shows it again for that row.
            if (position!=vicePosition){
                holder.pointIcon.setVisibility(View.GONE);}
        }

        if (vicePosition == position) {
            // While a preloaded captain id is still on the activity, binding the row can pull
            // captainPosition back here. This check drops it again when that row is now the
            // vice-captain.
            if(viceCaptainId!=null&&viceCaptainId.trim().length()>0&&category.getPlayerId().equals(viceCaptainId)){
                captainPosition = -1;
            }
            // Vice-captain styling: the 1x icon, a blue vice button and a grey captain button.
            holder.pointIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_1x));
            holder.captainButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.round_button_darkgrey));
            holder.viceCaptainButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.round_button_blue));
            holder.pointIcon.setVisibility(View.VISIBLE);
        } else {
            holder.viceCaptainButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.round_button_darkgrey));
            if (position!=captainPosition) {
                holder.pointIcon.setVisibility(View.GONE);
            }
        }


        ///////////CAPTAIN BUTTON SELECT//////////////////////////
        holder.captainButton.setOnClickListener(new View.OnClickListener() {
            // Clearing the activity's captainId stops the old preloaded id from pulling
            // captainPosition back to its former row on the rebind that follows.
            @Override
            public void onClick(View view) {
                ((ChooseCaptainActivity) activity).captainId="";
                // The same player cannot hold both roles, so picking captain on the current vice
                // row clears vicePosition and the activity's vice fields. viceCaptainSelection is
                // set to a single space, not to an empty string.
                if (position == vicePosition){
                    vicePosition = -1;
                    ((ChooseCaptainActivity) activity).viceCaptainId="";
                    ((ChooseCaptainActivity) activity).viceCaptainSelection=" ";
                }
                captainPosition = position;
                ((ChooseCaptainActivity) activity).captainSelection=category.getPlayerId();
                // Every row is rebound, since the previously chosen row also has to reset its
                // button and icon.
                notifyDataSetChanged();
            }
        });

        //////////VICE CAPTAIN BUTTON SELECT ///////////////////////////
        holder.viceCaptainButton.setOnClickListener(new View.OnClickListener() {
            // Mirror of the captain click: it clears the preloaded vice id, takes the captain role
            // away if this row held it, then records this player as vice-captain and rebinds every
            // row.
            @Override
            public void onClick(View view) {
                ((ChooseCaptainActivity) activity).viceCaptainId="";
                if (position == captainPosition){
                    captainPosition = -1;
                    ((ChooseCaptainActivity) activity).captainSelection = " ";
                }
                vicePosition = position;
                ((ChooseCaptainActivity) activity).viceCaptainSelection=category.getPlayerId();
                notifyDataSetChanged();
            }
        });


        /////////PLAYER NAME FILL ///////////////////

        if (category.getPlayerName()!=null&&category.getPlayerName().trim().length()>0){
            // Name and team text are written only when they are non-blank.
            holder.playerNameText.setText(category.getPlayerName());
        }

        if (category.getTeamName()!=null&&category.getTeamName().trim().length()>0){
            holder.teamNameText.setText(category.getTeamName());
        }

        //////////////TSHIRT ICON //////////////////
        if (category.getTeamImage()!=null&&category.getTeamImage().trim().length()>0){
            // The remote team image loads with the local shirt drawable as a thumbnail. The
            // listener hides the progress bar on success and on failure alike.
            Glide.with(activity)
                    .load(category.getTeamImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.loader.setVisibility(View.GONE);
                            // Returning false leaves Glide to apply the result or the error to the
                            // target as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.loader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_tshirt)))
                    .into(holder.shirtIcon);
        } else{ 	holder.loader.setVisibility(View.GONE);
            // Without an image URL, the progress bar is hidden straight away and only the local
            // shirt drawable is shown.
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_tshirt))
                    .into(holder.shirtIcon);
            }

    }




    ////////ITEM COUNT///////////////////////////
    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, which the adapter holds by
        // reference. Changes the caller makes to it appear after a notify call.
        return categories.size();
    }


    ////////////////HOLDER///////////////////////////
    public class CaptainViewHolder extends RecyclerView.ViewHolder {

        private ImageView shirtIcon;
        private TextView playerNameText;
        private TextView teamNameText;
        private TextView captainButton;
        private TextView viceCaptainButton;
        private ImageView pointIcon;
        private ProgressBar loader;
        private LinearLayout titleLayout;
        private TextView titleText;


        /**
         * Each view is looked up once when the holder is created, and bindItem then only writes to
         * these references.
         */
        public CaptainViewHolder(View itemView) {
            super(itemView);
            shirtIcon = itemView.findViewById(R.id.iv_team_tishirt_icon);
            playerNameText = itemView.findViewById(R.id.tv_playername);
            teamNameText = itemView.findViewById(R.id.tv_team_name);
            captainButton = itemView.findViewById(R.id.tv_captain);
            viceCaptainButton = itemView.findViewById(R.id.tv_vicecaptain);
            pointIcon = itemView.findViewById(R.id.ic_point);
            titleText = itemView.findViewById(R.id.tv_title);
            loader=itemView.findViewById(R.id.loader);
            titleLayout = itemView.findViewById(R.id.louttitle);



        }
    }
    //////////////CREATE HOLDER///////////////
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder comes from createHolder, so there is a single view type and viewType is
        // unused.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CaptainViewHolder.
        bindItem((CaptainViewHolder) holder, position);
    }
}
