/*
 * Shows the players for team building and lets a tap add or remove a player from selection maps
 * held as static fields on CreateTeamActivity. Each row is filled from a CategoryModel. Blank text
 * fields are hidden. The team image loads through Glide with a shirt drawable as its thumbnail or
 * fallback. The selection status string sets the row's look. A tap toggles the player in
 * team1Players or team2Players, then in allPlayers and wicketKeepers, and then starts a
 * PlayerSelectTask that receives the same player list, team name and match id.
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

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {

    private Activity activity;

    private ArrayList<CategoryModel> players;

    /**
     * Decides which team map a tapped player goes to. With teamName "A", a player of team "A" goes
     * to team1Players, and any other non-null team name goes to team2Players.
     */
    private String teamName;

    /**
     * Passed unchanged to each PlayerSelectTask started by a tap.
     */
    private String matchId;

    private double credits;

    /**
     * The list is held by reference, so getItemCount and binding follow later changes the caller
     * makes to it, and the caller must report them through the adapter's notify methods.
     */
    public PlayerListAdapter(FragmentActivity activity, ArrayList<CategoryModel> players, String teamName, String matchId, double credits) {
        this.activity = activity;
        this.players = players;
        this.teamName = teamName;
        this.matchId = matchId;
        this.credits = credits;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. attachToRoot is false because
        // RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_wicket_keeper_list, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, int position) {

        final CategoryModel model = players.get(position);

        // Each text field is set to GONE when its value is null or only whitespace. The else
        // branches are needed because a recycled holder would otherwise keep showing the previous
        // player's text.
        if (model.getPlayerName() != null && model.getPlayerName().trim().length() > 0) {
            holder.playerNameText.setText(model.getPlayerName());
            holder.playerNameText.setVisibility(View.VISIBLE);
        } else {
            holder.playerNameText.setVisibility(View.GONE);
        }

        if (model.getTeamName() != null && model.getTeamName().trim().length() > 0) {
            holder.teamNameText.setText(model.getTeamName());
            holder.teamNameText.setVisibility(View.VISIBLE);
        } else {
            holder.teamNameText.setVisibility(View.GONE);
        }

        if (model.getCredits() != null && model.getCredits().trim().length() > 0) {
            // Credits and points arrive as strings and pass through AppUtils.formatOneDecimal
            // before they are shown.
            holder.creditsText.setText(AppUtils.formatOneDecimal(model.getCredits()));
            holder.creditsText.setVisibility(View.VISIBLE);
        } else {
            holder.creditsText.setVisibility(View.GONE);
        }

        if (model.getPoints() != null && model.getPoints().trim().length() > 0) {
            holder.pointsText.setText(AppUtils.formatOneDecimal(model.getPoints()));
            holder.pointsText.setVisibility(View.VISIBLE);
        } else {
            holder.pointsText.setVisibility(View.GONE);
        }

        if (model.getTeamImage() != null && model.getTeamImage().trim().length() > 0) {
            // The loader shows while Glide fetches the team image, and both listener callbacks
            // hide it. Returning false lets Glide still place the result or error on the target.
            holder.loader.setVisibility(View.VISIBLE);
            // The ic_tshirt drawable is loaded as a thumbnail request, so it fills the shirt icon
            // until the remote image arrives.
            Glide.with(activity).load(model.getTeamImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> imageTarget, boolean b) {
                    holder.loader.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> imageTarget, DataSource dataSource, boolean b) {
                    holder.loader.setVisibility(View.GONE);
                    return false;
                }
            }).thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_tshirt))).into(holder.teamShirtIcon);
        } else {
            // Without an image URL the shirt drawable is loaded straight into the icon, which also
            // replaces an image left by a recycled holder.
            holder.loader.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_tshirt)).into(holder.teamShirtIcon);
        }

        // "1" selected, "2" selectable, "3" not selectable
        switch (model.getSelectionStatus()) {
            // Selected rows get a minus icon and pink backgrounds. Alpha is reset to 1 in cases
            // "1" and "2" because a recycled holder may still carry 0.4 from a case "3" row. A
            // status outside "1" to "3" changes none of these views.
            case "1":
                holder.itemView.setAlpha(1);
                holder.plusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_minus));
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_pink));
                holder.teamShirtLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.dark_pink));
                break;
            case "2":
                holder.itemView.setAlpha(1);
                holder.plusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_plus));
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.teamShirtLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.teamtshirtbg));
                break;
            // Rows that cannot be selected are dimmed to 40% opacity but keep the plus icon and
            // default colors.
            case "3":
                holder.itemView.setAlpha((float) 0.4);
                holder.plusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_plus));
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.teamShirtLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.teamtshirtbg));
                break;
        }

        // The listener captures the model from this bind, so a tap acts on the player shown when
        // the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "3" rows are never toggled. They show a snackbar and shake instead.
                if (!model.getSelectionStatus().equals("3")) {
                    // With a null team name both team maps are skipped, but the player is still
                    // toggled in allPlayers and wicketKeepers below.
                    if (model.getTeamName() != null) {
                        if (model.getTeamName().equals(teamName)) {
                            // The containsKey check on the player id makes each tap a toggle, so a
                            // second tap removes what the first added.
                            if (CreateTeamActivity.team1Players.containsKey(model.getPlayerId())) {
                                CreateTeamActivity.team1Players.remove(model.getPlayerId());
                            } else {
                                CreateTeamActivity.team1Players.put(model.getPlayerId(), model);
                            }
                        } else {
                            if (CreateTeamActivity.team2Players.containsKey(model.getPlayerId())) {
                                CreateTeamActivity.team2Players.remove(model.getPlayerId());
                            } else {
                                CreateTeamActivity.team2Players.put(model.getPlayerId(), model);
                            }
                        }
                    }
                    // allPlayers and wicketKeepers are toggled together by the same id, so for
                    // taps made here they change in step.
                    if (CreateTeamActivity.allPlayers.containsKey(model.getPlayerId())) {
                        CreateTeamActivity.allPlayers.remove(model.getPlayerId());
                        CreateTeamActivity.wicketKeepers.remove(model.getPlayerId());
                    } else {
                        CreateTeamActivity.allPlayers.put(model.getPlayerId(), model);
                        CreateTeamActivity.wicketKeepers.put(model.getPlayerId(), model);
                    }
                    // The task starts after the maps have changed and receives the player's
                    // credits string and the "WC" tag.
                    new PlayerSelectTask(activity, model.getCredits(), "WC", players, teamName, matchId).execute();
                } else {
                    // The model's own error message shows only while it is non-blank and
                    // allPlayers holds fewer than 11 entries. At 11 or more, or with a blank
                    // message, the fixed prompt to tap Next shows instead.
                    if (model.getErrorMessage() != null && model.getErrorMessage().trim().length() > 0 && CreateTeamActivity.allPlayers.size() < 11) {
                        AppUtils.showSnackbar(activity, model.getErrorMessage(), R.color.error);
                    } else {
                        AppUtils.showSnackbar(activity, "11 Players selected tap 'Next' to proceed.", R.color.error);
                    }
                    // The shake runs after either message.
                    AppUtils.shakeView(activity, holder.itemView);
                }
            }
        });

        // Giving the shirt area a listener, even an empty one, makes it clickable, so taps there
        // are consumed and do not reach the row listener that toggles the player.
        holder.teamShirtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mainLayout;

        private RelativeLayout teamShirtLayout;

        private ImageView plusIcon;

        private ImageView teamShirtIcon;

        public ProgressBar loader;

        private TextView playerNameText;

        private TextView teamNameText;

        private TextView pointsText;

        private TextView creditsText;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.lout_main);
            teamShirtLayout = itemView.findViewById(R.id.lout_team_tshirt);
            plusIcon = itemView.findViewById(R.id.iv_plus);
            teamShirtIcon = itemView.findViewById(R.id.iv_team_tishirt_icon);
            playerNameText = itemView.findViewById(R.id.tv_player_name);
            teamNameText = itemView.findViewById(R.id.tv_team_name);
            pointsText = itemView.findViewById(R.id.tv_points_count);
            creditsText = itemView.findViewById(R.id.tv_credits_count);
            loader = itemView.findViewById(R.id.loader);
        }
    }
}
