/*
 * Gives a pager adapter that records, by position, the tag of each fragment it instantiates. After
 * a data change, fragments whose tag is still recorded keep the position the base adapter reports.
 * Any other fragment gets POSITION_NONE, so the pager removes it. Subclasses can edit fragmentTags
 * to choose which pages are rebuilt.
 */
package com.rennonix.hailive.ui.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    protected SparseArray<String> fragmentTags = new SparseArray<>();
    private FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemPosition(Object obj) {
        if (this.fragmentTags.indexOfValue(((Fragment) obj).getTag()) > -1) {
            return super.getItemPosition(obj);
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        // Recording the tag here is what lets getItemPosition recognise this fragment later.
        this.fragmentTags.put(i, fragment.getTag());
        return fragment;
    }
}
