/*
 * Builds its content in code: a horizontal layout with a ProgressBar and the message text, and no
 * title bar. dismiss is overridden so a background thread can close the dialog. Off the main
 * thread, the real dismiss is posted to the main looper.
 */
package com.brivelin.laimaemployee.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while something loads. dismiss() may be
 * called from any thread; it runs on the main thread.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels, for example 40 px at density 2. It is used for the outer padding and
        // the gap before the text.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        setContentView(layout);
        // A touch outside does not close it; the back key still can, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.dismiss();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // WaitDialog.super is needed inside the Runnable to reach Dialog.dismiss, because
                // plain super would mean the Runnable's own parent.
                WaitDialog.super.dismiss();
            }
        });
    }
}
