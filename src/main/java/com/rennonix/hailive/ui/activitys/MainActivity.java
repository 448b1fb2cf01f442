/*
 * Builds the bottom tab bar from the app config's footer, or from a fixed five-tab set when there
 * is none, creating every tab's fragment up front. Each tab is a RadioButton whose id is its
 * index. The group's listener either opens the login screen and rechecks the last tab, or records
 * the index and shows that fragment. Fragments join the container on first selection and are then
 * hidden and shown; event messages move the selection by control name.
 */
package com.rennonix.hailive.ui.activitys;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.AppConfig;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.home.HomeIndexInfo;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AppMarketHelper;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.FragmentFactory;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's main screen: one bottom tab per footer entry of the app config, each hosting the
 * fragment FragmentFactory makes for it. Tabs that need a login open the login screen instead.
 * Event 17 selects the live tab and event 19 (logged out) returns to the home tab.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tabs used while the app config has no footer yet.
     */
    private static final String[][] DEFAULT_TABS = {{"home", "首页"}, {"follow", "关注"}, {"live", "直播"},
            {"baoliao", "爆料"}, {"mine", "我的"}};

    private RadioGroup rg_main;

    /**
     * Index of the tab last shown, used to restore the check when a tab is refused for want of a
     * login.
     */
    private int selectedIndex;
    private List<HomeIndexInfo> tabs;
    /**
     * Parallel to tabs: fragments.get(i) belongs to tabs.get(i) and to the RadioButton with id i.
     */
    private List<BaseFragment> fragments;

    private List<HomeIndexInfo> footerTabs() {
        AppConfig config = AppSettings.getAppConfig();
        // A footer that is missing or empty counts as no config, so the defaults are used.
        if (config != null && config.getFooter() != null && !config.getFooter().isEmpty()) {
            return config.getFooter();
        }
        List<HomeIndexInfo> defaults = new ArrayList<>();
        for (String[] tab : DEFAULT_TABS) {
            // Default entries carry only a control name and a label, no icon URLs, so their icons
            // come from the fragment's tab ids.
            HomeIndexInfo info = new HomeIndexInfo();
            info.setControl_name(tab[0]);
            info.setName(tab[1]);
            defaults.add(info);
        }
        return defaults;
    }

    private void initTabs() {
        rg_main = findViewById(R.id.rg_main);
        tabs = footerTabs();
        fragments = new ArrayList<>();
        for (HomeIndexInfo info : tabs) {
            fragments.add(FragmentFactory.createFragment(info, FragmentPlace.MAIN));
        }
        // A negative attribute means the state is absent, so the first colour is for unchecked
        // buttons and the second for the checked one.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] colors = DataInfo.isBlackWhite ? new int[]{0xFFC3CAD2, 0xFF404041} : new int[]{0xFFC3CAD2, 0xFF28507E};
        ColorStateList csl = new ColorStateList(states, colors);
        for (int i = 0; i < fragments.size(); i++) {
            // Inflated with the group as parent for its layout params but not attached; addView
            // adds it below.
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.rb_index, rg_main, false);
            // The button id is the tab index, so the checked id picks the fragment.
            rb.setId(i);
            HomeIndexInfo info = tabs.get(i);
            BaseFragment fragment = fragments.get(i);
            // A blank name from the config falls back to the fragment's own page name.
            rb.setText(StringUtils.isEmpty(info.getName()) ? fragment.getPageName() : info.getName());
            rb.setTextColor(csl);
            rg_main.addView(rb);
            // Both config icon URLs are used when both are set; otherwise the fragment's tab ids
            // are used if there are exactly two; otherwise no icon is loaded.
            if (!StringUtils.isEmpty(info.getIcon()) && !StringUtils.isEmpty(info.getIcon_on())) {
                ImageLoader.loadRadioButtonIcon(this, info.getIcon(), info.getIcon_on(), rb, 26);
            } else if (fragment.getTabIds() != null && fragment.getTabIds().length == 2) {
                ImageLoader.loadRadioButtonIcon(this, fragment.getTabIds()[0], fragment.getTabIds()[1], rb, 26);
            }
        }
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids outside the tab range, such as -1 when the group is cleared, are ignored.
                if (i < 0 || i >= fragments.size()) {
                    return;
                }
                // A tab that needs a login opens the login screen and the previous tab stays.
                if (!UserSession.isLoggedIn() && fragments.get(i).isNeedRefresh()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    // Rechecking the previous button fires this listener again with selectedIndex,
                    // which shows that tab once more.
                    checkTab(selectedIndex);
                    return;
                }
                selectedIndex = i;
                showFragment(i);
            }
        });
        // selectedIndex starts at 0, so checking it shows the first tab through the listener.
        checkTab(selectedIndex);
    }

    /**
     * Hides every added tab, then shows the target, adding it on its first selection.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        EventReporter.reportSimpleEvent(this, "首页底部tab", position + "");
        BaseFragment target = fragments.get(position);
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // Only the first selection adds a fragment, so tabs never visited stay unattached
            // though their fragments already exist.
            transaction.add(R.id.rel_content, target);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state was
        // saved, though that change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void checkTab(int index) {
        // Also absorbs the -1 from tabIndex, so event 17 does nothing when there is no live tab.
        if (fragments == null || index < 0 || index >= fragments.size()) {
            return;
        }
        ((RadioButton) rg_main.getChildAt(index)).setChecked(true);
    }

    /**
     * Index of the tab with that control name, or -1.
     */
    private int tabIndex(String controlName) {
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            if (controlName.equals(tabs.get(i).getControl_name())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        initTabs();
        ChatNavigator.initJMessage(this);
        AppMarketHelper.checkAppUpdate(0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkOnlineStatus();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventMessage(EventMessage eventMessage) {
        if (eventMessage.getCode() == 17) {
            checkTab(tabIndex("live"));
        } else if (eventMessage.getCode() == 19) {
            // With no home tab, -1 is lifted to 0 and the first tab is checked.
            checkTab(Math.max(tabIndex("home"), 0));
        } else if (eventMessage.getCode() == 16) {
            ChatNavigator.initJMessage(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
