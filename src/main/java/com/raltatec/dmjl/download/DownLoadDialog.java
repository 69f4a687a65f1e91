/*
 * Wraps a Dialog that shows a title, a progress bar and a percentage label. The constructor only
 * captures the default display. builder() must be called next, because it inflates the layout and
 * creates the dialog that every setter, show() and disMiss() dereference. Setters return this so
 * calls can be chained, as the download activity does after builder().
 */
package com.raltatec.dmjl.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltatec.dmjl.R;

public class DownLoadDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private ProgressBar progressbar_down;
    private TextView txt_title;
    private TextView tv_progress;
    private Display display;

    public DownLoadDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, binds the views, and creates the dialog with the AlertDialogStyle
     * theme. It sizes the background to 80% of the display width, so a 720 px screen gives 576 px.
     */
    public DownLoadDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.module_dialog_down, null);

        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.txt_title);
        tv_progress = view.findViewById(R.id.tv_progress);
        progressbar_down = view.findViewById(R.id.progressbar_down);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public DownLoadDialog setTitle(CharSequence text) {

        // An empty string falls back to a default title, but null is not equal to "", so null goes
        // straight to setText.
        if ("".equals(text)) {
            txt_title.setText("提示");
        } else {
            txt_title.setText(text);
        }

        return this;
    }


    public DownLoadDialog setTitleVisible(boolean flag) {
        if (flag) {
            txt_title.setVisibility(View.VISIBLE);
        } else {
            txt_title.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * The label shows the raw number, while ProgressBar clamps its own value to its range, so a
     * value above the maximum fills the bar but still prints as given.
     */
    public DownLoadDialog setProgress(int progress) {
        progressbar_down.setProgress(progress);
        tv_progress.setText(progress + "%");
        return this;
    }

    public DownLoadDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public void show() {
        // The guard keeps a repeated call, such as one from a retry, from showing a dialog that is
        // already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void disMiss() {
        dialog.dismiss();
    }

}
