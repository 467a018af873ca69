// Stand-in for the WeChat SDK (a sign-in service that cannot be had here): not WeChat's code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode, type;

    public int getType() {
        return type;
    }

    public interface ErrCode {
        int ERR_OK = 0, ERR_USER_CANCEL = -2, ERR_AUTH_DENIED = -4;
    }
}
