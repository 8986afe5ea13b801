/*
 * Runs a camera QR scanner that turns a scanned contest link into the join-by-code screen. The
 * decode callback moves to the UI thread, accepts text that contains both "sport11" and "App",
 * reads its reffer_table query parameter and opens JoinWithContestCodeActivity with it as the code
 * extra, then finishes. Any other text opens a bottom dialog whose button restarts scanning. The
 * camera preview starts in onResume and is released in onPause, and tapping the scanner view also
 * restarts it. The toolbar help icon appears only when the stored device response holds a QR help
 * url.
 */
package cricket.fantasy.sport11.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.gson.Gson;
import com.google.zxing.Result;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.AppUtils;

public class QRCodeScannerActivity extends AppCompatActivity {
    private QRCodeScannerActivity activity;
    private CodeScanner codeScanner;
    private Toolbar toolbar;
    private ImageView navigationButton, helpButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        activity = this;
        AppUtils.trackScreen(activity, "QRCodeScannerActivity");

        setupToolbar();

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {

                // Views, toasts and activity starts must run on the UI thread, so the result is
                // handled there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getText() == null) {

                            Toast.makeText(QRCodeScannerActivity.this, getResources().getString(R.string.qrnotfound), Toast.LENGTH_LONG).show();

                        } else {
                            try {
                                // Failures from parsing or reading the query parameter, such as
                                // getQueryParameter on a non-hierarchical URI, fall into the
                                // catch, which only logs them.
                                Uri uri = Uri.parse(result.getText());

                                String resulturl = result.getText();
                                String qrurl = "sport11";
                                String qrExt = "App";

                                // Both are case-sensitive substring tests that can match anywhere
                                // in the text.
                                if (resulturl.contains(qrurl) && resulturl.contains(qrExt)) {

                                    // Example: text ending in ?reffer_table=ABC yields ABC.
                                    // Without that parameter the code is null and is still passed
                                    // on.
                                    String code = uri.getQueryParameter("reffer_table");
                                    Intent intent = new Intent(QRCodeScannerActivity.this, JoinWithContestCodeActivity.class).putExtra("code", code);
                                    startActivity(intent);
                                    // Finishing removes the scanner, so going back from the join
                                    // screen does not return here.
                                    finish();
                                } else {
                                    showScanDialog(activity);
                                }

                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the scanner view restarts the camera preview.
                codeScanner.startPreview();
            }
        });
    }

    public void showScanDialog(QRCodeScannerActivity activity) {
        final AppCompatDialog alertDialog = new AppCompatDialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_qrcode);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The bottom-sheet animation style is applied to the dialog window.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;

        Button scanagain = (Button) alertDialog.findViewById(R.id.btn_scanagain);
        scanagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // onResume is called directly because it calls startPreview, which restarts
                // scanning after the dialog closes.
                onResume();
            }
        });
        alertDialog.show();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar("QR Scanner");
    }

    private void setupActionBar(String title) {
        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.actionbar, null);
        TextView actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionBarTitle.setTextColor(getResources().getColor(R.color.white));
        actionBarTitle.setText(title);
        final LinearLayout actionBarRightLayout = (LinearLayout) view.findViewById(R.id.loutright);
        actionBarRightLayout.setVisibility(View.VISIBLE);
        helpButton = (ImageView) view.findViewById(R.id.imgnotification);
        navigationButton = (ImageView) view.findViewById(R.id.imgNavigation);
        helpButton.setImageResource(R.drawable.ic_help);
        helpButton.setColorFilter(getResources().getColor(R.color.white));

        // The stored device response JSON is parsed each time the bar is built. The help icon and
        // its url come from it.
        final ResponseModel response = new Gson().fromJson(AppUtils.getDeviceResponse(activity), ResponseModel.class);
        if (response.getQR_url() != null) {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent homeIntent = new Intent(activity, WebViewActivity.class);
                    // WebViewActivity receives the source label and the url to load.
                    homeIntent.putExtra("from", "Help");
                    homeIntent.putExtra("weburl", response.getQR_url());
                    activity.startActivity(homeIntent);
                }
            });
        } else {
            helpButton.setVisibility(View.GONE);
        }

        navigationButton.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(view);
        navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview restarts on every resume, including the return from the help web view.
        codeScanner.startPreview();
    }

    @Override
    public void onPause() {
        // The camera is released before the superclass pause runs, so it is freed on every pause.
        codeScanner.releaseResources();
        super.onPause();
    }
}
