/*
 * Builds a three-tab pager of the signed-in user's collected content, with tabs for all, live and
 * question items. Each page is a MyAllFragment whose arguments carry the session user id and a
 * collect tab key. A MagicIndicator navigator draws the titles and an underline, and it is bound
 * to the pager. A page change records currentPosition and refreshes the navigator so the selected
 * title turns bold. No presenter or data load lives here, because each child page fetches its own
 * list. The titles are set in initArgs and must exist before initView builds the pager.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.NoScrollViewPager;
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

public class MyCollectFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    private FragAdapter mAdapter;
    /**
     * Filled in setupViewPager so that fragments[i] sits under titles[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    public CommonNavigatorAdapter navigatorAdapter;
    /**
     * Read by getTitleView to choose the bold typeface, and updated in onPageSelected.
     */
    private int currentPosition;
    private String[] titles;


    private void setupViewPager() {
        // Only indexes 0 to 2 get a tab key, so the title count and these branches must stay in
        // step.
        for (int i = 0; i < titles.length; i++) {
            MyAllFragment fragment = new MyAllFragment();
            Bundle bundle = new Bundle();
            // The user id comes from the session, so the lists always belong to the signed-in
            // user.
            bundle.putString("user_id", UserSession.getUserId());
            if (i == 0) {
                bundle.putString("tab", "user_collect_all");
            } else if (i == 1) {
                bundle.putString("tab", "user_collect_live");
            } else if (i == 2) {
                bundle.putString("tab", "user_collect_question");
            }
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }
        // The pages are nested inside this fragment, so the child fragment manager owns them.
        mAdapter = new FragAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive once created. Switching tabs
        // therefore does not recreate a MyAllFragment and refetch its list.
        mViewPager.setOffscreenPageLimit(2);
        initMagicIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // Refreshing the adapter makes the navigator request title views again, so
                // getTitleView runs with the new currentPosition.
                navigatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 3dp tall and 17dp wide with 2dp corners, converted to pixels
                // for the device's density.
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 17.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(activity, R.color.colorAccent));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);

                simplePagerTitleView.setText(titles[index]);
                // Only the selected title is bold. This is recomputed each time the navigator is
                // notified.
                if (currentPosition == index) {
                    simplePagerTitleView.setTypeface(App.getInstance().boldTypeface);
                } else {
                    simplePagerTitleView.setTypeface(App.getInstance().defaultTypeface);
                }
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(activity, R.color.colorText));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(activity, R.color.colorAccent));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap jumps without animation, and the pager's onPageSelected then
                        // updates currentPosition and the bold title.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events, so the underline follows
        // swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because the child pages make all requests.
        return null;
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

    @Override
    protected void initArgs() {
        // setupViewPager and getCount both read titles.length, so these titles must be set before
        // initView runs.
        titles = new String[]{"全部", "直播", "问答"};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    private void initViews() {
        setupViewPager();
    }

    @Override
    protected void initView(View view) {
        initViews();
    }

    @Override
    protected void loadData() {
    }


}
