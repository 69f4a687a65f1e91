/*
 * Builds and sends user-behaviour log reports for an Android app. initSDK stores per-device values
 * once. Each report method then checks those values with isInit, combines them with its own
 * arguments into a two-level map, and posts the map through NetUtils. The outer map holds an
 * integer "type" code for the kind of report and a "logDetail" map with the fields; DataUtils
 * turns it into an OkHttp RequestBody. Every report method and every network callback writes to
 * one shared result field, which holds either the init error or the latest send outcome and is
 * written to the log.
 */
package com.example.sdk.statisticssdk;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.utils.AbsNetCallBack;
import com.example.sdk.http.utils.NetUtils;
import com.example.sdk.utils.DataUtils;
import com.example.sdk.utils.GeneraLifeObser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class StatisticsMethod {

    /**
     * 当前应用模块名称
     **/
    private static final String owner = "StatisticsMethod";
    /**
     * Filled lazily by getInstance. The field is public and not final, so callers can also read or
     * replace it directly. The constructor is also public, so more than one instance can exist.
     */
    public static StatisticsMethod instance;
    /**
     * Log tag used by every message in this class, including the init checks and the callback
     * outcomes.
     */
    public static final String TAG = "STATISTICS_SDK";
    /**
     * Shared status text. Each report method first sets it to isInit's answer, and that method's
     * callbacks later overwrite it with a success or failure message. Every method and callback
     * writes this one field, so any logged text is whatever value was written last, by whichever
     * report wrote it.
     */
    private String result;

    //区县租户ID
    private String areaId;
    //设备ID
    private String deviceId;
    //APP版本号
    private String appVersion;
    //渠道类型
    private int channelType = 1;
    //区系ip或者终端ip
    private String ip;
    //网络类型
    private String netType;
    //启动标识
    private String startNo;
    //手机类型
    private String phoneType;
    //系统版本
    private String systemVersion;

    /**
     * Each construction reports STATE_CREATED for owner to GeneraLifeObser. The constructor is
     * public, so instances made outside getInstance report too.
     */
    public StatisticsMethod() {
        GeneraLifeObser.changeLifeState(owner, GeneraLifeObser.STATE_CREATED);
    }

    /**
     * Returns the cached instance, creating it on the first call. Later calls return the same
     * object as long as instance is not changed from outside.
     */
    public static StatisticsMethod getInstance() {
        if (StatisticsMethod.instance == null) {
            StatisticsMethod.instance = new StatisticsMethod();
        }
        return StatisticsMethod.instance;
    }

    /**
     * sdk初始化
     * @param areaId 区县租户ID
     * @param deviceId 设备ID
     * @param appVersion APP版本号
     * @param ip 区系ip或者终端ip
     * @param netType 网络类型
     */
    public void initSDK(String areaId, String deviceId, String appVersion, String ip, String netType) {
        // Stores the values that isInit later checks. areaId, deviceId, appVersion and ip must be
        // non-empty here for reports to go out. netType is copied only into app-start reports and
        // is never checked.
        this.areaId=areaId;
        this.deviceId=deviceId;
        this.appVersion=appVersion;
        this.ip=ip;
        this.netType=netType;
        // The start identifier is the current time in milliseconds joined to the device id with an
        // underscore. A device id of "d1" at millisecond 1000 gives "1000_d1". appStart and
        // appStop both send this value, so their reports carry the same id until initSDK runs
        // again.
        this.startNo=System.currentTimeMillis()+"_"+deviceId;
        // Brand and OS release come from android.os.Build when init runs, not from the caller.
        // Only appStart sends them.
        this.phoneType= Build.BRAND;
        this.systemVersion= Build.VERSION.RELEASE;
        // This success message is logged whatever the arguments were. Empty values are only caught
        // later, when a report calls isInit.
        Log.d(TAG, "---SDK初始化成功");
    }

    /**
     * APP启动日志上报
     * @param channelName 渠道名称
     * @param address 地址
     */
    public boolean appStart(String channelName, String address) {
        // An empty string from isInit means all four required fields are set. Any other value is
        // the error text, which stays in result so the else branch can log it.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            // Inner detail map. App start is the only report that also sends channelName,
            // location, phoneType, systemVersion and netType, besides the common areaId, deviceId,
            // appVersion, channelType and ip.
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("startNo", startNo);
            pe.put("channelName",channelName);
            pe.put("phoneType", phoneType);
            // The caller's address argument is sent under the key "location".
            pe.put("location", address);
            pe.put("systemVersion", systemVersion);
            pe.put("ip", ip);
            pe.put("netType", netType);
            // Outer envelope: type 10 marks an app-start report, and logDetail nests the field map
            // built above.
            Map<String, Object> p = new HashMap<>();
            p.put("type", 10);
            p.put("logDetail", pe);
            // DataUtils serialises the whole nested map, envelope and detail together, into one
            // request body.
            RequestBody body = DataUtils.toRequestBody(p);
            // The call is asynchronous, so this method returns before any callback runs.
            // owner is passed on every report, so its callbacks fire only while owner counts as
            // alive in GeneraLifeObser.
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    // Only records the outcome. Logging is left to onEnd.
                    result = "APP启动日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    // The base class handling runs first. Then the shared result gets the failure
                    // text, with the adapter's errorMsg appended after the colon.
                    super.onError(ex, errorMsg, netCode);
                    result = "APP启动日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Logs whatever result holds at this moment, which is the message set by onSuc
                    // or onError if one of them ran earlier.
                    Log.d(TAG, "----" + result);
                }
            });
            // true means only that the request was handed to the network adapter, not that the
            // server accepted it.
            return true;
        } else {
            // Nothing is sent on this branch. The logged text is isInit's not-initialised message.
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * APP退出日志上报
     */
    public boolean appStop() {
        // Same flow as appStart but with type 11 and a smaller detail map: no channel name,
        // location, device model, OS version or network type.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            // Sends the startNo set by initSDK, so a stop report carries the same startNo as any
            // start report sent since the last initSDK.
            pe.put("startNo", startNo);
            pe.put("ip", ip);
            Map<String, Object> p = new HashMap<>();
            p.put("type", 11);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "APP退出日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    // The failure text for the exit report embeds the adapter's errorMsg. It is
                    // logged once onEnd runs.
                    result = "APP退出日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            // As with every report method, true only means the send was started. Its outcome
            // reaches the log, not the caller.
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * APP登录日志上报
     * @param userId 用户ID
     */
    public boolean appLogin(String userId) {
        // Login report, type 7. It sends the common device fields plus the user id, but no
        // startNo.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            // Unlike the other user reports, userId is put as given with no empty check, so a null
            // argument stays null in the map.
            pe.put("userId", userId);
            Map<String, Object> p = new HashMap<>();
            p.put("type", 7);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            // Sent with the same owner tag as every other report, so all of them share one
            // lifecycle entry in GeneraLifeObser.
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "APP登录日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "APP登录日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 功能页面访问日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceName 内容来源名称
     * @param sourceTag 内容标签名称
     * @param action 活动
     */
    public boolean newsInfoVisit(String userId, String sourceId, String sourceName,
                                 String sourceTag, String action) {
        // Page-visit report, type 1. It adds source id, name, tag and action to the common device
        // fields.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceName", sourceName);
            pe.put("sourceTag", sourceTag);
            pe.put("action", action);
            // A null or empty userId is replaced with "", so the userId key always holds a string.
            // The same rule is applied in every later report method.
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 1 marks a functional page-visit report.
            p.put("type", 1);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "功能页面访问日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "功能页面访问日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 新闻、直播等页面收藏日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceName 内容来源名称
     * @param sourceType 内容来源类型
     */
    public boolean newsInfoCollect(String userId, String sourceId, String sourceName,
                                   String sourceType) {
        // Collect report, type 2. Besides the common fields it sends the source id, name and type.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceName", sourceName);
            pe.put("sourceType", sourceType);
            // Same null-or-empty userId rule as newsInfoVisit: the key is always present and never
            // null.
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 2 marks a collect report.
            p.put("type", 2);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "新闻、直播等页面收藏日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "新闻、直播等页面收藏日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 搜索日志上报
     * @param userId 用户ID
     * @param searchKey 搜索关键字
     */
    public boolean searchLog(String userId, String searchKey) {
        // Search report, type 8.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            // The search keyword is sent under the key "content", not under a search-specific
            // name.
            pe.put("content", searchKey);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 8 marks a search report.
            p.put("type", 8);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "搜索日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "搜索日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 新闻点播（视频）播放日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param programName 节目名称
     * @param contentLen 播放长度
     * @param isComplete 是否完整播放
     */
    public boolean newsVideoPlay(String userId, String sourceId, String programName,
                                 int contentLen, int isComplete) {
        // Video-on-demand play report, type 9.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            // programName is sent under the shared key "sourceName", and contentLen under
            // "contentLength".
            pe.put("sourceName", programName);
            pe.put("contentLength", contentLen);
            // isComplete is an int passed through unchanged; no range is enforced on it here.
            pe.put("isComplete", isComplete);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 9 marks a video play report.
            p.put("type", 9);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "新闻点播（视频）播放日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "新闻点播（视频）播放日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 频道播放心跳日志上报
     * @param userId 用户ID
     * @param channelId 频道ID
     * @param channelName 频道名称
     * @param hbLen 心跳时长
     */
    public boolean tvPlay(String userId, String channelId, String channelName, int hbLen) {
        // Channel heartbeat report. Each call sends one heartbeat carrying the length the caller
        // passes in.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            // Channel id and name reuse the generic sourceId and sourceName keys.
            pe.put("sourceId", channelId);
            pe.put("sourceName", channelName);
            // hbLen goes out unchanged under "heartbeatLength"; zero or negative values are not
            // filtered.
            pe.put("heartbeatLength", hbLen);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // livePlay uses the same type 6, so in the request these two heartbeat reports differ
            // only in the values inside logDetail.
            p.put("type", 6);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "频道播放心跳日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "频道播放心跳日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 活动直播播放心跳日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceName 内容来源名称
     * @param hbLen 心跳时长
     */
    public boolean livePlay(String userId, String sourceId, String sourceName, int hbLen) {
        // Live-event heartbeat report. Its map has the same keys and the same type as tvPlay.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceName", sourceName);
            pe.put("heartbeatLength", hbLen);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Same type 6 as tvPlay. Only the logged success and failure texts tell the two apart
            // locally.
            p.put("type", 6);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "活动直播播放心跳日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "活动直播播放心跳日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 评论日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceName 内容来源名称
     * @param commentDetail 评论详情
     */
    public boolean commentaryLog(String userId, String sourceId, String sourceName,
                                 String commentDetail) {
        // Comment report, type 3. It adds the source id, source name and comment text.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceName", sourceName);
            // The comment text is put as given, with no length or emptiness check.
            pe.put("commentDetail", commentDetail);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 3 marks a comment report.
            p.put("type", 3);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "评论日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "评论日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 分享日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceName 内容来源名称
     * @param channelId 分享渠道
     */
    public boolean shareLog(String userId, String sourceId, String sourceName, int channelId) {
        // Share report, type 4.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceName", sourceName);
            // channelId is the caller's share channel. It is a separate value from the fixed
            // channelType field that every report sends.
            pe.put("channelId", channelId);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 4 marks a share report.
            p.put("type", 4);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "分享日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "分享日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 点赞日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceName 内容来源名称
     * @param operationType 操作类型
     */
    public boolean thumbsUpLog(String userId, String sourceId, String sourceName,
                               int operationType) {
        // Like report, type 5. The caller's operationType integer is passed through unchanged.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceName", sourceName);
            pe.put("operationType", operationType);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 5 marks a like report.
            p.put("type", 5);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "点赞日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "点赞日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    /**
     * 爆料日志上报
     * @param userId 用户ID
     * @param sourceId 内容来源ID
     * @param sourceContent 来源内容
     */
    public boolean reportLog(String userId, String sourceId, String sourceContent) {
        // Tip-off report, type 12. It sends the source id and the submitted content text.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> pe = new HashMap<>();
            pe.put("areaId", areaId);
            pe.put("deviceId", deviceId);
            pe.put("appVersion", appVersion);
            pe.put("channelType", channelType);
            pe.put("ip", ip);
            pe.put("sourceId", sourceId);
            pe.put("sourceContent", sourceContent);
            if (TextUtils.isEmpty(userId)) {
                pe.put("userId", "");
            } else {
                pe.put("userId", userId);
            }
            Map<String, Object> p = new HashMap<>();
            // Type 12 marks a tip-off report, the highest type code used in this class.
            p.put("type", 12);
            p.put("logDetail", pe);
            RequestBody body = DataUtils.toRequestBody(p);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean info) {
                    result = "爆料日志发送成功";
                }

                @Override
                public void onError(Throwable ex, String errorMsg, int netCode) {
                    super.onError(ex, errorMsg, netCode);
                    result = "爆料日志发送失败:" + errorMsg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    Log.d(TAG, "----" + result);
                }
            });
            return true;
        } else {
            Log.d(TAG, "----" + result);
            return false;
        }
    }

    //SDK初始化检测
    private String isInit() {
        // The local result shadows the field and stays "" unless a required value is empty.
        String result = "";
        // The checks do not return early, so each empty field gets its own log line while the
        // returned text stays the same. For example, with areaId and ip both empty, two lines are
        // logged and one not-initialised message is returned.
        if (TextUtils.isEmpty(this.areaId)) {
            Log.d(TAG, "---SDK 未初始化成功，区县租户ID为空");
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(this.deviceId)) {
            Log.d(TAG, "---SDK 未初始化成功，设备ID为空");
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(this.appVersion)) {
            Log.d(TAG, "---SDK 未初始化成功，APP版本号为空");
            result = "SDK 未初始化成功";
        }
        // netType, phoneType and systemVersion are not checked, so a report can pass with them
        // empty or null.
        if (TextUtils.isEmpty(this.ip)) {
            Log.d(TAG, "---SDK 未初始化成功，APP IP地址为空");
            result = "SDK 未初始化成功";
        }
        // Callers treat an empty return as success by testing it with TextUtils.isEmpty.
        return result;
    }

}
