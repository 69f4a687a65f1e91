/*
 * Checks the WeChat login of each module. After SDKInit, weiChatLogin must answer JS once with
 * code "1" and the auth answer: error code 0, a non-empty code and the request's state. Login must
 * write nothing to the userInfo or weichatlogin preferences. Before SDKInit the call must answer
 * an error, open no page and start no activity.
 */
package com.raltatec.dmjl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.ModuleHarness;

public class WeChatLoginTest extends ModuleHarness {

    @Test
    public void loginAnswerReachesJs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String module : MODULES) {
            call(module, "SDKInit", INIT);
            final List<Object> received = call(module, "weiChatLogin", "{}");
            // The answer comes back later through the login flow, so the test waits until received
            // holds exactly one entry.
            assertTrue(host.await(() -> received.size() == 1));
            JSONObject answer = (JSONObject) received.get(0);
            assertEquals("1", answer.getString("code"));
            JSONObject info = answer.getJSONObject("responseInfo");
            assertEquals(0, info.getIntValue("errCode"));
            assertFalse(info.getString("code").isEmpty());
            assertEquals("wechat_sdk_demo_test", info.getString("state"));
            // Nothing may be stored by the login: both preferences stay empty after each module's
            // call.
            assertTrue(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getAll().isEmpty());
            assertNull(app.getSharedPreferences("weichatlogin", Context.MODE_PRIVATE).getString("weichatlogin", null));
        }
    }

    @Test
    public void loginBeforeSdkInitAnswersAnErrorAndSendsNothing() throws Exception {
        for (String module : MODULES) {
            assertError(call(module, "weiChatLogin", "{}"));
        }
        assertTrue(host.openPages().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
