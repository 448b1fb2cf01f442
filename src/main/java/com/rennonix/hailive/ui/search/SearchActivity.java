/*
 * Runs the search screen: one text field above two tabs, "content" and "users", each a
 * SearchFragment that lists results for its type. The starting tab comes from the intent extra
 * "type" and drives the field's hint. A search typed in the field goes out as one EventCenter
 * message with code 23, which both fragments handle. The tab titles and fragments are built in
 * initContent before initViewPager and initMagicIndicator run, because both methods read those
 * lists. The ViewPager and the indicator are then bound, so a swipe or a title tap moves both
 * together.
 */
package com.rennonix.hailive.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.adapters.TabPagerAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.titles.HomePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述： 搜索页面
 **/
public class SearchActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.viewpager_head_top)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_top)
    LinearLayout mLL_top;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, and the indicator's
     * count comes from titles.size().
     */
    private List<String> titles;
    private List<BaseFragment> fragments;
    private TabPagerAdapter adapter;
    /**
     * Index of the selected tab. It is set from the intent extra, then from onPageSelected, and it
     * picks the hint: 0 means content, any other value means users.
     */
    private int currentIndex;

    /**
     * inputMethodManager is assigned in initContent before the editor listener that calls this
     * method is installed.
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter pagerAdapter;

    /**
     * 初始化滑动指示器
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        // A pivot of 0.5 keeps the selected title near the horizontal middle when the navigator
        // scrolls.
        commonNavigator.setScrollPivotX(0.5f);
        pagerAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads titles at layout time, so the list must be filled before this adapter is
                // set.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes pass through UIUtil.a with the context; height 3, width 17 and radius 2 are
                // the fixed line dimensions in MODE_EXACTLY.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // One color for every tab, so the line's color does not change between tabs.
                indicator.setColors(ContextCompat.getColor(SearchActivity.this, R.color.color_0192FF));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);

                simplePagerTitleView.setBold(true);
                simplePagerTitleView.setText(titles.get(index));
                // 23 dp of horizontal padding on each side, converted to pixels for the current
                // display.
                simplePagerTitleView.setPadding(StringUtils.dp2px(context, 23), 0, StringUtils.dp2px(context, 23), 0);
                // Both colors share the same RGB. The normal one has alpha 0xb2 (178/255, about
                // 70%), so unselected titles look faded and the selected one is fully opaque.
                simplePagerTitleView.setNormalColor(0xb2464646);
                simplePagerTitleView.setSelectedColor(0xff464646);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the pager is changed here; the binding below carries the change on
                        // to the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };

        commonNavigator.setAdapter(pagerAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the line follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initViewPager() {
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);

        // onPageSelected does not fire for the page shown first, so the first tab is reported
        // here. If another start tab is requested later, that tab is reported again through
        // onPageSelected.
        EventReporter.reportSimpleEvent(this, "搜索页面tab", titles.get(0));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Keeps the hint in step with the tab now shown.
                updateSearchHint();
                try {

                    EventReporter.reportSimpleEvent(SearchActivity.this, "搜索页面tab", titles.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both fragments created while the other tab is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * 根据当前位置，更改搜索框的hint
     */
    private void updateSearchHint() {
        // Example: type extra 1 gives currentIndex 1, so the field shows the people hint.
        if (currentIndex == 0) {
            edt_search.setHint("查询你想看的内容");
        } else {
            edt_search.setHint("查询你感兴趣的人");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private InputMethodManager inputMethodManager;


    @Override
    protected void initContent() {
        try {
            // A missing extra falls back to 0, the content tab.
            currentIndex = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {
            currentIndex = 0;
            e.printStackTrace();
        }

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        // Called before the pager exists, so the hint already matches the requested tab on first
        // draw.
        updateSearchHint();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input shows a toast and consumes the action; no event is posted and
                    // the keyboard stays open.
                    if (StringUtils.isEmpty(edt_search.getText().toString())) {
                        ToastUtils.showShortToast(SearchActivity.this, ("请输入搜索内容!"));
                        return true;
                    }

                    // The tabs, divider and pager are made visible here, once a non-empty search
                    // is made.
                    magicIndicator.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                    // 23: search keyword event
                    EventCenter.post(new EventMessage<>(23, edt_search.getText().toString()));
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Posted so that focus is requested after the field is attached and laid out.
        edt_search.post(new Runnable() {
            @Override
            public void run() {
                edt_search.requestFocus();
            }
        });
        // Order matters: index 0 must match SearchFragment type 0 (content) and index 1 type 1
        // (users).
        titles = new ArrayList<>();
        titles.add("内容");
        titles.add("用户");

        fragments = new ArrayList<>();
        fragments.add(SearchFragment.newInstance(0));
        fragments.add(SearchFragment.newInstance(1));

        // The pager gets its adapter before the indicator is built and bound to it.
        initViewPager();
        initMagicIndicator();
        try {


            // ViewPager clamps an index past the last page to the last page. A change of page
            // fires onPageSelected, which updates the hint and reports the tab.
            if (currentIndex != 0) {
                mViewPager.setCurrentItem(currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen does its own wiring.
        return null;
    }

    @OnClick({R.id.iv_back})
    void onClick(View v) {
        // Only the back button is wired, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
