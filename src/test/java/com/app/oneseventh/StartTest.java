package com.app.oneseventh;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.app.oneseventh.activity.MainActivity;
import com.app.oneseventh.fragment.ChildFindFragment;
import com.app.oneseventh.fragment.ClockFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMyHabitsThenCategoriesAndCheckIdPicksThePage() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.oneseventh");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") instanceof ClockFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1") instanceof ChildFindFragment);
        launch.putExtra("checkId", "2");
        pager = Robolectric.buildActivity(MainActivity.class, launch).setup().get().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
    }
}
