/*
 * Adapter whose row count is the size of the string list passed in, inflating one row_sub_experts
 * card per position from the activity's inflater. Binding does nothing, so every card shows its
 * layout's static content and the strings themselves are never read.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.AllContestListActivity;

import java.util.ArrayList;

/**
 * Shows one contest card per item, so the row count always follows the items list. The cards are
 * not bound to any data.
 */
public class AllContestListAdapter extends RecyclerView.Adapter<AllContestListAdapter.ContestHolder> {
    private ArrayList<String> items;
    private AllContestListActivity activity;

    public AllContestListAdapter(AllContestListActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ContestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sub_experts, parent, false);
        return new ContestHolder(view);
    }

    @Override
    public void onBindViewHolder(ContestHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list live; after changing it, the caller must notify the adapter.
        return items.size();
    }

    public class ContestHolder extends RecyclerView.ViewHolder {
        public ContestHolder(View itemView) {
            super(itemView);
        }
    }
}
