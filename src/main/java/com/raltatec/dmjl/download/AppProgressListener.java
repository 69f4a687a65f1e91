/*
 * Callbacks for a download's start, byte progress, completion and failure message.
 */
package com.raltatec.dmjl.download;

public interface AppProgressListener {
    void onStart();
    void update(long read, long count, boolean done);
    void onCompleted();
    void onError(String msg);
}
