/*
 * Shows a paged list of the seller's orders for one status filter, taken from the "order_status"
 * argument that newInstance sets. Pull-to-refresh loads page 1 and load-more loads pageNo. Both go
 * through loadOrders, which passes the parsed list and requested page to
 * AdapterPageUtils.setFirstPageData and keeps its return value as the next page. loadData starts a
 * refresh; it runs on event 36, after a refund approval and when the host activity asks.
 * OrderListAdapter draws each order and sends its buttons to logistics, shipping, order detail,
 * OrderRefundRejectActivity or the refund-pass request.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.order.OrderDetailActivity;
import com.rennonix.hailive.ui.mall.order.WuliuActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.ToastUtils;

import java.util.List;

public class SellerOrderListFragment extends BaseFragment {

    @BindView(R.id.rv)      RecyclerView rv;
    @BindView(R.id.swl)     SmartRefreshLayout swl;

    /**
     * Stays -1 when no argument is given, and is sent unchanged as the status filter to
     * shoper_orders.
     */
    private int orderStatus = -1;
    private OrderListAdapter adapter;
    /**
     * Page that the next load-more asks for, set from AdapterPageUtils.setFirstPageData after each
     * load.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Registers this fragment for EventBus messages so that onEventMessage receives event 36.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventMessage(EventMessage message) {
        // event 36 asks the order list to reload
        if (message.getType() == 36) {
            loadData();
        }
    }

    @Override
    protected void initView(View view) {
        // A missing arguments bundle throws here and is only logged, which leaves orderStatus at
        // -1.
        try {
            orderStatus = getArguments().getInt("order_status", -1);
        } catch (Exception e) { e.printStackTrace(); }

        rv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderListAdapter();
        rv.setAdapter(adapter);
        // The empty view is attached but starts hidden.
        adapter.setEmptyView(R.layout.base_list_empty_view);
        adapter.getEmptyLayout().setVisibility(View.GONE);

        swl.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again at page 1.
                loadOrders(1);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrders(pageNo);
            }
        });

    }

    /**
     * autoRefresh fires the refresh listener set in initView, which calls loadOrders(1). The null
     * check covers calls from an event or from the activity's onNewIntent that arrive before the
     * views are bound or after unbind has cleared them.
     */
    @Override
    protected void loadData() {
        if (swl != null){
            swl.autoRefresh();
        }
    }

    /**
     * page is captured by the callback, so each result is matched with the page it requested, not
     * with the current pageNo.
     */
    private void loadOrders(final int page) {
        io.reactivex.Observable<HttpResult> observable = new ShopModel().shoper_orders(page, orderStatus);
        ObservableHelper.getInstance().subscribeCommon(observable, new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult data) {
                List<OrderInfo> list = data.parseShopList(OrderInfo.class);
                pageNo = AdapterPageUtils.setFirstPageData(adapter, list, page);
            }
        });
    }

    /**
     * Each instance carries its status in the arguments bundle, and initView reads it back.
     */
    public static SellerOrderListFragment newInstance(int orderStatus) {

        SellerOrderListFragment f = new SellerOrderListFragment();

        Bundle args = new Bundle();
        args.putInt("order_status", orderStatus);

        f.setArguments(args);
        return f;
    }

    /**
     * As an inner class it uses the fragment's getActivity and getLoadingDialog. LoadMoreModule
     * provides the getLoadMoreModule call used in initView.
     */
    class OrderListAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

        public OrderListAdapter() {
            super(R.layout.mall_item_seller_order_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderInfo order) {

            helper.setText(R.id.tv_order_no, "订单号：" + order.getOrder_sn());
            TextView tv_order_status = helper.getView(R.id.tv_order_status);
            TextView tv_refund_status = helper.getView(R.id.tv_refund_status);
            // Rows are recycled, so the status colour and refund label are reset on every bind
            // before the branches below change them.
            tv_order_status.setTextColor(0xFF686868);
            tv_refund_status.setVisibility(View.GONE);
            tv_refund_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));

            // With no refund, order_status 0 to 3 turns orange and other values stay grey, so
            // status 2 is orange and 4 is grey. With a refund, the refund text replaces the order
            // text, and refund_status 1 or 2, 10 or 3 adds a label, shown in content colour for 3
            // and red otherwise. Any other nonzero refund value adds no label.
            if (order.getRefund_status() == 0) {
                if (order.getOrder_status() < 4 && order.getOrder_status() >= 0) {
                    tv_order_status.setTextColor(0xFFDD8023);
                }
                tv_order_status.setText(order.getOrder_status_txt());
            } else {
                tv_order_status.setText(order.getRefund_status_txt());

                if (order.getRefund_status() == 1 || order.getRefund_status() == 2) {
                    tv_refund_status.setVisibility(View.VISIBLE);
                    tv_refund_status.setText("退款中");
                }
                else if (order.getRefund_status() == 10) {
                    tv_refund_status.setVisibility(View.VISIBLE);
                    tv_refund_status.setText("退款失败");
                }
                else if (order.getRefund_status() == 3) {
                    tv_refund_status.setVisibility(View.VISIBLE);
                    tv_refund_status.setText("已退款");
                    tv_refund_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_content));
                }
            }

            ImageView goods_thumb = helper.getView(R.id.imv_goods_thumb);
            ImageLoader.loadRoundedAll(getActivity(), order.getThumb(), goods_thumb, 3);
            helper.setText(R.id.tv_goods_name, order.getGood_name());
            helper.setText(R.id.tv_attr_name, order.getAttr_name());
            helper.setText(R.id.tv_good_price, "¥" + order.getUnit_price());
            helper.setText(R.id.tv_buy_count, "x" + order.getCount_num());

            helper.setText(R.id.tv_count_num, "共" + order.getCount_num() + "件商品，合计：");
            helper.setText(R.id.tv_order_amount, "¥" + order.getOrder_amount());
            // The address block is hidden only for orders with no refund and order_status below 1,
            // such as status 0; any refund state shows it.
            helper.setGone(R.id.ll_address, order.getRefund_status() == 0 && order.getOrder_status() < 1);
            helper.setText(R.id.tv_address_name, order.getName());
            helper.setText(R.id.tv_address_phone, order.getPhone());
            helper.setText(R.id.tv_address_info, order.getAddress());
            helper.getView(R.id.tv_address_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = order.getName();
                    String phone = order.getPhone();
                    String address = order.getAddress();
                    // The fields are joined by plain string concatenation, so a null field appears
                    // as the text null.
                    if (StringUtils.copyToClipboard(getActivity(), "姓名:" + name + ", 电话:" + phone + ", 地址:" + address)) {
                        ToastUtils.showShortToast(getActivity(), "复制成功");
                    }
                }
            });

            Button btn_look_wuliu = helper.getView(R.id.btn_look_wuliu);
            Button btn_fahuo = helper.getView(R.id.btn_fahuo);
            Button btn_pass_refund = helper.getView(R.id.btn_pass_refund);
            Button btn_reject_refund = helper.getView(R.id.btn_reject_refund);

            // Logistics shows from status 2 upward and shipping only at status 1. Both refund
            // buttons show only while refund_status is 1.
            btn_look_wuliu.setVisibility(order.getOrder_status() >= 2 ? View.VISIBLE : View.GONE);
            btn_fahuo.setVisibility(order.getOrder_status() == 1 ? View.VISIBLE : View.GONE);
            btn_pass_refund.setVisibility(order.getRefund_status() == 1 ? View.VISIBLE : View.GONE);
            btn_reject_refund.setVisibility(order.getRefund_status() == 1 ? View.VISIBLE : View.GONE);

            btn_look_wuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WuliuActivity.startByOrder(getActivity(), order.getOrder_id());
                }
            });
            btn_fahuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeliverGoodsActivity.start(getActivity(), order.getOrder_id(), order.getName(), order.getPhone(), order.getAddress());
                }
            });

            helper.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    OrderDetailActivity.startAsSeller(getActivity(), order.getOrder_id());
                }
            });
            // Opens OrderRefundRejectActivity with the whole order; a successful reject there
            // posts event 36 back to this list.
            btn_pass_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRefundRejectActivity.launch(getActivity(), order);
                }
            });
            // Asks for confirmation and then sends order_refund_pass. On success loadData
            // refreshes the list from page 1; a result that is not a success leaves the list as it
            // is.
            btn_reject_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定同意退款?")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_refund_pass(order.getOrder_id()), new CommonObserver<HttpResult>(getLoadingDialog()) {
                                        @Override
                                        protected void onData(HttpResult  result) {
                                            if (result.isSuccess()) {
                                                loadData();
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            });
        }
    }
}
