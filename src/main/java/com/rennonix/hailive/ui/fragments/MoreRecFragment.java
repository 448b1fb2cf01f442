/*
 * Shows a two-page pager, with an InviteRecFragment and an InvitePeopleFragment under a
 * MagicIndicator tab strip, plus a search entry above them. The fragment's arguments pick the
 * search mode: without an "id", a tappable bar opens SearchActivity; with one, an inline field
 * submits to SearchRecActivity and closes the host. initView builds the pager first, and initPager
 * builds the indicator last, after the page listener that keeps currentPage up to date so the
 * titles can bold the selected tab on each rebuild.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.ui.activitys.SearchRecActivity;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.search.SearchActivity;
import com.rennonix.hailive.widget.titles.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MoreRecFragment extends BaseFragment {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.search_layout)
    ViewGroup search_layout;


    /**
     * Rebuilt through notifyDataSetChanged on every page change so title fonts follow currentPage.
     */
    public CommonNavigatorAdapter indicatorAdapter;
    public CommonNavigator navigator;
    private FragAdapter fragAdapter;
    private String[] tabNames;

    /**
     * Index of the selected page, starting at 0; getTitleView reads it to choose the bold or the
     * default typeface.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_rec;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {
        // Fixed titles for the two pages; their order must match the fragments added in initPager,
        // because getTitleView indexes this array by page position.
        tabNames = new String[]{"\u63a8\u8350", "\u4eba\u6c14"};
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        // Requires arguments to be set. When StringUtils.isEmpty reports the id as empty, the
        // tap-to-search bar is shown and the inline field hidden, and otherwise the reverse, so
        // only one search entry is visible.
        if (StringUtils.isEmpty(getArguments().getString("id"))) {
            ll_search.setVisibility(View.GONE);
            search_layout.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.VISIBLE);
            search_layout.setVisibility(View.GONE);
        }
        initPager();

        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting failures are caught so the search screen still opens; this entry
                // passes type 1, while the home screen's search passes 0.
                try {
                    EventReporter.reportSimpleEvent(getActivity(), "\u63a8\u8350\u7528\u6237\u641c\u7d22", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(activity, SearchActivity.class).putExtra("type", 1));
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it
                // even when the text is empty and only a toast appears. Other actions return false
                // and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_search.getText().toString().length() < 1) {
                        ToastUtils.showShortToast(activity, "\u8bf7\u8f93\u5165\u5185\u5bb9");
                    } else {
                        // Passes on the id this fragment received together with the typed text,
                        // then finishes the host so Back does not return to this screen.
                        startActivity(new Intent(activity, SearchRecActivity.class).putExtra("id", getArguments().getString("id")).putExtra("search", edt_search.getText().toString()));
                        activity.finish();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment fragment = new InviteRecFragment();
        // Both child pages are given this fragment's arguments, so both read the same id.
        fragment.setArguments(getArguments());
        fragments.add(fragment);

        fragment = new InvitePeopleFragment();
        fragment.setArguments(getArguments());

        fragments.add(fragment);
        // getChildFragmentManager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        fragAdapter = new FragAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(fragAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // indicatorAdapter is assigned in initIndicator below; this listener needs it only
                // once a page change fires, after setup is done.
                indicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //绑定指示器
        initIndicator();
    }

    //初始化指示器
    private void initIndicator() {
        navigator = new CommonNavigator(activity);
        navigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the two titles across the available width instead of letting the
        // strip scroll.
        navigator.setAdjustMode(true);
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The two ends of the line move at different rates, so the underline stretches and
                // then settles as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(activity, R.color.colorPrimary));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(tabNames[position]);
                titleView.setNormalColor(ContextCompat.getColor(activity, R.color.black_4));
                titleView.setSelectedColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                //选中的标签使用粗体
                if (currentPage == position) {
                    titleView.setTypeface(App.getInstance().boldTypeface);
                } else {
                    titleView.setTypeface(App.getInstance().defaultTypeface);
                }
                titleView.setTextSize(14.0f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the tapped page without the
                        // smooth-scroll animation; onPageSelected still fires and refreshes the
                        // bold title.
                        mViewPager.setCurrentItem(position, false);
                    }
                });
                return titleView;
            }
        };
        navigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @OnClick({R.id.tv_cancel})
    void OnClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Cancel closes the whole host activity, not only this fragment.
            activity.finish();
        }
    }
}
