/*
 * Pages a list of BaseFragment through FragmentStatePagerAdapter, which may destroy off-screen
 * fragments and restore their state; getItem returns the stored instance for each position.
 */
package com.rennonix.hailive.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rennonix.hailive.ui.base.BaseFragment;

import java.util.List;

public class FragAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public FragAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Swaps in the new list and notifies the pager; from then on, getCount and getItem read the
     * new list.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
