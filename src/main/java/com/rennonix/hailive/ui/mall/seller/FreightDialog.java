/*
 * A bottom-anchored, full-screen dialog for entering freight settings for nine fixed region rows,
 * each with a freight field and a diff field. The constructor builds the rows once and keeps their
 * two inputs in rowInputs, in row order. showFreight fills or clears those inputs and shows the
 * dialog, and the submit button reads them back in the same order into MallFreight objects passed
 * to the listener. Tapping the root view dismisses the dialog. setListener should be called before
 * submitting, or submitting only dismisses.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.MallFreight;
import com.rennonix.hailive.util.ParseUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FreightDialog extends Dialog {
    private Context context;
    private LinearLayout containerLayout;
    /**
     * One two-element array per row: index 0 is the freight input and index 1 the diff input.
     * Position in the list matches the region row order.
     */
    private List<EditText[]> rowInputs;
    /**
     * May be null; when it is, submit skips reading the inputs and just dismisses.
     */
    private FreightSubmitListener listener;

    public FreightDialog(@NonNull Context context) {
        super(context,R.style.CustomDialogTheme);
        this.context=context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_freight);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Any click that reaches the root view closes the dialog without submitting.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //提交
                    try {
                        // Built fresh on each click, so a rejected attempt leaves nothing behind.
                        List<MallFreight> freights = new ArrayList<>();
                        for (int i = 0; i < rowInputs.size(); i++) {
                            EditText[] editTexts = rowInputs.get(i);
                            EditText etFreight =editTexts[0];
                            EditText etDiff = editTexts[1];
                            // Any row with an empty field aborts the whole submit with a toast,
                            // and the return skips the dismiss below, so the dialog stays open for
                            // correction. For example, eight full rows and one empty diff give no
                            // callback at all.
                            if (StringUtils.isEmpty(etFreight.getText().toString()) || StringUtils.isEmpty(etDiff.getText().toString())) {
                                ToastUtils.showShortToast(context, "运费需要填写完整");
                                return;
                            }
                            MallFreight mallFreight = new MallFreight();
                            mallFreight.setFreight(ParseUtils.parseIntSafe(etFreight.getText().toString()));
                            mallFreight.setDiff(ParseUtils.parseIntSafe(etDiff.getText().toString()));
                             freights.add(mallFreight);
                        }
                        // The listener gets one entry per row, nine in total, in the same region
                        // order as the rows.
                        listener.onSubmit(freights);
                    } catch (Exception e) {
                        ToastUtils.showShortToast(context, "返回数据异常");
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
        containerLayout = (LinearLayout) findViewById(R.id.container_layout);
        rowInputs = new ArrayList<>();
        // Clearing first leaves the container holding only the nine rows inflated here.
        containerLayout.removeAllViews();
        // The nine-row count also bounds showFreight, which only fills indexes below 9.
        for (int i = 0; i < 9; i++) {
            // Inflated with attachToRoot false so layout params come from the container, then
            // added explicitly.
            View view = LayoutInflater.from(context).inflate(R.layout.item_mall_freight, containerLayout, false);
            TextView address = (TextView) view.findViewById(R.id.tv_address);
            EditText etFreight = (EditText) view.findViewById(R.id.et_freight);
            EditText etDiff = (EditText) view.findViewById(R.id.et_diff);
            rowInputs.add(new EditText[]{etFreight, etDiff});
            containerLayout.addView(view);
            // Labels are chosen by row index, so index i of rowInputs and of the submitted list
            // always refers to the region labelled here.
            switch (i) {
                case 0:
                    address.setText("本省内：");
                    break;
                case 1:
                    address.setText("福建、湖南、广东、广西、贵州、海南地区：");
                    break;
                case 2:
                    address.setText("重庆、江西、云南地区：");
                    break;
                case 3:
                    address.setText("山西、安徽、河南、湖北、陕西、四川地区：");
                    break;
                case 4:
                    address.setText("北京、天津、河北、辽宁、上海、江苏、浙江、山东地区：");
                    break;
                case 5:
                    address.setText("内蒙古、甘肃、青海、宁夏地区：");
                    break;
                case 6:
                    address.setText("吉林、黑龙江地区：");
                    break;
                case 7:
                    address.setText("西藏、新疆地区：");
                    break;
                case 8:
                    address.setText("香港、澳门、台湾地区：");
                    break;
            }


        }
    }

    public void setListener(FreightSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * A non-null list fills rows by position: entry i goes into row i, and entries past the ninth
     * are ignored. Rows beyond the list's length keep whatever text they had. A null list clears
     * every field. Either way the dialog is then shown.
     */
    public void showFreight(List<MallFreight> freights) {
        if (freights != null) {
            for (int i = 0; i < freights.size(); i++) {
                if (i < 9) {
                    // Concatenating with an empty string turns the values into text; for example,
                    // freight 12 and diff 3 display as 12 and 3.
                    rowInputs.get(i)[0].setText(freights.get(i).getFreight()+"");
                    rowInputs.get(i)[1].setText(freights.get(i).getDiff()+"");
                }
            }
        } else {
            for (int i = 0; i < rowInputs.size(); i++) {
                rowInputs.get(i)[0].setText("");
                rowInputs.get(i)[1].setText("");
            }
        }
        show();
    }

    public interface FreightSubmitListener {
        void onSubmit(List<MallFreight> freights);
    }
}
