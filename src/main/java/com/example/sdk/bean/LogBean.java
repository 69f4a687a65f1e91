package com.example.sdk.bean;

/**
 * Class: {@link LogBean}
 * Description: 日志上报应答
 */
public class LogBean {
}
