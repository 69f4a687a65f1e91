/*
 * Checks the statistics reports end to end: each test calls @JSMethods through the harness host,
 * usually for every module in MODULES, and then inspects the logs recorded by the harness service
 * (by log type), the SDK log lines, and what each JSCallback received. init() runs SDKInit and
 * then empties both logs, so counts in a test cover only its own reports. Other tests cover a call
 * made before SDKInit, a missing int option, heartbeat timers and their stop on destroy, and a log
 * the service refuses.
 */
package com.example.sdk.statisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.example.sdk.bean.LogBean;
import com.example.sdk.http.utils.AbsNetCallBack;
import com.example.sdk.http.utils.NetUtils;
import com.example.sdk.utils.DataUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import host.ModuleHarness;

public class StatisticsReportsTest extends ModuleHarness {

    /**
     * The permission must be granted before SDKInit, and the logs are cleared after it so that
     * output from init is not counted.
     */
    private void init(String module) throws Exception {
        grantPhoneState();
        call(module, "SDKInit", INIT);
        service.logs.clear();
        ShadowLog.clear();
    }

    /**
     * Counts SDK log lines that end with the success text; three reports that all succeed give 3.
     */
    private int sent() {
        int count = 0;
        for (String line : sdkLog()) {
            count += line.endsWith("日志发送成功") ? 1 : 0;
        }
        return count;
    }

    /**
     * host.module returns the same cached instance both times, so the field is read from the very
     * object whose class was inspected.
     */
    private Object field(String module, String name) throws Exception {
        Field field = host.module(module).getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(host.module(module));
    }

    /**
     * A missing requestResult key reads as false in fastjson, so a reply without it fails.
     */
    private void assertReported(List<Object> received) {
        assertTrue(onlyData(received).getBooleanValue("requestResult"));
    }

    /**
     * The address option must come back as location, and the start log (type 10) and stop log
     * (type 11) must share one startNo.
     */
    @Test
    public void appStartAndStopPostTheirLogsWithOneStartNo() throws Exception {
        for (String module : MODULES) {
            init(module);
            assertReported(call(module, "appStart", "{\"channelName\":\"泉州\",\"address\":\"350500\"}"));
            assertReported(call(module, "appStop", "{}"));
            JsonObject start = logsOfType(10).get(0);
            assertEquals("泉州", start.get("channelName").getAsString());
            assertEquals("350500", start.get("location").getAsString());
            assertEquals(start.get("startNo"), logsOfType(11).get(0).get("startNo"));
            assertTrue(sdkLog().contains("----APP启动日志发送成功"));
            assertTrue(sdkLog().contains("----APP退出日志发送成功"));
        }
    }

    /**
     * phoneNumber must come back as the userId of the type 7 log.
     */
    @Test
    public void appLoginPostsTheLoginLog() throws Exception {
        for (String module : MODULES) {
            init(module);
            assertReported(call(module, "appLogin", "{\"phoneNumber\":\"13812345678\"}"));
            assertEquals("13812345678", logsOfType(7).get(0).get("userId").getAsString());
            assertTrue(sdkLog().contains("----APP登录日志发送成功"));
        }
    }

    @Test
    public void contentEventsPostTheirTypeAndFields() throws Exception {
        // Each row holds the method, the expected log type, its options, one field of that log and
        // the value expected; shareLog, for example, sends channelId as the int 3 and must read
        // back "3".
        String[][] events = {
                {"newsInfoVisit", "1", "{\"phoneNumber\":\"\",\"sourceId\":\"n1\",\"sourceName\":\"新闻\",\"sourceTag\":\"13\",\"action\":\"OA\"}", "sourceTag", "13"},
                {"newsInfoCollect", "2", "{\"phoneNumber\":\"138\",\"sourceId\":\"n1\",\"sourceName\":\"新闻\",\"type\":\"2\"}", "sourceType", "2"},
                {"commentaryLog", "3", "{\"phoneNumber\":\"138\",\"sourceId\":\"n1\",\"sourceName\":\"新闻\",\"discussContent\":\"好\"}", "commentDetail", "好"},
                {"shareLog", "4", "{\"phoneNumber\":\"138\",\"sourceId\":\"n1\",\"sourceName\":\"新闻\",\"channelId\":3}", "channelId", "3"},
                {"thumbsUpLog", "5", "{\"phoneNumber\":\"138\",\"sourceId\":\"n1\",\"sourceName\":\"新闻\",\"operationType\":2}", "operationType", "2"},
                {"searchLog", "8", "{\"phoneNumber\":\"138\",\"searchKey\":\"天气\"}", "content", "天气"},
                {"reportLog", "12", "{\"phoneNumber\":\"138\",\"sourceId\":\"n1\",\"sourceContent\":\"爆料\"}", "sourceContent", "爆料"},
        };
        for (String module : MODULES) {
            init(module);
            // Logs are not cleared between events, so exactly one log per type shows that each
            // call posted once and under its own type.
            for (String[] event : events) {
                assertReported(call(module, event[0], event[2]));
                List<JsonObject> logs = logsOfType(Integer.parseInt(event[1]));
                assertEquals(event[0], 1, logs.size());
                assertEquals(event[0], event[4], logs.get(0).get(event[3]).getAsString());
            }
            // An empty phoneNumber still arrives, as an empty userId in the type 1 log.
            assertEquals("", logsOfType(1).get(0).get("userId").getAsString());
            // Equal counts of events, logs and success lines show that nothing else was posted.
            assertEquals(events.length, service.logs.size());
            assertEquals(events.length, sent());
        }
    }

    @Test
    public void heartbeatsPostPlaybackLogs() throws Exception {
        // %d is 1 to start playback and 0 to stop it.
        String video = "{\"phoneNumber\":\"138\",\"sourceId\":\"v1\",\"programName\":\"节目\",\"contentLen\":30,\"isComplete\":0,\"isStart\":%d}";
        for (String module : MODULES) {
            init(module);
            // Both calls give type 6 logs in call order, so index 0 is the TV channel and index 1
            // carries the live hbLen of 60.
            assertReported(call(module, "tvPlay", "{\"phoneNumber\":\"138\",\"channelId\":\"c1\",\"channelName\":\"一套\",\"hbLen\":60}"));
            assertReported(call(module, "livePlay", "{\"phoneNumber\":\"138\",\"sourceId\":\"l1\",\"sourceName\":\"直播\",\"hbLen\":60}"));
            assertEquals("c1", logsOfType(6).get(0).get("sourceId").getAsString());
            assertEquals(60, logsOfType(6).get(1).get("heartbeatLength").getAsInt());

            // ticks is the host's live list, so it keeps growing after call returns.
            final List<Object> ticks = call(module, "newsVideoPlay", String.format(video, 1));
            // The first tick may arrive after call has settled, so the test polls until both the
            // log and its answer are in.
            assertTrue(host.await(() -> logsOfType(9).size() == 1 && ticks.size() == 1));
            // settle lets any trailing work finish, so a second answer would show up before the
            // single answer is checked.
            host.settle();
            assertTrue(onlyData(ticks).getBooleanValue("requestResult"));
            assertEquals("节目", logsOfType(9).get(0).get("sourceName").getAsString());
            // 3 counts the tvPlay, livePlay and first newsVideoPlay reports.
            assertEquals(3, sent());
            // the next minute's tick is reported and reaches JS too
            ((TimerTask) field(module, "mTimerTask")).run();
            // The manual run must add a second type 9 log and a second answer on the same
            // callback.
            assertTrue(host.await(() -> logsOfType(9).size() == 2 && ticks.size() == 2));
            // isStart 0 answers nothing through its own callback.
            assertTrue(call(module, "newsVideoPlay", String.format(video, 0)).isEmpty());
            // Stopping must also clear the module's timer field.
            assertNull(field(module, "mTimer"));
        }
    }

    /**
     * No init here: a heartbeat is started in each module, then the host page is destroyed.
     */
    @Test
    public void heartbeatsStopWhenTheHostPageIsDestroyed() throws Exception {
        List<TimerTask> heartbeats = new ArrayList<>();
        for (String module : MODULES) {
            call(module, "newsVideoPlay", "{\"isStart\":1,\"contentLen\":30,\"isComplete\":0}");
            heartbeats.add((TimerTask) field(module, "mTimerTask"));
        }
        host.destroy();
        for (TimerTask heartbeat : heartbeats) {
            // cancel returns false when there is no scheduled run left to prevent, so no heartbeat
            // may survive onActivityDestroy.
            assertFalse(heartbeat.cancel());
        }
    }

    @Test
    public void reportsBeforeSdkInitSendNothing() throws Exception {
        // No init here, so each module's call must answer requestResult false.
        for (String module : MODULES) {
            assertFalse(onlyData(call(module, "appLogin", "{\"phoneNumber\":\"138\"}")).getBooleanValue("requestResult"));
            // The static reportLog path must refuse as well.
            assertFalse(StatisticsMainInit.reportLog("138", "n1", "爆料"));
        }
        assertTrue(sdkLog().contains("----SDK 未初始化成功"));
        assertTrue(service.logs.isEmpty());
    }

    /**
     * SDKInit runs through RequestModule alone; each call then leaves out one int option
     * (channelId, hbLen, contentLen) and must answer an error without posting anything.
     */
    @Test
    public void aMissingIntOptionAnswersAnErrorAndSendsNoLog() throws Exception {
        init("RequestModule");
        for (String module : MODULES) {
            assertError(call(module, "shareLog", "{\"phoneNumber\":\"138\",\"sourceId\":\"n1\",\"sourceName\":\"新闻\"}"));
            assertError(call(module, "tvPlay", "{\"phoneNumber\":\"138\",\"channelId\":\"c1\",\"channelName\":\"一套\"}"));
            assertError(call(module, "newsVideoPlay", "{\"isStart\":1,\"sourceId\":\"v1\"}"));
        }
        assertTrue(service.logs.isEmpty());
    }

    @Test
    public void aLogTheServiceRefusesEndsInItsError() throws Exception {
        // Only its side effects matter here; the return value is unused.
        StatisticsMethod.getInstance();
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicBoolean ended = new AtomicBoolean();
        // The body holds only type 7, with no logDetail, so the service must refuse it.
        NetUtils.getNetAdapter().addUserOperateLog("StatisticsMethod",
                DataUtils.toRequestBody(Collections.<String, Object>singletonMap("type", 7)),
                new AbsNetCallBack<LogBean>(LogBean.class) {
                    @Override
                    public void onSuc(LogBean info) {
                        error.set("accepted");
                    }

                    @Override
                    public void onError(Throwable ex, String errorMsg, int netCode) {
                        error.set(netCode + " " + errorMsg);
                    }

                    @Override
                    public void onEnd() {
                        ended.set(true);
                    }
                });
        // await gives up after its 15-second bound and returns false, so a missing onEnd fails the
        // test instead of hanging it.
        assertTrue(host.await(ended::get));
        // onSuc would leave "accepted" here, so this also shows that the success hook did not run.
        assertEquals("400 logDetail must be an object", error.get());
        // A refused log must not be kept among the service's logs.
        assertTrue(service.logs.isEmpty());
    }
}
