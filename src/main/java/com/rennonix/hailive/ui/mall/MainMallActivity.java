/*
 * Hosts four bottom tabs in a RadioGroup, each backed by a fragment. initFragments builds the
 * fragment list and inflates one RadioButton per fragment, with the button id equal to its list
 * index. It then attaches a checked-change listener. Checking a button runs showFragment, which
 * hides every added fragment and then shows or lazily adds the chosen one in R.id.rel_content.
 * selectedIndex holds the last tab actually shown, so a tab refused for login can be reverted.
 * Fragment order in the list fixes button order, button ids and the reported tab position.
 */
package com.rennonix.hailive.ui.mall;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.index.MallIndexFragment;
import com.rennonix.hailive.ui.mall.live.LiveListFragment;
import com.rennonix.hailive.ui.mall.mine.MallMineFragment;
import com.rennonix.hailive.ui.mall.shop.ShopListFragment;
import com.rennonix.hailive.ui.user.LoginActivity;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainMallActivity extends BaseActivity {

    @BindView(R.id.rg_main)
    RadioGroup rg_main;

    /**
     * Index of the last tab that passed the login gate; it starts at 0, so the first fragment in
     * the list is shown on launch.
     */
    private int selectedIndex;
    private List<BaseFragment> fragments;

    /**
     * Fragments are added on first selection and only hidden afterwards, so each tab keeps its
     * view and state when the user switches away and back.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every added fragment is hidden first, so only the target is visible once the transaction
        // commits.
        hideFragments(transaction);
        EventReporter.reportSimpleEvent(this, "首页底部tab", position+"");
        BaseFragment targetFragment = fragments.get(position);
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.rel_content, targetFragment);
        }
        // commitAllowingStateLoss lets a tab switch commit even after the activity's state has
        // been saved, at the cost of the change being lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        for (BaseFragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new MallIndexFragment());
        fragments.add(ShopListFragment.newInstance(FragmentPlace.MAIN));
        fragments.add(LiveListFragment.newInstance(FragmentPlace.MAIN));
        fragments.add(MallMineFragment.newInstance(FragmentPlace.MAIN));

        // csl stays null if building the color list throws; the buttons then keep their layout's
        // text color.
        ColorStateList csl = null;
        try {
            //未选中状态与选中状态
            int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
            //按照states的状态设置顺序，给对应状态设置颜色值
            int[] colors;
            // Both palettes share the unchecked color; DataInfo.isBlackWhite only changes the text
            // color of the checked tab.
            if (DataInfo.isBlackWhite){
                colors = new int[]{0xFFC3CAD2, 0xFF404041};
            }else {
                colors = new int[]{0xFFC3CAD2, 0xFF28507E};
            }

            csl = new ColorStateList(states, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < fragments.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.rb_index, rg_main, false);
            // The id equals the list index, so the checkedId passed to onCheckedChanged can index
            // fragments directly; with four fragments the ids run 0 to 3.
            rb.setId(i);
            BaseFragment fragment = fragments.get(i);
            String titleName = fragment.getPageName();
            rb.setText(titleName);


            if (csl != null) {
                try {
                    rb.setTextColor(csl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            rg_main.addView(rb);
            // Icons are loaded only when the fragment supplies exactly two tab ids, passed as the
            // first and second icon arguments; any other length leaves the button without an icon.
            if (fragment.getTabIds() != null && fragment.getTabIds().length == 2) {
                ImageLoader.loadRadioButtonIcon(this, fragment.getTabIds()[0], fragment.getTabIds()[1], rb, 26);
            }
        }
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 未登录且该页需要登录时，跳转登录并恢复之前的选中项
                if (!UserSession.isLoggedIn() && fragments.get(i).isNeedRefresh()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    checkTab(selectedIndex);
                    return;
                }
                selectedIndex = i;
                showFragment(selectedIndex);
            }
        });
        // The listener is attached before this call, so checking tab 0 here runs onCheckedChanged
        // and shows the first fragment; reversing the order would leave the content area empty.
        checkTab(selectedIndex);

    }

    /**
     * Assumes the RadioGroup's children are the buttons added in fragment order, so child index
     * equals tab index; it returns early when there are no fragments.
     */
    private void checkTab(int index) {
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        RadioButton rb = (RadioButton) rg_main.getChildAt(index);
        rb.setChecked(true);
    }

    @Override
    protected void initContent() {
        Logger.d(UserSession.getShopToken());
        StatusBarHelper.setStatusBarTransparent(this);
        initFragments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_mall;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
