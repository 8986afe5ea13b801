/*
 * Shows the outcome of an order payment: amount, date, status icon, status message, bank
 * transaction id and order number. onCreate binds the views before loadResult. In the UpdateOrder
 * flow loadResult reads the order summary stored by AppUtils; otherwise it asks the server through
 * PlaceOrderRequest. handleResponse fills the screen from the reply's order detail and, while the
 * status is "1", sends another request marked "Awaited". The "from" extra also decides whether
 * back and the go-home text return to MainActivity or act as a normal back.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.PlaceOrderRequest;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class OrderResultActivity extends AppCompatActivity {
    TextView amountText;
    TextView orderNoText;
    TextView transactionIdText;
    TextView gotoHomeText;
    TextView dateText;
    TextView messageText;
    OrderResultActivity activity;
    private ImageView statusIcon;
    private String orderId = "";
    /**
     * Holds the "from" intent extra; onBackPressed compares it to "UpdateOrder", and loadResult
     * passes it on to PlaceOrderRequest.
     */
    private String from;
    private String orderType = "";
    private String paymentMode = "";
    private AppConstants constants = new AppConstants();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_result);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        activity = this;
        AppUtils.trackScreen(activity, "OrderPaymentResultActivity");
        // setupViews must come first, because loadResult touches gotoHomeText and, in the
        // UpdateOrder flow, renders the reply straight away.
        setupViews();
        loadResult();
    }

    /**
     * Back goes home when this screen was opened from the UpdateOrder flow. Otherwise the press is
     * handled as a normal back.
     */
    @Override
    public void onBackPressed() {
        if ("UpdateOrder".equals(from)) {
            navigateToHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets MainActivity's static tab to 0 before starting it. finishAffinity then closes this
     * activity and those below it in the task, so back from home does not return here.
     */
    public void navigateToHome() {
        Intent i = new Intent(activity, MainActivity.class);
        MainActivity.currentTab = 0;
        startActivity(i);
        ActivityCompat.finishAffinity(activity);
    }

    private void loadResult() {
        // This local order id is what the request uses; the orderId field is left unchanged.
        String orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getStringExtra("from");
        if (from != null && from.equals("UpdateOrder")) {
            gotoHomeText.setVisibility(View.VISIBLE);
            // In the UpdateOrder flow nothing is fetched: the stored JSON is parsed with Gson and
            // rendered at once, and an empty stored string leaves the screen unfilled.
            String response = AppUtils.getOrderSummary(activity);
            if (response.trim().length() > 0) {
                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(response, ResponseModel.class);
                handleResponse(activity, responseModel);
            }
        } else {
            gotoHomeText.setVisibility(View.GONE);
            // Without a network only a dialog is shown, and the fields keep their layout defaults.
            if (AppUtils.isNetworkAvailable(activity)) {
                RequestModel requestModel = new RequestModel();
                requestModel.setToken(AppUtils.getToken(this));
                requestModel.setUser_id(AppUtils.getUserId(activity));
                requestModel.setOrder_id(orderId);
                // Passes the from value as the third argument, the same slot that carries
                // "UpdateOrder" and "Awaited" elsewhere in these screens.
                new PlaceOrderRequest(activity, requestModel, from);
            } else {
                AppUtils.showMessageDialog(activity, constants.ERROR_TITLE, constants.NO_INTERNET_MESSAGE);
            }
        }
    }

    private void setupViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(getString(R.string.payment_detail));
        amountText = (TextView) findViewById(R.id.textorderamount);
        dateText = (TextView) findViewById(R.id.textorderdate);
        gotoHomeText = (TextView) findViewById(R.id.textgotohome);
        transactionIdText = (TextView) findViewById(R.id.texttransactionid);
        statusIcon = (ImageView) findViewById(R.id.imgpaymentstatus);
        orderNoText = (TextView) findViewById(R.id.textorderNo);
        messageText = (TextView) findViewById(R.id.paymentmessage);

    }

    /**
     * Reuses the home action bar but hides its wallet and notification icons and turns the
     * navigation icon into a back arrow.
     */
    public void setupActionBar(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView mTitleTextView = (TextView) mCustomView
                .findViewById(R.id.action_bar_title);
        mTitleTextView.setText(title);
        ImageView iconImageView = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        ImageView notificationImageView = (ImageView) mCustomView.findViewById(R.id.imgnotification);
        ImageView walletImageView = (ImageView) mCustomView.findViewById(R.id.iv_wallet);
        FrameLayout frameLayout = (FrameLayout) mCustomView.findViewById(R.id.framenotification);
        iconImageView.setColorFilter(ContextCompat.getColor(activity, R.color.white));
        iconImageView.setImageResource(R.drawable.ic_back);
        walletImageView.setVisibility(View.GONE);
        notificationImageView.setVisibility(View.GONE);
        Button notificationCountButton = (Button) mCustomView.findViewById(R.id.notif_count);
        getSupportActionBar().setCustomView(mCustomView);
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the back press once the activity is finishing, so a tap during closing
                // does not act again.
                if (!activity.isFinishing()) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Does nothing when the reply has no order detail. Each text field is filled when its value is
     * non-blank and hidden otherwise, except the amount, which keeps its layout text when blank.
     */
    public void handleResponse(Activity activity, ResponseModel response) {
        if (response.getOrderDetail() != null) {
            CategoryModel order = response.getOrderDetail();
            if (order.getSubTotal() != null && order.getSubTotal().trim().length() > 0) {
                // For a subtotal of "250" this shows the rupee symbol followed by 250.
                amountText.setText(AppUtils.getRupeeSymbol() + order.getSubTotal());
            }
            if (order.getOrderDate() != null && order.getOrderDate().trim().length() > 0) {
                Date date = null;
                try {
                    // Reformats the server time from "yyyy-MM-dd HH:mm:ss" to day, short month,
                    // year and 12-hour time with AM/PM. A string that fails to parse is logged,
                    // and the date view keeps its layout text.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getOrderDate());
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
                    dateText.setText(format.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                dateText.setVisibility(View.GONE);
            }
            if (order.getOrderStatusID() != null && order.getOrderStatusID().trim().length() > 0) {
                switch (order.getOrderStatusID()) {
                    case "1"://awaited
                        statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_awaited));
                        // Only status "1" triggers a follow-up request, sent with the tag
                        // "Awaited" and skipped when offline. The other codes just set an icon,
                        // and a code not listed leaves the icon unchanged.
                        if (AppUtils.isNetworkAvailable(activity)) {
                            RequestModel requestModel = new RequestModel();
                            requestModel.setToken(AppUtils.getToken(activity));
                            requestModel.setOrder_id(order.getOrderId());
                            requestModel.setUser_id(AppUtils.getUserId(activity));
                            new PlaceOrderRequest(activity, requestModel, "Awaited");
                        }
                        break;
                    case "2":
                        statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_awaited));
                        break;
                    case "3"://success
                        statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_success));
                        break;
                    case "4"://failure
                        statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fail));
                        break;
                    case "5":
                        statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_awaited));
                        break;
                    case "6"://refund in bank
                        statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_refundinbank));
                        break;
                }
            }
            if (order.getOrderStatusMessage() != null && order.getOrderStatusMessage().trim().length() > 0) {
                messageText.setText(order.getOrderStatusMessage());
            } else {
                messageText.setVisibility(View.GONE);
            }
            if (order.getBankTxnID() != null && order.getBankTxnID().trim().length() > 0) {
                // The label is prefixed in code, so a bank id of 12345 shows as "Transaction Id
                // :12345".
                transactionIdText.setText("Transaction Id :" + order.getBankTxnID());
            } else {
                transactionIdText.setVisibility(View.GONE);
            }
            if (order.getOrderId() != null && order.getOrderId().trim().length() > 0) {
                orderNoText.setText("Order No:" + order.getOrderId());
            } else {
                orderNoText.setVisibility(View.GONE);
            }
            // Go-to-home shares the back logic, so it goes home in the UpdateOrder flow.
            gotoHomeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
