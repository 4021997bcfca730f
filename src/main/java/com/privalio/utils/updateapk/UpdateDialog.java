/*
 * Shows the update prompt as a dialog fragment whose title, text and buttons depend on the forced
 * flag, and starts the APK download when the confirm button is pressed. UpdateUtils configures a
 * fresh instance through the setters before showing it, so setIsForce, setActivity and setProgress
 * must run before show. The static activity field and UpdateUtils' static apkPath,
 * serverVersionName and downloadBy are shared state that is read only at click time. The confirm
 * button calls dowmLoad, which either downloads in-app (at once on Wi-Fi, otherwise after a
 * ConfirmDialog) or dismisses and hands off to downloadForWebView.
 */
package com.privalio.utils.updateapk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.privalio.MainActivity;
import com.privalio.R;

public class UpdateDialog extends DialogFragment {

    /**
     * Created eagerly when the class loads; getInstance returns this same object each time.
     */
    static public UpdateDialog mDialogFragment = new UpdateDialog();
    /**
     * Static, so setActivity on any instance replaces it for all of them, and dowmLoad uses
     * whichever activity was set last.
     */
    public static FragmentActivity activity;
    public static Callback callback;
    String thank = "", update = "";

    public static UpdateDialog getInstance() {
        return mDialogFragment;
    }

    public void setFirstContent(String thank) {
        this.thank = thank;
    }

    public void setActivity(FragmentActivity ay) {
        activity = ay;
    }

    public void setSecondContent(String update) {
        this.update = update;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    /**
     * The non-forced path dismisses the dialog right away, so its download progress goes to this
     * caller-supplied bar rather than to the dialog's own views.
     */
    public void setProgress(ProgressBar progress) {
        this.upProgressBar = progress;
    }

    /**
     * Set before show and restored in onCreate after recreation.
     */
    boolean isForce = false;

    /**
     * The dialog's own bar, shown together with tv only when a forced update starts downloading.
     */
    private ProgressBar progressBar;

    private ProgressBar upProgressBar;
    private TextView tv;
    private TextView title;
    private LinearLayout layout;
    private TextView content;
    private TextView btn_cancel;
    private TextView btn_ok;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.activity_update, null);
        // Replaces the default window background with a transparent one so only the inflated
        // layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressBar = inflate.findViewById(R.id.progress_update);
        btn_cancel = inflate.findViewById(R.id.btn_update_cancel);
        btn_ok = inflate.findViewById(R.id.btn_update_ok);
        tv = inflate.findViewById(R.id.tv_update_progress);
        title = inflate.findViewById(R.id.title);
        layout = inflate.findViewById(R.id.layout);
        content = inflate.findViewById(R.id.content);

        // In forced mode the cancel button is hidden, so with setCancelable(false) from
        // UpdateUtils the confirm button is the only control left.
        if (isForce) {
            title.setText("重要更新");
            btn_cancel.setVisibility(View.GONE);
            content.setText("小海星提醒您，您目前的客户端本已经落伍啦，请尽快更新到最新版本使用吧。");
            btn_ok.setText("立即更新");
        } else {
            title.setText("推荐更新");
            content.setText("小海星提醒您，客户端有新版本，快来体验吧;");
            btn_cancel.setVisibility(View.VISIBLE);
            btn_ok.setText("更新");
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forced cancel finishes the main activity through its static instance instead of
                // just closing the dialog.
                if (isForce) {
                    MainActivity.instance.finish();
                } else {
                    dismiss();
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts before the views change; in non-forced mode the dialog then
                // closes immediately.
                dowmLoad();
                if (isForce) {
                    progressBar.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                    dismiss();

                }
                // Disabled so repeated taps cannot start a second download while a forced dialog
                // stays open showing progress.
                btn_ok.setEnabled(false);
            }
        });

        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the framework does not get the setters called again, so the
        // forced flag is read back from the bundle, keeping the current value if the key is
        // missing.
        if (savedInstanceState != null) {
            isForce = savedInstanceState.getBoolean("isForce", isForce);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with onCreate so the forced flag survives rotation or process recreation.
        outState.putBoolean("isForce", isForce);
    }

    public void dowmLoad() {
        // downloadBy picks the route: DOWNLOAD_BY_APP (1003) downloads in-app, DOWNLOAD_BY_BROWSER
        // (1004) hands the path off; any other value does nothing.
        if (UpdateUtils.downloadBy == UpdateUtils.DOWNLOAD_BY_APP) {

            if (UpdateUtils.isWifiConnected(activity)) {

                // The forced overload also receives the text view tv to show progress; the
                // non-forced one only gets upProgressBar.
                if (isForce) {
                    DownloadAppUtils.download(activity, UpdateUtils.apkPath,
                            UpdateUtils.serverVersionName, progressBar, tv);

                } else {
                    DownloadAppUtils.download(activity, UpdateUtils.apkPath,
                            UpdateUtils.serverVersionName, upProgressBar);

                }
            } else {
                new ConfirmDialog(activity, new Callback() {
                    @Override
                    public void callback(int position) {
                        // Position 1 continues the download on mobile data; any other answer
                        // cancels, and in forced mode also finishes the activity.
                        if (position == 1) {
                            if (isForce) {
                                DownloadAppUtils.download(activity, UpdateUtils.apkPath,
                                        UpdateUtils.serverVersionName, progressBar, tv);
                            } else {
                                DownloadAppUtils.download(activity, UpdateUtils.apkPath,
                                        UpdateUtils.serverVersionName, upProgressBar);
                            }

                        } else {
                            if (isForce) {
                                activity.finish();
                            }
                        }
                    }
                }).setContent("目前手机不是WiFi状态\n确认是否继续下载更新？").show();
            }
        } else if (UpdateUtils.downloadBy == UpdateUtils.DOWNLOAD_BY_BROWSER) {
            // The dialog is dismissed before handing off, because the download then happens
            // outside the app.
            dismiss();
            DownloadAppUtils.downloadForWebView(activity, UpdateUtils.apkPath);
        }
    }
}
