/*
 * Delays a fragment's first load until its view exists and it is visible to the user, and reports
 * visibility changes. lazyLoad fires once, from whichever happens second: onViewCreated while the
 * visible hint is already true, or setUserVisibleHint(true) after the view exists.
 * onVisibleChanged(true) is reported on each visible hint, and onVisibleChanged(false) only when
 * the fragment was last reported shown. onDestroy resets the flags but not the stored rootView.
 */
package com.rennonix.hailive.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {
    private static final String TAG = LazyLoadFragment.class.getSimpleName();
    
    private View rootView;
    private boolean isFirstLoad = true; // 是否第一次加载
    private boolean useCachedView = true; //是否使用缓存View
    private boolean isShown;

    /**
     * 懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * 可见状态变化
     * @param visible
     */
    protected void onVisibleChanged(boolean visible){
    }

    private void resetState() {
        isFirstLoad = true;
        useCachedView = true;
        isShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is stored; later onViewCreated calls skip the load and visibility
        // logic.
        if (rootView == null) {
            rootView = view;
            if(getUserVisibleHint()){
                if (isFirstLoad) {
                    lazyLoad();
                    isFirstLoad = false;
                }
                onVisibleChanged(true);
                isShown = true;
            }
        }
        // useCachedView is set only to true in this class, so the super call always gets the first
        // stored view.
        super.onViewCreated(useCachedView? rootView: view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Before a view exists, the hint is only recorded by super; onViewCreated reads it later
        // through getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        if (isFirstLoad && visible) {
            lazyLoad();
            isFirstLoad = false;
        }
        if (visible) {
            isShown = true;
            onVisibleChanged(true);
        }else {
            // The isShown guard reports a hide only once. For example, two false hints in a row
            // produce a single onVisibleChanged(false).
            if(isShown){
                isShown = false;
                onVisibleChanged(false);
            }
        }
    }


}
