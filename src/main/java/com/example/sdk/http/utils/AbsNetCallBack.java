/*
 * Base adapter for the INetCallback contract. Each constructor records how the response should be
 * parsed, either as a Class in cls or as a generic Type in type, never both, so one of
 * getParseClass and getParseType returns null. The lifecycle hooks are empty and doInBackground
 * returns its input unchanged, so subclasses override only what they need. int1, int2 and obj are
 * spare slots a caller attaches to a request and reads back in the callback, and setObj and
 * setSome both write obj.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

/**
 * Class: {@link AbsNetCallBack}
 * Description: 数据类型请求适配器
 */
public abstract class AbsNetCallBack<T> implements INetCallback<T> {
    //数据类型
    protected Class<T> cls;

    //数据类型
    protected Type type;

    //请求测试
    protected boolean isTesting;

    //预留int值
    protected int int1;

    //预留int值
    protected int int2;

    protected Object obj;

    protected String requestUrls;

    public AbsNetCallBack(Class<T> cls) {
        this.cls = cls;
    }

    public AbsNetCallBack(Class<T> cls, int int1) {
        this.cls = cls;
        this.int1 = int1;
    }

    public AbsNetCallBack(Class<T> cls, Object obj) {
        this.cls = cls;
        this.obj = obj;
    }

    public AbsNetCallBack(Class<T> cls, Object obj, int int1) {
        this.cls = cls;
        this.obj = obj;
        this.int1 = int1;
    }

    public AbsNetCallBack(Type type) {
        this.type = type;
    }

    /**
     * 运行在异步线程。基本数据类型可以不处理 bean类型解析成功则不需要处理。返回主线程
     */
    @Override
    public T doInBackground(T t) {
        // Identity by default; the string callbacks override it to parse the body here and still
        // return the same value.
        return t;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onError(Throwable ex, String errorMsg) {

    }


    @Override
    public void onError(Throwable ex, String errorMsg, int netCode) {
        // Drops netCode and forwards to the two-argument form, so a subclass that overrides only
        // onError(Throwable, String) also receives errors that carry a network code.
        onError(ex, errorMsg);
    }

    @Override
    public void onEnd() {

    }

    public int getInt1() {
        return int1;
    }

    /**
     * Returns this for chaining; the subclasses override it with a narrower return type so chains
     * keep their own type.
     */
    public AbsNetCallBack setInt1(int int1) {
        this.int1 = int1;
        return this;
    }

    public int getInt2() {
        return int2;
    }

    public AbsNetCallBack setInt2(int int2) {
        this.int2 = int2;
        return this;
    }

    public Object getObj() {
        return obj;
    }

    public AbsNetCallBack<T> setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    @Override
    public Class<T> getParseClass(){
        return cls;
    }

    @Override
    public Type getParseType(){
        return type;
    }

    @Override
    public void setIsTest(boolean isTest) {
        this.isTesting = isTest;
    }

    @Override
    public boolean whenLoginExpiredBackGround() {
        return false;
    }

    @Override
    public void setSome(Object some) {
        // Writes the same field as setObj, so whichever of the two runs last wins.
        obj = some;
    }

    @Override
    public void setRequestUrl(String url) {
        requestUrls = url;
    }
}
