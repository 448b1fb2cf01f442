/*
 * Receives the SDK's callback intent, lets IWXAPI parse it and dispatch it to onReq or onResp, and
 * then closes itself. For log-in, the auth code goes to the rest of the app through EventCenter;
 * for sharing, the outcome is shown only as a toast.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back after a share or a log-in. A share result is shown as a toast;
 * an authorised log-in posts event 37 with the auth code (for LoginModel.wxLogin); payment
 * results go to WXPayEntryActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int EVENT_WX_AUTH_CODE = 37;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent that the SDK cannot handle ends the screen at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent before the new callback is parsed, because this instance is
        // being reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that start from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        boolean cancelled = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only a successful auth response carries the code. The cast relies on the response
            // type being COMMAND_SENDAUTH.
            if (ok) {
                EventCenter.post(new EventMessage<>(EVENT_WX_AUTH_CODE, ((SendAuth.Resp) resp).code));
            } else {
                // Cancellation and other errors get different toasts and post no event.
                ToastUtils.showShortToast(this, cancelled ? "已取消登录" : "微信登录失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ToastUtils.showShortToast(this, ok ? "分享成功" : cancelled ? "分享已取消" : "分享失败");
        }
        // Reached for every response type, including types that neither branch handles.
        finish();
    }
}
