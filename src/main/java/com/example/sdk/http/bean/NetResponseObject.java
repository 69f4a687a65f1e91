package com.example.sdk.http.bean;

/**
 * Class: {@link NetResponseObject}
 * Description: 服务端应答 {"rs": int, "error": String, "data": T}
 */
public class NetResponseObject<T> {

    private int rs;

    private String error;

    private T data;

    //rs 为 200 时请求成功
    public boolean isNetOk() {
        return rs == 200;
    }

    public int getRs() {
        return rs;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 请求成功后在异步线程调用，子类可在此处理整体应答
     */
    public void whenSucdoOthers(NetResponseObject<T> response) {
    }
}
