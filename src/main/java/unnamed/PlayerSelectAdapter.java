/*
 * Lists players as tappable rows showing name, team, credits, points and a team shirt image, and
 * keeps CreateTeamActivity's static selection maps in step with taps. onCreateViewHolder inflates
 * a row and caches its views in a holder. onBindViewHolder fills those views, styles the row by
 * its selection status and installs a fresh click listener. On a tap, the listener first toggles
 * the player id in one team map, then in allPlayers together with batsmen, and only then starts
 * the task. A row with status "3" changes no map and only gives feedback.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

/**
 * Binds CategoryModel rows into row_wicket_keeper_list. A tap on a selectable row toggles the
 * player in CreateTeamActivity's static maps, records it under batsmen, and then starts a
 * PlayerSelectTask tagged "BT".
 */
public class PlayerSelectAdapter extends
        RecyclerView.Adapter<PlayerSelectAdapter.PlayerSelectViewHolder> {
    /**
     * Kept by reference from the constructor. Its size is the item count, and the whole list is
     * passed to each PlayerSelectTask.
     */
    ArrayList<CategoryModel> categories;
    Activity activity;
    /**
     * teamName decides which team map a tapped player goes into. A row whose team name equals it
     * goes to team1Players, and any other non-null team name goes to team2Players.
     */
    private String teamName, matchId;
    private double creditLimit = 0;
    public class PlayerSelectViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout loutMain;
        RelativeLayout loutTeamTshirt;
        private ImageView ivPlus;
        private ImageView ivTshirtIcon;
        private TextView tvPlayerName;
        private TextView tvTeamName;
        private TextView tvPointsCount;
        private TextView tvCreditsCount;
        private ProgressBar loader;

        /**
         * Child views are found once per inflated row, and later binds reuse these references.
         */
        public PlayerSelectViewHolder(View v) {
            super(v);
            loutMain = (RelativeLayout) v.findViewById(R.id.lout_main);
            loutTeamTshirt = (RelativeLayout) v.findViewById(R.id.lout_team_tshirt);
            ivPlus = (ImageView) v.findViewById(R.id.iv_plus);
            ivTshirtIcon = (ImageView) v.findViewById(R.id.iv_team_tishirt_icon);
            tvPlayerName = (TextView) v.findViewById(R.id.tv_player_name);
            tvTeamName = (TextView) v.findViewById(R.id.tv_team_name);
            tvPointsCount = (TextView) v.findViewById(R.id.tv_points_count);
            tvCreditsCount = (TextView) v.findViewById(R.id.tv_credits_count);
            loader = (ProgressBar) v.findViewById(R.id.loader);
        }
    }

    /**
     * Stores references only, and no view or map is touched until the RecyclerView asks for
     * holders.
     */
    public PlayerSelectAdapter(FragmentActivity activity, ArrayList<CategoryModel> categories, String teamName, String matchId, double creditLimit) {
        this.activity = activity;
        this.categories = categories;
        this.teamName = teamName;
        this.matchId = matchId;
        this.creditLimit = creditLimit;
    }

    @Override
    public PlayerSelectAdapter.PlayerSelectViewHolder onCreateViewHolder(ViewGroup
                                                                                 parent,
                                                                         int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(activity).inflate(R.layout
                .row_wicket_keeper_list, parent, false);
        PlayerSelectAdapter.PlayerSelectViewHolder holder =
                new PlayerSelectAdapter.PlayerSelectViewHolder(v);


        return holder;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final PlayerSelectAdapter.PlayerSelectViewHolder holder,
                                 int position) {

        final CategoryModel model = categories.get(position);

        // Each optional field is set VISIBLE with text, or GONE when blank. Both branches are
        // needed because a recycled row may still hold another player's state. Example: credits
        // "8.5" with blank points shows the credits column and hides the points column.
        if (model.getPlayerName() != null && model.getPlayerName().trim().length() > 0) {
            holder.tvPlayerName.setVisibility(View.VISIBLE);
            holder.tvPlayerName.setText(model.getPlayerName());
        } else {
            holder.tvPlayerName.setVisibility(View.GONE);
        }

        if (model.getTeamName() != null && model.getTeamName().trim().length() > 0) {
            holder.tvTeamName.setVisibility(View.VISIBLE);
            holder.tvTeamName.setText(model.getTeamName());
        } else {
            holder.tvTeamName.setVisibility(View.GONE);
        }

        if (model.getCredits() != null && model.getCredits().trim().length() > 0) {
            holder.tvCreditsCount.setVisibility(View.VISIBLE);
            holder.tvCreditsCount.setText(AppUtils.formatOneDecimal(model.getCredits()));
        } else {
            holder.tvCreditsCount.setVisibility(View.GONE);
        }

        if (model.getPoints() != null && model.getPoints().trim().length() > 0) {
            holder.tvPointsCount.setVisibility(View.VISIBLE);
            holder.tvPointsCount.setText(AppUtils.formatOneDecimal(model.getPoints()));
        } else {
            holder.tvPointsCount.setVisibility(View.GONE);
        }

        // Team shirt image with a placeholder thumbnail; the loader hides once loading ends
        if (model.getTeamImage() != null && model.getTeamImage().trim().length() > 0) {
            // Shown before the request starts so the spinner covers the remote load, and either
            // callback below hides it again.
            holder.loader.setVisibility(View.VISIBLE);
            // The thumbnail request loads the local ic_tshirt drawable so the row shows a shirt
            // while the remote image is fetched.
            Glide.with(activity)
                    .load(model.getTeamImage())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide still deliver the error or resource to the
                        // ImageView, so the listener only adds the loader change.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.loader.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.loader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_tshirt)))
                    .into(holder.ivTshirtIcon);
        } else {
            // With no URL, the loader is hidden at once and the placeholder is loaded into the
            // icon, replacing any image a recycled row still showed.
            holder.loader.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_tshirt))
                    .into(holder.ivTshirtIcon);
        }

        // "1" selected, "2" selectable, "3" not selectable
        switch (model.getSelectionStatus()) {
            // Example: status "3" dims the row to 0.4 alpha with the plus icon and white
            // backgrounds, and "1" shows the minus icon on pink backgrounds. Any other status
            // matches no case and leaves the styling the recycled view had.
            case "1":
                holder.itemView.setAlpha(1f);
                holder.ivPlus.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_minus));
                holder.loutMain.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_pink));
                holder.loutTeamTshirt.setBackgroundColor(ContextCompat.getColor(activity, R.color.dark_pink));
                break;
            case "2":
                holder.itemView.setAlpha(1f);
                holder.ivPlus.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_plus));
                holder.loutMain.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.loutTeamTshirt.setBackgroundColor(ContextCompat.getColor(activity, R.color.teamtshirtbg));
                break;
            case "3":
                holder.itemView.setAlpha(0.4f);
                holder.ivPlus.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_plus));
                holder.loutMain.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.loutTeamTshirt.setBackgroundColor(ContextCompat.getColor(activity, R.color.teamtshirtbg));
                break;
        }

        // A new listener replaces the old one on every bind and captures this bind's final model
        // and holder, so a tap on a recycled row acts on its current player.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is re-read from the model at tap time.
                if (!model.getSelectionStatus().equals("3")) {

                    // Toggle the player in its team's map and in the selection maps
                    if (model.getTeamName() != null) {
                        // A null team name skips both team maps, but the player is still toggled
                        // in allPlayers below.
                        if (model.getTeamName().equals(teamName)) {
                            // Each team map toggle is decided by that map's own contents, apart
                            // from allPlayers, and both use the player id as key.
                            if (CreateTeamActivity.team1Players.containsKey(model.getPlayerId()))
                                CreateTeamActivity.team1Players.remove(model.getPlayerId());
                            else CreateTeamActivity.team1Players.put(model.getPlayerId(), model);

                        } else {
                            if (CreateTeamActivity.team2Players.containsKey(model.getPlayerId()))
                                CreateTeamActivity.team2Players.remove(model.getPlayerId());
                            else CreateTeamActivity.team2Players.put(model.getPlayerId(), model);
                        }
                    }

                    // Whether the player is added or removed depends only on allPlayers.
                    // batsmen is updated in the same step, so it holds exactly the batsmen
                    // toggled through this list.
                    if (CreateTeamActivity.allPlayers.containsKey(model.getPlayerId())) {
                        CreateTeamActivity.allPlayers.remove(model.getPlayerId());
                        CreateTeamActivity.batsmen.remove(model.getPlayerId());
                    } else {
                        CreateTeamActivity.allPlayers.put(model.getPlayerId(), model);
                        CreateTeamActivity.batsmen.put(model.getPlayerId(), model);
                    }

                    // Runs after all three maps have changed, so it works with a selection that
                    // includes this tap. It is given the row's credits string, the "BT" tag, the
                    // full category list and the team and match values.
                    new PlayerSelectTask(activity, model.getCredits(), "BT", categories, teamName, matchId).execute();

                } else {
                    // Example: with 11 players in allPlayers, the fixed full-team message is shown
                    // even when the row carries a disabled message. With 10 players and a
                    // non-blank message, that message is shown.
                    if (model.getDisabledMessage() != null && model.getDisabledMessage().trim().length() > 0
                            && CreateTeamActivity.allPlayers.size() < 11) {
                        AppUtils.showSnackbar(activity, model.getDisabledMessage(), R.color.error);
                    } else {
                        AppUtils.showSnackbar(activity, "11 Players selected tap 'Next' to proceed.", R.color.error);
                    }
                    // The row is shaken in both cases and no map is changed, so a disabled tap
                    // only gives feedback.
                    AppUtils.shakeView(activity, holder.itemView);
                }
            }
        });
    }

}
