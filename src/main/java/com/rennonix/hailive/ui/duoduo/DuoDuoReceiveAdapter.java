/*
 * Shows DuoDuoReceive items with the item_duoduo_receive layout. convert binds no item data; it
 * only attaches a click listener to each row.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.duoduo.DuoDuoReceive;

import java.util.List;

public class DuoDuoReceiveAdapter extends BaseQuickAdapter<DuoDuoReceive, BaseViewHolder> {

    /**
     * Used both for the package manager lookup and to start the activity.
     */
    private Context context;

    public DuoDuoReceiveAdapter(Context context, List<DuoDuoReceive> data) {
        super(R.layout.item_duoduo_receive, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DuoDuoReceive item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent has no target or action set; it is started only if it resolves.
                Intent intent = new Intent();
                // resolveActivity returns null when no activity matches. Checking it first keeps
                // startActivity from throwing ActivityNotFoundException.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}
