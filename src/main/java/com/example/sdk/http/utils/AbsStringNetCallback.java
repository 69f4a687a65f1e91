/*
 * String-response callback that turns the body into a single bean of type T. doInBackground parses
 * the body with Gson into gettedBean, and onSuc then passes that bean to the subclass's onSuced.
 * The Class constructors set the base parse class to String.class and keep the target class in
 * bcls. The Type constructors leave bcls null and rely on the base type field instead.
 */
package com.example.sdk.http.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Class: {@link AbsStringNetCallback}
 * Description: String类型业务请求适配器
 *
 */
public abstract class AbsStringNetCallback<T> extends AbsNetCallBack<String> {
    //bean已解析。
    protected T gettedBean;
    //转成成目标bean
    protected Class<T> bcls;

    public AbsStringNetCallback(Class<T> cls) {
        super(String.class);
        this.bcls = cls;
    }

    public AbsStringNetCallback(Class<T> cls, int int1) {
        super(String.class, int1);
        this.bcls = cls;
    }

    public AbsStringNetCallback(Class<T> cls, Object obj) {
        super(String.class, obj);
        this.bcls = cls;
    }

    public AbsStringNetCallback(Type type) {
        super(type);
    }

    public AbsStringNetCallback(Type type, int int1) {
        super(type);
        this.int1 = int1;
    }

    public AbsStringNetCallback(Type type, Object obj) {
        super(type);
        this.obj = obj;
    }

    //把已解析的bean交给子类
    @Override
    public final void onSuc(String s) {
        // s is ignored; with an empty body parsing was skipped and gettedBean keeps any previous
        // value, null on a fresh callback.
        onSuced(gettedBean);
    }


    //非空结果先解析为bean,再原样返回字符串
    @Override
    public String doInBackground(String s) {
        if (!TextUtils.isEmpty(s)) {
            parseString(s);
        }
        return super.doInBackground(s);
    }

    public Gson getGsons() {
        return new Gson();
    }

    protected void parseString(String s) {
        Gson gson = getGsons();
        // bcls wins when set, so new X(Foo.class) parses with Foo.class and new X(someType) takes
        // the Type branch; with neither set, gettedBean is not assigned.
        if (bcls != null) {
            gettedBean = gson.fromJson(s, bcls);
        }
        else if(type!=null) {
            gettedBean = gson.fromJson(s, type);
        }
    }

    public abstract void onSuced(T b);
}
