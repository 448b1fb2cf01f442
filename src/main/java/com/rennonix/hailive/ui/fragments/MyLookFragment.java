/*
 * Shows the signed-in user's browsing history in three tabs: all, live and Q&A. Each tab is a
 * MyAllFragment page whose "tab" argument selects what it lists, and a MagicIndicator title strip
 * is bound to the NoScrollViewPager. initView builds the pages, then subscribes to the RxBus
 * "right" topic. Each event on that topic asks the user to confirm clearing all history, sends the
 * clear request, and on status 200 posts "Emptying" for other subscribers. Selecting a page stores
 * currentIndex and rebuilds the titles so only the selected one is bold; onDestroy unregisters the
 * "right" subscription.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.mvp.model.LogViewModel;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.NoScrollViewPager;
import com.rennonix.hailive.widget.titles.ColorFlipPagerTitleView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MyLookFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    /**
     * Tab labels, filled in initArgs; their length sets both the page count and the navigator
     * count, so initArgs must have run before initViewPager or titles.length throws.
     */
    private String[] titles;
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragAdapter adapter;
    /**
     * Index of the selected page, starting at 0, so the first title is bold on the first build.
     */
    private int currentIndex;
    public CommonNavigatorAdapter navigatorAdapter;
    /**
     * Overwritten by every getTitleView call, so it only ever holds the most recently built title
     * view.
     */
    private SimplePagerTitleView titleView;

    /**
     * Creates one MyAllFragment per title, mapping index 0, 1 and 2 to the keys user_view_all,
     * user_view_live and user_view_question. Any title past index 2 would get a page with no "tab"
     * argument.
     */
    private void initViewPager() {
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = new MyAllFragment();
            Bundle bundle = new Bundle();
            // Uses the session user's id, so every page lists the signed-in user's own records.
            bundle.putString("user_id", UserSession.getUserId());
            if (i == 0) {
                bundle.putString("tab", "user_view_all");
            } else if (i == 1) {
                bundle.putString("tab", "user_view_live");
            } else if (i == 2) {
                bundle.putString("tab", "user_view_question");
            }
            fragment.setArguments(bundle);
            ((List) fragments).add(fragment);
        }
        adapter = new FragAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps all of them alive from any position; for example,
        // from page 0 both page 1 and page 2 fall within reach.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        // Must run before the listener below is added, because it assigns navigatorAdapter, which
        // onPageSelected dereferences.
        initMagicIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Forces the navigator to call getTitleView again, so the typeface follows
                // currentIndex. For example, selecting page 2 makes title 2 bold and titles 0 and
                // 1 default.
                navigatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setScrollPivotX(0.65f);
        //自适应模式：不能滑动，自适应大小
        navigator.setAdjustMode(true);
        // The assignment inside the call keeps a reference to the adapter so the page listener can
        // refresh it later.
        navigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 17dp width set below instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(activity, R.color.red_solid));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(titles[index]);
                // Only the title whose index equals currentIndex gets the bold typeface; all
                // others get the default.
                if (currentIndex == index)
                    titleView.setTypeface(App.getInstance().boldTypeface);
                else
                    titleView.setTypeface(App.getInstance().defaultTypeface);
                titleView.setNormalColor(ContextCompat.getColor(activity, R.color.gray_33));
                titleView.setSelectedColor(ContextCompat.getColor(activity, R.color.red_solid));
                titleView.setTextSize(14f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps without smooth scrolling; the page listener then fires
                        // onPageSelected, which updates currentIndex and rebolds the titles.
                        mViewPager.setCurrentItem(index, false);
                    }
                });

                return titleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line and title
        // colors track swipes as well as clicks.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initPages() {
        initViewPager();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void initArgs() {
        // The order must match the tab keys in initViewPager: all, live, Q&A.
        titles = new String[]{"全部",
                "直播",
                "问答"};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mylook;
    }

    public Observable<String> subscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same "right" tag and the same Observable instance that initView
        // registered.
        RxBus.getInstance().unregister("right", subscription);
    }

    @Override
    protected void initView(View view) {
        initPages();
        // Each String posted on "right" opens the confirm dialog; the posted value itself is never
        // read.
        subscription = RxBus.getInstance().register("right", String.class);
        subscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String s) {
                DialogUtils.showConfirmDialog(activity, "", "确认清空所有浏览历史？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button sends the clear request; any other button just
                        // closes the dialog.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            // Sends the clear-history request for the session user, passing an
                            // empty string as the second argument.
                            ObservableHelper.getInstance().subscribeRefresh(new LogViewModel().emptyView(UserSession.getUserId(), ""), new RefreshObserver<HttpResult>(false) {
                                @Override
                                protected void _onNext(HttpResult httpResult) {
                                    // The server message is toasted for every response. Only
                                    // status 200 broadcasts "Emptying" with the value "1".
                                    ToastUtils.showShortToast(activity, httpResult.getMessage());
                                    if (httpResult.getStatus() == 200) {
                                        RxBus.getInstance().post("Emptying", "1");
                                    }
                                }

                                // No progress dialog is shown or dismissed for this request.
                                @Override
                                protected void _dialogDismiss() {

                                }

                                @Override
                                protected void _showDialog() {

                                }

                                // Errors are ignored here: no toast, and no "Emptying" post.
                                @Override
                                protected void _onError() {

                                }

                                // The disposable is not kept, so this request cannot be cancelled
                                // from this class.
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * No data is fetched at this level.
     */
    @Override
    protected void loadData() {

    }
}
