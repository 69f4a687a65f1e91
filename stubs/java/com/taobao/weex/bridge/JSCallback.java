// Stand-in for the uni-app (Weex) host's callback into JS; the host is not served. Called members only.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}
