/*
 * Gives the Events screen its tab fragments: position 1 gets UpcomingMyEvent and every other
 * position gets EventsTabFragment, while the number of tabs is whatever the caller passes in.
 */
package com.landalor.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.landalor.Fragment.EventsTabFragment;
import com.landalor.Fragment.UpcomingMyEvent;

/**
 * The Events screen's tabs: 0 EVENTS lists all events, 1 MY EVENTS the user's upcoming ones.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    Context context;
    /**
     * Returned as given by getCount; with a count above 2, positions 2 and up also get
     * EventsTabFragment.
     */
    int totalTabs;

    public ViewPagerAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for a position, so a new
     * instance on each call is what it expects.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new UpcomingMyEvent();
        }
        return new EventsTabFragment();
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
