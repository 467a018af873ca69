/*
 * Static helpers: a short toast shown through the application object, and an activity launcher
 * that copies a bundle into the intent.
 */
package com.app.oneseventh.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.oneseventh.application.UserApplication;

public class ActivityUtils {

    public static void toast(String text) {
        Toast.makeText(UserApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls).putExtras(bundle);
        // A context that is not an Activity, such as the application, has no task to join, so
        // Android needs FLAG_ACTIVITY_NEW_TASK to start from it.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
