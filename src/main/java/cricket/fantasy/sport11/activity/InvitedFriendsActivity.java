/*
 * Lists the friends the user referred and what they earned, with a button that shares a referral
 * message. loadPage builds a RequestModel with the user id and page number and passes it, together
 * with this activity, to InvitedFriendsRequest. The public handleResponse consumes the reply. It
 * fills or extends the friend list, updates the count and amount texts and sizes the
 * received-amount bar, or falls back to showEmptyMessage. The static currentPage and totalPages
 * are overwritten from every successful response that has referrals, and they are public so other
 * classes can read them. Page 1 replaces the list and adapter, and later pages append to them.
 */
package cricket.fantasy.sport11.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.InvitedFriendsAdapter;
import unnamed.InvitedFriendsRequest;

public class InvitedFriendsActivity extends AppCompatActivity {

    /**
     * Static, so the value is shared by every instance and outlives this activity. It is set from
     * getTotal_Item on each successful response that has referrals.
     */
    public static int totalPages;
    /**
     * Starts at 1 and is then overwritten by the page number the server reports. That number
     * decides whether handleResponse replaces the list or appends to it.
     */
    public static int currentPage = 1;
    InvitedFriendsAdapter friendsAdapter;
    TextView noDataMessage;
    TextView friendsCountText;
    TextView totalAmountText;
    TextView receivedAmountText;
    LinearLayout receivedAmountLayout;
    LinearLayout totalAmountLayout;
    ProgressBar progressBar;
    RecyclerView friendsList;
    RelativeLayout mainLayout;
    /**
     * The rows the adapter shows. Only a page 1 response creates this list, so page 1 must be
     * handled before any later page is appended to it.
     */
    ArrayList<CategoryModel> friends;
    ScrollView scrollView;
    private Toolbar toolbar;
    private ImageView navigationIcon;
    private Button inviteButton;
    private InvitedFriendsActivity activity;
    private AppConstants constants = new AppConstants();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_friends);
        activity = this;
        AppUtils.trackScreen(this, "InvitedFriendsListActivity");
        setupViews();
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        inviteButton = (Button) findViewById(R.id.btnInvitedfriends);
        progressBar = (ProgressBar) findViewById(R.id.probar);
        noDataMessage = (TextView) findViewById(R.id.tv_nodatamessage);
        totalAmountLayout = (LinearLayout) findViewById(R.id.ll_totalamount);
        receivedAmountLayout = (LinearLayout) findViewById(R.id.ll_receivedamount);
        friendsCountText = (TextView) findViewById(R.id.tv_totalfrindscount);
        totalAmountText = (TextView) findViewById(R.id.tv_totalamountfrinds);
        receivedAmountText = (TextView) findViewById(R.id.tv_totalreceived);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar();

        friendsList = (RecyclerView) findViewById(R.id.rc_friends);
        friendsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first page is requested only after every view field has been bound, so
        // handleResponse can use all of them.
        loadPage(1);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.disableViewTemporarily(InvitedFriendsActivity.this, inviteButton);
                // Builds a plain-text ACTION_SEND intent. A later putExtra with the same key
                // replaces the earlier value, so the intent ends with an empty subject and the
                // text from the last getReferMessage call.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppConstants.APP_NAME);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getReferMessage(activity));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppUtils.getReferMessage(activity));
                } else {
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getReferMessage(activity));
                }
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppUtils.getReferMessage(activity));
                // Wrapped in a chooser titled "Share" and started with request code 1.
                startActivityForResult(Intent.createChooser(sharingIntent, "Share"), 1);
            }
        });
    }

    /**
     * Page 1 hides the content and list and shows the spinner for a fresh load. Later pages leave
     * the current list visible while more rows arrive. The page number goes out as a string, so
     * page 2 is sent as "2".
     */
    public void loadPage(int pageNumber) {

        if (pageNumber == 1) {
            progressBar.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            friendsList.setVisibility(View.GONE);

        }
        RequestModel request = new RequestModel();
        request.setUser_id(AppUtils.getUserId(this));
        request.setPageno(pageNumber + "");
        new InvitedFriendsRequest(this, request);
    }

    private void setupActionBar() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        mTitleTextView.setText("INVITED FRIENDS");
        navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InvitedFriendsActivity.this.finish();
            }
        });
    }

    /**
     * Dispatches on the status string. Success with referrals shows the list and reads the paging
     * numbers. Success without referrals shows the server message instead. Failure hides progress
     * and shows the message. Auth-required hands the response to AppUtils.bindAuthButton. Any
     * other status changes nothing on screen.
     */
    public void handleResponse(ResponseModel responseModel) {

        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            //Success Status
            AppUtils.hideProgress();
            if (responseModel.getReferral_Friends() != null && responseModel.getReferral_Friends().size() > 0) {
                mainLayout.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                friendsList.setVisibility(View.VISIBLE);

                // Integer.parseInt throws NumberFormatException on a null or non-numeric value,
                // and nothing in this method catches it.
                currentPage = Integer.parseInt(responseModel.getCurrent_Page());
                totalPages = Integer.parseInt(responseModel.getTotal_Item());
                if (currentPage == 1) {

                    friends = new ArrayList<>();
                    // The field now points at the response's own list, so the empty ArrayList
                    // created just above is discarded. Rows from later pages are added into this
                    // response list.
                    friends = responseModel.getReferral_Friends();
                    friendsAdapter = new InvitedFriendsAdapter(this, friends);
                    friendsList.setAdapter(friendsAdapter);
                } else {

                    // Appends into the existing list and notifies the same adapter, so rows
                    // already shown stay in place rather than the adapter being rebuilt.
                    friends.addAll(responseModel.getReferral_Friends());
                    friendsAdapter.notifyDataSetChanged();

                }
            } else {
                showEmptyMessage(responseModel.getMessage());
            }

            // Runs on any successful response, with or without referrals. Only the first
            // Self_Details entry is read, and each text is set only when its string is non-empty,
            // so a blank field keeps whatever the view showed before.
            if (responseModel.getSelf_Details() != null && responseModel.getSelf_Details().size() > 0) {

                CategoryModel model = responseModel.getSelf_Details().get(0);
                if (model.getTotalFriendJoined() != null && model.getTotalFriendJoined().length() > 0) {

                    friendsCountText.setText(model.getTotalFriendJoined() + " FRIENDS JOINED!");
                }
                if (model.getRecieved() != null && model.getRecieved().length() > 0) {

                    receivedAmountText.setText(model.getRecieved());
                }
                if (model.getTotalEarning() != null && model.getTotalEarning().length() > 0) {

                    totalAmountText.setText(model.getTotalEarning());
                }
                if (model.getTotalEarning() != null && model.getTotalEarning().length() > 0) {

                    // The total earning becomes the layout's weight sum, and the received amount
                    // below becomes the child's weight. The child's share of the bar is therefore
                    // received divided by total. For example, total "500" and received "200" gives
                    // a share of 200/500, two fifths of the width. A non-numeric string throws
                    // NumberFormatException here.
                    totalAmountLayout.setWeightSum(Float.parseFloat(model.getTotalEarning()));
                }

                if (model.getRecieved() != null && model.getRecieved().length() > 0) {

                    android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(model.getRecieved()));
                    receivedAmountLayout.setLayoutParams(params);
                } else {

                    // With no received value, the weight is 0, so this part takes only its
                    // wrap-content width.
                    android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    receivedAmountLayout.setLayoutParams(params);
                }
            }

        } else if (responseModel.getStatus().equals(AppConstants.STATUS_FAILURE)) {

            AppUtils.hideProgress();
            showEmptyMessage(responseModel.getMessage());
        } else if (responseModel.getStatus().equals(AppConstants.STATUS_AUTH_REQUIRED)) {

            AppUtils.hideProgress();
            AppUtils.bindAuthButton(InvitedFriendsActivity.this, responseModel);
        }
    }

    /**
     * Called here on failure and on success with no referrals. It hides the invite button and the
     * list but keeps the main layout visible, so the message and the header texts stay on screen.
     */
    public void showEmptyMessage(String message) {

        progressBar.setVisibility(View.GONE);
        inviteButton.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        friendsList.setVisibility(View.GONE);
        noDataMessage.setVisibility(View.VISIBLE);
        noDataMessage.setText(message);
    }
}
