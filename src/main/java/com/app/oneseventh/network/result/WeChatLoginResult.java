package com.app.oneseventh.network.result;

/**
 * Sign-in reply; memberId keeps "" when missing, as with ReadInfo's empty default.
 */
public class WeChatLoginResult {
    private String memberId = "";
    private int isfirst;

    public String getMemberId() { return memberId; }

    public int getIsfirst() { return isfirst; }
}
