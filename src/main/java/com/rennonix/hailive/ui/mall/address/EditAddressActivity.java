/*
 * Edits one address, or creates one when the addr_id extra is 0 or absent. For an existing id,
 * initContent fetches the record and fills the form; for a new one it starts from an empty
 * AddrInfoDetail. addressDetail carries the three area names and codes, which only AddressDialog
 * changes, while name, phone, detail and the default flag are read from the form at save time.
 * saveAddress validates the form, joins the three area values with "|" and sends a create or edit
 * request. Delete sends its request after a confirmation dialog, and both close the screen only on
 * a successful response.
 */
package com.rennonix.hailive.ui.mall.address;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.AddrInfoDetail;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.PhoneUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.dialog.AddressDialog;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.rb_default)
    CheckBox rb_default;

    @BindView(R.id.btn_delete)
    Button btn_delete;
    private AddressDialog addressDialog;

    /**
     * 0 means a new address; any other value is the server id used for the info, edit and delete
     * requests.
     */
    private int addressId;

    /**
     * The negative button has no listener, so it only dismisses the dialog; the delete request
     * uses the current addressId.
     */
    private void showDeleteConfirm() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("确定要删除这个地址么?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ObservableHelper.getInstance().subscribeCommon(new ShopModel().user_address_delete(addressId), new CommonObserver<HttpResult>(EditAddressActivity.this, true, false) {
                            @Override
                            protected void onData(HttpResult t) {
                                if (t.isSuccess()){
                                    showToast("删除成功!");
                                    finish();
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("否", null)
                .create()
                .show();
    }

    private void loadAddressDetail(){
        // If the request fails or isSuccess is false, addressDetail stays null, so the area picker
        // does nothing and saving stops at the area check.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().user_address_info(addressId), new CommonObserver<HttpResult>(EditAddressActivity.this, true, false) {
            @Override
            protected void onData(HttpResult t) {
                if (t.isSuccess()){
                    addressDetail = t.parseObject(AddrInfoDetail.class);
                    edt_name.setText(addressDetail.getName());
                    edt_phone.setText(addressDetail.getPhone());
                    edt_content.setText(addressDetail.getAddress());
                    rb_default.setChecked(addressDetail.getIs_default() == 1);
                    // Refreshes the area text from the loaded record, showing the three names, or
                    // the placeholder if they are missing.
                    updateAreaText();
                }
            }
        });
    }

    public static void start(Context context, int addre_id){
        context.startActivity(new Intent(context, EditAddressActivity.class).putExtra("addr_id", addre_id));
    }
    private void saveAddress(){
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // name, phone present, phone format, all three area codes, then the detail address.
        if (StringUtils.isEmpty(edt_name.getText().toString())){
            showToast("请输入您的姓名!");
            return;
        }
        if (StringUtils.isEmpty(edt_phone.getText().toString())){
            showToast("请输入您的手机号!");
            return;
        }

        if (!PhoneUtils.isValidPhone(edt_phone.getText().toString())){
            showToast("请输入正确的手机号!");
            return;
        }
        // Requires exactly three area codes; a new address has none until a selection is made in
        // the picker, and a null addressDetail during an edit load also stops here.
        if (addressDetail == null || addressDetail.getArea_code() == null || addressDetail.getArea_code().length != 3){
            showToast("请补全省市信息!");
            return;
        }
        if (StringUtils.isEmpty(edt_content.getText().toString())){
            showToast("请输入您的详细地址!");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("name", edt_name.getText().toString());
        params.put("phone", edt_phone.getText().toString());
        params.put("is_default", rb_default.isChecked() ? 1 : 0);
        params.put("address", edt_content.getText().toString());
        // Area names are joined with "|", so {"A","B","C"} becomes "A|B|C"; the codes are joined
        // the same way.
        params.put("area", addressDetail.getArea()[0] + "|" + addressDetail.getArea()[1] + "|" + addressDetail.getArea()[2]);
        params.put("area_code", addressDetail.getArea_code()[0] + "|" + addressDetail.getArea_code()[1] + "|" + addressDetail.getArea_code()[2]);

        Observable call = null;
        // addressId 0 selects the create endpoint; any other value edits that address.
        if (addressId == 0){
            call = new ShopModel().user_address_create(params);
        }else {
            call = new ShopModel().user_address_edit(addressId, params);

        }
        ObservableHelper.getInstance().subscribeCommon(call, new CommonObserver<HttpResult>(EditAddressActivity.this, true, false) {
            @Override
            protected void onData(HttpResult t) {
                if (t.isSuccess()){
                    // The list screen reloads on resume after opening this editor, so closing here
                    // is enough for the change to show there.
                    finish();
                }
            }
        });

    }

    private AddrInfoDetail addressDetail;

    private void showAreaPicker() {
        // While an edit is still loading, addressDetail is null and the tap is ignored.
        if (addressDetail == null){
            return;
        }
        StringUtils.hideSoftInput(this, tv_city);
        // The dialog and its listener are built once and reused; the listener reads the
        // addressDetail field when a selection arrives and writes the new codes and names into it.
        if (addressDialog == null){
            addressDialog = new AddressDialog(this);
            addressDialog.setListener(new AddressDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int[] ids, String[] names) {
                    addressDetail.setArea_code(ids);
                    addressDetail.setArea(names);
                    updateAreaText();
                }
            });
        }
        // The current codes, null for a new address, are handed to the dialog as its starting
        // selection.
        addressDialog.showWithSelection(addressDetail.getArea_code());
    }
    private void updateAreaText(){
        try {
            // Anything other than exactly three names shows the placeholder prompt in one color; a
            // full set is shown space-separated in another color.
            if (addressDetail.getArea() == null || addressDetail.getArea().length != 3){
                tv_city.setText("省份、城市、区县、街道/乡镇");
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            }else {
                tv_city.setText(addressDetail.getArea()[0] + " " + addressDetail.getArea()[1] + " " +
                        addressDetail.getArea()[2]);
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.color_a2_dark));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void readIntentArgs() {
        addressId = getIntent().getIntExtra("addr_id", 0);
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        titleBar.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (addressId == 0){
            titleBar.setCenterText("新建地址");
            // A fresh, empty record lets the area picker open at once and gives saveAddress an
            // object to validate.
            addressDetail = new AddrInfoDetail();
            btn_delete.setVisibility(View.GONE);
        }else {
            titleBar.setCenterText("编辑地址");
            btn_delete.setVisibility(View.VISIBLE);
            loadAddressDetail();
        }
    }

    @OnClick({R.id.tv_city, R.id.btn_delete, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                showDeleteConfirm();
                break;
            case R.id.btn_save:
                saveAddress();
                break;
            case R.id.tv_city:
                showAreaPicker();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
