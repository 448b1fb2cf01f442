/*
 * Receives the SDK's payment callback, lets IWXAPI route it to onResp, posts the paid or not-paid
 * event and then closes itself. Other response types post nothing and only close the screen.
 */
package com.rennonix.hailive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with the result of a payment. Only a result that WeChat reports
 * as successful posts event 33 (paid); anything else posts event 34 (not paid). The order screens
 * wait for these events.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int EVENT_PAY_OK = 33;
    public static final int EVENT_PAY_FAIL = 34;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent that the SDK does not recognise closes the screen right away.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled here; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventCenter.post(new EventMessage<>(EVENT_PAY_OK));
            } else {
                // The toast tells cancellation apart from other errors, but both post the same
                // failure event.
                ToastUtils.showShortToast(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
                EventCenter.post(new EventMessage<>(EVENT_PAY_FAIL));
            }
        }
        // Called after any response, so the screen never stays open once a result has arrived.
        finish();
    }
}
