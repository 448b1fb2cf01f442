/*
 * Shows the user's mall orders for one status filter in a paged pull-to-refresh list, and lets
 * each row be paid, cancelled, deleted, tracked or confirmed as received. newInstance stores the
 * filter, initView reads it and wires the refresh and load-more listeners, and both listeners call
 * loadOrders, which asks ShopModel.user_orders for a page and stores what AdapterPageUtils returns
 * as the page the next load-more asks for. loadData, also run on an event of type 33, starts a
 * refresh. Row actions go through a confirm dialog and a request shown with the shared
 * loadingDialog7, then patch the adapter in place instead of reloading the list.
 */
package com.rennonix.hailive.ui.mall.order;

import android.app.Dialog;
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
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.bean.mall.OrderPayInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    /**
     * Created in initView and shared by the pay, delete, cancel and confirm-receipt requests, so
     * only one loading dialog shows at a time for this fragment.
     */
    LoadingDialog loadingDialog7;
    private OrderListAdapter adapter;
    /**
     * Status filter sent with every list request; -1 is kept when no argument arrives, and it is
     * the only value that shows the empty view's shop button.
     */
    private int orderStatus = -1;
    /**
     * Page number the next load-more requests; starts at 1 and is replaced after every successful
     * load.
     */
    private int page = 1;

    /**
     * Refresh always passes 1 and load-more passes the stored page; the observer is handed the
     * refresh layout so the same callback serves both paths.
     */
    private void loadOrders(int pageNum){
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().user_orders(pageNum, orderStatus), new CommonObserver<HttpResult>(swl){
            @Override
            protected void onData(HttpResult result) {
                List<OrderInfo> list = result.parseShopList(OrderInfo.class);
                // setFirstPageData receives the requested page number along with the rows, and its
                // return value becomes the page that the next load-more passes back in here.
                page = AdapterPageUtils.setFirstPageData(adapter, list, pageNum);
            }
        });
    }

    /**
     * The "order_status" key must match the one read in initView, or the filter silently falls
     * back to -1.
     */
    public static OrderListFragment newInstance(int orderStatus) {
        OrderListFragment instance = new OrderListFragment();
        Bundle b = new Bundle();
        b.putInt("order_status", orderStatus);
        instance.setArguments(b);
        return instance;
    }

    @Override
    protected void onEventMessage(EventMessage mgs) {
        // 33: the order list has changed and needs reloading
        if (mgs.getType() == 33){
            loadData();
        }
    }

    @Override
    protected void initView(View rootView) {
        loadingDialog7 = new LoadingDialog(getActivity());
        try {
            // getArguments() returns null when the fragment was built without newInstance; the
            // exception is caught so orderStatus stays -1 and the view still sets up.
            orderStatus = getArguments().getInt("order_status", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_std));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderListAdapter();
        rv.setAdapter(adapter);
        // The empty view must be set before getEmptyLayout() is used below, since those lookups
        // read views from this layout.
        adapter.setEmptyView(R.layout.layout_base_no_data3);
        TextView textView = adapter.getEmptyLayout().findViewById(R.id.no_data_tip2);
        textView.setText("你还没有相关订单");
        Button oBusiness = adapter.getEmptyLayout().findViewById(R.id.btn_go_shop);
        // Only the unfiltered list (-1) offers the shop button; filtered tabs show just the text.
        if (orderStatus == -1){
            oBusiness.setVisibility(View.VISIBLE);
        } else {
            oBusiness.setVisibility(View.GONE);
        }
        oBusiness.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Leaves the order screen by finishing the host activity rather than opening
                // another screen.
                getActivity().finish();
            }
        });
        // Hidden until data arrives so the "no orders" text does not flash before the first load
        // finishes.
        adapter.getEmptyLayout().setVisibility(View.GONE);
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and autoRefresh from loadData both land here and always restart
                // from page 1.
                loadOrders(1);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrders(page);
            }
        });
    }

    @Override
    public void loadData() {
        // swl is null before the view is bound or after it is unbound, so an event arriving then
        // does nothing instead of crashing.
        if (swl != null){
            // autoRefresh triggers the refresh listener set in initView, which performs the actual
            // request.
            swl.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_with_swipe;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; every request in this fragment is made directly through ObservableHelper
        // and ShopModel.
        return null;
    }

    /** Lets this fragment receive events such as the order list refresh. */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule() available to initView's
     * load-more wiring.
     */
    class OrderListAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> implements LoadMoreModule {

        public OrderListAdapter() {
            super(R.layout.layout_order_item);
        }

        @Override
        protected void convert(BaseViewHolder h, final OrderInfo orderInfo) {
            h.setText(R.id.order_sn, "订单号：" + orderInfo.getOrder_sn());
            TextView order_status_tv = h.getView(R.id.order_status);
            TextView refund_sn_view = h.getView(R.id.refund_sn);
            // Rows are recycled, so the status colour, refund label visibility and its colour are
            // reset on every bind before the branches below change them.
            order_status_tv.setTextColor(0xFF686868);
            refund_sn_view.setVisibility(View.GONE);
            refund_sn_view.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorText_dark));
            // With no refund, statuses 0 to 3 show in orange and all others in grey; for example
            // status 2 is orange and status 4 stays grey.
            if (orderInfo.getRefund_status() == 0){
                if (orderInfo.getOrder_status() < 4 && orderInfo.getOrder_status() >= 0){
                    order_status_tv.setTextColor(0xFFDD8023);
                }
                order_status_tv.setText(orderInfo.getOrder_status_txt());
            } else {
                order_status_tv.setText(orderInfo.getRefund_status_txt());
                if (orderInfo.getRefund_status() == 1 || orderInfo.getRefund_status() == 2){
                    refund_sn_view.setVisibility(View.VISIBLE);
                    refund_sn_view.setText("退款中");
                } else if (orderInfo.getRefund_status() == 10){
                    refund_sn_view.setVisibility(View.VISIBLE);
                    refund_sn_view.setText("退款失败");
                }else if (orderInfo.getRefund_status() == 3){
                    refund_sn_view.setVisibility(View.VISIBLE);
                    refund_sn_view.setText("已退款");
                    refund_sn_view.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorText_common2));
                }
            }
            ImageView goodsImage = h.getView(R.id.imv_goods_thumb);
            ImageLoader.loadRoundedAll(getActivity(), orderInfo.getThumb(), goodsImage, 3);
            h.setText(R.id.tv_goods_name, orderInfo.getGood_name());
            h.setText(R.id.tv_attr_name, orderInfo.getAttr_name());
            h.setText(R.id.tv_good_price, "¥"+orderInfo.getUnit_price());
            h.setText(R.id.tv_buy_count, "x"+orderInfo.getCount_num());

            h.setText(R.id.tv_goods_total, "共"+orderInfo.getCount_num()+"件商品，合计：");
            h.setText(R.id.tv_order_amount, "¥"+orderInfo.getOrder_amount());
            Button fakeDelete = h.getView(R.id.btn_del);
            Button btn_cancel = h.getView(R.id.btn_cancel);
            Button btn_pay = h.getView(R.id.btn_pay);
            Button btn_check_wuliu = h.getView(R.id.btn_check_wuliu);
            Button btn_receipt = h.getView(R.id.btn_receipt);

            // Buttons follow order status: 0 shows cancel and pay; 2 shows logistics and receipt;
            // 3 or more shows delete and logistics; below 0 shows only delete. Status 1 shows
            // none.
            fakeDelete.setVisibility(orderInfo.getOrder_status() >= 3 || orderInfo.getOrder_status() < 0?View.VISIBLE:View.GONE);
            btn_cancel.setVisibility(orderInfo.getOrder_status() == 0?View.VISIBLE:View.GONE);
            btn_pay.setVisibility(orderInfo.getOrder_status() == 0?View.VISIBLE:View.GONE);
            btn_check_wuliu.setVisibility(orderInfo.getOrder_status() >= 2?View.VISIBLE:View.GONE);
            btn_receipt.setVisibility(orderInfo.getOrder_status() == 2?View.VISIBLE:View.GONE);

            // Listeners are recreated on every bind so each one holds the order and holder of the
            // row it is currently bound to.
            fakeDelete.setOnClickListener(new DeleteClickListener(this, orderInfo));
            btn_cancel.setOnClickListener(new CancelClickListener(this, orderInfo, h));
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server for payment parameters for this order; nothing is changed in
                    // the row here, so the list only reflects payment after a later reload.
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_pay(orderInfo.getOrder_id()), new CommonObserver<HttpResult>(loadingDialog7) {
                        @Override
                        protected void onData(HttpResult result) {
                            if (result.isSuccess()){
                                OrderPayInfo bean = result.parseObject(OrderPayInfo.class);
                                // The API object is created without an app id, then registered
                                // with the id the server returned so the request below matches it.
                                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                                api.registerApp(bean.getPayment().getAppId());
                                PayReq req = new PayReq();
                                req.appId = bean.getPayment().getAppId();
                                req.partnerId = bean.getPayment().getPartnerId();
                                req.prepayId = bean.getPayment().getPrepay_id();
                                req.packageValue = bean.getPayment().getPackageName();
                                req.nonceStr = bean.getPayment().getNonceStr();
                                req.timeStamp = bean.getPayment().getTimeStamp();
                                req.sign = bean.getPayment().getPaySign();
                                // Hands the filled PayReq to the payment SDK; its outcome is not
                                // handled in this fragment.
                                api.sendReq(req);
                            }
                        }
                    });
                }
            });
            btn_check_wuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WuliuActivity.startByOrder(getActivity(), orderInfo.getOrder_id());
                }
            });
            btn_receipt.setOnClickListener(new ConfirmReceiptClickListener(this, orderInfo, h));
            h.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    OrderDetailActivity.start(getActivity(), orderInfo.getOrder_id());
                }
            });
        }

        /**
         * Keeps the adapter and order so the nested confirm listener and request callback can
         * reach them through their clickListener and confirmListener fields.
         */
        class DeleteClickListener implements View.OnClickListener{

            final OrderListAdapter adapter;
            final OrderInfo orderInfo;

            DeleteClickListener(OrderListAdapter adapter, OrderInfo orderInfo){
                this.adapter = adapter;
                this.orderInfo = orderInfo;
            }

            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要删除订单么?")
                        .setPositiveButton("删除", new DeleteConfirmListener(this))
                        .setNegativeButton("取消", null).create();
                dialog.show();
            }

            class DeleteConfirmListener implements DialogInterface.OnClickListener{
                final DeleteClickListener clickListener;

                DeleteConfirmListener(DeleteClickListener clickListener){
                    this.clickListener = clickListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The delete request runs only after the user presses the positive button; the
                    // negative button has no listener and just closes the dialog.
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_delete(clickListener.orderInfo.getOrder_id()), new DeleteRequestCallback(this, loadingDialog7));
                }

                class DeleteRequestCallback extends CommonObserver<HttpResult>{
                    final DeleteConfirmListener confirmListener;
                    DeleteRequestCallback(DeleteConfirmListener confirmListener, Dialog loadingDialog) {
                        super(loadingDialog);
                        this.confirmListener = confirmListener;
                    }

                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()){
                            // Removes the row by its data object, so the right row goes even if
                            // positions shifted while the request was in flight.
                            confirmListener.clickListener.adapter.remove(confirmListener.clickListener.orderInfo);
                        }
                    }
                }
            }
        }

        /**
         * Same dialog-then-request chain as delete, plus the holder so the row can be refreshed in
         * place.
         */
        class CancelClickListener implements View.OnClickListener{

            final OrderListAdapter adapter;
            final OrderInfo orderInfo;
            final BaseViewHolder holder;

            CancelClickListener(OrderListAdapter adapter, OrderInfo orderInfo, BaseViewHolder holder){
                this.adapter = adapter;
                this.orderInfo = orderInfo;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要取消订单么?")
                        .setPositiveButton("确定", new CancelConfirmListener(this))
                        .setNegativeButton("取消", null).create();
                dialog.show();
            }

            class CancelConfirmListener implements DialogInterface.OnClickListener{
                final CancelClickListener clickListener;

                CancelConfirmListener(CancelClickListener clickListener){
                    this.clickListener = clickListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_cancel(clickListener.orderInfo.getOrder_id()), new CancelRequestCallback(this, loadingDialog7));
                }

                class CancelRequestCallback extends CommonObserver<HttpResult>{
                    final CancelConfirmListener confirmListener;
                    CancelRequestCallback(CancelConfirmListener confirmListener, Dialog loadingDialog) {
                        super(loadingDialog);
                        this.confirmListener = confirmListener;
                    }

                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()){
                            // Updates the local copy instead of reloading: status -10 makes the
                            // next bind show only the delete button.
                            confirmListener.clickListener.orderInfo.setOrder_status("-10");
                            confirmListener.clickListener.orderInfo.setOrder_status_txt("已取消");
                            // Uses the holder's position at response time, so rows moved since
                            // binding are still matched.
                            confirmListener.clickListener.adapter.notifyItemChanged(confirmListener.clickListener.holder.getAdapterPosition());
                        }
                    }
                }
            }
        }

        /**
         * Same chain as cancel, for confirming receipt of a shipped order.
         */
        class ConfirmReceiptClickListener implements View.OnClickListener{

            final OrderListAdapter adapter;
            final OrderInfo orderInfo;
            final BaseViewHolder holder;

            ConfirmReceiptClickListener(OrderListAdapter adapter, OrderInfo orderInfo, BaseViewHolder holder){
                this.adapter = adapter;
                this.orderInfo = orderInfo;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确认收货?")
                        .setPositiveButton("确认", new ConfirmReceiptListener(this))
                        .setNegativeButton("取消", null).create();
                dialog.show();
            }

            class ConfirmReceiptListener implements DialogInterface.OnClickListener{
                final ConfirmReceiptClickListener clickListener;

                ConfirmReceiptListener(ConfirmReceiptClickListener clickListener){
                    this.clickListener = clickListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_comfirm(clickListener.orderInfo.getOrder_id()), new ConfirmReceiptRequestCallback(this, loadingDialog7));
                }

                class ConfirmReceiptRequestCallback extends CommonObserver<HttpResult>{
                    final ConfirmReceiptListener confirmListener;
                    ConfirmReceiptRequestCallback(ConfirmReceiptListener confirmListener, Dialog loadingDialog) {
                        super(loadingDialog);
                        this.confirmListener = confirmListener;
                    }

                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()){
                            // Status 4 makes the next bind hide the receipt button and show delete
                            // and logistics, without reloading the list.
                            confirmListener.clickListener.orderInfo.setOrder_status("4");
                            confirmListener.clickListener.orderInfo.setOrder_status_txt("交易成功");
                            confirmListener.clickListener.adapter.notifyItemChanged(confirmListener.clickListener.holder.getAdapterPosition());
                        }
                    }
                }
            }
        }

    }
}
