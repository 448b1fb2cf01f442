/*
 * Shows a seller's goods for one status value as a paged, pull-to-refresh list and lets the seller
 * act on each row. The status comes in through newInstance's arguments and is sent with every page
 * request. A refresh asks for page 1 and load-more asks for the stored page; each response goes to
 * AdapterPageUtils, whose return value becomes the next page to request. Each row's buttons open
 * confirm dialogs that call ShopModel: putting an item on sale reloads the whole list, while
 * taking it off sale or deleting it removes just that row. An event of type 35 also triggers a
 * reload.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.List;

public class GoodsManagerListFragment extends BaseFragment {


    /**
     * Filled in by the generated view binding and null before that, which is why loadData checks
     * swl before using it.
     */
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.rv)
    RecyclerView rv;

    private GoodsAdapter2 adapter;
    /**
     * Page that the next load-more request asks for; it is rewritten after every response,
     * refreshes included.
     */
    private int page = 1;
    /**
     * Status filter sent with every list request and tested in convert to choose each row's status
     * text and buttons; it stays -1 when no argument was supplied.
     */
    private int status = -1;


    /**
     * Stores the status under the "status" key that initView reads back; a fragment built with the
     * bare constructor lists with status -1.
     */
    public static GoodsManagerListFragment newInstance(int status) {
        GoodsManagerListFragment f = new GoodsManagerListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onEventMessage(EventMessage msg) {
        // Other event types are ignored; type 35 restarts the list from page 1 through the refresh
        // layout.
        if (msg.getType() == 35) {
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_manager_list_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        // getArguments() is null when the fragment was not built through newInstance; the catch
        // then leaves status at -1.
        try {
            status = getArguments().getInt("status", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GoodsAdapter2();
        rv.setAdapter(adapter);
        // The empty view is registered but hidden, so it does not show before the first response
        // has arrived.
        adapter.setEmptyView(R.layout.no_datas_layout);
        adapter.getEmptyLayout().setVisibility(View.GONE);
        swl.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout j) {
                // A refresh always starts over at page 1, whatever page load-more had reached.
                loadGoods(1);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {  //加载
                // Requests whatever page value the last response left in the page field.
                loadGoods(page);
            }
        });
    }

    @Override
    protected void loadData() {
        // swl can still be null if this runs before the views are bound, for example from an
        // event; autoRefresh fires the refresh listener, so each reload goes through loadGoods(1).
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    private void loadGoods(final int pageNo) {
        // pageNo and the fragment's status together choose which slice of goods the server
        // returns.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_goods_list(pageNo, status), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult httpResult) {
                List<MallGoods> list = httpResult.parseShopList(MallGoods.class);
                // pageNo tells AdapterPageUtils whether this is the first page; its return value
                // is stored as the page the next load-more will request.
                page = AdapterPageUtils.setFirstPageData(adapter, list, pageNo);
            }
        });
    }

    /**
     * Implementing the library's LoadMoreModule interface gives this adapter the load-more module
     * that initView attaches its listener to. The adapter reads the fragment's status and activity
     * directly.
     */
    class GoodsAdapter2 extends BaseQuickAdapter<MallGoods, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

        // width of each action button: a quarter of the screen width minus 70dp
        int itemWidth = 0;
        /**
         * Created on the first stock click and reused for every later row.
         */
        private ChangeStockDialog changeStockDialog;
        /**
         * Replaced with a new dialog on every click of a failed-review status.
         */
        private MessageDialog messageDialog;

        public GoodsAdapter2() {
            super(R.layout.item_goods_manager_list);
            // Example: a 1080px-wide screen at density 3 makes 70dp equal 210px, so each button is
            // (1080 - 210) / 4 = 217px after integer division.
            itemWidth = (StringUtils.getScreenWidth(getActivity()) - StringUtils.dp2px(getActivity(), 70.0F)) / 4;
        }

        private void setButtonWidth(Button button) {
            try {
                // getLayoutParams() is null if the button has no layout params yet; the catch then
                // leaves its width as laid out.
                button.getLayoutParams().width = itemWidth;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, final MallGoods item) {

            ImageView imageView = helper.getView(R.id.iv);
            ImageLoader.loadRoundedAll(getActivity(), item.getThumb(), imageView, 3);
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.tv_price, "\u00a5" + item.getShow_price());
            helper.setText(R.id.tv_stock, "库存: " + item.getGood_stock());
            // Color and click listener are reset on every bind because rows are recycled. Without
            // this, a row reused from a failed-review item would keep the red text and the reason
            // popup.
            helper.setTextColor(R.id.status, 0xff9B9B9B);
            helper.getView(R.id.status).setOnClickListener(null);
            // Status 3 shows the item's attribute name. Status 1 shows the review state from
            // check_status: 0 is in review, 2 is a failure with a tappable reason, and 1 is
            // approved. Other statuses set no status text here.
            if (status == 3) {
                helper.setText(R.id.status, item.getAttr_name());
            } else if (status == 1) {
                if (item.getCheck_status() == 0) {
                    helper.setText(R.id.status, "审核中");
                    helper.setTextColor(R.id.status, 0xFFFF4A4A);
                } else if (item.getCheck_status() == 2) {
                    helper.setTextColor(R.id.status, 0xFFFF4A4A);
                    helper.setText(R.id.status, "审核未通过,查看原因 >");
                    helper.getView(R.id.status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (messageDialog != null) {
                            }
                            messageDialog = new MessageDialog(getActivity());
                            // The reason comes from the item bound to this row; MessageDialog
                            // shows an empty message when it is empty.
                            messageDialog.showTitleAndContent("你上传的商品未通过审核", item.getFail_reason());
                        }
                    });
                } else if (item.getCheck_status() == 1) {
                    helper.setText(R.id.status, "审核通过");
                }
            }
            Button btnEdit = helper.getView(R.id.btnEdit);
            Button btnOn = helper.getView(R.id.btnOn);
            Button btnOff = helper.getView(R.id.btnOff);
            Button btnShare = helper.getView(R.id.btnShare);
            Button bntstock = helper.getView(R.id.btnstock);
            Button btnDelete = helper.getView(R.id.btnDelete);
            setButtonWidth(btnEdit);
            setButtonWidth(btnOn);
            setButtonWidth(btnOff);
            setButtonWidth(btnShare);
            setButtonWidth(bntstock);
            setButtonWidth(btnDelete);
            // Status 2 shows share and off-sale, status 1 shows on-sale only when is_can_sell is
            // 1, and status 3 shows the stock button. Edit and delete visibility is never changed
            // here and stays as the layout sets it.
            btnShare.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            btnOn.setVisibility(status == 1 && item.getIs_can_sell() == 1 ? View.VISIBLE : View.GONE);
            btnOff.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            bntstock.setVisibility(status == 3 ? View.VISIBLE : View.GONE);

            helper.getView(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpLoadGoodsActivity.startEdit(getActivity(), item.getGood_id());
                }
            });
            helper.getView(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: good id 42 shares the mini-program path
                    // pages/goodsDetail/goodsDetail?id=42 together with the item's name and
                    // thumbnail.
                    ShareHelper.shareMiniProgram(getActivity(), "pages/goodsDetail/goodsDetail?id=" + item.getGood_id(), item.getName(), item.getThumb());
                }
            });
            // Off-sale and delete use named listener classes that keep the item and its holder for
            // the server callback.
            helper.getView(R.id.btnOff).setOnClickListener(new OffSaleClickListener(item, helper));
            helper.getView(R.id.btnOn).setOnClickListener(new View.OnClickListener() { //上架
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage("确定上架该商品?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ObservableHelper.getInstance().subscribeCommon(new ShopModel().goods_onsale(item.getGood_id()), new CommonObserver<HttpResult>(getLoadingDialog()) {
                                @Override
                                protected void onData(HttpResult httpResult) {
                                    // A successful on-sale call reloads the whole list from page
                                    // 1, unlike off-sale and delete, which remove only their row.
                                    if (httpResult.isSuccess()) {
                                        loadData();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("取消", null) // 显示
                            .create().show();
                }
            });
            helper.getView(R.id.btnDelete).setOnClickListener(new DeleteClickListener(item, helper));
            helper.getView(R.id.btnstock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built lazily once and reused by every row.
                    if (changeStockDialog == null) {
                        changeStockDialog = new ChangeStockDialog(getActivity());
                    }
                    // Passes the goods id together with this row's attribute id.
                    changeStockDialog.open(item.getGood_id(), item.getAttr_id());
                }
            });

            helper.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    GoodsDetailActivity.start(getActivity(), item.getGood_id());
                }
            });
        }

        /**
         * Keeps the item and holder from bind time; the nested classes follow the chain of click,
         * then confirm dialog, then server response.
         */
        private class OffSaleClickListener implements View.OnClickListener {

            final MallGoods item;
            final BaseViewHolder helper;

            public OffSaleClickListener(MallGoods item, BaseViewHolder helper) {
                this.item = item;
                this.helper = helper;
            }

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("确定下架该商品?").setPositiveButton("确定", new OffSaleConfirmListener()).setNegativeButton("取消", null) // 显示
                        .create().show();
            }

            private class OffSaleConfirmListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().goods_unsale(item.getGood_id()), new OffSaleCallback(getLoadingDialog()));
                }

                private class OffSaleCallback extends CommonObserver<HttpResult> {
                    OffSaleCallback(Dialog dialog) {
                        super(dialog);
                    }

                    @Override
                    protected void onData(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            // The holder's adapter position is read when the response arrives, not
                            // when the row was bound, so rows removed before then are counted.
                            // Only this row is removed and the list is not reloaded.
                            removeAt(helper.getAdapterPosition());
                        }
                    }
                }
            }
        }

        private class DeleteClickListener implements View.OnClickListener {

            final MallGoods item;
            final BaseViewHolder helper;

            public DeleteClickListener(MallGoods item, BaseViewHolder helper) {
                this.item = item;
                this.helper = helper;
            }

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("确定删除该商品?").setPositiveButton("确定", new DeleteConfirmListener()).setNegativeButton("取消", null) // 显示
                        .create().show();
            }

            private class DeleteConfirmListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().shoper_del(item.getGood_id()), new DeleteCallback(getLoadingDialog()));
                }

                private class DeleteCallback extends CommonObserver<HttpResult> {
                    DeleteCallback(Dialog dialog) {
                        super(dialog);
                    }

                    @Override
                    protected void onData(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            // Same local removal as off-sale: the deleted row disappears without a
                            // reload.
                            removeAt(helper.getAdapterPosition());
                        }
                    }
                }
            }
        }

    }
}
