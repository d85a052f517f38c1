/*
 * Stand-in for the loading-dialog library, which no registry here serves: a plain dialog with a
 * progress indicator in the loading colour and the hint text, and only the members this app calls.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private int color;
    private String hintText = "";
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * The type is ignored in this stub, which always shows one plain indeterminate progress bar,
     * unlike the library, where the type picks the loading animation that is drawn.
     */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.color = color;
        return this;
    }

    public ZLoadingDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public Dialog create() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        TextView hint = new TextView(context);
        hint.setText(hintText);
        layout.addView(progress);
        layout.addView(hint);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
