/*
 * Lists contests as RecyclerView rows, one per CategoryModel, built from the join contest row
 * layout. Binding fills in the entry fee, title, description and joined count, and sizes the
 * orange bar by pool percent. It also decides whether the invite button shows, based on the source
 * screen and the contest's full and table-share flags. Tapping a row starts the contest detail
 * screen for a result, and tapping invite starts the invite screen. Both click handlers look up
 * the contest again by position when clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.activity.ContestInviteActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class JoinContestAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Names the calling screen; it is compared against the two hide-invite constants and passed on
     * to the contest detail screen.
     */
    String from;
    private AppConstants constants;
    ArrayList<CategoryModel> contests;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((JoinContestHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public JoinContestAdapter(Activity activity, ArrayList<CategoryModel> contests, String from) {
        this.activity = activity;
        this.from = from;
        this.contests = contests;
        // An instance is created because the hide-screen values are read from its fields.
        constants = new AppConstants();
    }

    public JoinContestHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.row_join_contest_list, parent, false);
        return new
                JoinContestHolder(rootView);
    }

    public void bindHolder(JoinContestHolder holder, final int position) {
        final CategoryModel model = contests.get(position);

        // Reads the contest at the captured position when clicked, so the list must still hold
        // that index at that time.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CashContestWithJoinActivity.class);
                // Passes the master id, the user team join id and the source screen to the detail
                // screen; its result comes back to this activity.
                intent.putExtra("ContestmasterId", contests.get(position).getContestMasterId());
                intent.putExtra("User_Team_Join_Id", contests.get(position).getUserTeamJoinId());
                intent.putExtra("From", from);
                // Request code 6
                activity.startActivityForResult(intent, 6);

            }
        });
        if (model.getEntryFee() != null && model.getEntryFee().trim().length() > 0) {

            // The entry fee text is formatted by AppUtils.formatRupees; a null or blank fee shows
            // an empty label.
            holder.entryPrize.setText(AppUtils.formatRupees(model.getEntryFee()));
        } else {
            holder.entryPrize.setText("");
        }

        // The invite button is hidden for either hide screen. Otherwise it is shown only when
        // isFull is non-blank and not "1" and isTableShare is "1". When isFull allows it but
        // isTableShare is blank, the button is hidden.
        if (from.equals(constants.hideInviteFromScreen) || from.equals(constants.hideInviteFromOtherScreen)) {
            holder.inviteButton.setVisibility(View.GONE);
        } else {
            if (model.getIsFull() != null && model.getIsFull().trim().length() > 0 && !model.getIsFull().equals("1")) {
                if (model.getIsTableShare() != null && model.getIsTableShare().trim().length() > 0) {
                    if (model.getIsTableShare().equals("1")) {
                        holder.inviteButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.inviteButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.inviteButton.setVisibility(View.GONE);
                }
            } else {
                holder.inviteButton.setVisibility(View.GONE);
            }
        }

        if (model.getTitle() != null && model.getTitle().trim().length() > 0) {
            holder.title.setText(model.getTitle());
        } else {
            holder.title.setText("Title");
        }
        if (model.getDescription() != null && model.getDescription().trim().length() > 0) {
            holder.description.setText(model.getDescription());
        } else {
            // A missing description falls back to the same placeholder text as a missing title.
            holder.description.setText("Title");
        }
        if (model.getContestSize() != null && model.getContestSize().trim().length() > 0) {
            holder.teamText.setText("Team joined  ");
        } else {
            holder.teamText.setText("Team joined ");
        }
        // Head-to-head contests, marked "1", show the joined count over the contest size: joinSpot
        // 3 and size 10 give "3 / 10", and no joinSpot gives "0 / 0". All other contests show the
        // joined count over the infinity symbol.
        if (model.getIsHeadToHead() != null && model.getIsHeadToHead().trim().length() > 0 && model.getIsHeadToHead().equals("1")) {
            if (model.getJoinSpot() != null && model.getJoinSpot().trim().length() > 0) {
                holder.joinedText.setText(model.getJoinSpot() + " / " + model.getContestSize());
            } else {
                holder.joinedText.setText("0 / 0");
            }
        } else {

            if (model.getJoinSpot() != null && model.getJoinSpot().trim().length() > 0) {
                holder.joinedText.setText(model.getJoinSpot() + " / " + AppUtils.getInfinitySymbol());
            } else {
                holder.joinedText.setText("0 / " + AppUtils.getInfinitySymbol());
            }

        }

        // The pool percent, parsed as a float, becomes the orange layout's weight within its
        // parent; for example, "40" gives weight 40. A missing value gives 0, so the layout gets
        // no share of the spare space.
        if (model.getPoolPercent() != null && model.getPoolPercent().trim().length() > 0) {
            LinearLayout.LayoutParams paramsEdittext = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(model.getPoolPercent()));
            holder.orangeLayout.setLayoutParams(paramsEdittext);
        } else {
            LinearLayout.LayoutParams paramsEdittext = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            holder.orangeLayout.setLayoutParams(paramsEdittext);
        }

        // Opens the invite screen with only the user team join id; this listener is set even when
        // the button is hidden.
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ContestInviteActivity.class);
                intent.putExtra("User_Team_Join_Id", contests.get(position).getUserTeamJoinId());
                activity.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return contests.size();
    }


    /**
     * Looks up the row's views once per inflation; bindHolder then sets text, visibility and
     * weights on them for each contest.
     */
    public class JoinContestHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView title;
        private TextView entryPrize;
        private TextView inviteButton;
        private TextView teamText;
        private TextView joinedText;
        private RelativeLayout winnersArrowLayout;
        private TextView contestTitleText;
        private RelativeLayout inviteButtonLayout;
        private LinearLayout mainLayout;
        private LinearLayout grayLayout;
        private LinearLayout orangeLayout;
        private RelativeLayout entryLayout;


        public JoinContestHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.tv_discription);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            entryPrize = (TextView) itemView.findViewById(R.id.tv_entryprize);
            inviteButton = (TextView) itemView.findViewById(R.id.btn_invite);
            winnersArrowLayout = (RelativeLayout) itemView.findViewById(R.id.lout_winners_arrow);
            entryLayout = (RelativeLayout) itemView.findViewById(R.id.loutEntry);
            grayLayout = (LinearLayout) itemView.findViewById(R.id.loutgray);
            orangeLayout = (LinearLayout) itemView.findViewById(R.id.loutorange);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.loutMain);
            teamText = (TextView) itemView.findViewById(R.id.textteam);
            joinedText = (TextView) itemView.findViewById(R.id.textjoined);
            contestTitleText = (TextView) itemView.findViewById(R.id.textContestTitle);
            inviteButtonLayout = (RelativeLayout) itemView.findViewById(R.id.rl_invite_btn);


        }
    }
}
