/*
 * Shows shipping tracking for either an order or a refund: receiver name, phone and address,
 * carrier and tracking number, a thumbnail, and a list of tracking events. Which request is made
 * depends on which id the intent carries, and each of the two start methods puts only one of them.
 * A successful response fills expressInfo and the views. The copy panel reads expressInfo to put
 * the receiver details on the clipboard, so until such a response arrives it only reports loading.
 */
package com.rennonix.hailive.ui.mall.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.ExpressAll;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

import io.reactivex.Observable;

public class WuliuActivity extends BaseActivity {
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;
    @BindView(R.id.tv_address_info)
    TextView tv_address_info;
    @BindView(R.id.imv)
    ImageView imv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Both ids default to 0 when their extra is missing; afterCreate treats a refundId above 0 as
     * a refund lookup.
     */
    private int orderId;
    private int refundId;
    private BaseQuickAdapter adapter;
    /**
     * Null until a successful response is parsed, and it stays null if the request reports
     * failure.
     */
    private ExpressAll expressInfo;

    public static void startByOrder(Context context, int orderId) {
        Intent intent = new Intent(context, WuliuActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    public static void startByRefund(Context context, int refundId) {
        Intent intent = new Intent(context, WuliuActivity.class);
        intent.putExtra("refund_id", refundId);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        orderId = getIntent().getIntExtra("order_id", 0);
        refundId = getIntent().getIntExtra("refund_id", 0);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ExpressAll.ExpressItem, BaseViewHolder>(R.layout.item_refund_process) {
            @Override
            protected void convert(BaseViewHolder holder, ExpressAll.ExpressItem item) {
                // Row 0 gets the yellow indicator and highlight colors and every other row is
                // gray, the same scheme as the refund process list.
                holder.setImageResource(R.id.imv, holder.getAdapterPosition() == 0 ? R.drawable.indicator_yellow : R.drawable.shape_indicator_gray);
                holder.setTextColor(R.id.tv1, holder.getAdapterPosition() == 0 ? 0xFFDD8023 : 0xFF464646);
                holder.setTextColor(R.id.tv2, holder.getAdapterPosition() == 0 ? 0xFF464646 : 0xFFBBBBBB);
                // The line is hidden on the last row and whenever there is only one row; with four
                // events, rows 0 to 2 show it.
                holder.setVisible(R.id.line, getData().size() > 1 && holder.getAdapterPosition() != getData().size() - 1);
                holder.setText(R.id.tv2, item.getContext());
                holder.setText(R.id.tv3, item.getTime());
            }
        };
        rv.setAdapter(adapter);
        findViewById(R.id.cl_copy_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or copying the text is caught and only printed to
                // the error stream.
                try {
                    if (expressInfo == null) {
                        showToast("数据加载中...,请稍后");
                        return;
                    }
                    StringBuilder content = new StringBuilder();
                    // Fields are appended after their labels with no separators, and an empty
                    // value leaves only the label: name A, empty phone and address B give
                    // "姓名:A电话:地址:B".
                    content.append("姓名:").append(StringUtils.isEmpty(expressInfo.getName()) ? "" : expressInfo.getName());
                    content.append("电话:").append(StringUtils.isEmpty(expressInfo.getPhone()) ? "" : expressInfo.getPhone());
                    content.append("地址:").append(StringUtils.isEmpty(expressInfo.getAddress()) ? "" : expressInfo.getAddress());
                    // The success toast appears only when copyToClipboard returns true; otherwise
                    // nothing is shown.
                    if (StringUtils.copyToClipboard(WuliuActivity.this, content.toString())) {
                        ToastUtils.showShortToast(WuliuActivity.this, "复制成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void afterCreate() {

        // A refundId above 0 selects the refund shipping request; otherwise the order id is used
        // even if it is also 0. For example, startByRefund(ctx, 7) gives refundId 7 and orderId 0,
        // so the refund request is sent.
        Observable apiCall = refundId > 0 ? new ShopModel().order_express_refund(refundId)
                : new ShopModel().order_express(orderId);
        ObservableHelper.getInstance().subscribeCommon(apiCall, new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult data) {
                // If the response is not a success, nothing is updated, expressInfo stays null and
                // the copy panel keeps showing the loading message.
                if (data.isSuccess()) {
                    expressInfo = data.parseObject(ExpressAll.class);
                    tv_address_name.setText(StringUtils.isEmpty(expressInfo.getName()) ? "" : expressInfo.getName());
                    tv_address_phone.setText(StringUtils.isEmpty(expressInfo.getPhone()) ? "" : expressInfo.getPhone());
                    tv_address_info.setText(StringUtils.isEmpty(expressInfo.getAddress()) ? "" : expressInfo.getAddress());
                    tv1.setText("快递公司: " + (StringUtils.isEmpty(expressInfo.getExpress_name()) ? "" : expressInfo.getExpress_name()));
                    tv2.setText("快递单号: " + (StringUtils.isEmpty(expressInfo.getExpress_no()) ? "" : expressInfo.getExpress_no()));
                    ImageLoader.loadRoundedAll(WuliuActivity.this, expressInfo.getThumb(), imv, 3);
                    // Replaces the list contents with the tracking events, which the adapter above
                    // renders in list order.
                    adapter.setNewData(expressInfo.getExpress_info());
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wuliu;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
