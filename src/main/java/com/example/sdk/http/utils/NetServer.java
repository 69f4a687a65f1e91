/*
 * Abstracts a request service that sends GET and POST calls to a path and reports through
 * INetCallback, and records whether an Android Context has been set.
 */
package com.example.sdk.http.utils;

import android.content.Context;

import com.example.sdk.http.bean.Params;

/**
 * Class: {@link NetServer}
 * Description: 网络请求服务
 */
public interface NetServer {

    <T> void get(String path, INetCallback<T> callBack);

    <T> void post(String path, Params params, INetCallback<T> callBack);

    void setContext(Context context);

    boolean hasSetContext();
}
