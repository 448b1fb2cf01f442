/*
 * Shows the outcome screen for a mall action, chosen by the "mode" extra. The modes cover delivery
 * done, goods under review, a refund request sent or rejected, a payment that succeeded or failed,
 * and a failed withdrawal. initContent reads mode and the optional text1 and text2 extras once,
 * then sets the title, icon, texts and button actions for the matching mode; a mode that matches
 * none of them leaves the layout as it is. The meaning of text1 and text2 depends on the mode:
 * after a payment they hold the order id and the amount. An event with code 33 closes this screen
 * and reopens it in payment-success mode with the same two texts.
 */
package com.rennonix.hailive.ui.mall.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.OrderPayInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.MainMallActivity;
import com.rennonix.hailive.ui.mall.order.OrderDetailActivity;
import com.rennonix.hailive.ui.mall.seller.SellerOrderListActivity;
import com.rennonix.hailive.ui.mall.seller.UpLoadGoodsActivity;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.TitleBar;

public class ShopResultActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.imv)
    ImageView imv;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.btn_yes)
    Button btn_yes;

    @BindView(R.id.btn_no)
    Button btn_no;

    @BindView(R.id.tv_more)
    TextView tv_more;

    /**
     * Mode keys compared with equals against the "mode" extra; pass one of them to startWithMode
     * or startWithTexts.
     */
    public static String modeDeliverGoodsOk = "mode_deliver_goods_ok"; //发货成功
    public static String modeUpGoodsIng = "mode_up_goods_ing";  //上传商品审核中
    public static String modeOrderRefundApplyOk = "mode_order_refund_apply_ok"; //退款申请提交成功
    public static String modeOrderRefundReject = "mode_order_refund_reject"; //已拒绝买家退款申请
    public static String confirmPayOk = "confirm_pay_ok"; //支付成功
    public static String confirmPayFail = "confirm_pay_fail"; //支付失败
    public static String withdrawFail = "tixian_fail"; //提现失败

    /**
     * Hold text1 and text2. For the payment modes these are the order id and the amount, and for a
     * failed withdrawal they are the reason and the amount. Refund rejection reads only
     * secondText, as the reason.
     */
    private String firstText;
    private String secondText;

    private String mode;

    /**
     * For modes that need no texts; firstText and secondText then stay null, because
     * getStringExtra returns null for a missing key.
     */
    public static void startWithMode(Context context, String mode) {
        Intent intent = new Intent(context, ShopResultActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void startWithTexts(Context context, String mode, String text1, String text2) {
        Intent intent = new Intent(context, ShopResultActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("text1", text1);
        intent.putExtra("text2", text2);
        context.startActivity(intent);
    }


    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);

        try {
            mode = getIntent().getStringExtra("mode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            firstText = getIntent().getStringExtra("text1");
            secondText = getIntent().getStringExtra("text2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delivery success keeps btn_yes's label from the layout and opens the seller order list
        // without closing this screen.
        if (mode.equals(modeDeliverGoodsOk)) {
            titleBar.setCenterText("发货成功");
            imv.setImageResource(R.drawable.failuregacha_image_tips);
            tv1.setText("恭喜你! 发货成功");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SellerOrderListActivity.start(ShopResultActivity.this);
                }
            });
        } else if (mode.equals(modeUpGoodsIng)) {
            titleBar.setCenterText("提交成功");
            imv.setImageResource(R.drawable.failuregacha_image_tips);
            tv1.setText("你的商品正在审核中");
            // tv2 is made visible only in the branches that fill it.
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("海直播商城审核通过后将直接上架销售");
            btn_yes.setText("继续上传商品");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpLoadGoodsActivity.start(ShopResultActivity.this);
                    // Finishing after starting the upload screen means Back from that screen does
                    // not return here.
                    finish();
                }
            });
        } else if (mode.equals(modeOrderRefundApplyOk)) {
            titleBar.setCenterText("提交成功");
            imv.setImageResource(R.drawable.failuregacha_image_tips);
            tv1.setText("退款申请提交成功");
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("退款将在1-7个工作日内退还至你的微信账户");
            btn_yes.setText("确定");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else if (mode.equals(modeOrderRefundReject)) {
            titleBar.setCenterText("已拒绝");
            imv.setImageResource(R.drawable.cha);
            tv1.setText("已拒绝买家退款申请");
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("拒绝理由：" + secondText);
            btn_yes.setText("确定");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else if (mode.equals(confirmPayOk)) {
            titleBar.setCenterText("支付成功");
            imv.setImageResource(R.drawable.failuregacha_image_tips);
            tv1.setText("支付成功");
            tv2.setVisibility(View.VISIBLE);
            // secondText is the paid amount, shown after the currency sign.
            tv2.setText("实付：¥" + secondText);
            btn_no.setVisibility(View.VISIBLE);
            btn_no.setText("返回推荐页");
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the mall home and leaves this screen in the back stack.
                    startActivity(new Intent(ShopResultActivity.this, MainMallActivity.class));
                }
            });
            btn_yes.setText("查看订单");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // firstText must parse as an int order id: "123" opens order 123. If it does
                    // not parse, no order opens, but the screen still finishes.
                    try {
                        OrderDetailActivity.start(ShopResultActivity.this, Integer.parseInt(firstText));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
        } else if (mode.equals(withdrawFail)) {
            titleBar.setCenterText("提现失败");
            imv.setImageResource(R.drawable.cha);
            tv1.setText("提现失败");
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("金额已返还至你的可提现金额中，可再次申请提现");
            // No action button in this mode; tv_more carries the details instead.
            btn_yes.setVisibility(View.GONE);
            tv_more.setVisibility(View.VISIBLE);
            // With firstText "timeout" and secondText "50", this builds three lines: the reason
            // "timeout", the fixed account label, and the amount 50 followed by the yuan sign.
            StringBuilder sb = new StringBuilder("");
            sb.append("失败理由: ").append(firstText).append("\n")
                    .append("提现账户: ").append("微信号").append("\n")
                    .append("提现金额: ").append(secondText).append("元");
            tv_more.setText(sb);
        } else if (mode.equals(confirmPayFail)) {
            titleBar.setCenterText("支付失败");
            imv.setImageResource(R.drawable.cha);
            tv1.setText("支付失败");
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("支付遇到问题，请尝试重新支付");
            btn_yes.setText("重新支付");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stays 0 when firstText does not parse as an int, and that is the value
                    // order_pay receives.
                    int orderId = 0;
                    try {
                        orderId = Integer.parseInt(firstText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_pay(orderId),
                            new CommonObserver<HttpResult>(getLoadingDialog()) {
                                @Override
                                protected void onData(HttpResult result) {
                                    // Only a successful response starts a payment; otherwise the
                                    // tap does nothing more here.
                                    if (result.isSuccess()) {
                                        OrderPayInfo orderPayInfo = result.parseObject(OrderPayInfo.class);
                                        // Registers the app id from the server's payment data with
                                        // the WeChat Open SDK before sendReq. Every PayReq field
                                        // is copied from that same payment object, so they all
                                        // come from one order_pay response.
                                        IWXAPI wxApi = WXAPIFactory.createWXAPI(ShopResultActivity.this, null);
                                        wxApi.registerApp(orderPayInfo.getPayment().getAppId());
                                        PayReq req = new PayReq();
                                        req.appId = orderPayInfo.getPayment().getAppId();
                                        req.partnerId = orderPayInfo.getPayment().getPartnerId();
                                        req.prepayId = orderPayInfo.getPayment().getPrepay_id();
                                        req.packageValue = orderPayInfo.getPayment().getPackageName();
                                        req.nonceStr = orderPayInfo.getPayment().getNonceStr();
                                        req.timeStamp = orderPayInfo.getPayment().getTimeStamp();
                                        req.sign = orderPayInfo.getPayment().getPaySign();
                                        wxApi.sendReq(req);
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onEventMessage(EventMessage EventMessage) {
        // Code 33 is the only event handled; any other code is ignored.
        int eventType = EventMessage.getCode();

        if (eventType == 33) {
            // Finishing and then starting a new instance swaps this screen for a payment-success
            // one that carries firstText and secondText as the order id and amount.
            finish();
            startWithTexts(ShopResultActivity.this, confirmPayOk, firstText, secondText);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
