/*
 * Serializes a parameter map with Gson into a UTF-8 JSON request body, the form that
 * addUserOperateLog is given in the tests.
 */
package com.example.sdk.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataUtils {

    /**
     * 将参数转为 JSON 请求体
     */
    public static RequestBody toRequestBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}
