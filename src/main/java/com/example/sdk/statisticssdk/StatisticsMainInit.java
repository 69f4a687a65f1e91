/*
 * Static entry point for the statistics SDK, in which every method forwards its arguments
 * unchanged to the StatisticsMethod singleton and returns its result, so callers never hold that
 * object. SDKInit passes the area, device id, app version, IP and network type. appStart and
 * appStop bracket a session, and the remaining methods report single events such as visits,
 * collections, searches, plays, comments, shares, likes and reports, most of them keyed by a phone
 * number.
 */
package com.example.sdk.statisticssdk;

/**
 * Class: {@link StatisticsMainInit}
 * Description: 统计SDK外部接口类
 * Others: {@link StatisticsMethod}
 */

public class StatisticsMainInit {

    private static final String TAG = "STATISTICS_SDK";

    public static void SDKInit(String areaId, String deviceId,
                               String appVersion, String ip, String netType){
        // Returns nothing, unlike the event methods, so any outcome of initialisation stays inside
        // StatisticsMethod.
        StatisticsMethod.getInstance().initSDK(areaId,deviceId,appVersion,ip,netType);
    }

    public static boolean appStart(String channelName, String address) {
        // The boolean is whatever StatisticsMethod returns; no checks are added here, so null or
        // empty strings reach it exactly as given.
        return StatisticsMethod.getInstance().appStart(channelName, address);
    }

    public static boolean appStop() {
        return StatisticsMethod.getInstance().appStop();
    }

    public static boolean appLogin(String phoneNumber) {
        return StatisticsMethod.getInstance().appLogin(phoneNumber);
    }

    public static boolean newsInfoVisit(String phoneNumber, String sourceId, String sourceName, String sourceTag, String action) {
        return StatisticsMethod.getInstance().newsInfoVisit(phoneNumber, sourceId, sourceName, sourceTag, action);
    }

    public static boolean newsInfoCollect(String phoneNumber, String sourceId, String sourceName, String type) {
        return StatisticsMethod.getInstance().newsInfoCollect(phoneNumber, sourceId, sourceName, type);
    }

    public static boolean searchLog(String phoneNumber, String searchKey) {
        return StatisticsMethod.getInstance().searchLog(phoneNumber, searchKey);
    }

    public static boolean newsVideoPlay(String phoneNumber, String sourceId, String programName, int contentLen, int isComplete) {
        // contentLen and isComplete pass straight through as ints; their units and allowed values
        // are not decided here.
        return StatisticsMethod.getInstance().newsVideoPlay(phoneNumber, sourceId, programName, contentLen, isComplete);
    }

    public static boolean tvPlay(String phoneNumber, String channelId, String channelName, int hbLen) {
        return StatisticsMethod.getInstance().tvPlay(phoneNumber, channelId, channelName, hbLen);
    }

    public static boolean livePlay(String phoneNumber, String sourceId, String sourceName, int hbLen) {
        return StatisticsMethod.getInstance().livePlay(phoneNumber, sourceId, sourceName, hbLen);
    }

    public static boolean commentaryLog(String phoneNumber, String sourceId, String sourceName, String discussContent) {
        return StatisticsMethod.getInstance().commentaryLog(phoneNumber, sourceId, sourceName, discussContent);
    }


    public static boolean shareLog(String phoneNumber, String sourceId, String sourceName, int channelId) {
        // channelId is an int here, while tvPlay takes its channelId as a String.
        return StatisticsMethod.getInstance().shareLog(phoneNumber, sourceId, sourceName, channelId);
    }

    public static boolean thumbsUpLog(String phoneNumber, String sourceId, String sourceName, int operationType) {
        return StatisticsMethod.getInstance().thumbsUpLog(phoneNumber, sourceId, sourceName, operationType);
    }

    public static boolean reportLog(String phoneNumber, String sourceId, String sourceContent) {
        // Takes the reported content in place of the source name that the other content events
        // pass.
        return StatisticsMethod.getInstance().reportLog(phoneNumber, sourceId, sourceContent);
    }
}
