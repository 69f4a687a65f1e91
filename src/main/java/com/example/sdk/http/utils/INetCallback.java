/*
 * Defines the hooks that a network request drives, from preparation through success or error to
 * its end, plus how the reply is parsed and some per-request settings.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

/**
 * Class: {@link INetCallback}
 * Description: 网络请求回调。doInBackground 运行在异步线程，其余运行在主线程
 */
public interface INetCallback<T> {

    void onSuc(T t);

    T doInBackground(T t);

    void onPrepare();

    void onError(Throwable ex, String errorMsg);

    /**
     * This variant also carries a numeric code, such as 400 for a request the server refused.
     */
    void onError(Throwable ex, String errorMsg, int netCode);

    void onEnd();

    Class<T> getParseClass();

    Type getParseType();

    void setIsTest(boolean isTest);

    boolean whenLoginExpiredBackGround();

    void setSome(Object some);

    void setRequestUrl(String url);
}
