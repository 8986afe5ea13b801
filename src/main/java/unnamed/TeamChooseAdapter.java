/*
 * Lists the user's teams so one can be picked, showing each team's name and its captain and
 * vice-captain abbreviated with a bold initial. A tap on a team that is not yet joined stores its
 * position in selectedPosition and its id in ChooseTeamActivity.selectedTeamId, then rebinds every
 * row so that only that row is checked and green-bordered. Teams already joined are dimmed, lose
 * their checkbox and answer taps with a snackbar. A separate preview area sends the team to
 * TeamSaveRequest. The activity must be a ChooseTeamActivity, since binding and clicks cast it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ChooseTeamActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.util.SmoothCheckBox;

import java.util.ArrayList;

public class TeamChooseAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<CategoryModel> teams;
    /**
     * Adapter-local index of the checked row, with -1 meaning none. It starts at -1 on every new
     * adapter, so a selection survives only while the same adapter instance is kept.
     */
    private int selectedPosition = -1;
    /**
     * Only the value "SwitchTeam" matters: in that mode, joined teams also show the already-added
     * label.
     */
    private String mode;

    public TeamChooseAdapter(Activity activity, ArrayList<CategoryModel> teams, String mode) {
        this.activity = activity;
        this.teams = teams;
        this.mode=mode;
        selectedPosition=-1;
    }


    ////////////////CREATE HOLDER//////////////////////
    public TeamChooseAdapter.TeamViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.row_my_team_choose_list_layout, parent, false);
        TeamChooseAdapter.TeamViewHolder viewHolder = new TeamChooseAdapter.TeamViewHolder(view);
        return viewHolder;
    }



    ////////////////BIND ITEM//////////////////////////
    public void bindItem(final TeamViewHolder holder, final int position) {
        final CategoryModel category = teams.get(position);


        //FILL DATA
        if (category.getTeamName()!=null&&category.getTeamName().trim().length()>0){
            holder.teamNameText.setText(category.getTeamName());
        }else{
            holder.teamNameText.setText("");
        }


        // Names with a space become an initial plus the rest, with the initial in bold. For
        // example, "Ab Cd Ef" gives "A. Cd Ef", with the first two characters bold, because
        // everything after the first space is kept.
        if (category.getCaptainName()!=null&&category.getCaptainName().trim().length()>0){
            //CAPTAIN
            if (category.getCaptainName().contains(" ")){
                int space = category.getCaptainName().indexOf(" ");
                String captainInitial = category.getCaptainName().substring(0,1)+".";
                String captainLastN = category.getCaptainName().substring(space).trim();

                SpannableString cLast = new SpannableString(captainInitial + " " + captainLastN);
                cLast.setSpan(new StyleSpan(Typeface.BOLD), 0, captainInitial.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.captainText.setText(cLast);
            }else{
                holder.captainText.setText(category.getCaptainName());
            }

        }else {holder.captainText.setText("");}

        // Same abbreviation for the vice-captain. A name without a space is shown unchanged, and a
        // blank one clears the text.
        if (category.getViceCaptainName()!=null&&category.getViceCaptainName().trim().length()>0) {
            if (category.getViceCaptainName().contains(" ")) {
                int vspace = category.getViceCaptainName().indexOf(" ");
                String viceCaptainInitial = category.getViceCaptainName().substring(0, 1) + ".";
                String viceCaptainLastN = category.getViceCaptainName().substring(vspace).trim();
                SpannableString vLast = new SpannableString(viceCaptainInitial + " " + viceCaptainLastN);
                vLast.setSpan(new StyleSpan(Typeface.BOLD), 0, viceCaptainInitial.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.viceCaptainText.setText(vLast);
            } else {
                holder.viceCaptainText.setText(category.getViceCaptainName());
            }
        }
        else {holder.viceCaptainText.setText("");}



        //////////////SELECTION LOGIC//////////////////////////////////////

        if (((ChooseTeamActivity)activity).selectedTeamId==null ||((ChooseTeamActivity)activity).selectedTeamId.trim().length()>0){
            if (position == selectedPosition) {
                holder.selectionCheckBox.setChecked(true,true);
                holder.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.card_view_green_border));
            } else {
                holder.selectionCheckBox.setChecked(false,true);
                holder.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.card_view));
            }
        }


        ///////////PREVIEW CLICK//////////////////
        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preview sends the team id and name with empty match id, join id and contest
                // type, unlike the selection tap, which only records the choice locally.
                AppUtils.hideKeyboard(activity);
                AppUtils.showProgress(activity);
                RequestModel previewRequestModel = new RequestModel();
                previewRequestModel.setUserId(AppUtils.getUserId(activity));
                previewRequestModel.setTeamId(category.getTeamId());
                previewRequestModel.setTeamName(category.getTeamName());
                previewRequestModel.setMatchId("");
                previewRequestModel.setJoinId("");

                new TeamSaveRequest(activity,previewRequestModel,"");
            }
        });


        //////////////TEAM  CLICK///////////////////
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the joined flag is null or blank. Only the value "1"
                // blocks selection.
                if (category.getIsJoined()!=null&&category.getIsJoined().trim().length()>0){
                    if (category.getIsJoined().equals("1")){
                        //team is already added to contest
                        AppUtils.showSnackbar(activity, "Contest already joined with "+category.getTeamName(), R.color.warning);
                    }else{
                        //team is clickable
                        selectedPosition = position;
                        AppUtils.printLog(activity,category.getTeamId());
                        ((ChooseTeamActivity) activity).selectedTeamId = category.getTeamId();
                        notifyDataSetChanged();
                    }
                }
            }
        });


        //////////////ALREADY ADDED LOGIC////////////////////
        if (category.getIsJoined() !=null&&category.getIsJoined().trim().length()>0){
            // A joined team is shown on a plain card at 0.8 alpha without a checkbox, so it cannot
            // look selected even if selectedPosition points at it.
            if (category.getIsJoined().equals("1")) {
                if (this.mode!=null&&this.mode.trim().length()>0&&this.mode.equals("SwitchTeam")) {
                    holder.alreadyAddedText.setVisibility(View.VISIBLE);
                }
                holder.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.card_view));
                holder.mainLayout.setAlpha(0.8f);
                holder.selectionCheckBox.setVisibility(View.GONE);

            }else{
                //not added in contest show radio button
                holder.alreadyAddedText.setVisibility(View.GONE);
                holder.selectionCheckBox.setVisibility(View.VISIBLE);
                holder.mainLayout.setAlpha(1f);
                if (position == selectedPosition) {
                    holder.selectionCheckBox.setChecked(true,true);
                    holder.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.card_view_green_border));
                } else {
                    holder.selectionCheckBox.setChecked(false,true);
                    holder.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.card_view));
                }
            }
        }
        // The checkbox is made non-clickable, and its checked state changes only through
        // selectedPosition set by the row's click listener.
        holder.selectionCheckBox.setClickable(false);
    }




    ////////ITEM COUNT///////////////////////////
    @Override
    public int getItemCount() {
        // The count is the size of the team list passed to the constructor.
        return teams.size();
    }


    ////////////////HOLDER///////////////////////////
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        private TextView teamNameText;
        private TextView captainText;
        private TextView viceCaptainText;
        private LinearLayout previewLayout;
        private SmoothCheckBox selectionCheckBox;
        private RelativeLayout mainLayout;
        private TextView alreadyAddedText;

        /**
         * Each view is looked up once per holder, and every later bind reuses these references.
         */
        public TeamViewHolder(View itemView) {
            super(itemView);
            teamNameText = itemView.findViewById(R.id.textTeamName);
            captainText = itemView.findViewById(R.id.textCaptain);
            viceCaptainText = itemView.findViewById(R.id.textViceCaptain);
            previewLayout = itemView.findViewById(R.id.loutPreview);
            mainLayout = itemView.findViewById(R.id.routmain);
            selectionCheckBox = itemView.findViewById(R.id.rbteam);
            alreadyAddedText = itemView.findViewById(R.id.textalreadyadded);
        }
    }
    //////////////CREATE HOLDER///////////////
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns TeamViewHolder.
        bindItem((TeamViewHolder) holder, position);
    }
}
