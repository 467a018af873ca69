/*
 * Holds a WeChat user profile: open id, union id, city, nickname and avatar URL. Gson fills it
 * under the same key names, or the setters do; only union id, nickname and avatar URL can be read
 * back.
 */
package com.app.oneseventh.network.result;

public class WechatInfoResult {
    private String openid, unionid, city, nickname, headimgurl;

    public void setOpenid(String openid) { this.openid = openid; }

    public String getUnionid() { return unionid; }

    public void setUnionid(String unionid) { this.unionid = unionid; }

    public void setCity(String city) { this.city = city; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getHeadimgurl() { return headimgurl; }

    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
}
