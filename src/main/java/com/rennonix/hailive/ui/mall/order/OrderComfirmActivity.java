/*
 * Drives the order confirmation screen: it fetches a priced quote for one product, shows address,
 * product, freight, total and coupon, then creates the order and hands the returned payment data
 * to the WeChat SDK. Each change the user makes, whether a chosen address, a chosen coupon or a
 * newly added address, updates the request fields and calls loadGoodsInfo again, whose response
 * replaces goods and redraws through bindGoodsInfo. goods is the shared state read by submitOrder,
 * the coupon click and the payment events, which open the result screen and finish this activity.
 */
package com.rennonix.hailive.ui.mall.order;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.AddrInfoItem;
import com.rennonix.hailive.bean.mall.CouponInfo;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.OrderInfo;
import com.rennonix.hailive.bean.mall.OrderPayInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.address.AddressListActivity;
import com.rennonix.hailive.ui.mall.address.EditAddressActivity;
import com.rennonix.hailive.ui.mall.other.ShopResultActivity;
import com.rennonix.hailive.ui.mall.seller.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderComfirmActivity extends BaseActivity {
    @BindView(R.id.ll_address_add)
    LinearLayout ll_address_add;
    @BindView(R.id.group_address)
    ViewGroup group_address;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;
    @BindView(R.id.tv_address_content)
    TextView tv_address_content;
    @BindView(R.id.imv_right)
    ImageView imv_right;
    //商品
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
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_bottom_count)
    TextView tv_bottom_count;
    @BindView(R.id.tv_bottom_order_amount)
    TextView tv_bottom_order_amount;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.edt_message)
    EditText edt_message;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.ll_international)
    LinearLayout ll_international;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_code)
    EditText edt_code;

    /**
     * These quote inputs come from the launch intent, and each defaults to 0 when its extra is
     * missing.
     */
    private int goodId;
    private int countNum;
    private int attrId;
    /**
     * Stays 0 until a coupon is picked in the dialog, and is sent unchanged with every quote
     * request.
     */
    private int couponId;
    /**
     * Stays 0 until an address arrives through event code 25.
     */
    private int addrId;
    /**
     * Holds the latest quote from good_comfirm and is null until the first successful response,
     * which is why the coupon click checks it.
     */
    private MallGoods goods;
    /**
     * A value of 1 means the add-address screen was opened and the quote must be refreshed on the
     * next resume.
     */
    private int needReloadAddress;
    private ChooseCouponDialog couponDialog;
    private int liveId;
    private MessageDialog messageDialog;
    /**
     * Set once order_create succeeds, then passed to the result screen by the payment events.
     */
    private int orderId;

    /**
     * Creates the order, then requests payment for it. The address check mirrors
     * refreshAddressView: with no addr_info, or with addr_id 0, only a toast is shown. Address
     * fields come from the quote, and the first coupon_info entry, the same one bindGoodsInfo
     * displays, is the one sent as coupon_id.
     */
    private void submitOrder() {
        if (!(goods.getAddr_info() == null || goods.getAddr_info().getAddr_id() == 0)) {
            Map<String, Object> map = new HashMap<>();
            map.put("good_id", goodId);
            map.put("attr_id", attrId);
            map.put("count_num", countNum);
            map.put("addr_id", goods.getAddr_info().getAddr_id());
            map.put("name", goods.getAddr_info().getName());
            map.put("phone", goods.getAddr_info().getPhone());
            map.put("address", goods.getAddr_info().getAddress());
            // An empty remark is left out of the request rather than sent as an empty string.
            if (!StringUtils.isEmpty(edt_message.getText().toString())) {
                map.put("message", edt_message.getText().toString());
            }
            // live_id is sent only for a positive id, so a start call that passes 0 creates a
            // plain order.
            if (liveId > 0) {
                map.put("live_id", liveId);
            }
            if (goods.getCoupon_info() != null && goods.getCoupon_info().size() > 0) {
                map.put("coupon_id", goods.getCoupon_info().get(0).getId());
            }
            // Cross-border goods need both the buyer name and the ID number, and the name must
            // equal the address receiver name exactly. For example, a name typed here with a
            // different spelling from the address shows the message dialog, and nothing is
            // submitted.
            if (goods.getIs_international()) {
                if (StringUtils.isEmpty(edt_name.getText().toString()) || StringUtils.isEmpty(edt_code.getText().toString())) {
                    showToast("您购买的是跨境商品,请填写身份证号和姓名");
                    return;
                }
                if (!edt_name.getText().toString().equals(goods.getAddr_info().getName())) {
                    // The dialog is created on first need and reused for later mismatches.
                    if (messageDialog == null) messageDialog = new MessageDialog(this);
                    messageDialog.showContent("购买人和收货人信息需一致否则无法清关，请重新填写信息");
                    return;
                }
                map.put("receive_name", edt_name.getText().toString());
                map.put("receive_id_number", edt_code.getText().toString());
            }
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_create(map), new CommonObserver<HttpResult>(this, true, false) {
                @Override
                protected void onData(HttpResult result) {
                    if (result.isSuccess()) {
                        OrderInfo orderInfo = result.parseObject(OrderInfo.class);
                        // The id is stored before payment so the result events can report this
                        // order whether payment succeeds or fails.
                        orderId = orderInfo.getOrder_id();
                        // The pay request runs only after a successful create; a failed create or
                        // pay response does nothing further here.
                        ObservableHelper.getInstance().subscribeCommon(new ShopModel().order_pay(orderInfo.getOrder_id()), new CommonObserver<HttpResult>(getLoadingDialog()) {
                            @Override
                            protected void onData(HttpResult result) {
                                if (result.isSuccess()) {
                                    OrderPayInfo payInfo = result.parseObject(OrderPayInfo.class);
                                    // Registers the app id sent by the server, copies each payment
                                    // field into a PayReq and hands it to the WeChat client;
                                    // nothing in this callback waits for the payment result.
                                    IWXAPI api = WXAPIFactory.createWXAPI(OrderComfirmActivity.this, null);
                                    api.registerApp(payInfo.getPayment().getAppId());
                                    PayReq req = new PayReq();
                                    req.appId = payInfo.getPayment().getAppId();
                                    req.partnerId = payInfo.getPayment().getPartnerId();
                                    req.prepayId = payInfo.getPayment().getPrepay_id();
                                    req.packageValue = payInfo.getPayment().getPackageName();
                                    req.nonceStr = payInfo.getPayment().getNonceStr();
                                    req.timeStamp = payInfo.getPayment().getTimeStamp();
                                    req.sign = payInfo.getPayment().getPaySign();
                                    api.sendReq(req);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            showToast("请先选择地址");
        }
    }

    /**
     * Requests a fresh quote with all current selections. On success, goods is replaced wholesale
     * and the screen is redrawn; a failed or empty response leaves the old goods and views as they
     * were.
     */
    private void loadGoodsInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("good_id", goodId);
        map.put("count_num", countNum);
        map.put("attr_id", attrId);
        map.put("addr_id", addrId);
        map.put("coupon_id", couponId);
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().good_comfirm(map), new CommonObserver<HttpResult>(this, true, false) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    goods = result.parseObject(MallGoods.class);
                    if (goods != null) {
                        bindGoodsInfo();
                    }
                }
            }
        });
    }

    /**
     * Entry point; if checkLoggedIn reports no session, nothing is launched.
     */
    public static void start(Context context, int goodId, int countNum, int attrId, int liveId) {
        if (!UserSession.checkLoggedIn(context)) return;
        context.startActivity(new Intent(context, OrderComfirmActivity.class).
                putExtra("good_id", goodId).
                putExtra("count_num", countNum).
                putExtra("attr_id", attrId).
                putExtra("live_id", liveId));
    }

    /**
     * Switches between the add-address prompt and the filled address card, and enables the buy
     * button only when a real address (addr_id not 0) is present.
     */
    private void refreshAddressView() {
        if (goods.getAddr_info() == null || goods.getAddr_info().getAddr_id() == 0) {
            ll_address_add.setVisibility(View.VISIBLE);
            group_address.setVisibility(View.GONE);
            btn_buy.setEnabled(false);
        } else {
            AddrInfoItem addrInfoItem = goods.getAddr_info();
            ll_address_add.setVisibility(View.GONE);
            group_address.setVisibility(View.VISIBLE);
            tv_address_name.setText(addrInfoItem.getName());
            tv_address_phone.setText(addrInfoItem.getPhone());
            // An is_default of 1 prefixes the address with a coloured tag through Html.fromHtml;
            // any other value shows the plain address.
            if (addrInfoItem.getIs_default() == 1) {
                tv_address_content.setText(Html.fromHtml("<font color='#FF0E5D'>默认 </font>" + addrInfoItem.getAddress()));
            } else {
                tv_address_content.setText(addrInfoItem.getAddress());
            }
            imv_right.setVisibility(View.VISIBLE);
            btn_buy.setEnabled(true);
        }
    }

    /**
     * Each call sets every section again from goods, so repeated quotes leave no stale text.
     */
    private void bindGoodsInfo() {
        refreshAddressView();
        ImageLoader.loadRoundedAll(this, goods.getThumb(), imv_goods_thumb, 3);
        tv_goods_name.setText(goods.getName());
        tv_attr_name.setText(goods.getAttr_name());
        tv_good_price.setText("¥ " + goods.getGood_price());
        tv_buy_count.setText("x" + goods.getCount_num());
        // Freight at or below zero shows the free-shipping label; for example, 0 shows that label
        // and 12.5 shows ¥12.5.
        tv_freight.setText(goods.getFreight().floatValue() <= 0 ? "免运费" : "¥" + goods.getFreight());
        tv_bottom_count.setText("共 " + goods.getCount_num() + " 件, 合计");
        tv_bottom_order_amount.setText("¥" + goods.getOrder_amount());
        // Only the first coupon entry is shown: id -1 gets the not-used label, any other id shows
        // its title, and an empty or missing list shows the none-available label.
        if (goods.getCoupon_info() != null && goods.getCoupon_info().size() > 0) {
            boolean isNotChoose = goods.getCoupon_info().get(0).getId() == -1;
            if (isNotChoose) {
                tv_coupon.setText("未使用优惠券");
            } else {
                tv_coupon.setText(goods.getCoupon_info().get(0).getTitle());
            }
        } else {
            tv_coupon.setText("没有可用优惠券");
        }

        // The buyer name and ID fields appear only for cross-border goods, matching the extra
        // checks in submitOrder.
        ll_international.setVisibility(goods.getIs_international() ? View.VISIBLE : View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comfirm;
    }

    @Override
    protected void readIntentArgs() {
        goodId = getIntent().getIntExtra("good_id", 0);
        countNum = getIntent().getIntExtra("count_num", 0);
        attrId = getIntent().getIntExtra("attr_id", 0);
        liveId = getIntent().getIntExtra("live_id", 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        loadGoodsInfo();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Code 25 with an AddrInfoItem payload switches the address and fetches a new quote. Codes 33
     * and 34 open the result screen in confirmPayOk or confirmPayFail mode with orderId and the
     * quoted amount, then close this screen.
     */
    @Override
    protected void onEventMessage(EventMessage event) {
        if (event.getCode() == 25) {
            if (event.getData() != null && (event.getData() instanceof AddrInfoItem)) {
                AddrInfoItem addrInfoItem = (AddrInfoItem) event.getData();
                addrId = addrInfoItem.getAddr_id();
                loadGoodsInfo();
            }

        } else if (event.getCode() == 33) {
            ShopResultActivity.startWithTexts(this, ShopResultActivity.confirmPayOk, String.valueOf(orderId), goods.getOrder_amount());
            finish();
        } else if (event.getCode() == 34) {
            ShopResultActivity.startWithTexts(this, ShopResultActivity.confirmPayFail, String.valueOf(orderId), goods.getOrder_amount());
            finish();
        }
    }

    /**
     * The coupon branch returns early while no quote has loaded or the coupon list is empty.
     */
    @OnClick({R.id.ll_address_add, R.id.btn_buy, R.id.group_address, R.id.tv_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address_add:
                // The flag is set before leaving so onResume fetches a new quote once on return.
                needReloadAddress = 1;
                EditAddressActivity.start(this, 0);
                break;
            case R.id.btn_buy:
                submitOrder();
                break;
            case R.id.group_address:
                AddressListActivity.start(this, true);
                break;
            case R.id.tv_coupon:
                if (goods == null) {
                    return;
                }
                if (goods.getCoupon_info() == null || goods.getCoupon_info().size() < 1) {
                    showToast("没有可用优惠券");
                    return;
                }
                // The dialog and its listener are built only once, and each later tap just
                // refreshes the list from the current quote. A chosen coupon's id becomes couponId
                // and triggers a new quote.
                if (couponDialog == null) {
                    couponDialog = new ChooseCouponDialog(this);
                    couponDialog.setOnCouponSelectListener((coupon) -> {
                        couponId = coupon.getId();
                        loadGoodsInfo();
                    });
                }
                couponDialog.showCoupons(goods.getCoupon_info());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading so later resumes do not refetch.
        if (needReloadAddress == 1) {
            needReloadAddress = 0;
            loadGoodsInfo();
        }
    }
}
