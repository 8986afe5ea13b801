/*
 * Shows player rows with name, team, credits, points and a team shirt image, and turns taps into
 * changes of CreateTeamActivity's shared static selection maps. Binding styles each row from its
 * selection status. The click listener installed on each bind toggles the player's id in a team
 * map, in allPlayers and in bowlers, then starts a PlayerSelectTask with the row's credits and the
 * whole category list. A row whose status is "3" is never toggled and only shows a snackbar and a
 * shake. Which team map is used depends on comparing the row's team name with the constructor's
 * teamName.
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
 * The same row layout and toggle logic as PlayerSelectAdapter. Here selections are recorded under
 * bowlers and the task is tagged "BO".
 */
public class PlayerPickAdapter extends
		RecyclerView.Adapter<PlayerPickAdapter.PlayerPickViewHolder> {
	/**
	 * Kept by reference and handed whole to each PlayerSelectTask, so the task gets the same list
	 * this adapter displays.
	 */
	private ArrayList<CategoryModel> categories;
	private Activity activity;
	/**
	 * teamName picks team1Players over team2Players for a tapped row. Both values are also passed
	 * on to PlayerSelectTask.
	 */
	private String teamName, matchId;

	public class PlayerPickViewHolder extends
			RecyclerView.ViewHolder {

		RelativeLayout loutMain;
		RelativeLayout loutTeamTshirt;
		private ImageView ivPlus;
		private ImageView ivTshirtIcon;
		private TextView tvPlayerName;
		private TextView tvTeamName;
		private TextView tvPointsCount;
		private TextView tvCreditsCount;
		public ProgressBar loader;

		/**
		 * Looks each child view up once when a row is inflated, so binds only set content on the
		 * cached references.
		 */
		public PlayerPickViewHolder(View v) {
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

	public PlayerPickAdapter(FragmentActivity activity, ArrayList<CategoryModel> categories,
							 String teamName, String matchId, double creditLimit) {
		this.activity = activity;
		this.categories = categories;
		this.teamName = teamName;
		this.matchId = matchId;
	}

	@Override
	public PlayerPickViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		View v = LayoutInflater.from(activity).inflate(
				R.layout.row_wicket_keeper_list, parent, false);
		PlayerPickViewHolder holder = new PlayerPickViewHolder(v);



		return holder;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public void onBindViewHolder(final PlayerPickViewHolder holder, int position) {

		final CategoryModel model = categories.get(position);

		// Each optional field is made VISIBLE or GONE in both branches, so a recycled row never
		// keeps the visibility of the player it showed before.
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
			holder.tvCreditsCount
					.setText(AppUtils.formatOneDecimal(model.getCredits()));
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
			// Returning false from both callbacks lets Glide still put the result or error into
			// the target, so the callbacks only hide the loader. The thumbnail request shows the
			// ic_tshirt drawable until the remote image arrives.
			Glide.with(activity)
					.load(model.getTeamImage())
					.listener(new RequestListener<Drawable>() {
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
			// With no image URL there is nothing to wait for, so the loader is hidden before the
			// placeholder drawable is loaded directly.
			holder.loader.setVisibility(View.GONE);
			Glide.with(activity)
					.load(activity.getResources().getDrawable(R.drawable.ic_tshirt))
					.into(holder.ivTshirtIcon);
		}

		// "1" selected, "2" selectable, "3" not selectable
		switch (model.getSelectionStatus()) {
			// A status other than these three matches no case and leaves alpha, icon and colours
			// as the recycled view last had them.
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

		// The listener is replaced on every bind and captures this bind's final model and holder,
		// so a tap always acts on the player the row currently shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is read from the model at tap time, not taken from what was bound.
				if (!model.getSelectionStatus().equals("3")) {

					// Toggle the player in its team's map and in the selection maps
					if (model.getTeamName() != null) {
						// Rows matching teamName go to team1Players, and all other named teams
						// go to team2Players. A null team name skips both maps.
						if (model.getTeamName().equals(teamName)) {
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

					// allPlayers decides whether this is an add or a remove. bowlers
					// changes in the same step and is keyed by the same player id.
					if (CreateTeamActivity.allPlayers.containsKey(model.getPlayerId())) {
						CreateTeamActivity.allPlayers.remove(model.getPlayerId());
						CreateTeamActivity.bowlers.remove(model.getPlayerId());
					} else {
						CreateTeamActivity.allPlayers.put(model.getPlayerId(), model);
						CreateTeamActivity.bowlers.put(model.getPlayerId(), model);
					}

					// Started only after every map has been updated, so the task runs with a
					// selection that already includes this tap.
					new PlayerSelectTask(activity, model.getCredits(), "BO", categories,
							teamName, matchId).execute();

				} else {
					// Example: with 11 players in allPlayers, the fixed full-team message is shown
					// even when the row has its own disabled message. Below 11, a non-blank
					// disabled message is shown instead.
					if (model.getDisabledMessage() != null && model.getDisabledMessage().trim().length() > 0
							&& CreateTeamActivity.allPlayers.size() < 11) {
						AppUtils.showSnackbar(activity, model.getDisabledMessage(), R.color.error);
					} else {
						AppUtils.showSnackbar(activity, "11 Players selected tap 'Next' to proceed.", R.color.error);
					}
					// The row shakes in both cases, and no map is changed, so a disabled tap only
					// gives feedback.
					AppUtils.shakeView(activity, holder.itemView);
				}
			}
		});
	}

}
