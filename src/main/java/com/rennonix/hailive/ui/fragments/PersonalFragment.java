/*
 * Profile page for the user whose id arrives in the "user_id" argument, with an optional "chat_id"
 * argument. initArgs reads both and finishes the activity if the id is empty. initView then asks
 * for the follow state and builds the toolbar, the three publish tabs and the title strip.
 * loadData asks MinePresenter for the profile, and onSuccess fills the header and sets user,
 * userId, hideFans and hideFocus. The click handlers read those fields, so before onSuccess userId
 * is null and both hide flags are 0.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.presenter.MinePresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.adapters.FragAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.FollowViewPerson;
import com.rennonix.hailive.widget.NoScrollViewPager;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;
import com.rennonix.hailive.widget.titles.ColorFlipPagerTitleView;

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

public class PersonalFragment extends BaseFragment<MinePresenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.tv_sign)
    TextView tv_sign;


    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.view_follow)
    FollowViewPerson followView;
    /**
     * Tab labels; their length sets both the page count and the navigator count.
     */
    private String[] titles;
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragAdapter adapter;
    public CommonNavigator navigator;
    public CommonNavigatorAdapter navigatorAdapter;
    private SimplePagerTitleView titleView;
    private int currentIndex;

    /**
     * The profile id taken from the server response, used for the follow and fans lists; null
     * until onSuccess runs.
     */
    private String userId;
    /**
     * The id from the fragment arguments; it drives the follow lookup, bottom-bar visibility, the
     * JMessage lookup and chat.
     */
    private String argUserId;
    /**
     * Optional chat id read from the arguments and handed to ChatNavigator; stays null if absent.
     */
    private String chatId;
    /**
     * The last follow value returned by getFollowOnce.
     */
    private int followState;

    /**
     * Asks whether the session user follows targetId, stores the result and passes it, together
     * with targetId, to followView.bind.
     */
    private void loadFollowState(final String targetId) {
        ObservableHelper.getInstance().subscribeRefresh(new CommonModel().getFollowOnce(UserSession.getUserId(), targetId), new RefreshObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            protected void _onNext(HttpResult httpResult) {
                followState = httpResult.getFollow();
                followView.bind(followState, targetId);
            }

            // No loading dialog is used, and an error leaves followView unbound.
            @Override
            protected void _dialogDismiss() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onError() {

            }
        });
    }

    private void initViewPager() {
        // Hides the bottom bar when viewing one's own profile; for example, if argUserId and the
        // session id are both "42", it becomes GONE. The catch absorbs the NullPointerException
        // that occurs when argUserId is null.
        try {
            ll_bottom.setVisibility(argUserId.equals(UserSession.getUserId()) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = new MyAllFragment();
            Bundle bundle = new Bundle();
            // Pages get the profiled user's id from the arguments, not the session id, so they
            // list that user's own posts.
            bundle.putString("user_id", getArguments().getString("user_id"));
            if (i == 0) {
                // Index 0, 1 and 2 map to user_publish_all, user_publish_live and
                // user_publish_question; any extra title would get no "tab" key.
                bundle.putString("tab", "user_publish_all");
            } else if (i == 1) {
                bundle.putString("tab", "user_publish_live");
            } else if (i == 2) {
                bundle.putString("tab", "user_publish_question");
            }
            fragment.setArguments(bundle);
            ((List) fragments).add(fragment);
        }
        adapter = new FragAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Rebuilds the titles through getTitleView so only the selected index is bold.
                navigatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is added, but before any selection can call
        // navigatorAdapter.notifyDataSetChanged().
        initNavigator();
    }

    /**
     * Builds the title strip and stores both navigator and navigatorAdapter in fields; the page
     * listener depends on navigatorAdapter.
     */
    private void initNavigator() {
        navigator = new CommonNavigator(activity);
        navigator.setScrollPivotX(0.65f);
        //自适应模式：不能滑动，自适应大小
        navigator.setAdjustMode(true);
        navigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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
                // Bold only for the selected index, default for all others.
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
                        // Jumps without animation; onPageSelected then updates currentIndex.
                        mViewPager.setCurrentItem(index, false);
                    }
                });

                return titleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Links pager scroll and selection to the indicator.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Shows the toolbar and installs it as the action bar before building the pager and navigator.
     */
    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        activity.setSupportActionBar(mToolbar);
        initViewPager();
    }

    /**
     * Following and fans lists are blocked with a toast when the matching hide flag is 1 and the
     * viewer is not the owner. For example, hideFans 1, session "7" and userId "42" gives a toast
     * and return. Otherwise it opens type 8 (following) or type 9 (fans), with the title chosen by
     * ownership.
     */
    @OnClick({R.id.ll_follow, R.id.ll_fans, R.id.iv_head})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_follow:
                if (hideFocus == 1 && !UserSession.getUserId().equals(userId)) {
                    ToastUtils.showShortToast(activity, "该用户未公开");
                    return;
                }
                startActivity(new Intent(activity, HomeSecondActivity.class)
                        .putExtra("id", userId)
                        .putExtra("type", 8)
                        .putExtra("title", UserSession.getUserId().equals(userId) ? "我关注的" : "TA关注的"));
                break;
            case R.id.ll_fans:
                if (hideFans == 1 && !UserSession.getUserId().equals(userId)) {
                    ToastUtils.showShortToast(activity, "该用户未公开");
                    return;
                }
                startActivity(new Intent(activity, HomeSecondActivity.class)
                        .putExtra("id", userId)
                        .putExtra("type", 9)
                        .putExtra("title", UserSession.getUserId().equals(userId) ? "我的粉丝" : "TA的粉丝"));
                break;
            case R.id.iv_head:
                // Avatar taps do nothing until the profile has loaded. After that, the tap opens a
                // one-image viewer at position 0 with saving disabled.
                if (user == null)
                    return;
                ArrayList<String> list = new ArrayList<>();
                list.add(user.getIcon());
                PictureViewerConfig config = new PictureViewerConfig.Builder().setImageList(list).setPosition(0).setFolder("pictureviewer").setAllowSave(false).build();
                ImagePagerActivity.start(activity, config);
                break;
        }
    }

    @Override
    protected void initArgs() {
        // The order must match the publish tab keys in initViewPager.
        titles = new String[]{"全部",
                "直播",
                "问答"};
        try {
            argUserId = getArguments().getString("user_id");
            // An empty id shows a toast, finishes the host activity and returns, so chatId stays
            // null. A missing arguments bundle is caught, leaving both ids null.
            if (StringUtils.isEmpty(argUserId)) {
                ToastUtils.showShortToast(getActivity(), "参数不全");
                getActivity().finish();
                return;
            }
            chatId = getArguments().getString("chat_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        // The presenter reports back through the BaseView callbacks onSuccess and onError.
        return new MinePresenter(this);
    }

    @Override
    protected void initView(View view) {
        // The follow request is sent before the toolbar and pager are built.
        loadFollowState(argUserId);
        initToolbar();
    }

    @Override
    protected void loadData() {
        // The "" + prefix always yields a String, so a missing argument becomes the text "null".
        presenter.getData("" + getArguments().getString("user_id"));
        // The JMessage lookup runs only for a non-empty id and a logged-in session; its callback
        // is empty, so the result is not used.
        if (!StringUtils.isEmpty(argUserId)&&UserSession.isLoggedIn())
            JMessageClient.getUserInfo(e.e.ImAccounts.userName(argUserId), new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, final UserInfo userInfo) {

                }
            });

    }

    /**
     * Null until onSuccess; the avatar click and chat handlers check it before reading it.
     */
    private UserBean user;

    @Override
    public void _showDialog() {

    }
    /**
     * A value of 1 hides the fans or following list from everyone except the owner; both stay 0
     * until the profile loads.
     */
    private int hideFans;
    private int hideFocus;
    @OnClick({R.id.tv_chat})
    public void chartClick(View view) {
        // The chat name falls back to "" when the profile is not loaded or has no name.
        ChatNavigator.openChat(getActivity(), argUserId, user==null||StringUtils.isEmpty(user.getName())?"":user.getName(), chatId);
    }
    @Override
    public void onSuccess(HttpResult httpResult) {
        tv_follow.setTypeface(App.getInstance().boldTypeface);
        tv_fans.setTypeface(App.getInstance().boldTypeface);
        // Every header view below is filled from this parsed bean, along with the fields the click
        // handlers read.
        user = httpResult.parseObject(UserBean.class);
        hideFans = user.getHide_fans();
        hideFocus = user.getHide_focus();
        ImageLoader.loadPlaceholder(activity, user.getIcon(), iv_head);
        userId = user.getId();
        tv_name.setText(user.getName());
        // Toggles the whole parent container, so the auth row disappears entirely when there is no
        // certification name.
        if (!StringUtils.isEmpty(user.getAuthentication_name())){
            ((ViewGroup)tv_auth.getParent()).setVisibility(View.VISIBLE);
            tv_auth.setText(user.getAuthentication_name());
        }  else{
            ((ViewGroup)tv_auth.getParent()).setVisibility(View.GONE);
        }
        tv_sign.setText(user.getIntroduction());
        // The follow count is shown raw. The fans count goes through Integer.valueOf and
        // formatCount and is blank when empty; a non-numeric value would throw
        // NumberFormatException.
        tv_follow.setText("" + user.getCount_follow());
        tv_fans.setText(!StringUtils.isEmpty(user.getCount_fans()) ? StringUtils.formatCount(Integer.valueOf(user.getCount_fans())) : "");
        // Type 1 shows the VIP badge; every other type hides it.
        if (user.getType() == 1)
            iv_vip.setVisibility(View.VISIBLE);
        else
            iv_vip.setVisibility(View.GONE);
    }

    /**
     * On error the header keeps its earlier values, and the click handlers keep their null or 0
     * fields.
     */
    @Override
    public void onError() {

    }

    @Override
    public void _dialogDismiss() {

    }
}
