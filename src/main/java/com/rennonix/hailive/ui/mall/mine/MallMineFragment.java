/*
 * Builds the mall "mine" tab from three fixed-size grids and lists. Each one keeps a static list
 * of ViewData. loadUserInfo runs on resume and on pull to refresh; it fetches the user centre,
 * saves the shop user and shop ids into UserSession, and shows the name and avatar. It then makes
 * the two grid adapters redraw, because their convert methods read the shared userInfo field. The
 * shop-management row asks the server for the seller status, then opens either shop management or
 * seller registration.
 */
package com.rennonix.hailive.ui.mall.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.QueryInfo;
import com.rennonix.hailive.bean.mall.UserInfo;
import com.rennonix.hailive.bean.mall.ViewData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.address.AddressListActivity;
import com.rennonix.hailive.ui.mall.coupon.MineCouponActivity;
import com.rennonix.hailive.ui.mall.order.OrderListActivity;
import com.rennonix.hailive.ui.mall.seller.SellerRegisterActivity;
import com.rennonix.hailive.ui.mall.seller.ShopManagerActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.wxapi.ShareHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城“我的”页面
 */
public class MallMineFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.rv_mine_info)
    RecyclerView rv_mine_info;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.rv_mine)
    RecyclerView rv_mine;
    @BindView(R.id.tv_all_order)
    TextView tv_all_order;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Last user-centre response, or null until one arrives. The mine_info and order adapters read
     * it on every bind.
     */
    private UserInfo userInfo;

    private List<ViewData> mineItems;
    private List<ViewData> orderItems;
    private List<ViewData> serviceItems;

    /**
     * Chooses the screen for the shop-management entry from the server's status. Status 0 opens
     * registration with check_status 0 and no reason. Otherwise check_status 1 opens
     * ShopManagerActivity. Any other case opens registration with the server's values; for
     * example, status 2 and check_status 2 pass the refuse reason through.
     */
    private void queryShopStatus() {

        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_req_ruery(), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult data) {
                QueryInfo info = data.parseObject(QueryInfo.class);
                int status = info.getStatus();
                if (status == 0) {
                    openSellerRegister(status, 0, null);

                } else if (info.getCheck_status() == 1) {
                    startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                } else {
                    openSellerRegister(status, info.getCheck_status(), info.getRefuse_reason());
                }
            }
        });
    }

    /**
     * Creates the fragment with its FragmentPlace stored in the arguments under the key "place".
     */
    public static MallMineFragment newInstance(FragmentPlace place) {
        MallMineFragment fragment = new MallMineFragment();
        Bundle args = new Bundle();
        args.putSerializable("place", place);
        fragment.setArguments(args);
        return fragment;
    }

    private void openSellerRegister(int status, int check_status, String refuse_reason) {
        SellerRegisterActivity.start(getActivity(), status, check_status, refuse_reason);
    }

    /**
     * Does nothing for logged-out users, so the counts and bubbles keep their unloaded state. On
     * success, it updates the session ids before the views. Each grid adapter is null-checked
     * before notifyDataSetChanged is called on it.
     */
    protected void loadUserInfo() {

        if (!UserSession.isLoggedIn()) {
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(new ShopModel().user_center(), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult data) {

                userInfo = data.parseObject(UserInfo.class);
                UserSession.setShopUserId(userInfo.getId());
                UserSession.setShopId(userInfo.getShop_id());
                Logger.d("shop_user_id:" + UserSession.getShopUserId());
                tv_name.setText(userInfo.getName());
                ImageLoader.loadPlaceholder(getActivity(), userInfo.getAvatar(), iv_head);
                // Rebinding is needed because the counts shown in both grids come from userInfo
                // inside convert, not from the ViewData lists.
                if (rv_mine_info.getAdapter() != null) {
                    rv_mine_info.getAdapter().notifyDataSetChanged();
                }
                if (rv_order.getAdapter() != null) {
                    rv_order.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean isNeedRefresh() {
        return true;
    }

    @Override
    public int[] getTabIds() {
        // Two drawable ids for this tab, in a fixed order of two.
        return new int[]{R.drawable.ui_me, R.drawable.ui_message};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_mine_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The only id wired here is tv_all_order, which opens the order list with no starting
     * position.
     */
    @OnClick({R.id.tv_all_order})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_all_order:
                OrderListActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after returning from likes, coupons,
        // addresses or orders.
        loadUserInfo();
    }

    @Override
    protected void initView(View view) {
        setupTitleBar(titleBar);
        titleBar.setBackVisible(false);
        // Fake bold makes the paint draw the centre title heavier without switching typeface.
        titleBar.getCenter_tv().getPaint().setFakeBoldText(true);
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });

        //mine_info
        rv_mine_info.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The order of these four items must match the position switch in convert. Position 0
        // shows agent_number, 1 likes_number, 2 coupons_number and 3 address_number.
        mineItems = new ArrayList<>();
        mineItems.add(new ViewData("分销收益", "0", new Intent()));
        mineItems.add(new ViewData("收藏", "0", new Intent(getActivity(), MallLikesActivity.class)));
        mineItems.add(new ViewData("优惠券", "0", MineCouponActivity.newIntent(getActivity(), false)));
        mineItems.add(new ViewData("地址", "0", AddressListActivity.createIntent(getActivity(), false)));

        rv_mine_info.setAdapter(new BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_mall_mine_info, mineItems) {

            @Override
            protected void convert(BaseViewHolder holder, ViewData viewData) {

                // The count is chosen by adapter position, not by the ViewData. Reordering or
                // inserting items changes which userInfo field each cell shows.
                int pos = holder.getAdapterPosition();

                try {
                    // Before userInfo loads, tv_count is not set here and keeps whatever the
                    // layout or a recycled holder already holds.
                    if (userInfo != null) {
                        switch (pos) {
                            case 0:
                                holder.setText(R.id.tv_count, "" + userInfo.getAgent_number());
                                break;
                            case 1:
                                holder.setText(R.id.tv_count, "" + userInfo.getLikes_number());
                                break;
                            case 2:
                                holder.setText(R.id.tv_count, "" + userInfo.getCoupons_number());
                                break;
                            case 3:
                                holder.setText(R.id.tv_count, "" + userInfo.getAddress_number());
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.setText(R.id.tv_label, viewData.getName());

                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {

                        // A logged-out tap goes to login instead of the stored intent, so none of
                        // these screens opens without a session.
                        if (!UserSession.isLoggedIn()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }

                        // Exceptions from startActivity are caught and printed. An intent that
                        // resolves to nothing therefore does not crash the page.
                        try {
                            if (viewData.getIntent() != null) {
                                getActivity().startActivity(viewData.getIntent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        //order
        rv_order.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The cells map by position to count_wait, count_deliver, count_comfirm and count_refund.
        // Their order here also sets the position passed to OrderListActivity.startAt.
        orderItems = new ArrayList<>();
        orderItems.add(new ViewData(R.drawable.mall_order_pay, "待付款", 0, new Intent()));
        orderItems.add(new ViewData(R.drawable.mall_order_ship, "待发货", 104, new Intent()));
        orderItems.add(new ViewData(R.drawable.mall_order_get, "已发货", 1, new Intent()));
        orderItems.add(new ViewData(R.drawable.mall_order_after_sale, "退款/售后", 20, new Intent()));

        rv_order.setAdapter(new BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_mall_order, orderItems) {

            @Override
            protected void convert(BaseViewHolder holder, ViewData viewData) {

                int count = 0;
                int pos = holder.getAdapterPosition();
                try {

                    // The bubble is only updated when order_info exists. Without it, the bubble
                    // keeps its layout or recycled state.
                    if (userInfo != null && userInfo.getOrder_info() != null) {
                        switch (pos) {
                            case 0:
                                count = userInfo.getOrder_info().getCount_wait();
                                break;
                            case 1:
                                count = userInfo.getOrder_info().getCount_deliver();
                                break;
                            case 2:
                                count = userInfo.getOrder_info().getCount_comfirm();
                                break;
                            case 3:
                                count = userInfo.getOrder_info().getCount_refund();
                                break;
                        }

                        // A count above 99 is capped in text. For example, 150 shows "99+" and 7
                        // shows "7", while 0 hides the bubble entirely.
                        holder.setText(R.id.tv_bubble, count > 99 ? "99+" : "" + count);
                        holder.setVisible(R.id.tv_bubble, count > 0);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.setImageResource(R.id.iv_pic, viewData.getSrc());
                holder.setText(R.id.tv_order_name, viewData.getName());

                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // The position is read at click time, so the value passed is the holder's
                        // current position.
                        OrderListActivity.startAt(getActivity(), holder.getAdapterPosition());
                    }
                });
            }
        });

        //mine
        serviceItems = new ArrayList<>();
        // All three rows carry a count of 0, so convert hides every bubble in this list.
        serviceItems.add(new ViewData(R.drawable.mall_mine_service, "客服消息", 0, new Intent()));
        serviceItems.add(new ViewData(R.drawable.mall_mine_shop, "店铺管理", 0, new Intent()));
        serviceItems.add(new ViewData(R.drawable.mall_mine_share_app, "分享", 0, new Intent()));

        rv_mine.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_mine.setAdapter(new BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_mall_mine_more,
                serviceItems) {

            @Override
            protected void convert(BaseViewHolder holder, ViewData viewData) {
                holder.setImageResource(R.id.iv_pic, viewData.getSrc());
                holder.setText(R.id.tv_label, viewData.getName());
                // The bubble uses the same rule as the order grid. It is visible only for a
                // positive count, and its text is capped at "99+".
                holder.setVisible(R.id.tv_bubble, viewData.getCount() > 0);

                holder.setText(R.id.tv_bubble, viewData.getCount() > 99 ? "99+" : "" + viewData.getCount());
                // The divider is hidden on the last row only. With three rows, positions 0 and 1
                // show it and position 2 does not.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() < getData().size() - 1);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Actions are chosen by position: 0 opens customer service chat, 1 checks
                        // login and then queries shop status, and 2 shares a mini program page.
                        // Reordering serviceItems changes which action each row runs.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                ChatNavigator.openCustomerService(getActivity());
                                break;
                            case 1:
                                if (!UserSession.isLoggedIn()) {
                                    startActivity(new Intent(activity, LoginActivity.class));
                                    return;
                                }
                                queryShopStatus();

                                break;
                            case 2:
                                ShareHelper.shareMiniProgram(getActivity(), "pages/recommend/recommend", "蓝鲸优品商城" + "，为你寻找真正的品质", "");
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String getPageName() {
        return "我的";
    }
}
