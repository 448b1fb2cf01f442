/*
 * Shows a list of recharge packages and, when a row is tapped, opens a bottom-sheet dialog for
 * choosing a payment option. loadData asks the PayInfoPresenter for data, and the presenter
 * answers through onSuccess, which parses the rows and passes them to the adapter. onSuccess
 * relies on the adapter already having been created in initView. The balance at the top comes only
 * from the "balance" argument, so the fragment must be created with arguments. Each tap builds its
 * own dialog, so no dialog state is shared between rows.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.PayRecharge;
import com.rennonix.hailive.mvp.presenter.PayInfoPresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BaseFragment;

import java.util.List;

//充值列表模块
public class RechargeListFragment extends BaseFragment<PayInfoPresenter> implements BaseView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView and null until then.
     */
    public RechargeAdapter adapter;

    @BindView(R.id.tv_yuE)
    TextView tv_yuE;

    @Override
    protected PayInfoPresenter createPresenter() {
        // Passing this makes the fragment the BaseView that receives the presenter's callbacks.
        return new PayInfoPresenter(this);
    }


    @Override
    public void onSuccess(HttpResult o) {
        // Each success replaces the whole list with the parsed rows, with no paging or appending.
        List<PayRecharge.DataBean> list = o.parseList(PayRecharge.DataBean.class);
        adapter.setNewData(list);
    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    public void _showDialog() {

    }

    @Override
    public void onError() {

    }


    @Override
    protected void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with null data; the rows arrive later through onSuccess.
        adapter = new RechargeAdapter(R.layout.recycler_item_recharge, null);
        mRecyclerView.setAdapter(adapter);

        // getArguments() must not be null here; if "balance" is absent, getString returns null and
        // concatenation shows "null" before the suffix.
        tv_yuE.setText(getArguments().getString("balance") + "珍珠");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_list;
    }

    @Override
    protected void loadData() {
        // Starts the request whose result comes back through onSuccess.
        presenter.getData();
    }

    class RechargeAdapter extends BaseQuickAdapter<PayRecharge.DataBean, BaseViewHolder> {
        public RechargeAdapter(int layoutResId, List<PayRecharge.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PayRecharge.DataBean item) {
            // Values come straight from the bean with a fixed suffix and prefix; for example, coin
            // 60 and price 6 show as "60珍珠" and "¥6".
            helper.setText(R.id.tv_value, item.getCoin() + "珍珠")
                    .setText(R.id.tv_price, "¥" + item.getPrice());


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap, so no earlier option choice carries
                    // over.
                    BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BaseBottomDialog);    //实例化
                    View contentView = View.inflate(getContext(), R.layout.layout_pay_type, null);    //设置布局
                    dialog.setContentView(contentView);
                    final ImageView iv_close =  contentView.findViewById(R.id.iv_close);

                    TextView tv_price = contentView.findViewById(R.id.tv_pay_price);
                    // item is captured from this convert call, so the dialog shows the price of
                    // the row that was bound when the listener was set.
                    tv_price.setText("¥"+item.getPrice());

                    FrameLayout wechat_layout = contentView.findViewById(R.id.wechat_layout);
                    FrameLayout alipay_layout = contentView.findViewById(R.id.alipay_layout);

                    Button btn_topup = contentView.findViewById(R.id.btn_comment);

                    final ImageView iv_wechat = contentView.findViewById(R.id.iv_wechat);
                    final ImageView iv_alipay = contentView.findViewById(R.id.iv_alipay);

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Choosing one option sets its icon to pay_on and the other to pay_off, so
                    // after any tap exactly one shows as on; before the first tap the icons are
                    // whatever the layout sets.
                    wechat_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_wechat.setImageResource(R.mipmap.pay_on);
                            iv_alipay.setImageResource(R.mipmap.pay_off);
                        }
                    });
                    alipay_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_alipay.setImageResource(R.mipmap.pay_on);
                            iv_wechat.setImageResource(R.mipmap.pay_off);
                        }
                    });

                    dialog.show();

                }
            });
        }
    }




}
