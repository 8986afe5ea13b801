/*
 * Copies an image from a URL into a given file on a background thread, then opens the system share
 * chooser with that file and a text caption. A non-cancellable progress dialog covers the
 * download. The downloadFailed flag, set only by the background copy, tells onPostExecute whether
 * to just dismiss the dialog or go on to share. The file and the shareTarget given by the caller
 * are read again when the share intent is built.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageShareTask extends AsyncTask {

    private final String url;
    private final Activity activity;
    /**
     * This is the download target and the source of the shared URI. On Android 7 and later it must
     * lie in a path the FileProvider exposes.
     */
    private final File file;
    private String text;
    private ProgressDialog progressDialog;
    private String shareTarget;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    private boolean downloadFailed;

    public ImageShareTask(Activity activity, File fileName, String url, String text, String shareTarget) {
        this.activity = activity;
        this.url = url;
        this.file = fileName;
        this.text = text;
        this.shareTarget = shareTarget;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants.APP_NAME);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // The dialog is not shown when the activity is already finishing, because showing a dialog
        // on a closing window can throw.
        if (!activity.isFinishing())
            progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadImage();
    }

    /**
     * Returns null in every case. The image lives only in the file, and the Bitmap later passed to
     * shareImage carries no content.
     */
    protected Bitmap downloadImage(String... strings) {

        InputStream input = null;
        OutputStream output = null;
        try {
            input = new URL(url).openStream();
            output = new FileOutputStream(file);

            byte[] buffer = new byte[2048];
            int count;

            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }

            input.close();
            output.close();
        } catch (Exception e) {
            downloadFailed = true;
            e.printStackTrace();
        } finally {
            try { if (input != null) input.close(); } catch (Exception ignored) { }
            try { if (output != null) output.close(); } catch (Exception ignored) { }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        // On a failed copy the dialog is closed and nothing is shared.
        if (downloadFailed) {
            progressDialog.dismiss();
            return;
        }
        shareImage((Bitmap) object);
    }

    protected void shareImage(Bitmap temp) {
        super.onPostExecute(temp);

        progressDialog.dismiss();

        try {

            Intent intent;

            // Any other target leaves the package unset, so the chooser lists the apps that accept
            // the send intent.
            if (shareTarget.equals("whatsapp")) {

                intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
            } else {

                intent = new Intent(Intent.ACTION_SEND);
            }

            // On Android 7 and later the file is shared as a content URI from the provider with
            // this authority. Older versions use a plain file URI.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity.getApplicationContext(), "cricket.fantasy.sport11", file)
                    : Uri.fromFile(file);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.APP_NAME);
            intent.putExtra(Intent.EXTRA_STREAM, uri);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(activity.getApplicationContext(),
                        "cricket.fantasy.sport11", file), "image/jpg");
            } else {

                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }

            // This overwrites the app-name subject set above, so an empty subject is what is sent
            // along with the caption text.
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, text);

            activity.startActivity(Intent.createChooser(intent, "Share"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
