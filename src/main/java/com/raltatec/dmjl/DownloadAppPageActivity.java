/*
 * Downloads an APK from the "url" Intent extra into PathStorage.APP_PATH and then opens the system
 * installer on it. onCreate starts showDownProgress, which reuses one non-cancelable
 * DownLoadDialog and runs AppDownLoadHelper with a listener that moves the dialog's percentage. On
 * completion showFinishTip calls installAPK. On error it offers a retry that calls
 * showDownProgress again with the same arguments. If building or launching the install Intent
 * throws, dealDownFail opens a fixed web page instead, and both paths finish the activity.
 */
package com.raltatec.dmjl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.raltatec.dmjl.download.AppDownLoadHelper;
import com.raltatec.dmjl.download.AppProgressListener;
import com.raltatec.dmjl.download.DialogTipBack;
import com.raltatec.dmjl.download.DialogUtils;
import com.raltatec.dmjl.download.DownLoadDialog;

import java.io.File;

public class DownloadAppPageActivity extends Activity{

    /**
     * Read from the launching Intent's extras, so either is null when the extra is absent; content
     * becomes the dialog title.
     */
    String url ;
    String content ;

    /**
     * Created on the first showDownProgress call and kept, so a retry shows the same dialog again.
     */
    private DownLoadDialog mDownLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves url null, which showDownProgress treats like an empty string.
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        setStatusBar();
        setContentView(R.layout.downloadactivity);
        // installAPK rebuilds the file path from PathStorage.APP_PATH and this same file name, so
        // the two must stay in step.
        showDownProgress(url, content, PathStorage.APP_PATH, "\u5927\u7f8e\u7b60\u8fde.apk", true);
    }

    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    /**
     * 下载APK文件
     *
     * @param savepath 保存路径
     * @param filename 文件名
     */
    public void showDownProgress(final String url, final String des, String savepath, String filename, final boolean istipsuccess) {
        if (mDownLoadDialog == null) {
            mDownLoadDialog = new DownLoadDialog(this).builder();
        }
        mDownLoadDialog.setTitle(des);
        // Back presses cannot cancel the dialog, so the download can only end through the listener
        // callbacks.
        mDownLoadDialog.setCancelable(false);
        mDownLoadDialog.show();
        // Resets the bar because a reused dialog would otherwise still show the percentage reached
        // by a failed attempt.
        mDownLoadDialog.setProgress(0);
        // With a null or empty url the dialog is shown and dismissed at once, no download starts,
        // and the activity stays open.
        if (TextUtils.isEmpty(url)) {
            mDownLoadDialog.disMiss();
        } else {
            File filePath = new File(savepath);

            if (!filePath.exists()) {
                filePath.mkdirs();//创建目录
            }
            // The target is savepath and filename joined with no separator, so savepath needs a
            // trailing separator for the file to land inside the created directory.
            new AppDownLoadHelper.Builder()
                    .setPath(savepath + filename)
                    .setTag("1")
                    .setUrl(url)
                    .setDownLoadListener(new AppProgressListener() {
                        @Override
                        public void onStart() {
                            Log.i("tag", "========开始");
                            mDownLoadDialog.setProgress(0);
                        }

                        @Override
                        public void update(long read, long count, boolean done) {
                            // For example, read 512 of count 2048 gives 25; a count of 0 makes the
                            // float division infinite or NaN, which the int cast turns into
                            // Integer.MAX_VALUE or 0.
                            int progress = (int) (read * 100.0f / count);
                            Log.i("tag", "========" + progress);
                            mDownLoadDialog.setProgress(progress);
                        }

                        @Override
                        public void onCompleted() {
                            // The dialog is closed before the installer or the failure tip
                            // appears.
                            mDownLoadDialog.disMiss();
                            Log.i("tag", "========" + Thread.currentThread().getName());
                            showFinishTip(true, url, des, savepath, filename, istipsuccess);
                        }

                        @Override
                        public void onError(String msg) {
                            mDownLoadDialog.disMiss();
                            Log.i("tag", "========失败" + msg);
                            showFinishTip(false, url, des, savepath, filename, istipsuccess);
                        }
                    })
                    .create()
                    .execute();
        }
    }
    /**
     * On success it hands off to installAPK. On failure the tip's confirm button restarts the
     * download with the same arguments, while its other button only closes the tip and leaves this
     * activity open.
     */
    private void showFinishTip(boolean isSuccess, final String url, final String des, final String savepath, final String filename, final boolean istipsuccess) {
        if (isSuccess) {
            installAPK();
        } else {
            // 弹出下载失败提示框，点击重试。
            DialogUtils.showTipDialog(this, "下载失败", new DialogTipBack() {
                @Override
                public void sure() {
                    showDownProgress(url, des, savepath, filename, istipsuccess);
                }
            });
        }
    }


    /**
     * 安装apk
     *
     */
    public void installAPK() {
        try {
            File file = new File(PathStorage.APP_PATH + File.separator + "\u5927\u7f8e\u7b60\u8fde.apk");
            // If the file is missing the method returns quietly and the activity stays on screen.
            if (!file.exists()) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, file URIs passed to other apps throw FileUriExposedException, so a
            // FileProvider content URI with a read grant is used there; getUriForFile throws if
            // the authority has no matching provider, which lands in the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, "com.raltatec.fbptkjgc.provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // The activity finishes once the installer has been launched.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            try {
                dealDownFail();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Opens a fixed web address in any app that handles VIEW, then finishes this activity.
     */
    public void dealDownFail() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://www.apps.example/files/getApk_property");
        intent.setData(content_url);
        startActivity(intent);
        finish();

    }
}
