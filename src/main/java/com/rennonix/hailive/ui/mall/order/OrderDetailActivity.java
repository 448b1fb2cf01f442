/*
 * Shows one shop order to either its buyer or its seller and lets that party act on it. A launcher
 * puts the order id, plus a seller flag for seller mode, into the intent. initContent reads these,
 * sets up title styling that follows scrolling, and installs the listeners for that role.
 * afterCreate then fetches the order into orderInfo, and bindOrderData fills the views and shows
 * or hides buttons by order and refund status. Several actions and two event-bus codes reload the
 * order through afterCreate. A Handler runs a one-second countdown for two statuses and is cleared
 * in onDestroy.
 */
package com.rennonix.hailive.ui.mall.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.bean.mall.OrderPayInfo;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.ui.mall.seller.DeliverGoodsActivity;
import com.rennonix.hailive.ui.mall.seller.OrderRefundRejectActivity;
import com.rennonix.hailive.widget.TitleBar;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Opens the screen in buyer mode; without the "seller" extra, initContent reads isSeller as
     * false.
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen in seller mode by adding "seller"=true, which switches the listener
     * set, the visible bottom bar and the refund buttons shown.
     */
    public static void startAsSeller(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("seller", true);
        context.startActivity(intent);
    }

    /**
     * These views are injected by ButterKnife from activity_order_detail, so each id must exist in
     * that layout or binding fails.
     */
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
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;
    @BindView(R.id.tv_address_info)
    TextView tv_address_info;

    @BindView(R.id.tv_count_num)
    TextView tv_count_num;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_express)
    Button btn_express;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_express_seller)
    Button btn_express_seller;
    @BindView(R.id.btn_send_wuliu)
    Button btn_send_wuliu;
    @BindView(R.id.btn_not_refund)
    Button btn_not_refund;
    @BindView(R.id.btn_yes_refund)
    Button btn_yes_refund;

    @BindView(R.id.btn_refund_ing)
    TextView btn_refund_ing;
    @BindView(R.id.btn_refund_over)
    TextView btn_refund_over;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_bottom)
    ViewGroup ll_bottom;
    @BindView(R.id.ll_bottom_seller)
    ViewGroup ll_bottom_seller;

    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.receive_name)
    TextView receive_name;
    @BindView(R.id.receive_id_number)
    TextView receive_id_number;

    @BindView(R.id.btn_refund_fail)
    TextView btn_refund_fail;
    @BindView(R.id.btn_refund_add)
    TextView btn_refund_add;

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_countDown)
    TextView tv_countDown;

    @BindView(R.id.ll_refund)
    ViewGroup ll_refund;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.view_place)
    View view_place;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Read from the "order_id" extra; 0 means it was missing, and initContent then closes the
     * screen.
     */
    private int orderId;
    private boolean isSeller;
    /**
     * Null until the first order_info response arrives; afterCreate replaces it on every reload,
     * and nearly all listeners and the countdown read it at the time they run.
     */
    private OrderInfo orderInfo;

    /**
     * Created first in initContent, ahead of the early finish, so onDestroy always has a handler
     * to clear.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        handler = new Handler();

        orderId = getIntent().getIntExtra("order_id", 0);
        isSeller = getIntent().getBooleanExtra("seller", false);
        // 0 is the getIntExtra default, so a launch without "order_id" shows a toast and finishes
        // before any views are wired or the order is requested.
        if (orderId == 0) {
            showToast("参数缺失");
            finish();
            return;
        }

        StatusBarHelper.setStatusBarTransparent(this);
        // view_place is sized to the status bar height, so content starts below the transparent
        // status bar.
        view_place.setMinimumHeight(StringUtils.getStatusBarHeight(this));
        // Scroll offset in pixels at which the title bar switches from style 0 to style 1.
        final int threshold = StringUtils.dp2px(this, 156f);
        titleBar.setStyle(0, true);
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With a threshold of, say, 300 px, scrollY 200 keeps style 0 and scrollY 301
                // switches to style 1; scrolling back to 300 or less restores style 0.
                if (scrollY > threshold) {
                    titleBar.setStyle(1, true);
                } else {
                    titleBar.setStyle(0, true);
                }
            }
        });

        // Only one role's listeners are attached, so the other role's buttons stay unwired even if
        // they were shown.
        if (isSeller)
            bindSellerListeners();
        else
            bindBuyerListeners();
        // Refund entry points are wired for both roles; bindOrderData decides which of them are
        // visible.
        bindRefundListeners();
    }

    /**
     * Refund buttons use the orderId field from the intent rather than orderInfo, so they work
     * even before the order has loaded.
     */
    private void bindRefundListeners() {
        btn_refund_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderRefundActivity.start(OrderDetailActivity.this, orderId);
            }
        });
        // In-progress, failed and finished refunds all open the same refund-detail screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderRefundDetailActivity.start(OrderDetailActivity.this, orderId);
            }
        };
        btn_refund_ing.setOnClickListener(listener);
        btn_refund_fail.setOnClickListener(listener);
        btn_refund_over.setOnClickListener(listener);
    }

    /**
     * Each buyer action reads orderInfo.getOrder_id() at click time, so it relies on the order
     * having loaded; the buttons are only made visible by bindOrderData after that load.
     */
    private void bindBuyerListeners() {
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderDetailActivity.this)
                        .setMessage("确定要删除订单么?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // CommonObserver is given the loading dialog for the length of the
                                // request; only a successful result is acted on here.
                                ObservableHelper.getInstance().subscribeCommon(new ShopModel()
                                                .order_delete(orderInfo.getOrder_id()),
                                        new CommonObserver<HttpResult>(getLoadingDialog()) {
                                            @Override
                                            protected void onData(HttpResult result) {
                                                if (result.isSuccess()) {
                                                    showToast(result.getMessage());
                                                    // After deletion the screen closes instead of
                                                    // reloading, since there is no order left to show.
                                                    finish();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderDetailActivity.this)
                        .setMessage("确定要取消订单么?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ObservableHelper.getInstance().subscribeCommon(new ShopModel()
                                                .order_cancel(orderInfo.getOrder_id()),
                                        new CommonObserver<HttpResult>(getLoadingDialog()) {
                                            @Override
                                            protected void onData(HttpResult result) {
                                                if (result.isSuccess()) {
                                                    showToast(result.getMessage());
                                                    // Reloads the order so that the status text, buttons
                                                    // and countdown match the cancelled state.
                                                    afterCreate();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for payment parameters for this order, then hands them to the
                // WeChat OpenSDK.
                ObservableHelper.getInstance().subscribeCommon(new ShopModel()
                                .order_pay(orderInfo.getOrder_id()),
                        new CommonObserver<HttpResult>(getLoadingDialog()) {
                            @Override
                            protected void onData(HttpResult result) {
                                if (result.isSuccess()) {
                                    // The PayReq fields are copied one by one from the payment
                                    // block of the response; the app registers with the same appId
                                    // just before sending.
                                    OrderPayInfo orderPayInfo = result.parseObject(OrderPayInfo.class);
                                    IWXAPI api = WXAPIFactory.createWXAPI(OrderDetailActivity.this, null);
                                    api.registerApp(orderPayInfo.getPayment().getAppId());
                                    PayReq req = new PayReq();
                                    req.appId = orderPayInfo.getPayment().getAppId();
                                    req.partnerId = orderPayInfo.getPayment().getPartnerId();
                                    req.prepayId = orderPayInfo.getPayment().getPrepay_id();
                                    req.packageValue = orderPayInfo.getPayment().getPackageName();
                                    req.nonceStr = orderPayInfo.getPayment().getNonceStr();
                                    req.timeStamp = orderPayInfo.getPayment().getTimeStamp();
                                    req.sign = orderPayInfo.getPayment().getPaySign();
                                    // sendReq only launches the payment flow; the result reaches
                                    // this screen only indirectly, for example through the
                                    // event-bus reload in onEventMessage.
                                    api.sendReq(req);
                                }
                            }
                        });
            }
        });
        btn_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WuliuActivity.startByOrder(OrderDetailActivity.this, orderInfo.getOrder_id());
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderDetailActivity.this)
                        .setMessage("确认收货?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ObservableHelper.getInstance().subscribeCommon(new ShopModel()
                                                .order_comfirm(orderInfo.getOrder_id()),
                                        new CommonObserver<HttpResult>(getLoadingDialog()) {
                                            @Override
                                            protected void onData(HttpResult result) {
                                                if (result.isSuccess()) {
                                                    showToast(result.getMessage());
                                                    // Reloads after the receipt is confirmed so that the
                                                    // status, buttons and countdown are refreshed.
                                                    afterCreate();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
        // ll_goods also gets the @OnClick handler below. This listener waits for a throttled click
        // and catches any exception thrown while opening the goods page.
        findViewById(R.id.ll_goods).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                try {
                    GoodsDetailActivity.start(OrderDetailActivity.this, orderInfo.getGood_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Seller actions, like the buyer ones, read orderInfo at click time.
     */
    private void bindSellerListeners() {
        btn_express_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WuliuActivity.startByOrder(OrderDetailActivity.this, orderInfo.getOrder_id());
            }
        });
        btn_send_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delivery screen gets the recipient's name, phone and address from the loaded
                // order.
                DeliverGoodsActivity.start(OrderDetailActivity.this,
                        orderInfo.getOrder_id(),
                        orderInfo.getName(),
                        orderInfo.getPhone(),
                        orderInfo.getAddress());
            }
        });
        btn_not_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting a refund opens a separate screen with the whole order object, instead
                // of calling the server from here.
                OrderRefundRejectActivity.launch(OrderDetailActivity.this, orderInfo);
            }
        });
        btn_yes_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderDetailActivity.this)
                        .setMessage("确定同意退款?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ObservableHelper.getInstance().subscribeCommon(new ShopModel()
                                                .order_refund_pass(orderInfo.getOrder_id()),
                                        new CommonObserver<HttpResult>(getLoadingDialog()) {
                                            @Override
                                            protected void onData(HttpResult result) {
                                                if (result.isSuccess()) {
                                                    // On success the order is reloaded so the refund
                                                    // buttons and status text update.
                                                    afterCreate();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Loads the order and redraws the screen. It runs after creation and again after cancel,
     * confirm, refund approval and the matching event-bus codes.
     */
    @Override
    protected void afterCreate() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel()
                        .order_info(orderId),
                new CommonObserver<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onData(HttpResult result) {
                        // Replaces the cached order, so listeners that run after this point see
                        // the new data.
                        orderInfo = result.parseObject(OrderInfo.class);
                        bindOrderData();

                        // The countdown is shown only for order statuses 0 and 2. Every other
                        // status hides it, but a countdown already running keeps its posted
                        // callbacks.
                        if (orderInfo.getOrder_status() == 0 ||
                                orderInfo.getOrder_status() == 2) {
                            tv_countDown.setVisibility(View.VISIBLE);
                            startCountDown();
                        } else {
                            tv_countDown.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Turns the loaded order into what the view shows. Each call sets the visibility of every
     * status-dependent control, so a reload fully replaces the earlier state.
     */
    private void bindOrderData() {
        // A refund status of 0 shows the order status text; any other value shows the refund
        // status text instead.
        if (orderInfo.getRefund_status() == 0) {
            tv_order_status.setText(orderInfo.getOrder_status_txt());
        } else {
            tv_order_status.setText(orderInfo.getRefund_status_txt());
        }
        // All four refund controls are hidden first, and then at most one is shown below.
        btn_refund_add.setVisibility(View.GONE);
        btn_refund_ing.setVisibility(View.GONE);
        btn_refund_over.setVisibility(View.GONE);
        btn_refund_fail.setVisibility(View.GONE);
        if (isSeller) {
            // Seller: refund status 1 or 2 shows the in-progress button and 3 shows the finished
            // one. Other values, including 10, show none.
            if (orderInfo.getRefund_status() == 1
                    || orderInfo.getRefund_status() == 2) {
                btn_refund_ing.setVisibility(View.VISIBLE);
            } else if (orderInfo.getRefund_status() == 3) {
                btn_refund_over.setVisibility(View.VISIBLE);
            }
        } else {
            // Buyer: the add-refund button needs order status 2 together with refund status 0. For
            // example, order 2 with refund 0 shows it, while order 2 with refund 1 shows the
            // in-progress button instead.
            if (orderInfo.getOrder_status() == 2
                    && orderInfo.getRefund_status() == 0) {
                btn_refund_add.setVisibility(View.VISIBLE);
            } else if (orderInfo.getRefund_status() == 1
                    || orderInfo.getRefund_status() == 2) {
                btn_refund_ing.setVisibility(View.VISIBLE);
            } else if (orderInfo.getRefund_status() == 3) {
                btn_refund_over.setVisibility(View.VISIBLE);
            } else if (orderInfo.getRefund_status() == 10) {
                btn_refund_fail.setVisibility(View.VISIBLE);
            }
        }

        // The address block is hidden only for a seller viewing an order whose status is below 1;
        // buyers always see it.
        if (isSeller && orderInfo.getOrder_status() < 1) {
            ll_address.setVisibility(View.GONE);
        } else {
            ll_address.setVisibility(View.VISIBLE);
            tv_address_name.setText(orderInfo.getName());
            tv_address_phone.setText(orderInfo.getPhone());
            tv_address_info.setText(orderInfo.getAddress());
        }
        ImageLoader.loadRoundedAll(this, orderInfo.getThumb(), imv_goods_thumb, 3);
        tv_goods_name.setText(orderInfo.getGood_name());
        tv_attr_name.setText(orderInfo.getAttr_name());
        tv_good_price.setText("¥" + orderInfo.getUnit_price());
        tv_buy_count.setText("x" + orderInfo.getCount_num());
        // The coupon line appears only when the coupon difference is positive, for example 5 gives
        // "-¥5".
        if (orderInfo.getCoupon_diff_number() > 0) {
            tv_coupon.setVisibility(View.VISIBLE);
            tv_coupon.setText("使用优惠券：-¥" + orderInfo.getCoupon_diff_number());
        } else {
            tv_coupon.setVisibility(View.GONE);
        }
        // Both receiver rows are filled with text in every case but are visible only when their
        // value is non-empty.
        receive_name.setVisibility(StringUtils.isEmpty(orderInfo.getReceive_name()) ?
                View.GONE : View.VISIBLE);
        receive_name.setText("收货姓名: " + orderInfo.getReceive_name());
        receive_id_number.setVisibility(StringUtils.isEmpty(orderInfo.getReceive_id_number()) ?
                View.GONE : View.VISIBLE);
        receive_id_number.setText("收货证件号: " + orderInfo.getReceive_id_number());
        tv_count_num.setText("共" + orderInfo.getCount_num() + "件商品，合计：");
        tv_order_amount.setText("¥" + orderInfo.getOrder_amount());
        tv_order_no.setText(orderInfo.getOrder_sn());
        tv_order_time.setText(orderInfo.getCreate_at());
        // Freight is shown as a price only when its float value is above 0; 0 or a negative value
        // shows the free-shipping label.
        tv_freight.setText(orderInfo.getFreight().floatValue() > 0 ? "¥" + orderInfo.getFreight() : "包邮");
        tv_message.setText(StringUtils.isEmpty(orderInfo.getMessage()) ? "无备注" : orderInfo.getMessage());
        // Exactly one of the two bottom bars is visible, chosen by role.
        ll_bottom.setVisibility(isSeller ? View.GONE : View.VISIBLE);
        ll_bottom_seller.setVisibility(isSeller ? View.VISIBLE : View.GONE);


        if (isSeller) {
            // Seller: the logistics view needs status 2 or higher, shipping needs exactly status
            // 1, and both refund decision buttons need refund status 1.
            btn_express_seller.setVisibility(orderInfo.getOrder_status() >= 2 ?
                    View.VISIBLE : View.GONE);
            btn_send_wuliu.setVisibility(orderInfo.getOrder_status() == 1 ?
                    View.VISIBLE : View.GONE);

            btn_not_refund.setVisibility(orderInfo.getRefund_status() == 1 ?
                    View.VISIBLE : View.GONE);
            btn_yes_refund.setVisibility(orderInfo.getRefund_status() == 1 ?
                    View.VISIBLE : View.GONE);
        } else {
            // Buyer: delete shows for status 3 or higher or any negative status; cancel and pay
            // show only at 0; logistics at 2 or higher; confirm only at 2. For example, status 2
            // shows logistics and confirm together.
            btn_delete.setVisibility((orderInfo.getOrder_status() >= 3 || orderInfo.getOrder_status() < 0) ?
                    View.VISIBLE : View.GONE);
            btn_cancel.setVisibility(orderInfo.getOrder_status() == 0 ?
                    View.VISIBLE : View.GONE);
            btn_pay.setVisibility(orderInfo.getOrder_status() == 0 ?
                    View.VISIBLE : View.GONE);
            btn_express.setVisibility(orderInfo.getOrder_status() >= 2 ?
                    View.VISIBLE : View.GONE);
            btn_confirm.setVisibility(orderInfo.getOrder_status() == 2 ?
                    View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posts a runnable that reschedules itself once a second on the main thread, recomputing the
     * time left on each tick.
     */
    private void startCountDown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    long countTime = 0L;
                    String s = "";
                    if (orderInfo.getOrder_status() == 0) {
                        // close_at and comfirm_at are parsed as epoch seconds. If close_at is
                        // 1000100 and the current time is 1000000 s, countTime is 100, so the
                        // formatted 100 seconds are shown and another tick follows in 1 s.
                        countTime = Long.parseLong(orderInfo.getClose_at()) - (System.currentTimeMillis() / 1000);
                        s = TimeFormatUtils.formatDuration((int) countTime) + "内请完成付款";
                    } else if (orderInfo.getOrder_status() == 2) {
                        countTime = Long.parseLong(orderInfo.getComfirm_at()) - (System.currentTimeMillis() / 1000);
                        s = "还剩" + TimeFormatUtils.formatDuration((int) countTime) + "自动确认收货";
                    }
                    tv_countDown.setText(s);
                    // When no time is left, or the status is neither 0 nor 2 (countTime stays 0
                    // and s empty), ticking stops and the label hides.
                    if (countTime <= 0) {
                        // This clears every pending tick on handler, not just the one that would
                        // come from this runnable.
                        handler.removeCallbacksAndMessages(null);
                        tv_countDown.setVisibility(View.GONE);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opting in here is what routes event-bus messages to onEventMessage.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventMessage(EventMessage event) {
        // Code 33 reloads only the buyer view and code 36 only the seller view; any other code is
        // ignored.
        if (!isSeller && event.getCode() == 33) {
            afterCreate();
        }
        if (isSeller && event.getCode() == 36) {
            afterCreate();
        }
    }

    @OnClick({R.id.ll_goods, R.id.openCustomerService})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods:
                // Ignores taps before the order has loaded, since the goods id comes from
                // orderInfo.
                if (orderInfo == null)
                    return;
                GoodsDetailActivity.start(this, orderInfo.getGood_id());
                break;
            case R.id.openCustomerService:
                ChatNavigator.openCustomerService(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so that no runnable touches views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
