package com.example.sdk.http.utils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.bean.NetResponseObject;
import com.example.sdk.http.bean.NetResponseObjectArray;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Class: {@link INetAdapter}
 * Description: 业务请求适配器
 */
public interface INetAdapter {

    //用户日志上报
    Call<NetResponseObject<LogBean>> addUserOperateLog(String baseObserString, RequestBody params,
                                                       INetCallback<LogBean> callback);

    <T> Call<NetResponseObject<T>> getObj(String methodname, boolean isPost, INetCallback<T> callback);

    <T> Call<NetResponseObjectArray<T>> getArray(String methodname, boolean isPost,
                                                 INetCallback<List<T>> callback);

    <T> Call<NetResponseObject<T>> getObjPost(String methodname, Map<String, Object> params,
                                              INetCallback<T> callback);

    <T> Call<?> getArrayPost(String methodname, Map<String, Object> params,
                             INetCallback<List<T>> callback);

    <T> Call<?> getArrayPostPage(String methodname, Map<String, Object> params,
                                 INetCallback<NetResponseObjectArray<T>> callback);
}
