// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview / com.contrarywind, Bigkoo/Android-PickerView), which no Maven registry serves.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/** A dialog with a title bar (cancel, title, confirm) over one wheel of options; confirm reports the chosen index. */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private final List<T> mOptions = new ArrayList<>();
    private Dialog mDialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options) {
        mOptions.clear();
        if (options != null) mOptions.addAll(options);
    }

    public void show() {
        final NumberPicker wheel = new NumberPicker(mBuilder.context);
        String[] texts = new String[Math.max(1, mOptions.size())];
        texts[0] = "";
        for (int i = 0; i < mOptions.size(); i++) {
            T item = mOptions.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        // Color and size reach the wheel only on API 29 and up, where NumberPicker gained these
        // setters; the library's own wheel applies them on every version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mBuilder.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.textSizeContent,
                    mBuilder.context.getResources().getDisplayMetrics()));
        }

        LinearLayout bar = new LinearLayout(mBuilder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", mBuilder.textColorCancel);
        TextView title = button(mBuilder.textContentTitle, mBuilder.textColorTitle);
        // Confirm takes the cancel color here, while the library colors it on its own through
        // setSubmitColor.
        TextView confirm = button("确定", mBuilder.textColorCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);

        LinearLayout root = new LinearLayout(mBuilder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.addView(bar);
        root.addView(wheel);

        // This shows a plain centered Dialog, while the library by default puts the picker at the
        // bottom of the activity's window.
        mDialog = new Dialog(mBuilder.context);
        mDialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mBuilder.optionsSelectListener != null && !mOptions.isEmpty()) {
                    mBuilder.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
                }
            }
        });
        mDialog.show();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(mBuilder.context);
        int pad = (int) (12 * mBuilder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }
}
