/*
 * Each bind fills one row from a CategoryModel: text fields by presence, the team shirt through
 * Glide with a spinner, and the row's colours, icon and opacity by the player's status string. A
 * click on a row not in status "3" edits the static maps in CreateTeamActivity in a fixed order,
 * team map first, then allPlayers with allRounders, and only then creates the PlayerSelectTask. A
 * status "3" row changes no state and answers with a snackbar and a shake. Because the listener
 * captures the bound model, each tap acts on the player shown when the row was last bound.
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
 * The all-rounder rows of the create-team screen, in the row layout the other role lists use. A
 * tap on a selectable row toggles the player in CreateTeamActivity's maps, records it under
 * allRounders, and then starts a PlayerSelectTask tagged "AR".
 */
public class AllRoundAdapter extends RecyclerView.Adapter<AllRoundAdapter.AllRoundViewHolder> {
    /**
     * The list shown, also passed whole to PlayerSelectTask on each selection.
     */
    private ArrayList<CategoryModel> players;
    /**
     * Used for inflation, Glide requests, resources, and as the context given to PlayerSelectTask
     * and the snackbars.
     */
    private Activity activity;
    /**
     * A row whose team name equals teamName goes to team1Players; any other non-null team name
     * goes to team2Players.
     */
    private String teamName, matchId;

    public class AllRoundViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout loutMain;
        RelativeLayout loutTeamTshirt;
        private ImageView ivPlus;
        private ImageView ivTshirtIcon;
        private TextView tvPlayerName;
        private TextView tvTeamName;
        private TextView tvPointsCount;
        private TextView tvCreditsCount;
        public ProgressBar loader;

        public AllRoundViewHolder(View v) {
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

    public AllRoundAdapter(FragmentActivity activity, ArrayList<CategoryModel> players,
                           String teamName, String matchId, double creditLimit) {
        this.activity = activity;
        this.players = players;
        this.teamName = teamName;
        this.matchId = matchId;
    }

    @Override
    public AllRoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the wicket-keeper row layout; the holder looks up the same view ids.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_wicket_keeper_list, parent, false);
        return new AllRoundViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Reads players live, so the count follows changes the caller makes to the shared list.
        return players.size();
    }

    @Override
    public void onBindViewHolder(final AllRoundViewHolder holder, int position) {
        final CategoryModel model = players.get(position);

        // Each optional text is hidden when null or blank and shown otherwise; both branches set
        // visibility because recycled rows keep the state of their last binding.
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

        if (model.getCreditPoint() != null && model.getCreditPoint().trim().length() > 0) {
            holder.tvCreditsCount.setVisibility(View.VISIBLE);
            // Credits and points are shown through formatOneDecimal rather than raw.
            holder.tvCreditsCount.setText(AppUtils.formatOneDecimal(model.getCreditPoint()));
        } else {
            holder.tvCreditsCount.setVisibility(View.GONE);
        }

        if (model.getPoints() != null && model.getPoints().trim().length() > 0) {
            holder.tvPointsCount.setVisibility(View.VISIBLE);
            holder.tvPointsCount.setText(AppUtils.formatOneDecimal(model.getPoints()));
        } else {
            holder.tvPointsCount.setVisibility(View.GONE);
        }

        // Team shirt image with the local shirt as thumbnail; the loader hides once loading ends
        if (model.getTeamImage() != null && model.getTeamImage().trim().length() > 0) {
            // Both callbacks hide the spinner and return false, so Glide still puts the image or
            // its error drawable into the view.
            Glide.with(activity).load(model.getTeamImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                    holder.loader.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.loader.setVisibility(View.GONE);
                    return false;
                }
            }).thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_tshirt))).into(holder.ivTshirtIcon);
        } else {
            // Without an image URL the spinner is hidden at once and the local shirt is loaded
            // through Glide, which also replaces any request still pending for this recycled view.
            holder.loader.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_tshirt)).into(holder.ivTshirtIcon);
        }

        // "1" selected, "2" selectable, "3" not selectable
        switch (model.getPlayerStatus()) {
            case "1":
                // Alpha is reset to 1 because a recycled row may come from a status "3" binding at
                // 0.4.
                holder.itemView.setAlpha(1f);
                // Selected rows show a minus and pink backgrounds; the plus icon and white
                // backgrounds mark the other two statuses.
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
                // Dimmed rows stay clickable; the click handler rejects them.
                holder.itemView.setAlpha(0.4f);
                holder.ivPlus.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_plus));
                holder.loutMain.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.loutTeamTshirt.setBackgroundColor(ContextCompat.getColor(activity, R.color.teamtshirtbg));
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the model at click time, so a status changed in the
                // model after binding is honoured before the row is rebound.
                if (!model.getPlayerStatus().equals("3")) {
                    // A player with a null team name goes into neither team map but is still added
                    // to or removed from allPlayers and allRounders.
                    if (model.getTeamName() != null) {
                        if (model.getTeamName().equals(teamName)) {
                            // Toggle by player id: present means remove, absent means add, so a
                            // second tap undoes the first.
                            if (CreateTeamActivity.team1Players.containsKey(model.getPlayerId()))
                                CreateTeamActivity.team1Players.remove(model.getPlayerId());
                            else
                                CreateTeamActivity.team1Players.put(model.getPlayerId(), model);
                        } else {
                            if (CreateTeamActivity.team2Players.containsKey(model.getPlayerId()))
                                CreateTeamActivity.team2Players.remove(model.getPlayerId());
                            else
                                CreateTeamActivity.team2Players.put(model.getPlayerId(), model);
                        }
                    }

                    // allPlayers decides whether this is an add or a remove; allRounders changes
                    // in the same step.
                    if (CreateTeamActivity.allPlayers.containsKey(model.getPlayerId())) {
                        CreateTeamActivity.allPlayers.remove(model.getPlayerId());
                        CreateTeamActivity.allRounders.remove(model.getPlayerId());
                    } else {
                        CreateTeamActivity.allPlayers.put(model.getPlayerId(), model);
                        CreateTeamActivity.allRounders.put(model.getPlayerId(), model);
                    }

                    // Created only after all maps reflect the tap, passing the row's credit
                    // points, the full list, teamName and matchId; the same call is made for adds
                    // and removes.
                    new PlayerSelectTask(activity, model.getCreditPoint(), "AR", players, teamName, matchId).execute();
                } else {
                    // The row's own error message is shown only while fewer than 11 players are
                    // picked; otherwise, or when the message is blank, the fixed 11-players text
                    // appears. E.g. with 11 picked, a row's message is ignored.
                    if (model.getErrorMessage() != null && model.getErrorMessage().trim().length() > 0
                            && CreateTeamActivity.allPlayers.size() < 11) {
                        AppUtils.showSnackbar(activity, model.getErrorMessage(), R.color.error);
                    } else {
                        AppUtils.showSnackbar(activity, "11 Players selected tap 'Next' to proceed.", R.color.error);
                    }
                    // Shakes the rejected row in every case.
                    AppUtils.shakeView(activity, holder.itemView);
                }
            }
        });
    }
}
