/*
 * Binds a list of CategoryModel match records to RecyclerView rows for live or finished matches.
 * createRow inflates one row layout and caches its child views in a LiveResultViewHolder, and
 * bindRow copies one record's logos, team names, series, title, joined-contest count, date and
 * status into those views. Logos load through Glide with a default drawable as the thumbnail, and
 * a letter badge takes the logo's place when the URL is blank. Tapping a row opens
 * CompletedMatchContestList with the match id, the team names and the live-results origin value.
 * The list is read by reference, so changes to it need a RecyclerView notify call to appear.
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

/**
 * There is a single view type, and each holder is cast to LiveResultViewHolder on bind. The cast
 * works because createRow is the only place this adapter makes holders.
 */
public class LiveResultsAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's own list, stored without a copy. getItemCount and bindRow read it by
     * position on every call.
     */
    private ArrayList<CategoryModel> categories;
    /**
     * Used as the inflater context, the Glide request owner, the source of drawables and colours,
     * and the starting context for the row's Intent.
     */
    private Activity activity;
    /**
     * Supplies the origin value put into the Intent's From extra.
     */
    private AppConstants constants = new AppConstants();

    public LiveResultsAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createRow, which builds every row from the same layout.
        return createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((LiveResultViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size on each call, so an empty list shows no rows.
        return categories.size();
    }


    public LiveResultViewHolder createRow(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so layout_ attributes on the
        // row's root are turned into LayoutParams.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_matches_live_results_list_layout, parent, false);
        LiveResultViewHolder mh = new LiveResultViewHolder(v);
        return mh;
    }

    /**
     * Fills one row, which may be recycled, from the record at position. Every text field gets
     * either the value or an empty string, so text from the row's earlier record does not carry
     * over. The series line is hidden instead of blanked. A value counts as blank when it is null
     * or only whitespace.
     */
    public void bindRow(final LiveResultViewHolder holder, int position) {
        // Declared final so the click listener below can capture it.
        final CategoryModel CategoryModel = categories.get(position);

        // Logo loading is skipped while the activity is finishing, because each Glide.with request
        // is tied to the activity's lifecycle. The text fields below are still bound.
        if (!activity.isFinishing()) {
            // A non-blank URL shows the image view and hides the letter badge. A blank one shows
            // the badge and hides both the image and its spinner.
            if (CategoryModel.getTeam1Logo() != null && CategoryModel.getTeam1Logo().trim().length() > 0) {
                holder.team1Logo.setVisibility(View.VISIBLE);
                holder.roundTeam1Name.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(CategoryModel.getTeam1Logo())
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks only hide the spinner and return false, so Glide
                            // still applies the loaded image, or its failure handling, to the
                            // target view.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.team1Progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.team1Progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .into(holder.team1Logo);
            } else {
                holder.roundTeam1Name.setVisibility(View.VISIBLE);
                holder.team1Progress.setVisibility(View.GONE);
                holder.team1Logo.setVisibility(View.GONE);
            }


            // Same steps for the second team's logo, spinner and badge.
            if (CategoryModel.getTeam2Logo() != null && CategoryModel.getTeam2Logo().trim().length() > 0) {
                holder.team2Logo.setVisibility(View.VISIBLE);
                holder.roundTeam2Name.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(CategoryModel.getTeam2Logo())
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.team2Progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.team2Progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .into(holder.team2Logo);
            } else {
                holder.roundTeam2Name.setVisibility(View.VISIBLE);
                holder.team2Progress.setVisibility(View.GONE);
                holder.team2Logo.setVisibility(View.GONE);
            }
        }

        // A blank series name hides its line rather than leaving an empty gap.
        if (CategoryModel.getSeriesName() != null && CategoryModel.getSeriesName().trim().length() > 0) {
            holder.seriesName.setText(CategoryModel.getSeriesName());
            holder.seriesName.setVisibility(View.VISIBLE);
        } else {
            holder.seriesName.setVisibility(View.GONE);
        }

        if (CategoryModel.getJoinedContestDate() != null && CategoryModel.getJoinedContestDate().trim().length() > 0) {
            holder.joinContestDateText.setText(CategoryModel.getJoinedContestDate());
        } else {
            holder.joinContestDateText.setText("");
        }

        // The name fills both the text label and the letter badge that stands in for a missing
        // logo. Rows at even positions (0, 2, 4) get an orange badge background, and odd positions
        // make no colour call here.
        if (CategoryModel.getTeam1Name() != null && CategoryModel.getTeam1Name().trim().length() > 0) {
            holder.team1Name.setText(CategoryModel.getTeam1Name());
            holder.roundTeam1Name.setTitleText(CategoryModel.getTeam1Name());
            if (position % 2 == 0)
                holder.roundTeam1Name.setBackgroundColor(activity.getResources().getColor(R.color.orange));
        } else {
            holder.team1Name.setText("");
        }
        if (CategoryModel.getTeam2Name() != null && CategoryModel.getTeam2Name().trim().length() > 0) {
            holder.team2Name.setText(CategoryModel.getTeam2Name());
            holder.roundTeam2Name.setTitleText(CategoryModel.getTeam2Name());
            if (position % 2 == 0)
                holder.roundTeam2Name.setBackgroundColor(activity.getResources().getColor(R.color.orange));
        } else {
            holder.team2Name.setText("");
        }

        // A count of "3" is shown as "3 Contest Joined". The value is used as given, with no
        // numeric check.
        if (CategoryModel.getJoinedContests() != null && CategoryModel.getJoinedContests().trim().length() > 0) {
            holder.joinContestText.setText(CategoryModel.getJoinedContests() + " Contest Joined");
        } else {
            holder.joinContestText.setText("");
        }
        if (CategoryModel.getMatchTitle() != null && CategoryModel.getMatchTitle().trim().length() > 0) {
            holder.matchTitle.setText(CategoryModel.getMatchTitle());
        } else {
            holder.matchTitle.setText("");
        }

        // Status "2" shows in progress in dark red, "4" shows not started and "5" shows in review,
        // both in green. Any other code, or a blank one, clears the text.
        if (CategoryModel.getMatchStatus() != null && CategoryModel.getMatchStatus().trim().length() > 0) {
            if (CategoryModel.getMatchStatus().equals("2")) {
                holder.statusText.setText("In progress");
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.Dark_Red));
            } else if (CategoryModel.getMatchStatus().equals("4")) {
                holder.statusText.setText("Not started yet");
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.lawngreen));
            } else if (CategoryModel.getMatchStatus().equals("5")) {
                holder.statusText.setText("In Review");
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.lawngreen));
            } else {
                holder.statusText.setText("");
            }

        } else {
            holder.statusText.setText("");
        }

        // A new listener is set on every bind and replaces the one left by the row's earlier
        // record.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called with the tapped layout before the Intent is built and sent.
                AppUtils.disableViewTemporarily(activity,holder.mainLayout);
                Intent i = new Intent(activity, CompletedMatchContestList.class);
                i.putExtra("MatchId", CategoryModel.getMatchId());
                // MatchTime is sent empty for these rows, so the target screen gets only the id,
                // the team names and the origin value.
                i.putExtra("MatchTime", "");
                i.putExtra("From", constants.fromLiveResults);

                // Team names "Team A" and "Team B" give "Team A vs Team B". A null name is
                // concatenated as the text "null".
                i.putExtra("Teamname", CategoryModel.getTeam1Name() + " vs " + CategoryModel.getTeam2Name());
                activity.startActivity(i);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again. An id missing from row_matches_live_results_list_layout leaves its field null.
     */
    public class LiveResultViewHolder extends RecyclerView.ViewHolder {
        private TextView seriesName, team1Name, team2Name, matchTitle, statusText, joinContestText, joinContestDateText;
        private ProgressBar team1Progress, team2Progress;
        ImageView team1Logo, team2Logo;
        private RoundedLetterView roundTeam1Name, roundTeam2Name;
        LinearLayout mainLayout;

        public LiveResultViewHolder(View v) {
            super(v);
            statusText = (TextView) v.findViewById(R.id.textstatus);
            team1Name = (TextView) v.findViewById(R.id.textteam1name);
            team2Name = (TextView) v.findViewById(R.id.textteam2name);
            matchTitle = (TextView) v.findViewById(R.id.textmatchtitle);
            joinContestText = (TextView) v.findViewById(R.id.tv_joincontest);
            seriesName = (TextView) v.findViewById(R.id.textseriesname);
            team1Logo = (ImageView) v.findViewById(R.id.imgteam1logo);
            team2Logo = (ImageView) v.findViewById(R.id.imgteam2logo);
            roundTeam1Name = (RoundedLetterView) v.findViewById(R.id.roundteamname1);
            roundTeam2Name = (RoundedLetterView) v.findViewById(R.id.roundteamname2);
            mainLayout = (LinearLayout) v.findViewById(R.id.loutmain);
            team1Progress = (ProgressBar) v.findViewById(R.id.proteam1logo);
            team2Progress = (ProgressBar) v.findViewById(R.id.proteam2logo);
            joinContestDateText = (TextView) v.findViewById(R.id.tv_joincontestdate);
        }
    }
}
