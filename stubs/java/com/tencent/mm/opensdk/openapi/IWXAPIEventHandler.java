// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt): receives the WeChat app's answer.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
