/*
 * Shows the invite screen for a joined contest. initViews binds the views and calls
 * loadContestInvite, which builds a RequestModel from the user id and the "User_Team_Join_Id"
 * extra and passes it to a new ContestInviteRequestHandler. showContestInvite takes the resulting
 * ResponseModel, ends both loading indicators, and fills in the contest code, match, team and user
 * details, images and share buttons. It also renders the sharing link as a QR code with a logo in
 * the centre. Pull-to-refresh reruns the same load, and whether the refresh spinner is active
 * decides if the full-screen loader appears.
 */
package cricket.fantasy.sport11.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.GlideException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.RoundedLetterView;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ContestInviteRequestHandler;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class ContestInviteActivity extends AppCompatActivity {
    /**
     * Bound in initViews; several are used later by the click listeners that showContestInvite
     * sets.
     */
    RelativeLayout rlWhatsapp, rlMoreShare;
    ImageView imgNavigation, ivTeam1, ivTeam2, ivUser;
    TextView tvContestCode, tvReferralCode, tvMatchTitle, tvTeam1Title, tvTeam2Title, tvUsername, tvSeriesName, tvAmount, tvMatchTime;
    LinearLayout llMainContest;
    ProgressBar progressBar;
    private ImageView imgQrCode;
    private SwipeRefreshLayout pullToRefresh;
    /**
     * Fallback avatars, made visible when the matching image URL is blank.
     */
    private RoundedLetterView roundUserProfile, roundTeam1, roundTeam2;
    AppUtils utils = new AppUtils();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_invite);
        AppUtils.trackScreen(this, "ContestInviteActivity");
        initViews();

    }

    /**
     * Both sides come from the same 150dp dimension converted to pixels, so the width and height
     * comparison leaves width equal to height and the code is square. Error correction level H is
     * the highest ZXing offers, which helps the code stay readable with its centre covered by the
     * logo.
     */
    private void generateQrCode(String rand) {
        try {
            int width = (int) getResources().getDimension(R.dimen.size_150dp);
            int height = (int) getResources().getDimension(R.dimen.size_150dp);
            if (width >= height) {
                width = height;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Passes width for both sizes, keeping the bitmap square.
            generateQrCode(rand, "UTF-8", hints, width, width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text into a BitMatrix, turns it row by row into an ARGB pixel array, builds a
     * bitmap, overlays the logo and sets the result on imgQrCode. Any exception, including a null
     * text or an unsupported charset, is only printed and leaves the image view unchanged.
     */
    public void generateQrCode(String paramString, String characterSet, Map<EncodeHintType, Object> hints, int qrCodeheight, int qrCodewidth) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(new String(paramString.getBytes(characterSet), characterSet), BarcodeFormat.QR_CODE, qrCodewidth, qrCodeheight, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major layout with index y * width + x. For a 300-wide matrix, module (5, 2)
            // lands at index 605, matching the stride of width later given to setPixels.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Set modules take the black colour resource; unset modules are plain white.
                    pixels[offset + x] = matrix.get(x, y) ? ResourcesCompat.getColor(getResources(), R.color.black, null) : Color.WHITE;
                }
            }
            Bitmap qrcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrcode.setPixels(pixels, 0, width, 0, 0, width, height);
            Bitmap qrlogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qr_logo);
            imgQrCode.setImageBitmap(addLogoToQrCode(qrlogo, qrcode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Draws the logo centred over the QR code
    public Bitmap addLogoToQrCode(Bitmap qrlogo, Bitmap qrcode) {
        // The result copies the QR bitmap's size and config. The logo's offset is half the size
        // difference: a 450px code with a 100px logo puts the logo's top-left corner at (175,
        // 175). A logo larger than the code gets negative offsets and is clipped on every side.
        int qrHeight = qrcode.getHeight();
        int qrWidth = qrcode.getWidth();
        final Bitmap result = Bitmap.createBitmap(qrWidth, qrHeight, qrcode.getConfig());
        Canvas canvas = new Canvas(result);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.drawBitmap(qrcode, new Matrix(), null);
        int centreX = (canvasWidth - qrlogo.getWidth()) / 2;
        int centreY = (canvasHeight - qrlogo.getHeight()) / 2;
        canvas.drawBitmap(qrlogo, centreX, centreY, null);
        return result;
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.probr_contest);
        llMainContest = findViewById(R.id.ll_main_contest);
        roundTeam1 = findViewById(R.id.roundteam1);
        roundTeam2 = findViewById(R.id.roundteam2);
        roundUserProfile = findViewById(R.id.roundUserprofile);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        ivTeam1 = findViewById(R.id.iv_team1);
        ivTeam2 = findViewById(R.id.iv_team2);
        ivUser = findViewById(R.id.iv_user);
        rlWhatsapp = findViewById(R.id.rl_whatsapp);
        rlMoreShare = findViewById(R.id.rl_moreshare);
        tvSeriesName = findViewById(R.id.textseriesname);
        tvContestCode = findViewById(R.id.tv_contestcode);
        tvReferralCode = findViewById(R.id.tv_ReferalCode_bottom);
        tvTeam1Title = findViewById(R.id.tv_team1_title);
        tvMatchTitle = findViewById(R.id.tv_matches_title);
        tvMatchTime = findViewById(R.id.tv_matches_time);
        tvTeam2Title = findViewById(R.id.tv_team2_title);
        tvUsername = findViewById(R.id.tv_username);
        tvAmount = findViewById(R.id.tv_amount);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle("CONTEST INVITE");
        imgQrCode = (ImageView) findViewById(R.id.imageViewBitmap);
        // Runs before the refresh listener is set. The spinner is not refreshing yet, so this
        // first load shows the full-screen loader.
        loadContestInvite();
        pullToRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted to the layout's message queue rather than run inside the
                // listener callback.
                pullToRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        loadContestInvite();

                    }
                });
            }
        });
    }

    /**
     * Called on the first load and on each pull-to-refresh, building a fresh request each time.
     */
    private void loadContestInvite() {
        // The full-screen loader is only shown when the pull-to-refresh spinner is not active
        if (!pullToRefresh.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
            llMainContest.setVisibility(View.GONE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setUser_id(AppUtils.getUserId(ContestInviteActivity.this));
        requestModel.setUser_Team_Join_Id(getIntent().getStringExtra("User_Team_Join_Id"));
        // The handler object is created but not stored, and this method returns without waiting
        // for any result.
        new ContestInviteRequestHandler(ContestInviteActivity.this, requestModel);
    }

    /**
     * Same pattern as a fresh custom action bar per call. The navigation icon is kept in the
     * imgNavigation field, and clicking it closes the activity.
     */
    private void setToolbarTitle(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView title1 = view.findViewById(R.id.action_bar_title);
        title1.setTextColor(getResources().getColor(R.color.white));
        title1.setText(title);
        imgNavigation = view.findViewById(R.id.imgNavigation);
        imgNavigation.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(view);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both loaders are cleared and the content is shown before the null check. A null response
     * therefore leaves the content layout visible with only the layout's own defaults.
     */
    public void showContestInvite(final ResponseModel responseModel) {
        pullToRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        llMainContest.setVisibility(View.VISIBLE);
        if (responseModel != null) {
            // Runs even when the link is null. generateQrCode then catches the failure, and the QR
            // image stays empty.
            generateQrCode(responseModel.getSharing_Link());
            // The same code fills both the contest code label and the tappable copy label.
            if (responseModel.getTable_Referral_Code() != null && responseModel.getTable_Referral_Code().trim().length() > 0) {
                tvContestCode.setText(responseModel.getTable_Referral_Code());
                tvReferralCode.setText(responseModel.getTable_Referral_Code());
                tvReferralCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On tap, AppUtils.disableViewTemporarily is called on the label first.
                        // The phone then vibrates for 100 ms, and the label's current text is
                        // copied to the clipboard as plain text with a toast.
                        AppUtils.disableViewTemporarily(ContestInviteActivity.this, tvReferralCode);
                        final Vibrator vibs = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibs.vibrate(100);
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Text", tvReferralCode.getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(), "Copy Text", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (responseModel.getMatchDate() != null && responseModel.getMatchDate().trim().length() > 0) {
                // Starts a countdown from the match date and the response's current time, writing
                // into tvMatchTime.
                utils.startCountdown(this, responseModel.getMatchDate(), responseModel.getCurrent_Time(), tvMatchTime);
            }
            if (responseModel.getAll_Gain_Rs() != null && responseModel.getAll_Gain_Rs().trim().length() > 0) {
                tvAmount.setText(AppUtils.formatRupees(responseModel.getAll_Gain_Rs()));
            }
            if (responseModel.getSeries_Id() != null && responseModel.getSeries_Id().trim().length() > 0) {
                tvSeriesName.setText(responseModel.getSeries_Id());
            } else {
                tvSeriesName.setVisibility(View.GONE);
            }
            if (responseModel.getUser_Name() != null && responseModel.getUser_Name().trim().length() > 0) {
                tvUsername.setText(responseModel.getUser_Name());
                // Only the first character becomes the avatar letter; for example, "abc" gives
                // "a".
                char color = responseModel.getUser_Name().charAt(0);
                String firstLetter = String.valueOf(color);
                roundUserProfile.setTitleText(firstLetter);
                roundUserProfile.setBackgroundColor(getResources().getColor(R.color.blue));
            }
            if (responseModel.getTeam1_name() != null && responseModel.getTeam1_name().trim().length() > 0) {
                tvTeam1Title.setText(responseModel.getTeam1_name());
                // Team avatars receive the whole team name, unlike the user avatar, which gets a
                // single letter.
                roundTeam1.setTitleText(responseModel.getTeam1_name());
                roundTeam1.setBackgroundColor(getResources().getColor(R.color.orange));
            }
            if (responseModel.getTeam2_name() != null && responseModel.getTeam2_name().trim().length() > 0) {
                tvTeam2Title.setText(responseModel.getTeam2_name());
                roundTeam2.setTitleText(responseModel.getTeam2_name());
                roundTeam2.setBackgroundColor(getResources().getColor(R.color.orange));
            }
            if (responseModel.getTeam_Title() != null && responseModel.getTeam_Title().trim().length() > 0) {
                // The guard checks the full team title, but the short title is what is displayed.
                tvMatchTitle.setText(responseModel.getTeam_Title_Short());
            }
            if (responseModel.getUser_Image() != null && responseModel.getUser_Image().trim().length() > 0) {

                // When a URL is present, the fallback avatar keeps whatever visibility the layout
                // gives it; only the blank case shows it and hides the image view. The default
                // drawable loads as a thumbnail shown until the remote image arrives. The
                // listeners return false, so Glide handles the result itself. The two team images
                // below follow the same pattern.
                Glide.with(ContestInviteActivity.this)
                        .load(responseModel.getUser_Image())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(ContestInviteActivity.this).load(getResources().getDrawable(R.drawable.ic_default)))
                        .into(ivUser);

            } else {
                roundUserProfile.setVisibility(View.VISIBLE);
                ivUser.setVisibility(View.GONE);
            }
            if (responseModel.getTeam1_Image() != null && responseModel.getTeam1_Image().trim().length() > 0) {

                Glide.with(ContestInviteActivity.this)
                        .load(responseModel.getTeam1_Image())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(ContestInviteActivity.this).load(getResources().getDrawable(R.drawable.ic_default)))
                        .into(ivTeam1);
            } else {
                roundTeam1.setVisibility(View.VISIBLE);
                ivTeam1.setVisibility(View.GONE);
            }
            if (responseModel.getTeam2_Image() != null && responseModel.getTeam2_Image().trim().length() > 0) {

                Glide.with(ContestInviteActivity.this)
                        .load(responseModel.getTeam2_Image())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .thumbnail(Glide.with(ContestInviteActivity.this).load(getResources().getDrawable(R.drawable.ic_default)))
                        .into(ivTeam2);
            } else {
                roundTeam2.setVisibility(View.VISIBLE);
                ivTeam2.setVisibility(View.GONE);
            }
            // Sharing here is limited to one app package, checked first with
            // AppUtils.isPackageInstalled; if it is missing, a toast is shown instead. Extras with
            // the same key overwrite each other, so the last putExtra calls win. The subject
            // always ends up empty and the text is the sharing message, whichever SDK branch runs.
            rlWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.isPackageInstalled(ContestInviteActivity.this, "com.whatsapp")) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setPackage("com.whatsapp");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.SHARE_SUBJECT);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                        } else {
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                        }
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                        // The share is started with request code 1.
                        startActivityForResult(sharingIntent, 1);
                    } else {
                        Toast.makeText(ContestInviteActivity.this, "Application Not Install In Your Phone", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Sends the same extras without a target package, wrapped in a system chooser titled
            // "Share", also with request code 1.
            rlMoreShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.SHARE_SUBJECT);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                    } else {
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                    }
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, responseModel.getSharing_Message());
                    startActivityForResult(Intent.createChooser(sharingIntent, "Share"), 1);
                }
            });
            // Runs after the countdown was started. A non-blank match start time from the first
            // wallet entry is written to tvMatchTime after that start, and any later entries are
            // ignored.
            if (responseModel.getWallet_Details() != null && responseModel.getWallet_Details().size() > 0) {
                CategoryModel categoryModel = responseModel.getWallet_Details().get(0);
                if (categoryModel.getMatchStartTime() != null && categoryModel.getMatchStartTime().trim().length() > 0) {
                    tvMatchTime.setText(categoryModel.getMatchStartTime());
                }
            }

        }

    }
}
