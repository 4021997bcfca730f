/*
 * Builds the dialog from a layout with the dialog style and wires both buttons and the cancel path
 * to one callback, so each way of closing it reports one result. setContent sets the message and
 * returns the dialog, so it can be chained before show().
 */
package com.privalio.utils.updateapk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privalio.R;

/**
 * 确认对话框："继续" reports 1 to the callback; "取消" and Back report 0.
 */
public class ConfirmDialog extends Dialog {

    private TextView mTv_content;

    public ConfirmDialog(FragmentActivity activity, final Callback callback) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_confirm_update);
        mTv_content = findViewById(R.id.confirm_content);
        findViewById(R.id.confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so each button reports exactly
                // once.
                dismiss();
                callback.callback(1);
            }
        });
        findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.callback(0);
            }
        });
        // Outside touches do not close the dialog, so Back is the only path to the cancel
        // listener.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.callback(0);
            }
        });
    }

    public ConfirmDialog setContent(String content) {
        mTv_content.setText(content);
        return this;
    }
}
