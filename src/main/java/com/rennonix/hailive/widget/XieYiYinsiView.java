/*
 * Builds, in code, a centered horizontal row for a login screen: a checkbox, a prompt, an
 * underlined user-agreement link, a joining word and an underlined privacy-policy link. Each link
 * opens its URL from AppConstants through WebNavigator.openWeb with a page title. isAgreed reports
 * whether the checkbox is ticked.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.WebNavigator;

public class XieYiYinsiView extends LinearLayout {

    private CheckBox agreeBox;
    private TextView agreeText;
    private TextView userAgreementText;
    private TextView privacyText;
    private TextView andText;

    public boolean isAgreed() {
        return agreeBox.isChecked();
    }

    public XieYiYinsiView(Context context) {
        this(context, null, 0);
    }

    public XieYiYinsiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XieYiYinsiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Adds 16dp of bottom padding, converted to pixels, and Gravity.CENTER centers the
        // children in the row.
        setPadding(0, 0, 0, StringUtils.dpToPx(context, 16.0f));
        setGravity(Gravity.CENTER);

        // 复选框
        agreeBox = new CheckBox(context);
        // Scales the checkbox to 60% on screen, while layout still reserves its unscaled size.
        agreeBox.setScaleX(0.6f);
        agreeBox.setScaleY(0.6f);

        // 提示文字
        agreeText = new TextView(context);
        agreeText.setText("登录表示你同意 ");
        agreeText.setTextColor(0xFF4A4A4A);
        agreeText.setTextSize(12);

        // 用户协议按钮
        userAgreementText = new TextView(context);
        // The HTML font tag colors and underlines the link text, which overrides the grey set by
        // setTextColor for those characters.
        userAgreementText.setText(Html.fromHtml("<font color='#4E9DE3'><u>用户协议</u></font>"));
        userAgreementText.setTextColor(0xFF4A4A4A);
        userAgreementText.setTextSize(13);
        userAgreementText.setOnClickListener(v -> {
            WebNavigator.openWeb(context, AppConstants.REGISTER_AGREEMENT_URL, "用户服务协议");
        });

        // "和"文字
        andText = new TextView(context);
        andText.setText(" 和 ");
        andText.setTextColor(0xFF4A4A4A);
        andText.setTextSize(12);

        // 隐私政策按钮
        privacyText = new TextView(context);
        privacyText.setText(Html.fromHtml("<font color='#4E9DE3'><u>隐私政策</u></font>"));
        privacyText.setTextColor(0xFF4A4A4A);
        privacyText.setTextSize(13);
        privacyText.setOnClickListener(v -> {
            WebNavigator.openWeb(context, AppConstants.PROTOCOL_URL, "隐私政策");
        });


        // 添加控件
        addView(agreeBox);
        addView(agreeText);
        addView(userAgreementText);
        addView(andText);
        addView(privacyText);
    }
}
