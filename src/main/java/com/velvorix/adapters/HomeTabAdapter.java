/*
 * Gives the home pager its four tab fragments and their titles. The count is the length of TITLES,
 * so the entries of TITLES and the cases of getItem must stay in the same order.
 */
package com.velvorix.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvorix.AppController;
import com.velvorix.R;
import com.velvorix.fragments.home.FeaturedFragment;
import com.velvorix.fragments.home.HighestFragment;
import com.velvorix.fragments.home.NearByFragment;
import com.velvorix.fragments.home.PopularFragment;

/**
 * The home screen's four discount lists: Featured, Highest, Popular and NearBy.
 */
public class HomeTabAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.home_tab_featured, R.string.home_tab_highest,
            R.string.home_tab_popular, R.string.home_tab_near_by};

    public HomeTabAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches onResume and
        // the others stop at STARTED, so the title-bar and resume work in the tabs runs only for
        // the page on screen.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FeaturedFragment.newInstance();
            case 1:
                return HighestFragment.newInstance();
            case 2:
                return PopularFragment.newInstance();
            // Any position past 2 yields NearBy; with a count of four, that is only position 3.
            default:
                return NearByFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is resolved through the application object rather than an activity, so this
        // works without a reference to the host.
        return AppController.getController().getString(TITLES[position]);
    }
}
