/*
 * Callback that receives the response as a raw String and, in doInBackground, parses it with Gson
 * into a List<T> held in gettedList. The String itself is returned unchanged as the request
 * result. onSuc then hands that list to the subclass through onSuced, so parsing must have run
 * before onSuc for the list to be current.
 */
package com.example.sdk.http.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Class: {@link AbsStringListNetCallback}
 * Description: String类型业务请求适配器
 *
 */
public abstract class AbsStringListNetCallback<T> extends AbsNetCallBack<String> {
    //bean已解析。
    protected List<T> gettedList;

    public AbsStringListNetCallback(Type type) {
        super(type);
    }

    public AbsStringListNetCallback(Type type, int int1) {
        super(type);
        this.int1 = int1;
    }

    public AbsStringListNetCallback(Type type, Object obj) {
        super(type);
        this.obj = obj;
    }

    public AbsStringListNetCallback(Type type, int int1, int int2) {
        super(type);
        this.int1 = int1;
        this.int2 = int2;
    }

    //把已解析的列表交给子类
    @Override
    public final void onSuc(String s) {
        // Final, so subclasses always get the parsed list; s is ignored, and if parsing was
        // skipped gettedList keeps its earlier value, null on a fresh callback.
        onSuced(gettedList);
    }


    //非空结果先解析为列表,再原样返回字符串
    @Override
    public String doInBackground(String s) {
        if (!TextUtils.isEmpty(s)) {
            parseString(s);
        }
        return super.doInBackground(s);
    }

    public Gson getGsons() {
        // Builds a new Gson on every call; a subclass can override it to supply one with custom
        // settings.
        return new Gson();
    }
    protected void parseString(String s) {
        Gson gson ;
        // With a null type nothing is parsed and gettedList is left as it was.
        if(type!=null) {
            gson = getGsons();
            gettedList = gson.fromJson(s, type);
        }
    }

    public abstract void onSuced(List<T> tlist);
}
