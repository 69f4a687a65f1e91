/*
 * Bridges calls from a Weex page to a statistics SDK, the WeChat login API and two native
 * activities. Most methods copy their options into a fastjson object and read named fields from
 * it. They then call the matching StatisticsMainInit method and answer JS with code "1", a message
 * and a data object. That object echoes the interface name, the parameters flattened into one
 * string, the SDK's boolean result and the device id. SDKInit must run before weiChatLogin,
 * because it creates the WeChat API handle that login uses; login then polls the "userInfo"
 * preferences until an answer appears there. newsVideoPlay keeps at most one repeating 60-second
 * timer in the module's fields, which a stop call or the activity's destruction cancels.
 */
package com.raltatec.dmjl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.uniplugin.Applications;
import io.dcloud.uniplugin.GetDeviceId;
import io.dcloud.uniplugin.IpAdressUtils;
import io.dcloud.uniplugin.NativePageActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

/**
 * Weex module that exposes statistics calls, a WeChat login and two native pages to JS. A method
 * that fails on its options or login answers code "0" with the error; the others end in an empty
 * catch, so on an exception their callback is never invoked.
 */
public class DownloadModule extends WXModule {
    String TAG = "TestModule";
    /**
     * Request code used for both native pages started here, so onActivityResult recognises results
     * from either page but cannot tell them apart.
     */
    public static int REQUEST_CODE = 1000;

    /**
     * Reads nothing from options beyond logging them and always answers {"code":"success"} when a
     * callback is given.
     */
    @JSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        if (null != callback) {

            //通过callback回传结果给js
            JSONObject res = new JSONObject();
            res.put("code", "success");
            callback.invoke(res);
        }
    }

    /**
     * The options are read before the try, so a failure while reading them leaves this method
     * without any callback at all.
     */
    @JSMethod(uiThread = true)
    public void downloadApp(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        JSONObject params = new JSONObject(options);
        String url = params.getString("url");
        String content = params.getString("content");


        try {
            // When the Weex instance has no Activity context, no page opens, yet the callback
            // below still reports code "1".
            if(mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity){
                Intent intent = new Intent(mWXSDKInstance.getContext(), DownloadAppPageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("content", content);
                ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            }
            // The answer is sent as soon as the page is started, not when it closes; the page's
            // own result only reaches onActivityResult.
            if (null != callback) {
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "初始化成功");
                res.put("responseInfo", "");
                callback.invoke(res);
            }

        } catch (Exception e) {
        }
    }


    /**
     * WeChat API handle shared between SDKInit, which creates it, and weiChatLogin, which sends
     * the auth request through it.
     */
    private IWXAPI iwxapi;

    /**
     * Runs off the UI thread because it blocks this thread for up to a minute while polling
     * preferences for the login answer.
     */
    @JSMethod(uiThread = false)
    public void weiChatLogin(JSONObject options, JSCallback callback) {

        SharedPreferences preferences = Applications.context().getSharedPreferences("weichatlogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("weichatlogin", "weichatlogin");

        // commit writes synchronously, so the flag is stored before the auth request below is
        // sent.
        editor.commit();


        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // iwxapi is assigned only in regToWx, which only SDKInit calls. Before SDKInit this
            // throws NullPointerException, which is reported below, and the loop is never entered.
            iwxapi.sendReq(req);

            // With no callback the method returns right after sending, and any answer later stored
            // under "userInfo" stays there until a later call with a callback reads and clears it.
            if (null != callback) {

                // wait until the login result has been stored in preferences
                boolean waiting = true;
                // This loop runs on a non-UI thread and ends once a non-empty "responseInfo"
                // appears in the "userInfo" preferences. If that value has not arrived within a
                // minute (the user left WeChat without answering), the login fails.
                long deadline = System.currentTimeMillis() + 60 * 1000;
                while (waiting) {
                    SharedPreferences sp = Applications.context().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    String responseInfo = sp.getString("responseInfo", "");
                    // An empty value means the result has not arrived yet, and continue re-reads
                    // the preferences after a short pause.
                    if (responseInfo == null || responseInfo.length()==0) {
                        // The deadline is only checked while nothing has arrived, so polling every
                        // 100 ms gives about 600 reads before the TimeoutException goes to the
                        // error callback.
                        if (System.currentTimeMillis() > deadline)
                            throw new TimeoutException("微信登录无应答");
                        // An interrupt during this sleep throws InterruptedException, which is
                        // reported to JS like any other failure.
                        Thread.sleep(100);
                        continue;
                    } else {
                        Log.d("responseInfo", responseInfo);
                        // Clearing the flag makes this the last pass, so the callback below is
                        // invoked exactly once for a successful login.
                        waiting = false;
                    }

                    JSONObject res = new JSONObject();
                    res.put("code", "1");
                    res.put("msg", "初始化成功");
                    // The stored text is handed to JS as a parsed JSON value rather than a string.
                    // If it is not valid JSON, the exception exits the loop and is reported below.
                    res.put("responseInfo", JSON.parse(responseInfo));

                    SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
                    // clear removes every key in the "userInfo" file, not only responseInfo, so
                    // the next login cannot pick up this answer.
                    sharedPreferencesEditor.clear();
                    sharedPreferencesEditor.commit();
                    // invoke is the one-shot form, so this callback cannot be reused for a second
                    // login answer.
                    callback.invoke(res);

                }

            }
        } catch (Exception e) {
            // The stored answer is cleared, so the next login waits for a fresh one.
            Applications.context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
            callbackError(callback, e);
        }
    }


    private void regToWx() {
        // Each SDKInit call replaces the handle with a new instance registered under the same app
        // id string.
        iwxapi = WXAPIFactory.createWXAPI(Applications.context(), "YOUR_WECHAT_APP_ID", false);

        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        Log.e(TAG, "testAsyncFunc--");
    }

    @JSMethod(uiThread = true)
    public void SDKInit(JSONObject options, JSCallback callback) {
        // Runs on the UI thread, so the device-id and network lookups below also run there.
        Log.e(TAG, "testAsyncFunc--" + options);

        // regToWx runs outside the try, so an exception from it leaves SDKInit uncaught instead of
        // being reported like the rest.
        regToWx();


        try {
            JSONObject params = new JSONObject(options);
            // A missing key gives null from getString, and that null is passed on to the SDK and
            // into the echoed parameter string.
            String areaId = params.getString("areaId");
            String appVersion = params.getString("appVersion");

            Log.d(TAG, params.getString("areaId"));
            Log.d(TAG, params.getString("appVersion"));
            String deviceId = GetDeviceId.getDeviceID(Applications.context());
            String ip = IpAdressUtils.getIpAddress();
            String netType = IpAdressUtils.getNetType();
            // The SDK's return value is not kept, so the answer below reports requestResult true
            // whenever this call returns without throwing.
            StatisticsMainInit.SDKInit(areaId, deviceId, appVersion, ip, netType);

            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "初始化成功");

                JSONObject data = new JSONObject();
                // Device id, IP and network type are fetched again here rather than reused, so the
                // echoed values can differ from what was passed to the SDK if the network changed
                // in between.
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.SDKInit");
                // Fields are joined without separators: areaId "a1" and appVersion "v2" give
                // "areaId:a1deviceId:…appVersion:v2ip:…netType:…".
                data.put("requestParameter", "areaId:" + areaId + "deviceId:" + GetDeviceId.getDeviceID(Applications.context()) + "appVersion:" + appVersion + "ip:" + IpAdressUtils.getIpAddress() + "netType:" + IpAdressUtils.getNetType());
                data.put("requestResult", true);
                data.put("platform", "1");


                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
            // After an error here the method does not return early and goes on to the login report
            // below.
            callbackError(callback, e);
        }
        // Runs after the try, so it also runs when init failed and the error was already reported;
        // its result is dropped, and an exception from it leaves SDKInit uncaught.
        StatisticsMainInit.appLogin("13000000000");
    }

    /**
     * Heartbeat timer and task for newsVideoPlay; both are null whenever no heartbeat is
     * scheduled.
     */
    Timer mTimer = null;
    TimerTask mTimerTask = null;

    @JSMethod(uiThread = false)
    public void appLogin(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            // The phone number passed by JS is what the SDK logs, unlike the fixed number SDKInit
            // sends.
            String phoneNumber = params.getString("phoneNumber");

            Log.d("phoneNumber", params.getString("phoneNumber"));
            // The SDK's boolean answer goes straight into requestResult, so JS sees code "1" even
            // when the SDK reports false.
            boolean isSuccess = StatisticsMainInit.appLogin(phoneNumber);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "登录日志统计接口");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.appLogin");
                data.put("requestParameter", "phoneNumber:" + phoneNumber);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public void newsInfoVisit(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceName = params.getString("sourceName");
            String sourceTag = params.getString("sourceTag");
            String action = params.getString("action");


            // Code "1" only means the SDK call returned; the SDK's own outcome is the
            // requestResult flag.
            boolean isSuccess = StatisticsMainInit.newsInfoVisit(phoneNumber, sourceId, sourceName, sourceTag, action);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "通用事件日志统计接口");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.newsInfoVisit");
                // With phoneNumber "p", sourceId "s", sourceName "n", sourceTag "t" and action
                // "a", this gives "phoneNumber:psourceId:ssourceName:nsourceTag:taction:a".
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "sourceTag:" + sourceTag + "action:" + action);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public void appStart(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String channelName = params.getString("channelName");
            String address = params.getString("address");

            Log.d("channelName", params.getString("channelName"));
            Log.d("address", params.getString("address"));

            // channelName and address are forwarded unchecked; a missing key gives null, passed to
            // the SDK as is.
            boolean isSuccess = StatisticsMainInit.appStart(channelName, address);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "app启动");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.appStart");
                data.put("requestParameter", "channelName:" + channelName + "address:" + address);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public void appStop(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {

            // Takes no options, so anything JS passes is only logged; the echoed parameter string
            // is a fixed text.
            boolean isSuccess = StatisticsMainInit.appStop();
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "app退出");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.appStop");
                data.put("requestParameter", "无");
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public void newsInfoCollect(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceName = params.getString("sourceName");
            String type = params.getString("type");


            Log.d("phoneNumber", params.getString("phoneNumber"));

            // type is read as a string and forwarded unchanged, so JS decides its meaning.
            boolean isSuccess = StatisticsMainInit.newsInfoCollect(phoneNumber, sourceId, sourceName, type);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP收藏的相关数据");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.newsInfoCollect");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "type:" + type);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public void commentaryLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceName = params.getString("sourceName");
            String discussContent = params.getString("discussContent");


            Log.d("phoneNumber", params.getString("phoneNumber"));

            // discussContent is echoed in full in requestParameter, so long comments make the
            // answer equally long.
            boolean isSuccess = StatisticsMainInit.commentaryLog(phoneNumber, sourceId, sourceName, discussContent);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP评论的相关数据");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.commentaryLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "discussContent:" + discussContent);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = false)
    public void shareLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceName = params.getString("sourceName");
            // A missing "channelId" makes getInteger return null, and the unboxing to int throws,
            // so shareLog is never called and the error is reported.
            int channelId = params.getInteger("channelId");


            Log.d("phoneNumber", params.getString("phoneNumber"));

            // channelId is unboxed to int before this call, so the echoed string shows it as a
            // plain number, e.g. "channelId:3".
            boolean isSuccess = StatisticsMainInit.shareLog(phoneNumber, sourceId, sourceName, channelId);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP新闻分享转发的相关数据");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.shareLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "channelId:" + channelId);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
            callbackError(callback, e);
        }
    }

    @JSMethod(uiThread = false)
    public void thumbsUpLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceName = params.getString("sourceName");
            // As with channelId in shareLog, a missing operationType fails the unboxing and is
            // reported through callbackError.
            int operationType = params.getInteger("operationType");


            Log.d("phoneNumber", params.getString("phoneNumber"));

            boolean isSuccess = StatisticsMainInit.thumbsUpLog(phoneNumber, sourceId, sourceName, operationType);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP点赞的相关数据");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.thumbsUpLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "operationType:" + operationType);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
            callbackError(callback, e);
        }
    }

    @JSMethod(uiThread = false)
    public void newsVideoPlay(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            // Any running heartbeat is cancelled first, so at most one timer exists and a second
            // start restarts it with an immediate report.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            JSONObject params = new JSONObject(options);
            // getInteger returns null for a missing key, and unboxing it into int throws
            // NullPointerException. That is reported, and no timer starts.
            final int isStart = params.getInteger("isStart");
            final String phoneNumber = params.getString("phoneNumber");
            final String sourceId = params.getString("sourceId");
            final String programName = params.getString("programName");
            // All values are captured once here, so every beat reports the same contentLen and
            // isComplete until newsVideoPlay is called again.
            final int contentLen = params.getInteger("contentLen");
            final int isComplete = params.getInteger("isComplete");

            // Only isStart 1 starts a heartbeat; any other value just leaves the timer cancelled
            // by the block above.
            if (isStart == 1) {

                // Both fields are always null at this point because of the cancel block above, so
                // a new Timer and task are always created; a cancelled Timer or an already
                // scheduled TimerTask cannot be scheduled again.
                if (mTimer == null) {
                    mTimer = new Timer();
                }

                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {

                            // Runs on the Timer's own thread; an exception here ends that thread,
                            // so later beats stop and JS receives no error.
                            boolean isSuccess = StatisticsMainInit.newsVideoPlay(phoneNumber, sourceId, programName, contentLen, isComplete);
                            if (null != callback) {

                                //通过callback回传结果给js
                                JSONObject res = new JSONObject();
                                res.put("code", "1");
                                res.put("msg", "统计APP频道直播播放心跳的相关数据。开始播放后每隔60秒调用一次");

                                JSONObject data = new JSONObject();
                                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                                data.put("interfaceName", "StatisticsMainInit.newsVideoPlay");
                                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "programName:" + programName + "contentLen:" + contentLen + "isComplete:" + isComplete);
                                data.put("requestResult", isSuccess);
                                data.put("platform", "1");

                                res.put("data", data);
                                // invokeAndKeepAlive keeps the JS callback usable, so it can
                                // receive one answer per beat instead of only the first.
                                callback.invokeAndKeepAlive(res);
                            }
                        }
                    };
                }

                if (mTimer != null && mTimerTask != null) {
                    // Delay 0 and period 60000 ms send the first report at once, then further
                    // reports about 60 s, 120 s and so on after the start.
                    mTimer.schedule(mTimerTask, 0, 60 * 1000);
                }
            } else {
                // The block at the top already cleared both fields, so these checks find nothing
                // to cancel on a stop call.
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

    @JSMethod(uiThread = false)
    public void searchLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String searchKey = params.getString("searchKey");


            // searchKey is forwarded and echoed unchanged; an empty search string is passed on
            // like any other.
            boolean isSuccess = StatisticsMainInit.searchLog(phoneNumber, searchKey);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP搜索相关数据");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.searchLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "searchKey:" + searchKey);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }


    @JSMethod(uiThread = false)
    public void tvPlay(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String channelId = params.getString("channelId");
            String channelName = params.getString("channelName");
            // hbLen is only forwarded; this method makes one report per call and schedules
            // nothing, so repeating beats are up to the JS side.
            int hbLen = params.getInteger("hbLen");

            boolean isSuccess = StatisticsMainInit.tvPlay(phoneNumber, channelId, channelName, hbLen);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP电视频道 播放心跳。默认60秒调用一次");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.tvPlay");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "channelId:" + channelId + "channelName:" + channelName + "hbLen:" + hbLen);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
            callbackError(callback, e);
        }
    }

    @JSMethod(uiThread = false)
    public void livePlay(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceName = params.getString("sourceName");
            // A missing hbLen fails the unboxing to int and is reported through callbackError
            // without calling the SDK.
            int hbLen = params.getInteger("hbLen");

            boolean isSuccess = StatisticsMainInit.livePlay(phoneNumber, sourceId, sourceName, hbLen);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP活动直播 播放心跳。默认60秒调用一次");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.livePlay");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "sourceId:" + sourceId + "sourceName:" + sourceName + "hbLen:" + hbLen);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
            callbackError(callback, e);
        }
    }

    @JSMethod(uiThread = false)
    public void reportLog(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);

        try {
            JSONObject params = new JSONObject(options);
            String phoneNumber = params.getString("phoneNumber");
            String sourceId = params.getString("sourceId");
            String sourceContent = params.getString("sourceContent");


            // sourceContent is forwarded and echoed unchanged, so its full text appears in the
            // answer to JS.
            boolean isSuccess = StatisticsMainInit.reportLog(phoneNumber, sourceId, sourceContent);
            if (null != callback) {

                //通过callback回传结果给js
                JSONObject res = new JSONObject();
                res.put("code", "1");
                res.put("msg", "统计APP爆料的相关数据");

                JSONObject data = new JSONObject();
                data.put("deviceId", GetDeviceId.getDeviceID(Applications.context()));
                data.put("interfaceName", "StatisticsMainInit.reportLog");
                data.put("requestParameter", "phoneNumber:" + phoneNumber + "searchKey:" + sourceId + "sourceContent:" + sourceContent);
                data.put("requestResult", isSuccess);
                data.put("platform", "1");

                res.put("data", data);
                callback.invoke(res);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from either native page are only logged; those with another request code, no
        // intent or no "respond" extra go to the default handling.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            Log.e(TAG, "原生页面返回----" + data.getStringExtra("respond"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityDestroy() {
        // The page is gone, so its video heartbeat stops with it.
        if (mTimer != null) {
            // Timer.cancel stops the timer's thread after any beat in progress finishes, and a
            // cancelled Timer cannot be reused, which is why newsVideoPlay always creates a new
            // one.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /** 把异常回传给js：code "0"，msg 为异常 */
    private void callbackError(JSCallback callback, Exception e) {
        // With no callback the error is dropped without any trace.
        if (null != callback) {
            JSONObject res = new JSONObject();
            res.put("code", "0");
            // toString gives the exception class plus its message, e.g.
            // "java.util.concurrent.TimeoutException: 微信登录无应答" for a login with no answer.
            res.put("msg", e.toString());
            callback.invoke(res);
        }
    }

    @JSMethod(uiThread = true)
    public void gotoNativePage() {
        // Takes no callback, so JS learns nothing about the page; its result only reaches the log
        // in onActivityResult.
        if(mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity){
            Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
