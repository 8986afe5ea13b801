/*
 * Shows an expandable help list in which each row's title comes from the titles list by position,
 * and an arrow toggles a section that holds a web view. Tapping the arrow picks one of three page
 * addresses from the first CategoryModel by row position and flips the section. It then loads that
 * page when the network is available, and shows a toast when it is not. ProgressWebViewClient
 * hides the row's loader when a page finishes. The row count comes from titles, while categories
 * is read only at index 0.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.util.ExpandableLayout;

import java.util.ArrayList;

public class HowToPlayAdapter extends RecyclerView.Adapter {
    /**
     * Set inside each arrow click, just before loadWebPage reads it.
     */
    String url;
    ArrayList<String> titles;
  ArrayList<CategoryModel>  categories;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HowToPlayHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HowToPlayAdapter(Activity activity, ArrayList<String> titles,  ArrayList<CategoryModel>  categories) {
        this.activity = activity;
        this.titles = titles;
       this.categories=categories;
    }

    public HowToPlayHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.row_how_to_play, parent, false);
        return new
                HowToPlayHolder(rootView);
    }

    public void bindHolder(final HowToPlayHolder holder, final int position) {
        holder.title.setText(titles.get(position).toString());
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 maps to the fantasy point system page, row 1 to the how-to-play page and
                // row 2 to the help desk page, all read from the first category.
                if (position == 0) {
                    url = categories.get(0).getFantcyPointSystem();
                } else if (position == 1) {
                    url = categories.get(0).getHowToPlay();
                } else if (position == 2) {
                    url = categories.get(0).getHelpDesk();
                }
                // The arrow icon follows the new state: it points down when the section collapses
                // and up when it expands.
                if (holder.expandLayout.isExpanded()) {
                    holder.arrow.setImageResource(R.drawable.arrow_down);
                    holder.expandLayout.collapse();
                } else {
                    holder.arrow.setImageResource(R.drawable.arrow_top);
                    holder.expandLayout.expand();
                }
                // Runs on every tap, whether the section has just opened or closed.
                loadWebPage(holder, url, activity);
            }
        });
    }

    private void loadWebPage(HowToPlayHolder holder, String url, Activity activity) {
        if (AppUtils.isNetworkAvailable(activity)) {

            // A new client is attached on each load, so the progress bar it controls is this
            // holder's own loader.
            holder.webView.setWebViewClient(new ProgressWebViewClient(holder.loader));
            // JavaScript is enabled before loadUrl, so the first page already runs with it.
            holder.webView.getSettings().setJavaScriptEnabled(true);
            holder.webView.loadUrl(url);
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows titles, so categories must hold at least one entry before any
        // arrow is tapped.
        return titles.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once per inflated
     * row.
     */
    public static class HowToPlayHolder extends RecyclerView.ViewHolder {
        private TextView title;
        ImageView arrow;
        private WebView webView;
        ProgressBar loader;
        ExpandableLayout expandLayout;

        public HowToPlayHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            webView = (WebView) itemView.findViewById(R.id.webview);
            loader = (ProgressBar) itemView.findViewById(R.id.loader);
            expandLayout = (ExpandableLayout) itemView.findViewById(R.id.Expand);
        }
    }

    // Shows the loader while a followed link loads and hides it when the page is done.
    class ProgressWebViewClient extends WebViewClient {
        ProgressBar progressBar;

        public ProgressWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Shows the loader, then loads the followed link in the same web view; returning true
         * tells WebView the host has handled the navigation itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loader for every finished page, including the first load, whose start does
            // not show it here.
            progressBar.setVisibility(View.GONE);
        }
    }
}
