/*
 * Base callback for paged list requests, where the request's result is the List<T> itself and the
 * full NetResponseObjectArray page wrapper is stored separately through the IPage methods. It
 * builds on AbsNetCallBack, keeping its parse Type and its spare int and Object slots, and adds
 * calledIndex, the page index the request was made for. The lifecycle hooks do nothing, so
 * subclasses handle only the result, and the chainable setters are narrowed to return this type.
 */
package com.example.sdk.http.utils;

import com.example.sdk.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Class: {@link AbsListNetCallback}
 * Description: List分页网络请求适配器
 */
public abstract class AbsListNetCallback<T> extends AbsNetCallBack<List<T>> implements IPage<NetResponseObjectArray<T>> {
    //整体的response
    protected NetResponseObjectArray<T> responseObj;
    //方法请求时的索引
    protected int calledIndex = 0;

    public AbsListNetCallback(Type type) {
        super(type);
    }

    //设置已经抓取的页索引
    public AbsListNetCallback(Type type, int calledIndex) {
        super(type);
        this.calledIndex = calledIndex;
    }

    //设置已经抓取的页索引
    public AbsListNetCallback(int pageIndex) {
        // this(null) resolves to the Type constructor, so only the page index is set and
        // getParseType then returns null.
        this(null);
        this.calledIndex = pageIndex;
    }

    //设置已经抓取的页索引
    public AbsListNetCallback(Type type, Object obj, int calledIndex) {
        super(type);
        this.obj = obj;
        this.calledIndex = calledIndex;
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
    public AbsListNetCallback<T> setInt1(int int1) {
        // Calls the base setter and returns this, so a chain such as new
        // X(type).setInt1(2).setObj(tag) keeps the list callback's type.
        super.setInt1(int1);
        return this;
    }

    @Override
    public AbsListNetCallback<T> setInt2(int int2) {
        super.setInt2(int2);
        return this;
    }

    @Override
    public AbsListNetCallback<T> setObj(Object obj) {
        super.setObj(obj);
        return this;
    }


    @Override
    public void setPageResponse(NetResponseObjectArray<T> tNetResponseObjectArray) {
        // Holds the whole page wrapper apart from the List<T> result; within this class only
        // getPageResponse reads it.
        this.responseObj = tNetResponseObjectArray;
    }

    @Override
    public NetResponseObjectArray<T> getPageResponse() {
        return responseObj;
    }
}
