/*
 * Binds CategoryModel match records to RecyclerView rows for upcoming fixtures, with each row
 * counting down to its start. createRow inflates a row into a FixtureViewHolder. bindRow fills
 * logos, names, series, title and joined-contest count, then works out the time left as the match
 * time minus the server time, or minus the device clock when there is no server time. A future
 * match with active status "1" counts down each second and opens JoinContestListActivity on tap. A
 * started match shows a watch icon, and a blank status dims the row and shows the date. Each
 * holder's single CountDownTimer is cancelled both on rebind and on recycle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.JoinContestListActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.util.RoundedLetterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * There is a single view type, and every holder is cast to FixtureViewHolder. The cast works
 * because createRow is the only place this adapter makes holders.
 */
public class UpcomingMatchesAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list, kept by reference and read by position on every bind.
     */
    private ArrayList<CategoryModel> categories;
    /**
     * Serves as the context for inflation, Glide, resources, Intents and snackbars. It also
     * provides the finishing check that stops logo loads and running timers.
     */
    private Activity activity;
    /**
     * Supplies the From origin value and the inactive-match message. The started-match message is
     * read statically from AppConstants instead.
     */
    private AppConstants constants = new AppConstants();

    public UpcomingMatchesAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((FixtureViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size on each call, so an empty list shows no rows.
        return categories.size();
    }

    /**
     * Stops the countdown of a row that is leaving the screen, so that its ticks no longer write
     * into a view that may be rebound to another match.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        FixtureViewHolder row = (FixtureViewHolder) holder;
        if (row.timer != null) {
            row.timer.cancel();
        }
    }

    public FixtureViewHolder createRow(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so layout_ attributes on the
        // row's root are turned into LayoutParams.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_my_matches_fixtures_list_layout, parent, false);
        FixtureViewHolder mh = new FixtureViewHolder(v);
        return mh;
    }

    @SuppressLint("SetTextI18n")
    public void bindRow(final FixtureViewHolder holder, int position) {
        CategoryModel CategoryModel = categories.get(position);

        // Logo loading is skipped while the activity is finishing, because each Glide.with request
        // is tied to the activity's lifecycle. Text binding and timer setup still run.
        if (!activity.isFinishing()) {
            // A non-blank URL shows the image and hides the letter badge. A blank one shows the
            // badge and hides both the image and its spinner.
            if (CategoryModel.getTeam1Logo() != null && CategoryModel.getTeam1Logo().trim().length() > 0) {
                holder.team1Logo.setVisibility(View.VISIBLE);
                holder.roundTeam1Name.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(CategoryModel.getTeam1Logo())
                        .listener(new RequestListener<Drawable>() {

                            // Both callbacks hide the spinner and return false, so Glide still
                            // applies the result, or its failure handling, to the target view.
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

        // The name goes to the text label and to the badge that stands in for a missing logo. Rows
        // at even positions (0, 2, 4) get an orange badge, and odd positions make no colour call
        // here.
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

        if (CategoryModel.getTeam1Name() != null && CategoryModel.getTeam1Name().trim().length() > 0) {
            holder.team1Name.setText(CategoryModel.getTeam1Name());
        } else {
            holder.team1Name.setText("");
        }
        if (CategoryModel.getTeam2Name() != null && CategoryModel.getTeam2Name().trim().length() > 0) {
            holder.team2Name.setText(CategoryModel.getTeam2Name());
        } else {
            holder.team2Name.setText("");
        }

        if (CategoryModel.getMatchTitle() != null && CategoryModel.getMatchTitle().trim().length() > 0) {
            holder.matchTitle.setText(CategoryModel.getMatchTitle());
        } else {
            holder.matchTitle.setText("");
        }

        // A count of "2" is shown as "2 Contest Joined" and makes the strip visible. A blank count
        // hides the whole strip.
        if (CategoryModel.getJoinedContests() != null && CategoryModel.getJoinedContests().trim().length() > 0) {
            holder.joinedContestText.setText(CategoryModel.getJoinedContests() + " Contest Joined");
            holder.joinedContestLayout.setVisibility(View.VISIBLE);
        } else {
            holder.joinedContestText.setText("");
            holder.joinedContestLayout.setVisibility(View.GONE);
        }

        // The holder may still carry a timer from the record it showed before. Cancelling that
        // timer first keeps the old countdown from overwriting this row's timer text.
        if (holder.timer != null) {
            holder.timer.cancel();
        }

        // Countdown and click setup run only when there is a match time. The value must have the
        // form yyyy-MM-dd HH:mm:ss, with one space and two hyphens in the date part, because the
        // split and index steps below throw outside any try block otherwise.
        if (CategoryModel.getMatchTime() != null && CategoryModel.getMatchTime().trim().length() > 0) {
            String inputString1 = CategoryModel.getMatchTime();
            // One parser is used for both the match time and the server time.
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String[] outputTime = CategoryModel.getMatchTime().split(" ");
            String time = outputTime[1];

            String[] dateArray = outputTime[0].split("-");

            String year = dateArray[0];
            String month = dateArray[1];
            String day = dateArray[2];
            String[] dateArray1 = null;
            String displayYear = null;
            String displayMonth = null;
            String displayDay = null;
            try {
                // year, short month name and day shown for inactive matches
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MMM-dd");
                // The month abbreviation follows the device's default locale, because neither
                // format is given one. On a parse failure the three display parts stay null, and
                // the error is only printed.
                String date = inputFormat.format(myFormat.parse(CategoryModel.getMatchTime()));

                dateArray1 = date.split("-");
                displayYear = dateArray1[0];
                displayMonth = dateArray1[1];
                displayDay = dateArray1[2];
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                long diff;

                // diff is the match start minus "now", in milliseconds. A match at 10:00:00 with a
                // server time of 08:30:00 on the same day gives 5,400,000 ms, which is 90 minutes.
                Date date1 = myFormat.parse(inputString1);
                // When the record has a server time, "now" comes from the server rather than from
                // the device clock.
                if ((CategoryModel.getServerTime() != null && CategoryModel.getServerTime().trim().length() > 0)) {
                    Date date2 = myFormat.parse(CategoryModel.getServerTime());
                    //milliseconds
                    diff = date1.getTime() - date2.getTime();
                } else {
                    // Without a server time, the device clock is used as "now".
                    diff = date1.getTime() - System.currentTimeMillis();
                }


                // A diff above zero means the match has not started yet. Zero or less goes to the
                // started branch below.
                if (diff > 0) {
                    holder.waitIcon.setVisibility(View.GONE);
                    holder.timerText.setVisibility(View.VISIBLE);
                    // The timer runs for diff ms, with a tick every 1000 ms on the thread that
                    // binds the row. Each tick rebuilds the text from the remaining milliseconds
                    // through AppUtils.formatCountdown.
                    holder.timer = new CountDownTimer(diff, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // The timer cancels itself once the activity is finishing, so it stops
                            // updating a screen that is closing.
                            if (activity.isFinishing()) {
                                cancel();
                                return;
                            }
                            if (holder.timerText != null) {
                                holder.timerText.setText(AppUtils.formatCountdown(millisUntilFinished));
                            }
                        }

                        // Nothing is done at zero, so the text from the last tick stays until the
                        // row is bound again.
                        public void onFinish() {
                        }
                    }.start();
                    if (CategoryModel.getActiveStatus() != null && CategoryModel.getActiveStatus().trim().length() > 0) {
                        // Status "1" keeps the row fully opaque, and a tap opens the contest list.
                        // The Intent carries the match time as well as the id, team names and
                        // fixtures origin value.
                        if (CategoryModel.getActiveStatus().equals("1")) {
                            holder.itemView.setAlpha(1);
                            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Called with the tapped layout before the Intent is built and
                                    // sent.
                                    AppUtils.disableViewTemporarily(activity,holder.mainLayout);
                                    Intent i = new Intent(activity, JoinContestListActivity.class);
                                    i.putExtra("MatchId", CategoryModel.getMatchId());
                                    i.putExtra("MatchTime", CategoryModel.getMatchTime());
                                    i.putExtra("From", constants.fromFixtures);
                                    i.putExtra("Teamname", CategoryModel.getTeam1Name() + " vs " + CategoryModel.getTeam2Name());
                                    activity.startActivity(i);
                                }
                            });
                        }
                    } else {
                        // A blank status marks the match as inactive. The row is dimmed to 70%
                        // opacity, and the timer just started is cancelled at once, so the timer
                        // text keeps the formatted date instead of a countdown.
                        holder.itemView.setAlpha(0.7f);
                        holder.timer.cancel();
                        // setOnClickListener marks a view clickable even when it is given null.
                        // Clickable is therefore cleared afterwards, so the layout stops taking
                        // taps itself.
                        holder.mainLayout.setOnClickListener(null);
                        holder.mainLayout.setClickable(false);
                        // The date shows as day, two spaces, the short month, one space, then the
                        // year.
                        holder.timerText.setText(displayDay + "  " + displayMonth + " " + displayYear);
                        // The inactive message is attached to the row's root view rather than to
                        // the inner layout.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.showSnackbar(activity, constants.inactiveMatchMessage, R.color.warning);
                            }
                        });
                    }
                } else {
                    if (CategoryModel.getActiveStatus() != null && CategoryModel.getActiveStatus().trim().length() > 0) {
                        // For a match that has started, status "1" keeps the row opaque, but a tap
                        // only shows the match-started message.
                        if (CategoryModel.getActiveStatus().equals("1")) {
                            holder.itemView.setAlpha(1);
                            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.showSnackbar(activity, AppConstants.matchStartedMessage, R.color.warning);
                                }
                            });
                        }

                    } else {
                        // Started and inactive: the row is dimmed, the layout loses its listener
                        // and clickability, and the row view shows the inactive message. No
                        // countdown runs here, because the earlier timer was cancelled before this
                        // branch.
                        holder.itemView.setAlpha(0.7f);
                        holder.mainLayout.setOnClickListener(null);
                        holder.mainLayout.setClickable(false);
                        holder.timerText.setText(displayDay + "  " + displayMonth + " " + displayYear);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.showSnackbar(activity, constants.inactiveMatchMessage, R.color.warning);
                            }
                        });
                    }
                    // Every started match, active or not, hides the timer text and shows the watch
                    // icon in its place.
                    holder.timerText.setVisibility(View.GONE);
                    holder.waitIcon.setVisibility(View.VISIBLE);
                    holder.waitIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_watch));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the row's child views once per inflated row. It also owns the row's CountDownTimer,
     * which bindRow replaces and onViewRecycled cancels.
     */
    public class FixtureViewHolder extends RecyclerView.ViewHolder {
        ImageView waitIcon;
        private ImageView team1Logo, team2Logo;
        private TextView seriesName, team1Name, team2Name, matchTitle, timerText, joinedContestText;
        /**
         * Null until the first bind that has a match time. Each new timer is created only after
         * the previous one is cancelled, so at most one runs per holder.
         */
        private CountDownTimer timer;
        private ProgressBar team1Progress, team2Progress;
        private RoundedLetterView roundTeam1Name, roundTeam2Name;
        LinearLayout mainLayout;
        RelativeLayout joinedContestLayout;

        public FixtureViewHolder(View v) {
            super(v);
            waitIcon = (ImageView) v.findViewById(R.id.img_wait);
            team1Logo = (ImageView) v.findViewById(R.id.imgteam1logo);
            team2Logo = (ImageView) v.findViewById(R.id.imgteam2logo);
            team1Progress = (ProgressBar) v.findViewById(R.id.proteam1logo);
            team2Progress = (ProgressBar) v.findViewById(R.id.proteam2logo);
            seriesName = (TextView) v.findViewById(R.id.textseriesname);
            team1Name = (TextView) v.findViewById(R.id.textteam1name);
            team2Name = (TextView) v.findViewById(R.id.textteam2name);
            matchTitle = (TextView) v.findViewById(R.id.textmatchtitle);
            timerText = (TextView) v.findViewById(R.id.texttimer);
            roundTeam1Name = (RoundedLetterView) v.findViewById(R.id.roundteamname1);
            roundTeam2Name = (RoundedLetterView) v.findViewById(R.id.roundteamname2);
            mainLayout = (LinearLayout) v.findViewById(R.id.loutmain);
            joinedContestText = (TextView) v.findViewById(R.id.textJoinedContest);
            joinedContestLayout = (RelativeLayout) v.findViewById(R.id.loutJoinedContest);
        }
    }
}
