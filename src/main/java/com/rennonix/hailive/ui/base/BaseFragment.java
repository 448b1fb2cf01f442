/*
 * Gives the app's fragments a shared base built on LazyLoadFragment's visibility tracking. The
 * root view is inflated and bound once, then cached. Later onCreateView calls detach that same
 * view from its old parent and return it, so initArgs, initView and initData run only on the first
 * inflation. loadData is the single load entry point: both the lazy first-visible load and the
 * retry button of the state view from initStateView call it. Subclasses opt into event bus
 * delivery and video pausing by overriding useEventBus and shouldStopVideoOnPause.
 */
package com.rennonix.hailive.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.hailive.widget.stateview.LewisStateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BasePresenter> extends LazyLoadFragment {

    protected T presenter;
    private LoadingDialog loadingDialog;

    protected void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    protected void lazyLoad() {
        // LazyLoadFragment calls this once the view exists and the fragment is visible, and then
        // not again until its flags are reset in onDestroy.
        loadData();
    }

    /**
     * The dialog is created on first request with the host activity, then reused.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.getActivity());
        }
        return loadingDialog;
    }

    public View getRootView() {
        return rootView;
    }

    protected void initStateView() {
        // This builds a separate LewisStateView whose retry button reloads through loadData. It is
        // unrelated to the stateView injected in onCreateView.
        lewisStateView = new LewisStateView(getActivity());
        lewisStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }

    /**
     * unbinder is set only when rootView is first inflated and bound.
     */
    protected Unbinder unbinder;
    protected View rootView;

    /**
     * 获取布局文件
     *
     * @return 布局
     */
    protected abstract int getLayoutId();

    protected void loadData() {
    }

    protected StateView stateView;

    protected LewisStateView lewisStateView;

    /**
     * When this returns false, no StateView is injected and stateView stays null.
     */
    protected boolean isStateViewEnabled() {
        return true;
    }

    protected FragmentPlace fragmentPlace;

    public int[] getTabIds() {
        return new int[0];
    }

    public String getPageName() {
        return "";
    }

    protected BaseActivity activity;

    public boolean isNeedRefresh() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not extend BaseActivity.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and event bus registration belong to the fragment's own lifetime, from
        // onCreate to onDestroy, not to each view it creates.
        presenter = createPresenter();
        //事件注册
        if (useEventBus()) {
            EventCenter.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; a cached rootView skips binding and the init hooks.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            if (isStateViewEnabled()) {
                stateView = StateView.inject(getRootView());
                stateView.setLoadingResource(R.layout.page_loading);
                stateView.setRetryResource(R.layout.page_retry);
            }
            try {
                // A failure in initArgs is logged, and setup continues with initView and initData.
                initArgs();
            } catch (Exception ex) {
                com.orhanobut.logger.Logger.e("Fragment获取参数异常");
                ex.printStackTrace();
            }

            initView(rootView);
            initData();
        } else {
            // A view can have only one parent, so the cached view is removed from its previous
            // container before it is returned to be attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventCenter.unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Clearing rootView means a later onCreateView on this instance would inflate and bind a
        // fresh view.
        rootView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvBusCome(final EventMessage eventMessage) {
        if (eventMessage != null) {
            try {
                onEventMessage(eventMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Video is paused when the fragment is hidden only if the subclass opts in through
        // shouldStopVideoOnPause.
        if (hidden && shouldStopVideoOnPause()) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldStopVideoOnPause()) {
            GSYVideoManager.onPause();
        }
        if (!isHidden() && getUserVisibleHint()) {
            AppSettings.isFirstLaunch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getUserVisibleHint();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvBusCome(final EventMessage eventMessage) {
        if (eventMessage != null) {
            try {
                onStickyEventMessage(eventMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setupTitleBar(final TitleBar titleBar) {
        try {
            // If there are no arguments or the value is not a FragmentPlace, the exception is
            // printed and fragmentPlace keeps its previous value.
            fragmentPlace = (FragmentPlace) this.getArguments().getSerializable("place");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (fragmentPlace != null) {
                // MAIN shows the bar, hides the left group while keeping its space, and adds
                // status bar padding. TOP removes the bar from the layout. Any other place leaves
                // the bar unchanged.
                if (fragmentPlace == FragmentPlace.MAIN) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.getLeftGroup().setVisibility(View.INVISIBLE);
                    StatusBarHelper.applyStatusBarPadding(getActivity(), titleBar);
                } else if (fragmentPlace == FragmentPlace.TOP) {
                    titleBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract T createPresenter();

    protected void initArgs() {

    }


    protected void initView(View rootView) {

    }

    protected void initData() {

    }

    protected boolean useEventBus() {
        return false;
    }

    protected void onEventMessage(EventMessage eventMessage) {
    }

    protected void onStickyEventMessage(EventMessage eventMessage) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This pauses video when a resumed fragment, for example a ViewPager page, stops being the
        // visible page, if the subclass opts in.
        if (isResumed() && !isVisibleToUser && shouldStopVideoOnPause()) {
            GSYVideoManager.onPause();
        }
    }

    protected boolean shouldStopVideoOnPause() {
        return false;
    }
}
