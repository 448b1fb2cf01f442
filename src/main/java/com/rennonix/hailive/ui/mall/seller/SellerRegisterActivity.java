/*
 * Runs a merchant application screen that shows either an entry form or a review panel, chosen
 * from the status values passed to start, above a three-step progress row. The form collects name,
 * shop name, two ID card photos, ID number, area, address, phone and SMS code. Each photo goes
 * through select, crop and upload in onActivityResult and uploadImage, and the returned URL lands
 * in cardFrontUrl or cardBackUrl according to imageType, which the tapped image sets.
 * requestSmsCode starts a one-second Handler countdown on the code button, and submitRegister
 * validates the fields in order and posts them as one map. The handler is created in initContent
 * and cleared in onDestroy.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.util.ChatNavigator;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.dialog.AddressDialog;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.imagevideoselect.entry.Image;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 商家入驻
 */
public class SellerRegisterActivity extends BaseActivity {

    /**
     * Step indicator list, filled in initContent with three step titles and styled from status and
     * checkStatus.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_shop_name)
    EditText edt_shop_name;
    @BindView(R.id.imv1)
    ImageView imv1;
    @BindView(R.id.imv2)
    ImageView imv2;
    @BindView(R.id.edt_id_card_num)
    EditText edt_id_card_num;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.btn_get_yzm)
    Button btn_get_yzm;
    @BindView(R.id.cb_check)
    CheckBox cb_check;

    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_ing)
    LinearLayout ll_ing;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_error)
    TextView tv_error;

    /**
     * Set only by a successful upload for the matching imageType; submitRegister refuses to send
     * while either is empty.
     */
    private String cardFrontUrl,cardBackUrl;

    //图片上传类型 1.正面 2.反面
    private int imageType=0;

    /*
    status 0.录入信息界面 其他.审核进度界面
    checkStatus 2.审核不通过
    * */
    private int status,checkStatus;
    //商家审核不通过原因
    private String refuseReason;
    /**
     * Created on first use in showImageSelector and reused after that.
     */
    private ImageVideoDialog imageVideoDialog;
    /**
     * Created once in initContent and reused for upload feedback, with its message replaced before
     * each upload.
     */
    private ProgressDialog progressDialog;

    /**
     * Stays null until an area is picked in addressDialog, so submitting before that stops at the
     * area check.
     */
    private String areaText;
    /**
     * Created on the first tap of tv_area; the same listener then serves every later pick.
     */
    private AddressDialog addressDialog;
    /**
     * Reset to 60 on each successful code request and lowered by one per tick of the countdown
     * runnable.
     */
    private int countdownSeconds = 60;
    /**
     * Must be assigned in initContent before requestSmsCode or onDestroy use it.
     */
    private Handler handler;

    /**
     * The three extra keys must match the ones initContent reads; missing ints fall back to 0
     * there, which selects the entry form.
     */
    public static void start(Context context, int status, int checkStatus, String refuseReason) {
        Intent starter = new Intent(context, SellerRegisterActivity.class)
                .putExtra("status", status)
                .putExtra("check_status", checkStatus)
                .putExtra("refuse_reason", refuseReason);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_register;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Checks the fields in the order they appear on the form and stops at the first failure with a
     * toast, so the user fixes one field at a time. The map is filled as checks pass and is only
     * sent after all of them pass, with keys real_name, name, card_front, card_back, id_card,
     * area, address, phone and code. The screen closes only when the server reports success; any
     * other result leaves the form as it was.
     */
    private void submitRegister() {
        Map<String,String> map = new HashMap<>();
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showToast("请填写真实姓名");
            return;
        }
        map.put("real_name", edt_name.getText().toString());
        if (StringUtils.isEmpty(edt_shop_name.getText().toString())){
            showToast("请输入店铺名称");
            return;
        }
        map.put("name", edt_shop_name.getText().toString());
        if (StringUtils.isEmpty(cardFrontUrl) || StringUtils.isEmpty(cardBackUrl)) {
            showToast("请上传正反两面身份证照片");
            return;
        }
        map.put("card_front",cardFrontUrl);
        map.put("card_back",cardBackUrl);
        if (StringUtils.isEmpty(edt_id_card_num.getText().toString())) {
            showToast("请上传身份证号");
            return;
        }
        map.put("id_card", edt_id_card_num.getText().toString());

        if (StringUtils.isEmpty(areaText)) {
            showToast("请选择所在地区");
            return;
        }
        map.put("area",areaText);

        if (StringUtils.isEmpty(edt_address.getText().toString())) {
            showToast("请输入详细地址");
            return;
        }
        map.put("address", edt_address.getText().toString());
        // Only the length is checked: "1380013800" has 10 characters and is rejected, while any 11
        // characters pass, digits or not.
        if (StringUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        map.put("phone", edt_phone.getText().toString());

        if (StringUtils.isEmpty(edt_code.getText().toString())){
            showToast("请输入验证码");
            return;
        }
        map.put("code", edt_code.getText().toString());

        // The agreement box is checked last, so any missing field is reported before it.
        if (!cb_check.isChecked()){
            showToast("请先阅读并同意《平台服务协议》");
            return;
        }
        // The loading dialog from getLoadingDialog is handed to the observer, which ties it to
        // this request.
        ObservableHelper.getInstance().subscribeCommon(
                new ShopModel().shop_req(map),
                new CommonObserver<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()){
                            showToast(result.getMessage());
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Same 11-character rule as submitRegister, so a number that passes here also passes at
        // submit time.
        if (edt_phone.getText().length() != 11) {
            showToast("请填写正确的手机号");
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().sms_code(edt_phone.getText().toString()),
                new CommonObserver<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onData(HttpResult result) {
                        // The countdown starts only after the server confirms the code was sent; a
                        // failed request leaves the button as it was.
                        if (result.isSuccess()) {
                            showToast(result.getMessage());
                            countdownSeconds = 60;
                            // The runnable reposts itself every second. The first tick turns 60
                            // into 59 and shows "59秒后重新获取" with the button unclickable. After 60
                            // ticks the count reaches 0, the original text and clickability come
                            // back, and the chain stops.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (countdownSeconds > 0) {
                                            countdownSeconds--;
                                            btn_get_yzm.setText(countdownSeconds + "秒后重新获取");
                                            btn_get_yzm.setClickable(false);
                                            handler.postDelayed(this, 1000);
                                        } else {
                                            btn_get_yzm.setText("获取验证码");
                                            btn_get_yzm.setClickable(true);// 可以点击
                                            // Clears every pending callback on the shared handler,
                                            // not only this runnable.
                                            handler.removeCallbacksAndMessages(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // Created before anything can post to it: the SMS countdown and onDestroy both rely on it
        // being non-null.
        handler = new Handler();
        try {
         // Missing extras give status 0 and checkStatus 0, which leads to the entry form below.
         status = getIntent().getIntExtra("status",0);
         checkStatus = getIntent().getIntExtra("check_status",0);
         refuseReason = getIntent().getStringExtra("refuse_reason");
        }catch (Exception e){
            e.printStackTrace();
        }
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "提交中……", false);
        // Three columns, one per step title set below.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rv8_1) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The position decides the connector lines: the first item hides its left line and
                // the last hides its right line, so the row reads as one joined track.
                int position = helper.getAdapterPosition();
                if (position == 0) {
                    helper.setVisible(R.id.v_left, false);
                    helper.setVisible(R.id.v_right, true);
                } else if (position == getData().size() - 1) {
                    helper.setVisible(R.id.v_left, true);
                    helper.setVisible(R.id.v_right, false);
                } else {
                    helper.setVisible(R.id.v_left, true);
                    helper.setVisible(R.id.v_right, true);
                }
                // Steps are shown numbered from 1, so position 0 displays "1".
                helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_title, item);

                // Step 0 keeps its layout styling. Step 1 is highlighted when status > 0 and step
                // 2 when checkStatus > 0. For example, status 1 and checkStatus 0 light up "审核中"
                // and leave "审核结果" dimmed with a half-transparent title.
                if (position == 1) {
                    if (status > 0) {
                        helper.setBackgroundResource(R.id.tv_num, R.drawable.bg_circle_fff);
                        helper.setTextColor(R.id.tv_num, 0xFF0C9C36);
                        helper.setTextColor(R.id.tv_title, 0xFFFFFFFF);
                    } else {
                        helper.setBackgroundResource(R.id.tv_num, R.drawable.bg_circle_0);
                        helper.setTextColor(R.id.tv_num, 0xFFFFFFFF);
                        helper.setTextColor(R.id.tv_title, 0x7FFFFFFF);
                    }
                } else if (position == 2) {
                    if (checkStatus > 0) {
                        helper.setBackgroundResource(R.id.tv_num, R.drawable.bg_circle_fff);
                        helper.setTextColor(R.id.tv_num, 0xFF0C9C36);
                        helper.setTextColor(R.id.tv_title, 0xFFFFFFFF);
                    } else {
                        helper.setBackgroundResource(R.id.tv_num, R.drawable.bg_circle_0);
                        helper.setTextColor(R.id.tv_num, 0xFFFFFFFF);
                        helper.setTextColor(R.id.tv_title, 0x7FFFFFFF);
                    }
                }
            }
        };

        rv.setAdapter(adapter);
        // Setting the data triggers convert for each of the three titles, and the highlighting
        // reads status and checkStatus at that moment.
        adapter.setNewData(Arrays.asList("填写资料", "审核中", "审核结果"));

        // status 0 shows the form. Otherwise checkStatus 2 shows the rejection panel with the
        // reason, and any other checkStatus shows the in-progress panel.
        if (status == 0) {
            ll_add.setVisibility(View.VISIBLE);
            ll_ing.setVisibility(View.GONE);
            ll_error.setVisibility(View.GONE);
        } else {
            ll_add.setVisibility(View.GONE);
            if (checkStatus == 2) {
                ll_ing.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("不通过理由: " + refuseReason);
            } else {
                ll_ing.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and crop results are ignored, so no upload starts.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 19://图片选择返回，进入裁剪
                try {
                    CropPhotoActivity.startForResult(this, 20, 16, 9);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20://裁剪返回，上传图片
                try {
                    // Uploads the first entry of the shared DataInfo.SELECTIMAGES list, which the
                    // crop step is expected to have filled.
                    this.uploadImage(DataInfo.SELECTIMAGES.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the progress dialog, uploads the image, and on success stores the returned URL and
     * previews it in the slot chosen by imageType (1 for imv1, 2 for imv2). The progress dialog is
     * dismissed on both outcomes. On failure the shared selection list is kept and no URL changes.
     */
    private void uploadImage(Image image) {
        progressDialog.setMessage("图片上传中...");
        progressDialog.show();
        ImageUploader.uploadImage(this, image, new ImageUploader.UploadCallback() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success) {
                    if (imageType == 1) {
                        cardFrontUrl=result;
                        ImageLoader.loadDefault(SellerRegisterActivity.this, cardFrontUrl,imv1);
                    } else if (imageType == 2) {
                        cardBackUrl=result;
                        ImageLoader.loadDefault(SellerRegisterActivity.this, cardBackUrl,imv2);
                    }
                    DataInfo.SELECTIMAGES.clear();
                }
                progressDialog.dismiss();
            }

            @Override
            public void progress(String tag, double progress) {

            }
        }, true);
    }

    /**
     * Re-applies mode, count and media type on every call, so a reused dialog always opens with
     * the same settings.
     */
    protected void showImageSelector() {
        if (imageVideoDialog == null)
            imageVideoDialog = new ImageVideoDialog(context);
        imageVideoDialog.setSelectMode(1);
        imageVideoDialog.setMaxCount(19);
        imageVideoDialog.setMediaType(1);
        imageVideoDialog.show();
    }


    /**
     * One handler for all bound clicks, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.imv1, R.id.imv2, R.id.tv_area, R.id.btn_get_yzm, R.id.tv_protocol, R.id.btn_submit, R.id.btn_reapply, R.id.tv_close, R.id.tv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.imv1:
                // imageType has to be set before the selector opens, because uploadImage reads it
                // later to decide which slot gets the URL.
                imageType = 1;
                showImageSelector();
                break;
            case R.id.imv2:
                imageType = 2;
                showImageSelector();
                break;
            case R.id.tv_area:
                if (null == addressDialog) {
                    addressDialog = new AddressDialog(this);
                    addressDialog.setListener(new AddressDialog.OnAddressSelectedListener() {
                        @Override
                        public void onAddressSelected(int[] ids, String[] names) {
                            // Joins the first three names with no separator, for example "A省",
                            // "B市" and "C区" give "A省B市C区". This string is also what submitRegister
                            // sends as area.
                            areaText = names[0] + names[1] + names[2];
                            tv_area.setText(areaText);
                        }
                    });
                }
                addressDialog.showForCode(460000);
                break;
            case R.id.btn_get_yzm:
                requestSmsCode();
                break;
            case R.id.tv_protocol:
                WebNavigator.openWeb(SellerRegisterActivity.this, AppConstants.PLATFORM_PROTOCOL_URL, "平台服务协议");
                break;
            case R.id.btn_submit:
                submitRegister();
                break;
            case R.id.btn_reapply:
                // Switches back to the form and resets status to 0. The adapter is not refreshed,
                // so the step row keeps the highlighting it was drawn with.
                status = 0;
                ll_add.setVisibility(View.VISIBLE);
                ll_ing.setVisibility(View.GONE);
                ll_error.setVisibility(View.GONE);
                break;
            case R.id.tv_close:
                ChatNavigator.openCustomerService(context);
                break;
            case R.id.tv_call://打电话
                // The confirm dialog leads to ACTION_DIAL, which opens the dialer with the number
                // filled in and does not place the call itself.
                new AlertDialog.Builder(this)
                        .setTitle("是否拨打电话?")
                        .setMessage("0000-0000000")
                        .setPositiveButton("拨打",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + "0000-0000000"));
                                startActivity(dialIntent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the runnable does not touch the button after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
