/*
 * Feeds a ViewPager with fragments and tab titles from two caller-held lists that are matched by
 * index.
 */
package com.rennonix.hailive.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BaseFragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * fragments sets the page count. titles needs at least as many entries, or getPageTitle throws
     * for the extra pages.
     */
    private List<BaseFragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment>
            fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returning POSITION_NONE for every page makes the pager drop and rebuild pages on
     * notifyDataSetChanged, so changes to the lists show up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
