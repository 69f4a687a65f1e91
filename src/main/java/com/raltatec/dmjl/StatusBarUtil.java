/*
 * Turns the status bar into a translucent black layer over full-screen content and can push one
 * view down below it.
 */
package com.raltatec.dmjl;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 状态栏半透明（alpha 0-255），内容延伸到状态栏下，needOffsetView 不为空时下移到状态栏之下
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while this flag is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays the content out behind the status bar and keeps the insets stable when system bars
        // change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Only the alpha varies: 112 gives black at about 44 percent opacity, and 0 gives a fully
        // clear bar.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The view must use MarginLayoutParams, or this cast throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Adds to the current margin, so each call on the same view moves it down again; if
            // the resource is missing, nothing is added.
            layoutParams.topMargin += id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            needOffsetView.setLayoutParams(layoutParams);
        }
    }
}
