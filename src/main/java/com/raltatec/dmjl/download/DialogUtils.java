/*
 * Shows a modal tip built from a custom layout: a message, a left button that only closes the
 * dialog, and a right button that runs the callback and then closes it.
 */
package com.raltatec.dmjl.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltatec.dmjl.R;

public class DialogUtils {

    public static void showTipDialog(final Activity context, String content, final DialogTipBack callBack) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        TextView tv_name = layout.findViewById(R.id.tv_name);
        TextView tv_left = layout.findViewById(R.id.tv_left);
        TextView iv_right = layout.findViewById(R.id.iv_right);
        tv_name.setText(content);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Clearing these flags lets the window take focus and the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is shown.
        dialog.getWindow().setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Sets the width to 80% of the display, so a 1080 px wide screen gives 864 px.
        int width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The callback runs before the dismiss, so in the download activity the progress
                // dialog is reopened while this tip is still closing.
                callBack.sure();
                dialog.dismiss();
            }
        });
    }
}
