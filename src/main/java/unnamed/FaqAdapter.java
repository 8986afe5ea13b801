/*
 * Lists help questions as rows whose titles come straight from the string list, each with an arrow
 * that expands or collapses an extra section. The holder keeps the arrow and the expandable
 * section; bind sets the title, restores the collapsed state and down arrow, then attaches a
 * toggle to the arrow.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.util.ExpandableLayout;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter {
    Activity activity;
    ArrayList<String> items;

    public FaqAdapter(Activity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public FaqHolder createRow(ViewGroup parent, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_help, parent, false);
        FaqHolder holder = new FaqHolder(view);
        return holder;
    }

    public void bindRow(final FaqHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).toString());

        // Bind resets the expanded state and the arrow icon, so neither stays with the holder
        // when it shows another item.
        holder.ivArrow.setImageResource(R.drawable.arrow_down);
        if (holder.expandable.isExpanded()) {
            holder.expandable.collapse();
        }
        // The toggle reads the section's state at click time, so icon and section stay in step
        // however often it is pressed: a collapsed section expands and gets the up arrow, an
        // expanded one collapses and gets the down arrow.
        holder.ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.expandable.isExpanded()) {
                    holder.ivArrow.setImageResource(R.drawable.arrow_down);
                    holder.expandable.collapse();
                } else {
                    holder.ivArrow.setImageResource(R.drawable.arrow_top);
                    holder.expandable.expand();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((FaqHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    /**
     * Static holder that looks up the title, arrow and expandable section once per inflated row.
     */
    public static class FaqHolder extends RecyclerView.ViewHolder {
        ExpandableLayout expandable;
        ImageView ivArrow;
        private TextView tvTitle;

        public FaqHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            expandable = itemView.findViewById(R.id.Expand);
        }
    }
}
