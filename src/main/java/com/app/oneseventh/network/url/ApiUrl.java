/*
 * Builds each request URL from a base host, a path and URL-encoded query pairs. Both hosts are
 * read again on every call, so a changed property affects the very next URL; tests rely on this to
 * redirect requests. App-server paths use host() and WeChat OAuth paths use wechat().
 */
package com.app.oneseventh.network.url;

import android.net.Uri;

import com.app.oneseventh.constants.Constants;

/** Hosts are the system properties oneseventh.host and wechat.host. */
public class ApiUrl {

    private static String host() {
        return System.getProperty("oneseventh.host", "http://localhost:8080/");
    }

    private static String wechat() {
        return System.getProperty("wechat.host", "https://api.weixin.qq.com/");
    }

    public static String WechatLoginUrl(String code) {
        return url(wechat() + "sns/oauth2/access_token", "appid", Constants.APPIDOFWECAHT,
                "secret", Constants.APPSECRETOFWECAHT, "code", code, "grant_type", "authorization_code");
    }

    public static String WechatInfoUrl(String accessToken, String openId) {
        return url(wechat() + "sns/userinfo", "access_token", accessToken, "openid", openId);
    }

    public static String MemberLoginUrl(String unionId, String nickname, String avatarUrl, String registrationId) {
        return url(host() + "member/wechatLogin", "unionId", unionId, "nickname", nickname,
                "avatarUrl", avatarUrl, "registrationId", registrationId);
    }

    public static String MyHabitUrl(String memberId, String page, String size) {
        return url(host() + "habit/myHabit", "memberId", memberId, "page", page, "size", size);
    }

    public static String HabitListUrl(String tagId, String page, String size) {
        return url(host() + "habit/list", "tagId", tagId, "page", page, "size", size);
    }

    /**
     * pairs alternate key and value, so their count must be even, or pairs[i + 1] runs past the
     * end. appendQueryParameter percent-encodes both key and value. E.g. HabitListUrl("0", "1",
     * "10") gives the host followed by habit/list?tagId=0&page=1&size=10.
     */
    private static String url(String path, String... pairs) {
        Uri.Builder url = Uri.parse(path).buildUpon();
        for (int i = 0; i < pairs.length; i += 2)
            url.appendQueryParameter(pairs[i], pairs[i + 1]);
        return url.toString();
    }
}
