/*
 * Lists matches with two team badges, names, series and a start-time display, and opens the
 * match's contest flow when a row is tapped. Each team either gets a logo image loaded with a
 * spinner or a letter badge; the row then uses the selection flag and the gap between the start
 * time and the model's current time to run a live countdown, show a watch icon, or dim the row. A
 * running countdown belongs to its holder and is cancelled on rebind and on recycle; when it ends,
 * the row removes its own item from the model list.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.AnimationActivity;
import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.util.RoundedLetterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FixturesAdapter extends RecyclerView.Adapter {

    private AppConstants constants = new AppConstants();
    private Activity activity;

    /**
     * The constructor keeps the caller's list itself, not a copy, so the removals made when a
     * countdown ends change that list too.
     */
    private ArrayList<CategoryModel> models;

    public FixturesAdapter(Activity activity, ArrayList<CategoryModel> models) {
        this.activity = activity;
        this.models = models;
    }

    public FixtureHolder createRow(ViewGroup parent, int position) {
        // The row is inflated against the parent without attaching, so layout_ attributes on the
        // row's root are turned into LayoutParams.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_fixtures_list_layout, parent, false);
        FixtureHolder holder = new FixtureHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    public void bindRow(FixtureHolder holder, final int position) {
        final CategoryModel model = models.get(position);

        // The previous timer is cancelled first, so an old countdown cannot write into this row or
        // remove an item after the holder is reused for another match.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }

        // Glide is not asked to load logos into a finishing activity; the names, series and timer
        // below are still bound in that case.
        if (!activity.isFinishing()) {
            // A non-blank logo URL shows the image view and its progress bar and hides the letter
            // badge. The listener hides the progress bar on success and on failure, and returning
            // false lets Glide still put the result into the view.
            if (model.getTeam1Logo() != null && model.getTeam1Logo().trim().length() > 0) {
                holder.letterTeam1.setVisibility(View.GONE);
                holder.ivTeam1Logo.setVisibility(View.VISIBLE);
                holder.pbTeam1.setVisibility(View.VISIBLE);
                Glide
                        .with(activity)
                        .load(model.getTeam1Logo())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.pbTeam1.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.pbTeam1.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .into(holder.ivTeam1Logo);
            } else {
                // With no logo, only the letter badge is shown; its text comes from the team name
                // set below.
                holder.letterTeam1.setVisibility(View.VISIBLE);
                holder.pbTeam1.setVisibility(View.GONE);
                holder.ivTeam1Logo.setVisibility(View.GONE);
            }

            if (model.getTeam2Logo() != null && model.getTeam2Logo().trim().length() > 0) {
                holder.letterTeam2.setVisibility(View.GONE);
                holder.ivTeam2Logo.setVisibility(View.VISIBLE);
                holder.pbTeam2.setVisibility(View.VISIBLE);
                Glide
                        .with(activity)
                        .load(model.getTeam2Logo())
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.pbTeam2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.pbTeam2.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_default)))
                        .into(holder.ivTeam2Logo);
            } else {
                holder.letterTeam2.setVisibility(View.VISIBLE);
                holder.pbTeam2.setVisibility(View.GONE);
                holder.ivTeam2Logo.setVisibility(View.GONE);
            }
        }

        // The name feeds both the text view and the letter badge; rows at even positions (0, 2, 4
        // …) also get an orange badge background, and odd positions leave the badge color as it
        // is.
        if (model.getTeam1() != null && model.getTeam1().trim().length() > 0) {
            holder.tvTeam1Name.setText(model.getTeam1());
            holder.letterTeam1.setTitleText(model.getTeam1());
            if (position % 2 == 0) {
                holder.letterTeam1.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            }
        } else {
            holder.tvTeam1Name.setText("");
        }

        if (model.getTeam2() != null && model.getTeam2().trim().length() > 0) {
            holder.tvTeam2Name.setText(model.getTeam2());
            holder.letterTeam2.setTitleText(model.getTeam2());
            if (position % 2 == 0) {
                holder.letterTeam2.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            }
        } else {
            holder.tvTeam2Name.setText("");
        }

        if (model.getShortName() != null && model.getShortName().trim().length() > 0) {
            holder.tvMatchTitle.setText(model.getShortName());
        } else {
            holder.tvMatchTitle.setText("");
        }

        // The series id is shown as the series text; a blank id hides the view.
        if (model.getSeriesId() != null && model.getSeriesId().trim().length() > 0) {
            holder.tvSeriesName.setText(model.getSeriesId());
            holder.tvSeriesName.setVisibility(View.VISIBLE);
        } else {
            holder.tvSeriesName.setVisibility(View.GONE);
        }

        if (model.getMatchStartTime() != null && model.getMatchStartTime().trim().length() > 0) {
            String matchDate = null, matchMonth = null, matchTime = null;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting as yyyy-MMM-dd and splitting on "-" gives three parts in the order
                // year, month abbreviation, day. So matchDate holds the year and matchTime the
                // day, and the dimmed-row branch prints them as day, month, year. If parsing
                // throws, the exception is printed and all three stay null.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd");

                Date date = simpleDateFormat.parse(model.getMatchStartTime());
                Date currentdate = simpleDateFormat.parse(model.getCurrentTime());

                String[] dateArray = null;
                dateArray = dateFormat.format(date).split("-");
                matchDate = dateArray[0];
                matchMonth = dateArray[1];
                matchTime = dateArray[2];

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the string "1" counts as selectable; any other non-blank value dims the row to
            // 0.7 alpha and shows the formatted date instead of a countdown, and a blank flag sets
            // none of these.
            if (model.getIsPlayerSelect() != null && model.getIsPlayerSelect().trim().length() > 0) {
                if (model.getIsPlayerSelect().equals("1")) {
                    holder.itemView.setAlpha(1.0f);
                    String mdate = model.getMatchStartTime();

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date matchdate = simpleDateFormat.parse(mdate);
                        Date currentdate = simpleDateFormat.parse(model.getCurrentTime());

                        // The countdown length is the start time minus the model's current time,
                        // both parsed with the same pattern, so the device clock is not used; for
                        // example, a start 90 seconds after the current time gives ms = 90000,
                        // with a tick about every 1000 ms.
                        long ms = matchdate.getTime() - currentdate.getTime();
                        if (ms > 0) {
                            holder.tvTimer.setVisibility(View.VISIBLE);
                            holder.ivWatch.setVisibility(View.GONE);

                            holder.countDownTimer = new CountDownTimer(ms, 1000) {
                                public void onTick(long ms) {

                                    if (holder.tvTimer != null)
                                        holder.tvTimer.setText(AppUtils.formatCountdown(ms));
                                }

                                public void onFinish() {
                                    // Removes the item at the holder's current adapter position
                                    // when the timer ends.
                                    int currentPosition = holder.getAdapterPosition();
                                    // getAdapterPosition gives NO_POSITION once the holder no
                                    // longer maps to an item, and then nothing is removed;
                                    // otherwise the item is removed and notifyItemRemoved at the
                                    // same index keeps the RecyclerView in line with the list.
                                    if (currentPosition != RecyclerView.NO_POSITION) {
                                        models.remove(currentPosition);
                                        notifyItemRemoved(currentPosition);
                                    }
                                }
                            }.start();

                            // Both branches pass the same four extras, with the team label built
                            // as team1 + " vs " + team2, so "A" and "B" give "A vs B";
                            // AppConstants.showAnimation picks the animation screen or the contest
                            // list, and only the contest list path calls AppUtils.setMatchId with
                            // an empty string first.
                            holder.itemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent;

                                    if (!AppConstants.showAnimation) {
                                        AppUtils.setMatchId(activity, "");
                                        intent = new Intent(activity, ContestListActivity.class);
                                        intent.putExtra("MatchId", model.getMatchId());
                                        intent.putExtra("MatchTime", model.getMatchStartTime());
                                        intent.putExtra("MatchCurrentTime", model.getCurrentTime());
                                        intent.putExtra("Teamname", model.getTeam1() + " vs " + model.getTeam2());
                                        activity.startActivity(intent);
                                    } else {
                                        intent = new Intent(activity, AnimationActivity.class);
                                        intent.putExtra("MatchId", model.getMatchId());
                                        intent.putExtra("MatchTime", model.getMatchStartTime());
                                        intent.putExtra("MatchCurrentTime", model.getCurrentTime());
                                        intent.putExtra("Teamname", model.getTeam1() + " vs " + model.getTeam2());
                                        activity.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            // A start time at or before the current time means the match has
                            // begun: no timer is started, the watch icon replaces the timer text,
                            // and a tap only shows the match-started snackbar.
                            holder.itemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.showSnackbar(activity, AppConstants.matchStartedMessage, R.color.warning);
                                }
                            });

                            holder.ivWatch.setVisibility(View.VISIBLE);
                            holder.tvTimer.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.itemView.setAlpha(0.7f);
                    holder.tvTimer.setText(matchTime + "  " + matchMonth + " " + matchDate);
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.showSnackbar(activity, constants.matchUnavailableMessage, R.color.warning);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Cancels the holder's timer when the row leaves the screen, so a recycled row does not keep
     * ticking or later remove an item.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        FixtureHolder fixtureHolder = (FixtureHolder) holder;
        if (fixtureHolder.countDownTimer != null) {
            fixtureHolder.countDownTimer.cancel();
            fixtureHolder.countDownTimer = null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        bindRow((FixtureHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    /**
     * Inner holder that caches the row's views and owns the countdown timer, so bind and recycle
     * can both reach the timer.
     */
    public class FixtureHolder extends RecyclerView.ViewHolder {
        private ImageView ivTeam1Logo, ivTeam2Logo, ivWatch;
        private ProgressBar pbTeam1, pbTeam2;
        private TextView tvTeam1Name, tvTeam2Name, tvMatchTitle, tvTimer, tvSeriesName;
        private RoundedLetterView letterTeam1, letterTeam2;
        /**
         * Set only while a countdown for the bound match is running, and null otherwise.
         */
        private CountDownTimer countDownTimer;


        public FixtureHolder(View itemView) {
            super(itemView);
            ivTeam1Logo = itemView.findViewById(R.id.imgteam1logo);
            ivTeam2Logo = itemView.findViewById(R.id.imgteam2logo);
            ivWatch = itemView.findViewById(R.id.iv_watch);
            tvSeriesName = itemView.findViewById(R.id.textseriesname);
            pbTeam1 = itemView.findViewById(R.id.proteam1logo);
            pbTeam2 = itemView.findViewById(R.id.proteam2logo);
            tvTeam1Name = itemView.findViewById(R.id.textteam1name);
            tvTeam2Name = itemView.findViewById(R.id.textteam2name);
            tvMatchTitle = itemView.findViewById(R.id.textmatchtitle);
            tvTimer = itemView.findViewById(R.id.texttimer);
            letterTeam1 = itemView.findViewById(R.id.roundteamname1);
            letterTeam2 = itemView.findViewById(R.id.roundteamname2);
        }
    }
}
