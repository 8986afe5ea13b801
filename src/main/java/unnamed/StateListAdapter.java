/*
 * Lists states in a picker and writes the tapped state's name and code back to one of two screens.
 * Rows alternate between white and light blue by position. On a tap, selectedType picks the
 * destination. If it equals the profileStateType constant, the host Activity is cast to
 * ViewProfileActivity and its state field and code are set. Otherwise static fields on
 * PanVerificationFragment receive the values. After either branch, the shared
 * AppUtils.categoryDialog is dismissed when one exists.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ViewProfileActivity;
import cricket.fantasy.sport11.fragment.kyc_verification.PanVerificationFragment;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateViewHolder> {

    Activity context;

    ArrayList<CategoryModel> states;

    private AppConstants constants;

    private String selectedType;

    /**
     * context must be a ViewProfileActivity whenever selectedType equals the profile type, because
     * the click handler casts it.
     */
    public StateListAdapter(Activity context, ArrayList<CategoryModel> states, String selectedType) {
        this.context = context;
        this.states = states;
        this.selectedType = selectedType;
        constants = new AppConstants();
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false);
        return new StateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, final int position) {

        // Rows 0, 2 and 4 are white and rows 1, 3 and 5 are light blue.
        if (position % 2 == 0) {
            holder.routLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.routLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue));
        }

        if (states.get(position).getStateName() != null && states.get(position).getStateName().trim().length() > 0) {
            holder.stateName.setText(states.get(position).getStateName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chosen state goes either to the profile screen or to the PAN verification form
                if (selectedType.equals(constants.profileStateType)) {
                    ((ViewProfileActivity) context).stateField.setText(states.get(position).getStateName());
                    ((ViewProfileActivity) context).stateCode = states.get(position).getStateCode();
                } else {
                    // These static fields are written directly, so the PAN form must already have
                    // set stateInput before a state is tapped.
                    PanVerificationFragment.stateInput.setText(states.get(position).getStateName());
                    PanVerificationFragment.stateCode = states.get(position).getStateCode();
                }

                // The null check lets a tap finish without error when no dialog is stored.
                if (AppUtils.categoryDialog != null) {
                    AppUtils.categoryDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return states.size();
    }


    public class StateViewHolder extends RecyclerView.ViewHolder {

        TextView stateName;

        RelativeLayout routLayout;

        public StateViewHolder(View itemView) {
            super(itemView);
            stateName = itemView.findViewById(R.id.state_name);
            routLayout = itemView.findViewById(R.id.routmain);
        }
    }
}
