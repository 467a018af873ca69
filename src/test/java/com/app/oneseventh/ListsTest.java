/*
 * Robolectric tests of MainActivity's two list pages against a local server that StandIn starts
 * with generated data. Each test seeds the server and a stored member, builds the activity, then
 * drives the pages through page switches, touches and clicks. After each step it idles the main
 * looper until the list or a view reaches the expected state. Opened activities are checked by
 * name and extras, and the server is killed after each test.
 */
package com.app.oneseventh;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.app.oneseventh.activity.MainActivity;
import com.app.oneseventh.fragment.ChildFindFragment;
import com.app.oneseventh.fragment.ClockFragment;
import com.app.oneseventh.network.result.WeChatLoginResult;
import com.app.oneseventh.sharedpreferences.Sharedpreferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.oneseventh.StandIn.assertOpened;
import static com.app.oneseventh.StandIn.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Process server;
    private MainActivity main;
    private ViewPager pager;

    @After
    public void stop() {
        // Kills the server process so that none outlives its test.
        if (server != null) server.destroy();
    }

    private void start(Intent intent) {
        // setup runs create, start and resume, so both pager pages exist on return.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        pager = main.findViewById(R.id.viewPager);
    }

    private Fragment fragment(int position) {
        // FragmentPagerAdapter stores each page's fragment under this tag, so a page can be found
        // without asking the adapter.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Member 7, signed in, joined habits 1..joined of 26 (no habits at all when joined is -1). */
    private View start(int position, int joined) throws Exception {
        // E.g. joined 2 gives, after the member line, "habit 1 2 habit1", "join 7 1", "habit 2 2
        // habit2", "join 7 2", then "habit 3 2 habit3" through habit 26 with no join lines.
        String data = "member 7 u7\n";
        for (int i = 1; i <= 26 && joined >= 0; i++)
            data += "habit " + i + " 2 habit" + i + (i <= joined ? "\njoin 7 " + i : "") + "\n";
        server = StandIn.start(data);
        // Stores member 7 under the key WeChatTest reads after sign-in, before the activity
        // starts; Gson reads the number as the string "7".
        Sharedpreferences.WriteInfo("WeChatInfo", new Gson().fromJson("{memberId:7}", WeChatLoginResult.class));
        start(new Intent());
        return fragment(position).getView();
    }

    private static ListView list(View page) {
        return page.findViewById(R.id.listView);
    }

    private static void pull(View page, int dy, int rows) throws InterruptedException {
        // Scrolls the list to the end the pull starts from, so the list cannot scroll further and
        // the swipe layout takes the gesture; idling lets the scroll settle.
        list(page).setSelection(dy > 0 ? 0 : list(page).getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Sends DOWN at y 200 (ACTION_DOWN is 0), then MOVE and UP at 200 + dy. With dy -150 they
        // end at 50, a pull at the bottom that reaches onLoad; dy 150 at the top reaches
        // onRefresh.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            page.findViewById(R.id.swipyRefresh).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 9, action == 0 ? 200 : 200 + dy, 0));
        // Waits until the row count is the one the caller expects after the reply.
        idleUntil(() -> list(page).getCount() == rows);
    }

    @Test
    public void launcherShowsMyHabitsBesideCategoriesAndCheckIdPicksThePage() {
        // The launch intent carries no checkId, so page 0 is current.
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.oneseventh"));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(fragment(0) instanceof ClockFragment && fragment(1) instanceof ChildFindFragment);
        start(new Intent().putExtra("checkId", "2"));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void myHabitsPageLoadMoreRefreshAndOpen() throws Exception {
        // With 25 joined, the first page shows 10 rows and pulls up reach 20, then 25. A third
        // pull adds none and shows the toast, and a pull down reloads back to 10.
        View page = start(0, 25);
        idleUntil(() -> list(page).getCount() == 10);
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        pull(page, -150, 20);
        pull(page, -150, 25);
        pull(page, -150, 25);
        assertEquals("已经没有啦", getTextOfLatestToast());
        pull(page, 150, 10);
        assertEquals("刷新成功", getTextOfLatestToast());
        // Row 2 is the third habit, so the extras name habit 3; MainActivity finishes once it
        // opens it.
        shadowOf(list(page)).performItemClick(2);
        assertOpened("JoinHabitActivity", "habitId", "3", "habitName", "habit3", "TagId", "2");
        assertTrue(main.isFinishing());
        // The add item must exist in the options menu before it can be clicked.
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_add));
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertOpened("AddHabitActivity", "tagId", "2");
    }

    @Test
    public void categoryLoadsOnlyOnceShownThenPagesAndOpens() throws Exception {
        // Page 1 is created offscreen at start but has no adapter until it becomes current, so it
        // loads nothing before that.
        View page = start(1, 0);
        assertNull(list(page).getAdapter());
        pager.setCurrentItem(1);
        idleUntil(() -> list(page).getCount() == 10);
        pull(page, -150, 20);
        shadowOf(list(page)).performItemClick(0);
        assertOpened("JoinHabitActivity", "habitId", "1", "habitName", "habit1", "TagId", "1");
        assertTrue(main.isFinishing());
    }

    @Test
    public void noHabitsShowNothingAndAddHabitOpensTarget() throws Exception {
        // joined -1 writes only the member line, so there are no habits: the home page shows its
        // empty view and the category page its not_open view.
        View home = start(0, -1);
        idleUntil(() -> home.findViewById(R.id.nothing_rela).isShown());
        home.findViewById(R.id.add_habit).performClick();
        // selectNum is compared as the Integer 0, so the extra must be an int.
        assertOpened("TargetActivity", "selectNum", 0);
        pager.setCurrentItem(1);
        idleUntil(() -> fragment(1).getView().findViewById(R.id.not_open).isShown());
    }

    @Test
    public void stoppedServerShowsError() throws Exception {
        View page = start(1, 0);
        // waitFor ensures the process is gone before page 1 sends its first request, so that
        // request fails and the error view shows.
        server.destroy();
        server.waitFor();
        pager.setCurrentItem(1);
        idleUntil(() -> page.findViewById(R.id.error).isShown());
    }
}
