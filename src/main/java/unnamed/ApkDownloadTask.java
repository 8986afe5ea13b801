/*
 * Downloads an APK on a background thread while a non-cancellable horizontal progress dialog shows
 * the percent done, then launches the system installer on the saved file. onPreExecute picks the
 * storage directory, creates it if needed and deletes any earlier file of the same name.
 * doInBackground streams the bytes into that file and publishes percentages, which
 * onProgressUpdate feeds to the dialog. onPostExecute dismisses the dialog and starts the install
 * intent. The apkFile field set in onPreExecute is the state shared by all three steps, so the
 * task must run through execute.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask extends AsyncTask {

    private Activity activity;
    private String url;
    private File apkFile;
    /**
     * Created in onPreExecute. updateProgress and installApk both assume it already exists.
     */
    ProgressDialog progressDialog;

    public ApkDownloadTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Downloading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // From Android 7 the installer reads the package through the FileProvider, so it is kept in
        // the app's own files, where no other app can change it before the install.
        File path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? activity.getFilesDir() : Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/sport11/");

        if (!dir.exists()) {

            dir.mkdirs();
        }

        // The last path segment plus .apk names the file, so a URL ending in /builds/app7 saves as
        // app7.apk.
        final String file_name = url.substring(url.lastIndexOf('/') + 1) + ".apk";

        apkFile = new File(dir, file_name);
        // Deleting the old copy matters because installApk only checks that the file exists. A
        // stale file would otherwise be installed after a failed download.
        if (apkFile.exists()) {

            apkFile.delete();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadApk();
    }

    @Override
    protected void onPostExecute(Object object) {
        // installApk ignores the string passed in and judges success from whether the file exists.
        installApk((String) object);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress(String.valueOf(values[0]));
    }

    /**
     * Returns the same fixed string on every path. The result that counts is the file left on
     * disk, which a failed copy removes.
     */
    protected String downloadApk(String... params) {

        try {

            URL url = new URL(ApkDownloadTask.this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // getContentLength is -1 when the server sends no length, and the totalSize > 0 check
            // below then turns off progress updates.
            final int totalSize = connection.getContentLength();

            InputStream input = null;
            OutputStream output = null;
            try {

                input = url.openStream();

                output = new FileOutputStream(apkFile);

                byte data[] = new byte[2048];

                // total is a long, so total * 100 cannot overflow for large files.
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {

                    total += count;

                    if (totalSize > 0) {
                        // Integer percent: 1024 of 4096 bytes gives 102400 / 4096 = 25.
                        String percentage = String.valueOf((int) (total * 100 / totalSize));

                        publishProgress(percentage);
                    }

                    output.write(data, 0, count);
                }

                output.flush();

                // Closing here surfaces a failed final write as an exception, so the catch deletes
                // the partial file. The later closes in finally then do nothing.
                input.close();
                output.close();

            } catch (Exception e) {

                e.printStackTrace();
                // The stream is released before the partial file is deleted.
                closeQuietly(output);
                apkFile.delete();
            } finally {
                closeQuietly(input);
                closeQuietly(output);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "something went wrong";
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    protected void updateProgress(String... params) {

        // Every value published comes from String.valueOf of an int percentage, so parseInt always
        // succeeds here.
        progressDialog.setProgress(Integer.parseInt(params[0]));
    }

    protected void installApk(String object) {

        progressDialog.dismiss();

        try {

            // The file exists only if the copy finished, because both failure paths leave no file
            // behind.
            if (apkFile.exists()) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                    // The authority passed is the app's package name, which must match a
                    // FileProvider the app declares, and the file must lie in one of its exposed
                    // paths.
                    Uri apkURI = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName(), apkFile);

                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                    // setFlags replaces all flags, so this intent carries only the read grant for
                    // the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                } else {

                    Uri uri = Uri.fromFile(apkFile);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(uri, "application/vnd.android.package-archive");
                    // Before Android 7 a plain file URI is used, and the new-task flag lets the
                    // installer start as its own task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
