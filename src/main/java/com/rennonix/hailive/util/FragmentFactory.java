/*
 * Builds the fragment for one home tab from its HomeIndexInfo. A control name in tabNames selects
 * a dedicated fragment, and the FragmentPlace is passed to the ones that take it. An empty or
 * unknown name yields a HomeCategoryFragment keyed by the info's id.
 */
package com.rennonix.hailive.util;

import android.os.Bundle;

import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.home.HomeIndexInfo;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.fragments.HomeCategoryFragment;
import com.rennonix.hailive.ui.fragments.MainFollowFragment;
import com.rennonix.hailive.ui.fragments.MainHomeFragment;
import com.rennonix.hailive.ui.liaoba.MainLiaobaFragment;
import com.rennonix.hailive.ui.live.MainLiveFragment;
import com.rennonix.hailive.ui.mine.MainMineFragment;

import java.util.Arrays;
import java.util.List;

public class FragmentFactory {
    /**
     * Each of these six names has its own branch in createFragment. A name added here without a
     * branch falls through to the category fragment.
     */
    public static List<String> tabNames = Arrays.asList("home", "mine", "live", "follow", "baoliao","share");


    public static BaseFragment createFragment(HomeIndexInfo info, FragmentPlace place) {
        // A null info throws a NullPointerException here; the control name is read again for every
        // comparison below.
        if (!StringUtils.isEmpty(info.getControl_name())) {
            if (tabNames.contains(info.getControl_name())) {
                if (info.getControl_name().equals("home")) {
                    return new MainHomeFragment();
                } else if (info.getControl_name().equals("mine")) {
                    return new MainMineFragment();
                } else if (info.getControl_name().equals("follow")) {
                    return MainFollowFragment.newInstance(place);
                } else if (info.getControl_name().equals("baoliao")) {
                    // baoliao and share both build MainLiaobaFragment and differ in the boolean
                    // passed to newInstance. baoliao also calls setBaoliao(true) after creating
                    // it.
                    MainLiaobaFragment baoliaoFragment = MainLiaobaFragment.newInstance(true, place);
                    baoliaoFragment.setBaoliao(true);
                    return baoliaoFragment;
                } else if (info.getControl_name().equals("share")) {
                    return MainLiaobaFragment.newInstance(false, place);
                } else if (info.getControl_name().equals("live")) {
                    return MainLiveFragment.newInstance(place);
                } else {
                    return createCategoryFragment(info.getId());
                }
            } else {
                return createCategoryFragment(info.getId());
            }
        } else {
            return createCategoryFragment(info.getId());
        }
    }


    public static BaseFragment createCategoryFragment(String categoryId) {
        HomeCategoryFragment categoryFragment = new HomeCategoryFragment();
        Bundle bundle = new Bundle();
        // The id travels in the arguments Bundle under "category_id", which Android keeps when it
        // recreates the fragment. A null id is stored as null.
        bundle.putString("category_id", categoryId);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }
}
