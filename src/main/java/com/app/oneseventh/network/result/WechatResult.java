/*
 * Holds a WeChat OAuth token reply (tokens, expiry, open id, scope, union id), filled by Gson by
 * field name or through setters. Only the access token and open id have getters, and those are the
 * two values WechatInfoUrl takes.
 */
package com.app.oneseventh.network.result;

public class WechatResult {
    private String accessToken, expiresIn, refreshToken, openid, scope, unionid;

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public void setExpiresIn(String expiresIn) { this.expiresIn = expiresIn; }

    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

    public String getOpenid() { return openid; }

    public void setOpenid(String openid) { this.openid = openid; }

    public void setScope(String scope) { this.scope = scope; }

    public void setUnionid(String unionid) { this.unionid = unionid; }
}
