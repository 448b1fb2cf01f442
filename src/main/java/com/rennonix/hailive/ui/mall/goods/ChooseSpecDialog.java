/*
 * Bottom sheet for picking one spec of a MallGoods and a quantity. bindGoods builds a radio button
 * per spec, keeps the choice single by hand through radioButtons, and pre-selects the first spec
 * with stock. Each selection refreshes the price, stock and selected labels and caps the count at
 * that spec's stock. showWithMode stores why the dialog opened, and the buy button reads that mode
 * to call onSpecSelected and dismiss, or onConfirm.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.Spec;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.widget.AddDeleteView;

import java.util.ArrayList;
import java.util.List;

public class ChooseSpecDialog extends Dialog {

    /**
     * Callbacks to the host: onSpecSelected reports a chosen spec, and onConfirm reports the spec
     * with the checked quantity.
     */
    public interface SpecSelectListener {
        void onSpecSelected(Spec spec);

        void onConfirm(Spec spec, int count);
    }

    private Context context;
    private int selectionMode;//0:立即购买按钮弹出,1:选择规格弹出
    private ImageView imvCover;
    private TextView priceText;
    private TextView stockText;
    private TextView selectedText;
    private FlexboxLayout specContainer;
    private AddDeleteView countView;
    private Button buyButton;
    private SpecSelectListener listener;

    /**
     * Rebuilt on each bindGoods. The buttons sit in a FlexboxLayout, not a RadioGroup, so the
     * checked handler walks this list to uncheck the others.
     */
    private List<RadioButton> radioButtons;
    /**
     * Null until a spec is picked. The buy button refuses to go on while it is null, and bindGoods
     * auto-selects only while it is still null.
     */
    private Spec selectedSpec;

    public ChooseSpecDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_choose_spec);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Anchors the window to the bottom at full width and content height, so it shows as a
        // bottom sheet.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        imvCover = findViewById(R.id.imv_cover);
        findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        priceText = findViewById(R.id.tv_spec_price);
        stockText = findViewById(R.id.tv_spec_stock);
        selectedText = findViewById(R.id.tv_selected_spec);
        specContainer = findViewById(R.id.fbl_container);
        countView = findViewById(R.id.count_view);
        buyButton = findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: a spec must be chosen, a count below 1 is raised to 1, and
                // a count above stock stops with a toast (for example, 5 with stock 3).
                if (selectedSpec == null) {
                    ToastUtils.showShortToast(context, "请先选择规格!");
                    return;
                }
                if (countView.getNum() < 1) countView.setCount(1);
                if (countView.getNum() > selectedSpec.getAttr_stock()) {
                    ToastUtils.showShortToast(context, "已超过购买数量!");
                    return;
                }

                // Mode 1 only reports the spec and closes. Any other mode passes spec and count to
                // onConfirm and leaves the dialog open.
                if (selectionMode == 1) {
                    if (listener != null) listener.onSpecSelected(selectedSpec);
                    dismiss();
                } else {
                    if (listener != null) listener.onConfirm(selectedSpec, countView.getNum());
                }
            }
        });
    }

    private void setSelectedSpec(Spec spec) {
        this.selectedSpec = spec;
        selectedText.setText("已选: " + selectedSpec.getName());
        stockText.setText("库存: " + selectedSpec.getAttr_stock());
        priceText.setText("¥" + selectedSpec.getAttr_price());
        // Caps the count view at the spec's stock, so stock 3 limits the count to 3.
        countView.setMax(selectedSpec.getAttr_stock());
    }

    public void setListener(SpecSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定goods数据
     *
     * @param goods
     */
    public void bindGoods(MallGoods goods) {
        // Any exception stops the rest of the binding and is only printed, for example get(0) on
        // an empty image list or a null spec list.
        try {
            //加载封面图
            ImageLoader.loadRoundedAll(context, goods.getIntr_imgs().get(0), imvCover, 5);
            priceText.setText("¥" + goods.getShow_price());
            stockText.setText("库存: " + goods.getShow_stock());

            //加载规格
            specContainer.removeAllViews();
            radioButtons = new ArrayList<>();
            for (Spec spec : goods.getAttrs()) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_spec_radio, specContainer, false);
                radioButton.setText(spec.getName());
                // A spec with stock of zero or less gets a disabled button and cannot be picked.
                if (spec.getAttr_stock() > 0) {
                    radioButton.setEnabled(true);
                } else {
                    radioButton.setEnabled(false);//设置不可用
                }
                radioButtons.add(radioButton);
                specContainer.addView(radioButton);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        //单选，清除其它按钮
                        if (b) {
                            setSelectedSpec(spec);
                            for (RadioButton radioButton2 : radioButtons) {
                                if (radioButton2 != compoundButton) {
                                    radioButton2.setChecked(false);
                                }
                            }
                        }
                    }
                });
                // selectedSpec is set first, then performClick checks the button. That runs the
                // handler above, which fills the labels and clears the other buttons.
                if (selectedSpec == null && spec.getAttr_stock() > 0) {
                    selectedSpec = spec;
                    if (listener != null) listener.onSpecSelected(spec);
                    radioButton.performClick();//模拟选择
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出dialog并指定选择类型
     * @param mode
     */
    public void showWithMode(int mode) {
        this.selectionMode=mode;
        // The count field should not start focused. The mode must be set before show, because the
        // buy button reads it.
        countView.getEdt_count().clearFocus();
        super.show();
    }
}
