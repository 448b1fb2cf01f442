/*
 * Shows one goods item fetched by ID and routes the user to buying, the shop, sharing, liking and
 * support chat. initContent reads the goods ID and optional live ID from the intent, wires the
 * title bar, image pager and dialogs, and finishes early when the ID is 0. afterCreate requests
 * the goods info, stores it in goods, and bindViews fills each section, the spec dialog and the
 * like icon. Click handlers read that shared goods field, so those needing data check it for null.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.Spec;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.order.OrderComfirmActivity;
import com.rennonix.hailive.ui.mall.shop.ShopDetailActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.dialog.CollectDialog;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.hailive.wxapi.ShareHelper;

/**
 * 商品详情页面
 */
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;//顶部标题栏
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_dot)
    TextView tv_dot;
    @BindView(R.id.tv_price)
    TextView tv_price;//价格
    @BindView(R.id.tv_buy_count)
    TextView tv_buy_count;//购买数量
    @BindView(R.id.tv_collect)
    TextView tv_collect;//收藏
    @BindView(R.id.tv_name)
    TextView tv_name;//商品名称
    @BindView(R.id.tv_stock)
    TextView tv_stock;//库存
    @BindView(R.id.tv_freight)
    TextView tv_freight;//运费
    @BindView(R.id.tv_choose_spec)
    TextView tv_choose_spec;//选择规格数量
    @BindView(R.id.tv_services)
    TextView tv_services;
    @BindView(R.id.tv_send_area)
    TextView tv_send_area;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_count)
    TextView tv_shop_count; //店铺商品数量
    @BindView(R.id.imv_shop_avatar)
    ImageView imv_shop_avatar;//店铺头像
    @BindView(R.id.imv_collect)
    ImageView imv_collect;//喜欢按钮
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_tag_international)
    TextView tv_tag_international;

    @BindView(R.id.btn_buy)
    Button btn_buy;//立即购买
    private GoodsImageAdapter imageAdapter;

    private LoadingDialog loadingDialog;
    private int goodsId;
    private int liveId;
    private ChooseSpecDialog specDialog;
    private ServiceDialog serviceDialog;
    private CollectDialog collectDialog;

    private MallGoods goods;

    /**
     * 根据商品ID跳转商品详情页
     *
     * @param context
     * @param goodsid
     */
    public static void start(Context context, int goodsid) {
        // Same as startWithLive with a live ID of 0.
        startWithLive(context, goodsid, 0);
    }

    /**
     * 根据商品ID跳转商品详情页
     *
     * @param context
     * @param goodsid
     * @param liveId
     */
    public static void startWithLive(Context context, int goodsid, int liveId) {
        // An ID of 0 shows a toast and does not navigate. The toast call is wrapped so an
        // exception there is only printed.
        if (goodsid == 0) {
            try {
                ToastUtils.showShortToast(context, "参数缺失");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // initContent reads back the extras under the keys id and live_id.
        context.startActivity(new Intent(context, GoodsDetailActivity.class)
                .putExtra("id", goodsid)
                .putExtra("live_id", liveId));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, and network calls go through ObservableHelper directly.
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        loadingDialog = new LoadingDialog(this);
        // The title bar switches to style 1 once the scroll offset passes this threshold, and back
        // to style 0 at or below it.
        int scrollThreshold = StringUtils.getScrollThreshold(this);
        titleBar.setStyle(0, true);
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
                if (y > scrollThreshold) {
                    titleBar.setStyle(1, true);
                } else {
                    titleBar.setStyle(0, true);
                }
            }
        });
        try {
            // If reading fails, the ID stays 0 and the check below closes the page.
            goodsId = getIntent().getIntExtra("id", 0);
            liveId = getIntent().getIntExtra("live_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing id extra reads as 0, so the page closes before any request is made.
        if (goodsId == 0) {
            finish();
            return;
        }
        imageAdapter = new GoodsImageAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The counter shows position plus one over the item count, so page index 1 of 4
                // shows 2/4. With no adapter or no items it is hidden.
                if (viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() < 1) {
                    tv_dot.setVisibility(View.GONE);
                } else {
                    tv_dot.setVisibility(View.VISIBLE);
                    tv_dot.setText((position + 1) + "/" + viewPager.getAdapter().getItemCount());
                }
            }
        });
        // Both dialogs exist before data arrives. The spec dialog gets its goods only in
        // bindViews.
        specDialog = new ChooseSpecDialog(this);
        serviceDialog = new ServiceDialog(this);

        ((View) imv_shop_avatar.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs loaded goods with shop info and a non-zero shop ID, otherwise it shows a
                // retry toast.
                if (goods != null && goods.getShop_info() != null && goods.getShop_info().getId() != 0) {
                    ShopDetailActivity.start(context, goods.getShop_info().getId());
                } else showToast("参数不全,请稍后再试");
            }
        });
    }

    @Override
    protected void afterCreate() {
        // Fetches the goods info with loadingDialog given to the observer. onData parses the
        // payload into MallGoods and binds it.
        ObservableHelper.getInstance().subscribeCommon(
                new ShopModel().good_info(goodsId),
                new CommonObserver<HttpResult>(loadingDialog) {

                    @Override
                    protected void onData(HttpResult httpResult) {
                        goods = httpResult.parseObject(MallGoods.class);
                        bindViews();
                    }
                });
    }

    /**
     * 绑定界面数据
     */
    private void bindViews() {
        // Each section has its own try, so a failing field in one part, such as null shop info,
        // does not stop the others from binding.
        try {
            imageAdapter.setNewData(goods.getIntr_imgs());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_price.setText("¥" + goods.getShow_price());
            tv_buy_count.setText(goods.getCount_buy() + "人购买");
            tv_name.setText(goods.getName());
            titleBar.setCenterText(goods.getName());
            tv_stock.setText(goods.getShow_stock());
            // Freight above 0 is shown as a price, otherwise as the free-shipping text. A null
            // freight throws and skips the rest of this block.
            tv_freight.setText(goods.getFreight().floatValue() > 0.0F ? "¥" + goods.getFreight() : "免运费");
            tv_send_area.setText(goods.getSend_area() + "发货");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_tag_international.setVisibility(goods.getIs_international() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StringBuffer servicesStringBuffer = new StringBuffer();
            // Service titles are joined with a middle dot, so A, B and C become A·B·C. With no
            // services, the label and dialog keep what they had.
            if (goods.getServices() != null && goods.getServices().size() > 0) {
                for (int i = 0; i < goods.getServices().size(); i++) {
                    servicesStringBuffer.append(goods.getServices().get(i).getTitle());
                    if (i < goods.getServices().size() - 1) servicesStringBuffer.append("·");
                }
                tv_services.setText(servicesStringBuffer);
                serviceDialog.setServiceList(goods.getServices());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ImageLoader.loadPlaceholder(this, goods.getShop_info().getAvator(), imv_shop_avatar);
            tv_shop_name.setText(goods.getShop_info().getName());
            tv_shop_count.setText("" + goods.getShop_info().getOn_sale());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Cleared first so rebinding does not stack duplicate description images. Each image
            // fills the width and keeps its aspect through adjustViewBounds.
            ll_content.removeAllViews();//移除所有
            if (goods.getDesc_imgs() != null && goods.getDesc_imgs().size() > 0) {
                for (int i = 0; i < goods.getDesc_imgs().size(); i++) {
                    ImageView iv = new ImageView(this);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    iv.setAdjustViewBounds(true);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadDefault(this, goods.getDesc_imgs().get(i), iv);
                    ll_content.addView(iv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only status 2 enables buying. Any other status disables the button and uses
            // status_str as its label.
            btn_buy.setText(goods.getStatus() == 2 ? "立即购买" : goods.getStatus_str());
            btn_buy.setEnabled(goods.getStatus() == 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener must be set before bindGoods, which calls onSpecSelected for the first
        // in-stock spec and so fills the chosen-spec label.
        specDialog.setListener(new ChooseSpecDialog.SpecSelectListener() {
            @Override
            public void onSpecSelected(Spec spec) {
                tv_choose_spec.setText(spec.getName());
            }

            @Override
            public void onConfirm(Spec spec, int count) {
                // Passes the goods ID, chosen count, spec attr_id and the live ID from the intent
                // on to order confirmation.
                OrderComfirmActivity.start(GoodsDetailActivity.this, goodsId, count, spec.getAttr_id(), liveId);
            }
        });
        specDialog.bindGoods(goods);

        refreshCollectIcon();
    }

    private void refreshCollectIcon() {
        // is_like of 1 means liked, and any other value shows the not-liked icon.
        if (goods == null) return;
        if (goods.getIs_like() == 1) {//已收藏
            imv_collect.setImageResource(R.mipmap.icon_goods_collected);
        } else {
            imv_collect.setImageResource(R.mipmap.icon_goods_collect);
        }
    }

    @OnClick({R.id.btn_buy, R.id.ll_services, R.id.ll_choose_spec, R.id.ll_collect, R.id.share_iv, R.id.chat_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // Mode 0 makes the dialog's button confirm a purchase, while mode 1 from the spec
                // row only records the choice.
                specDialog.showWithMode(0);
                break;
            case R.id.ll_services:
                serviceDialog.show();
                break;
            case R.id.ll_choose_spec:
                specDialog.showWithMode(1);
                break;
            case R.id.ll_collect:
                toggleLike();
                break;
            case R.id.share_iv:
                // Sharing needs a loaded name and a non-empty first intro image. That image
                // becomes the share image, with a page path carrying goodsId.
                if (goods == null || StringUtils.isEmpty(goods.getName())
                        || goods.getIntr_imgs() == null || goods.getIntr_imgs().size() == 0
                        || StringUtils.isEmpty(goods.getIntr_imgs().get(0))) {
                    showToast("参数不全,请稍后再试");
                    return;
                }
                ShareHelper.shareMiniProgram(this, "pages/goodsDetail/goodsDetail?id=" + goodsId, goods.getName(), goods.getIntr_imgs().get(0));
                break;
            case R.id.chat_btn:
                ChatNavigator.openCustomerService(this);
                break;
        }
    }

    /**
     * Updated by the pager's scroll-state callback.
     */
    int scrollState = 0;

    private void toggleLike() {
        // A logged-out user is sent to login instead of toggling.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().good_like(goodsId),
                new CommonObserver<HttpResult>(loadingDialog) {
                    @Override
                    protected void onData(HttpResult httpResult) {
                        // On success the local flag is flipped without refetching. setIs_like
                        // takes a string, while getIs_like is compared as an int with 1 meaning
                        // liked.
                        if (httpResult.isSuccess()) {
                            if (goods == null) return;
                            if (goods.getIs_like() == 1) {
                                goods.setIs_like("0");
                            } else {
                                goods.setIs_like("1");
                            }
                            // The collect dialog is created once and reused. It shows the new
                            // state and is dismissed through showThenDismiss with 1500.
                            if (collectDialog == null) collectDialog = new CollectDialog(GoodsDetailActivity.this);
                            collectDialog.setCollectState(goods.getIs_like() == 1);
                            collectDialog.showThenDismiss(1500);
                            refreshCollectIcon();
                        }
                    }
                });
    }
}
