/*
 * Lets the user enter a withdraw amount and browse a paged list of purchasable coupons below it,
 * all inside one scroll view. onCreate resets the static paging counters, binds views, wires
 * listeners and requests page 1. handleResponse takes each coupons response and either builds a
 * new CouponAdapter for page 1 or appends to the held list for later pages. isLoadingCoupons is
 * set by loadCoupons and cleared by handleResponse, which stops the bottom-of-scroll listener from
 * firing overlapping page requests. The amount field keeps a currency prefix that the withdraw
 * button strips before sending.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;
import unnamed.CouponAdapter;
import unnamed.WithdrawRequest;
import unnamed.WithdrawRequestHandler;

public class ProfileWithdrawActivity extends AppCompatActivity {
    private ProfileWithdrawActivity activity;
    private ImageView backButton;
    /**
     * These are static, so their values outlive a single instance; onCreate resets them to 1 and 0
     * so a reopened screen starts over. totalPages is filled from the response's total item count
     * and compared against the number of items loaded.
     */
    public static int currentPage = 1, totalPages;
    private Button withdrawButton;
    public EditText amountEditText;
    Toolbar toolbar;
    TextView actionBarTitle, withdrawMessage, couponsTitle;
    public RelativeLayout couponLayout;
    RelativeLayout mainLayout;
    NestedScrollView scrollView;

    private AppConstants constants = new AppConstants();
    private ProgressBar progressBar;
    private ArrayList<CategoryModel> coupons;
    CouponAdapter couponAdapter;
    RecyclerView couponList;
    private LinearLayoutManager layoutManager;
    /**
     * Height of the withdraw section, captured once after the first layout. The scroll observer
     * compares the scroll offset with it to choose the title.
     */
    private int mainLayoutHeight;
    /**
     * True from the moment loadCoupons sends a request until handleResponse runs.
     */
    private boolean isLoadingCoupons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_withdraw);

        activity = this;
        AppUtils.trackScreen(activity, "ProfileWithdrawActivity");

        // Reset before loadCoupons reads currentPage.
        currentPage = 1;
        totalPages = 0;

        initViews();
        setupListeners();

        couponsTitle.setText("PURCHASE COUPONS");
        loadCoupons(currentPage);
    }

    public void loadCoupons(int page) {
        // Only the first page hides the content behind the spinner. Later pages load while the
        // current list stays visible.
        if (page == 1) {
            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        RequestModel requestModel = new RequestModel();
        requestModel.setToken(AppUtils.getToken(activity));
        requestModel.setUser_id(AppUtils.getUserId(activity));
        // The page number is sent as text, so page 3 becomes "3".
        requestModel.setPageno("" + page);

        // Set before sending, so a scroll event during the request cannot start a second one.
        isLoadingCoupons = true;
        new WithdrawRequestHandler(activity, requestModel);
    }

    private void setupListeners() {
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        couponList.setLayoutManager(layoutManager);
        // The field starts as the bare currency prefix with the cursor at its end, so typed digits
        // follow the prefix.
        amountEditText.requestFocus();
        amountEditText.setText(AppUtils.getRupeeSymbol() + " ");
        Selection.setSelection(amountEditText.getText(), amountEditText.getText().length());
        amountEditText.setSelection(amountEditText.getText().length());
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keep the currency prefix in front of the amount
                if (!s.toString().startsWith(AppUtils.getRupeeSymbol() + " ")) {
                    amountEditText.setText(AppUtils.getRupeeSymbol() + " ");
                    Selection.setSelection(amountEditText.getText(), amountEditText.getText().length());
                }
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length above 2 means something was typed after the symbol-and-space prefix.
                if (amountEditText.getText().toString().length() > 2) {
                    String withDrawAmount = "";
                    if (amountEditText.getText().toString().startsWith(AppUtils.getRupeeSymbol() + " ")) {
                        // substring(2) drops the symbol and its space, so a field holding the
                        // prefix and 500 sends "500".
                        withDrawAmount = amountEditText.getText().toString().substring(2);
                    } else {
                        withDrawAmount = amountEditText.getText().toString();
                    }


                    RequestModel requestModel = new RequestModel();
                    requestModel.setUser_id(AppUtils.getUserId(activity));
                    requestModel.setWithdraw_amount(withDrawAmount);
                    // The same amount is sent as both the withdraw amount and the sub total.
                    requestModel.setSub_total(withDrawAmount);

                    new WithdrawRequest(activity, requestModel);
                } else {
                    AppUtils.showSnackbar(activity, "please enter amount you want to withdraw", R.color.error);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int visibleItemCount, totalItemCount, firstVisibleItem;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // True when the scroll has reached the bottom of the last child and is moving
                    // down. Upward scrolls never start a load.
                    if (((scrollY) >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // totalItemCount is the number of coupons in the adapter and totalPages
                        // holds the server's total item count, so the next page loads while fewer
                        // items are loaded than exist. Example: 25 total with 10 loaded requests
                        // page currentPage + 1.
                        if ((totalItemCount < totalPages) && !isLoadingCoupons) {

                            currentPage++;
                            loadCoupons(currentPage);
                        }
                    }
                }
            }
        });
    }

    public void handleResponse(Activity activity, ResponseModel responseModel) {
        // Cleared first, so a later scroll can request again whatever the status turns out to be.
        isLoadingCoupons = false;
        if (responseModel.getWithdraw_msg() != null && responseModel.getWithdraw_msg().trim().length() > 0) {
            withdrawMessage.setText(responseModel.getWithdraw_msg());
        } else {
            withdrawMessage.setVisibility(View.GONE);
        }

        // getStatus must be non-null here, or equals throws.
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            if (responseModel.getCoupon_List() != null && responseModel.getCoupon_List().size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                couponLayout.setVisibility(View.VISIBLE);

                if (responseModel.getCurrent_Page() != null) {
                    // Server values override the local counters. Integer.parseInt throws
                    // NumberFormatException on non-numeric text.
                    currentPage = Integer.parseInt(responseModel.getCurrent_Page());
                }

                if (responseModel.getTotal_Item() != null) {
                    totalPages = Integer.parseInt(responseModel.getTotal_Item());
                }

                couponLayout.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and the adapter. Later pages append to coupons and
                // notify the existing adapter.
                if (currentPage == 1) {
                    coupons = new ArrayList<>();
                    coupons = responseModel.getCoupon_List();
                    couponAdapter = new CouponAdapter(activity, responseModel.getCoupon_List());
                    couponList.setAdapter(couponAdapter);
                } else {
                    coupons.addAll(responseModel.getCoupon_List());
                    couponAdapter.notifyDataSetChanged();
                }
            } else {
                // Success with no coupons shows the form but hides the coupon section.
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
            }
        } else if (responseModel.getStatus().equals(AppConstants.STATUS_FAILURE)) {
            scrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
        } else if (responseModel.getStatus().equals(AppConstants.STATUS_AUTH_FAILED)) {
            // For this status, and for any status not handled above, the spinner and scroll view
            // keep their current visibility.
            AppUtils.bindAuthButton(activity, responseModel);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar();

        progressBar = (ProgressBar) findViewById(R.id.probr);

        withdrawMessage = (TextView) findViewById(R.id.txtwithdrawmsg);
        couponLayout = (RelativeLayout) findViewById(R.id.routcoupan);
        couponsTitle = (TextView) findViewById(R.id.tv_title_coupons);
        couponList = (RecyclerView) findViewById(R.id.rv_couponsList);
        // Nested scrolling is off so the list moves with the outer NestedScrollView, whose
        // listener drives paging. Not focusable, so it does not take focus from the amount field.
        couponList.setNestedScrollingEnabled(false);
        couponList.setFocusable(false);

        mainLayout = (RelativeLayout) findViewById(R.id.loutMain);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        withdrawButton = (Button) findViewById(R.id.btn_withdrawnow);
        amountEditText = (EditText) findViewById(R.id.edt_withdrawamount);

        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLayoutHeight = mainLayout.getHeight();
                int mainLayoutWidth = mainLayout.getWidth();
                // The listener removes itself so the height is read only on the first layout pass.
                mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Switch the action bar title once the withdraw section is scrolled past
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                int scrollX = scrollView.getScrollX();

                // Until the first layout sets mainLayoutHeight, it is 0, so any positive scroll
                // shows the coupons title.
                if (scrollY > mainLayoutHeight) {
                    actionBarTitle.setText("Purchase Coupons");
                } else {
                    actionBarTitle.setText("Withdraw");
                }
            }
        });
    }

    public void setupActionBar() {
        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.actionbar_home, null);
        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        LinearLayout loutright = (LinearLayout) view.findViewById(R.id.loutright);
        // The right-hand action icons are hidden on this screen.
        loutright.setVisibility(View.GONE);
        actionBarTitle.setText("Withdraw");
        backButton = (ImageView) view.findViewById(R.id.imgNavigation);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
        backButton.setImageResource(R.drawable.ic_back_line);
        getSupportActionBar().setCustomView(view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.hideKeyboard(activity);
            }
        });
    }
}
