package com.app.oneseventh;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.app.oneseventh.activity.MainActivity;
import com.app.oneseventh.fragment.ChildFindFragment;
import com.app.oneseventh.fragment.ClockFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.oneseventh.StandIn.assertOpened;
import static com.app.oneseventh.StandIn.idle;
import static com.app.oneseventh.StandIn.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Process server;
    private MainActivity main;

    @After
    public void stop() {
        if (server != null) server.destroy();
    }

    private MainActivity start(Intent intent) {
        return main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Fragment fragment(int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private View page(int position) {
        return fragment(position).getView();
    }

    /** Member 7, signed in, who joined the habits 1..joined, of 26 habits in all (none when joined is -1). */
    private View start(int position, int joined) throws Exception {
        StringBuilder data = new StringBuilder("member 7 u7\n");
        for (int i = 1; i <= 26 && joined >= 0; i++)
            data.append("habit ").append(i).append(" 2 habit").append(i).append(i <= joined ? "\njoin 7 " + i : "").append('\n');
        server = StandIn.start(data.toString());
        StandIn.signIn("7");
        start(new Intent());
        return page(position);
    }

    private void swipeTo(int position) {
        main.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(position);
    }

    private static void pull(View page, int rows, int dy) throws InterruptedException {
        ListView list = page.findViewById(R.id.listView);
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        idle();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            page.findViewById(R.id.swipyRefresh).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == 0 ? 200 : 200 + dy, 0));
        idleUntil(() -> list.getCount() == rows);
    }

    @Test
    public void launcherShowsMyHabitsBesideCategoriesAndCheckIdPicksThePage() {
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.oneseventh"));
        assertEquals(0, main.<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
        assertTrue(fragment(0) instanceof ClockFragment);
        assertTrue(fragment(1) instanceof ChildFindFragment);
        assertEquals(1, start(new Intent().putExtra("checkId", "2")).<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
    }

    @Test
    public void myHabitsPageLoadMoreRefreshAndOpen() throws Exception {
        View page = start(0, 25);
        idleUntil(() -> page.<ListView>findViewById(R.id.listView).getCount() == 10);
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        pull(page, 20, -150);
        pull(page, 25, -150);
        pull(page, 25, -150);
        assertEquals("已经没有啦", getTextOfLatestToast());
        pull(page, 10, 150);
        assertEquals("刷新成功", getTextOfLatestToast());
        shadowOf(page.<ListView>findViewById(R.id.listView)).performItemClick(2);
        assertOpened("JoinHabitActivity", "habitId", "3", "habitName", "habit3", "TagId", "2");
        assertTrue(main.isFinishing());
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_add));
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertOpened("AddHabitActivity", "tagId", "2");
    }

    @Test
    public void categoryLoadsOnlyOnceShownThenPagesAndOpens() throws Exception {
        View page = start(1, 0);
        idle();
        assertNull(page.<ListView>findViewById(R.id.listView).getAdapter());
        swipeTo(1);
        idleUntil(() -> page.<ListView>findViewById(R.id.listView).getCount() == 10);
        pull(page, 20, -150);
        shadowOf(page.<ListView>findViewById(R.id.listView)).performItemClick(0);
        assertOpened("JoinHabitActivity", "habitId", "1", "habitName", "habit1", "TagId", "1");
        assertTrue(main.isFinishing());
    }

    @Test
    public void noHabitsShowNothingAndAddHabitOpensTarget() throws Exception {
        View home = start(0, -1);
        idleUntil(() -> home.findViewById(R.id.nothing_rela).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.add_habit).performClick();
        assertOpened("TargetActivity", "selectNum", 0);
        swipeTo(1);
        idleUntil(() -> page(1).findViewById(R.id.not_open).getVisibility() == View.VISIBLE);
    }

    @Test
    public void stoppedServerShowsError() throws Exception {
        View page = start(1, 0);
        server.destroy();
        server.waitFor();
        swipeTo(1);
        idleUntil(() -> page.findViewById(R.id.error).getVisibility() == View.VISIBLE);
    }
}
