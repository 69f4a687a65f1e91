/*
 * For each module, gotoNativePage must open a NativePageActivity. Clicking its back button closes
 * the page, and the module logs under TestModule that the native page came back. A cancelled
 * result with no intent is then passed straight to the module's onActivityResult.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raltatec.dmjl.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import host.ModuleHarness;

public class NativePageTest extends ModuleHarness {

    @Test
    public void nativePageResultComesBackToTheModule() throws Exception {
        for (String module : MODULES) {
            // The log is cleared for each module so that get(0) reads only this module's line.
            ShadowLog.clear();
            call(module, "gotoNativePage", null);
            assertEquals(1, host.openPages().size());
            Activity page = host.openPages().get(0);
            assertTrue(page instanceof NativePageActivity);
            page.findViewById(R.id.btn_back).performClick();
            host.settle();
            assertTrue(host.openPages().isEmpty());
            assertEquals("原生页面返回----原生页面已关闭", ShadowLog.getLogsForTag("TestModule").get(0).msg);
            // a page left without a result hands back no data
            host.module(module).onActivityResult(RequestModule.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }
}
