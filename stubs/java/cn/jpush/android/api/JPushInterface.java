// Stand-in for JPush (a push service that cannot be had here): not JPush's code.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /** This device's registration id, made once and kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (!preferences.contains("id"))
            preferences.edit().putString("id", UUID.randomUUID().toString()).apply();
        return preferences.getString("id", "");
    }
}
