// Stand-in for the WeChat SDK (a sign-in service that cannot be had here): not WeChat's code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/** The answer comes in the Intent's extras: errCode, type, and for an authorisation (type 1) its code. */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> {
            if (!intent.hasExtra("errCode"))
                return false;
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra("code");
            int type = intent.getIntExtra("type", 0);
            BaseResp resp = type == SendAuth.TYPE ? auth : new BaseResp();
            resp.type = type;
            resp.errCode = intent.getIntExtra("errCode", 0);
            handler.onResp(resp);
            return true;
        };
    }
}
