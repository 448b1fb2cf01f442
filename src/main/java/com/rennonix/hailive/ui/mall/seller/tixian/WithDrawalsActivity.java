/*
 * Screen for the shop's balance and withdrawals. afterCreate starts two independent requests:
 * loadInfo fills the five summary TextViews, and loadRecords(1) fills the first page of records.
 * The page field holds the next page number, taken from the return value of
 * AdapterPageUtils.setFirstPageData, and the load-more listener reads it. withdraw() checks the
 * amount, posts it, and on success clears the input and reruns both loads from page 1.
 */
package com.rennonix.hailive.ui.mall.seller.tixian;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.TixianInfo;
import com.rennonix.hailive.bean.mall.TixianItemInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

/**
 * 提现: the shop's income figures, a withdrawal request for an amount, and the paged record of
 * withdrawals. A request reloads the figures and the record.
 */
public class WithDrawalsActivity extends BaseActivity {
    private TextView tv_balance, tv_all_income, tv_today_income, tv_withdrawals, tv_will_withdrawals;
    private EditText edt_money;
    private RecordAdapter adapter;
    /**
     * Replaced by the return value of each records load, so load-more always asks for the number
     * the last load produced.
     */
    private int page = 1;

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        tv_balance = findViewById(R.id.tv_balance);
        tv_all_income = findViewById(R.id.tv_all_income);
        tv_today_income = findViewById(R.id.tv_today_income);
        tv_withdrawals = findViewById(R.id.tv_withdrawals);
        tv_will_withdrawals = findViewById(R.id.tv_will_withdrawals);
        edt_money = findViewById(R.id.edt_money);
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        rv.setAdapter(adapter);
        // Reads the page field when load-more fires, not when the listener is set, so it follows
        // the latest load.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords(page);
            }
        });
    }

    @Override
    protected void afterCreate() {
        loadInfo();
        loadRecords(1);
    }

    private void loadInfo() {
        // This request and withdraw show the loading dialog; record pages load without it.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().withdrawals_info(), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    // Figures are shown as the strings the server sends, with only empty ones
                    // replaced by "0".
                    TixianInfo info = result.parseObject(TixianInfo.class);
                    tv_balance.setText(valueOf(info.getBalance()));
                    tv_all_income.setText("累计收入 " + valueOf(info.getAll_income()));
                    tv_today_income.setText("今日收益 " + valueOf(info.getToday_income()));
                    tv_withdrawals.setText("已提现 " + valueOf(info.getWithdrawals()));
                    tv_will_withdrawals.setText("提现中 " + valueOf(info.getWill_withdrawals()));
                }
            }
        });
    }

    /**
     * An empty amount such as "" becomes "0"; a value such as "12.50" passes through unchanged.
     */
    private static String valueOf(String amount) {
        return StringUtils.isEmpty(amount) ? "0" : amount;
    }

    private void loadRecords(int pageNum) {
        // pageNum from the call, not the field, is passed on, so the result is applied for the
        // page that was actually requested.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().withdrawals_list(0, pageNum), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                List<TixianItemInfo> list = result.parseShopList(TixianItemInfo.class);
                page = AdapterPageUtils.setFirstPageData(adapter, list, pageNum);
            }
        });
    }

    private void withdraw() {
        float number;
        try {
            // Empty or non-numeric text fails here. "0" and "-5" parse, but the next check gives
            // them the same toast.
            number = Float.parseFloat(edt_money.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        if (number <= 0) {
            showToast("请输入提现金额");
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().withdrawals(number), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    showToast(result.getMessage());
                    edt_money.setText("");
                    // Both loads rerun so the balance and pending figures and the new record
                    // appear. Starting again from page 1 replaces the list rather than appending
                    // to it.
                    loadInfo();
                    loadRecords(1);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_withdrawals;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private static class RecordAdapter extends BaseQuickAdapter<TixianItemInfo, BaseViewHolder> implements LoadMoreModule {
        RecordAdapter() {
            super(R.layout.mall_item_tixian);
        }

        @Override
        protected void convert(BaseViewHolder holder, TixianItemInfo item) {
            holder.setText(R.id.tv_money, "¥" + item.getMoney());
            holder.setText(R.id.tv_status, item.getStatus_txt());
            // Shows the time field and falls back to the date field when the time is empty.
            holder.setText(R.id.tv_time, StringUtils.isEmpty(item.getTime()) ? item.getDate() : item.getTime());
            holder.setText(R.id.tv_reason, item.getFail_reason());
            // The reason line is hidden whenever there is no failure reason, so successful or
            // pending rows take no space for it.
            holder.setGone(R.id.tv_reason, StringUtils.isEmpty(item.getFail_reason()));
        }
    }
}
