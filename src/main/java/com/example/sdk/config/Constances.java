/*
 * Holds one static final boolean, which the compiler inlines into every class that reads it as a
 * compile-time constant.
 */
package com.example.sdk.config;

public class Constances {

    //测试模式：打印完整请求与应答
    public static final boolean IS_TESTING = false;
}
