/*
 * A bottom-anchored, full-width dialog that fills in or creates a Spec from three text fields. The
 * constructor wires cancel to dismiss and save to save(). showForAdd or showForEdit must be called
 * instead of plain show(), because they set editingSpec and reset the fields. save() then uses
 * editingSpec to choose between changing the passed spec and building a new one. The listener is
 * only read at save time, so it can be set before or after the dialog opens.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.Spec;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

/**
 * Form for one goods spec (name, price, stock). showForEdit changes the given spec in place,
 * showForAdd makes a new one; either way the saved spec goes to the listener set last.
 */
public class AddSpecDialog extends Dialog {
    private Context context;
    private TextView tv_title;
    private EditText edt_name, edt_price, edt_stock;
    private Spec editingSpec;
    private SpecSaveListener saveListener;

    public AddSpecDialog(@NonNull Context context) {
        super(context, R.style.simple_dialog);
        this.context = context;
        setContentView(R.layout.mall_dialog_add_spec);
        Window window = getWindow();
        // The attributes object is changed after it is fetched and then written back with
        // setAttributes. Full width plus bottom gravity makes the dialog span the bottom of the
        // screen.
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        tv_title = findViewById(R.id.tv_title);
        edt_name = findViewById(R.id.edt_name);
        edt_price = findViewById(R.id.edt_price);
        edt_stock = findViewById(R.id.edt_stock);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void setOnSaveListener(SpecSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void showForAdd() {
        // Clearing editingSpec is what makes save() build a new Spec. Without it, a dialog last
        // used for editing would overwrite that earlier spec.
        editingSpec = null;
        tv_title.setText("添加规格");
        edt_name.setText("");
        edt_price.setText("");
        edt_stock.setText("");
        show();
    }

    public void showForEdit(Spec spec) {
        editingSpec = spec;
        tv_title.setText("编辑规格");
        edt_name.setText(spec.getName());
        // The getters' values are shown as their String.valueOf text, which save() must be able to
        // parse back.
        edt_price.setText(String.valueOf(spec.getAttr_price()));
        edt_stock.setText(String.valueOf(spec.getAttr_stock()));
        show();
    }

    private void save() {
        // Only the name is trimmed. Double.parseDouble ignores surrounding whitespace but
        // Integer.parseInt does not, so a stock typed as " 5" is rejected.
        String name = edt_name.getText().toString().trim();
        double price;
        int stock;
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShortToast(context, "请输入规格名称");
            return;
        }
        // Both parses share one catch, so an empty or non-numeric price or stock gets the same
        // toast and the dialog stays open. Negative values parse and pass, while a stock such as
        // "2.5" fails parseInt.
        try {
            price = Double.parseDouble(edt_price.getText().toString());
            stock = Integer.parseInt(edt_stock.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast(context, "请输入正确的价格和库存");
            return;
        }
        // In edit mode the caller's own Spec object is modified, so its fields change even when no
        // listener is set.
        Spec spec = editingSpec != null ? editingSpec : new Spec();
        spec.setName(name);
        spec.setAttr_price(price);
        spec.setAttr_stock(stock);
        if (saveListener != null) {
            saveListener.onSpecSaved(spec);
        }
        // Reached only after validation and the callback, so invalid input never closes the
        // dialog.
        dismiss();
    }

    public interface SpecSaveListener {
        void onSpecSaved(Spec spec);
    }
}
