// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt): an answer of the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** 0 when the user agreed. */
    public int errCode;
}
