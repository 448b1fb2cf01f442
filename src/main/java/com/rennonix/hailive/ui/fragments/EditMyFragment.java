/*
 * Edits one line of text, either a nickname or an introduction, inside a host activity and returns
 * it to EditInfoFragment. The "tag" argument picks the mode. It sets the hint, tip text and
 * filters, drives the live tip in the text watcher, and chooses the checks applied when a "right"
 * event arrives on RxBus. When the check passes, the activity result is set to 101 or 102 with the
 * text under "text", and the activity finishes. The subscription is unregistered in onDestroy.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.EditTextUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

import io.reactivex.Observable;

public class EditMyFragment extends BaseFragment {

    @BindView(R.id.edt_text)
    EditText edt_text;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    public String pageTag;
    /**
     * Stream of "right" events from RxBus; kept so onDestroy can unregister this same observable.
     */
    public Observable<String> rightSubscription;

    @OnClick({R.id.btn_delete})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // Clearing the text also fires the text watcher, so in name mode the tip switches
                // to the too-short warning.
                edt_text.setText("");
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_my;
    }

    @Override
    protected void initArgs() {
        // pageTag is read by both listeners set up in initView to choose between name and profile
        // behavior.
        pageTag = getArguments().getString("tag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("right", rightSubscription);
    }

    @Override
    protected void initView(View root) {
        rightSubscription = RxBus.getInstance().observe("right", String.class);
        rightSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String t) {
                // Submission checks use the plain char count (2 to 18 for a nickname, at most 24
                // for an introduction), not lengthFilter's weighted count. An unrecognised tag
                // ignores the event. The result codes match the request codes EditInfoFragment
                // uses.
                if (pageTag.equals("name")) {
                    if (edt_text.getText().toString().length() > 18) {
                        ToastUtils.showShortToast(activity, "最多输入18个字");
                    } else if (edt_text.getText().toString().length() < 2) {
                        ToastUtils.showShortToast(activity, "至少输入两个字");
                    } else {
                        activity.setResult(101,
                                new Intent().putExtra("text", edt_text.getText().toString()));
                        activity.finish();
                    }
                } else if (pageTag.equals("profile")) {
                    if (edt_text.getText().toString().length() > 24) {
                        ToastUtils.showShortToast(activity, "最多输入24个字");
                    } else {
                        activity.setResult(102,
                                new Intent().putExtra("text", edt_text.getText().toString()));
                        activity.finish();
                    }
                }
            }
        });

        if (!StringUtils.isEmpty(getArguments().getString("info"))) {
            edt_text.setText(getArguments().getString("info"));
            // Moves the caret to the end of the prefilled text.
            edt_text.setSelection(getArguments().getString("info").length());
        }
        if (getArguments().getString("tag").equals("name")) {
            edt_text.setHint("请输入你的昵称");
            tv_tishi.setText("长度限制为2-18个字符");
            EditTextUtils.setSpecialCharFilter(edt_text);
            EditTextUtils.setNoSpaceFilter(edt_text);
            // Only name mode gets lengthFilter; an introduction is limited only by the submit
            // check.
            edt_text.setFilters(new InputFilter[]{lengthFilter});
        } else if (getArguments().getString("tag").equals("profile")) {
            edt_text.setHint("请填写你的个人简介");
            tv_tishi.setText("长度限制为0-24个字");
        }
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Live tip: in name mode, fewer than 2 or more than 18 chars shows a red warning,
            // otherwise the default range text. Any other tag is treated as an introduction with a
            // 24-char limit.
            @Override
            public void afterTextChanged(Editable s) {
                if (pageTag.equals("name")) {
                    if (s.length() < 2) {
                        tv_tishi.setText("你的昵称太短了");
                        tv_tishi.setTextColor(getResources().getColor(R.color.text_red));
                    } else if (s.length() > 18) {
                        tv_tishi.setText("你的昵称太长了");
                        tv_tishi.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        tv_tishi.setText("长度限制为2-18个字符");
                        tv_tishi.setTextColor(getResources().getColor(R.color.text_zj));
                    }
                } else {
                    if (s.length() > 24) {
                        tv_tishi.setText("你的个人简介太长了");
                        tv_tishi.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        tv_tishi.setText("长度限制为0-24个字");
                        tv_tishi.setTextColor(getResources().getColor(R.color.text_zj));
                    }
                }
            }
        });
    }

    /**
     * InputFilter限制最多输入18个字符（中文、emoji等Unicode编码大于127的字符算两个字符）
     */
    final int maxLength = 18;
    /**
     * Counts chars below 128 as 1 unit and all others as 2, first over the existing text and then
     * over the insertion. It keeps the insertion only up to the char that pushes the total past
     * 18. Example: with 16 ASCII chars present and "中a" typed, "中" brings the total to 18 and "a"
     * to 19, so sindex drops from 2 to 1 and only "中" is inserted.
     */
    InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            int dindex = 0;
            int count = 0;

            while (count <= maxLength && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // Handles existing text that alone exceeds 18 units, e.g. ten Chinese chars (20
            // units). The loop stops at dindex 10 and returns dest's first 9 chars as the
            // replacement for the insertion.
            if (count > maxLength) {
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= maxLength && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // Excludes the char that crossed the limit. With 17 units present, a typed "中" brings
            // the total to 19, so sindex goes from 1 to 0 and nothing is inserted.
            if (count > maxLength) {
                sindex--;
            }

            return source.subSequence(0, sindex);
        }
    };
}
