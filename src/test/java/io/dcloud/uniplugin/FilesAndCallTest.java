/*
 * Checks RequestModule's temp-folder helpers and its call helper. getDirSize is read as formatted
 * text while files of set lengths are added under the app's temp folder, and deleteDir then
 * removes the folder. testCall places a call when CALL_PHONE is granted and otherwise opens the
 * system settings, showing a toast in both cases.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import host.ModuleHarness;

public class FilesAndCallTest extends ModuleHarness {

    /**
     * Makes a file of the given length with setLength. Only its length matters for the size.
     */
    private static void write(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }

    private String size() throws Exception {
        return onlyData(call("RequestModule", "getDirSize", "{}")).getString("size");
    }

    @Test
    public void tempFolderSizeThenDeleted() throws Exception {
        File temp = new File(FileUtil.getSdcardPath() + "Android/data/com.raltatec.dmjl/apps/__UNI__B8DBCFB/temp");
        write(new File(temp, "a.js"), 100);
        assertEquals("100B", size());
        write(new File(temp, "pages/b.png"), 1436);
        // Sizes add up across subfolders: 100 + 1436 = 1536 bytes, and 1536 / 1024 shows as 1.50KB
        // with two decimals.
        assertEquals("1.50KB", size());
        write(new File(temp, "pages/c.mp4"), 3 * 1024 * 1024);
        // 1536 + 3145728 = 3147264 bytes, which is about 3.0015 MB and shows rounded as 3.00MB.
        assertEquals("3.00MB", size());
        call("RequestModule", "deleteDir", "{}");
        assertFalse(temp.exists());
        // A deleted folder reads as 0B rather than causing an error.
        assertEquals("0B", size());
    }

    @Test
    public void testCallCallsWithPermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call("RequestModule", "testCall", "{\"phoneNumber\":\"10086\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
        // The intent must carry FLAG_ACTIVITY_NEW_TASK, and the toast shows the number being
        // dialled.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("10086", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testCallOpensSettingsWithoutPermission() throws Exception {
        call("RequestModule", "testCall", "{\"phoneNumber\":\"10086\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("请到设置中打开电话权限", ShadowToast.getTextOfLatestToast());
    }
}
