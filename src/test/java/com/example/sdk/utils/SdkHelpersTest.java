/*
 * Checks three SDK helpers directly, with no host or server: how UrlUtils.linkUrls joins a base
 * and a path, which recorded states GeneraLifeObser counts as a live owner, and how the string
 * callback parses a JSON body into a bean before it calls onSuced.
 */
package com.example.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.sdk.http.utils.AbsStringNetCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {

    @Test
    public void linkUrlsJoinsRelativePathsAndKeepsAbsoluteOnes() {
        String base = "http://host.example/api/";
        // A null or "/" path returns the base unchanged. A relative path loses its leading slash
        // rather than doubling it, so "/list" and "list" both give base + "list".
        assertEquals(base, UrlUtils.linkUrls(base, null));
        assertEquals(base, UrlUtils.linkUrls(base, "/"));
        assertEquals(base + "list", UrlUtils.linkUrls(base, "/list"));
        assertEquals(base + "list", UrlUtils.linkUrls(base, "list"));
        // A path that already has a scheme, in any letter case and not only http, is returned as
        // given and the base is ignored.
        assertEquals("HTTPS://other.example/x", UrlUtils.linkUrls(base, "HTTPS://other.example/x"));
        assertEquals("rtmp://live.example/s", UrlUtils.linkUrls(base, "rtmp://live.example/s"));
    }

    @Test
    public void ownerLifeFollowsTheRecordedState() {
        assertFalse(GeneraLifeObser.isOwnerLife(""));
        assertFalse(GeneraLifeObser.isOwnerLife("never recorded"));
        // The same owner key is reused throughout. Each changeLifeState replaces the recorded
        // state and is checked at once, so every value is tested on its own.
        int[] alive = {2, 8, 101, 107};
        int[] dead = {1, 9, 10, 100, 108, 110};
        for (int state : alive) {
            GeneraLifeObser.changeLifeState("owner", state);
            assertTrue("state " + state, GeneraLifeObser.isOwnerLife("owner"));
        }
        for (int state : dead) {
            GeneraLifeObser.changeLifeState("owner", state);
            assertFalse("state " + state, GeneraLifeObser.isOwnerLife("owner"));
        }
    }

    public static class Bean {
        String name;
    }

    @Test
    public void stringCallbackParsesTheBodyBeforeOnSuced() {
        final AtomicReference<Bean> got = new AtomicReference<>();
        AbsStringNetCallback<Bean> callback = new AbsStringNetCallback<Bean>(Bean.class) {
            @Override
            public void onSuced(Bean b) {
                got.set(b);
            }
        };
        String body = "{\"name\":\"新闻\"}";
        // doInBackground returns the body unchanged. The parsing into Bean happens in onSuc, which
        // must run before got is read.
        assertEquals(body, callback.doInBackground(body));
        callback.onSuc(body);
        assertEquals("新闻", got.get().name);
    }
}
