/*
 * Shows one row per joined contest in a RecyclerView, built from CategoryModel data. Each bind
 * fills, from the model's string fields: a win message with a rupee icon, the entry fee, a team
 * label, a prize-pool label with its value, the points, the contest name and the rank. Each text
 * field is either set or cleared, so a recycled row keeps nothing from the row it showed before.
 * Tapping a row opens CashContestWithJoinActivity. The contest master id and the team-join id go
 * with it, along with the fromScreen value given to the constructor, which is the same for every
 * row.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class CompletedContestAdapter extends RecyclerView.Adapter<CompletedContestAdapter.CompletedContestHolder> {

    /**
     * Held by reference; getItemCount reads its size on each call.
     */
    ArrayList<CategoryModel> contests;
    Activity activity;
    /**
     * Passed on unchanged as the "From" extra on every row's click.
     */
    String fromScreen = "";

    public CompletedContestAdapter(Activity activity, ArrayList<CategoryModel> completedMatchList, String fromScreen) {
        this.activity = activity;
        this.fromScreen = fromScreen;
        this.contests = completedMatchList;
    }

    @NonNull
    @Override
    public CompletedContestHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the same layout.
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull CompletedContestHolder completedContestHolder, int i) {
        bindHolder(completedContestHolder, i);
    }

    @Override
    public int getItemCount() {
        return contests.size();
    }


    public CompletedContestHolder inflateHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_completed_match_contest_list, viewGroup, false);
        return new CompletedContestHolder(view);
    }

    public void bindHolder(@NonNull CompletedContestHolder completedHolder, int i) {
        final CategoryModel model = contests.get(i);

        // Only an isWin of exactly "1" counts as a win. A null, blank or any other value shows
        // "View leaderboard" instead.
        if (model.getIsWin() != null && model.getIsWin().trim().length() > 0) {
            if (model.getIsWin().equals("1")) {
                completedHolder.messageText.setVisibility(View.VISIBLE);
                completedHolder.rupeeIcon.setVisibility(View.VISIBLE);
                if (model.getWinningAmount() != null && model.getWinningAmount().trim().length() > 0) {
                    // The winnings label from resources is followed by the amount as formatted by
                    // AppUtils.formatRupees; with no amount, only the label is shown.
                    completedHolder.messageText.setText(activity.getResources().getString(R.string.your_winningslbl)
                            + AppUtils.formatRupees(model.getWinningAmount()));
                } else {
                    completedHolder.messageText.setText(activity.getResources().getString(R.string.your_winningslbl));
                }
            } else {
                //Here You don't have any win.
                completedHolder.rupeeIcon.setVisibility(View.INVISIBLE);
                completedHolder.messageText.setText("View leaderboard");
            }
        } else {
            completedHolder.rupeeIcon.setVisibility(View.INVISIBLE);
            completedHolder.messageText.setText("View leaderboard");
        }

        if (model.getEntryFee() != null && model.getEntryFee().trim().length() > 0) {
            completedHolder.entryPrice.setText(AppUtils.formatRupees(model.getEntryFee()));
        } else {
            completedHolder.entryPrice.setText("");
        }

        // The team label is chosen like this: teamName "Strikers" gives "Team Strikers". With no
        // name, teamCount "3" gives "3 Teams", while "1", "0" or a blank count gives "Team 1".
        if (model.getTeamName() != null && model.getTeamName().trim().length() > 0) {
            completedHolder.joinedWithName.setText("Team " + model.getTeamName());
        } else {
            if (model.getTeamCount() != null && model.getTeamCount().trim().length() > 0) {
                // The count must be an integer string; Integer.parseInt throws
                // NumberFormatException on anything else, such as "2.0".
                if (Integer.parseInt(model.getTeamCount()) > 1) {
                    completedHolder.joinedWithName.setText(model.getTeamCount() + " Teams");
                } else {
                    completedHolder.joinedWithName.setText("Team 1");
                }
            } else {
                completedHolder.joinedWithName.setText("Team 1");
            }
        }
        // A flag of exactly "1" reads the total share as a percentage of winning users. For
        // example, "50" shows "Winning User" and "50 %". Any other flag, or none, shows "Winning
        // Amount" with the amount formatted by AppUtils.formatRupees.
        if (model.getIsPoolPricePercent() != null && model.getIsPoolPricePercent().trim().length() > 0) {
            if (model.getIsPoolPricePercent().equals("1")) {
                completedHolder.pricePool.setText("Winning User");
                if (model.getTotalShareAmount() != null && model.getTotalShareAmount().trim().length() > 0) {
                    completedHolder.winningPrice.setText(model.getTotalShareAmount() + " %");
                } else {
                    completedHolder.winningPrice.setText("0 %");
                }
            } else {
                completedHolder.pricePool.setText("Winning Amount");
                if (model.getTotalShareAmount() != null && model.getTotalShareAmount().trim().length() > 0) {
                    completedHolder.winningPrice.setText(AppUtils.formatRupees(model.getTotalShareAmount()));
                } else {
                    // An empty share amount falls back to AppUtils.formatZeroAmount, so the field
                    // is never left blank.
                    completedHolder.winningPrice.setText(AppUtils.formatZeroAmount());
                }
            }
        } else {
            completedHolder.pricePool.setText("Winning Amount");
            if (model.getTotalShareAmount() != null && model.getTotalShareAmount().trim().length() > 0) {
                completedHolder.winningPrice.setText(AppUtils.formatRupees(model.getTotalShareAmount()));
            } else {
                completedHolder.winningPrice.setText(AppUtils.formatZeroAmount());
            }
        }

        // Points are shown as received, with no number formatting.
        if (model.getPoints() != null && model.getPoints().trim().length() > 0) {
            completedHolder.pointsCount.setText(model.getPoints());
        } else {
            completedHolder.pointsCount.setText("");
        }

        if (model.getTitle() != null && model.getTitle().trim().length() > 0) {
            completedHolder.contestName.setText(model.getTitle());
        } else {
            completedHolder.contestName.setText("");
        }

        if (model.getRank() != null && model.getRank().trim().length() > 0) {
            // The rank gets a "#" prefix, so "12" shows as "#12".
            completedHolder.rankCount.setText("#" + model.getRank());
        } else {
            completedHolder.rankCount.setText("");
        }

        if (model.getIsPoolPricePercent() != null && model.getIsPoolPricePercent().trim().length() > 0) {
            if (model.getIsPoolPricePercent().equals("1")) {
                completedHolder.pricePool.setText("Winning User");
                if (model.getTotalShareAmount() != null && model.getTotalShareAmount().trim().length() > 0) {
                    completedHolder.winningPrice.setText(model.getTotalShareAmount() + " %");
                } else {
                    completedHolder.winningPrice.setText("0 %");
                }
            } else {
                completedHolder.pricePool.setText("Winning Amount");
                if (model.getTotalShareAmount() != null && model.getTotalShareAmount().trim().length() > 0) {
                    completedHolder.winningPrice.setText(AppUtils.formatRupees(model.getTotalShareAmount()));
                } else {
                    completedHolder.winningPrice.setText(AppUtils.formatZeroAmount());
                }
            }
        } else {
            completedHolder.pricePool.setText("Winning Amount");
            if (model.getTotalShareAmount() != null && model.getTotalShareAmount().trim().length() > 0) {
                completedHolder.winningPrice.setText(AppUtils.formatRupees(model.getTotalShareAmount()));
            } else {
                completedHolder.winningPrice.setText(AppUtils.formatZeroAmount());
            }
        }
        // The listener captures this row's final model, so the ids sent always match the row that
        // was tapped.
        completedHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CashContestWithJoinActivity.class);
                // The extra keys "ContestmasterId", "User_Team_Join_Id" and "From" must match what
                // CashContestWithJoinActivity reads.
                intent.putExtra("ContestmasterId", model.getContestMasterId());
                intent.putExtra("User_Team_Join_Id", model.getUserTeamJoinId());
                intent.putExtra("From", fromScreen);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * Looks up every child view once, when the row is inflated, so bindHolder only sets values on
     * them.
     */
    public class CompletedContestHolder extends RecyclerView.ViewHolder {

        private TextView contestName, winningPrice, entryPrice, joinedWithName, pointsCount, rankCount, winnerCount, pricePool, messageText;
        private ImageView rupeeIcon;
        private RelativeLayout routWinning;

        public CompletedContestHolder(@NonNull View itemView) {
            super(itemView);

            routWinning = itemView.findViewById(R.id.routwinning);
            pricePool = itemView.findViewById(R.id.tv_price_pool);
            contestName = itemView.findViewById(R.id.textContestName);
            winningPrice = itemView.findViewById(R.id.textWinningPrice);
            winnerCount = itemView.findViewById(R.id.textWinnerCount);
            entryPrice = itemView.findViewById(R.id.textEntryPrice);
            joinedWithName = itemView.findViewById(R.id.textJoineWithName);
            pointsCount = itemView.findViewById(R.id.textPointsCount);
            rankCount = itemView.findViewById(R.id.textRankCount);
            messageText = itemView.findViewById(R.id.textviewmsg);
            rupeeIcon = itemView.findViewById(R.id.imgRupee);
        }
    }
}
