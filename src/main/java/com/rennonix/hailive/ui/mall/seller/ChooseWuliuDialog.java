/*
 * Full-width bottom dialog whose RecyclerView lists Express items, fetched lazily from show().
 * Binding a row attaches a click that passes that row's Express to the listener and then
 * dismisses. The adapter keeps its data across dismiss and show, so a list loaded once is reused
 * for the life of the instance.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.Express;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

/**
 * Bottom sheet listing the express companies (v1/order/express/list); a pick is handed to the
 * listener and closes the sheet. The list is fetched on the first show that finds it empty.
 */
public class ChooseWuliuDialog extends Dialog {
    private LoadingDialog loadingDialog;
    private BaseQuickAdapter<Express, BaseViewHolder> adapter;
    private ExpressSelectListener selectListener;

    public ChooseWuliuDialog(@NonNull Context context) {
        super(context, R.style.simple_dialog);
        setContentView(R.layout.mall_dialog_choose_wuliu);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT height lets the sheet grow with the number of companies instead of covering
        // the screen.
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Tapping outside closes the sheet without calling the listener, so the caller's earlier
        // choice stays as it was.
        setCanceledOnTouchOutside(true);
        loadingDialog = new LoadingDialog(context);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<Express, BaseViewHolder>(R.layout.mall_item_express) {
            @Override
            protected void convert(BaseViewHolder holder, Express express) {
                holder.setText(R.id.tv_name, express.getExpress_name());
                // A fresh listener is set on each bind and captures the item of that bind. A
                // recycled row view therefore always reports the company it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onExpressSelected(express);
                        }
                        // Runs after the callback, so the caller has the selection before the
                        // sheet goes away.
                        dismiss();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSelectListener(ExpressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void show() {
        // The window opens before the request, so the sheet shows empty until the result arrives.
        super.show();
        // The fetch runs only while the adapter is empty. A failed or empty response therefore
        // leaves nothing stored, and the next show tries again.
        if (adapter.getData().isEmpty()) {
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().express_list(), new CommonObserver<HttpResult>(loadingDialog) {
                @Override
                protected void onData(HttpResult result) {
                    if (result.isSuccess()) {
                        // setList replaces the data rather than appending, so a second successful
                        // fetch cannot duplicate entries.
                        adapter.setList(result.parseList(Express.class));
                    }
                }
            });
        }
    }

    public interface ExpressSelectListener {
        void onExpressSelected(Express express);
    }
}
