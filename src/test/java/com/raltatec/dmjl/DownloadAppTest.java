/*
 * Runs DownloadModule.downloadApp end to end against a local HTTP server. The server serves a
 * fixed random file at /files/app.apk and a 404 for any other path. A success is checked through
 * the finished progress dialog, the saved bytes and the install intent, a missing file through the
 * failure tip and its retry, and an empty URL through nothing happening. The server counts every
 * request, so the tests can tell whether a retry happened or no download was tried.
 */
package com.raltatec.dmjl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import host.ModuleHarness;

public class DownloadAppTest extends ModuleHarness {

    /**
     * 200000 bytes, filled from a fixed seed in serveFiles. The server sends them and the saved
     * file is compared against them.
     */
    private final byte[] apk = new byte[200000];
    /**
     * Counts requests to any path. It starts at zero in each test because JUnit makes a new
     * instance per test.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer files;
    private String base;

    @Before
    public void serveFiles() throws Exception {
        // PathStorage reads the external storage folder once; Robolectric gives each test a new one.
        PathStorage.APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wskj/apk/";
        // Seed 7 gives the same content on every run.
        new Random(7).nextBytes(apk);
        // Port 0 lets the system pick a free port, and base is built from the port that was
        // actually bound.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        files.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/files/app.apk");
            // A length of -1 sends no body for the 404. The stream is still closed so that the
            // exchange ends.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(apk);
                }
            }
        });
        files.start();
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/";
    }

    @After
    public void stopFiles() {
        files.stop(0);
    }

    private void download(String url) throws Exception {
        // The URL goes into the JSON text unescaped, so it must hold no quote. The content value
        // is what the progress dialog shows as its title.
        call("DownloadModule", "downloadApp", "{\"url\":\"" + url + "\",\"content\":\"新版本\"}");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadSavesTheApkAndStartsTheInstall() throws Exception {
        // The server matches on the path alone, so the ?v= query still returns the file.
        download(base + "app.apk?v=2.0.5");
        assertTrue(host.await(() -> host.openPages().isEmpty()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("新版本", text(progress, R.id.txt_title));
        assertEquals("100%", text(progress, R.id.tv_progress));
        // Exactly one file must be saved in APP_PATH, and it must hold the served bytes.
        File[] saved = new File(PathStorage.APP_PATH).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent hands over a content URI from a file provider, not a file URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.raltatec.fbptkjgc.provider", install.getData().getAuthority());
    }

    @Test
    public void failedDownloadOffersARetry() throws Exception {
        download(base + "missing.apk");
        // Waits until the latest dialog has an iv_right view, which tells the failure tip apart
        // from the progress dialog.
        assertTrue(host.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_right) != null));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("下载失败", text(tip, R.id.tv_name));
        assertEquals(1, requests.get());
        tip.findViewById(R.id.iv_right).performClick();
        // A retry click must send a second request and show a new tip once that request fails too.
        // The page stays open throughout.
        assertTrue(host.await(() -> requests.get() == 2 && ShadowDialog.getLatestDialog() != tip
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_right) != null));
        assertEquals(1, host.openPages().size());
    }

    @Test
    public void emptyUrlDownloadsNothing() throws Exception {
        // An empty URL is turned away before any request is sent or any folder is made, and the
        // latest dialog is not showing.
        download("");
        assertEquals(1, host.openPages().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, requests.get());
        assertFalse(new File(PathStorage.APP_PATH).exists());
    }
}
