/*
 * Checks the bridge and SDKInit of both modules. testAsyncFunc must answer success. SDKInit must
 * hand back a device id and a request parameter string built from the options, the device, the IP
 * and the network type, and must answer an error when it gets no options. Without the phone-state
 * permission the device id is empty, and reports answer false without reaching the log service.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

import host.ModuleHarness;

public class BridgeAndInitTest extends ModuleHarness {

    @Test
    public void testAsyncFuncAnswersSuccess() throws Exception {
        for (String module : MODULES) {
            List<Object> received = call(module, "testAsyncFunc", "{}");
            assertEquals(module, "{\"code\":\"success\"}", received.get(0).toString());
        }
    }

    @Test
    public void sdkInitHandsDeviceIpAndNetTypeToTheSdk() throws Exception {
        grantPhoneState();
        for (String module : MODULES) {
            List<Object> received = call(module, "SDKInit", INIT);
            assertEquals("1", ((JSONObject) received.get(0)).getString("code"));
            JSONObject data = onlyData(received);
            assertNotEquals("", data.getString("deviceId"));
            String parameters = data.getString("requestParameter");
            // Each field is written as key:value with no separator, in the order areaId, deviceId,
            // appVersion, ip, netType. netType is a single digit that may be negative.
            assertTrue(parameters, parameters.matches("areaId:350500deviceId:.+appVersion:2\\.0\\.4ip:[0-9.]+netType:-?\\d"));
            // After init, appStop must report a successful send.
            assertTrue(onlyData(call(module, "appStop", "{}")).getBooleanValue("requestResult"));
        }
        // Only DownloadModule's SDKInit sends the login log of 13000000000 itself.
        assertEquals(1, logsOfType(7).size());
        assertEquals("13000000000", logsOfType(7).get(0).get("userId").getAsString());
    }

    @Test
    public void sdkInitWithoutOptionsAnswersAnError() throws Exception {
        for (String module : MODULES) {
            assertError(call(module, "SDKInit", null));
        }
    }

    @Test
    public void withoutPhoneStateTheDeviceIdIsEmptyAndReportsAnswerFalse() throws Exception {
        JSONObject data = onlyData(call("RequestModule", "SDKInit", INIT));
        assertEquals("", data.getString("deviceId"));
        assertFalse(onlyData(call("RequestModule", "appStart", "{\"channelName\":\"c\",\"address\":\"a\"}")).getBooleanValue("requestResult"));
        // Because appStart answered false, the service must have taken no log at all.
        assertTrue(service.logs.isEmpty());
    }
}
