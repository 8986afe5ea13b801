/*
 * Fills the rows of a contest leaderboard, where each row shows a team name with an optional
 * label, its rank and, depending on contestType, the rank movement, points or winnings. Rows
 * belonging to the logged-in user are tinted gray. A tap builds a RequestModel for that team and
 * passes it to TeamSaveRequest, either for any row when joinFlag is "1" or otherwise only for the
 * user's own row. The last row also shows a paging loader while
 * CashContestWithJoinActivity.totalCount is above the number of rows held.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;

import java.util.ArrayList;

public class CashContestAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * joinFlag "1" lets any row be opened; any other value limits taps to the current user's own
     * team.
     */
    private String joinFlag;
    /**
     * Compared by value as "2" (rank movement and points) or "3" (winnings and points). Any other
     * value hides points.
     */
    private String contestType;
    private ArrayList<CategoryModel> categories;

    public CashContestAdapter(Activity activity, ArrayList<CategoryModel> categories, String joinFlag, String contestType) {
        this.activity = activity;
        this.categories = categories;
        this.contestType = contestType;
        this.joinFlag = joinFlag;



    }


    ////////////////CREATE HOLDER//////////////////////
    public CashContestAdapter.ContestViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.row_cash_contest, parent, false);
        CashContestAdapter.ContestViewHolder viewHolder = new CashContestAdapter.ContestViewHolder(view);
        return viewHolder;
    }



    ////////////////BIND ITEM//////////////////////////
    public void bindItem(final ContestViewHolder holder, final int position) {
        final CategoryModel category = categories.get(position);


        // Name and label are joined as "Name (Label)", for example "Team A (T2)". The label is
        // dropped when blank, and the literal "Team" is used when there is no name.
        if (category.getTeamName()!=null&&category.getTeamName().trim().length()>0){
            if (category.getTeamLabel()!=null&&category.getTeamLabel().trim().length()>0){
                holder.teamNameText.setText(category.getTeamName() +" ("+ category.getTeamLabel()+")");
            }
            else{holder.teamNameText.setText(category.getTeamName()); }

        }else{holder.teamNameText.setText("Team");}

        if (category.getRank()!=null&&category.getRank().trim().length()>0){
            holder.rankCountText.setText("#" + category.getRank());
        }else{holder.rankCountText.setText("-");}

        // The winnings block is hidden before the switch so that only case "3" with a winner can
        // show it again on a recycled row.
        holder.rupeesLayout.setVisibility(View.GONE);
        switch (contestType) {
            ////////////LINE RANK TYPE////////////////////////////
            case "2":
                ///////////FILL DATA////////////////////////

                //HERE RANK TYPE
                if (category.getRank()!=null && category.getPreviousRank()!=null){
                    // Ranks are compared first as strings, then as integers, so both must be
                    // numeric text once they differ, or Integer.parseInt throws. A lower number
                    // means the team climbed: rank "3" with previous rank "5" shows the up arrow.
                    if (category.getRank().equals(category.getPreviousRank())){
                        holder.upIcon.setVisibility(View.GONE);
                        holder.downIcon.setVisibility(View.GONE);
                        holder.equalLayout.setVisibility(View.VISIBLE);
                    }else if (Integer.parseInt(category.getRank())<Integer.parseInt(category.getPreviousRank())){
                        holder.upIcon.setVisibility(View.VISIBLE);
                        holder.downIcon.setVisibility(View.GONE);
                        holder.equalLayout.setVisibility(View.GONE);
                    }else if (Integer.parseInt(category.getRank())>Integer.parseInt(category.getPreviousRank())){
                        holder.downIcon.setVisibility(View.VISIBLE);
                        holder.upIcon.setVisibility(View.GONE);
                        holder.equalLayout.setVisibility(View.GONE);
                    } else {
                        holder.downIcon.setVisibility(View.GONE);
                        holder.upIcon.setVisibility(View.GONE);
                        holder.equalLayout.setVisibility(View.GONE);
                    }

                }

                holder.pointsText.setVisibility(View.VISIBLE);
                if (category.getPoints()!=null&&category.getPoints().trim().length()>0){
                    holder.pointsText.setText("Points : "+category.getPoints());
                }else{holder.pointsText.setText("-");}

                break; // required otherwise switch will fall through




                /////////////WINNING MONEY TYPE/////////////////////////////////////////////////
            case "3":

                ////////FILL DATA////////////////////////////////


                if (category.getIsWinner() != null && category.getIsWinner().trim().length() > 0) {
                   // Only a winner flag of exactly "1" shows the winnings. A missing amount shows
                   // "0", and a present amount goes through AppUtils.formatRupees.
                   if (category.getIsWinner().equals("1")) {
                       if (category.getWinningAmount()!=null){
                           holder.rupeeText.setText(AppUtils.formatRupees(category.getWinningAmount()));
                       }else{holder.rupeeText.setText("0");}

                            holder.rupeesLayout.setVisibility(View.VISIBLE);
                    }

                }
                holder.pointsText.setVisibility(View.VISIBLE);
                if (category.getPoints() != null && category.getPoints().trim().length() > 0) {
                    holder.pointsText.setText("Points : " + category.getPoints());
                } else {
                   holder.pointsText.setText("-");
                }
                break;

            default:
                ///////////////////////////////VISIBILITY CONTROL
                holder.pointsText.setVisibility(View.GONE);
                break;


        }
        // Both branches set a colour, so a recycled row never keeps the highlight of another
        // user's team.
        if (AppUtils.getUserId(activity).equals(category.getUserId())){
            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.gray2));
        }else{holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));}

        // The winner banner needs all of these: contest type "3", winner flag "1", rank "1"
        // (compared ignoring case) and a non-blank winning amount.
        if (contestType.equals("3")&&"1".equals(category.getIsWinner())&&"1".equalsIgnoreCase(category.getRank())&&category.getWinningAmount()!=null&&category.getWinningAmount().trim().length()>0){
            holder.winPlayerLayout.setVisibility(View.VISIBLE);
        } else{ holder.winPlayerLayout.setVisibility(View.GONE);}

        ////////ITEM CLICK LISTENER////////////////
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden before any branch, so it closes even when the tap only
                // shows the warning snackbar.
                AppUtils.hideKeyboard(activity);
                if (joinFlag.equals("1")){
                    AppUtils.showProgress(activity);

                    // The request carries the row's contestTeamId and joinId, an empty match id,
                    // and the same "Name (Label)" text used for display, and it is passed to
                    // TeamSaveRequest together with contestType.
                    RequestModel selTeamModel = new RequestModel();
                    selTeamModel.setUserId(AppUtils.getUserId(activity));
                    selTeamModel.setTeamId(category.getContestTeamId());
                    selTeamModel.setMatchId("");
                    selTeamModel.setJoinId(category.getJoinId());
                    if (category.getTeamLabel() != null && category.getTeamLabel().trim().length() > 0) {
                        selTeamModel.setTeamName(category.getTeamName() + " (" + category.getTeamLabel() + ")");
                    } else {
                        selTeamModel.setTeamName(category.getTeamName());
                    }

                    new TeamSaveRequest(activity, selTeamModel, contestType);
                }else {
                    ///////////if the row belongs to the logged-in user///////////
                    if (AppUtils.getUserId(activity).equals(category.getUserId())){
                        AppUtils.showProgress(activity);
                        RequestModel selTeamModel = new RequestModel();
                        selTeamModel.setUserId(AppUtils.getUserId(activity));
                        selTeamModel.setTeamId(category.getContestTeamId());
                        selTeamModel.setMatchId("");
                        selTeamModel.setJoinId(category.getJoinId());
                        if (category.getTeamLabel() != null && category.getTeamLabel().trim().length() > 0) {
                            selTeamModel.setTeamName(category.getTeamName() + " (" + category.getTeamLabel() + ")");
                        } else {
                            selTeamModel.setTeamName(category.getTeamName());
                        }
                        new TeamSaveRequest(activity, selTeamModel, contestType);
                    }else{
                        AppUtils.showSnackbar(activity, "Please wait, Match has not started yet", R.color.warning);
                    }
                }//else cond of join flag
            }
        });



        ////////////// PAGINATION /////////////////////////////
        if(position==getItemCount()-1) {
            if (CashContestWithJoinActivity.totalCount <= getItemCount()){
                holder.loader.setVisibility(View.GONE);
                //load end
            }else{holder.loader.setVisibility(View.VISIBLE);}
        }else{holder.loader.setVisibility(View.GONE);}




    }




    ////////ITEM COUNT///////////////////////////
    @Override
    public int getItemCount() {
        // The count is the size of the list passed to the constructor, which also sets the paging
        // check above.
        return categories.size();
    }


    ////////////////HOLDER///////////////////////////
    public class ContestViewHolder extends RecyclerView.ViewHolder {

        private TextView teamNameText;
        private TextView rankCountText;
        private ImageView upIcon;
        private ImageView downIcon;
        private TextView pointsText;
        private LinearLayout winPlayerLayout;

        /**
         * loader is public while the other views are private. All of them are read only through
         * this holder.
         */
        public ProgressBar loader;
        ////***************CASH COMPETITIONS****************////////
        private LinearLayout rupeesLayout;
        private LinearLayout equalLayout;
        private TextView rupeeText;




        /**
         * Each view is looked up once here, and bindItem writes to these references on every bind.
         */
        public ContestViewHolder(View itemView) {
        super(itemView);
            loader=itemView.findViewById(R.id.loader);
        equalLayout = itemView.findViewById(R.id.loutequal);
        upIcon = itemView.findViewById(R.id.iv_up);
        downIcon = itemView.findViewById(R.id.iv_down);
        teamNameText = itemView.findViewById(R.id.tvteamname);
        rankCountText = itemView.findViewById(R.id.tv_rank_count);
       pointsText = itemView.findViewById(R.id.tv_points_count);
        rupeeText = itemView.findViewById(R.id.tv_rupee);
            rupeesLayout = itemView.findViewById(R.id.lout_rupees);
            winPlayerLayout = itemView.findViewById(R.id.ll_Winplayer);


        }
    }
        //////////////CREATE HOLDER///////////////
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds ContestViewHolder.
        bindItem((ContestViewHolder) holder, position);
    }
    }
