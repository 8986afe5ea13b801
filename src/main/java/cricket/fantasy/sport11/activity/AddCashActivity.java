/*
 * Low-balance screen where the user picks or types an amount to add and submits it as an add-cash
 * request. onCreate reads the intent extras first, because bindViews and setupListeners depend on
 * them: a JSON response, a contest id and the match name and times. setupListeners fills the
 * wallet breakdown from the first category of the parsed response and prefills the amount field.
 * It also wires three preset chips (50, 100, 150) and two text watchers that keep the chip
 * highlight and the currency prefix in step with the field. Submitting sets static AppConstants
 * flags, and onRestart reads them to close this screen when the user comes back to it.
 */
package cricket.fantasy.sport11.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.Objects;

import unnamed.AddCashTask;
import unnamed.AppConstants;
import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;

public class AddCashActivity extends AppCompatActivity {


    private TextView teamGroupTitleView;
    private TextView timerView;

    /**
     * Overwritten in onCreate by the RESPONSE extra, which may be null; setupListeners skips the
     * chips, watchers and wallet views when it is.
     */
    private String responseJson = "";
    private  Button addCashButton;

    /**
     * Copied unchanged into the add-cash request on submit.
     */
    private String contestMasterId;

    private TextView winningsAmountView;
    private TextView entryAmountView;
    private TextView winningAmountView;
    private TextView bonusAmountView;
    private TextView utilizedAmountView;

    private EditText amountInput;
    /**
     * Holds this activity so that the anonymous listeners can pass it to AppUtils and AddCashTask.
     */
    private AddCashActivity activity;
    /**
     * Used only to start the match countdown in setupListeners.
     */
    AppUtils helper = new AppUtils();

    private String matchTeamName;
    /**
     * The countdown starts only when both this and currentTime arrived as extras.
     */
    private String matchTime;
    private String currentTime;

    /**
     * The chip labels are set only when a response JSON is present; without one the chips keep
     * their layout text and have no click listeners.
     */
    private TextView amount50View;
    private TextView amount100View;
    private TextView amount150View;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cash);

        activity = this;
        AppUtils.trackScreen(activity,"AddCashActivity");

        responseJson = getIntent().getStringExtra("RESPONSE");
        contestMasterId = getIntent().getStringExtra("Contest_master_id");
        matchTeamName = getIntent().getStringExtra("matchteamname");
        matchTime = getIntent().getStringExtra("matchtime");
        currentTime = getIntent().getStringExtra("currenttime");

        bindViews();
        setupListeners();
    }

    @SuppressLint("SetTextI18n")
    private void setupListeners() {

        addCashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // More than two characters means at least one digit after the two-character
                // prefix; an amount typed without the prefix needs at least one character.
                if(amountInput.getText().toString().length() > (amountInput.getText().toString().startsWith(AppUtils.getRupeeSymbol()) ? 2 : 0)) {

                    // Strip the currency prefix ("<symbol> ") from the entered amount
                    String amount = "";
                    if(amountInput.getText().toString().startsWith(AppUtils.getRupeeSymbol())) {
                        amount = amountInput.getText().toString().substring(2);
                    }else{
                        amount = amountInput.getText().toString();
                    }
                    // Progress is shown before the request is built; this class never hides it, so
                    // whatever handles the task's result must.
                    AppUtils.showProgress(activity);

                    RequestModel requestModel = new RequestModel();
                    requestModel.setUserId(AppUtils.getUserId(activity));
                    // Payment mode is fixed at "1", the transaction id and promo code are empty,
                    // and bonus and discount are "0", so the payable amount always equals the
                    // entered amount.
                    requestModel.setPaymentMode("1");
                    requestModel.setTransactionId("");
                    requestModel.setAmount(amount);
                    requestModel.setPayableAmount(amount);
                    requestModel.setPromoCode("");
                    requestModel.setBonusAmount("0");
                    requestModel.setDiscountAmount("0");
                    requestModel.setContestMasterId(contestMasterId);
                    // closeOnRestart makes onRestart finish this screen when the user returns to
                    // it after submitting. Both flags are static, so other screens can see them
                    // too.
                    AppConstants.closeOnRestart = true;
                    AppConstants.addCashInProgress = true;

                    // No reference to the task is kept; the constructor receives the activity, the
                    // request and the "CONTEST" label.
                    new AddCashTask(activity, requestModel, "CONTEST");
                }else{
                    // Shown when the field is empty or holds only the prefix.
                    AppUtils.showSnackbar(activity, "please enter amount you want to add",R.color.warning);
                }
            }
        });

        if (matchTeamName != null) {
            teamGroupTitleView.setText(matchTeamName);
        }

        // A missing matchTime or currentTime leaves timerView untouched.
        if (matchTime != null && currentTime != null) {
            helper.startCountdown(activity, matchTime, currentTime, timerView);
        }

        // Only turns the cursor on; nothing in this class turns it off again.
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountInput.setCursorVisible(true);
            }
        });

        // Everything below depends on a non-null response. Malformed JSON throws from fromJson
        // here and is not caught.
        if (responseJson != null) {


            final ResponseModel model = new Gson().fromJson(responseJson, ResponseModel.class);
            amount50View.setText("50");
            amount100View.setText("100");
            amount150View.setText("150");

            amount50View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText fires the watchers first. The full text carries the prefix, so it
                    // matches no case in the first watcher, which falls to highlightNoAmount. The
                    // highlightAmount50 call that follows then leaves the 50 chip highlighted.
                    amountInput.setText(AppUtils.getRupeeSymbol() + " " + amount50View.getText());
                    amountInput.setSelection(amountInput.getText().length());
                    highlightAmount50();
                }
            });

            amount100View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountInput.setText(AppUtils.getRupeeSymbol() + " " + amount100View.getText());
                    amountInput.setSelection(amountInput.getText().length());
                    highlightAmount100();
                }
            });

            amount150View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountInput.setText(AppUtils.getRupeeSymbol() + " " + amount150View.getText());
                    amountInput.setSelection(amountInput.getText().length());
                    highlightAmount150();
                }
            });

            // Compares the whole field text with bare numbers, so it highlights a chip only when
            // the text has no prefix, for example when the user types "50" alone.
            amountInput.addTextChangedListener(new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  }
                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                  }
                  @Override
                  public void afterTextChanged(Editable s) {
                      String amount = s.toString();
                      switch (amount) {
                          case "50":
                              highlightAmount50();
                              break;
                          case "100":
                              highlightAmount100();
                              break;
                          case "150":
                              highlightAmount150();
                              break;
                          // Clearing the field fires this watcher again with "", which falls to
                          // the default case. If the prefix watcher is registered, it then puts
                          // the prefix back.
                          case "0":
                              amountInput.setText("");
                              break;
                          default:
                              highlightNoAmount();
                              break;
                      }
                  }
              });

            // Only the first category is used; with a null or empty list, the wallet views and the
            // amount field keep their layout values and the prefix watcher is never added.
            if (model.getCategoryList() != null && model.getCategoryList().size() > 0) {


                CategoryModel categoryModel = model.getCategoryList().get(0);


                // Each amount below follows the same rule: null or whitespace-only text shows
                // formatZeroAmount, and anything else goes through formatRupees.
                if (categoryModel.getWinningAmount() != null && categoryModel.getWinningAmount().trim().length() > 0) {
                    winningAmountView.setText(AppUtils.formatRupees(categoryModel.getWinningAmount()));
                } else {
                    winningAmountView.setText(AppUtils.formatZeroAmount());
                }


                if (categoryModel.getUtilizedAmount() != null && categoryModel.getUtilizedAmount().trim().length() > 0) {
                    utilizedAmountView.setText(AppUtils.formatRupees(categoryModel.getUtilizedAmount()));
                } else {
                    utilizedAmountView.setText(AppUtils.formatZeroAmount());
                }

                if (categoryModel.getWinningsAmount() != null && categoryModel.getWinningsAmount().trim().length() > 0) {
                    winningsAmountView.setText(AppUtils.formatRupees(categoryModel.getWinningsAmount()));
                } else {
                    winningsAmountView.setText(AppUtils.formatZeroAmount());
                }

                if (categoryModel.getEntryAmount() != null && categoryModel.getEntryAmount().trim().length() > 0) {
                    entryAmountView.setText(AppUtils.formatRupees(categoryModel.getEntryAmount()));
                } else {
                    entryAmountView.setText(AppUtils.formatZeroAmount());
                }

                if (categoryModel.getBonusAmount() != null && categoryModel.getBonusAmount().trim().length() > 0) {
                    bonusAmountView.setText(AppUtils.formatRupees(categoryModel.getBonusAmount()));
                } else {
                    bonusAmountView.setText(AppUtils.formatZeroAmount());
                }

                // Prefill the input with the amount rounded up to a whole number
                if (categoryModel.getAmountToAdd() != null && categoryModel.getAmountToAdd().trim().length() > 0) {
                    // Rounds up to a whole amount, so "120.25" gives 121 and "120" stays 120. Text
                    // that is not a number throws NumberFormatException here, and nothing catches
                    // it.
                    int amount = (int) Math.ceil(Double.parseDouble(categoryModel.getAmountToAdd()));
                    amountInput.setText(AppUtils.getRupeeSymbol() + " " + String.valueOf(amount));
                    // Puts the cursor after the prefilled amount so typing appends to it.
                    Selection.setSelection(amountInput.getText(), amountInput.getText().length());
                } else {
                    amountInput.setText(AppUtils.formatZeroAmount());
                }


                // Keep the currency prefix in front of the entered amount
                amountInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Any edit that breaks the prefix replaces the whole text with the bare
                        // prefix, discarding the digits. For example, deleting the space leaves
                        // the symbol followed straight by "50", which resets the field. The
                        // setText re-enters this watcher, but the new text passes the check, so it
                        // does not loop.
                        if(!s.toString().startsWith(AppUtils.getRupeeSymbol() + " ")){
                            amountInput.setText(AppUtils.getRupeeSymbol() +  " ");
                            Selection.setSelection(amountInput.getText(), amountInput.getText().length());

                        }
                    }
                });

                amount50View.setText("50");
                amount100View.setText("100");
                amount150View.setText("150");
            }
        }
    }

    /**
     * Exactly one chip gets the blue background and white text; the other two get gray backgrounds
     * and blue text.
     */
    private void highlightAmount50(){

        amount50View.setTextColor(getResources().getColor(R.color.white));
        amount100View.setTextColor(getResources().getColor(R.color.blue));
        amount150View.setTextColor(getResources().getColor(R.color.blue));

        amount50View.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
        amount100View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        amount150View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void highlightAmount100(){

        amount50View.setTextColor(getResources().getColor(R.color.blue));
        amount100View.setTextColor(getResources().getColor(R.color.white));
        amount150View.setTextColor(getResources().getColor(R.color.blue));

        amount50View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        amount100View.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
        amount150View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void highlightAmount150(){

        amount50View.setTextColor(getResources().getColor(R.color.blue));
        amount100View.setTextColor(getResources().getColor(R.color.blue));
        amount150View.setTextColor(getResources().getColor(R.color.white));

        amount50View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        amount100View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        amount150View.setBackground(getResources().getDrawable(R.drawable.round_corner_blue));
    }

    /**
     * Resets all three chips to the unselected look; the default branch of the amount watcher
     * calls it on any text that is not a bare preset.
     */
    private void highlightNoAmount(){

        amount50View.setTextColor(getResources().getColor(R.color.blue));
        amount100View.setTextColor(getResources().getColor(R.color.blue));
        amount150View.setTextColor(getResources().getColor(R.color.blue));

        amount50View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        amount100View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
        amount150View.setBackground(getResources().getDrawable(R.drawable.round_corner_gray));
    }

    private void bindViews() {
        // The toolbar must be installed as the action bar before requireNonNull, or
        // getSupportActionBar returns null and this throws.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the default title with a custom view, which is why the title display is turned
        // off just above.
        setActionBarTitle(getString(R.string.low_balance));

        amountInput = (EditText) findViewById(R.id.edt_amount);
        addCashButton = (Button) findViewById(R.id.btnaddcash);
        winningAmountView = (TextView) findViewById(R.id.textwinningamount);
        entryAmountView = (TextView) findViewById(R.id.tventryamount);
        utilizedAmountView = (TextView) findViewById(R.id.tvutilizedamount);
        winningsAmountView = (TextView) findViewById(R.id.tvwinningsamount);
        bonusAmountView = (TextView) findViewById(R.id.tvbonusamount);
        teamGroupTitleView = (TextView) findViewById(R.id.tv_team_group_title);
        timerView = (TextView) findViewById(R.id.tv_timer_display);
        amount50View = (TextView) findViewById(R.id.tv_1);
        amount100View = (TextView) findViewById(R.id.tv_2);
        amount150View = (TextView) findViewById(R.id.tv_3);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if(AppConstants.closeOnRestart) {
            finish();
        }
    }

    /**
     * Inflates the shared action bar layout, shows the given title and a white-tinted back icon,
     * and hides the wallet and notification icons.
     */
    public void setActionBarTitle(String title){
        LayoutInflater inflater = LayoutInflater.from(this);
        View customNav = inflater.inflate(R.layout.actionbar_home, null);
        TextView prevTitle = (TextView) customNav.findViewById(R.id.action_bar_title);
        ImageView navigationimg = (ImageView) customNav.findViewById(R.id.imgNavigation);
        ImageView img_notification = (ImageView) customNav.findViewById(R.id.imgnotification);
        ImageView img_wallet = (ImageView) customNav.findViewById(R.id.iv_wallet);
        prevTitle.setText(title);
        navigationimg.setColorFilter(ContextCompat.getColor(this, R.color.white));
        navigationimg.setImageResource(R.drawable.ic_back);


        img_wallet.setVisibility(View.GONE);
        img_notification.setVisibility(View.GONE);

        Objects.requireNonNull(getSupportActionBar()).setCustomView(customNav);
        navigationimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The isFinishing check avoids calling finish a second time if the activity is
                // already closing.
                if(!isFinishing()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
