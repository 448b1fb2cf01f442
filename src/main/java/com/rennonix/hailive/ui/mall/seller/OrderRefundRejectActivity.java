/*
 * Shows one order's goods, price and shipping address, and lets the seller send a written reason
 * for rejecting its refund. launch passes the OrderInfo as the "order" extra, and initContent
 * reads it back, wires the copy and submit buttons, then calls showOrderInfo to fill the bound
 * views. The order field is set once in initContent and then read by showOrderInfo and both click
 * listeners. When the reject request succeeds, the submit listener posts event 36, opens
 * ShopResultActivity with the reason text and finishes this screen.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.other.ShopResultActivity;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

import io.reactivex.Observable;

public class OrderRefundRejectActivity extends BaseActivity {

    @BindView(R.id.imv_goods_thumb)     ImageView imv_goods_thumb;
    @BindView(R.id.tv_goods_name)       TextView tv_goods_name;
    @BindView(R.id.tv_attr_name)        TextView tv_attr_name;
    @BindView(R.id.tv_good_price)       TextView tv_good_price;
    @BindView(R.id.tv_buy_count)        TextView tv_buy_count;
    @BindView(R.id.tv_count_num)        TextView tv_count_num;
    @BindView(R.id.tv_order_amount)     TextView tv_order_amount;
    @BindView(R.id.tv_address_name)     TextView tv_address_name;
    @BindView(R.id.tv_address_phone)    TextView tv_address_phone;
    @BindView(R.id.tv_address_copy)     TextView tv_address_copy;
    @BindView(R.id.tv_address_info)     TextView tv_address_info;
    @BindView(R.id.edt_message)         EditText edt_message;

    /**
     * Set only in initContent. It stays null if the extra is missing or is not an OrderInfo, and
     * then showOrderInfo only shows a toast.
     */
    private OrderInfo order;

    /**
     * The order travels as an extra under the key "order", which initContent reads with
     * getSerializableExtra, so both keys must stay the same.
     */
    public static void launch(Context context, OrderInfo order) {
        context.startActivity(new Intent(context, OrderRefundRejectActivity.class).putExtra("order", order));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_refund_reject;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Copies order fields into the views and puts the yuan sign before prices, so count_num 2
     * gives "x2" in tv_buy_count and the same count in the total line. An empty name, phone or
     * address becomes empty text.
     */
    private void showOrderInfo(){
        if (order == null) {
            showToast("参数不全");
            return;
        }

        ImageLoader.loadRoundedAll(this, order.getThumb(), imv_goods_thumb, 3);
        tv_goods_name.setText(order.getGood_name());
        tv_attr_name.setText(order.getAttr_name());
        tv_good_price.setText("¥" + order.getUnit_price());
        tv_buy_count.setText("x" + order.getCount_num());
        tv_count_num.setText("共" + order.getCount_num() + "件商品，合计：");
        tv_order_amount.setText("¥" + order.getOrder_amount());
        tv_address_name.setText(StringUtils.isEmpty(order.getName()) ? "" : order.getName());
        tv_address_phone.setText(StringUtils.isEmpty(order.getPhone()) ? "" : order.getPhone());
        tv_address_info.setText(StringUtils.isEmpty(order.getAddress()) ? "" : order.getAddress());
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);

        // A failed read or cast is only logged, which leaves order null.
        try {
            order = (OrderInfo) getIntent().getSerializableExtra("order");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.findViewById(R.id.tv_address_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch also covers a null order, so a tap then only logs. The three labelled
                // parts are joined with no separator between them, and the success toast appears
                // only when copyToClipboard returns true.
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("姓名:").append(StringUtils.isEmpty(order.getName()) ? "" : order.getName())
                            .append("电话:").append(StringUtils.isEmpty(order.getPhone()) ? "" : order.getPhone())
                            .append("地址:").append(StringUtils.isEmpty(order.getAddress()) ? "" : order.getAddress());
                    if (StringUtils.copyToClipboard(OrderRefundRejectActivity.this, sb.toString())) {
                        ToastUtils.showShortToast(OrderRefundRejectActivity.this, "复制成功");
                    }
                }catch (Exception e){ e.printStackTrace();}
            }
        });
        this.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank reason stops here with a toast, and no request is sent.
                if (StringUtils.isEmpty(edt_message.getText().toString())) {
                    showToast("请填写拒绝的理由");
                    return;
                }

                Observable<HttpResult> observable = new ShopModel().order_refund_reject(order.getOrder_id(), edt_message.getText().toString());
                ObservableHelper.getInstance().subscribeCommon(observable, new CommonObserver<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onData(HttpResult data) {
                        // A result that is not a success does nothing in this callback and leaves
                        // the screen open. On success, the result screen gets the reason read back
                        // from the field, and finish removes this screen from the back stack.
                        if (data.isSuccess()) {
                            showToast(data.getMessage());
                            // event 36 asks the seller order lists to reload
                            EventBus2.post(new EventMessage<>(36));
                            ShopResultActivity.startWithTexts(OrderRefundRejectActivity.this, ShopResultActivity.modeOrderRefundReject, "", edt_message.getText().toString());
                            finish();
                        }
                    }
                });
            }
        });

        // Runs last, after order has been read from the intent, so the views show that order.
        showOrderInfo();
    }

}
