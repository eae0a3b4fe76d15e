// Stand-in for DialogUI's DialogUIUtils.showBottomSheetAndCancel: a dialog along the bottom of the
// window listing the items, with a separate cancel button below them. Tapping an item reports it
// (text and position) and closes the sheet; the cancel button reports onBottomBtnClick and closes it.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

public class DialogUIUtils {

    public static Dialog showBottomSheetAndCancel(Context context, List<String> items, String bottomText, final DialogUIItemListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        box.setPadding(gap, gap, gap, gap);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView item = row(context, items.get(i), box, i == 0 ? 0 : 1);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item.getText(), position);
                    dialog.dismiss();
                }
            });
        }
        row(context, bottomText, box, gap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomBtnClick();
                dialog.dismiss();
            }
        });
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView row(Context context, String text, LinearLayout box, int topMargin) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.DKGRAY);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        box.addView(row, params);
        return row;
    }
}
