/*
 * Holds the success code 200 and the latest failing code that ApiRequest saw; sendCode shows a
 * code in a toast.
 */
package com.app.oneseventh.network.code;

import com.app.oneseventh.Utils.ActivityUtils;

public class Code {
    public static final int SUCCESS = 200;
    public static int code;

    public static void sendCode(int code) {
        ActivityUtils.toast("请求失败：" + code);
    }
}
