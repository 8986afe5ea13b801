/*
 * Shows a paged list of the user's notifications, fetched from the server one page at a time.
 * onCreate binds the views in setupToolbar before setupRecyclerView requests page 1.
 * loadNotifications hands the page number and user id to NotificationRequest. handleResponse
 * either builds a fresh adapter for page 1 or appends later pages to the same list, and
 * showEmptyState replaces the list with a message when nothing comes back. The static currentPage
 * and totalItems hold the paging position from the most recent non-empty success reply.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.NotificationAdapter;
import unnamed.NotificationRequest;

/**
 * Shows the user's notifications, loaded page by page.
 */

public class NotificationActivity extends AppCompatActivity {
    NotificationAdapter adapter;
    ArrayList<CategoryModel> notifications;
    /**
     * Static, so the value is shared by every instance and outlives the activity; handleResponse
     * overwrites both currentPage and totalItems from each successful, non-empty reply.
     */
    public static int currentPage = 1;
    public static int totalItems = 0;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ImageView navigationIcon;
    NotificationActivity activity;
    private Toolbar toolbar;
    private LinearLayout noDataLayout;
    private TextView messageText;

    private AppConstants constants = new AppConstants();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        activity = this;
        AppUtils.trackScreen(NotificationActivity.this, "NotificationActivity");
        notifications = new ArrayList<CategoryModel>();
        // Must run before setupRecyclerView, because it binds progressBar, noDataLayout and
        // messageText, which the page-1 request touches at once.
        setupToolbar();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadNotifications(1);
    }

    /**
     * Only page 1 switches the screen to the full progress state; later pages keep the current
     * list on screen while more rows load. The page number is sent as text, so 3 goes out as "3".
     */
    public void loadNotifications(int page) {
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        RequestModel requestModel = new RequestModel();
        requestModel.setUser_id(AppUtils.getUserId(activity));
        requestModel.setPageno(page + "");
        new NotificationRequest(this, requestModel);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("NOTIFICATIONS");
        progressBar = (ProgressBar) findViewById(R.id.probar);
        messageText = (TextView) findViewById(R.id.textmessage);
        noDataLayout = (LinearLayout) findViewById(R.id.loutnodata);
    }

    private void setupActionBar(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView
                .findViewById(R.id.action_bar_title);
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        mTitleTextView.setText(title);
        navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Dispatches on the reply status; a status matching none of the three constants changes
     * nothing, so the progress bar stays as it was.
     */
    public void handleResponse(ResponseModel response) {
        if (response.getStatus().equals(constants.STATUS_SUCCESS)) {
            AppUtils.hideProgress();
            if (response.getNotificationList() != null && response.getNotificationList().size() > 0) {
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // parseInt throws NumberFormatException if the server sends a blank or non-numeric
                // page number or total.
                currentPage = Integer.parseInt(response.getCurrentPage());
                totalItems = Integer.parseInt(response.getTotalItems());
                // Page 1 starts over: the list becomes the reply's own list and a new adapter is
                // attached. A later page, for example 2, adds its rows into that same list object
                // and asks the adapter to redraw.
                if (currentPage == 1) {
                    notifications = new ArrayList<>();
                    notifications = response.getNotificationList();
                    adapter = new NotificationAdapter(NotificationActivity.this, notifications);
                    recyclerView.setAdapter(adapter);
                } else {
                    notifications.addAll(response.getNotificationList());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty reply takes this path on any page, so an empty page 2 also hides the
                // list already on screen.
                showEmptyState(response.getMessage());
            }
        } else if (response.getStatus().equals(constants.STATUS_FAILURE)) {
            AppUtils.hideProgress();
            showEmptyState(response.getMessage());
        } else if (response.getStatus().equals(constants.STATUS_AUTH_ERROR)) {
            AppUtils.hideProgress();
            AppUtils.bindAuthButton(activity, response);
        }
    }

    /**
     * Hides both the progress bar and the list, so only the message block remains.
     */
    public void showEmptyState(String message) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }
}
