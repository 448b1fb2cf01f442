/*
 * Shows one coupon's detail in a RecyclerView. Its adapter holds a header (goods info, code,
 * status, address) and a footer (notice and load-more controls) around DuoDuoReceive rows. start
 * passes coupon_id, readIntentArgs reads it, and initContent inflates and wires the header and
 * footer before attaching them and calling onRefresh. onRefresh shows the spinner and requests the
 * coupon detail through DuoDuoModel. An ok result is parsed into coupon and written into the views
 * by bindCouponData. Tapping load more appends ten rows after a one-second delay.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.duoduo.DuoDuoCoupon;
import com.rennonix.hailive.bean.duoduo.DuoDuoReceive;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.ArrayList;

public class DuoDuoFuliDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.swl)
    public SwipeRefreshLayout swl;

    private ImageView ivCover;
    private ImageView ivStatus;
    private TextView tvGoodsName;
    private TextView tvEndTime;
    private TextView tvPrice;
    private TextView tvVCode;
    private LinearLayout headerContainer;
    private LinearLayout footerContainer;
    private TextView tvAddress;
    private TextView tvAddressDetail;
    private TextView tvRule;

    private TextView tvLoadMore;
    private TextView tvEmpty;
    private TextView tvStatusHint;
    private TextView tvNoticeTitle;
    /**
     * Pixel value of 4dp. It is computed in initContent before initHeaderView and initFooterView
     * read it.
     */
    private int cornerRadius;
    private View headerView;
    private View footerView;

    private DuoDuoReceiveAdapter receiveAdapter;
    /**
     * Stays 0 when the Intent carries no coupon_id extra.
     */
    private int couponId;
    /**
     * Null until the first successful response; bindCouponData returns early while it is null.
     */
    private DuoDuoCoupon coupon;

    @Override
    protected void readIntentArgs() {
        // Key must match the one written by start.
        couponId = getIntent().getIntExtra("coupon_id", 0);
    }

    @Override
    protected void initContent() {
        swl.setOnRefreshListener(this);
        swl.setColorSchemeResources(R.color.main_color, R.color.main_color);
        swl.setProgressViewOffset(true, 50, 200);
        // The adapter starts with no data; rows are added only by refreshReceives.
        receiveAdapter = new DuoDuoReceiveAdapter(this, null);
        // rv's parent is passed only to supply layout params. attachToRoot is false because the
        // adapter adds the header and footer itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_duoduo_fuli_header, (ViewGroup) rv.getParent(), false);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_duoduo_fuli_footer, (ViewGroup) rv.getParent(), false);
        // Must come before the two init calls, whose rounded backgrounds use this radius.
        cornerRadius = StringUtils.dp2px(this, 4);
        initHeaderView();
        initFooterView();
        receiveAdapter.addHeaderView(headerView);
        receiveAdapter.addFooterView(footerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(receiveAdapter);
        // The first load on opening takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly because onRefresh is also called directly from
        // initContent, not only by a swipe.
        swl.setRefreshing(true);
        loadCouponDetail();
    }

    private void initFooterView() {
        GradientDrawable drawable = new GradientDrawable();
        // The radii are four corner pairs ordered top-left, top-right, bottom-right, bottom-left.
        // Zeroing the first two rounds only the bottom corners, so the header and footer together
        // look like one rounded card.
        drawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        drawable.setColor(Color.WHITE);
        footerView.setBackgroundDrawable(drawable);
        footerContainer = footerView.findViewById(R.id.ll_container);
        tvEmpty = footerView.findViewById(R.id.tv_empty);
        tvLoadMore = footerView.findViewById(R.id.tv_more);
        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshReceives();
            }
        });

        tvStatusHint = footerView.findViewById(R.id.tv_validate_date);
        // INVISIBLE hides the text but keeps its layout space.
        tvStatusHint.setVisibility(View.INVISIBLE);
        tvNoticeTitle = footerView.findViewById(R.id.tv_notice_title);
        tvRule = footerView.findViewById(R.id.tv_notice_content);
        tvNoticeTitle.setText("福利使用须知");
    }

    private void initHeaderView() {
        GradientDrawable drawable = new GradientDrawable();
        // Only the top corners are rounded, mirroring the footer.
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f});
        drawable.setColor(Color.WHITE);
        headerView.setBackgroundDrawable(drawable);
        headerContainer = headerView.findViewById(R.id.ll_head);
        tvGoodsName = headerView.findViewById(R.id.tv_flName);
        tvEndTime = headerView.findViewById(R.id.tv_validate_date);
        tvPrice = headerView.findViewById(R.id.tv_price);
        tvVCode = headerView.findViewById(R.id.tv_flVCode);
        ivCover = headerView.findViewById(R.id.iv_cover);
        ivStatus = headerView.findViewById(R.id.imv_status);
        tvAddress = headerView.findViewById(R.id.tv_address);
        tvAddressDetail = headerView.findViewById(R.id.tv_address_detail);
    }

    private void loadCouponDetail() {
        DuoDuoModel model = new DuoDuoModel();
        // model.getCouponDetail builds the request for the current couponId, so a refresh always
        // re-fetches the same coupon.
        ObservableHelper.getInstance().subscribeCommon(model.getCouponDetail(couponId), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult result) {
                // Results that are not ok leave the current views and coupon unchanged.
                if (result.isOk()) {
                    coupon = result.parseObject(DuoDuoCoupon.class);
                    bindCouponData();
                }
            }
        });
    }

    public static void start(Context context, int couponId) {
        Intent intent = new Intent(context, DuoDuoFuliDetailActivity.class);
        intent.putExtra("coupon_id", couponId);
        context.startActivity(intent);
    }

    private void refreshReceives() {
        swl.setRefreshing(true);
        // new Handler() binds to the current thread's looper. Because this runs from a click, the
        // Runnable runs on the main thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tap appends another ten rows, so the list keeps growing with repeated taps.
                receiveAdapter.addData(createReceiveList());
                swl.setRefreshing(false);
                // With (true, true) the header and footer containers show, tvEmpty hides and
                // tvLoadMore shows.
                updateVisibility(true, true);
            }
        }, 1000);
    }

    /**
     * isVisiable drives both containers. isEmpty drives the two footer labels in opposite ways:
     * true shows load-more and hides tvEmpty, false does the reverse.
     */
    private void updateVisibility(boolean isVisiable, boolean isEmpty) {
        headerContainer.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        footerContainer.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tvLoadMore.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private ArrayList<DuoDuoReceive> createReceiveList() {
        ArrayList<DuoDuoReceive> list = new ArrayList<>();
        // Adds ten default-constructed items with no fields set here.
        for (int i = 0; i < 10; i++) {
            list.add(new DuoDuoReceive());
        }
        return list;
    }

    private void bindCouponData() {

        // Covers a parse that yields null.
        if (coupon == null) {
            return;
        }
        ImageLoader.loadDefault(this, coupon.getGoods_cover_url(), ivCover);
        tvGoodsName.setText(coupon.getGoods_name());
        tvEndTime.setText("截止日期: " + TimeFormatUtils.formatDateTime(coupon.getEnd_use_time()));
        // Formats the price, for example 9.9 becomes "¥ 9.9元".
        tvPrice.setText("¥ " + coupon.getGoods_price() + "元");
        tvVCode.setText(coupon.getV_code());

        // Status 0 hides the mark and draws the code dark grey (70,70,70). Statuses 1 and 2 show
        // the used or expired icon with the code in light grey (187,187,187). Other values keep
        // the earlier settings.
        if (coupon.getStatus() == 0) {
            ivStatus.setVisibility(View.GONE);
            tvVCode.setTextColor(Color.rgb(70, 70, 70));
        } else if (coupon.getStatus() == 1) {
            ivStatus.setImageResource(R.mipmap.icon_fuli_used);
            ivStatus.setVisibility(View.VISIBLE);
            tvVCode.setTextColor(Color.rgb(187, 187, 187));
        } else if (coupon.getStatus() == 2) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.icon_fuli_expired);
            tvVCode.setTextColor(Color.rgb(187, 187, 187));
        }
        // Both address views are filled from getGood_address.
        tvAddress.setText(coupon.getGood_address());
        tvAddressDetail.setText(coupon.getGood_address());
        tvRule.setText(coupon.getRule());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duoduo_fuli_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
