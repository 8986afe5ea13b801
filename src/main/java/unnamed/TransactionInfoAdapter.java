/*
 * Shows a paged list of wallet transactions. Tapping a row expands it to show details, and binding
 * the last row asks the host activity to load the next page. One row at most is expanded:
 * selectedPosition holds its index, or -1 for none, and each tap rebinds all rows. An expanded row
 * of type "5" shows a three-step withdrawal progress driven by the first transaction detail's
 * status. Other types show the order status text. Static paging fields on
 * BalanceAndTransactionInfoActivity decide whether the loader shows and which page is requested.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.BalanceAndTransactionInfoActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransactionInfoAdapter extends RecyclerView.Adapter<TransactionInfoAdapter.TransactionViewHolder> {

    Activity context;
    ArrayList<CategoryModel> transactions;
    /**
     * Holds the index of the expanded row, or -1 when all rows are collapsed. Only the row click
     * listener changes it.
     */
    int selectedPosition = -1;
    String placeholder = "";
    /**
     * Holds the last parsed transaction date and is overwritten on each bind that has a date.
     */
    Date parsedDate = null;

    /**
     * context must be a BalanceAndTransactionInfoActivity, because binding the last row casts it
     * to request more data.
     */
    public TransactionInfoAdapter(Activity context, ArrayList<CategoryModel> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_transaction_info, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Suppresses the lint warning for the concatenated label strings passed to setText below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TransactionViewHolder holder, final int position) {

        final CategoryModel model = transactions.get(position);
        // A new formatter is made per bind because SimpleDateFormat keeps internal parsing state.
        // The pattern is year-month-day with 24-hour time.
        final SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A blank date label hides the header text so a recycled holder does not show the previous
        // row's label.
        if (model.getDateLabel() != null && model.getDateLabel().trim().length() > 0) {
            holder.transactionDateText.setText(model.getDateLabel());
            holder.transactionDateText.setVisibility(View.VISIBLE);
        } else {
            holder.transactionDateText.setVisibility(View.GONE);
        }

        // Expanded rows rotate the arrow 180 degrees and show subLayout. Collapsed rows reset
        // both, which recycled holders need.
        if (selectedPosition == position) {

            holder.arrowImage.setRotation(180);
            holder.subLayout.setVisibility(View.VISIBLE);
            // Type "5" shows the withdrawal progress steps instead of the order status
            if (model.getTransactionType().equals("5")) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.orderStatusText.setVisibility(View.GONE);
                holder.orderStatusLabel.setVisibility(View.GONE);
                // Only the first transaction detail drives the progress. If the list is empty or
                // its withdraw status is blank, the step views are not updated.
                if (model.getTransactionDetails().size() > 0) {
                    if (model.getTransactionDetails().get(0).getWithdrawStatus() != null && model.getTransactionDetails().get(0).getWithdrawStatus().trim().length() > 0) {
                        switch (model.getTransactionDetails().get(0).getWithdrawStatus()) {
                            // Status "1" checks only the first mark and dims the other two steps
                            // to 0.7 alpha.
                            case "1":
                                holder.statusMark1.setImageResource(R.drawable.check_image);
                                holder.statusImage.setImageResource(R.drawable.pending_image);
                                // The third argument is the layout weight. Status "1" gives
                                // proLayout weight 0, status "2" gives 500, and "3" and "4" give
                                // 1000, so the share it takes against its siblings' weights grows
                                // with the status.
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.000f);
                                holder.proLayout.setLayoutParams(param);
                                holder.statusMark2.setImageResource(R.drawable.pending_image);
                                holder.statusMark1.setAlpha(1.0f);
                                holder.statusImage.setAlpha(0.7f);
                                holder.statusMark2.setAlpha(0.7f);
                                holder.requestedText.setText(context.getResources().getString(R.string.withdrawalRrequested));
                                holder.processedText.setText(context.getResources().getString(R.string.inprogress));
                                holder.creditedText.setText(context.getResources().getString(R.string.inprogress));
                                break;
                            // Status "2" also checks the second mark and shows the processed text.
                            // The final image stays pending and dimmed.
                            case "2":
                                holder.statusMark1.setImageResource(R.drawable.check_image);
                                holder.statusMark2.setImageResource(R.drawable.check_image);
                                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 500.000f);
                                holder.proLayout.setLayoutParams(param1);
                                holder.statusMark1.setAlpha(1.0f);
                                holder.statusImage.setAlpha(0.7f);
                                holder.statusMark2.setAlpha(1.0f);
                                holder.statusImage.setImageResource(R.drawable.pending_image);
                                holder.requestedText.setText(context.getResources().getString(R.string.withdrawalRrequested));
                                holder.processedText.setText(context.getResources().getString(R.string.withdrawprocessed));
                                holder.creditedText.setText(context.getResources().getString(R.string.inprogress));
                                break;
                            // Statuses "3" and "4" are alike except for the final step: "3" shows
                            // the check image and credited text, while "4" shows the uncheck image
                            // and failure text. Both show all steps at full alpha.
                            case "3":
                                holder.statusMark1.setImageResource(R.drawable.check_image);
                                holder.statusMark2.setImageResource(R.drawable.check_image);
                                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1000.000f);
                                holder.proLayout.setLayoutParams(param2);
                                holder.statusMark1.setAlpha(1.0f);
                                holder.statusImage.setAlpha(1.0f);
                                holder.statusMark2.setAlpha(1.0f);
                                holder.statusImage.setImageResource(R.drawable.check_image);
                                holder.requestedText.setText(context.getResources().getString(R.string.withdrawalRrequested));
                                holder.processedText.setText(context.getResources().getString(R.string.withdrawprocessed));
                                holder.creditedText.setText(context.getResources().getString(R.string.withdrawal_credited));
                                break;
                            case "4":
                                holder.statusMark1.setImageResource(R.drawable.check_image);
                                holder.statusMark2.setImageResource(R.drawable.check_image);
                                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1000.000f);
                                holder.proLayout.setLayoutParams(param3);
                                holder.statusMark1.setAlpha(1.0f);
                                holder.statusImage.setAlpha(1.0f);
                                holder.statusMark2.setAlpha(1.0f);
                                holder.statusImage.setImageResource(R.drawable.uncheck_image);
                                holder.requestedText.setText(context.getResources().getString(R.string.withdrawalRrequested));
                                holder.processedText.setText(context.getResources().getString(R.string.withdrawprocessed));
                                holder.creditedText.setText(context.getResources().getString(R.string.withdrawal_fail));
                                break;
                        }
                    }
                }
            } else {
                // Non-withdrawal rows show the order status label and text and hide the progress
                // block and the transaction id. A blank status leaves the earlier text in place.
                holder.orderStatusText.setVisibility(View.VISIBLE);
                holder.orderStatusLabel.setVisibility(View.VISIBLE);
                if (model.getOrderStatus() != null && model.getOrderStatus().trim().length() > 0) {
                    holder.orderStatusText.setText(model.getOrderStatus());
                }
                holder.progressLayout.setVisibility(View.GONE);
                holder.transactionIdText.setVisibility(View.GONE);
            }
        } else {
            holder.arrowImage.setRotation(0);
            holder.subLayout.setVisibility(View.GONE);
        }

        if (model.getTransactionDate() != null && model.getTransactionDate().trim().length() > 0) {
            try {
                parsedDate = inputSdf.parse(model.getTransactionDate());
                // hh is the 12-hour field and a adds the AM/PM marker, so an input hour of 14
                // prints as 02 with PM.
                SimpleDateFormat outputSdf = new SimpleDateFormat("MMM dd, hh:mm:ss a");
                holder.dateText.setText("Transaction Date : " + outputSdf.format(parsedDate));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.dateText.setText("");
            }
        } else {
            holder.dateText.setText("");
        }

        if (model.getAmount() != null && model.getAmount().trim().length() > 0) {
            // The amount is shown as the model's prefix, a space, then the value formatted by
            // AppUtils.formatRupees.
            holder.amountText.setText(model.getAmountPrefix() + " " + AppUtils.formatRupees(model.getAmount()));
        } else {
            holder.amountText.setText("");
        }

        if (model.getTitle() != null && model.getTitle().trim().length() > 0) {
            holder.titleText.setText(model.getTitle());
        } else {
            holder.titleText.setText("");
        }

        // The transaction id needs at least one detail entry. With an empty list, the id view
        // keeps the visibility set earlier in this bind.
        if (model.getTransactionDetails().size() > 0) {
            if (model.getTransactionDetails().get(0).getTransactionId() != null && model.getTransactionDetails().get(0).getTransactionId().trim().length() > 0) {
                holder.transactionIdText.setText("Transaction Id : " + model.getTransactionDetails().get(0).getTransactionId());
                // This repeats the test of the expanded non-"5" branch above, which hid the id,
                // because this line runs later and would otherwise undo that. An expanded type "2"
                // row gives GONE, while a collapsed row or an expanded type "5" row gives VISIBLE.
                holder.transactionIdText.setVisibility(selectedPosition == position && !model.getTransactionType().equals("5") ? View.GONE : View.VISIBLE);
            } else {
                holder.transactionIdText.setVisibility(View.GONE);
                holder.transactionIdText.setText("");
            }
        }

        if (model.getOrderNo() != null && model.getOrderNo().trim().length() > 0) {
            holder.orderIdText.setText("Order No : " + model.getOrderNo());
        } else {
            holder.orderIdText.setText("");
        }

        // The code only changes the status text color. Codes 1, 2 and 5 give light orange, 3
        // success, 4 red, 6 black, and any other non-blank code the default text color. A blank
        // code keeps the previous color.
        if (model.getOrderStatusCode() != null && model.getOrderStatusCode().trim().length() > 0) {
            switch (model.getOrderStatusCode()) {
                case "1":
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.light_orange));
                    break;
                case "2":
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.light_orange));
                    break;
                case "3":
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.success));
                    break;
                case "4":
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case "5":
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.light_orange));
                    break;
                case "6":
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.black));
                    break;


                default:
                    holder.orderStatusText.setTextColor(context.getResources().getColor(R.color.text_color));
                    break;
            }
        }

        // The note row shows only when a non-blank note exists, with ": " placed before the note
        // text.
        if (model.getOrderNote() != null && model.getOrderNote().trim().length() > 0) {
            holder.orderNoteLayout.setVisibility(View.VISIBLE);
            holder.orderNoteText.setText(": " + model.getOrderNote());
        } else {
            holder.orderNoteLayout.setVisibility(View.GONE);
        }

        if (model.getTeamName() != null && model.getTeamName().trim().length() > 0) {
            holder.teamNameText.setText("Team Name : " + model.getTeamName());
        } else {
            holder.teamNameText.setText("");
        }
        // Reaching the last row requests the next page while more records remain
        if (position == getItemCount() - 1) {
            // The loader hides and nothing is requested when totalPages is at most the row count.
            // With totalPages 3 and 20 rows, nothing loads. With totalPages 5 and 2 rows, the next
            // page is requested.
            if (BalanceAndTransactionInfoActivity.totalPages <= getItemCount()) {
                holder.loader.setVisibility(View.GONE);
            } else {
                holder.loader.setVisibility(View.VISIBLE);
                if (AppUtils.isNetworkAvailable(context)) {
                    // The next page is read from the activity's static currentPage, so currentPage
                    // 2 requests page 3. Because the request comes from binding, each rebind of
                    // the last row repeats it with whatever currentPage holds at that time.
                    int nextPage = BalanceAndTransactionInfoActivity.currentPage + 1;
                    ((BalanceAndTransactionInfoActivity) context).loadTransactions(nextPage);
                } else {
                    // When offline, a no-internet alert shows instead, and the loader stays
                    // visible.
                    AppUtils.showAlertDialog(context, AppConstants.noInternetTitle, AppConstants.noInternetMessage);
                }
            }
        } else {
            // Rows other than the last hide the loader, because a recycled holder may have shown
            // it.
            holder.loader.setVisibility(View.GONE);
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the position from bind time. Tapping the expanded row
                // collapses it to -1, and tapping another row moves the expansion there: with
                // selectedPosition 2, tapping row 5 sets it to 5.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                // All rows are rebound so the previously expanded row collapses as well.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Looks up all child views once per inflated row. Binding sets visibility explicitly on most
     * of them, because recycled rows keep state from earlier binds.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView orderStatusText, orderStatusLabel;
        TextView titleText, amountText, transactionIdText;
        RelativeLayout mainLayout;

        RelativeLayout subLayout;

        LinearLayout proLayout;

        ImageView statusMark1;
        ImageView statusMark2;

        public ProgressBar loader;

        TextView dateText;

        TextView teamNameText;

        ImageView arrowImage;

        RelativeLayout progressLayout;
        LinearLayout infoLayout;

        TextView requestedText, processedText, creditedText;

        TextView transactionDateText;

        TextView orderIdText;

        ImageView statusImage;

        TextView orderNoteText;

        LinearLayout orderNoteLayout;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            orderStatusLabel = itemView.findViewById(R.id.textorderstatuslabel);
            orderStatusText = itemView.findViewById(R.id.textorderstatus);
            titleText = itemView.findViewById(R.id.textTitle);
            amountText = itemView.findViewById(R.id.textAmount);
            transactionIdText = itemView.findViewById(R.id.textTransactionid);
            mainLayout = itemView.findViewById(R.id.loutMainTransaction);
            subLayout = itemView.findViewById(R.id.loutSub);
            proLayout = itemView.findViewById(R.id.loutpro);
            statusMark1 = itemView.findViewById(R.id.mark1);
            statusMark2 = itemView.findViewById(R.id.mark2);
            loader = itemView.findViewById(R.id.loader);
            dateText = itemView.findViewById(R.id.textTnsDate);
            teamNameText = itemView.findViewById(R.id.textTnsTeamName);
            arrowImage = itemView.findViewById(R.id.imgdown);
            progressLayout = itemView.findViewById(R.id.loutProgress);
            infoLayout = itemView.findViewById(R.id.loutInfo);
            requestedText = itemView.findViewById(R.id.wdRequest);
            processedText = itemView.findViewById(R.id.wdProcessed);
            creditedText = itemView.findViewById(R.id.wdCredited);
            transactionDateText = itemView.findViewById(R.id.textTransactiondate);
            orderIdText = itemView.findViewById(R.id.textOrderId);
            statusImage = itemView.findViewById(R.id.imageStatus);
            orderNoteText = itemView.findViewById(R.id.textordernote);
            orderNoteLayout = itemView.findViewById(R.id.ll_ordernote);
        }
    }
}
