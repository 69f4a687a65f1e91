/*
 * Gives the module tests one entry point for calls and readers for their results. Module methods
 * are called with JSON option text. Answers are read through onlyData and assertError, the logs
 * the service took through logsOfType, and the SDK's log lines through sdkLog. State that outlives
 * a test, namely the service's records and the SDK's static instance, is reset before each one.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.sdk.statisticssdk.StatisticsMethod;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import logservice.LogService;

/** Starts the log service and a host for each test; the SDK starts uninitialised. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleHarness {

    /**
     * The two modules that the tests run the same calls against.
     */
    protected static final String[] MODULES = {"RequestModule", "DownloadModule"};
    protected static final String INIT = "{\"areaId\":\"350500\",\"appVersion\":\"2.0.4\"}";

    protected LogService service;
    protected UniHost host;

    @Before
    public void startHost() throws Exception {
        // After the first test, start returns the service that is already running, so its logs
        // carry over and must be cleared.
        service = LogService.start();
        service.logs.clear();
        // Clearing the static instance makes SDK calls behave as they do before SDKInit.
        StatisticsMethod.instance = null;
        host = new UniHost();
    }

    protected void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    protected List<Object> call(String module, String method, String options) throws Exception {
        // Returns the list that the host fills with the module's answers. Answers may arrive after
        // this method returns, which is why tests await the list's size.
        return host.call(module, method, JSON.parseObject(options));
    }

    /** The data of the only callback received. */
    protected JSONObject onlyData(List<Object> received) {
        assertEquals(1, received.size());
        return ((JSONObject) received.get(0)).getJSONObject("data");
    }

    /** The only callback received is an error answer. */
    protected void assertError(List<Object> received) {
        assertEquals(1, received.size());
        assertEquals("0", ((JSONObject) received.get(0)).getString("code"));
    }

    protected List<JsonObject> logsOfType(int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject log : service.logs) {
            // Matches on the integer type and keeps only each log's logDetail object.
            if (log.get("type").getAsInt() == type) {
                found.add(log.getAsJsonObject("logDetail"));
            }
        }
        return found;
    }

    /** The messages of the statistics SDK's log lines. */
    protected List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsMethod.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
