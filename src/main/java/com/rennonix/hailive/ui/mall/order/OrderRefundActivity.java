/*
 * Screen for asking a refund on one order: it reads the order id from the start Intent, fetches
 * the order to show the goods, price and amount, and collects an express company, a code and a
 * message from the user. The express company comes from a lazily created ChooseWuliuDialog, which
 * sets expressCode. Commit needs both expressCode and a message, asks for confirmation, sends
 * order_refund_apply, and on success posts event 33 so the order list reloads before this screen
 * closes. Another button opens customer service chat.
 */
package com.rennonix.hailive.ui.mall.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.Express;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.seller.ChooseWuliuDialog;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;

public class OrderRefundActivity extends BaseActivity {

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
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_message)
    EditText edt_message;

    /**
     * Read from the Intent extra set by start; 0 when the extra is missing, and 0 is then sent to
     * the server as the order id.
     */
    private int orderId;
    /**
     * Null until the order_info response arrives; only fillGoodsInfo reads it, and only after it
     * is set.
     */
    private OrderInfo orderInfo;
    private ChooseWuliuDialog wuliuDialog;
    /**
     * Null until an express company is picked, which keeps commit blocked; each pick overwrites
     * it.
     */
    private String expressCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        orderId = getIntent().getIntExtra("order_id", 0);
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created once and reused, so the select listener is attached only once and later
                // opens keep the dialog's state.
                if (wuliuDialog == null){
                    wuliuDialog = new ChooseWuliuDialog(OrderRefundActivity.this);
                    wuliuDialog.setSelectListener(new ChooseWuliuDialog.ExpressSelectListener() {
                        @Override
                        public void onExpressSelected(Express express) {
                            tv_name.setText(express.getExpress_name());
                            expressCode = express.getExpress_code();
                        }
                    });
                }
                wuliuDialog.show();
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The express pick and the message are required, while the code field may be left
                // empty and is sent as an empty string.
                if (!StringUtils.isEmpty(expressCode) && !StringUtils.isEmpty(edt_message.getText().toString())){
                    AlertDialog dialog = new AlertDialog.Builder(OrderRefundActivity.this)
                            .setMessage("确定提交退款申请么?")
                            .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Field values are read when the confirm button is pressed, so
                                    // edits made while the dialog is open are included.
                                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_refund_apply(orderId,
                                            edt_message.getText().toString(), expressCode, edt_code.getText().toString()), new CommonObserver<HttpResult>(getLoadingDialog()) {
                                        @Override
                                        protected void onData(HttpResult result) {
                                            if (result.isSuccess()){
                                                showToast(result.getMessage());
                                                // 33: ask the order list to reload
                                                EventCenter.post(new EventMessage<>(33));
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", null).create();
                    dialog.show();
                } else {
                    showToast("请填写完整的退款申请信息");
                }

            }
        });
        findViewById(R.id.btn_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer service chat using the activity's context field.
                ChatNavigator.openCustomerService(context);
            }
        });
    }

    @Override
    protected void afterCreate() {
        // Needs orderId, which initContent sets, so this must run after it; otherwise the request
        // asks for order 0.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_info(orderId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                orderInfo = result.parseObject(OrderInfo.class);
                fillGoodsInfo();
            }
        });
    }

    /**
     * Fills the goods section with the same formatting as the order list rows: price and total
     * with ¥ in front, count with x in front.
     */
    private void fillGoodsInfo(){
        ImageLoader.loadRoundedAll(OrderRefundActivity.this, orderInfo.getThumb(), imv_goods_thumb, 3);
        tv_goods_name.setText(orderInfo.getGood_name());
        tv_attr_name.setText(orderInfo.getAttr_name());
        tv_good_price.setText("¥" + orderInfo.getUnit_price());
        tv_buy_count.setText("x" + orderInfo.getCount_num());
        tv_order_amount.setText("¥" + orderInfo.getOrder_amount());

    }

    /**
     * Puts the id under "order_id", the key initContent reads it back from.
     */
    public static void start(Context context, int orderId){
        context.startActivity(new Intent(context, OrderRefundActivity.class).putExtra("order_id", orderId));
    }
}
