/*
 * A bottom-anchored dialog that lists goods services: each Service row shows its title and, when
 * it has content, that content below the title. The constructor builds the whole view, so
 * setServiceList can be called right after construction to fill or replace the rows. The close
 * icon, the back key and a touch outside the dialog all dismiss it.
 */
package com.rennonix.hailive.ui.mall.goods;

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
import com.rennonix.hailive.bean.mall.Service;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

public class ServiceDialog extends Dialog {


    private RecyclerView recyclerView;
    private BaseQuickAdapter<Service, BaseViewHolder> adapter;

    public ServiceDialog(@NonNull Context context) {
        super(context, R.style.app_dialog);
        // Must be assigned before initView, which uses it for the list's layout manager; the field
        // is declared below but set here.
        this.context = context;
        initView();
    }

    private Context context;

    private void initView() {
        setContentView(R.layout.dialog_service);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog sits at the bottom, spans the full screen width and is as tall as its
        // content; the attributes are written back so that the window applies the changed lp.
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<Service, BaseViewHolder>(R.layout.item_service) {

            @Override
            protected void convert(BaseViewHolder holder, Service item) {
                holder.setText(R.id.tv_title, item.getTitle());
                // A Service with empty content, such as a title-only row, gets its description
                // view hidden. The else branch is needed because a recycled row may still carry
                // the visible description state of an earlier item.
                if (!StringUtils.isEmpty(item.getContent())) {
                    holder.setText(R.id.tv_desc, item.getContent());
                    holder.setGone(R.id.tv_desc, false);
                }else {
                    holder.setGone(R.id.tv_desc, true);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces any previous list; the adapter is created in the constructor, so this works as soon
     * as the dialog exists.
     */
    public void setServiceList(List<Service> list) {
        adapter.setNewData(list);
    }
}
