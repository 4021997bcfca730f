/*
 * Downloads an APK into the app cache with OkHttp on a background thread and, once it is written,
 * opens the system installer on it; the other entry point hands the URL to a browser. download
 * starts the thread, fetch streams the body to the file and posts progress, showProgress moves
 * each update to the UI thread, and install runs there after fetch returns. Any exception from
 * fetch deletes the partial file and shows its message in a toast.
 */
package com.privalio.utils.updateapk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本：in the app with a progress bar, then hands the APK to the installer; or in the
 * browser.
 */
public class DownloadAppUtils {

    /**
     * Authority of the app's FileProvider; it has to match the declared provider for install to
     * get a content URI.
     */
    private static final String FILE_PROVIDER = "com.privalio.fileProvider";

    /**
     * Same download without a text view for the percentage.
     */
    public static void download(FragmentActivity activity, String url, String versionName, ProgressBar progressBar) {
        download(activity, url, versionName, progressBar, null);
    }

    /**
     * Downloads on its own thread. The bar (and the text, when given) follow the percentage; a
     * null bar shows nothing. A failed download is reported with a toast and leaves no file.
     */
    public static void download(final FragmentActivity activity, final String url, String versionName,
                                final ProgressBar progressBar, final TextView tv) {
        // The cache folder is one of the FileProvider's paths (res/xml/file_paths).
        final File apk = new File(activity.getCacheDir(), "privalio_" + versionName + ".apk");
        // The bar is reset before the thread starts, so a reused bar does not show an old value.
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // fetch returns only after its streams are closed, so install opens a finished
                    // file.
                    fetch(activity, url, apk, progressBar, tv);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(activity, apk);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, from an HTTP error to a write that stopped halfway, removes the
                    // file before the toast.
                    apk.delete();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private static void fetch(FragmentActivity activity, String url, File apk, final ProgressBar progressBar,
                              final TextView tv) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx code becomes an IOException such as "HTTP 404", whose message the toast
            // shows.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // done is a long, so done * 100 below does not overflow for files over about
                    // 21 MB.
                    done += len;
                    // The size is unknown (-1) when the server streams the file; the bar then
                    // stays where it is until the end.
                    final int percent = total > 0 ? (int) (done * 100 / total) : shown;
                    // Progress is posted only when the whole percent changes, so there are at most
                    // about a hundred posts; e.g. with 2,000,000 bytes, the first 8192 give 0%,
                    // and the next post comes once done passes 20,000.
                    if (percent != shown) {
                        shown = percent;
                        showProgress(activity, progressBar, tv, percent);
                    }
                }
            }
        }
        // With an unknown size the percentage stays -1 and nothing is posted while reading, so
        // this final 100 is the only update.
        showProgress(activity, progressBar, tv, 100);
    }

    private static void showProgress(FragmentActivity activity, final ProgressBar progressBar, final TextView tv,
                                     final int percent) {
        // Views may only be touched on the UI thread, and fetch runs on the download thread, so
        // each update is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(percent);
                }
                if (tv != null) {
                    tv.setText(percent + "%");
                }
            }
        });
    }

    /**
     * Opens the system installer on the downloaded file (through the FileProvider from Android 7).
     */
    private static void install(FragmentActivity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 浏览器下载
     */
    public static void downloadForWebView(FragmentActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
