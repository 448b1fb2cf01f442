/*
 * Seller dashboard: three non-scrolling three-column grids under the shop name. The first two
 * grids show counts from a ShopAdminInfo fetched on every resume, each cell chosen by its adapter
 * position; they open order, withdrawal or goods screens. The third grid is a login-gated menu of
 * five screens, each carried as a ready-made intent. The fetch also stores the shop id in
 * UserSession for ShopEditActivity, then refreshes the first two grids. Fixed buttons handle
 * calling support, chat, sharing and withdrawal.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.ShopAdminInfo;
import com.rennonix.hailive.bean.mall.ViewData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.seller.tixian.WithDrawalsActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.btn_chat)
    TextView btn_chat;

    /**
     * Null until the first fetch returns. While it is null, grid cells leave their numbers unset
     * and sharing is refused.
     */
    private ShopAdminInfo adminInfo;
    @BindView(R.id.tv_all_income)
    TextView tv_all_income;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manager;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // Paint.setFlags replaces every flag, which clears anti-aliasing, so anti-aliasing is
        // turned back on right after.
        tv_call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_call.getPaint().setAntiAlias(true);

        btn_chat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_chat.getPaint().setAntiAlias(true);

        //第一层
        rv1.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Only the names come from this list. The numbers are read from adminInfo each time a cell
        // binds.
        List<ViewData> list1 = new ArrayList<>();
        list1.add(new ViewData("今日订单量"));
        list1.add(new ViewData("今日收益"));
        list1.add(new ViewData("可提现金额"));
        rv1.setAdapter(new BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_seller_manager_layout1, list1) {
            @Override
            protected void convert(final BaseViewHolder holder, ViewData itm) {
                try {
                    if (adminInfo != null) {
                        // Values are picked by position, so the order of list1 must match: 0 is
                        // today's orders, 1 is today's income, 2 is the withdrawable amount.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_num, "" + adminInfo.getToday_order_count());
                                break;
                            case 1:
                                holder.setText(R.id.tv_num, "" + adminInfo.getToday_income());
                                break;
                            case 2:
                                holder.setText(R.id.tv_num, "" + adminInfo.getCash_out_num());
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_item_name, itm.getName());
                // A fresh listener is set on every bind. The position is read at click time, so it
                // matches the cell's current place.
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                //今日订单量
                                SellerOrderListActivity.startWithIndex(ShopManagerActivity.this, 1);
                                break;
                            // Income has no break and falls into the withdrawable case, so both
                            // cells open the withdrawals screen.
                            case 1:
                                //今日收益
                            case 2:
                                //可提现金额
                                startActivity(new Intent(ShopManagerActivity.this.context, WithDrawalsActivity.class));
                                break;
                        }
                    }
                });
            }
        });

        rv2.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<ViewData> list2 = new ArrayList<>();
        list2.add(new ViewData("待发货订单"));
        list2.add(new ViewData("退款待处理"));
        list2.add(new ViewData("已售罄商品"));
        rv2.setAdapter(new BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_seller_manager_layout1, list2) {
            @Override
            protected void convert(BaseViewHolder holder, ViewData itm) {
                try {
                    if (adminInfo != null) {
                        // Same position mapping as the first grid: 0 is pending shipments, 1 is
                        // pending refunds, 2 is sold-out goods.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_num, "" + adminInfo.getWill_deliver_num());
                                break;
                            case 1:
                                holder.setText(R.id.tv_num, "" + adminInfo.getWill_refund_num());
                                break;
                            case 2:
                                holder.setText(R.id.tv_num, "" + adminInfo.getSell_out());
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_item_name, itm.getName());
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        switch (holder.getAdapterPosition()) {
                            // Pending shipments and today's orders both open the order list with
                            // index 1; refunds use index 3.
                            case 0:
                                //待发货订单
                                SellerOrderListActivity.startWithIndex(ShopManagerActivity.this, 1);
                                break;
                            case 1:
                                //退款待处理
                                SellerOrderListActivity.startWithIndex(ShopManagerActivity.this, 3);
                                break;
                            case 2:
                                //已售罄商品
                                GoodsManagerActivity.start(ShopManagerActivity.this, 1);
                                break;
                        }
                    }
                });
            }
        });


        rv3.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<ViewData> list3 = new ArrayList<>();
        // Each entry holds an icon, a title and the intent to start. Adding a menu screen means
        // adding an entry here.
        list3.add(new ViewData(R.mipmap.img_shangpingguanli, "商品管理", 0, new Intent(this, GoodsManagerActivity.class)));
        list3.add(new ViewData(R.mipmap.img_shangchuangshangpin, "上传商品", 0, new Intent(this, UpLoadGoodsActivity.class)));
        list3.add(new ViewData(R.mipmap.img_dingdanguanli, "订单管理", 0, new Intent(this, SellerOrderListActivity.class)));
        list3.add(new ViewData(R.mipmap.img_dianpuguanli, "店铺管理", 0, new Intent(this, ShopEditActivity.class)));
        list3.add(new ViewData(R.mipmap.img_zhiboguanli, "直播管理", 0, new Intent(this, LiveManagerActivity.class)));
        // This grid binds only the icon and title, so it does not depend on adminInfo.
        rv3.setAdapter(new BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_seller_manager_layout3, list3) {
            @Override
            protected void convert(BaseViewHolder holder, ViewData itm) {
                holder.setImageResource(R.id.imv, itm.getSrc());
                holder.setText(R.id.tv_title, itm.getName());

                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // A logged-out user is sent to the login screen instead of the chosen one.
                        if (!UserSession.isLoggedIn()) {
                            startActivity(new Intent(ShopManagerActivity.this, LoginActivity.class));
                            return;
                        }
                        // A failure to start the stored intent, such as an unresolved activity, is
                        // logged instead of crashing.
                        try {
                            if (itm.getIntent() != null) {
                                startActivity(itm.getIntent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    @OnClick({R.id.tv_call, R.id.btn_chat, R.id.btn_share, R.id.btn_withdraw, R.id.tv_all_income})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_call:
                // Asks first, then opens the dialer. ACTION_DIAL only fills in the number and does
                // not place the call, so no call permission is needed.
                new AlertDialog.Builder(this)
                        .setTitle("是否拨打电话?")
                        .setMessage("0000-00000000")
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("android.intent.action.DIAL");
                                intent.setData(Uri.parse("tel:" + "0000-00000000"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            case R.id.btn_chat:   //在线客服
                ChatNavigator.openCustomerService(context);

                break;
            case R.id.btn_share:   //去分享
                // Sharing needs a name, an avatar and a non-zero id. For example, id 42 builds the
                // path pages/shopDetail/shopDetail?id=42, which is passed with the shop name and
                // avatar.
                if (adminInfo == null
                        || StringUtils.isEmpty(adminInfo.getName())
                        || StringUtils.isEmpty(adminInfo.getAvator())
                        || adminInfo.getId() == 0) {
                    showToast("参数不全,请稍后再试");
                    return;
                }
                ShareHelper.shareMiniProgram(context, "pages/shopDetail/shopDetail?id=" + adminInfo.getId(), adminInfo.getName(), adminInfo.getAvator());

                break;
            // The withdraw button and the total-income text share one branch that opens
            // withdrawals.
            case R.id.btn_withdraw:  //提现
            case R.id.tv_all_income:  //去提现
                startActivity(new Intent(this, WithDrawalsActivity.class));

                break;
        }
    }

    /**
     * Reloading on every resume refreshes the counts after returning from the order, goods or
     * withdrawal screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAdminInfo();
    }

    /**
     * The request runs behind the shared loading dialog. The name, total income and first two
     * grids update only when data arrives.
     */
    protected void loadAdminInfo() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_admin_info(), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                adminInfo = result.parseObject(ShopAdminInfo.class);
                // Saves the shop id that ShopEditActivity reads when loading the shop.
                UserSession.setShopId(adminInfo.getId());
                tv_name.setText(adminInfo.getName());
                tv_all_income.setText(adminInfo.getAll_income());
                // Only the first two grids show fetched numbers, so rv3 is not refreshed.
                // Rebinding makes each cell read adminInfo again.
                if (rv1.getAdapter() != null) {
                    rv1.getAdapter().notifyDataSetChanged();
                }
                if (rv2.getAdapter() != null) {
                    rv2.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
