/*
 * A manual run rather than an assertion. It feeds WXEntryActivity a successful WeChat reply
 * carrying the code given by -Dcode, then prints the toast and the next activity. If that activity
 * is MainActivity, it builds it and prints the rows of its first page. No server is started here,
 * so requests go to the hosts set by -Doneseventh.host and -Dwechat.host, or to ApiUrl's defaults.
 */
package com.app.oneseventh;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.oneseventh.activity.MainActivity;
import com.app.oneseventh.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The README's start: WeChat answers WXEntryActivity with -Dcode; prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void run() throws Exception {
        // errCode 0 and type 1 are the values WeChatTest's sign-in uses; without -Dcode the code
        // extra is null.
        WXEntryActivity entry = WeChatTest.answer(0, 1, System.getProperty("code"));
        // Stops waiting at whichever comes first: the entry activity finishing or any toast.
        StandIn.idleUntil(() -> entry.isFinishing() || getTextOfLatestToast() != null);
        Intent next = shadowOf(entry.getApplication()).getNextStartedActivity();
        System.out.println("WXEntryActivity: toast " + getTextOfLatestToast() + ", opens " + (next == null ? null : next.getComponent().getShortClassName() + " " + next.getExtras()));
        if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
            ListView list = page.findViewById(R.id.listView);
            // Waits for rows or for the empty view, so a member with no habits also ends the wait.
            StandIn.idleUntil(() -> list.getCount() > 0 || page.findViewById(R.id.nothing_rela).isShown());
            System.out.println("MainActivity, my habits:" + (list.getCount() == 0 ? " none" : ""));
            // Each row prints through its entry's toString, which is its title.
            for (int i = 0; i < list.getCount(); i++)
                System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
