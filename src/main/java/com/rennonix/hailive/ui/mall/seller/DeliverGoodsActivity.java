/*
 * Activity that ships one order. start() packs the order id and the buyer's three display strings
 * as extras, and initContent reads them back into the address views. The express picker writes the
 * chosen name into tv_express and its code into expressCode. deliver() checks that code and the
 * tracking number before calling ShopModel.order_deliver. The picker dialog is built on the first
 * tap and kept, so its loaded list and listener are reused on later taps.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.Express;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;

/**
 * 发货: shows the buyer's name, phone and address; the seller picks the express company, enters
 * the tracking number and ships. Success posts event 36 so the seller's order screens reload.
 */
public class DeliverGoodsActivity extends BaseActivity {
    private int orderId;
    private String expressCode;
    private TextView tv_express;
    private EditText edt_express_no;
    private ChooseWuliuDialog wuliuDialog;

    /**
     * The extra keys here must match those read in initContent, or the screen shows blank fields
     * and a zero order id.
     */
    public static void start(Context context, int orderId, String name, String phone, String address) {
        context.startActivity(new Intent(context, DeliverGoodsActivity.class).putExtra("order_id", orderId)
                .putExtra("name", name).putExtra("phone", phone).putExtra("address", address));
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // A missing extra yields 0, and deliver() still sends that id.
        orderId = getIntent().getIntExtra("order_id", 0);
        ((TextView) findViewById(R.id.tv_address_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_address_phone)).setText(getIntent().getStringExtra("phone"));
        ((TextView) findViewById(R.id.tv_address_info)).setText(getIntent().getStringExtra("address"));
        tv_express = findViewById(R.id.tv_express);
        edt_express_no = findViewById(R.id.edt_express_no);
        tv_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building the dialog only once means its company list is fetched only the first
                // time it opens.
                if (wuliuDialog == null) {
                    wuliuDialog = new ChooseWuliuDialog(DeliverGoodsActivity.this);
                    wuliuDialog.setSelectListener(new ChooseWuliuDialog.ExpressSelectListener() {
                        @Override
                        public void onExpressSelected(Express express) {
                            tv_express.setText(express.getExpress_name());
                            // Only the code goes to the server; the name is for display.
                            // expressCode stays null until a pick is made, and deliver() treats
                            // that as missing.
                            expressCode = express.getExpress_code();
                        }
                    });
                }
                wuliuDialog.show();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver();
            }
        });
    }

    private void deliver() {
        if (StringUtils.isEmpty(expressCode)) {
            showToast("请选择快递公司");
            return;
        }
        // The tracking number is sent exactly as typed, without trimming.
        if (StringUtils.isEmpty(edt_express_no.getText().toString())) {
            showToast("请输入快递单号");
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_deliver(orderId, expressCode, edt_express_no.getText().toString()),
                new CommonObserver<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()) {
                            showToast(result.getMessage());
                            EventCenter.post(new EventMessage<>(36));
                            // Finishing only on success keeps the screen and its inputs for a
                            // retry when shipping fails.
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_deliver_goods;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls ShopModel directly.
        return null;
    }
}
