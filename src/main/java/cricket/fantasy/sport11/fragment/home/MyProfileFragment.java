/*
 * Builds the profile screen and fills it from a profile response: onCreateView inflates the
 * layout, binds the views into static fields and wires the navigation and logout taps. The static
 * methods then update those same views from outside the fragment instance. setProfileData and
 * populateProfile show balances, stats, name, avatar and referred friends. showEditDialog collects
 * a new avatar or team name, and handleUpdateResponse and onNameUpdated apply the results.
 * onResume calls refreshProfile to hide the content, show a loader and send a new request whose
 * result is shown again through populateProfile, so onCreateView must have run before any static
 * method touches a view.
 */
package cricket.fantasy.sport11.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.GlideException;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.BalanceAndTransactionInfoActivity;
import cricket.fantasy.sport11.activity.InvitedFriendsActivity;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.activity.ProfileWithdrawActivity;
import cricket.fantasy.sport11.activity.ReferFriendsActivity;
import cricket.fantasy.sport11.activity.VerifyAccountActivity;
import cricket.fantasy.sport11.activity.ViewProfileActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.CircleImageView;
import cricket.fantasy.sport11.util.RoundedLetterView;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.AuthRequest;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.load.DataSource;
import unnamed.FragmentTags;
import unnamed.FriendsAdapter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import unnamed.ProfileFetchRequest;
import unnamed.ProfileImageAdapter;
import unnamed.ProfileRefreshRequest;
import unnamed.ProfileRequest;
import com.github.florent37.viewtooltip.ViewTooltip;

public class MyProfileFragment extends Fragment {

    /**
     * Views are held in static fields so the static callbacks below can reach them without a
     * fragment reference; each onCreateView call replaces them with the views of the newest
     * layout.
     */
    private static TextView depositText, winText, titleText, totalBalanceText, withdrawText, cashBonusText;

    private static RelativeLayout imagePicLayout;
    private static RoundedLetterView userLetterView;
    private static Button inviteButton;
    private static ImageView friendArrow;
    private static String userName;

    /**
     * Public static handles to the edit dialog and its save button, the name views and two pending
     * strings; code outside this class can read or change them.
     */
    public static Button saveButton;
    public static String pendingValue = "";
    public static String pendingAvatar = "";
    public static Dialog photoDialog;
    public static ImageView editNameIcon;
    public static TextView userNameText;
    public static LinearLayout userNameLayout;
    /**
     * Avatar choices from the last response that carried any; it is kept until a later response
     * brings a new list, and the avatar grid in showEditDialog is built from it.
     */
    static ArrayList<CategoryModel> avatarList;
    private static ProgressBar mainLoader, profileLoader;
    private static RecyclerView friendsRecycler;
    private static ArrayList<CategoryModel> friendsList;
    private static RelativeLayout mainLayout, friendsLayout;
    private static RelativeLayout profileLayout, transactionLayout, kycLayout;
    private static LinearLayout accountLayout, logoutLayout;
    private static TextView accountText, addCashText, withdrawButton, contestText, matchesText, seriesText;
    private static String userToken;
    private static CircleImageView profilePic;
    private ImageView addCashIcon, withdrawIcon, earnCashIcon;
    private AppConstants constants = new AppConstants();
    private TextView versionText;
    /**
     * Set once a view exists, so onResume never calls refreshProfile before the static views have
     * been bound.
     */
    private boolean isLoaded = false;

    /**
     * Inflates the layout, binds every view the static methods rely on, and attaches listeners
     * whose actions need nothing from the server; the withdraw, avatar, name and friends taps
     * depend on response data and are bound in populateProfile instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Set before any refresh can happen so the onResume check passes once the view is built.
        isLoaded = true;
        AppUtils.trackScreen(getActivity(), "MyProfile");
        accountLayout = (LinearLayout) view.findViewById(R.id.lout_account);
        logoutLayout = (LinearLayout) view.findViewById(R.id.loutlogout);
        accountText = (TextView) view.findViewById(R.id.tv_account);
        addCashText = (TextView) view.findViewById(R.id.tv_addcash);
        mainLayout = (RelativeLayout) view.findViewById(R.id.routmain);
        versionText = (TextView) view.findViewById(R.id.txt_versionname);
        profileLayout = (RelativeLayout) view.findViewById(R.id.routprofile);
        transactionLayout = (RelativeLayout) view.findViewById(R.id.routtransaction);
        kycLayout = (RelativeLayout) view.findViewById(R.id.routkyc);
        userNameText = (TextView) view.findViewById(R.id.tv_username);
        userNameText = (TextView) view.findViewById(R.id.tv_username);
        editNameIcon = (ImageView) view.findViewById(R.id.iveditname);
        profilePic = (CircleImageView) view.findViewById(R.id.iv_profile_pic);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        totalBalanceText = (TextView) view.findViewById(R.id.tv_totalbalance);
        cashBonusText = (TextView) view.findViewById(R.id.tv_cashbonus);
        withdrawText = (TextView) view.findViewById(R.id.tv_withdraw);
        depositText = (TextView) view.findViewById(R.id.tv_deposite);
        winText = (TextView) view.findViewById(R.id.tv_win);
        seriesText = (TextView) view.findViewById(R.id.tv_series);
        matchesText = (TextView) view.findViewById(R.id.tv_matches);
        contestText = (TextView) view.findViewById(R.id.tv_contest);
        mainLoader = (ProgressBar) view.findViewById(R.id.probr);
        imagePicLayout = (RelativeLayout) view.findViewById(R.id.lout_image_pic);
        profileLoader = (ProgressBar) view.findViewById(R.id.profileLoader);
        userLetterView = (RoundedLetterView) view.findViewById(R.id.roundusername);
        userNameLayout = (LinearLayout) view.findViewById(R.id.loutUserName);
        inviteButton = (Button) view.findViewById(R.id.btn_invitefriend);
        withdrawButton = (TextView) view.findViewById(R.id.btnwithdraw);
        addCashIcon = (ImageView) view.findViewById(R.id.ivaddcash);
        earnCashIcon = (ImageView) view.findViewById(R.id.ivearncash);
        withdrawIcon = (ImageView) view.findViewById(R.id.ivwithdraw);
        friendArrow = (ImageView) view.findViewById(R.id.iv_friendarrow);
        friendsLayout = (RelativeLayout) view.findViewById(R.id.rl_frinds);
        // The three hint icons start hidden, so their tooltip listeners only fire if something
        // makes the icons visible again.
        addCashIcon.setVisibility(View.GONE);
        earnCashIcon.setVisibility(View.GONE);
        withdrawIcon.setVisibility(View.GONE);
        // The footer shows the version string AppUtils.getVersion returns, after the "Version "
        // prefix.
        versionText.setText("Version " + AppUtils.getVersion(getActivity()));

        addCashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tooltip sits to the left of its icon in the orange theme colour, disappears
                // after 1500 ms or when tapped, and shows its text in white (colour value -1).
                ViewTooltip
                        .on(getActivity(), addCashIcon)
                        .autoHide(true, 1500)
                        .clickToHide(true)
                        .align(ViewTooltip.ALIGN.CENTER)
                        .position(ViewTooltip.Position.LEFT)
                        .text("ivaddcash")
                        .textColor(-1)
                        .color(getActivity().getResources().getColor(R.color.orange))
                        .corner(5)
                        .arrowWidth(15)
                        .arrowHeight(15)
                        .distanceWithView(0)
                        .show();
            }
        });


        withdrawIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewTooltip
                        .on(getActivity(), withdrawIcon)
                        .autoHide(true, 1500)
                        .clickToHide(true)
                        .align(ViewTooltip.ALIGN.CENTER)
                        .position(ViewTooltip.Position.LEFT)
                        .text("ivwithdraw")
                        .textColor(-1)
                        .color(getActivity().getResources().getColor(R.color.orange))
                        .corner(5)
                        .arrowWidth(15)
                        .arrowHeight(15)
                        .distanceWithView(0)
                        .show();
            }
        });

        earnCashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ViewTooltip
                        .on(getActivity(), earnCashIcon)
                        .autoHide(true, 1500)
                        .clickToHide(true)
                        .align(ViewTooltip.ALIGN.CENTER)
                        .position(ViewTooltip.Position.LEFT)
                        .text("ivearncash")
                        .textColor(-1)
                        .color(getActivity().getResources().getColor(R.color.orange))
                        .corner(5)
                        .arrowWidth(15)
                        .arrowHeight(15)
                        .distanceWithView(0)
                        .show();

            }
        });

        //bind click events

        addCashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same balance screen serves two entry points, and the "from" extra tells it
                // which one: fromAddCash here, fromTransactions for the transaction row.
                Intent balanceIntent = new Intent(getActivity(), BalanceAndTransactionInfoActivity.class);
                balanceIntent.putExtra("from", constants.fromAddCash);
                startActivity(balanceIntent);
            }
        });
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(getActivity(), ViewProfileActivity.class);
                startActivity(profileIntent);
            }
        });

        transactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent transIntent = new Intent(getActivity(), BalanceAndTransactionInfoActivity.class);
                transIntent.putExtra("from", constants.fromTransactions);
                startActivity(transIntent);
            }
        });
        kycLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kycIntent = new Intent(getActivity(), VerifyAccountActivity.class);
                startActivity(kycIntent);
            }
        });
        // Logout shows the progress indicator first and then creates an AuthRequest with the
        // "logout" action; the request object is not kept.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showProgress(getActivity());
                new AuthRequest(getActivity(), "logout");
            }
        });
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inviteIntent = new Intent(getActivity(), ReferFriendsActivity.class);
                startActivity(inviteIntent);
            }
        });
        friendsRecycler = (RecyclerView) view.findViewById(R.id.rc_friends);
        // Referred friends scroll sideways in one row, and populateProfile attaches or clears
        // their adapter.
        friendsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return view;
    }

    /**
     * Fills the screen from a successful profile response and rebinds every tap that depends on
     * it. It needs onCreateView to have run, because it writes straight into the static views. It
     * turns the main layout visible again after refreshProfile has hidden it.
     */
    public static void populateProfile(final Activity activity, final ResponseModel resModel) {
        // The click handler keeps this resModel, so each withdraw tap checks the KYC and withdraw
        // flags of the most recently populated response.
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Withdrawal opens only when both flags equal "1". A flag that is null, blank or
                // any other value falls through to the matching message.
                if (resModel.getIs_Kyc() != null && resModel.getIs_Kyc().trim().length() > 0&&resModel.getIs_Kyc().equals("1")) {
                    if (resModel.getIs_Withdrow() != null && resModel.getIs_Withdrow().trim().length() > 0&&resModel.getIs_Withdrow().equals("1")) {
                        Intent withdrawIntent = new Intent(activity, ProfileWithdrawActivity.class);
                        activity.startActivity(withdrawIntent);
                    } else {
                        // The server's own withdraw message is shown when present; otherwise a
                        // fixed insufficient balance text is used.
                        if (resModel.getWithdraw_msg() != null) {
                            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, resModel.getWithdraw_msg());
                        } else {
                            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, "Insufficient account balance");
                        }
                    }
                } else {
                    // Without KYC the notice dialog is shown first and bindVerifyAction runs right
                    // after, so the OK button of that dialog leads to verification instead of just
                    // closing.
                    if (resModel.getKYC_Message() != null) {
                        AppUtils.showSimpleDialog(activity, AppConstants.alertTitle, resModel.getKYC_Message());
                        bindVerifyAction(activity);
                    } else {
                        AppUtils.showSimpleDialog(activity, AppConstants.alertTitle, "Please complete your KYC for withdraw money");
                        bindVerifyAction(activity);
                    }
                }
            }
        });

        // Reverses the loader state that refreshProfile set, so the content shows again once data
        // has arrived.
        mainLayout.setVisibility(View.VISIBLE);
        mainLoader.setVisibility(View.GONE);
        // A response without avatars leaves the earlier avatarList in place instead of clearing
        // it.
        if (resModel.getAvtras() != null) {
            avatarList = new ArrayList<>();
            avatarList = resModel.getAvtras();
        }

        // A non-blank invite amount is added to the button text after the rupee symbol from
        // AppUtils, for example "invite friend & get " followed by the symbol and "50" when the
        // amount is "50"; otherwise the text is just "invite friend".
        if (resModel.getInvite_rs() != null && resModel.getInvite_rs().trim().length() > 0) {
            inviteButton.setText("invite friend & get " + AppUtils.getRupeeSymbol() + resModel.getInvite_rs());
        } else {
            inviteButton.setText("invite friend");
        }
        // Tapping the picture area disables it briefly through AppUtils so a double tap cannot
        // open two dialogs, then opens the avatar picker.
        imagePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(activity, imagePicLayout);
                showEditDialog(activity, avatarList, "profileEdit");
            }
        });

        // When friends exist, the row becomes tappable, gets a new adapter and shows its arrow.
        if (resModel.getReffral_users() != null && resModel.getReffral_users().size() > 0) {
            friendsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent friendsIntent = new Intent(activity, InvitedFriendsActivity.class);
                    activity.startActivity(friendsIntent);
                }
            });

            friendsList = resModel.getReffral_users();
            FriendsAdapter adapter = new FriendsAdapter(activity, friendsList);
            friendsRecycler.setAdapter(adapter);
            friendArrow.setVisibility(View.VISIBLE);
        } else {
            friendArrow.setVisibility(View.GONE);
            friendsLayout.setOnClickListener(null);
            friendsRecycler.setAdapter(null);
        }

        // Every entry writes to the same views, so when the list holds several entries the values
        // of the last one stay on screen; the total balance is the exception, since it arrives
        // later from a background task.
        if (resModel.getUser_details() != null && resModel.getUser_details().size() > 0) {
            for (final CategoryModel category : resModel.getUser_details()) {

                // total balance is the sum of cash bonus, deposit and withdrawable amount
                new AsyncTask<Integer, Void, Double>() {
                    @Override
                    protected Double doInBackground(Integer... params) {
                        // Returns 0.0 unless all three amounts are non-null; blank strings still
                        // count, as zero, through parseAmount. Example: bonus "10", deposit "" and
                        // withdrawable "25.5" give 10 + 0 + 25.5 = 35.5.
                        Double totalBal = 0.0;
                        if (category.getWithdrawAmount() != null && category.getDepositAmount() != null && category.getCashBonus() != null) {
                            totalBal = parseAmount(category.getCashBonus());
                            totalBal = totalBal + parseAmount(category.getDepositAmount());
                            totalBal = totalBal + parseAmount(category.getWithdrawAmount());
                            return totalBal;
                        } else {
                            totalBal = 0.0;
                        }
                        return totalBal;
                    }

                    @Override
                    protected void onPostExecute(Double aDouble) {
                        super.onPostExecute(aDouble);
                        // doInBackground always returns a value, so the zero-amount branch is only
                        // a guard for a null result.
                        if (aDouble != null) {
                            totalBalanceText.setText(AppUtils.formatRupees("" + aDouble));
                        } else {
                            totalBalanceText.setText(AppUtils.formatZeroAmount());
                        }
                    }
                }.execute();


                // userName always takes the plain name, even when the team name is what gets
                // displayed.
                userName = category.getName();
                // A set team name is shown, gives the letter avatar its first character, and locks
                // editing by hiding the pencil icon and removing the tap listener. Only users
                // without a team name can open the name dialog.
                if (category.getTeamName() != null && category.getTeamName().trim().length() > 0) {
                    userNameText.setText(category.getTeamName());
                    char ch = category.getTeamName().charAt(0);
                    userLetterView.setTitleText(ch + "");
                    editNameIcon.setVisibility(View.GONE);
                    userNameLayout.setOnClickListener(null);
                } else {
                    // Without a team name, the plain name and its first letter are shown when
                    // present, and the name row opens the team-name dialog.
                    if (category.getName() != null && category.getName().trim().length() > 0) {
                        char ch = category.getName().charAt(0);
                        userLetterView.setTitleText(ch + "");
                        userNameText.setText(category.getName());
                    }
                    userNameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.disableViewTemporarily(activity, userNameLayout);
                            showEditDialog(activity, avatarList, "editName");
                        }
                    });
                    editNameIcon.setVisibility(View.VISIBLE);

                }

                // A non-blank image URL hides the letter avatar, shows the picture view and passes
                // the URL to AppUtils.setProfilePic. That stored value is what the avatar save and
                // handleUpdateResponse read back later.
                if (category.getProfileImage() != null && category.getProfileImage().trim().length() > 0) {
                    userLetterView.setVisibility(View.GONE);
                    profilePic.setVisibility(View.VISIBLE);
                    AppUtils.setProfilePic(activity, category.getProfileImage());

                    // Glide is not started for a finishing activity. Both callbacks only hide the
                    // profile loader and return false, so Glide itself still places the loaded
                    // image or handles the failure. The ic_user drawable is loaded as a thumbnail
                    // while the main image is on its way.
                    if (!activity.isFinishing()) {
                        Glide.with(activity)
                                .load(category.getProfileImage())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                                        profileLoader.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                                        profileLoader.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_user)))
                                .into(profilePic);
                    }
                } else {
                    // With no image, the loader is hidden at once and the letter avatar is shown
                    // instead of the picture.
                    profileLoader.setVisibility(View.GONE);
                    userLetterView.setVisibility(View.VISIBLE);
                    profilePic.setVisibility(View.GONE);
                }

                //bind amount details
                if (category.getCashBonus() != null && category.getCashBonus().trim().length() > 0) {
                    cashBonusText.setText(AppUtils.formatRupees(category.getCashBonus()));
                } else {
                    cashBonusText.setText(AppUtils.formatZeroAmount());
                }
                if (category.getWithdrawAmount() != null && category.getWithdrawAmount().trim().length() > 0) {
                    withdrawText.setText(AppUtils.formatRupees(category.getWithdrawAmount()));
                } else {
                    withdrawText.setText(AppUtils.formatZeroAmount());
                }
                if (category.getDepositAmount() != null && category.getDepositAmount().trim().length() > 0) {
                    depositText.setText(AppUtils.formatRupees(category.getDepositAmount()));
                } else {
                    depositText.setText(AppUtils.formatZeroAmount());
                }
                // Null or blank counters show "0", while amounts fall back to
                // AppUtils.formatZeroAmount; counter strings are shown exactly as received.
                if (category.getTotalWins() != null && category.getTotalWins().trim().length() > 0) {
                    winText.setText(category.getTotalWins());
                } else {
                    winText.setText("0");
                }
                if (category.getTotalContests() != null && category.getTotalContests().trim().length() > 0) {
                    contestText.setText(category.getTotalContests());
                } else {
                    contestText.setText("0");
                }
                if (category.getTotalSeries() != null && category.getTotalSeries().trim().length() > 0) {
                    seriesText.setText(category.getTotalSeries());
                } else {
                    seriesText.setText("0");
                }
                if (category.getTotalMatches() != null && category.getTotalMatches().trim().length() > 0) {
                    matchesText.setText(category.getTotalMatches());
                } else {
                    matchesText.setText("0");
                }

            }
        }

    }

    /**
     * Replaces the listener of AppUtils.okButton as it stands at the time of the call, so it has
     * to run after the notice dialog is shown. The new action dismisses that dialog, if any, and
     * opens account verification.
     */
    private static void bindVerifyAction(final Activity activity) {
        AppUtils.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.noticeDialog != null) {
                    AppUtils.noticeDialog.dismiss();
                }
                Intent intent = new Intent(activity, VerifyAccountActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Reads an amount string, counting a blank one as zero.
     */
    private static double parseAmount(String amount) {
        // Blank or whitespace-only input gives 0.0. Input is trimmed only for that blank check,
        // and parseDouble handles the surrounding whitespace itself, so " 12.5 " gives 12.5. A
        // null amount, or text that is not a number such as "12,5", throws an exception.
        return amount.trim().length() > 0 ? Double.parseDouble(amount) : 0.0;
    }

    /**
     * Builds and shows a new dialog each time and stores it in photoDialog, so onNameUpdated and
     * the close icon act on the latest one. editType "profileEdit" shows the avatar grid; any
     * other value shows the team-name field. A null activity makes the call do nothing.
     */
    private static void showEditDialog(final Activity activity, ArrayList<CategoryModel> dialogList, final String editType) {
        if (activity != null) {
            photoDialog = new Dialog(activity);
            photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoDialog.setContentView(R.layout.layout_profilephotolist);
            photoDialog.setCancelable(true);
            // The soft keyboard is kept hidden when the dialog opens, and the dismiss listener
            // hides it again, since the name field may have raised it.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ImageView closeImage = (ImageView) photoDialog.findViewById(R.id.iv_close);
            saveButton = (Button) photoDialog.findViewById(R.id.btn_save);
            RecyclerView avatarRecycler = (RecyclerView) photoDialog.findViewById(R.id.rc_avatar);
            final EditText nameField = (EditText) photoDialog.findViewById(R.id.edtName);
            TextView dialogTitle = (TextView) photoDialog.findViewById(R.id.textDialogtitle);
            TextView warningText = (TextView) photoDialog.findViewById(R.id.tvwarning);
            closeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_close_grad));
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                }
            });
            photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppUtils.hideKeyboard(activity);
                }
            });
            // The avatar variant hides the warning and the name field and shows a three-column
            // grid. The grid adapter gets the save button and is built from avatarList.
            if (editType.equals("profileEdit")) {
                dialogTitle.setText("Choose your avtar");
                warningText.setVisibility(View.GONE);
                avatarRecycler.setVisibility(View.VISIBLE);
                nameField.setVisibility(View.GONE);
                avatarRecycler.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
                final ProfileImageAdapter adapter = new ProfileImageAdapter(activity, avatarList, saveButton);
                avatarRecycler.setAdapter(adapter);
                //bind save action
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving sends whatever AppUtils.getProfilePic currently holds. A null or
                        // blank value only shows a toast and keeps the dialog open. Otherwise the
                        // picture view is shown, the dialog closes, progress starts and a
                        // ProfileRequest is built with the user id and that picture;
                        // handleUpdateResponse hides the progress for the three known statuses.
                        if (AppUtils.getProfilePic(activity) != null && AppUtils.getProfilePic(activity).trim().length() > 0) {
                            userLetterView.setVisibility(View.GONE);
                            profilePic.setVisibility(View.VISIBLE);
                            photoDialog.dismiss();
                            AppUtils.showProgress(activity);
                            RequestModel model = new RequestModel();
                            model.setUserId(AppUtils.getUserId(activity));
                            model.setProfilePic(AppUtils.getProfilePic(activity));
                            new ProfileRequest(activity, model);
                        } else {
                            Toast.makeText(activity, "Please Select Image", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // The name variant shows the warning text and the name field in place of the grid.
                dialogTitle.setText("Select Your Team name");
                warningText.setVisibility(View.VISIBLE);
                avatarRecycler.setVisibility(View.GONE);
                nameField.setVisibility(View.VISIBLE);
                //bind save action
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is trimmed before the empty check, so input made only of spaces
                        // counts as empty. A valid name starts progress and builds a
                        // ProfileFetchRequest; the dialog stays open, and onNameUpdated is what
                        // closes it.
                        String name = nameField.getText().toString().trim();
                        if (name.length() == 0) {
                            Toast.makeText(activity, "Please Enter Name", Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showProgress(activity);
                            RequestModel model = new RequestModel();
                            model.setUserId(AppUtils.getUserId(activity));
                            model.setUsername(name);
                            new ProfileFetchRequest(activity, model);
                        }
                    }
                });
            }

            // The dialog is 93% of the display width and as tall as its content. On a
            // 1080-pixel-wide display: 1080 - 0.07 × 1080 = 1004.4, cast down to 1004.
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(photoDialog.getWindow().getAttributes());
            layoutParams.width = (int) (width - 0.07 * width);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            photoDialog.getWindow().setAttributes(layoutParams);
            photoDialog.getWindow().setGravity(Gravity.CENTER);
            photoDialog.show();
        }
    }

    /**
     * Handles every status of a profile refresh: success fills the screen through populateProfile,
     * failure shows its message, and an expired status hands over to the login flow.
     */
    public static void setProfileData(Activity activity, ResponseModel resModel) {
        // getStatus must be non-null, because equals is called on it; a status matching none of
        // the three constants leaves the screen unchanged.
        if (resModel.getStatus().equals(AppConstants.successStatus)) {
            populateProfile(activity, resModel);
        } else if (resModel.getStatus().equals(AppConstants.failureStatus)) {
            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, resModel.getMessage());
        } else if (resModel.getStatus().equals(AppConstants.expiredStatus)) {
            AppUtils.bindAuthButton(activity, resModel);
        }
    }

    /**
     * Result of the avatar save. Each known status hides the progress started by the save tap. On
     * success the message is shown and the picture view reloads from the URL that
     * AppUtils.getProfilePic now returns; the listener hides the profile loader whether the load
     * succeeds or fails.
     */
    public static void handleUpdateResponse(Activity activity, ResponseModel resModel) {
        if (resModel.getStatus().equals(AppConstants.successStatus)) {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, resModel.getMessage());
            Glide.with(activity)
                    .load(AppUtils.getProfilePic(activity))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                            profileLoader.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                            profileLoader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(profilePic);

        } else if (resModel.getStatus().equals(AppConstants.failureStatus)) {
            AppUtils.hideProgress();
            AppUtils.showAlertDialog(activity, AppConstants.alertTitle, resModel.getMessage());
        } else if (resModel.getStatus().equals(AppConstants.expiredStatus)) {
            AppUtils.hideProgress();
            AppUtils.bindAuthButton(activity, resModel);
        }
    }

    /**
     * Applies a saved team name. It closes the edit dialog, if any, and hides the keyboard. Then
     * it shows the name and its first letter and locks editing, the same state populateProfile
     * sets for a user who has a team name. The name must be non-empty, because charAt(0) throws on
     * an empty string.
     */
    public static void onNameUpdated(Activity activity, String name) {
        if (photoDialog != null) {
            AppUtils.hideKeyboard(activity);
            photoDialog.dismiss();
        }
        userNameText.setText(name);
        char ch = name.charAt(0);
        userLetterView.setTitleText(ch + "");
        editNameIcon.setVisibility(View.GONE);
        // Editing is locked by making the row unclickable and hiding the pencil icon. The existing
        // listener stays attached until the next populateProfile rebinds the row.
        userNameLayout.setClickable(false);
    }

    /**
     * Hides the content and shows the main loader until populateProfile reverses both. The stored
     * user id acts as the login check: a non-blank id builds a ProfileRefreshRequest, while a null
     * or blank id shows the login-required alert and passes an empty ResponseModel to
     * AppUtils.bindAuthButton.
     */
    public void refreshProfile(Activity activity) {
        isLoaded = true;
        mainLayout.setVisibility(View.GONE);
        mainLoader.setVisibility(View.VISIBLE);
        RequestModel model = new RequestModel();
        userToken = AppUtils.getUserId(activity);
        if (userToken != null && userToken.trim().length() > 0) {
            model.setUserId(AppUtils.getUserId(activity));
            new ProfileRefreshRequest(getActivity(), model);
        } else {
            AppUtils.showAlertDialog(getActivity(), AppConstants.alertTitle, constants.loginRequiredMessage);
            ResponseModel resModel = new ResponseModel();
            AppUtils.bindAuthButton(getActivity(), resModel);
        }
    }

    /**
     * Refreshes on every resume, but only after a view has been built and only while
     * MainActivity.currentTab equals FragmentTags.requestCode3.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded&&MainActivity.currentTab== FragmentTags.requestCode3) {
            refreshProfile(getActivity());
        }
    }
}
