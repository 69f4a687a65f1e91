// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt). It plays the WeChat app: an auth
// request is answered at once, as if the user agreed, by starting the calling app's
// <package>.wxapi.WXEntryActivity with error code 0, a new authorisation code and the request's state.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    private static final String ERR_CODE = "wechat.errCode";
    private static final String CODE = "wechat.code";
    private static final String STATE = "wechat.state";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String packageName = context.getPackageName();
                Intent intent = new Intent()
                        .setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(ERR_CODE, 0)
                        .putExtra(CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(STATE, ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                resp.code = intent.getStringExtra(CODE);
                resp.state = intent.getStringExtra(STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
