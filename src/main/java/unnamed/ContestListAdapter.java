/*
 * Fills a RecyclerView with contest rows from a list of CategoryModel. Each row's head-to-head
 * flag picks its layout: "0" gives a BeginnerViewHolder row and "1" gives an ExpertViewHolder row,
 * and onBindViewHolder switches on the same flag so its casts match. Binding formats fees and
 * prize values through AppUtils, sizes a bar by layout weight and wires taps from the join flags.
 * The join, join+ and confirm-dialog taps go to four private methods. Each reads the saved team
 * count into the shared teamCount field, then either hands a request to AddCashRequest or opens
 * CreateTeamActivity or ChooseTeamActivity. Every launch that waits for a result uses request code
 * 6.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CashContestWithJoinActivity;
import cricket.fantasy.sport11.activity.ChooseTeamActivity;
import cricket.fantasy.sport11.activity.ContestInviteActivity;
import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The view type of each position comes from the model, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the "0" and "1" flag values.
 */
public class ContestListAdapter extends RecyclerView.Adapter {

    /**
     * The rows to show, kept as the same list object the caller passed in. getItemCount reads its
     * size on every call, so the list must not be null.
     */
    private ArrayList<CategoryModel> contests;

    /**
     * Holds the OK button of the most recently built confirm dialog. Each showConfirmDialog call
     * overwrites it.
     */
    private TextView okButton;

    /**
     * Host activity. It is the context for inflating offer views, reading resources and stored
     * values, and it starts every screen launched from a row.
     */
    Activity activity;

    /**
     * Last team count read from AppUtils.getTeamCount, shared by binding and by all four join
     * methods. It starts null and keeps its previous value whenever the read returns null.
     */
    private String teamCount;

    /**
     * Instance used for the origin values fromContestCard, fromContestList and fromCreateTeam that
     * go into intents and requests. The dialog texts come from static fields instead.
     */
    private AppConstants constants = new AppConstants();

    public ContestListAdapter(Activity activity, ArrayList<CategoryModel> contests) {
        this.contests = contests;
        this.activity = activity;
    }

    /**
     * Maps the head-to-head flag to a view type: "0" gives 0, "1" gives 1 and any other string
     * gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        switch (contests.get(position).getIsHeadToHead()) {
            case "0":
                return 0;
            case "1":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Type 1 inflates row_sub_experts and type 0 inflates row_sub_begginers. Neither view is
     * attached to the parent, because RecyclerView adds the returned item view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 1:


                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_experts, parent, false);
                ExpertViewHolder viewHolder1 = new ExpertViewHolder(v1);
                return viewHolder1;

            case 0:


                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_begginers, parent, false);
                BeginnerViewHolder viewHolder2 = new BeginnerViewHolder(v2);
                return viewHolder2;


        }

        return null;
    }

    /**
     * Values arrive as strings. Most text fields follow one pattern: a null or blank value falls
     * back to a fixed default such as AppUtils.formatZeroAmount() or "0". Because those fields are
     * set on both branches, a recycled view does not keep the previous row's text in them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final CategoryModel category = contests.get(position);

        // A null model skips all binding, so the holder keeps whatever it last showed.
        if (category != null) {

            // This switch uses the same flag as getItemViewType, which is why the
            // BeginnerViewHolder casts under "0" and the ExpertViewHolder casts under "1" match
            // the holder created for this position.
            switch (category.getIsHeadToHead()) {

                case "0":

                    // When a row has offers, the container is shown and cleared before refilling.
                    // A recycled holder still holds the offer views of the row it showed before,
                    // and without the clear those offers would pile up under the new ones.
                    if (category.getData() != null && category.getData().size() > 0) {

                        ((BeginnerViewHolder) holder).offerContainer.setVisibility(View.VISIBLE);

                        ((BeginnerViewHolder) holder).offerContainer.removeAllViews();

                        for (CategoryModel model : category.getData()) {

                            // The offer view is inflated with no parent, so its root's XML layout
                            // attributes are not applied. addView then gives it the container's
                            // default layout params.
                            View itemView = LayoutInflater.from(activity).inflate(R.layout.row_offer_begginer_layout, null);

                            TextView higherTextView = itemView.findViewById(R.id.textrate);

                            TextView underTextView = itemView.findViewById(R.id.textper);

                            // Unlike the fields below, this check does not trim. A whitespace-only
                            // winning amount is still passed to AppUtils.formatRupees, and only a
                            // null or empty one shows formatZeroAmount().
                            if (model.getWinningAmount() != null && model.getWinningAmount().length() > 0) {

                                higherTextView.setText(AppUtils.formatRupees(model.getWinningAmount()));

                            } else {

                                higherTextView.setText(AppUtils.formatZeroAmount());
                            }


                            ((BeginnerViewHolder) holder).offerContainer.addView(itemView);
                        }


                    } else {

                        ((BeginnerViewHolder) holder).offerContainer.setVisibility(View.GONE);
                    }


                    // Entry fee: a value such as "50" is formatted by AppUtils.formatRupees, and a
                    // null or whitespace-only value falls back to formatZeroAmount().
                    if (category.getEntryFee() != null && category.getEntryFee().trim().length() > 0) {

                        ((BeginnerViewHolder) holder).entryText.setText(AppUtils.formatRupees(category.getEntryFee()));

                    } else {
                        ((BeginnerViewHolder) holder).entryText.setText(AppUtils.formatZeroAmount());
                    }


                    // The label text is the same on both branches. Only its trailing padding
                    // differs: three spaces when a contest size is present and one space
                    // otherwise.
                    if (category.getContestSize() != null && category.getContestSize().trim().length() > 0) {

                        ((BeginnerViewHolder) holder).teamText.setText("Team joined" + "   ");


                    } else {

                        ((BeginnerViewHolder) holder).teamText.setText("Team joined" + " ");
                    }

                    if (category.getIsHeadToHead() != null && category.getIsHeadToHead().trim().length() > 0 && category.getIsHeadToHead().equals("1")) {


                        if (category.getJoinSpot() != null && category.getJoinSpot().trim().length() > 0) {
                            ((BeginnerViewHolder) holder).joinedText.setText(category.getJoinSpot() + " / " + category.getContestSize());
                        } else {

                            ((BeginnerViewHolder) holder).joinedText.setText("0 / 0");
                        }

                    } else {

                        // Beginner rows show joined spots over AppUtils.getInfinitySymbol(). A
                        // joinSpot of "12" gives "12 / " followed by that symbol, and a blank spot
                        // count gives "0 / " followed by that symbol.
                        if (category.getJoinSpot() != null && category.getJoinSpot().trim().length() > 0) {
                            ((BeginnerViewHolder) holder).joinedText.setText(category.getJoinSpot() + " / " + AppUtils.getInfinitySymbol());
                        } else {

                            ((BeginnerViewHolder) holder).joinedText.setText("0 / " + AppUtils.getInfinitySymbol());
                        }

                    }

                    // With the percent flag "1", the label reads "Winning User" and the value is
                    // the share amount plus " %": "30" gives "30 %" and blank gives "0 %". Any
                    // other flag gives the label "Winning Amount" and a formatRupees value.
                    if (category.getIsPoolPricePercent() != null && category.getIsPoolPricePercent().trim().length() > 0 && category.getIsPoolPricePercent().equals("1")) {


                        ((BeginnerViewHolder) holder).prizePoolText.setText("Winning User");


                        if (category.getTotalShareAmount() != null && category.getTotalShareAmount().trim().length() > 0) {

                            ((BeginnerViewHolder) holder).prizePoolValueText.setText(category.getTotalShareAmount() + " %");

                        } else {
                            ((BeginnerViewHolder) holder).prizePoolValueText.setText("0 %");
                        }

                    } else {
                        ((BeginnerViewHolder) holder).prizePoolText.setText("Winning Amount");

                        // A blank share amount shows formatZeroAmount() instead of passing an
                        // empty string to formatRupees.
                        if (category.getTotalShareAmount() != null && category.getTotalShareAmount().trim().length() > 0) {

                            ((BeginnerViewHolder) holder).prizePoolValueText.setText(AppUtils.formatRupees(category.getTotalShareAmount()));

                        } else {

                            ((BeginnerViewHolder) holder).prizePoolValueText.setText(AppUtils.formatZeroAmount());
                        }


                    }

                    // LinearLayout hands out spare width among its children in proportion to their
                    // weights. A pool percent of "40" gives this bar weight 40.0, while a blank
                    // value gives 0, so the bar keeps only its wrapped width. A non-numeric value
                    // makes Float.parseFloat throw NumberFormatException.
                    if (category.getPoolPercent() != null && category.getPoolPercent().trim().length() > 0) {


                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(category.getPoolPercent()));

                        ((BeginnerViewHolder) holder).orangeContainer.setLayoutParams(params);

                    } else {

                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 0);

                        ((BeginnerViewHolder) holder).orangeContainer.setLayoutParams(params);

                    }

                    ((BeginnerViewHolder) holder).ivContainer.setVisibility(View.VISIBLE);

                    ((BeginnerViewHolder) holder).ivContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The container is made visible on every beginner bind. A tap passes
                            // this row's group type and master id, together with the tapped view,
                            // to AppUtils.submitContestEntry.
                            AppUtils.submitContestEntry(activity, category.getGroupType(), category.getContestMasterId(), ((BeginnerViewHolder) holder).ivContainer);

                        }
                    });

                    // Refreshes the shared teamCount at bind time. A null read keeps the old
                    // value, and each join method reads the count again when tapped.
                    if (AppUtils.getTeamCount(activity) != null) {
                        teamCount = AppUtils.getTeamCount(activity);
                    }

                    // The table-share flag sets share button visibility: "1" shows it and any
                    // other non-blank value hides it. A null or blank flag changes nothing here.
                    if (category.getIsTableShare() != null && category.getIsTableShare().trim().length() > 0) {

                        if (category.getIsTableShare().equals("1")) {

                            ((BeginnerViewHolder) holder).shareButton.setVisibility(View.VISIBLE);

                        } else {

                            ((BeginnerViewHolder) holder).shareButton.setVisibility(View.GONE);
                        }

                    }

                    // The join state sets up both buttons. With isJoin "0", the join button joins,
                    // and the share button, dimmed to 0.7, asks for confirmation first. With "1",
                    // the share button opens the invite screen, and the join button depends on the
                    // multiple-team flag. Other values set neither button here.
                    if (category.getIsJoin() != null && category.getIsJoin().trim().length() > 0) {


                        if (category.getIsJoin().equals("0")) {

                            ((BeginnerViewHolder) holder).joinButton.setAlpha(1.0f);
                            ((BeginnerViewHolder) holder).joinButton.setText("join");

                            ((BeginnerViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Beginner rows join through joinContestFromDetails, which
                                    // tags any request it builds with fromContestCard.
                                    joinContestFromDetails(category, holder);
                                }
                            });


                            ((BeginnerViewHolder) holder).shareButton.setAlpha(0.7f);

                            ((BeginnerViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Passing "0" makes the dialog's OK button call
                                    // joinContestFromDetails, the same path as the join button.
                                    showConfirmDialog("0", category, holder);
                                }
                            });


                        } else if (category.getIsJoin().equals("1")) {


                            ((BeginnerViewHolder) holder).shareButton.setAlpha(1.0f);

                            ((BeginnerViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Opens the invite screen with the id of the user's team
                                    // entry. It is started without a result, so no request code
                                    // comes back to the host activity.
                                    Intent mainIntent = new Intent(activity, ContestInviteActivity.class);
                                    mainIntent.putExtra("User_Team_Join_Id", category.getUserTeamJoinId());
                                    activity.startActivity(mainIntent);
                                }
                            });


                            // Multiple-team flag "1" turns the button into "join+", which picks or
                            // creates another team. Any other value shows "joined" at 0.8 alpha,
                            // and a tap only shows the already_joined snackbar.
                            if (category.getIsJoinMultipleTeam() != null && category.getIsJoinMultipleTeam().trim().length() > 0 && category.getIsJoinMultipleTeam().equals("1")) {

                                ((BeginnerViewHolder) holder).joinButton.setAlpha(1.0f);

                                ((BeginnerViewHolder) holder).joinButton.setBackground(activity.getResources().getDrawable(R.drawable.button_orange));

                                ((BeginnerViewHolder) holder).joinButton.setText("join+");

                                ((BeginnerViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {

                                        // chooseOrCreateTeam only opens screens and never builds
                                        // an AddCashRequest, so a count of exactly 1 opens
                                        // CreateTeamActivity.
                                        chooseOrCreateTeam(category, holder);
                                    }
                                });


                            } else {

                                ((BeginnerViewHolder) holder).joinButton.setAlpha(0.8f);

                                ((BeginnerViewHolder) holder).joinButton.setText("joined");

                                ((BeginnerViewHolder) holder).joinButton.setBackground(activity.getResources().getDrawable(R.drawable.button_orange));


                                ((BeginnerViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        AppUtils.showSnackbar(activity, activity.getResources().getString(R.string.already_joined), R.color.error);
                                    }
                                });
                            }

                        }

                    }

                    ((BeginnerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // A tap anywhere on a beginner row opens CashContestWithJoinActivity
                            // for this master id, tagged fromContestCard.
                            Intent mainIntent = new Intent(activity, CashContestWithJoinActivity.class);
                            mainIntent.putExtra("ContestmasterId", category.getContestMasterId());
                            mainIntent.putExtra("From", constants.fromContestCard);
                            activity.startActivityForResult(mainIntent, 6);
                        }
                    });

                    break;

                // Expert rows also show a winner count. Their join taps go through
                // joinContestFromList and launchTeamSelection instead of the beginner methods.
                case "1":


                    if (category.getEntryFee() != null && category.getEntryFee().trim().length() > 0) {

                        ((ExpertViewHolder) holder).entryText.setText(AppUtils.formatRupees(category.getEntryFee()));

                    } else {
                        ((ExpertViewHolder) holder).entryText.setText(AppUtils.formatZeroAmount());
                    }


                    // The winner count is shown as given, or "0" when null or blank.
                    if (category.getNoWinUser() != null && category.getNoWinUser().trim().length() > 0) {

                        ((ExpertViewHolder) holder).winnersText.setText(category.getNoWinUser());

                    } else {
                        ((ExpertViewHolder) holder).winnersText.setText("0");
                    }


                    // As on beginner rows, only the trailing padding changes: two spaces with a
                    // contest size and one without.
                    if (category.getContestSize() != null && category.getContestSize().trim().length() > 0) {

                        ((ExpertViewHolder) holder).teamText.setText("Team joined" + "  ");


                    } else {

                        ((ExpertViewHolder) holder).teamText.setText("Team joined" + " ");
                    }


                    ((ExpertViewHolder) holder).winnerContainer.setVisibility(View.VISIBLE);

                    ((ExpertViewHolder) holder).winnersArrow.setVisibility(View.VISIBLE);


                    ((ExpertViewHolder) holder).winnerContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The winner container and arrow are made visible on every expert
                            // bind. Tapping the container passes the group type, master id and
                            // that view to AppUtils.submitContestEntry.
                            AppUtils.submitContestEntry(activity, category.getGroupType(), category.getContestMasterId(), ((ExpertViewHolder) holder).winnerContainer);

                        }
                    });

                    // Inside this case the flag is "1", so expert rows show joined spots over
                    // contest size: "3" and "10" give "3 / 10". A blank spot count shows "0 / 0"
                    // whatever the size is.
                    if (category.getIsHeadToHead() != null && category.getIsHeadToHead().trim().length() > 0 && category.getIsHeadToHead().equals("1")) {

                        if (category.getJoinSpot() != null && category.getJoinSpot().trim().length() > 0) {

                            ((ExpertViewHolder) holder).joinedText.setText(category.getJoinSpot() + " / " + category.getContestSize());

                        } else {

                            ((ExpertViewHolder) holder).joinedText.setText("0 / 0");
                        }


                    } else {

                        if (category.getJoinSpot() != null && category.getJoinSpot().trim().length() > 0) {
                            ((ExpertViewHolder) holder).joinedText.setText(category.getJoinSpot() + " / " + AppUtils.getInfinitySymbol());
                        } else {

                            ((ExpertViewHolder) holder).joinedText.setText("0 / " + AppUtils.getInfinitySymbol());
                        }

                    }

                    // Same weight rule as beginner rows: "75" gives weight 75.0, blank gives 0,
                    // and a non-numeric value throws NumberFormatException.
                    if (category.getPoolPercent() != null && category.getPoolPercent().trim().length() > 0) {


                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(category.getPoolPercent()));

                        ((ExpertViewHolder) holder).orangeContainer.setLayoutParams(params);

                    } else {

                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 0);

                        ((ExpertViewHolder) holder).orangeContainer.setLayoutParams(params);
                    }

                    // The label is "Prize Pool" either way, and only the value format changes.
                    // With flag "1", "25" becomes "25 %". With any other flag, "25" goes through
                    // formatRupees.
                    if (category.getIsPoolPricePercent() != null && category.getIsPoolPricePercent().trim().length() > 0 && category.getIsPoolPricePercent().equals("1")) {


                        ((ExpertViewHolder) holder).prizePoolText.setText("Prize Pool");


                        if (category.getTotalShareAmount() != null && category.getTotalShareAmount().trim().length() > 0) {

                            ((ExpertViewHolder) holder).prizePoolValueText.setText(category.getTotalShareAmount() + " %");

                        } else {
                            ((ExpertViewHolder) holder).prizePoolValueText.setText("0 %");
                        }

                    } else {
                        ((ExpertViewHolder) holder).prizePoolText.setText("Prize Pool");

                        if (category.getTotalShareAmount() != null && category.getTotalShareAmount().trim().length() > 0) {

                            ((ExpertViewHolder) holder).prizePoolValueText.setText(AppUtils.formatRupees(category.getTotalShareAmount()));

                        } else {

                            ((ExpertViewHolder) holder).prizePoolValueText.setText(AppUtils.formatZeroAmount());
                        }


                    }


                    ((ExpertViewHolder) holder).mainContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent mainIntent = new Intent(activity, CashContestWithJoinActivity.class);
                            mainIntent.putExtra("ContestmasterId", category.getContestMasterId());

                            // The only difference between the two row-tap intents is this value:
                            // fromContestList here, fromContestCard on beginner rows. Both carry
                            // the master id and use request code 6.
                            mainIntent.putExtra("From", constants.fromContestList);

                            activity.startActivityForResult(mainIntent, 6);
                        }
                    });


                    if (AppUtils.getTeamCount(activity) != null) {
                        teamCount = AppUtils.getTeamCount(activity);
                    }

                    if (category.getIsTableShare() != null && category.getIsTableShare().trim().length() > 0) {

                        if (category.getIsTableShare().equals("1")) {

                            ((ExpertViewHolder) holder).shareButton.setVisibility(View.VISIBLE);

                        } else {

                            ((ExpertViewHolder) holder).shareButton.setVisibility(View.GONE);

                        }

                    }

                    if (category.getIsJoin() != null && category.getIsJoin().trim().length() > 0) {


                        // With isJoin "0", the expert join button gets full alpha, the orange
                        // background and the "join" text, then joins through joinContestFromList.
                        // The dimmed share button confirms with "1", which leads to the same
                        // method.
                        if (category.getIsJoin().equals("0")) {

                            ((ExpertViewHolder) holder).joinButton.setAlpha(1.0f);

                            ((ExpertViewHolder) holder).joinButton.setBackground(activity.getResources().getDrawable(R.drawable.button_orange));

                            ((ExpertViewHolder) holder).joinButton.setText("join");


                            ((ExpertViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    joinContestFromList(category, holder);

                                }
                            });

                            ((ExpertViewHolder) holder).shareButton.setAlpha(0.7f);
                            ((ExpertViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog("1", category, holder);
                                }
                            });


                        } else if (category.getIsJoin().equals("1")) {

                            // Multiple-team flag "1" shows "join+", routed to launchTeamSelection.
                            // Otherwise the button shows "joined" at 0.8 alpha, and a tap shows
                            // the already_joined snackbar.
                            if (category.getIsJoinMultipleTeam() != null && category.getIsJoinMultipleTeam().trim().length() > 0 && category.getIsJoinMultipleTeam().equals("1")) {

                                ((ExpertViewHolder) holder).joinButton.setAlpha(1.0f);

                                ((ExpertViewHolder) holder).joinButton.setBackground(activity.getResources().getDrawable(R.drawable.button_orange));
                                ((ExpertViewHolder) holder).joinButton.setText("join+");


                                ((ExpertViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // launchTeamSelection, like chooseOrCreateTeam, only opens
                                        // screens, so a count of 1 opens CreateTeamActivity
                                        // instead of building a request.
                                        launchTeamSelection(category, holder);


                                    }
                                });


                            } else {

                                ((ExpertViewHolder) holder).joinButton.setAlpha(0.8f);

                                ((ExpertViewHolder) holder).joinButton.setText("joined");


                                ((ExpertViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.showSnackbar(activity, activity.getResources().getString(R.string.already_joined), R.color.error);
                                    }
                                });
                            }
                            ((ExpertViewHolder) holder).shareButton.setAlpha(1.0f);
                            ((ExpertViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Once joined, the share button is at full alpha and opens the
                                    // invite screen with the user team join id, as on beginner
                                    // rows.
                                    Intent mainIntent = new Intent(activity, ContestInviteActivity.class);
                                    mainIntent.putExtra("User_Team_Join_Id", category.getUserTeamJoinId());
                                    activity.startActivity(mainIntent);
                                }
                            });

                        }


                    }


                    break;

            }
        }

    }

    /**
     * Shows a confirm dialog whose OK button runs a join path. The click listener captures the
     * category and holder, so the row being confirmed is fixed when the dialog opens.
     */
    private void showConfirmDialog(String value, CategoryModel category, RecyclerView.ViewHolder holder) {


        final Dialog dialog = new Dialog(activity);
        // No title bar, and a transparent window background so only the inflated layout's own
        // drawing shows. requireNonNull throws NullPointerException if the dialog has no window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.notify_msg_dialog);
        // Back presses and outside taps do not close the dialog. In this code, only the OK
        // button's handler dismisses it.
        dialog.setCancelable(false);

        okButton = dialog.findViewById(R.id.btnok);

        TextView TVtitle = dialog.findViewById(R.id.txtTitle);

        TextView TVmessage = dialog.findViewById(R.id.txtMessage);

        // Title and message come from static AppConstants strings, so every confirmation shows the
        // same text.
        TVtitle.setText(AppConstants.str_confirmTitle);

        TVmessage.setText(AppConstants.str_confirmMessage);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" runs joinContestFromDetails and any other value runs joinContestFromList.
                // The two callers pass the literal "0" from beginner rows and "1" from expert
                // rows.
                if (value.equals("0")) {
                    joinContestFromDetails(category, holder);
                } else {

                    joinContestFromList(category, holder);
                }


                // The dialog is dismissed after the chosen join method has returned, whichever
                // branch that method took.
                if (dialog != null)
                    dialog.dismiss();
            }
        });


        // The width is 80% of the display width: on a 1080-pixel display, 1080 - 0.2 × 1080 = 864.
        // The height wraps the content. The window's attributes are copied first, so only width
        // and height change.
        int screenWidth = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        android.view.WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width =
                (int) (screenWidth - 0.2 * screenWidth);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is shown only while the activity is not finishing.
        if (!activity.isFinishing())
            dialog.show();

    }

    /**
     * Opens a team screen for join+ on expert rows. A count above one, such as "3", opens
     * ChooseTeamActivity with the entry fee and contest id. "1", "0", a negative number, blank or
     * null all open CreateTeamActivity with an empty Type and fromCreateTeam.
     */
    private void launchTeamSelection(CategoryModel category, RecyclerView.ViewHolder holder) {

        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        // Short-circuit order matters: Integer.parseInt runs only after the null and blank checks
        // pass. A non-numeric count still throws NumberFormatException there.
        if (teamCount == null || teamCount.trim().length() <= 0 || Integer.parseInt(teamCount) <= 1) {

            // Exactly one team takes this branch, and both branches start the same
            // CreateTeamActivity intent.
            if (teamCount != null && teamCount.trim().length() > 0 && Integer.parseInt(teamCount) == 1) {

                Intent mainIntent = new Intent(activity, CreateTeamActivity.class);

                mainIntent.putExtra("Type", "");
                mainIntent.putExtra("ContestId", category.getContestMasterId());

                mainIntent.putExtra("From", constants.fromCreateTeam);

                activity.startActivityForResult(mainIntent, 6);


            } else {

                Intent mainIntent = new Intent(activity, CreateTeamActivity.class);

                mainIntent.putExtra("Type", "");
                mainIntent.putExtra("ContestId", category.getContestMasterId());

                mainIntent.putExtra("From", constants.fromCreateTeam);

                activity.startActivityForResult(mainIntent, 6);

            }
        } else {

            // Two or more saved teams open ChooseTeamActivity, carrying the entry fee along with
            // the contest id.
            Intent mainIntent = new Intent(activity, ChooseTeamActivity.class);

            mainIntent.putExtra("EntryFees", category.getEntryFee());
            mainIntent.putExtra("ContestId", category.getContestMasterId());

            activity.startActivityForResult(mainIntent, 6);

        }
    }

    /**
     * Join path for expert rows, used by the join button and by the confirm dialog with "1". With
     * exactly one team it skips every screen: progress is shown and a RequestModel goes to
     * AddCashRequest tagged fromContestList. "0", blank or null open CreateTeamActivity, and "4"
     * opens ChooseTeamActivity.
     */
    private void joinContestFromList(CategoryModel category, RecyclerView.ViewHolder holder) {
        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        if (teamCount == null || teamCount.trim().length() <= 0 || Integer.parseInt(teamCount) <= 1) {

            if (teamCount != null && teamCount.trim().length() > 0 && Integer.parseInt(teamCount) == 1) {

                // The progress indicator is shown before the request is built, and this method
                // itself never hides it.
                AppUtils.showProgress(activity);

                // The user id comes from stored app data, the contest id from this row, and the
                // order amount is an empty string.
                RequestModel requestModel = new RequestModel();
                requestModel.setUser_id(AppUtils.getUserId(activity));

                requestModel.setContest_master_id(category.getContestMasterId());
                requestModel.setOrder_amount("");

                // The activity, the request and the fromContestList origin are passed to the
                // AddCashRequest constructor. Nothing further runs in this method after that call.
                AddCashRequest addCashRequest = new AddCashRequest(activity, requestModel, constants.fromContestList);


            } else {

                // Zero teams, a blank count or a null count send the user to CreateTeamActivity
                // with an empty Type and fromCreateTeam.
                Intent mainIntent = new Intent(activity, CreateTeamActivity.class);

                mainIntent.putExtra("Type", "");
                mainIntent.putExtra("ContestId", category.getContestMasterId());

                mainIntent.putExtra("From", constants.fromCreateTeam);

                activity.startActivityForResult(mainIntent, 6);

            }
        } else {

            Intent mainIntent = new Intent(activity, ChooseTeamActivity.class);

            mainIntent.putExtra("EntryFees", category.getEntryFee());
            mainIntent.putExtra("ContestId", category.getContestMasterId());

            activity.startActivityForResult(mainIntent, 6);

        }
    }

    /**
     * join+ path for beginner rows. Its routing matches launchTeamSelection: a count above one
     * opens ChooseTeamActivity and anything else opens CreateTeamActivity, both with request code
     * 6.
     */
    private void chooseOrCreateTeam(CategoryModel category, RecyclerView.ViewHolder holder) {
        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        if (teamCount == null || teamCount.trim().length() <= 0 || Integer.parseInt(teamCount) <= 1) {

            if (teamCount != null && teamCount.trim().length() > 0 && Integer.parseInt(teamCount) == 1) {

                Intent mainIntent = new Intent(activity, CreateTeamActivity.class);

                mainIntent.putExtra("Type", "");
                mainIntent.putExtra("ContestId", category.getContestMasterId());

                mainIntent.putExtra("From", constants.fromCreateTeam);

                activity.startActivityForResult(mainIntent, 6);


            } else {

                Intent mainIntent = new Intent(activity, CreateTeamActivity.class);

                mainIntent.putExtra("Type", "");
                mainIntent.putExtra("ContestId", category.getContestMasterId());

                mainIntent.putExtra("From", constants.fromCreateTeam);

                activity.startActivityForResult(mainIntent, 6);

            }
        } else {

            Intent mainIntent = new Intent(activity, ChooseTeamActivity.class);

            mainIntent.putExtra("EntryFees", category.getEntryFee());
            mainIntent.putExtra("ContestId", category.getContestMasterId());

            activity.startActivityForResult(mainIntent, 6);

        }
    }

    /**
     * Join path for beginner rows, used by the join button and by the confirm dialog with "0". It
     * routes like joinContestFromList, except that its AddCashRequest is tagged fromContestCard,
     * the same origin the beginner row tap sends.
     */
    private void joinContestFromDetails(CategoryModel category, RecyclerView.ViewHolder holder) {
        if (AppUtils.getTeamCount(activity) != null) {
            teamCount = AppUtils.getTeamCount(activity);
        }

        if (teamCount == null || teamCount.trim().length() <= 0 || Integer.parseInt(teamCount) <= 1) {

            if (teamCount != null && teamCount.trim().length() > 0 && Integer.parseInt(teamCount) == 1) {

                AppUtils.showProgress(activity);

                RequestModel requestModel = new RequestModel();
                requestModel.setUser_id(AppUtils.getUserId(activity));

                requestModel.setContest_master_id(category.getContestMasterId());
                requestModel.setOrder_amount("");

                // fromContestCard is the only value that sets this request apart from the one
                // built for expert rows.
                AddCashRequest addCashRequest = new AddCashRequest(activity, requestModel, constants.fromContestCard);


            } else {

                Intent mainIntent = new Intent(activity, CreateTeamActivity.class);

                mainIntent.putExtra("Type", "");
                mainIntent.putExtra("ContestId", category.getContestMasterId());

                mainIntent.putExtra("From", constants.fromCreateTeam);

                activity.startActivityForResult(mainIntent, 6);

            }
        } else {

            Intent mainIntent = new Intent(activity, ChooseTeamActivity.class);

            mainIntent.putExtra("EntryFees", category.getEntryFee());
            mainIntent.putExtra("ContestId", category.getContestMasterId());

            activity.startActivityForResult(mainIntent, 6);

        }
    }

    /**
     * Follows the list's current size. After the list changes, RecyclerView needs the matching
     * notify call before it will rebind.
     */
    @Override
    public int getItemCount() {
        return contests.size();
    }


    /**
     * Looks up the views of an expert row once per holder, so binding reuses them without further
     * findViewById calls.
     */
    public static class ExpertViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout winnerContainer, winnersArrow;
        LinearLayout orangeContainer;
        TextView joinButton;
        LinearLayout grayContainer;
        TextView joinedText, teamText, winnersText, entryText;
        private TextView prizePoolText, prizePoolValueText;
        public TextView shareButton;
        public LinearLayout mainContainer;

        public ExpertViewHolder(View itemView) {
            super(itemView);
            // winnerContainer and winnersArrow are both typed as RelativeLayout. If either id
            // named another view type in the layout, this assignment would throw
            // ClassCastException.
            winnerContainer = itemView.findViewById(R.id.routwinner);
            winnersArrow = itemView.findViewById(R.id.lout_winners_arrow);
            orangeContainer = itemView.findViewById(R.id.loutorange);
            joinButton = itemView.findViewById(R.id.loutjoinbutton);
            grayContainer = itemView.findViewById(R.id.loutgray);
            shareButton = itemView.findViewById(R.id.textsharebutton);
            prizePoolValueText = itemView.findViewById(R.id.textprizepool);
            prizePoolText = itemView.findViewById(R.id.tv_prize_pool);
            joinedText = itemView.findViewById(R.id.textjoined);
            teamText = itemView.findViewById(R.id.textteam);
            winnersText = itemView.findViewById(R.id.textwinners);
            entryText = itemView.findViewById(R.id.textentry);
            mainContainer = itemView.findViewById(R.id.loutmain);
        }
    }

    /**
     * Looks up the views of a beginner row once per holder. At bind time, offerContainer receives
     * one inflated offer view per entry in the model's data list.
     */
    public static class BeginnerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout offerContainer, orangeContainer, grayContainer;
        RelativeLayout ivContainer;

        TextView joinedText, teamText, winnersText, entryText;
        public TextView joinButton, shareButton, prizePoolText, prizePoolValueText;
        LinearLayout mainContainer;


        public BeginnerViewHolder(View itemView) {
            super(itemView);


            offerContainer = itemView.findViewById(R.id.loutinflate);
            orangeContainer = itemView.findViewById(R.id.loutorange);
            grayContainer = itemView.findViewById(R.id.loutgray);
            // ivContainer is the tappable area that passes this row's contest to
            // AppUtils.submitContestEntry.
            ivContainer = itemView.findViewById(R.id.lout_iv);
            joinedText = itemView.findViewById(R.id.textjoined);
            teamText = itemView.findViewById(R.id.textteam);
            winnersText = itemView.findViewById(R.id.textwinners);
            entryText = itemView.findViewById(R.id.textentry);
            // Beginner rows find the join button by the id lout_button, while expert rows use
            // loutjoinbutton. Both are held as TextView.
            joinButton = itemView.findViewById(R.id.lout_button);
            shareButton = itemView.findViewById(R.id.textsharebutton);
            mainContainer = itemView.findViewById(R.id.loutmain);
            prizePoolValueText = itemView.findViewById(R.id.textprizepool);
            prizePoolText = itemView.findViewById(R.id.tv_prize_pool);
        }
    }

}
