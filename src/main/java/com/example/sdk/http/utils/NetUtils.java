/*
 * Process-wide facade over a NetServer. getInstance lazily builds one instance wrapping a
 * RetrofitNetServer, and get, post, setContext and hasSetContext forward to that implementation.
 * When the implementation is also an INetAdapter, the same object is exposed through
 * getNetAdapter; otherwise that returns null. GetNetype is a separate static helper that
 * classifies the active connection through ConnectivityManager.
 */
package com.example.sdk.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.sdk.http.bean.Params;
import com.example.sdk.http.retrofit.RetrofitNetServer;

public class NetUtils implements NetServer {

    private NetServer netServerImpl;
    private INetAdapter netAdapter;
    private static NetUtils instance;

    private NetUtils(NetServer impl) {
        netServerImpl = impl;
        // Cast once here so getNetAdapter can return the field directly; it stays null when the
        // implementation is not an adapter.
        if (impl instanceof INetAdapter)
            netAdapter = (INetAdapter) impl;
    }

    public static NetUtils getInstance() {
        // The first call fixes the implementation, and every later call returns that same
        // instance.
        if (instance == null)
            instance = new NetUtils(new RetrofitNetServer());
        return instance;
    }

    public NetServer getNetServerImpl() {
        return getInstance().netServerImpl;
    }

    public static INetAdapter getNetAdapter() {
        return getInstance().netAdapter;
    }

    @Override
    public <T> void get(String path, INetCallback<T> callBack) {
        netServerImpl.get(path, callBack);
    }

    @Override
    public <T> void post(String path, Params params, INetCallback<T> callBack) {
        netServerImpl.post(path, params, callBack);
    }

    @Override
    public void setContext(Context context) {
        netServerImpl.setContext(context);
    }

    @Override
    public boolean hasSetContext() {
        return netServerImpl.hasSetContext();
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return 1WIFI/2WAP/3NET/-1无网络
     */
    public static int GetNetype(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network returns -1 at once.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // A mobile link whose extra info equals "cmnet", ignoring case, counts as 3; any other
            // mobile link, including one with null extra info, counts as 2.
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        // Connection types other than mobile and Wi-Fi keep the initial -1, the same result as no
        // network.
        return netType;
    }
}
