/*
 * Runs one screen that shows either a paged wallet transaction history or an add-cash form with
 * quick amount chips and an optional promo code, picked by the "from" intent extra. onCreate reads
 * that extra before initViews, which wires every listener and, in history mode, asks for page 1
 * through loadTransactions. handleResponse takes a page response, gives the first item of each new
 * calendar day a date header, and either replaces or extends the list. The amount field is kept
 * starting with a currency-symbol prefix, and any edit to it drops an applied promo.
 * setAppliedPromo and the remove button switch the promo controls, and Add Cash sends the typed
 * amount, or the promo's payable amount, through AddCashTask.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.TransactionInfoAdapter;
import unnamed.AddCashTask;
import unnamed.BalanceRequestHandler;
import unnamed.BalanceTransactionRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;

/**
 * Fields hold the views found in initViews plus screen state: the paging counters, the
 * date-grouping markers and the promo result that the Add Cash click reads.
 */
public class BalanceAndTransactionInfoActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Static, so both counters are shared by every instance of this screen and outlive it.
     * handleResponse overwrites both from each successful page response.
     */
    public static int currentPage = 1;
    /**
     * Filled from the response's Total_Item value; nothing here computes it.
     */
    public static int totalPages = 0;
    /**
     * Value of the "from" extra. It is used both as the toolbar title and to choose add-cash mode,
     * and it stays empty when the intent carries no extras.
     */
    private String source = "";
    private BalanceAndTransactionInfoActivity activity;

    private AppConstants constants = new AppConstants();

    private LinearLayout transactionLayout, addCashLayout, noDataLayout;
    private EditText amountInput, promoCodeInput;
    private RecyclerView transactionList;
    private TransactionInfoAdapter transactionAdapter;
    private Button addCashButton;
    private ArrayList<CategoryModel> transactions;
    /**
     * lastDate holds the parsed timestamp of the last item that got a header. lastDateText holds
     * its yyyy-MM-dd prefix and is carried across pages, so a day split over two pages gets only
     * one header.
     */
    private Date lastDate = null;
    private String lastDateText = "";

    private TextView quickAmount100, quickAmount200, quickAmount500, quickAmount1000, quickAmount2000,
            applyButton, removeButton, messageText;
    private ArrayList<String> transactionTypes;

    private ArrayList<String> statusValues;
    /**
     * Non-null only after setAppliedPromo receives a result. It is cleared by the remove button,
     * by any amount edit and by setAppliedPromo(null).
     */
    private ResponseModel appliedPromo;

    public TextView successMessage;
    private ImageView navigationIcon;

    RelativeLayout mainLayout, promoLayout;
    ProgressBar loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_and_transaction_info);
        activity = this;
        AppUtils.trackScreen(activity, "BalanceAndTransactionInfoActivity");
        // The first item of page 1 always differs from an empty prefix, so grouping starts over
        // with a header attempt on it.
        lastDateText = "";
        appliedPromo = null;

        // source must be set before initViews, because initViews passes it to setupToolbar and
        // tests it for add-cash mode.
        if (getIntent().getExtras() != null) {
            source = getIntent().getStringExtra("from");
        }

        initViews();

        transactionTypes = new ArrayList<>();
        statusValues = new ArrayList<>();

        transactionTypes.add("1");
        transactionTypes.add("2");
        statusValues.add("1");
        statusValues.add("2");
        statusValues.add("2");
        statusValues.add("2");
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        transactionLayout = (LinearLayout) findViewById(R.id.lout_transaction);
        addCashLayout = (LinearLayout) findViewById(R.id.lout_addcash);
        amountInput = (EditText) findViewById(R.id.edt_amount);
        transactionList = (RecyclerView) findViewById(R.id.rc_transaction);
        addCashButton = (Button) findViewById(R.id.btnaddcash);
        mainLayout = (RelativeLayout) findViewById(R.id.loutMain);
        promoLayout = (RelativeLayout) findViewById(R.id.routpromocode);
        loader = (ProgressBar) findViewById(R.id.loader);
        promoCodeInput = (EditText) findViewById(R.id.edtpromocode);
        // The promo field asks for an ASCII keyboard and upper-cases its input.
        promoCodeInput.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        promoCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        successMessage = (TextView) findViewById(R.id.textsuccessmessage);
        applyButton = (TextView) findViewById(R.id.textapply);
        removeButton = (TextView) findViewById(R.id.textRemove);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        messageText = (TextView) findViewById(R.id.textmessage);

        // The action bar shows only the custom view installed by setupToolbar; its own title and
        // up arrow are turned off.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupToolbar(source);
        amountInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userInputAmount = null;

                // When the text starts with the symbol, the first two characters are dropped. For
                // example, symbol, space, 250 yields "250". This assumes the symbol is a single
                // character.
                if (amountInput.getText().toString().startsWith(AppUtils.getRupeeSymbol())) {
                    if (amountInput.getText().toString().length() > 2) {
                        userInputAmount = amountInput.getText().toString().substring(2);
                    }
                } else {
                    userInputAmount = amountInput.getText().toString();
                }

                String promoCode = promoCodeInput.getText().toString();

                // The check uses the raw trimmed text. The bare prefix trims to one character, so
                // an untouched amount is rejected before the promo code is looked at.
                if (amountInput.getText().toString().trim().length() < 2) {

                    AppUtils.showSnackbar(activity, "Enter Amount", R.color.error);

                }
                else if (promoCode.trim().length() <= 0) {
                    AppUtils.showSnackbar(activity, "Enter promocode", R.color.error);
                }
                else {
                    // The request carries amount, code, token and user id. Its outcome is handled
                    // by BalanceTransactionRequest, not by this listener.
                    RequestModel requestModel = new RequestModel();
                    requestModel.setAmount(userInputAmount);
                    requestModel.setPromoCode(promoCode);
                    requestModel.setToken(AppUtils.getToken(activity));
                    requestModel.setUserId(AppUtils.getUserId(activity));
                    new BalanceTransactionRequest(activity, requestModel);
                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes a promo: the code field becomes empty and editable again, and Add Cash
                // goes back to sending the plain amount.
                appliedPromo = null;
                applyButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);
                successMessage.setVisibility(View.GONE);
                promoCodeInput.setText("");
                promoCodeInput.setClickable(true);
                promoCodeInput.setFocusable(true);
                promoCodeInput.setCursorVisible(true);
                promoCodeInput.setFocusableInTouchMode(true);
            }
        });

        quickAmount100 = (TextView) findViewById(R.id.tv_100);
        quickAmount200 = (TextView) findViewById(R.id.tv_200);
        quickAmount500 = (TextView) findViewById(R.id.tv_500);
        quickAmount1000 = (TextView) findViewById(R.id.tv_1000);
        quickAmount2000 = (TextView) findViewById(R.id.tv_2000);

        // From the add-cash source the form shows at once and no history is loaded. Any other
        // source, including none, loads page 1.
        if (source != null && source.equals(constants.addCashSource)) {
            mainLayout.setVisibility(View.VISIBLE);
            addCashLayout.setVisibility(View.VISIBLE);
            transactionLayout.setVisibility(View.GONE);
        } else {
            loadTransactions(1);
        }

        // The prefix and caret are set before any watcher is registered, so this first setText
        // neither clears a promo nor touches chip colours.
        amountInput.setText(AppUtils.getRupeeSymbol() + " ");
        Selection.setSelection(amountInput.getText(), amountInput.getText().length());
        amountInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Puts the prefix back whenever it is deleted or broken. The nested setText
                // re-enters both watchers, but the restored text passes this test, so it does not
                // loop.
                if (!s.toString().startsWith(AppUtils.getRupeeSymbol() + " ")) {
                    amountInput.setText(AppUtils.getRupeeSymbol() + " ");
                    Selection.setSelection(amountInput.getText(), amountInput.getText()
                            .length());

                }
                // Every amount change, including chip taps and the prefix restore, drops the
                // applied promo, so a promo never outlives the amount it was applied with.
                appliedPromo = null;
                applyButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);
                successMessage.setVisibility(View.GONE);
                promoCodeInput.setText("");
                promoCodeInput.setClickable(true);
                promoCodeInput.setFocusable(true);
                promoCodeInput.setCursorVisible(true);
                promoCodeInput.setFocusableInTouchMode(true);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

        addCashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userInputAmount = null;

                // Clears the shared static flag before a new add-cash request starts.
                AppConstants.addCashInProgress = false;
                // A length above 2 means something follows the two-character prefix; the bare
                // prefix gets the warning instead.
                if (amountInput.getText().toString().length() > 2) {
                    if (amountInput.getText().toString().startsWith(AppUtils.getRupeeSymbol()))
                        userInputAmount = amountInput.getText().toString().substring(2);
                    else
                        userInputAmount = amountInput.getText().toString();

                    // The progress indicator shown here is not hidden by this listener.
                    AppUtils.showProgress(activity);
                    RequestModel requestModel = new RequestModel();
                    requestModel.setUserId(AppUtils.getUserId(activity));
                    requestModel.setPaymentType("1");
                    requestModel.setTransactionId("");
                    requestModel.setAmount(userInputAmount);
                    requestModel.setEnteredAmount(userInputAmount);
                    // With a promo, amount becomes the payable amount while enteredAmount keeps
                    // the typed value. For example, typed 500 with payable 450 sends amount 450
                    // and enteredAmount 500. A missing promo field falls back to an empty code,
                    // "0" discount or bonus, or the typed amount.
                    if (appliedPromo != null) {
                        requestModel.setPromoCode(appliedPromo.getPromoCode() != null ? appliedPromo.getPromoCode() : "");
                        requestModel.setDiscountAmount(appliedPromo.getDiscountAmount() != null ? appliedPromo.getDiscountAmount() : "0");
                        requestModel.setBonusAmount(appliedPromo.getBonusAmount() != null ? appliedPromo.getBonusAmount() : "0");
                        requestModel.setAmount(appliedPromo.getPayableAmount() != null ? appliedPromo.getPayableAmount() : userInputAmount);
                    } else {
                        requestModel.setPromoCode("");
                        requestModel.setDiscountAmount("0");
                        requestModel.setBonusAmount("0");
                        requestModel.setAmount(userInputAmount);
                    }
                    // Payment type "1" and an empty transaction id are fixed for this request.
                    new AddCashTask(activity, requestModel, "");
                } else {
                    AppUtils.showSnackbar(activity, "Please enter amount you want to add", R.color.warning);
                }
            }
        });

        // Each chip highlights itself, then writes prefix, space and its own label into the field.
        // That fires both watchers: the promo is cleared, and the second watcher re-highlights a
        // chip when the label matches one of its cases.
        quickAmount100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount100();
                amountInput.setText(AppUtils.getRupeeSymbol() + " " + quickAmount100.getText());
                amountInput.setSelection(amountInput.getText().length());
            }
        });

        quickAmount200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount200();
                amountInput.setText(AppUtils.getRupeeSymbol() + " " + quickAmount200.getText());
                amountInput.setSelection(amountInput.getText().length());
            }
        });

        quickAmount500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount500();
                amountInput.setText(AppUtils.getRupeeSymbol() + " " + quickAmount500.getText());
                amountInput.setSelection(amountInput.getText().length());
            }
        });

        quickAmount1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount1000();
                amountInput.setText(AppUtils.getRupeeSymbol() + " " + quickAmount1000.getText());
                amountInput.setSelection(amountInput.getText().length());
            }
        });

        quickAmount2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount2000();
                amountInput.setText(AppUtils.getRupeeSymbol() + " " + quickAmount2000.getText());
                amountInput.setSelection(amountInput.getText().length());
            }
        });

        // Second watcher, keeping the chip highlight in step with the typed amount. It is
        // registered after the prefix watcher, so on each change it runs after it.
        amountInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String userInputAmount = null;

                // Same prefix stripping as the click handlers. A text of two characters or fewer,
                // such as the bare prefix, is used whole and falls to the default case.
                if (s.toString().length() > 2 && s.toString().startsWith(AppUtils.getRupeeSymbol())) {
                    userInputAmount = s.toString().substring(2);
                } else {
                    userInputAmount = s.toString();
                }

                switch (userInputAmount) {

                    // A lone 0 empties the field, and the prefix watcher then puts the bare prefix
                    // back, so a single leading zero cannot stay.
                    case "0":

                        amountInput.setText("");

                        break;

                    case "100":

                        selectAmount100();

                        break;

                    case "200":

                        selectAmount200();

                        break;

                    case "500":

                        selectAmount500();

                        break;

                    case "1000":

                        selectAmount1000();

                        break;

                    case "2000":

                        selectAmount2000();

                        break;
                    // Any other amount, such as 150 or 1001, clears every chip highlight.
                    default:

                        resetAmountSelection();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

        transactionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Page 1 swaps to the transaction panel, hides the main layout and shows the loader. Later
     * pages leave the current list on screen while the next page loads. The page goes out as a
     * decimal string with token and user id.
     */
    public void loadTransactions(int page) {

        if (page == 1) {
            addCashLayout.setVisibility(View.GONE);
            transactionLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
        }

        RequestModel requestModel = new RequestModel();
        requestModel.setToken(AppUtils.getToken(activity));
        requestModel.setUserId(AppUtils.getUserId(activity));
        requestModel.setPageNo("" + page);
        new BalanceRequestHandler(activity, requestModel);

    }

    /**
     * Each select method gives the named chip white text on round_corner_blue and the other four
     * blue text on round_corner_gray, so at most one chip looks selected. resetAmountSelection
     * gives all five the gray style.
     */
    private void selectAmount100() {
        quickAmount100.setTextColor(getResources().getColor(R.color.white));
        quickAmount200.setTextColor(getResources().getColor(R.color.blue));
        quickAmount500.setTextColor(getResources().getColor(R.color.blue));
        quickAmount1000.setTextColor(getResources().getColor(R.color.blue));
        quickAmount2000.setTextColor(getResources().getColor(R.color.blue));

        quickAmount100.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
        quickAmount200.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount500.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount1000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount2000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void selectAmount200() {
        quickAmount100.setTextColor(getResources().getColor(R.color.blue));
        quickAmount200.setTextColor(getResources().getColor(R.color.white));
        quickAmount500.setTextColor(getResources().getColor(R.color.blue));
        quickAmount1000.setTextColor(getResources().getColor(R.color.blue));
        quickAmount2000.setTextColor(getResources().getColor(R.color.blue));

        quickAmount100.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount200.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
        quickAmount500.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount1000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount2000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void selectAmount500() {
        quickAmount100.setTextColor(getResources().getColor(R.color.blue));
        quickAmount200.setTextColor(getResources().getColor(R.color.blue));
        quickAmount500.setTextColor(getResources().getColor(R.color.white));
        quickAmount1000.setTextColor(getResources().getColor(R.color.blue));
        quickAmount2000.setTextColor(getResources().getColor(R.color.blue));

        quickAmount100.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount200.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount500.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
        quickAmount1000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount2000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void selectAmount1000() {
        quickAmount100.setTextColor(getResources().getColor(R.color.blue));
        quickAmount200.setTextColor(getResources().getColor(R.color.blue));
        quickAmount500.setTextColor(getResources().getColor(R.color.blue));
        quickAmount1000.setTextColor(getResources().getColor(R.color.white));
        quickAmount2000.setTextColor(getResources().getColor(R.color.blue));

        quickAmount100.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount200.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount500.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount1000.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
        quickAmount2000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void selectAmount2000() {
        quickAmount100.setTextColor(getResources().getColor(R.color.blue));
        quickAmount200.setTextColor(getResources().getColor(R.color.blue));
        quickAmount500.setTextColor(getResources().getColor(R.color.blue));
        quickAmount1000.setTextColor(getResources().getColor(R.color.blue));
        quickAmount2000.setTextColor(getResources().getColor(R.color.white));

        quickAmount100.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount200.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount500.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount1000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount2000.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
    }

    private void resetAmountSelection() {
        quickAmount100.setTextColor(getResources().getColor(R.color.blue));
        quickAmount200.setTextColor(getResources().getColor(R.color.blue));
        quickAmount500.setTextColor(getResources().getColor(R.color.blue));
        quickAmount1000.setTextColor(getResources().getColor(R.color.blue));
        quickAmount2000.setTextColor(getResources().getColor(R.color.blue));

        quickAmount100.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount200.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount500.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount1000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        quickAmount2000.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    /*
     * toolbar setup
     */
    public void setupToolbar(String title) {

        // The custom bar is inflated without a parent, and its title is the argument. In history
        // mode that is the source string, which may be empty.
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);

        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(title);


        navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);

        ImageView notificationIcon = (ImageView) mCustomView.findViewById(R.id.imgnotification);

        // The notification icon is hidden, and the navigation icon becomes a white-tinted back
        // arrow.
        notificationIcon.setVisibility(View.GONE);

        navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));

        navigationIcon.setImageResource(R.drawable.ic_back);

        getSupportActionBar().setCustomView(mCustomView);
        // The back arrow hides the soft keyboard before finishing, so the keyboard closes along
        // with the screen.
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity);
                finish();
            }
        });

    }

    /**
     * This handles the transaction-page response. Every status first shows the main layout and
     * hides the in-layout loader. Success fills or extends the list; the no-data and dialog
     * statuses close the progress indicator first.
     */
    public void handleResponse(Activity activity, ResponseModel response) {
        // Runs for every status and undoes the loading state that loadTransactions sets for page
        // 1.
        mainLayout.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
        if (response.getStatus().equals(AppConstants.statusSuccess)) {
            // Timestamps are parsed as yyyy-MM-dd HH:mm:ss; their first ten characters are the
            // date part used for grouping.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentPage = Integer.parseInt(response.getCurrent_Page());
            totalPages = Integer.parseInt(response.getTotal_Item());
            ArrayList<CategoryModel> transactionsResponse = new ArrayList<>();

            for (CategoryModel category : response.getTransection_list()) {
                // Only the first item of each new day gets a header, formatted as MMM dd, yyyy. If
                // parsing fails, lastDateText has already moved on, so that day's items get no
                // header.
                if (!lastDateText.equals(category.getTransactionDate().substring(0, 10))) {
                    lastDateText = category.getTransactionDate().substring(0, 10);
                    try {
                        lastDate = simpleDateFormat.parse(category.getTransactionDate());
                        category.setDateheader(new SimpleDateFormat("MMM dd, yyyy").format(lastDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                transactionsResponse.add(category);
            }
            // Page 1 replaces both the list and the adapter. A later page appends to the same list
            // and notifies the adapter, so it needs a page 1 to have been handled on this screen
            // first.
            if (currentPage == 1) {
                transactions = new ArrayList<>();
                transactions = transactionsResponse;
                transactionAdapter = new TransactionInfoAdapter(activity, transactions);
                transactionList.setAdapter(transactionAdapter);
            } else {
                transactions.addAll(transactionsResponse);
                transactionAdapter.notifyDataSetChanged();
            }
        }
        else if (response.getStatus().equals(AppConstants.statusNoData)) {
            // The no-data and dialog paths close the shared progress indicator; the success path
            // leaves it as it is.
            AppUtils.hideProgress();
            showNoData(response.getMessage());
        }
        else if (response.getStatus().equals(AppConstants.statusDialog)){
            AppUtils.hideProgress();
            AppUtils.bindAuthButton(activity,response);
        }

    }

    /**
     * Hides both the form and the list so that only the message shows. Nothing in this method
     * makes either panel visible again.
     */
    private void showNoData(String message) {
        mainLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        messageText.setText(message);
        loader.setVisibility(View.GONE);
        addCashLayout.setVisibility(View.GONE);
        transactionLayout.setVisibility(View.GONE);

    }

    /**
     * Stores the promo result that Add Cash reads. A non-null result locks the code field, swaps
     * Apply for Remove and shows the success message without setting its text. Null resets the
     * controls the same way as the remove button.
     */
    public void setAppliedPromo(ResponseModel responseModel) {
        appliedPromo = responseModel;
        if (responseModel != null) {
            promoCodeInput.setClickable(false);
            promoCodeInput.setFocusable(false);
            promoCodeInput.setCursorVisible(false);
            applyButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
            successMessage.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
            successMessage.setVisibility(View.GONE);
            promoCodeInput.setText("");
            promoCodeInput.setClickable(true);
            promoCodeInput.setFocusable(true);
            promoCodeInput.setCursorVisible(true);
            promoCodeInput.setFocusableInTouchMode(true);
        }
    }
}
