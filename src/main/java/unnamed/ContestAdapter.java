/*
 * Binds a list of CategoryModel contests into RecyclerView rows and sends row taps to other
 * screens. onCreateViewHolder inflates row_sub_experts into a ContestViewHolder, and
 * onBindViewHolder fills it from the model at that position, showing zero or infinity placeholders
 * when a string field is null or blank. The join button's label and listener depend on joinStatus
 * and isMultiJoin. Its taps go through joinContest, showConfirmDialog or openTeamSelection, which
 * read the stored team count to choose ChooseTeamActivity, CreateTeamActivity or an
 * AddCashRequest. Every startActivityForResult call uses request code 6, so the host activity
 * tells results apart only by what it receives back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.activity.ChooseTeamActivity;
import cricket.fantasy.sport11.activity.ContestInviteActivity;
import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Resources.getDrawable(int) and Display.getWidth(), used below, are deprecated; this annotation
 * silences their warnings.
 */
@SuppressWarnings("deprecation")
public class ContestAdapter extends RecyclerView.Adapter {

    /**
     * Read by position in bindHolder and sized by getItemCount. The adapter keeps the caller's
     * list reference, so later changes to that list appear only after the adapter is notified.
     */
    ArrayList<CategoryModel> categories;
    /**
     * Used as the context for inflating views and reading resources, and as the host for
     * startActivityForResult, so results from launched screens return to this activity.
     */
    Activity activity;
    /**
     * Supplies the fromContestList and fromJoinContest values sent as the "From" extra or passed
     * to AddCashRequest.
     */
    private AppConstants constants;
    /**
     * Holds the last non-null value from AppUtils.getTeamCount and keeps it when a later lookup
     * returns null. It stays null until the first non-null lookup, and the join paths parse it
     * with Integer.parseInt.
     */
    private String teamCount;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder is the only place this adapter creates holders.
        bindHolder((ContestViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return createHolder(parent, viewType);
    }

    public ContestAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
        // The constants instance is created once per adapter and shared by all rows' click
        // handlers.
        this.constants = new AppConstants();
    }

    public ContestViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_sub_experts, parent, false);
        ContestViewHolder holder = new ContestViewHolder(itemView);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(final ContestViewHolder holder, int position) {
        // Because holders are recycled, every view state set in one branch below has to be set
        // again in the other branches, or a reused row keeps the previous contest's state.
        final CategoryModel model = categories.get(position);

        // A null or whitespace-only fee shows the formatted zero amount instead of a formatted
        // fee.
        if (model.getEntryFee() != null && model.getEntryFee().trim().length() > 0) {
            holder.entryText.setText(AppUtils.formatRupees(model.getEntryFee()));
        } else {
            holder.entryText.setText(AppUtils.formatZeroAmount());
        }

        if (model.getWinners() != null && model.getWinners().trim().length() > 0) {
            holder.winnersText.setText(model.getWinners());
        } else {
            holder.winnersText.setText("0");
        }

        // Both branches set the same label and differ only in trailing spaces, so the max-teams
        // value decides nothing visible apart from spacing.
        if (model.getMaxTeams() != null && model.getMaxTeams().trim().length() > 0) {
            holder.teamText.setText("Team joined  ");
        } else {
            holder.teamText.setText("Team joined ");
        }

          /*Show the winner layouts*/
        holder.winnerLayout.setVisibility(View.VISIBLE);
        holder.winnerArrowLayout.setVisibility(View.VISIBLE);

          /*Winner layout click listener */
        holder.winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model and holder are final, so the listener captures the values bound now. Each
                // bind replaces this listener on the reused layout.
                AppUtils.submitContestEntry(activity, model.getWinnerDetails(),
                        model.getContestId(),
                        holder.winnerLayout);
            }
        });

        // When isLimited is exactly "1", the text is joined count over max teams: joinedCount "12"
        // with maxTeams "50" gives "12 / 50". Any other value, or a blank one, puts
        // AppUtils.getInfinitySymbol() after the slash instead.
        if (model.getIsLimited() != null && model.getIsLimited().trim().length() > 0) {
            if (model.getIsLimited().equals("1")) {
                 /*joined display with (number of user joined out of number of team) format */
                if (model.getJoinedCount() != null && model.getJoinedCount().trim().length() > 0) {
                    holder.joinedText.setText(model.getJoinedCount() + " / " + model.getMaxTeams());
                } else {
                    // A limited contest with no joined count shows "0 / 0", even if maxTeams is
                    // set.
                    holder.joinedText.setText("0 / 0");
                }
            } else {
                if (model.getJoinedCount() != null && model.getJoinedCount().trim().length() > 0) {
                    holder.joinedText.setText(model.getJoinedCount() + " / " + AppUtils.getInfinitySymbol());
                } else {
                    holder.joinedText.setText("0 / " + AppUtils.getInfinitySymbol());
                }
            }
        } else {
            if (model.getJoinedCount() != null && model.getJoinedCount().trim().length() > 0) {
                holder.joinedText.setText(model.getJoinedCount() + " / " + AppUtils.getInfinitySymbol());
            } else {
                holder.joinedText.setText("0 / " + AppUtils.getInfinitySymbol());
            }
        }


        // The parsed progressWeight becomes orangeLayout's layout weight, which sets its share of
        // the spare width in the row's LinearLayout. The value must parse as a float, or
        // parseFloat throws NumberFormatException.
        if (model.getProgressWeight() != null && model.getProgressWeight().trim().length() > 0) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(model.getProgressWeight()));
            holder.orangeLayout.setLayoutParams(param);
        } else {
            // With weight 0, the orange bar gets no extra space and keeps only its wrap-content
            // width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            holder.orangeLayout.setLayoutParams(param);
        }

          /*Prizepool display if Prizepool is percentage */
        if (model.getIsPercentage() != null && model.getIsPercentage().trim().length() > 0
                && model.getIsPercentage().equals("1")) {
            // The label is the same in both branches; only the amount format differs. For example,
            // prizePool "25" shows "25 %" when isPercentage is "1" and is otherwise passed to
            // AppUtils.formatRupees.
            holder.prizePoolLabel.setText("Prize Pool");
            if (model.getPrizePool() != null && model.getPrizePool().trim().length() > 0) {
                holder.prizePoolAmount.setText(model.getPrizePool() + " %");
            } else {
                holder.prizePoolAmount.setText("0 %");
            }
        } else {
            holder.prizePoolLabel.setText("Prize Pool");
            if (model.getPrizePool() != null && model.getPrizePool().trim().length() > 0) {
                holder.prizePoolAmount.setText(AppUtils.formatRupees(model.getPrizePool()));
            } else {
                holder.prizePoolAmount.setText(AppUtils.formatZeroAmount());
            }
        }

        // Tapping the row body opens the contest details screen with the contest id and the
        // fromContestList origin.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CashContestWithJoinActivity.class);
                intent.putExtra("ContestmasterId", model.getContestId());
                intent.putExtra("From", constants.fromContestList);
                activity.startActivityForResult(intent, 6);
            }
        });

        // Refreshes the shared teamCount at bind time; the join handlers look it up again when
        // tapped.
        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        // The share button is shown only when isShareable is exactly "1"; null, blank or any other
        // value hides it.
        if (model.getIsShareable() != null && model.getIsShareable().trim().length() > 0) {
            if (model.getIsShareable().equals("1")) {
                holder.shareButton.setVisibility(View.VISIBLE);
            } else {
                holder.shareButton.setVisibility(View.GONE);
            }
        } else {
            holder.shareButton.setVisibility(View.GONE);
        }

        // "0" means not joined and "1" means joined. Any other value, or a blank one, leaves the
        // join and share buttons as this holder's previous binding set them.
        if (model.getJoinStatus() != null && model.getJoinStatus().trim().length() > 0) {
            if (model.getJoinStatus().equals("0")) {
                holder.joinButton.setAlpha(1.0f);
                holder.joinButton.setBackground(activity.getResources().getDrawable(
                        R.drawable.button_orange));
                holder.joinButton.setText("join");

                holder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinContest(model, holder);
                    }
                });

                // Before joining, share is dimmed to 0.7. Tapping it opens the notice dialog,
                // whose OK button runs the same joinContest path as the join button.
                holder.shareButton.setAlpha(0.7f);
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmDialog(model, holder);
                    }
                });
            } else if (model.getJoinStatus().equals("1")) {
                // A joined contest that allows multiple entries shows "join+", which goes to team
                // selection. Otherwise it shows "joined", and a tap only shows the already-joined
                // snackbar.
                if (model.getIsMultiJoin() != null && model.getIsMultiJoin().trim().length() > 0) {
                    if (model.getIsMultiJoin().equals("1")) {
                        holder.joinButton.setAlpha(1.0f);
                        holder.joinButton.setBackground(activity.getResources().getDrawable(
                                R.drawable.button_orange));
                        holder.joinButton.setText("join+");

                        holder.joinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openTeamSelection(model, holder);
                            }
                        });
                    } else {
                        holder.joinButton.setAlpha(0.8f);
                        holder.joinButton.setText("joined");

                        holder.joinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showSnackbar(activity, activity.getResources().getString(
                                        R.string.already_joined), R.color.error);
                            }
                        });
                    }
                } else {
                    holder.joinButton.setAlpha(0.8f);
                    holder.joinButton.setText("joined");

                    holder.joinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showSnackbar(activity, activity.getResources().getString(
                                    R.string.already_joined), R.color.error);
                        }
                    });
                }

                // After joining, share is at full opacity and opens the invite screen with this
                // entry's user-team-join id.
                holder.shareButton.setAlpha(1.0f);
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ContestInviteActivity.class);
                        intent.putExtra("User_Team_Join_Id", model.getUserTeamJoinId());
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows a notice dialog whose only exit is the OK button; OK starts joinContest and then
     * dismisses the dialog.
     */
    private void showConfirmDialog(final CategoryModel model, final ContestViewHolder holder) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requireNonNull throws if the dialog has no window. The transparent background lets the
        // shape drawn by notify_msg_dialog show without the default frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.notify_msg_dialog);
        // Not cancelable, so the back key and touches outside the dialog do not close it; only OK
        // does.
        dialog.setCancelable(false);

        TextView btnOk = (TextView) dialog.findViewById(R.id.btnok);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);

        txtTitle.setText(AppConstants.noticeTitle);
        txtMessage.setText(AppConstants.noticeMessage);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinContest(model, holder);

                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // The dialog is 80% of the display width: for a 1080 px display, 1080 - 0.20 * 1080 = 864
        // px.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width - 0.20 * width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        // Skips showing the dialog when the activity is finishing, so no window is attached to an
        // activity that is going away.
        if (!activity.isFinishing())
            dialog.show();
    }

    /**
     * Used by "join+". A team count above 1 opens ChooseTeamActivity with the entry fee and
     * contest id. A count of 1, zero or less, or no count at all opens CreateTeamActivity with an
     * empty Type and the fromJoinContest origin.
     */
    private void openTeamSelection(CategoryModel model, ContestViewHolder holder) {
        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        if (teamCount != null && teamCount.trim().length() > 0) {
            // teamCount must be a decimal integer string; anything else makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(teamCount) > 1) {
                Intent intent = new Intent(activity, ChooseTeamActivity.class);
                intent.putExtra("EntryFees", model.getEntryFee());
                intent.putExtra("ContestId", model.getContestId());
                activity.startActivityForResult(intent, 6);
            } else if (Integer.parseInt(teamCount) == 1) {
                Intent intent = new Intent(activity, CreateTeamActivity.class);
                intent.putExtra("Type", "");
                intent.putExtra("ContestId", model.getContestId());
                intent.putExtra("From", constants.fromJoinContest);
                activity.startActivityForResult(intent, 6);
            } else {
                Intent intent = new Intent(activity, CreateTeamActivity.class);
                intent.putExtra("Type", "");
                intent.putExtra("ContestId", model.getContestId());
                intent.putExtra("From", constants.fromJoinContest);
                activity.startActivityForResult(intent, 6);
            }
        } else {
            Intent intent = new Intent(activity, CreateTeamActivity.class);
            intent.putExtra("Type", "");
            intent.putExtra("ContestId", model.getContestId());
            intent.putExtra("From", constants.fromJoinContest);
            activity.startActivityForResult(intent, 6);
        }
    }

    /**
     * Handles a first join. With a count of exactly 1, no screen opens and the join request is
     * sent directly. For example, "3" opens ChooseTeamActivity, "1" sends an AddCashRequest, and
     * "0", blank or null opens CreateTeamActivity.
     */
    private void joinContest(CategoryModel model, ContestViewHolder holder) {
        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        if (teamCount != null && teamCount.trim().length() > 0) {
            if (Integer.parseInt(teamCount) > 1) {
                Intent intent = new Intent(activity, ChooseTeamActivity.class);
                intent.putExtra("EntryFees", model.getEntryFee());
                intent.putExtra("ContestId", model.getContestId());
                activity.startActivityForResult(intent, 6);
            } else if (Integer.parseInt(teamCount) == 1) {
                // Shows a progress indicator before the request; nothing in this class hides it.
                AppUtils.showProgress(activity);

                // The request carries the current user id, the contest id and an empty type.
                RequestModel model1 = new RequestModel();
                model1.setUserId(AppUtils.getUserId(activity));
                model1.setContestId(model.getContestId());
                model1.setType("");

                // Only the constructor is called, and the new object is not kept by the adapter.
                new AddCashRequest(activity, model1, constants.fromContestList);
            } else {
                Intent intent = new Intent(activity, CreateTeamActivity.class);
                intent.putExtra("Type", "");
                intent.putExtra("ContestId", model.getContestId());
                intent.putExtra("From", constants.fromJoinContest);
                activity.startActivityForResult(intent, 6);
            }
        } else {
            Intent intent = new Intent(activity, CreateTeamActivity.class);
            intent.putExtra("Type", "");
            intent.putExtra("ContestId", model.getContestId());
            intent.putExtra("From", constants.fromJoinContest);
            activity.startActivityForResult(intent, 6);
        }
    }


    @Override
    public int getItemCount() {
        // The row count always equals the current size of the shared categories list.
        return categories.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so bindHolder can reuse the
     * references on every bind without calling findViewById again.
     */
    public class ContestViewHolder extends RecyclerView.ViewHolder {
        LinearLayout orangeLayout;
        RelativeLayout winnerLayout;
        RelativeLayout winnerArrowLayout;
        LinearLayout grayLayout;
        public LinearLayout mainLayout;
        TextView winnersText;
        TextView entryText;
        TextView joinedText;
        private TextView prizePoolLabel;
        private TextView prizePoolAmount;
        TextView joinButton;
        public TextView shareButton;
        TextView teamText;

        /**
         * Each id must exist in row_sub_experts with the view type used in its cast. A missing id
         * leaves the field null, and bindHolder then throws when it uses that field; a wrong type
         * makes the cast throw ClassCastException.
         */
        public ContestViewHolder(View itemView) {
            super(itemView);
            shareButton = (TextView) itemView.findViewById(R.id.textsharebutton);
            winnerLayout = (RelativeLayout) itemView.findViewById(R.id.routwinner);
            winnerArrowLayout = (RelativeLayout) itemView.findViewById(R.id.lout_winners_arrow);
            orangeLayout = (LinearLayout) itemView.findViewById(R.id.loutorange);
            joinButton = (TextView) itemView.findViewById(R.id.loutjoinbutton);
            grayLayout = (LinearLayout) itemView.findViewById(R.id.loutgray);
            prizePoolAmount = (TextView) itemView.findViewById(R.id.textprizepool);
            prizePoolLabel = (TextView) itemView.findViewById(R.id.tv_prize_pool);
            joinedText = (TextView) itemView.findViewById(R.id.textjoined);
            teamText = (TextView) itemView.findViewById(R.id.textteam);
            winnersText = (TextView) itemView.findViewById(R.id.textwinners);
            entryText = (TextView) itemView.findViewById(R.id.textentry);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.loutmain);
        }
    }
}
