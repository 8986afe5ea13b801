/*
 * Binds a list of CategoryModel match entries to rows of row_matches_live_results_list_layout in a
 * RecyclerView, and opens CompletedMatchContestList for the tapped row. onCreateViewHolder
 * inflates a row, whose view lookups LiveResultViewHolder caches once, and onBindViewHolder fills
 * those views from the model at the given position. Team logos load through Glide with a default
 * drawable as thumbnail, and a blank logo URL falls back to the rounded letter view. The adapter
 * keeps the caller's list by reference, so binding and getItemCount follow its current contents.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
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
import cricket.fantasy.sport11.activity.CompletedMatchContestList;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.util.RoundedLetterView;

import java.util.ArrayList;

public class MatchResultsAdapter extends RecyclerView.Adapter<MatchResultsAdapter.LiveResultViewHolder> {

    /**
     * Backing list for the rows, stored as passed in; each adapter position indexes it directly.
     */
    private ArrayList<CategoryModel> categories;
    private Activity activity;
    /**
     * Read only by the row click listener, which passes its fromResults value as the "From" extra.
     */
    private AppConstants constants = new AppConstants();

    /**
     * Holds one row's views, looked up once at creation so that each rebind of a recycled row
     * skips findViewById.
     */
    public class LiveResultViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText, seriesNameText, team1NameText, team2NameText, matchTitleText, joinContestText, joinContestDateText;
        private RoundedLetterView team1Letter, team2Letter;
        private ProgressBar team1Progress, team2Progress;
        ImageView team1Logo, team2Logo;
        LinearLayout mainLayout;

        public LiveResultViewHolder(View view) {
            super(view);
            this.statusText = (TextView) view.findViewById(R.id.textstatus);
            this.seriesNameText = (TextView) view.findViewById(R.id.textseriesname);
            this.team1NameText = (TextView) view.findViewById(R.id.textteam1name);
            this.team2NameText = (TextView) view.findViewById(R.id.textteam2name);
            this.matchTitleText = (TextView) view.findViewById(R.id.textmatchtitle);
            this.joinContestText = (TextView) view.findViewById(R.id.tv_joincontest);
            this.team1Letter = (RoundedLetterView) view.findViewById(R.id.roundteamname1);
            this.team2Letter = (RoundedLetterView) view.findViewById(R.id.roundteamname2);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.loutmain);
            this.team1Progress = (ProgressBar) view.findViewById(R.id.proteam1logo);
            this.team2Progress = (ProgressBar) view.findViewById(R.id.proteam2logo);
            this.team1Logo = (ImageView) view.findViewById(R.id.imgteam1logo);
            this.team2Logo = (ImageView) view.findViewById(R.id.imgteam2logo);
            this.joinContestDateText = (TextView) view.findViewById(R.id.tv_joincontestdate);
        }
    }

    /**
     * The activity is the inflater context, the Glide request owner, the source of drawables and
     * colours, and the starter of the detail screen.
     */
    public MatchResultsAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public LiveResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row root's layout params take effect.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_matches_live_results_list_layout, parent, false);
        return new LiveResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LiveResultViewHolder holder, int position) {
        // Declared final so the click listener created below can capture this row's model.
        final CategoryModel model = categories.get(position);

        // load logos only while the activity is not finishing
        if (!activity.isFinishing()) {
            // team 1 logo image load start
            if (model.getTeam1Logo() != null && model.getTeam1Logo().trim().length() > 0) {
                // A non-blank logo URL swaps the letter view for the ImageView; the progress bar
                // stays as laid out until the listener hides it on either outcome.
                holder.team1Letter.setVisibility(View.GONE);
                holder.team1Logo.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(model.getTeam1Logo())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> imageTarget, boolean b) {
                                holder.team1Progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> imageTarget, DataSource dataSource, boolean b) {
                                // The loaded image replaces the default thumbnail in team1Logo
                                // once this returns false.
                                holder.team1Progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .into(holder.team1Logo);
            } else {
                // With no logo to load, no listener will run, so the progress bar is hidden here
                // and the letter view is shown instead.
                holder.team1Letter.setVisibility(View.VISIBLE);
                holder.team1Progress.setVisibility(View.GONE);
                holder.team1Logo.setVisibility(View.GONE);
            }
            // team 2 logo image load start
            if (model.getTeam2Logo() != null && model.getTeam2Logo().trim().length() > 0) {
                // Same swap as for team 1, using team 2's letter, logo and progress views.
                holder.team2Letter.setVisibility(View.GONE);
                holder.team2Logo.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(model.getTeam2Logo())
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> imageTarget, boolean b) {
                                holder.team2Progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> imageTarget, DataSource dataSource, boolean b) {
                                holder.team2Progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .into(holder.team2Logo);
            } else {
                // Same fallback as for team 1 when team 2 has no logo URL.
                holder.team2Letter.setVisibility(View.VISIBLE);
                holder.team2Progress.setVisibility(View.GONE);
                holder.team2Logo.setVisibility(View.GONE);
            }
        }
        // series name text show
        if (model.getSeriesId() != null && model.getSeriesId().trim().length() > 0) {
            // The series ID string is shown as is in the series name field; a blank value hides
            // the view entirely.
            holder.seriesNameText.setVisibility(View.VISIBLE);
            holder.seriesNameText.setText(model.getSeriesId());
        } else {
            holder.seriesNameText.setVisibility(View.GONE);
        }
        // team 1 name text show & letter colour change
        if (model.getTeam1() != null && model.getTeam1().trim().length() > 0) {
            holder.team1NameText.setText(model.getTeam1());
            // The letter view receives the full team name as its title text.
            holder.team1Letter.setTitleText(model.getTeam1());
            // Only even positions (0, 2, 4, …) set the orange background; odd positions leave the
            // letter view's current colour unchanged.
            if (position % 2 == 0) {
                holder.team1Letter.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            }
        } else {
            // Clearing the text keeps a recycled row from showing the previous row's team name.
            holder.team1NameText.setText("");
        }
        // team 2 name text show & letter colour change
        if (model.getTeam2() != null && model.getTeam2().trim().length() > 0) {
            holder.team2NameText.setText(model.getTeam2());
            holder.team2Letter.setTitleText(model.getTeam2());
            if (position % 2 == 0) {
                holder.team2Letter.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            }
        } else {
            holder.team2NameText.setText("");
        }
        // match title text show
        if (model.getShortName() != null && model.getShortName().trim().length() > 0) {
            holder.matchTitleText.setText(model.getShortName());
        } else {
            holder.matchTitleText.setText("");
        }
        // match date text show
        if (model.getMatchDate() != null && model.getMatchDate().trim().length() > 0) {
            holder.joinContestDateText.setText(model.getMatchDate());
        } else {
            holder.joinContestDateText.setText("");
        }
        // contest joined count text show
        if (model.getTotalJoinedContest() != null && model.getTotalJoinedContest().trim().length() > 0) {
            // The count string is appended unchanged, so "3" is shown as "3 Contest Joined".
            holder.joinContestText.setText(model.getTotalJoinedContest() + " Contest Joined");
        } else {
            holder.joinContestText.setText("");
        }
        // status text show & text colour change
        if (model.getMatchStatus() != null && model.getMatchStatus().trim().length() > 0) {
            // Status "2" shows "in progress" in red. Any other non-blank value shows "complete" in
            // green. A blank status clears the text.
            if (model.getMatchStatus().equals("2")) {
                // The check uses exact equals, so a value such as " 2" passes the blank check but
                // is shown as complete.
                holder.statusText.setText("in progress");
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.Dark_Red));
            } else {
                holder.statusText.setText("complete");
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.lawngreen));
            }
        } else {
            holder.statusText.setText("");
        }
        // A new listener is set on every bind so it captures the model for the position now shown.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, CompletedMatchContestList.class);
                i.putExtra("MatchId", model.getMatchId());
                // MatchTime is always sent empty from this screen.
                i.putExtra("MatchTime", "");
                i.putExtra("From", constants.fromResults);
                // Team names are joined for the title, so "IND" and "AUS" give "IND vs AUS".
                i.putExtra("Teamname", model.getTeam1() + " vs " + model.getTeam2());
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so changes to it appear after the adapter is
        // notified.
        return categories.size();
    }

}
