/*
 * A GET request for the app server's WeChat sign-in. The four values in WeChatLoginParams become
 * query parameters of the member login URL, and the reply's result object is parsed into
 * WeChatLoginResult before it reaches the listener.
 */
package com.app.oneseventh.network.Api;

import com.android.volley.Response;
import com.app.oneseventh.network.frame.http.ApiRequest;
import com.app.oneseventh.network.params.WeChatLoginParams;
import com.app.oneseventh.network.result.WeChatLoginResult;
import com.app.oneseventh.network.url.ApiUrl;

public class WeChatLoginApi extends ApiRequest<WeChatLoginResult> {

    public WeChatLoginApi(WeChatLoginParams params, Response.Listener<WeChatLoginResult> listener, Response.ErrorListener errorListener) {
        super(ApiUrl.MemberLoginUrl(params.unionId, params.nickname, params.avatarUrl, params.registrationId),
                WeChatLoginResult.class, listener, errorListener);
    }
}
