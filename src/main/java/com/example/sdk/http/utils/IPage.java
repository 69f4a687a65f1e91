package com.example.sdk.http.utils;

/**
 * Class: {@link IPage}
 * Description: 接收整体分页response的回调
 */
public interface IPage<T> {

    void setPageResponse(T t);

    T getPageResponse();
}
