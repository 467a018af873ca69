/*
 * Stores the signed-in member and the push id in one private preferences file, with the member
 * saved as Gson JSON. It needs UserApplication's instance, so call it only after the application's
 * onCreate.
 */
package com.app.oneseventh.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.oneseventh.application.UserApplication;
import com.app.oneseventh.network.result.WeChatLoginResult;
import com.google.gson.Gson;

public class Sharedpreferences {

    private static SharedPreferences preferences() {
        return UserApplication.getInstance().getSharedPreferences("oneseventh", Context.MODE_PRIVATE);
    }

    public static WeChatLoginResult ReadInfo(String key) {
        // A missing key reads as "{}", which gives memberId "" and isfirst 0 rather than null.
        return new Gson().fromJson(preferences().getString(key, "{}"), WeChatLoginResult.class);
    }

    public static void WriteInfo(String key, WeChatLoginResult info) {
        // apply writes to disk in the background, but a ReadInfo made right after already sees the
        // new value.
        preferences().edit().putString(key, new Gson().toJson(info)).apply();
    }

    public static String ReadPushId(String key) {
        return preferences().getString(key, "");
    }

    public static void WritePushId(String key, String pushId) {
        preferences().edit().putString(key, pushId).apply();
    }
}
