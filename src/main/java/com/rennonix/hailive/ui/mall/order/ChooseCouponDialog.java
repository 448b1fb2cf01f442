/*
 * Shows a list of coupons in a dialog pinned to the bottom of the screen, marks the first entry as
 * checked, and reports a tapped coupon to an optional listener before closing itself. The
 * constructor builds the window and the adapter once; showCoupons then swaps in a new list and
 * shows the dialog, so one instance can be reused for each opening.
 */
package com.rennonix.hailive.ui.mall.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.CouponInfo;
import com.rennonix.hailive.util.ThrottledClickListener;

import java.util.List;

public class ChooseCouponDialog extends Dialog {
    private RecyclerView recyclerView;
    private OnCouponSelectListener listener;
    private BaseQuickAdapter adapter;
    private Context context;

    public ChooseCouponDialog(@NonNull Context context) {
        super(context, R.style.dialog11);
        this.context = context;
        initView();
    }

    /**
     * Window settings are applied after setContentView so the dialog spans the full width, sizes
     * to its content and slides in with the given animation; back or a tap outside closes it.
     */
    private void initView() {
        setContentView(R.layout.dialog_choose_coupon);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A single adapter is reused across calls, and each bound click reads the listener field
        // at tap time, so a listener set after construction still takes effect.
        adapter = new BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_coupon_choose) {
            @Override
            protected void convert(BaseViewHolder helper, CouponInfo item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // the first entry is the currently selected coupon
                helper.setImageResource(R.id.imv_status, helper.getAdapterPosition() == 0 ? R.drawable.checkbox_selected : R.drawable.checkbox);
                helper.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // With no listener, a tap only closes the dialog.
                        if (listener != null) {
                            listener.onCouponSelected(item);
                        }
                        dismiss();
                    }
                });
            }

        };
        recyclerView.setAdapter(adapter);


    }


    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(CouponInfo info);
    }

    /**
     * Replaces any earlier list before showing, so entries from a previous opening never linger.
     */
    public void showCoupons(List<CouponInfo> list) {
        adapter.setNewData(list);
        super.show();
    }

}
