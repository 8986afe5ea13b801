/*
 * Shows prize rank rows, each with a rank or rank range, a prize amount, and optionally a
 * percentage with a divider. The type string fixed at construction decides whether every row shows
 * the percentage column.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class RankAdapter extends RecyclerView.Adapter {

    Activity activity;
    private ArrayList<CategoryModel> models;
    private String type;

    public RankAdapter(Activity activity, ArrayList<CategoryModel> models,String type) {
        this.activity = activity;
        this.models = models;
        this.type=type;
    }

    public RankHolder createRow(ViewGroup parent, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_contents_list_experts_bottom_dialog, parent, false);
        return new RankHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindRow(RankHolder holder, int position) {
        final CategoryModel model = models.get(position);

        // A type of "1" hides the percentage and divider, and any other value shows them; type
        // must not be null. Both branches set visibility, so a recycled row is always reset.
        if(type.equals("1")){
            holder.divider.setVisibility(View.GONE);
            holder.tvTotalPercent.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.tvTotalPercent.setVisibility(View.VISIBLE);
        }

        // For example, "12.5" becomes "12.5%", and a blank or missing value becomes "0%"; the text
        // is set even when the view is hidden.
        if (model.getPercentage() != null && model.getPercentage().trim().length() > 0) {
            holder.tvTotalPercent.setText(model.getPercentage() + "%");
        } else {
            holder.tvTotalPercent.setText("0%");
        }

        // The rank text comes from the two bounds: from "1" to "1" gives "1", "2" and "5" give "2
        // to 5", a single non-blank bound is shown alone, and neither gives empty text.
        if (model.getRankFrom() != null && model.getRankFrom().trim().length() > 0) {
            if (model.getRankTo() != null && model.getRankTo().trim().length() > 0) {
                if (model.getRankFrom().equals(model.getRankTo())) {
                    holder.tvRank.setText(model.getRankFrom());
                } else {
                    holder.tvRank.setText(model.getRankFrom() + " to " + model.getRankTo());
                }
            } else {
                holder.tvRank.setText(model.getRankFrom());
            }
        } else {
            if (model.getRankTo() != null && model.getRankTo().trim().length() > 0) {
                holder.tvRank.setText(model.getRankTo());
            } else {
                holder.tvRank.setText("");
            }
        }

        // Non-blank amounts go through AppUtils.formatRupees and missing ones through
        // AppUtils.formatZeroAmount, so the amount view never keeps an earlier row's value.
        if (model.getAmount() != null && model.getAmount().trim().length() > 0) {
            holder.tvAmount.setText(AppUtils.formatRupees(model.getAmount()));
        } else {
            holder.tvAmount.setText(AppUtils.formatZeroAmount());
        }

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindRow((RankHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    public class RankHolder extends RecyclerView.ViewHolder {
        private TextView tvRank, tvAmount, tvTotalPercent;
        private View divider;

        public RankHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.textrank);
            tvAmount = itemView.findViewById(R.id.textamount);
            tvTotalPercent = itemView.findViewById(R.id.tv_TotalAmountPer);
            divider = itemView.findViewById(R.id.view1);
        }
    }
}
