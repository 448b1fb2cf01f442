/*
 * Shows one refund's details: the product summary, the refund amount, a timeline of refund steps
 * and, when the server reports a shipment, a tappable footer that opens the shipping tracker.
 * initContent reads the order id from the intent and builds the list adapter and footer.
 * afterCreate then requests the refund info for that id, and the response is parsed into orderInfo
 * and pushed into the views by bindOrderInfo. bindOrderInfo uses the adapter and footer, so it
 * relies on initContent having run first.
 */
package com.rennonix.hailive.ui.mall.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;

public class OrderRefundDetailActivity extends BaseActivity {

    @BindView(R.id.imv_goods_thumb)
    ImageView imv_goods_thumb;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_attr_name)
    TextView tv_attr_name;
    @BindView(R.id.tv_good_price)
    TextView tv_good_price;
    @BindView(R.id.tv_buy_count)
    TextView tv_buy_count;


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_bottom)
    ViewGroup ll_bottom;

    /**
     * Read from the "order_id" extra; it is 0 when the extra is absent, and that 0 is still sent
     * in the request.
     */
    private int orderId;
    private BaseQuickAdapter<OrderInfo.Process, BaseViewHolder> processAdapter;
    /**
     * Null until the refund request returns data; the footer click checks it so a tap before
     * loading does nothing.
     */
    private OrderInfo orderInfo;
    private View expressView;

    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderRefundDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }


    /**
     * Runs only from the request callback, after orderInfo is parsed. The price row shows a fixed
     * label, and the amount goes into tv_buy_count in red with a ¥ prefix, e.g. an order amount of
     * 25 shows "¥25".
     */
    private void bindOrderInfo() {
        ImageLoader.loadRoundedAll(this, orderInfo.getThumb(), imv_goods_thumb, 3);
        tv_goods_name.setText(orderInfo.getGood_name());
        tv_attr_name.setText(orderInfo.getAttr_name());
        tv_good_price.setText("退款金额: ");

        tv_buy_count.setText("¥" + orderInfo.getOrder_amount());
        tv_buy_count.setTextColor(0xFFFF4A4A);
        // The bottom bar with the after-sale button appears only when refund_status equals 10; any
        // other value hides it.
        ll_bottom.setVisibility(orderInfo.getRefund_status() == 10 ? View.VISIBLE : View.GONE);
        processAdapter.setNewData(orderInfo.getProcess());
        // The shipping footer is shown only when has_express is 1.
        expressView.setVisibility(orderInfo.getHas_express() == 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        orderId = getIntent().getIntExtra("order_id", 0);
        rv.setLayoutManager(new LinearLayoutManager(this));
        processAdapter = new BaseQuickAdapter<OrderInfo.Process, BaseViewHolder>(R.layout.item_refund_process) {

            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.Process item) {
                // Row 0 gets the yellow indicator and highlight colors, and every later row is
                // gray. No header is added, so the adapter position equals the item's index.
                helper.setImageResource(R.id.imv, helper.getAdapterPosition() == 0 ? R.drawable.indicator_yellow : R.drawable.shape_indicator_gray);
                helper.setTextColor(R.id.tv1, helper.getAdapterPosition() == 0 ? 0xFFDD8023 : 0xFF464646);
                helper.setTextColor(R.id.tv2, helper.getAdapterPosition() == 0 ? 0xFF464646 : 0xFFBBBBBB);
                // The connector line shows under every row but the last, and not at all for a
                // single row: with three steps, rows 0 and 1 show it and row 2 hides it.
                helper.setVisible(R.id.line, getData().size() > 1 && helper.getAdapterPosition() != getData().size() - 1);
                helper.setText(R.id.tv1, item.getTitle());
                helper.setText(R.id.tv2, item.getContent());
                helper.setText(R.id.tv3, item.getCreate_at());
            }
        };
        // The list's parent is passed only for layout params, since attach is false. The adapter
        // owns this view as a footer, so it sits after all process rows.
        expressView = LayoutInflater.from(this).inflate(R.layout.layout_refund_express_info, (ViewGroup) rv.getParent(), false);

        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo == null) {
                    return;
                }
                WuliuActivity.startByRefund(OrderRefundDetailActivity.this, orderInfo.getRefund_id());
            }
        });
        processAdapter.addFooterView(expressView);

        rv.setAdapter(processAdapter);

        // A view keeps only one click listener, so this one and the @OnClick binding on the same
        // back id replace each other, and whichever is set last is the one that runs.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatNavigator.openCustomerService(context);
            }
        });
    }


    @Override
    protected void afterCreate() {

        ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_refund_info(orderId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult data) {
                orderInfo = data.parseObject(OrderInfo.class);
                bindOrderInfo();
            }
        });

    }

    @OnClick({R.id.back, R.id.apply_after_sell})
    public void onClick(View v) {

        // Only the after-sale button acts here; a back click reaching this method does nothing.
        // finish removes this screen, so leaving the refund form does not return to it.
        if (v.getId() == R.id.apply_after_sell) {
            OrderRefundActivity.start(this, orderId);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
