/*
 * Sends SDK network requests through Retrofit and hands each result to an INetCallback. A Retrofit
 * client and service proxy for the log host are built on first use and then reused;
 * addUserOperateLog builds a call on that proxy and passes it to doNetObjAsync. Each doNet helper
 * runs the call synchronously inside an AsyncTask on the thread pool. It turns the HTTP outcome
 * into a code, a message and a body in that task's fields, then reports through onSuc or onError
 * followed by onEnd on the main thread. The owner string is checked through GeneraLifeObser in the
 * background and again before delivery, so results for an owner that is no longer alive are
 * dropped.
 */
package com.example.sdk.http.retrofit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.config.Constances;
import com.example.sdk.http.bean.NetResponseObject;
import com.example.sdk.http.bean.NetResponseObjectArray;
import com.example.sdk.http.bean.Params;
import com.example.sdk.http.retrofit.inf.NetRetrofitInfs;
import com.example.sdk.http.utils.INetAdapter;
import com.example.sdk.http.utils.INetCallback;
import com.example.sdk.http.utils.IPage;
import com.example.sdk.http.utils.NetServer;
import com.example.sdk.utils.GeneraLifeObser;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jiongbull.jlog.JLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Of the overridden request methods, addUserOperateLog is the one that builds a call and sends it.
 */
public class RetrofitNetServer implements NetServer, INetAdapter {


    /*******************用户日志相关统计etc*****************/
    private final String logBaseUrl = "http://log-service.example:6688/";
    /**
     * Built by getLogRetrofit on first use and reused for all later log calls; logNetRetrofitInfs
     * caches the proxy created from it.
     */
    private Retrofit logRetrofit;
    private NetRetrofitInfs logNetRetrofitInfs;

    /**
     * Creates the client only when logRetrofit is still null. Request and response bodies are
     * logged only when Constances.IS_TESTING is true, and read and write timeouts are 30 seconds
     * each.
     */
    private Retrofit getLogRetrofit() {
        if (logRetrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(Constances.IS_TESTING ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit asks converter factories in the order they were added, so String and
            // primitive bodies go to the scalars converter and other types fall through to Gson.
            // The RxJava2 adapter lets interface methods return reactive types as well as Call.
            logRetrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(logBaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return logRetrofit;
    }

    /**
     * Creates the service proxy once and returns the same instance afterwards.
     */
    private NetRetrofitInfs getLogNetAdapterService() {
        if (logNetRetrofitInfs == null) {
            logNetRetrofitInfs = getLogRetrofitService(NetRetrofitInfs.class);
        }
        return logNetRetrofitInfs;
    }

    private <T> T getLogRetrofitService(Class<T> service) {
        return getLogRetrofit().create(service);
    }

    /**
     * The returned Call is the same instance that doNetObjAsync executes, so a caller can cancel
     * it but must not execute or enqueue it again, because a Retrofit Call runs only once.
     */
    @Override
    public Call<NetResponseObject<LogBean>> addUserOperateLog(
            String baseObserString, RequestBody params, INetCallback<LogBean> callback) {

        Call<NetResponseObject<LogBean>> c = getLogNetAdapterService().addUserOperate(params);
        doNetObjAsync(baseObserString, c, callback);
        return c;
    }

    public static final String LIST_URL_END = ".json";
    private final String TEST_TAG = "test";
    /**
     * Prefix for messages built from caught exceptions, e.g. "catch_error
     * java.net.SocketTimeoutException: timeout".
     */
    public final String ERROR_CATCH = "catch_error";
    public final String ERROR_FAILD = "faild_error";

    public RetrofitNetServer() {

    }

    @Override
    public <T> Call<NetResponseObject<T>> getObj(String methodname,
                                                 boolean isPost, INetCallback<T> callback) {
        return null;
    }

    @Override
    public <T> Call<NetResponseObjectArray<T>> getArray(String methodname,
                                                        boolean isPost, INetCallback<List<T>> callback) {
        return null;
    }

    @Override
    public <T> Call<NetResponseObject<T>> getObjPost(String methodname,
                                                     Map<String, Object> params, INetCallback<T> callback) {
        return null;
    }

    @Override
    public <T> Call<?> getArrayPost(String methodname, Map<String, Object> params,
                                    INetCallback<List<T>> callback) {
        return null;
    }

    @Override
    public <T> Call<?> getArrayPostPage(String methodname,
                                        Map<String, Object> params, INetCallback<NetResponseObjectArray<T>> callback) {
        return null;
    }

    @Override
    public <T> void get(String methodname, INetCallback<T> t) {

    }

    @Override
    public <T> void post(String methodname, Params params,
                         INetCallback<T> callback) {
    }


    @Override
    public void setContext(Context c) {

    }

    @Override
    public boolean hasSetContext() {
        return false;
    }


    /***********异步请求*************/

    private <T> void doNetPageAsync(String baseObserString,
                                    final Call<NetResponseObjectArray<T>> call, INetCallback<NetResponseObjectArray<T>> callback) {
        // Delivers the whole paged wrapper to the callback. netcode starts at 32, so success needs
        // it to be overwritten with 200 from the body's rs field. Example: HTTP 200 with rs 200
        // and isNetOk true reaches onSuc(nr). HTTP 404 with reason "Not Found" leads to
        // onError(null, "Not Found", 404).
        new NetAsync<NetResponseObjectArray<T>, NetResponseObjectArray<T>>(baseObserString, call, callback) {

            int netcode = 32;
            String msg;
            NetResponseObjectArray<T> nr;
            Throwable t;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // execute blocks, which is why it runs here on a pool thread rather than on
                    // the main thread.
                    Response<NetResponseObjectArray<T>> response = call
                            .execute();
                    if (null == response) {
                        msg = "can't get response";
                        netcode = 30;
                    } else if (!response.isSuccessful()) {
                        msg = response.message();
                        // When the status line has no reason text, the error body's text becomes
                        // the message instead.
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.errorBody().string();
                        }
                        netcode = response.code();
                    } else {
                        nr = response.body();
                        if (nr == null) {
                            msg = "response is return null body";
                            netcode = response.code();
                        } else if (!nr.isNetOk() || !GeneraLifeObser
                                .isOwnerLife(ownerString)) {
                            msg = nr.getError();
                            netcode = nr.getRs();
                        } else {
                            // The callback may post-process the parsed wrapper off the main
                            // thread. A null result or the same object keeps nr unchanged.
                            NetResponseObjectArray<T> ret = callbackTemp
                                    .doInBackground(nr);
                            if (ret != null && nr != ret) {
                                nr = ret;
                            }
                            // Runs the wrapper's own success hook on the final object, after any
                            // replacement, so the hook sees what onSuc will receive.
                            nr.whenSucdoOthers(nr);
                            netcode = nr.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = e;
                    msg = ERROR_CATCH + " " + e.toString();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {

            }

            @Override
            protected void onPostExecute(Void ret) {
                // When the owner is gone no callback method runs at all, including onEnd.
                if (!GeneraLifeObser.isOwnerLife(ownerString)) {
                    return;
                }
                // All three conditions must hold, so a 200 code with any message still goes to
                // onError.
                if (TextUtils.isEmpty(msg) && nr != null
                        && netcode == 200) {
                    callbackTemp.onSuc(nr);
                } else {
                    callbackTemp.onError(t, msg, netcode);
                }
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Same flow as doNetPageAsync, but onSuc receives only nr.getData().getList(), and logTag
     * prefixes the JLog lines for both outcomes.
     */
    private <T> void doNetAsync(String baseObserString,
                                final Call<NetResponseObjectArray<T>> call, INetCallback<List<T>> callback, final String logTag) {
        new NetAsync<NetResponseObjectArray<T>, List<T>>(baseObserString, call, callback) {

            int netcode = 32;
            String msg;
            NetResponseObjectArray<T> nr;
            Throwable t;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Response<NetResponseObjectArray<T>> response = call
                            .execute();
                    if (null == response) {
                        msg = "can't get response";
                        netcode = 30;
                    } else if (!response.isSuccessful()) {
                        msg = response.message();
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.errorBody().string();
                        }
                        netcode = response.code();
                    } else {
                        nr = response.body();
                        // Called before the null and isNetOk checks, so an IPage callback gets the
                        // wrapper, possibly null, even when the request then reports an error.
                        setPageResponse(callbackTemp, nr);
                        if (nr == null) {
                            msg = "response is return null body";
                            netcode = response.code();
                        } else if (!nr.isNetOk() || !GeneraLifeObser
                                .isOwnerLife(ownerString)) {
                            msg = nr.getError();
                            netcode = nr.getRs();
                        } else {
                            // The callback receives only the list. A non-null result is written
                            // back into the data through setList, so onSuc delivers the
                            // replacement.
                            List<T> ret = callbackTemp.doInBackground(nr.getData().getList());
                            if (ret != null && ret != nr.getData()) {
                                nr.getData().setList(ret);
                            }
                            nr.whenSucdoOthers(nr);
                            netcode = nr.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = e;
                    msg = ERROR_CATCH + " " + e.toString();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {

            }

            @Override
            protected void onPostExecute(Void ret) {
                if (!GeneraLifeObser.isOwnerLife(ownerString)) {
                    return;
                }
                if (TextUtils.isEmpty(msg) && nr != null
                        && netcode == 200) {
                    // Both outcomes are logged at error level.
                    JLog.e(logTag + " $ in onSuc :  msg:" + nr.getData().getList());
                    callbackTemp.onSuc(nr.getData().getList());
                } else {
                    JLog.e(logTag + " $ in error :  msg:" + msg + "  nr:" + nr);
                    callbackTemp.onError(t, msg, netcode);
                }
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Same flow for single-object responses. The callback's doInBackground and onSuc work on
     * nr.getData(), and a non-null replacement is stored back with setData before the success hook
     * runs.
     */
    private <T> void doNetObjAsync(String baseObserString,
                                   final Call<NetResponseObject<T>> call, INetCallback<T> callback) {
        new NetAsync<NetResponseObject<T>, T>(baseObserString, call, callback) {

            int netcode = 32;
            String msg;
            NetResponseObject<T> nr;
            Throwable t;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Response<NetResponseObject<T>> response = call.execute();
                    if (null == response) {
                        msg = "can't get response";
                        netcode = 30;
                    } else if (!response.isSuccessful()) {
                        msg = response.message();
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.errorBody().string();
                        }
                        netcode = response.code();
                    } else {
                        nr = response.body();
                        if (nr == null) {
                            msg = "response is return null body";
                            netcode = response.code();
                        } else if (!nr.isNetOk() || !GeneraLifeObser
                                .isOwnerLife(ownerString)) {
                            msg = nr.getError();
                            netcode = nr.getRs();
                        } else {
                            T ret = callbackTemp.doInBackground(nr.getData());
                            if (ret != null && ret != nr.getData()) {
                                nr.setData(ret);
                            }
                            nr.whenSucdoOthers(nr);
                            netcode = nr.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = e;
                    msg = ERROR_CATCH + " " + e.toString();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {

            }

            @Override
            protected void onPostExecute(Void ret) {
                if (!GeneraLifeObser.isOwnerLife(ownerString)) {
                    return;
                }
                if (TextUtils.isEmpty(msg) && nr != null
                        && netcode == 200) {
                    callbackTemp.onSuc(nr.getData());
                } else {
                    callbackTemp.onError(t, msg, netcode);
                }
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Handles raw String bodies. There is no rs field here, so netcode is the HTTP status itself.
     * Example: a 201 reply with a body leaves msg null and netcode 201, which goes to onError
     * because 200 is required.
     */
    private void doNetStringAsync(String baseObserString,
                                  final Call<String> call, INetCallback<String> callback) {
        new NetAsync<String, String>(baseObserString, call, callback) {

            int netcode = 32;
            String msg;
            String nr;
            Throwable t;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Response<String> response = call.execute();
                    if (null == response) {
                        msg = "can't get response";
                        netcode = 30;
                    } else if (!response.isSuccessful()) {
                        // The URL is recorded on the error path as well, so the callback can
                        // report which address failed.
                        setRequestUrl(callbackTemp, response);
                        msg = response.message();
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.errorBody().string();
                        }
                        netcode = response.code();
                    } else {
                        setRequestUrl(callbackTemp, response);
                        nr = response.body();
                        netcode = response.code();
                        if (nr == null) {
                            msg = "response is return null body";
                            netcode = response.code();
                        } else if (GeneraLifeObser
                                .isOwnerLife(ownerString)) {
                            String ret = callbackTemp
                                    .doInBackground(nr);
                            if (ret != null && !TextUtils.equals(ret, nr)) {
                                nr = ret;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = e;
                    msg = ERROR_CATCH + " " + e.toString();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {

            }

            @Override
            protected void onPostExecute(Void ret) {
                if (!GeneraLifeObser.isOwnerLife(ownerString)) {
                    return;
                }
                if (TextUtils.isEmpty(msg) && nr != null
                        && netcode == 200) {
                    callbackTemp.onSuc(nr);
                } else {
                    callbackTemp.onError(t, msg, netcode);
                }
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Reads the URL from the request that produced the raw OkHttp response. Each step is
     * null-checked, so a missing link skips the call instead of throwing.
     */
    private void setRequestUrl(INetCallback callbackTemp,
                               Response response) {
        if (callbackTemp != null && response != null) {
            okhttp3.Response r = response.raw();
            if (r != null) {
                Request rq = r.request();
                if (rq != null) {
                    HttpUrl hu = rq.url();
                    if (hu != null) {
                        callbackTemp.setRequestUrl(hu.toString());
                    }
                }
            }
        }
    }

    /**
     * Only callbacks implementing IPage receive the page response. Exceptions from that call are
     * printed and swallowed, so paging bookkeeping cannot abort the request handling around it.
     */
    private void setPageResponse(INetCallback callbackTemp,
                                 Object nr) {
        try {
            if (callbackTemp instanceof IPage) {
                ((IPage) callbackTemp).setPageResponse(nr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike NetAsync, the background result is returned as type E and handed to onPostExecute
     * rather than kept in fields. ex runs tasks on the shared thread pool instead of the serial
     * default executor.
     */
    private static class NetTestAsync<T, E> extends AsyncTask<Void, Void, E> {

        protected Call<T> call;
        protected INetCallback<E> callbackTemp;


        public NetTestAsync(Call<T> call, INetCallback<E> callbackTemp) {
            this.call = call;
            this.callbackTemp = callbackTemp;
        }

        @Override
        protected E doInBackground(Void... params) {
            return null;
        }


        public void ex() {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Waits 50 ms plus Math.random() times 9950 ms, so between 50 and just under 10000 ms, then
     * asks the callback to produce the list from a null input. The result goes straight to onSuc
     * and onEnd with no owner check or error path.
     */
    private <T> void doTestAsync(INetCallback<List<T>> callback) {
        new NetTestAsync<Void, List<T>>(null, callback) {

            @Override
            protected List<T> doInBackground(Void... params) {
                try {
                    // An interrupt only prints the trace; the callback still runs afterwards.
                    Thread.sleep((long) (Math.random() * 9950 + 50));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callbackTemp.doInBackground(null);
            }

            @Override
            protected void onPostExecute(List<T> ret) {

                callbackTemp.onSuc(ret);
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Same random delay of 50 ms to just under 10 s, producing a single object from
     * callbackTemp.doInBackground(null).
     */
    private <T> void doTestObjAsync(INetCallback<T> callback) {
        new NetTestAsync<Void, T>(null, callback) {

            @Override
            protected T doInBackground(Void... params) {
                try {
                    Thread.sleep((long) (Math.random() * 9950 + 50));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callbackTemp.doInBackground(null);
            }

            @Override
            protected void onPostExecute(T ret) {
                super.onPostExecute(ret);
                callbackTemp.onSuc(ret);
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Same random delay, producing a paged wrapper from callbackTemp.doInBackground(null) and
     * passing it to onSuc as is.
     */
    private <T> void doTestPageAsync(INetCallback<NetResponseObjectArray<T>> callback) {
        new NetTestAsync<Void, NetResponseObjectArray<T>>(null, callback) {

            @Override
            protected NetResponseObjectArray<T> doInBackground(Void... params) {
                try {
                    Thread.sleep((long) (Math.random() * 9950 + 50));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callbackTemp.doInBackground(null);
            }

            @Override
            protected void onPostExecute(NetResponseObjectArray<T> ret) {
                super.onPostExecute(ret);
                callbackTemp.onSuc(ret);
                callbackTemp.onEnd();
            }

        }.ex();
    }

    /**
     * Shared state for the request tasks: the call to execute, the owner key that GeneraLifeObser
     * checks, and the callback. Subclasses keep their outcome in their own fields and return Void,
     * so onPostExecute reads those fields, which AsyncTask makes visible on the main thread after
     * doInBackground finishes.
     */
    public static class NetAsync<T, E> extends AsyncTask<Void, Void, Void> {

        protected Call<T> call;
        protected String ownerString;
        protected INetCallback<E> callbackTemp;


        public NetAsync(String baseObserString, Call<T> call,
                        INetCallback<E> callbackTemp) {
            this.call = call;
            // Stored as ownerString and checked both before the callback's background work and
            // before delivery.
            this.ownerString = baseObserString;
            this.callbackTemp = callbackTemp;
        }


        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }


        /**
         * Uses the thread-pool executor so several requests can run at the same time rather than
         * one after another on AsyncTask's serial executor.
         */
        public void ex() {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
