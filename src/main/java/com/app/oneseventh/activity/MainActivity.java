/*
 * Hosts a two-page swipe view: page 0 is a ClockFragment and page 1 a ChildFindFragment given
 * tagId "0". The layout is inflated and ButterKnife binds viewPager before the adapter is set,
 * because the adapter is set on that bound field. The first page shown comes from the launching
 * intent's checkId extra, and only an exact MAINSECOND match picks page 1. A missing extra reads
 * as null, equals returns false, and page 0 stays.
 */
package com.app.oneseventh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.oneseventh.R;
import com.app.oneseventh.constants.Constants;
import com.app.oneseventh.fragment.ChildFindFragment;
import com.app.oneseventh.fragment.ClockFragment;

public class MainActivity extends FragmentActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // FragmentPagerAdapter calls getItem only when no fragment is already stored under its tag
        // for that position, so these instances are made on first creation only.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return new ClockFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tagId", "0");
                return ChildFindFragment.getInstance(bundle);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // checkId picks the page: MAINFIRST the first, MAINSECOND the second.
        viewPager.setCurrentItem(Constants.MAINSECOND.equals(getIntent().getStringExtra("checkId")) ? 1 : 0);
    }
}
