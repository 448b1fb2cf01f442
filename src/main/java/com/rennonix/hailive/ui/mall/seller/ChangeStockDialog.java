/*
 * Dialog that asks for a new stock count for one goods and spec pair, then submits it. open()
 * stores the two ids and clears the field before showing, and submit() reads those ids, so open
 * must be used instead of show(). The request runs through ObservableHelper with a loading dialog
 * created once per instance. The dialog closes only when the server reports success.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

/**
 * Sets the stock of one spec of a goods item (v1/shop/update_attr_stock); a success posts event
 * 35 so the goods lists reload.
 */
public class ChangeStockDialog extends Dialog {
    private Context context;
    private EditText edt_stock;
    /**
     * Created once in the constructor and passed to the observer of every submit.
     */
    private LoadingDialog loadingDialog;
    private int goodsId, attrId;

    public ChangeStockDialog(@NonNull Context context) {
        super(context, R.style.simple_dialog);
        this.context = context;
        setContentView(R.layout.mall_dialog_change_stock);
        loadingDialog = new LoadingDialog(context);
        edt_stock = findViewById(R.id.edt_stock);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void open(int goodsId, int attrId) {
        this.goodsId = goodsId;
        this.attrId = attrId;
        // Clearing the field stops the previous count from carrying over when the same dialog is
        // reused for another spec.
        edt_stock.setText("");
        show();
    }

    private void submit() {
        int stock;
        try {
            // Empty or non-integer text, such as "" or "3.5", lands in the catch. A negative count
            // like "-3" parses and is sent as it is.
            stock = Integer.parseInt(edt_stock.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast(context, "请输入库存数量");
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().update_attr_stock(goodsId, attrId, stock), new CommonObserver<HttpResult>(loadingDialog) {
            @Override
            protected void onData(HttpResult result) {
                // On a failed result this block shows nothing and leaves the dialog open, so the
                // count can be corrected and resubmitted.
                if (result.isSuccess()) {
                    ToastUtils.showShortToast(context, result.getMessage());
                    EventCenter.post(new EventMessage<>(35));
                    dismiss();
                }
            }
        });
    }
}
