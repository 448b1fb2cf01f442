/*
 * Drives the personal tab. It shows a grid of six fixed shortcut entries, a grid of recommended
 * categories, and a header filled from a user record. onResume and pull-to-refresh call
 * refreshUserData, which asks MinePresenter for the logged-in user's data and refreshes the
 * unread-message badge. onSuccess stores the user and keeps authStatus and balance for later
 * clicks. loadData and pull-to-refresh also reload the recommended categories. The fragment
 * registers with JMessageClient in initView and unregisters in onDestroy, and each MessageEvent in
 * between updates the badge.
 */
package com.rennonix.hailive.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.category.MineCategory;
import com.rennonix.hailive.bean.category.RecommendCategory;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.mvp.presenter.MinePresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.MyWalletActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.duoduo.DuoDuoFuliActivity;
import com.rennonix.hailive.ui.home.leimu.LeimuHomeAdapter;
import com.rennonix.jmessage.ui.conversation.ConversationListActivity;

import support.info.DeviceInfo;
import support.thread.ui.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMineFragment extends BaseFragment<MinePresenter>
        implements BaseView {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.fl_status)
    FrameLayout mFL_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_balance)
    TextView tv_balance;//余额
    @BindView(R.id.tv_publish_count)
    TextView tv_publish_count;
    @BindView(R.id.tv_fans)
    TextView tv_fans;

    @BindView(R.id.tv_follow)
    TextView tv_follow;//关注数
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_mine)
    RecyclerView rv_mine;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MineAdapter mineAdapter;
    private LeimuHomeAdapter leimuAdapter;
    /**
     * Balance string from the last onSuccess, null before that. Both the wallet entry and the
     * balance text pass it to MyWalletActivity.
     */
    private String balance;
    /**
     * Authentication value from the last onSuccess. It is 0 until user data arrives, and the auth
     * entry treats 0 the same as 1.
     */
    public int authStatus;

    @Override
    public int[] getTabIds() {
        return new int[]{R.drawable.mine, R.drawable.mine_cur};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

    @Override
    public boolean isNeedRefresh() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        mFL_status.setMinimumHeight(StringUtils.getStatusBarHeight(activity));
        // While registered, onEvent receives message events; the matching unregister is in
        // onDestroy.
        JMessageClient.registerEventReceiver(this);
        // Creates mineAdapter, which updateMessageBadge reads. A badge update before this point
        // would land in that method's catch and change nothing.
        initMineCategories();
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        leimuAdapter = new LeimuHomeAdapter(getActivity(), null, rv);
        rv.setAdapter(leimuAdapter);
        rv.setNestedScrollingEnabled(false);
        //下拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshUserData();
                loadRecommendList();
                }
        });

        rootView.findViewById(R.id.iv_settings).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it only flips the global
                // DataInfo.isBlackWhite flag and no settings click follows.
                DataInfo.isBlackWhite = !DataInfo.isBlackWhite;
                return true;
            }
        });
    }

    private void loadRecommendList() {
        // Replaces the category grid's data on a successful result. An unsuccessful result leaves
        // the previous list shown.
        ObservableHelper.getInstance().subscribeCommon(new HomeOneModel().getIndexFeatureType(), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    List<RecommendCategory> categories = result.parseList(RecommendCategory.class);
                    leimuAdapter.setNewData(categories);

                }
            }
        });

    }

    private void initMineCategories() {
        List<MineCategory> mineCategories = new ArrayList<>();
        // Each entry carries its own click listener, which MineAdapter attaches to the cell.
        // HomeSecondActivity receives a numeric "type" extra and a "title" extra.
        mineCategories.add(new MineCategory("我浏览的", R.drawable.myhistory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 51).putExtra("title", "我浏览的"));
            }
        }));
        mineCategories.add(new MineCategory("我收藏的", R.drawable.mycollect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 52).putExtra("title", "我收藏的"));
            }
        }));
        // MineAdapter finds the badge view by this entry's name, so this literal and the one in
        // MineAdapter must stay identical.
        mineCategories.add(new MineCategory("我的消息", R.drawable.mymessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ConversationListActivity.class));
            }
        }));
        mineCategories.add(new MineCategory("我的钱包", R.drawable.mywallet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyWalletActivity.class).putExtra("balance", balance));
            }
        }));
        mineCategories.add(new MineCategory("我的福利", R.drawable.myfuli, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, DuoDuoFuliActivity.class));
            }
        }));
        mineCategories.add(new MineCategory("认证状态", R.drawable.myhr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the type from authStatus: 0 or 1 gives 4, 2 gives 31, and any other
                // value gives 3. The title is the same in all three cases.
                if (authStatus == 1 || authStatus == 0) {
                    startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 4).putExtra("title", "申请海星号"));
                } else if (authStatus == 2) {
                    startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 31).putExtra("title", "申请海星号"));
                } else {
                    startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 3).putExtra("title", "申请海星号"));
                }
            }
        }));
        mineAdapter = new MineAdapter(getActivity(), mineCategories);
        rv_mine.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        rv_mine.setAdapter(mineAdapter);
    }

    @Override
    protected void loadData() {
        loadRecommendList();
    }

    private void refreshUserData() {
        // Only a logged-in user triggers a fetch. The badge is refreshed either way from
        // DeviceInfo's unread count.
        if (UserSession.isLoggedIn()) {

            presenter.getData(UserSession.getUserId());
        }
        updateMessageBadge(DeviceInfo.getUnreadCount());
    }

    @OnClick({R.id.ll_follow,
            R.id.ll_fans, R.id.iv_head, R.id.iv_settings, R.id.tv_publish, R.id.tv_balance})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_follow:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("id", UserSession.getUserId()).putExtra("type", 8).putExtra("title", "我关注的"));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("id", UserSession.getUserId()).putExtra("type", 9).putExtra("title", "我的粉丝"));
                break;
            case R.id.iv_settings:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 17).putExtra("title", "设置"));
                break;
            // The publish text and the head image fall through to the same profile page, keyed by
            // the session user id.
            case R.id.tv_publish:
            case R.id.iv_head:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 15).putExtra("title","个人主页").putExtra("user_id", UserSession.getUserId()));
                break;
            case R.id.tv_balance:
                startActivity(new Intent(activity, MyWalletActivity.class).putExtra("balance", balance));
                break;
        }
    }

    @Override
    public void onSuccess(HttpResult result) {
        // The user is saved to UserSession first. authStatus and balance are then cached for the
        // click handlers, which read them later.
        UserBean mUserInfoBean = result.parseObject(UserBean.class);
        UserSession.saveUser(mUserInfoBean);
        this.authStatus = mUserInfoBean.getAuthentication();
        this.balance = mUserInfoBean.getBalance();
        ImageLoader.loadPlaceholder(activity, mUserInfoBean.getIcon(), iv_head);
        // Type 1 or above shows the VIP icon and the anchor background on the type label. Anything
        // lower hides the icon and uses the common-user background.
        iv_vip.setVisibility(mUserInfoBean.getType() >= 1 ? View.VISIBLE : View.GONE);
        tv_name.setText(mUserInfoBean.getName());
        tv_type_name.setText(mUserInfoBean.getType_name());
        tv_type_name.setBackgroundResource(mUserInfoBean.getType() >= 1 ? R.drawable.bg_has_valid_anchor : R.drawable.bg_common_user);
        tv_balance.setText("珍珠" + balance);
        tv_publish_count.setText(mUserInfoBean.getCount_publish() + "");
        tv_follow.setText(mUserInfoBean.getCount_follow() + "");
        tv_fans.setText(mUserInfoBean.getCount_fans() + "");

    }

    /**
     * Errors are ignored, so the header keeps what the last successful load showed.
     */
    @Override
    public void onError() {

    }

    @Override
    public void _showDialog() {
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    public void updateMessageBadge(final int count) {
        // Posted to the UI thread so callers on any thread, such as onEvent, can use it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The badge stays null until MineAdapter has bound the messages entry; until
                    // then the update is skipped.
                    if (mineAdapter.getMessageBadge() != null) {
                        if (count > 0) {
                            mineAdapter.getMessageBadge().setVisibility(View.VISIBLE);
                            // 1 to 99 shows the number and 100 or more shows "99+". 0 or less
                            // hides the badge, so 5 shows "5" and 150 shows "99+".
                            if (count < 100) {
                                mineAdapter.getMessageBadge().setText(count + "");
                            } else {
                                mineAdapter.getMessageBadge().setText("99+");
                            }
                        } else {
                            mineAdapter.getMessageBadge().setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * The event's content is not used; the total unread count is read again.
     */
    public void onEvent(MessageEvent messageEvent) {
        updateMessageBadge(DeviceInfo.getUnreadCount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and badge are reloaded after returning from pages
        // opened here, such as the wallet or settings.
        refreshUserData();
    }
}
