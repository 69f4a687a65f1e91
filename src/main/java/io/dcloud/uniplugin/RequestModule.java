/*
 * Exposes native calls to a Weex page: one static statistics SDK method per JS method, a WeChat
 * authorization login, size and removal of one temp directory, a native page launcher and a phone
 * dialer. SDKInit must run before weiChatLogin, because only SDKInit (through regToWx) builds the
 * IWXAPI that the login sends its request through. The login result does not come back from the
 * send call. weiChatLogin polls the "userInfo" preferences until a non-empty "responseInfo"
 * appears there, a value this class only reads and clears. newsVideoPlay and onActivityDestroy
 * share the mTimer and mTimerTask pair that drives the repeating video heartbeat, and REQUEST_CODE
 * ties the activity started by gotoNativePage to the result handled in onActivityResult.
 */
package io.dcloud.uniplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

/**
 * Weex module that bridges JS calls to StatisticsMainInit, the WeChat SDK and a few device
 * helpers. Each statistics method reads its fields from options, calls the SDK and answers with
 * {code:"1", msg, data}. A method that fails on its options or login answers {code:"0", msg}; in
 * the others an exception is swallowed, so on failure the JS side gets no callback at all.
 */
public class RequestModule extends WXModule {

    /**
     * Request code passed to startActivityForResult in gotoNativePage and matched in
     * onActivityResult; it is public, static and not final, so assigning it anywhere changes both
     * sides at once.
     */
    public static int REQUEST_CODE = 1000;

    String TAG = "TestModule";

    /**
     * Heartbeat state for newsVideoPlay, cleared to null together with mTimerTask whenever
     * newsVideoPlay stops or restarts the heartbeat or the activity is destroyed.
     */
    Timer mTimer = null;
    TimerTask mTimerTask = null;

    String wxAppId = "YOUR_WECHAT_APP_ID";
    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    private IWXAPI iwxapi;

    /**
     * Answers every call with {code:"success"}; options are only logged and the answer never
     * depends on them.
     */
    @JSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        if (callback != null) {
            JSONObject temp = new JSONObject();
            temp.put("code", "success");
            callback.invoke(temp);
        }
    }

    @JSMethod(uiThread = false)
    public void weiChatLogin(JSONObject options, JSCallback callback) {
        // Records a flag in the "weichatlogin" preferences; commit writes it synchronously, so it
        // is stored before the WeChat request below is sent.
        SharedPreferences.Editor editor = Applications.context().getSharedPreferences("weichatlogin", Context.MODE_PRIVATE).edit();
        editor.putString("weichatlogin", "weichatlogin");
        editor.commit();
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            // An authorization request: scope "snsapi_userinfo" asks WeChat for the user's
            // profile, and state is a fixed string that WeChat hands back with its answer.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // iwxapi is assigned only in regToWx, which only SDKInit calls. If SDKInit has not
            // run, this throws NullPointerException, which the catch reports to the callback.
            iwxapi.sendReq(req);

            // Without a callback the method returns right after sending the request, so nothing
            // waits for the stored response or clears it.
            if (callback != null) {
                // 轮询等待微信登录回调写入的用户信息
                boolean waiting = true;
                // The loop ends on finding a non-empty "responseInfo" in the "userInfo"
                // preferences, and fails when none has arrived within a minute (the user left
                // WeChat without answering). Until then it occupies its (non-UI) thread.
                long deadline = System.currentTimeMillis() + 60 * 1000;
                while (waiting) {


                    // The preferences are looked up on every pass, so a value committed while this
                    // loop sleeps is seen on the next pass.
                    SharedPreferences preferences = Applications.context().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    String responseInfo = preferences.getString("responseInfo", "");

                    // A missing key reads as the default given above, so both a missing and an
                    // empty value keep the loop waiting.
                    if (!(responseInfo == null || responseInfo.length() == 0)) {
                        waiting = false;
                        Log.d("responseInfo", responseInfo);
                        JSONObject temp = new JSONObject();

                        temp.put("code", "1");
                        temp.put("msg", "初始化成功");
                        // responseInfo must be JSON text: JSON.parse turns it into a JSON value
                        // nested under "responseInfo", and text that does not parse throws, which
                        // the catch clears and reports as code "0".
                        temp.put("responseInfo", JSON.parse(responseInfo));

                        // The stored answer is cleared before the callback runs, so a later login
                        // cannot pick up this one.
                        SharedPreferences.Editor userInfoEditor = preferences.edit();
                        userInfoEditor.clear();
                        userInfoEditor.commit();
                        callback.invoke(temp);
                    } else if (System.currentTimeMillis() > deadline) {
                        // Thrown inside the try, so it reaches the catch below like any other
                        // failure: the preferences are cleared and JS gets code "0" with this
                        // message.
                        throw new TimeoutException("微信登录无应答");
                    } else {
                        // Polls every 100 ms, so a full minute without an answer means about 600
                        // reads; an InterruptedException from sleep also ends in the catch.
                        Thread.sleep(100);
                    }


                }
            }
        } catch (Exception e) {
            // The stored response is cleared, so the next login waits for a fresh one.
            Applications.context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
            callbackError(callback, e);
        }

    }

    /**
     * Each call builds a new IWXAPI and replaces the previous one. The same wxAppId must be passed
     * to createWXAPI and registerApp.
     */
    private void regToWx() {

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(Applications.context(), wxAppId, false);

        //将应用的appId注册到微信
        iwxapi.registerApp(wxAppId);
        Log.e(TAG, "testAsyncFunc--");

    }

    /**
     * SDK初始化
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void SDKInit(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        // regToWx runs before the try, so an exception from it leaves the method without a code
        // "0" answer; each SDKInit call also replaces the IWXAPI that weiChatLogin uses.
        regToWx();


        try {

            // Wraps the JS options so that the typed getters of fastjson's JSONObject can read
            // them.
            JSONObject jsonObject = new JSONObject(options);
            String areaId = jsonObject.getString("areaId");//地区ID
            String appVersion = jsonObject.getString("appVersion");//App版本号
            Log.d(TAG, jsonObject.getString("areaId"));
            Log.d(TAG, jsonObject.getString("appVersion"));

            // Besides the two JS fields, the SDK receives the device id, IP address and network
            // type as read at this moment; the answer below reads each of them again instead of
            // reusing these values.
            StatisticsMainInit.SDKInit(areaId, GetDeviceId.getDeviceID(Applications.context()), appVersion, IpAdressUtils.getIpAddress(), IpAdressUtils.getNetType());
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "初始化成功");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.SDKInit");
                // Parts are joined without separators: areaId "35" and appVersion "2.1" give
                // "areaId:35deviceId:...appVersion:2.1ip:...netType:...", with the device values
                // filled in.
                data.put("requestParameter", "areaId:" + areaId + "deviceId:" + GetDeviceId.getDeviceID(Applications.context()) + "appVersion:" + appVersion + "ip:" + IpAdressUtils.getIpAddress() + "netType:" + IpAdressUtils.getNetType());
                // Fixed to true, because the SDKInit result is not read; the other statistics
                // methods report the boolean their SDK call returns.
                data.put("requestResult", true);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {
            callbackError(callback, e);
        }

    }

    /**
     * 登录日志统计接口
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void appLogin(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            Log.d("phoneNumber", jsonObject.getString("phoneNumber"));

            // The SDK's boolean becomes data.requestResult, while code stays "1" either way, so
            // code "1" only means the call returned and requestResult carries the SDK's answer.
            boolean flag = StatisticsMainInit.appLogin(phoneNumber);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "登录日志统计接口");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.appLogin");
                data.put("requestParameter", "phoneNumber:" + phoneNumber);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {

        }


    }

    /**
     * 通用事件日志统计接口
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void newsInfoVisit(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//内容ID+_视频ID+_OA相关的消息ID+
            String sourceName = jsonObject.getString("sourceName");//标题+_视频名称+_OA相关的消息名称
            String sourceTag = jsonObject.getString("sourceTag");//1、新闻咨询2、政务办事3、政策5、图解6、独家7、头条8、新疆综合10、专区11、专题13、视频直播14、视频新闻15、视频专栏16、视频专题17、视频专区27、policy（政策）28、listen（畅听）20、智慧泉州21、党务90002、庭审直播（主审直播或旁听席）91003、庭审直播（法庭及法庭视图）92004、直播92005、点播7：首页-banner（首页-banner统计使用）8：首页-门户菜单（首页-门户菜单统计使用）9：首页-政务菜单（首页-政务菜单统计使用）10：首页-推荐内容（首页-推荐内容统计使用）50001，50002,50003,50004，50005公共服务08001567通用(公共服务统计使用)
            String action = jsonObject.getString("action");// OA,七牛云,等三方平台
            // All five fields are passed as strings, sourceTag included; none of the tag codes
            // listed above is checked here, so any value goes straight to the SDK.
            boolean flag = StatisticsMainInit.newsInfoVisit(phoneNumber, sourceId, sourceName, sourceTag, action);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "通用事件日志统计接口");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.newsInfoVisit");
                // The fields are echoed back unseparated, e.g. phoneNumber "p" and sourceId "s"
                // start the text as "phoneNumber:psourceId:s".
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "sourceTag:" + sourceTag + "action:" + action);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }

        } catch (Exception e) {

        }


    }

    /**
     * app启动
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void appStart(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String channelName = jsonObject.getString("channelName");//地区名称
            String address = jsonObject.getString("address");//地区ID
            Log.d("channelName", jsonObject.getString("channelName"));
            Log.d("address", jsonObject.getString("address"));
            // The answer repeats both inputs back to back, e.g. channelName "A" with address "12"
            // gives "channelName:Aaddress:12".
            boolean flag = StatisticsMainInit.appStart(channelName, address);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "app启动");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.appStart");
                data.put("requestParameter", "channelName:" + channelName + "address:" + address);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {

        }


    }

    /**
     * app退出
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void appStop(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        try {
            // Needs nothing from options, which are only logged; requestParameter reports "无"
            // (none) in their place.
            boolean flag = StatisticsMainInit.appStop();
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "app退出");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.appStop");
                data.put("requestParameter", "无");
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 统计APP收藏的相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void newsInfoCollect(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//收藏的内容ID 视频ID
            String sourceName = jsonObject.getString("sourceName");//收藏的内容标题
            String type = jsonObject.getString("type");//型1：收藏  2：取消收藏
            Log.d("phoneNumber", jsonObject.getString("phoneNumber"));
            // type is forwarded as a string; the values 1 and 2 named above are not checked, so
            // any other value also reaches the SDK.
            boolean flag = StatisticsMainInit.newsInfoCollect(phoneNumber, sourceId, sourceName, type);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP收藏的相关数据");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.newsInfoCollect");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "type:" + type);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }

        } catch (Exception e) {

        }


    }

    /**
     * 统计APP评论的相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void commentaryLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//收藏的内容ID 视频ID
            String sourceName = jsonObject.getString("sourceName");//收藏的内容标题
            String discussContent = jsonObject.getString("discussContent");//评论内容
            Log.d("phoneNumber", jsonObject.getString("phoneNumber"));
            // discussContent also goes into requestParameter unchanged, so the whole comment text
            // is echoed back to JS in the answer.
            boolean flag = StatisticsMainInit.commentaryLog(phoneNumber, sourceId, sourceName, discussContent);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP评论的相关数据");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.commentaryLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "discussContent:" + discussContent);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {

        }


    }

    /**
     * 统计APP新闻分享转发的相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void shareLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//收藏的内容ID 视频ID
            String sourceName = jsonObject.getString("sourceName");//收藏的内容标题
            // channelId is unboxed from getInteger, so a missing key throws and the catch reports
            // it. A missing string key instead yields null, which is
            // reported as the text "null".
            int channelId = jsonObject.getInteger("channelId");//微信好友 1微信朋友圈 2微博 3
            Log.d("phoneNumber", jsonObject.getString("phoneNumber"));
            // channelId reaches the SDK as an int here, whereas tvPlay reads its channelId as a
            // string.
            boolean flag = StatisticsMainInit.shareLog(phoneNumber, sourceId, sourceName, channelId);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP新闻分享转发的相关数据");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.shareLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "channelId:" + channelId);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }

        } catch (Exception e) {
            callbackError(callback, e);
        }


    }

    /**
     * 统计APP点赞的相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void thumbsUpLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//收藏的内容ID 视频ID
            String sourceName = jsonObject.getString("sourceName");//收藏的内容标题
            // operationType is unboxed from getInteger like channelId in shareLog, so a missing
            // key throws and is answered with code "0".
            int operationType = jsonObject.getInteger("operationType");//1点赞 2 取消赞
            Log.d("phoneNumber", jsonObject.getString("phoneNumber"));
            boolean flag = StatisticsMainInit.thumbsUpLog(phoneNumber, sourceId, sourceName, operationType);


            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP点赞的相关数据");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.thumbsUpLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "operationType:" + operationType);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }

        } catch (Exception e) {
            callbackError(callback, e);
        }


    }

    /**
     * 统计APP视频新闻播放的相关数据
     *
     * <p>
     * isStart 0    ;1
     * （0：结束  1：开始）
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void newsVideoPlay(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            // Any running heartbeat is stopped first, whether this call starts or stops playback,
            // so two start calls in a row never leave two timers running; a cancelled Timer cannot
            // schedule again, hence the field is set to null.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            // The task is cancelled and dropped as well, since a TimerTask that has already been
            // scheduled cannot be scheduled a second time.
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            JSONObject jsonObject = new JSONObject(options);

            // getInteger returns an Integer. Unboxing it into int throws NullPointerException when
            // the key is absent, which ends the call, after the old timer is cancelled, with the
            // error reported. The same applies to contentLen and isComplete.
            int isStart = jsonObject.getInteger("isStart");//0：结束  1：开始
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//收藏的内容ID 视频ID
            String programName = jsonObject.getString("programName");//收藏的内容标题
            int contentLen = jsonObject.getInteger("contentLen");//进度条视频的进度时间  真机测试
            int isComplete = jsonObject.getInteger("isComplete");//isComplete int 是否播放完成标识：0
            //未播完，1播完

            if (isStart == 1) {//开始发送心跳
                // After the reset at the top both fields are null on this path, so each start
                // builds a new Timer and a new task.
                if (mTimer == null) {
                    mTimer = new Timer();
                }

                if (mTimerTask == null) {
                    // A TimerTask can be scheduled only once, so each start creates a new task. It
                    // captures this call's values, so every tick reports the same contentLen and
                    // isComplete until the next call replaces it.
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own background thread, outside the try above,
                            // which has already returned; an exception thrown here ends that
                            // Timer, so no later ticks run.
                            boolean flag = StatisticsMainInit.newsVideoPlay(phoneNumber, sourceId, programName, contentLen, isComplete);
                            if (callback != null) {
                                JSONObject temp = new JSONObject();
                                temp.put("code", "1");
                                temp.put("msg", "统计APP频道直播播放心跳的相关数据。开始播放后每隔60秒调用一次");
                                JSONObject data = new JSONObject();
                                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                                data.put("interfaceName", "StatisticsMainInit.newsVideoPlay");
                                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "programName:" + programName + "contentLen:" + contentLen + "isComplete:" + isComplete);
                                data.put("requestResult", flag);
                                data.put("platform", "1");
                                temp.put("data", data);
                                // invokeAndKeepAlive keeps the JS callback usable, so every tick
                                // can answer through the same callback, which a plain invoke would
                                // allow only once.
                                callback.invokeAndKeepAlive(temp);
                            }
                        }
                    };
                }


                if (mTimer != null && mTimerTask != null) {
                    // Delay 0 sends the first heartbeat at once, then one every 60000 ms: a start
                    // at 0 s reports at 0 s, 60 s, 120 s and so on until the next call or
                    // onActivityDestroy.
                    mTimer.schedule(mTimerTask, 0, 60 * 1000);
                }

            } else {
                // Any isStart other than 1 lands here; the reset at the top has already cleared
                // both fields, so these checks find null, and a stop sends no answer to JS.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }

                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
            }
        } catch (Exception e) {
            callbackError(callback, e);
        }


    }

    /**
     * 统计APP搜索相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void searchLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String searchKey = jsonObject.getString("searchKey");//搜索关键词
            // searchKey is forwarded as given and echoed back, e.g. phoneNumber "p" with searchKey
            // "news" gives "phoneNumber:psearchKey:news".
            boolean flag = StatisticsMainInit.searchLog(phoneNumber, searchKey);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP搜索相关数据");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.searchLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "searchKey:" + searchKey);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {

        }


    }

    /**
     * 统计APP电视频道 播放心跳的相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void tvPlay(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            // channelId is read as a string here; a numeric JSON value is returned as its text by
            // getString.
            String channelId = jsonObject.getString("channelId");//频道ID
            String channelName = jsonObject.getString("channelName");//频道名称
            // hbLen is unboxed from getInteger, so a missing key throws and is answered through
            // callbackError with code "0".
            int hbLen = jsonObject.getInteger("hbLen");//播放器记录的进度条时间
            // Each call sends a single heartbeat; no timer repeats it as in newsVideoPlay, so the
            // 60-second rhythm named in msg is left to the caller.
            boolean flag = StatisticsMainInit.tvPlay(phoneNumber, channelId, channelName, hbLen);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP电视频道 播放心跳。默认60秒调用一次");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.tvPlay");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "channelId:" + channelId + "channelName:" + channelName + "hbLen:" + hbLen);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }

        } catch (Exception e) {
            callbackError(callback, e);
        }


    }

    /**
     * Reports one live-event heartbeat per call in the same shape as tvPlay; sourceId and
     * sourceName are strings, and a missing hbLen throws on unboxing and is answered with code
     * "0".
     */
    @JSMethod(uiThread = false)
    public void livePlay(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");//频道ID OA相关的id
            String sourceName = jsonObject.getString("sourceName");//频道名称或七牛云ID或第三方
            int hbLen = jsonObject.getInteger("hbLen");//播放器记录的进度条时间
            boolean flag = StatisticsMainInit.livePlay(phoneNumber, sourceId, sourceName, hbLen);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP活动直播 播放心跳。默认60秒调用一次");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.livePlay");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "hbLen:" + hbLen);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }

        } catch (Exception e) {
            callbackError(callback, e);
        }


    }

    /**
     * 统计APP爆料的相关数据
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void reportLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            JSONObject jsonObject = new JSONObject(options);
            String phoneNumber = jsonObject.getString("phoneNumber");//手机号
            String sourceId = jsonObject.getString("sourceId");
            String sourceContent = jsonObject.getString("sourceContent");
            // The three strings go to the SDK unchanged and are echoed back in requestParameter.
            boolean flag = StatisticsMainInit.reportLog(phoneNumber, sourceId, sourceContent);
            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "统计APP爆料的相关数据");
                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.reportLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "searchKey:" + sourceId + "sourceContent:" + sourceContent);
                data.put("requestResult", flag);
                data.put("platform", "1");
                temp.put("data", data);
                callback.invoke(temp);
            }
        } catch (Exception e) {

        }


    }

    /**
     * 删除临时文件目录
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void deleteDir(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            // The size is read and logged before deletion, so the log shows what is about to be
            // removed; the path is FileUtil's SD card root followed by a fixed relative path.
            Log.e(TAG, "testAsyncFunc--" +
                    FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp===" +
                    FileUtil.getAutoFileOrFilesSize(FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp")
            );


            // The callback is never invoked, on success or failure, so the JS side gets no answer
            // from this call.
            FileUtil.deleteDir(FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp");
        } catch (Exception e) {
            // Failures are only logged here.
            Log.e(TAG, "testAsyncFunc--" + e.toString());
        }
    }


    /**
     * 获取临时文件目录大小
     *
     * @param options
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getDirSize(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);


        try {

            if (callback != null) {
                JSONObject temp = new JSONObject();
                temp.put("code", "1");
                temp.put("msg", "临时文件大小");
                JSONObject data = new JSONObject();

                // The size comes from FileUtil.getAutoFileOrFilesSize for the same directory
                // deleteDir removes, and is stored under data.size as returned.
                data.put("size", FileUtil.getAutoFileOrFilesSize(FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp"));


                temp.put("data", data);
                callback.invoke(temp);
            }
            // The directory is measured a second time for this log, after the callback has already
            // been sent.
            Log.e(TAG, "testAsyncFunc--" +
                    FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp===" +
                    FileUtil.getAutoFileOrFilesSize(FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp")


            );
        } catch (Exception e) {
            Log.e(TAG, "testAsyncFunc--" + e.toString());
        }


    }

    //接收原生页面返回事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for REQUEST_CODE carrying a "respond" extra is handled here, and it is
        // only logged, not passed to JS; every other result goes to the WXModule handling.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            Log.e(TAG, "原生页面返回----" + data.getStringExtra("respond"));
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityDestroy() {
        // 页面销毁时停止视频心跳
        if (mTimer != null) {
            // Stops the heartbeat when the page's activity is destroyed, so the Timer thread does
            // not go on calling the SDK and the callback afterwards.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 把异常回传给js：code "0"，msg 为异常
     */
    private void callbackError(JSCallback callback, Exception e) {
        // Without a callback the error is dropped with no trace.
        if (callback != null) {
            JSONObject temp = new JSONObject();
            temp.put("code", "0");
            // e.toString() gives the class name and message, e.g.
            // "java.util.concurrent.TimeoutException: 微信登录无应答" for a login timeout.
            temp.put("msg", e.toString());
            callback.invoke(temp);
        }
    }

    @JSMethod(uiThread = true)
    public void gotoNativePage() {
        // startActivityForResult needs an Activity, so with no instance or a non-Activity context
        // nothing happens; the result comes back through onActivityResult under REQUEST_CODE.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }


    /**
     * 拨打电话
     */
    @JSMethod(uiThread = true)
    public void testCall(JSONObject options, JSCallback callback) {
        // Unlike the statistics methods this one has no try and never invokes the callback.
        JSONObject jsonObject = new JSONObject(options);
        String phoneNumber = jsonObject.getString("phoneNumber");
        Toast.makeText(Applications.context(), phoneNumber, Toast.LENGTH_LONG).show();
        // For phoneNumber "12345" the Uri is "tel:12345"; a missing number is concatenated as the
        // text "null", giving "tel:null".
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent;
        //权限检测
        if (ActivityCompat.checkSelfPermission(Applications.context(), Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Without the CALL_PHONE permission no call is placed; the user is sent to the system
            // settings screen instead and must call again after granting it.
            Toast.makeText(Applications.context(), "请到设置中打开电话权限", Toast.LENGTH_SHORT).show();
            intent = new Intent(Settings.ACTION_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity; the same holds for the call intent below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Applications.context().startActivity(intent);
        } else {
            // ACTION_CALL dials at once without showing the dialer, which is why the CALL_PHONE
            // check above must come first.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Applications.context().startActivity(intent);
        }
    }


}
