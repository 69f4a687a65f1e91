/*
 * Downloads a URL into a file with Retrofit and RxJava. execute() posts onStart, then an io thread
 * streams the body into the path and posts progress after each chunk, then a final update and
 * onCompleted. Any failure in the request or in saving is logged and goes to onError. Every
 * listener call goes through one main-looper Handler, so the calls run on the main thread in the
 * order they were posted. Instances come only from Builder.
 */
package com.raltatec.dmjl.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 下载文件：在 io 线程把 url 的内容写入 path，进度与结果在主线程回调给监听
 */
public class AppDownLoadHelper {

    private final String path;
    private final String tag;
    private final String url;
    private final AppProgressListener listener;
    /**
     * Each listener call is posted here, and the Handler's FIFO queue keeps start, progress and
     * completion in order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppDownLoadHelper(Builder builder) {
        path = builder.path;
        tag = builder.tag;
        url = builder.url;
        listener = builder.listener;
    }

    /**
     * Each call builds a new Retrofit and starts a new download; a malformed url makes HttpUrl.get
     * throw IllegalArgumentException right away, after onStart has already been posted.
     */
    public void execute() {
        // Posted before the request exists, so onStart always reaches the listener before any
        // progress.
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        // 整个 url（含路径与查询）作为 @Url 请求；Retrofit 仍需 baseUrl，取其根
        new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AppDownloadService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    // Runs on an io-scheduler thread because of subscribeOn; an exception thrown
                    // by save is passed to the error consumer below.
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        save(body);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // throwable.getMessage() can be null, and the listener then receives null.
                        Log.e("AppDownLoadHelper", "download " + tag + " failed: " + url + " " + throwable);
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(throwable.getMessage());
                            }
                        });
                    }
                });
    }

    private void save(ResponseBody body) throws Exception {
        // OkHttp reports -1 when the length is unknown, and that -1 reaches the listener as count
        // in each progress update.
        final long count = body.contentLength();
        long read = 0;
        // FileOutputStream replaces any existing file at path; try-with-resources closes both
        // streams even if a read or write fails.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int length;
            // If the reads fill the buffer, a 20000-byte body gives updates at 8192, 16384 and
            // 20000.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                read += length;
                // One Runnable is posted per chunk, so a large file queues many updates on the
                // main thread.
                update(read, count, false);
            }
        }
        // Passes read as both values with done true, so the listener sees a full count even when
        // the length was -1.
        update(read, read, true);
        // Posted after the final update, so onCompleted follows it on the main thread.
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted();
            }
        });
    }

    /**
     * The values are captured now, so each posted Runnable reports the progress at the moment it
     * was posted.
     */
    private void update(final long read, final long count, final boolean done) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.update(read, count, done);
            }
        });
    }

    private void onMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * create() checks nothing: url and listener must be set before execute(), and path before the
     * body is saved.
     */
    public static class Builder {
        private String path;
        private String tag;
        private String url;
        private AppProgressListener listener;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDownLoadListener(AppProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public AppDownLoadHelper create() {
            return new AppDownLoadHelper(this);
        }
    }
}
