// Stand-in for the uni-app (Weex) host's callback into JS; the host is not served. Called members only.
package com.taobao.weex.bridge;

public interface JSCallback {

    /** Answers JS once; the host then releases the callback, and later answers are dropped. */
    void invoke(Object data);

    /** Answers JS and keeps the callback for further answers. */
    void invokeAndKeepAlive(Object data);
}
