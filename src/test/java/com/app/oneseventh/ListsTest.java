package com.app.oneseventh;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.app.oneseventh.activity.AddHabitActivity;
import com.app.oneseventh.activity.JoinHabitActivity;
import com.app.oneseventh.activity.MainActivity;
import com.app.oneseventh.activity.TargetActivity;
import com.app.oneseventh.constants.Constants;
import com.app.oneseventh.network.result.WeChatLoginResult;
import com.app.oneseventh.sharedpreferences.Sharedpreferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.app.oneseventh.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Process server;
    private MainActivity main;

    @After
    public void stop() {
        if (server != null) server.destroy();
    }

    /** A member who joined the habits 1..joined, of 26 habits in all. */
    private View page(int position, int joined) throws Exception {
        StringBuilder data = new StringBuilder("member 7 union-7\n");
        for (int i = 1; i <= 26 && joined >= 0; i++)
            data.append("habit ").append(i).append(" 2 habit").append(i).append(i <= joined ? "\njoin 7 " + i : "").append('\n');
        server = StandIn.start(data.toString());
        Sharedpreferences.WriteInfo(Constants.INFO, new Gson().fromJson("{\"memberId\":\"7\"}", WeChatLoginResult.class));
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return fragment.getView();
    }

    private static void pull(View page, float dy) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            page.findViewById(R.id.swipyRefresh).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, action == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
    }

    private static void pullUpAt(View page, int rows) throws InterruptedException {
        ListView list = page.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pull(page, -150);
        idleUntil(() -> list.getCount() == rows);
    }

    private Intent next() {
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myHabitsPageLoadMoreRefreshAndOpen() throws Exception {
        View page = page(0, 25);
        ListView list = page.findViewById(R.id.listView);
        idleUntil(() -> list.getCount() == 10);
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        pullUpAt(page, 20);
        pullUpAt(page, 25);
        pullUpAt(page, 25);
        assertEquals("已经没有啦", ShadowToast.getTextOfLatestToast());
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pull(page, 150);
        idleUntil(() -> list.getCount() == 10);
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).performItemClick(2);
        Intent join = next();
        assertEquals(JoinHabitActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("3", join.getStringExtra("habitId"));
        assertEquals("habit3", join.getStringExtra("habitName"));
        assertEquals("2", join.getStringExtra("TagId"));
        assertTrue(main.isFinishing());

        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_add));
        shadowOf(main).clickMenuItem(R.id.action_add);
        Intent add = next();
        assertEquals(AddHabitActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("tagId"));
    }

    @Test
    public void categoryLoadsOnlyOnceShownThenPagesAndOpens() throws Exception {
        View page = page(1, 0);
        ListView list = page.findViewById(R.id.listView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(list.getAdapter());
        main.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 10);
        pullUpAt(page, 20);
        shadowOf(list).performItemClick(0);
        Intent join = next();
        assertEquals(JoinHabitActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("1", join.getStringExtra("habitId"));
        assertEquals("habit1", join.getStringExtra("habitName"));
        assertEquals("1", join.getStringExtra("TagId"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void noHabitsShowNothingAndAddHabitOpensTarget() throws Exception {
        View home = page(0, -1);
        idleUntil(() -> home.findViewById(R.id.nothing_rela).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.add_habit).performClick();
        Intent target = next();
        assertEquals(TargetActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(0, target.getIntExtra("selectNum", -1));
        main.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        View category = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        idleUntil(() -> category.findViewById(R.id.not_open).getVisibility() == View.VISIBLE);
    }

    @Test
    public void stoppedServerShowsError() throws Exception {
        View page = page(1, 0);
        server.destroy();
        server.waitFor();
        main.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        idleUntil(() -> page.findViewById(R.id.error).getVisibility() == View.VISIBLE);
    }
}
