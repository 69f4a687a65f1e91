/*
 * Deprecated base callback for paged requests, whose whole result, the NetResponseObjectArray page
 * wrapper, is parsed as one value from the given Type. Unlike AbsListNetCallback it keeps no
 * separate page slot or page index. Its lifecycle hooks do nothing, and its setters return this
 * type for chaining.
 */
package com.example.sdk.http.utils;

import com.example.sdk.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;

/**
 * Class: {@link AbsPageNetCallback}
 * Description: 分页网络请求适配器
 */
@Deprecated
public abstract class AbsPageNetCallback<T> extends AbsNetCallBack<NetResponseObjectArray<T>>{

    public AbsPageNetCallback(Type type) {
        super(type);
    }
    public AbsPageNetCallback(Type type, int int1) {
        super(type);
        // Goes through the overridden setter, which ends in the same assignment to int1.
        setInt1(int1);
    }
    public AbsPageNetCallback(Object obj, Type type) {
        super(type);
        setObj(obj);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onError(Throwable ex, String errorMsg) {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public AbsPageNetCallback<T> setInt1(int int1) {
        super.setInt1(int1);
        return this;
    }

    @Override
    public AbsPageNetCallback<T> setInt2(int int2) {
        super.setInt2(int2);
        return this;
    }

    @Override
    public AbsPageNetCallback<T> setObj(Object obj) {
        super.setObj(obj);
        return this;
    }
}
