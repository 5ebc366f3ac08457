/*
 * Builds a modal loading box: a padded text in a dialog styled by R.style.dialog_style.
 */
package com.meldabex.qutoujianli.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;

/**
 * 加载框
 */
public class ProgressDialog extends Dialog {

    /**
     * Private, so createLoadingDialog is the only way to build one.
     */
    private ProgressDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public static ProgressDialog createLoadingDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(48, 48, 48, 48);
        dialog.setContentView(textView);
        // Back and outside taps don't close it. The caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
