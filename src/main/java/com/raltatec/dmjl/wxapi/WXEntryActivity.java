/*
 * Receives WeChat SDK responses. onCreate hands the launching intent to the SDK, which calls
 * onResp on this activity. An auth reply is stored as JSON only while the weichatlogin marker
 * holds a value, and the marker is then removed. The page finishes after every response.
 */
package com.raltatec.dmjl.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面：登录应答存入 "userInfo" 的 "responseInfo"，供 weiChatLogin 读取
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent looks in this intent for a response and calls onResp with it.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        SharedPreferences marker = getSharedPreferences("weichatlogin", Context.MODE_PRIVATE);
        // With no marker, or for a reply that is not an auth reply, nothing is written.
        if (resp instanceof SendAuth.Resp && !TextUtils.isEmpty(marker.getString("weichatlogin", ""))) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            JSONObject responseInfo = new JSONObject();
            responseInfo.put("errCode", authResp.errCode);
            responseInfo.put("code", authResp.code);
            responseInfo.put("state", authResp.state);
            // commit writes synchronously, so the stored reply can be read as soon as this page
            // has finished.
            getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                    .putString("responseInfo", responseInfo.toJSONString()).commit();
            // Removing the marker means a repeated or later reply cannot overwrite the stored
            // login.
            marker.edit().remove("weichatlogin").commit();
        }
        // Finishes whether or not anything was recorded.
        finish();
    }
}
