/*
 * Shows a list of coupon rows where each row can be added to or removed from a selection, and
 * drives a cancel and a confirm button that the caller owns. Selected row positions are kept in
 * one set: binding reads the set to choose which of the selected icon, add label and remove label
 * are visible, and the row click listeners update both the set and that row's views directly.
 * Adding any coupon hides cancel and shows confirm, and confirm opens a centered congratulations
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cricket.fantasy.sport11.R;

import java.util.ArrayList;
import java.util.HashSet;

public class CouponsAdapter extends RecyclerView.Adapter {
    Activity activity;
    Button btnCancel, btnConfirm;
    ArrayList<String> items;
    /**
     * Holds adapter positions, not coupon strings, so a selection stays tied to a slot in the list
     * rather than to the item that was there when it was picked.
     */
    HashSet<Integer> selectedPositions = new HashSet<>();

    public CouponsAdapter(FragmentActivity activity, ArrayList<String> items, Button btnCancel, Button btnConfirm) {
        this.activity = activity;
        this.items = items;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    public CouponHolder createRow(ViewGroup parent, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_coupons, parent, false);
        CouponHolder holder = new CouponHolder(view);
        return holder;
    }

    public void bindRow(final CouponHolder holder, int position) {
        // Visibility is set for all three views in both states, because a recycled holder may
        // still show the previous row's state; for example, if position 3 is in the set, the icon
        // and remove label show and add is hidden.
        boolean selected = selectedPositions.contains(position);
        holder.ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.tvAdd.setVisibility(selected ? View.GONE : View.VISIBLE);
        holder.tvRemove.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not taken from the bound position,
                // so it matches the row's current place after earlier inserts or removals that did
                // not rebind it.
                selectedPositions.add(holder.getAdapterPosition());
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.tvAdd.setVisibility(View.GONE);
                holder.tvRemove.setVisibility(View.VISIBLE);

                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
            }
        });

        holder.tvRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing leaves the cancel and confirm buttons as they are, even when the set
                // becomes empty.
                selectedPositions.remove(holder.getAdapterPosition());
                holder.ivSelected.setVisibility(View.GONE);
                holder.tvRemove.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);
            }
        });

        // The two buttons are shared by all rows, so each bind assigns their listeners again and
        // only the most recent assignment is kept; none of these listeners depends on the row
        // being bound.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(activity, btnConfirm);
                showCongratulationsDialog();
            }
        });
    }

    public void showCongratulationsDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_congratulations);

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        Button btnOk = dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        // Width fills the screen and height follows the content; the changed attributes are
        // written back with setAttributes so they apply to the window.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);

        if (!dialog.isShowing())
            dialog.show();



    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((CouponHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    /**
     * Static holder that finds the three views bind toggles once, when the row is inflated.
     */
    public static class CouponHolder extends RecyclerView.ViewHolder {

        ImageView ivSelected;
        TextView tvAdd, tvRemove;

        public CouponHolder(View itemView) {
            super(itemView);
            ivSelected = itemView.findViewById(R.id.iv_selected);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
