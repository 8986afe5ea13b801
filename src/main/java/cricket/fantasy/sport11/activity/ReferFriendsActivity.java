/*
 * Shows the refer-a-friend screen. It sends a referral details request for the stored user id,
 * keeps the content hidden behind a progress bar, and fills the screen from the ResponseModel
 * given to handleResponse. setupActionBar builds the title bar and starts that request, before
 * initViews looks up the remaining views. On a success status, handleResponse fills the texts and
 * image and attaches click handlers that open the terms page or the invited friends list, or share
 * the referral through WhatsApp or other apps. When storage permission is missing,
 * onRequestPermissionsResult finishes the share using referralLink and referralMessage, both saved
 * by handleResponse.
 */
package cricket.fantasy.sport11.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import unnamed.ReferFriendsRequest;

public class ReferFriendsActivity extends AppCompatActivity {


    ImageView referImage;
    TextView pageTitleText;
    TextView referText, referralCodeText, termsText;
    /**
     * Holds this activity, so the anonymous listeners and the AppUtils calls get the activity
     * rather than the listener object.
     */
    ReferFriendsActivity selfActivity;
    ProgressBar loader;
    ImageView arrowImage;
    private TextView friendCountText;
    private RelativeLayout mainLayout;
    /**
     * Set only when the response has a non-blank Ref_Img. It stays null otherwise and is then
     * passed to shareContent as null.
     */
    String referralLink;
    private Toolbar toolbar;
    private RelativeLayout whatsAppLayout, moreOptionLayout, friendCountLayout;
    private ImageView navigationImage;
    /**
     * Set only when the response carries a non-blank referral code. It is read only by
     * onRequestPermissionsResult; the click handlers pass model.getRef_Msg() directly.
     */
    String referralMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friends);
        selfActivity = this;
        AppUtils.trackScreen(selfActivity, "ReferFriendsActivity");
        final Window window = getWindow();
        // The status bar colour can only be set from API 21, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set first.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_referscreen));
        }
        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The referral request goes out from inside setupActionBar, so it is sent before the views
        // below are looked up.
        setupActionBar("REFER TO A FRIENDS");
        referText = findViewById(R.id.textRefer);
        friendCountText = findViewById(R.id.textFriendCount);
        friendCountLayout = findViewById(R.id.loutFriendCount);
        mainLayout = findViewById(R.id.loutMain);
        loader = findViewById(R.id.loader);
        pageTitleText = findViewById(R.id.textPageTitle);
        referralCodeText = findViewById(R.id.textReferalCode);
        termsText = findViewById(R.id.texttnc);
        referImage = findViewById(R.id.iv_refer);
        whatsAppLayout = findViewById(R.id.loutWhatsApp);
        moreOptionLayout = findViewById(R.id.loutMoreOption);
        arrowImage = findViewById(R.id.iv_arrow);

        // The content stays hidden and the loader stays visible until handleResponse receives a
        // success or failure status.
        mainLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    private void setupActionBar(String title) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View customView = inflater.inflate(R.layout.actionbar, null);
        final TextView titleView = customView.findViewById(R.id.action_bar_title);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setText(title);
        navigationImage = customView.findViewById(R.id.imgNavigation);
        navigationImage.setColorFilter(getResources().getColor(R.color.white));
        navigationImage.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(customView);
        navigationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The request carries only the stored user id; the reply is what handleResponse works on.
        RequestModel requestModel = new RequestModel();
        requestModel.setUser_id(AppUtils.getUserId(selfActivity));
        new ReferFriendsRequest(selfActivity, requestModel);

    }


    /**
     * Only the three known statuses are handled. For any other status nothing changes, and the
     * loader keeps spinning.
     */
    public void handleResponse(final Activity activity, final ResponseModel model) {
        if (model.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            mainLayout.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            // Each text field falls back to an empty string when the response value is null or
            // only whitespace.
            if (model.getPage_Title() != null && model.getPage_Title().trim().length() > 0) {
                pageTitleText.setText(model.getPage_Title());
            } else {
                pageTitleText.setText("");
            }
            if (model.getEarning_String() != null && model.getEarning_String().trim().length() > 0) {
                referText.setText(model.getEarning_String());
            } else {
                referText.setText("");
            }
            // With no terms URL, the terms text gets no click listener at all.
            if (model.getTNC_Url() != null && model.getTNC_Url().trim().length() > 0) {
                termsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ReferFriendsActivity.this, TermsandConditionActivity.class);
                        intent.putExtra("url", model.getTNC_Url());
                        startActivity(intent);
                    }
                });
            }
            // Glide is skipped once the activity given here is finishing.
            if (!activity.isFinishing()) {
                if (model.getRef_Img() != null && model.getRef_Img().trim().length() > 0) {
                    // The bundled ic_refer drawable is loaded as the thumbnail, so it shows until
                    // the remote image arrives.
                    Glide.with(this).load(model.getRef_Img())
                            .thumbnail(Glide.with(this).load(getResources().getDrawable(R.drawable.ic_refer)))
                            .into(referImage);
                } else {
                    Glide.with(this).load(getResources().getDrawable(R.drawable.ic_refer)).into(referImage);
                }
            }


            if (model.getReferral_User_Count() != null && model.getReferral_User_Count().trim().length() > 0) {
                // For example, a count of "5" shows "5 Friends Joined!".
                friendCountText.setText(model.getReferral_User_Count() + " " + "Friends Joined!");
            } else {
                friendCountText.setText("");
            }

            // The count is compared as a string, so only the exact value "0" hides the arrow; a
            // null count leaves it visible.
            if ("0".equals(model.getReferral_User_Count())) {
                arrowImage.setVisibility(View.GONE);
            }

            // The click does nothing when the count is exactly "0". A null count still opens
            // InvitedFriendsActivity, because "0".equals(null) is false.
            friendCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"0".equals(model.getReferral_User_Count())) {
                        Intent intent = new Intent(ReferFriendsActivity.this, InvitedFriendsActivity.class);
                        startActivity(intent);
                    }

                }
            });

            if (model.getUser_Referral_Code() != null && model.getUser_Referral_Code().trim().length() > 0) {
                referralCodeText.setText(model.getUser_Referral_Code());
                referralMessage = model.getRef_Msg();
            } else {
                referralCodeText.setText("");
            }

            // The condition tests Ref_Img, but the value stored is Shering_Img.
            if (model.getRef_Img() != null && model.getRef_Img().trim().length() > 0){
                referralLink = model.getShering_Img();
            }

            whatsAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // WhatsApp sharing only goes ahead when the "com.whatsapp" package is
                    // installed; otherwise a toast is shown.
                    boolean isAppInstalled = AppUtils.isPackageInstalled(activity, "com.whatsapp");
                    if (isAppInstalled) {

                        // Storage permissions are checked only when a referral image exists, and
                        // only on Android 6.0 (M) and later. Without an image, or on older
                        // versions, the share goes straight through.
                        if(model.getRef_Img() != null && model.getRef_Img().trim().length() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int permissionCheck =
                                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                int permissionCheck2 =
                                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (permissionCheck == PackageManager.PERMISSION_GRANTED
                                        && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {

                                    AppUtils.shareContent(ReferFriendsActivity.this , referralLink, model.getRef_Msg() , "whatsapp");
                                } else { // else request for stroage permission

                                    // Request code 73 marks a WhatsApp share, so
                                    // onRequestPermissionsResult knows which channel to resume.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 73);
                                }
                            } else {
                                AppUtils.shareContent(ReferFriendsActivity.this , referralLink, model.getRef_Msg() , "whatsapp");
                            }
                        }else {
                            AppUtils.shareContent(ReferFriendsActivity.this , referralLink, model.getRef_Msg() , "whatsapp");
                        }

                    } else {
                        Toast.makeText(activity, "App Not Install In Your Phone", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            moreOptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follows the same permission flow as the WhatsApp button, without the
                    // installed-app check.
                    if(model.getRef_Img() != null && model.getRef_Img().trim().length() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int permissionCheck =
                                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int permissionCheck2 =
                                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED
                                    && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {

                                AppUtils.shareContent(ReferFriendsActivity.this , referralLink, model.getRef_Msg() , "more");
                            } else { // else request for stroage permission

                                // Request code 74 marks a share through the "more" chooser.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 74);
                            }
                        } else {
                            AppUtils.shareContent(ReferFriendsActivity.this , referralLink, model.getRef_Msg() , "more");
                        }
                    }else {
                        AppUtils.shareContent(ReferFriendsActivity.this , referralLink, model.getRef_Msg() , "more");
                    }
                }
            });
        } else if (model.getStatus().equals(AppConstants.STATUS_FAILURE)) {
            mainLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            AppUtils.showAlertDialog(activity, AppConstants.ALERT_TITLE, model.getMessage());
        } else if (model.getStatus().equals(AppConstants.STATUS_UNAUTHORIZED)) {
            mainLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            // Unauthorized responses are handed to AppUtils.bindAuthButton with the whole model.
            AppUtils.bindAuthButton(activity, model);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 73) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.shareContent(this , referralLink, referralMessage , "whatsapp");
            } else {
                AppUtils.showAlertDialog(selfActivity, AppConstants.ALERT_TITLE, "Permission Denide");
            }
        }

        if (requestCode == 74) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.shareContent(this , referralLink, referralMessage , "more");
            } else {
                AppUtils.showAlertDialog(selfActivity, AppConstants.ALERT_TITLE, "Permission Denide");
            }
        }

    }
}
