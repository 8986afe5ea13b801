/*
 * Fills each row of a prize breakdown list from a CategoryModel with a rank or rank range, a
 * contest value with or without a percent sign, and a formatted total amount. The adapter keeps
 * the list and activity it was given and inflates one row layout per holder. The mode string fixed
 * at construction decides, the same way for every row, whether the contest value column and its
 * divider are shown. Each text field is set on every bind and falls back to a default when the
 * model value is blank, so a recycled row never keeps text from an earlier position.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class ContestPrizeAdapter extends
		RecyclerView.Adapter<ContestPrizeAdapter.ContestPrizeViewHolder> {
	/**
	 * Kept by reference, so getItemCount and onBindViewHolder read whatever the caller's list
	 * holds when they run.
	 */
	private ArrayList<CategoryModel> categories;
	Activity activity;
	/**
	 * Compared with "1" on each bind. "1" hides the contest value and divider on every row, and
	 * any other value shows them.
	 */
	private String mode;

	public class ContestPrizeViewHolder extends
			RecyclerView.ViewHolder{

		private TextView tvRank;
		private TextView tvContestPercent;
		private TextView tvTotalAmount;
		private View  viewDivider;
		private TextView tvTotalAmountPercent;

		public ContestPrizeViewHolder(View v) {
			super(v);
			tvRank = (TextView) v.findViewById(R.id.tv_rank);
			tvContestPercent = (TextView) v.findViewById(R.id.tv_allContestPer);
			tvTotalAmount = (TextView) v.findViewById(R.id.tv_totalAmount);
			viewDivider=v.findViewById(R.id.view1);
			tvTotalAmountPercent=(TextView) v.findViewById(R.id.tv_TotalAmountPer);
		}
	}

	public ContestPrizeAdapter(Activity activity,
			ArrayList<CategoryModel> categories, String mode) {
		this.activity = activity;
		this.categories = categories;
		this.mode = mode;
	}

	@Override
	public ContestPrizeViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		View v = LayoutInflater.from(activity).inflate(
				R.layout.row_contents_list_beginners_bottom_dialog, parent,
				false);
		ContestPrizeViewHolder holder = new ContestPrizeViewHolder(v);

		return holder;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public void onBindViewHolder(final ContestPrizeViewHolder holder,
								 int position) {

		final CategoryModel model = categories.get(position);

		// A flag of "1" shows the contest value as a percentage
		if (model.getIsPercent() != null && model.getIsPercent().trim().length() > 0 && model.getIsPercent().equals("1")) {
			// Example: isPercent "1" and contestPercent "25" shows "25%", while a null or blank
			// contestPercent shows "0%".
			if (model.getContestPercent() != null && model.getContestPercent().trim().length() > 0) {
				holder.tvContestPercent.setText(model.getContestPercent() + "%");
			}else
			{
				holder.tvContestPercent.setText("0" + "%");
			}
		} else {
			if (model.getContestPercent() != null && model.getContestPercent().trim().length() > 0) {
				holder.tvContestPercent.setText(model.getContestPercent() );
			}else {
				holder.tvContestPercent.setText("0");
			}
		}

		if (mode.equals("1")) {
			holder.viewDivider.setVisibility(View.GONE);
			holder.tvContestPercent.setVisibility(View.GONE);
		} else {
			holder.viewDivider.setVisibility(View.VISIBLE);
			holder.tvContestPercent.setVisibility(View.VISIBLE);
		}

		// Rank text traced: from "2" and to "5" gives "2 to 5", and from "1" and to "1" gives "1".
		// With only one side set, that side is shown. With neither set, an empty string is shown,
		// which also clears a recycled row.
		if (model.getRankFrom() != null && model.getRankFrom().trim().length() > 0) {
			if (model.getRankTo() != null && model.getRankTo().trim().length() > 0) {
				if(model.getRankFrom().equals(model.getRankTo()))
				{
					holder.tvRank.setText(model.getRankFrom());
				}else
				holder.tvRank.setText(model.getRankFrom() + " to " + model.getRankTo());
			} else {
				holder.tvRank.setText(model.getRankFrom());
			}
		}else
		{
			if (model.getRankTo() != null && model.getRankTo().trim().length() > 0) {
				holder.tvRank.setText(model.getRankTo());
			} else {
				holder.tvRank.setText("");
			}
		}

		if (model.getTotalAmount() != null && model.getTotalAmount().trim().length() > 0) {
			holder.tvTotalAmount.setText(AppUtils
					.formatRupees(model.getTotalAmount()));
		}else
		{
			// A missing amount shows AppUtils.formatZeroAmount() instead of leaving old text in
			// place.
			holder.tvTotalAmount.setText(AppUtils.formatZeroAmount());
		}
	}
}
