package com.example.sdk.http.bean;

/**
 * Class: {@link Params}
 * Description: 请求参数
 */
public class Params {
}
