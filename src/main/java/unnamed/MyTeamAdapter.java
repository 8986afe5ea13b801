/*
 * Binds CategoryModel team entries to rows of row_my_team_list_layout, showing the team name,
 * captain, vice-captain and the keeper, batsman, all-rounder and bowler values, and wires three
 * actions on each row. The captain and vice-captain names are shortened to a bold initial plus the
 * rest of the name. Preview, copy and edit each build a RequestModel from the user ID and the
 * row's team ID and pass it to TeamSaveRequest. The three differ only in the tag passed ("",
 * "TEAM" or "TEAMEDIT") and in whether the team name is set.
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
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;

import java.util.ArrayList;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyTeamViewHolder> {

    /**
     * Caller's list kept by reference; adapter positions index it directly.
     */
    private ArrayList<CategoryModel> teams;
    private Activity activity;

    /**
     * Caches the row's text views and the three action layouts so binding does not repeat the
     * lookups.
     */
    public class MyTeamViewHolder extends RecyclerView.ViewHolder {
        private TextView teamNameText, captainText, viceCaptainText, wicketKeeperText, batText, allRounderText, bowlText;
        LinearLayout previewLayout, copyLayout, editLayout;

        public MyTeamViewHolder(View view) {
            super(view);
            this.teamNameText = (TextView) view.findViewById(R.id.textTeamName);
            this.captainText = (TextView) view.findViewById(R.id.textCaptain);
            this.viceCaptainText = (TextView) view.findViewById(R.id.textViceCaptain);
            this.wicketKeeperText = (TextView) view.findViewById(R.id.textWK);
            this.batText = (TextView) view.findViewById(R.id.textBat);
            this.allRounderText = (TextView) view.findViewById(R.id.textAll);
            this.bowlText = (TextView) view.findViewById(R.id.textBowl);
            this.previewLayout = (LinearLayout) view.findViewById(R.id.loutPreview);
            this.copyLayout = (LinearLayout) view.findViewById(R.id.loutCopy);
            this.editLayout = (LinearLayout) view.findViewById(R.id.loutEdit);
        }
    }

    public MyTeamAdapter(Activity from, ArrayList<CategoryModel> teams) {
        this.activity = from;
        this.teams = teams;
    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_my_team_list_layout, parent, false);
        return new MyTeamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyTeamViewHolder holder, int position) {
        // Final so the three click listeners can capture this row's team.
        final CategoryModel model = teams.get(position);
        if (model.getTeamName() != null && model.getTeamName().trim().length() > 0) {
            holder.teamNameText.setText(model.getTeamName());
        } else {
            // An empty string clears text left over from a recycled row.
            holder.teamNameText.setText("");
        }

        // show captain text
        if (model.getCaptain() != null && model.getCaptain().trim().length() > 0) {
            // A name with no space is shown in full; otherwise it is shortened to an initial and
            // the remainder.
            if (model.getCaptain().contains(" ")) {
                // Only the first space counts, so "A B C" becomes "A. B C".
                int spaceIndex = model.getCaptain().indexOf(" ");
                String firstName = model.getCaptain().substring(0, 1) + ".";
                // The substring starts at the space, so trim removes it: for "Virat Kohli",
                // spaceIndex is 5 and lastName is "Kohli".
                String lastName = model.getCaptain().substring(spaceIndex).trim();
                SpannableString spannableString = new SpannableString(firstName + " " + lastName);
                // Bold covers only the initial and its dot, characters 0 to 2 of "V. Kohli",
                // leaving the surname plain.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.captainText.setText(spannableString);
            } else {
                holder.captainText.setText(model.getCaptain());
            }
        } else {
            holder.captainText.setText("");
        }

        // show viceCaptain text
        if (model.getViceCaptain() != null && model.getViceCaptain().trim().length() > 0) {
            // The vice-captain uses the same shortening as the captain, for example "Rohit Sharma"
            // becomes "R. Sharma" with "R." in bold.
            if (model.getViceCaptain().contains(" ")) {
                int spaceIndex = model.getViceCaptain().indexOf(" ");
                String firstName = model.getViceCaptain().substring(0, 1) + ".";
                String lastName = model.getViceCaptain().substring(spaceIndex).trim();
                SpannableString spannableString = new SpannableString(firstName + " " + lastName);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.viceCaptainText.setText(spannableString);
            } else {
                holder.viceCaptainText.setText(model.getViceCaptain());
            }
        } else {
            holder.viceCaptainText.setText("");
        }

        // show wicketKeeper text
        if (model.getKeeper() != null && model.getKeeper().trim().length() > 0) {
            // The keeper, batsman, all-rounder and bowler values are strings shown as given, or
            // cleared when blank.
            holder.wicketKeeperText.setText(model.getKeeper());
        } else {
            holder.wicketKeeperText.setText("");
        }

        // show bat text
        if (model.getBatsmans() != null && model.getBatsmans().trim().length() > 0) {
            holder.batText.setText(model.getBatsmans());
        } else {
            holder.batText.setText("");
        }

        // show allrounder text
        if (model.getAllrounders() != null && model.getAllrounders().trim().length() > 0) {
            holder.allRounderText.setText(model.getAllrounders());
        } else {
            holder.allRounderText.setText("");
        }

        // show bowl text
        if (model.getBowlers() != null && model.getBowlers().trim().length() > 0) {
            holder.bowlText.setText(model.getBowlers());
        } else {
            holder.bowlText.setText("");
        }

        // click listeners for preview, copy and edit
        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped layout goes to disableViewTemporarily and showProgress runs before
                // the request is built.
                AppUtils.disableViewTemporarily(activity, holder.previewLayout);
                AppUtils.showProgress(activity);
                RequestModel details = new RequestModel();
                details.setUser_id(AppUtils.getUserId(activity));
                details.setTeamId(model.getTeamId());
                details.setTeam_user_id("");
                // Preview alone sets the team name; copy and edit leave it unset.
                details.setTeamname(model.getTeamName());
                details.setMatchid("");
                // The constructed TeamSaveRequest is not kept, so all of its work must begin in
                // the constructor; the empty tag marks this call as preview.
                new TeamSaveRequest(activity, details, "");
            }
        });
        holder.copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(activity, holder.copyLayout);
                AppUtils.showProgress(activity);
                RequestModel details = new RequestModel();
                details.setUser_id(AppUtils.getUserId(activity));
                details.setTeamId(model.getTeamId());
                details.setTeam_user_id("");
                details.setMatchid("");
                // The "TEAM" tag is the only difference from the edit request below.
                new TeamSaveRequest(activity, details, "TEAM");
            }
        });
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(activity, holder.editLayout);
                AppUtils.showProgress(activity);
                RequestModel details = new RequestModel();
                details.setUser_id(AppUtils.getUserId(activity));
                details.setTeamId(model.getTeamId());
                details.setTeam_user_id("");
                details.setMatchid("");
                // The "TEAMEDIT" tag separates this request from the copy request, which has
                // otherwise identical fields.
                new TeamSaveRequest(activity, details, "TEAMEDIT");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on every call.
        return teams.size();
    }

}
