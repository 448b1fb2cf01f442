/*
 * Seller screen that creates a new goods listing or edits an existing one, chosen by a "goods_id"
 * intent extra. In edit mode it loads the goods and fills the form; in create mode it starts from
 * an empty MallGoods and loads only the category data. The pickers, the freight dialog and the
 * image uploads all write into the shared goods field and the two image adapters, while the spec
 * adapter keeps its rows plus the specs removed from it. Submitting checks the fields in a fixed
 * order and builds a parameter map. It posts that map to the add or edit endpoint, then opens a
 * result screen and finishes.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallFreight;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.ShopGoodsInfo;
import com.rennonix.hailive.bean.mall.Spec;
import com.rennonix.hailive.bean.mall.index.MallCate;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.adapters.AddImageAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.imageselect.CropPhotoActivity;
import com.rennonix.hailive.ui.mall.other.ShopResultActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageUploader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.widget.ProgressDialog;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.dialog.AddressDialog;
import com.rennonix.imagevideoselect.entry.Image;

import com.orhanobut.logger.Logger;
import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpLoadGoodsActivity extends BaseActivity {
    @BindView(R.id.rv_img1)
    RecyclerView rv_img1;
    @BindView(R.id.rv_img2)
    RecyclerView rv_img2;
    @BindView(R.id.rv_spec)
    RecyclerView rv_spec;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_cate)
    TextView tv_cate;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_send_area)
    TextView tv_send_area;
    @BindView(R.id.rb_is_international)
    RadioButton rb_is_international;
    @BindView(R.id.rb_not_international)
    RadioButton rb_not_international;
    @BindView(R.id.rb_is_free_freight)
    RadioButton rb_is_free_freight;
    @BindView(R.id.rb_not_free_freight)
    RadioButton rb_not_free_freight;
    @BindView(R.id.edt_name)
    EditText edt_name;
    /**
     * The intro grid holds the intro images and tracks the chosen cover path. The desc grid holds
     * the detail images. Each is capped by maxIntroImages or maxDescImages.
     */
    private AddImageAdapter introImageAdapter, descImageAdapter;
    /**
     * Filled by either load call and supplies the category list for the picker. It stays null
     * until a response arrives.
     */
    private ShopGoodsInfo goodsInfo;
    private SpecAdapter specAdapter;
    /**
     * Taken from the user session in create mode and from the loaded goods in edit mode, then sent
     * as shop_id.
     */
    private int shopId;
    public static void start(Context context) {
        Intent starter = new Intent(context, UpLoadGoodsActivity.class);
        context.startActivity(starter);
    }
    /**
     * Any positive id makes initContent load that goods and makes submitGoods use the edit
     * endpoint.
     */
    public static void startEdit(Context context,int id) {
        Intent starter = new Intent(context, UpLoadGoodsActivity.class).putExtra("goods_id",id);
        context.startActivity(starter);
    }
    /**
     * Used in create mode only. It stores the response so showCategoryPicker can list categories;
     * before it arrives the picker shows a loading toast instead.
     */
    private void loadCategories() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().goods_cates_regions(), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                goodsInfo = result.parseObject(ShopGoodsInfo.class);
            }
        });
    }
    /**
     * goodsId 0 means create mode. goods is the form model; in edit mode it is null until
     * loadGoodsInfo returns, which is why the pickers and text updaters check for null.
     */
    private int goodsId;
    private MallGoods  goods;
    /**
     * Replaces goodsInfo, takes the goods and its shop id from it, then copies everything into the
     * views with fillGoodsForm.
     */
    private void loadGoodsInfo() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().goods_shoper_info(goodsId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                goodsInfo = result.parseObject(ShopGoodsInfo.class);
                goods = goodsInfo.getGood_info();
                shopId = goods.getShop_id();
                fillGoodsForm();
            }
        });
    }

    /**
     * status is 1 from the up button and 2 from the down button. Checks run in a fixed order, and
     * the first failure shows a toast and returns, so nothing is sent.
     */
    private void submitGoods(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shopId);
        if (introImageAdapter.getData().size() < 1) {
            showToast("请上传封面图");
            return;
        }
        // Joins the image paths with "|" and skips the separator after the last index, so paths a,
        // b, c become "a|b|c".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < introImageAdapter.getData().size(); i++) {
            sb.append(introImageAdapter.getData().get(i).getPath());
            if (i != introImageAdapter.getData().size() - 1) {
                sb.append("|");
            }
        }
        params.put("intr_imgs", sb.toString());
        // The cover path is kept on the adapter apart from its image list, so it is required even
        // when intro images exist.
        if (StringUtils.isEmpty(introImageAdapter.coverPath)) {
            showToast("请上选择一张封面图");
            return;
        }
        params.put("thumb", introImageAdapter.coverPath);
        if (descImageAdapter.getData().size() < 1) {
            showToast("请上传详情图片");
            return;
        }
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0; i < descImageAdapter.getData().size(); i++) {
            sb1.append(descImageAdapter.getData().get(i).getPath());
            if (i != descImageAdapter.getData().size() - 1) {
                sb1.append("|");
            }
        }
        params.put("desc_imgs", sb1.toString());
        if (goods.getCate_id() == 0) {
            showToast("请选择商品分类");
            return;
        }
        params.put("cate_id", goods.getCate_id());
        // The area must be the three-element id array set by the address picker. Only its last
        // element, index 2, is sent as area_code.
        if (goods.getArea() == null || goods.getArea().length != 3) {
            showToast("请选择商品属地");
            return;
        }
        params.put("area_code", goods.getArea()[2]);
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showToast("请填写商品名称");
            return;
        }
        params.put("name", edt_name.getText().toString());
        // Only the "is" button of each radio pair is read, and its checked state is sent as a
        // boolean.
        params.put("is_international", rb_is_international.isChecked());
        params.put("is_free_freight", rb_is_free_freight.isChecked());
        // Paid freight needs a freight list of exactly nine entries from FreightDialog and a
        // non-zero send area code. Free freight sends freight 0 and neither of those fields.
        if (rb_not_free_freight.isChecked()) {
            if (goods==null || goods.getFreight_array() == null || goods.getFreight_array().size() != 9) {
                showToast("请填写具体运费信息");
                return;
            }
            params.put("freight_array", JSON.toJSON(goods.getFreight_array()));
            if (goods==null || goods.getSend_area_code() == 0) {
                showToast("请选择发货地");
                return;
            }
            params.put("send_area_code", JSON.toJSON(goods.getSend_area_code()));
        } else {
            params.put("freight", 0);
        }
        params.put("status", status);
        // At least one current spec row is required. Removed specs alone do not count, although
        // getAttrMaps also sends them.
        if (specAdapter.getData() == null || specAdapter.getData().size() < 1) {
            showToast("请添加规格");
            return;
        }
        params.put("attrs", JSON.toJSON(specAdapter.getAttrMaps()));
        Logger.d("上传的数据:" + params.toString());
        Observable apiCall;
        // A positive goodsId chooses the edit call; otherwise a new goods is added.
        if (goodsId > 0)
            apiCall = new ShopModel().goods_edit(goodsId, params);
        else
            apiCall = new ShopModel().goods_add(params);
        ObservableHelper.getInstance().subscribeCommon(apiCall, new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                // Nothing in this callback reacts to an unsuccessful result. On success it shows a
                // toast, posts event 35, opens the result screen and closes this one.
                if (result.isSuccess()) {
                    showToast(result.getMessage());
                    EventCenter.post(new EventMessage<>(35));
                    ShopResultActivity.startWithMode(UpLoadGoodsActivity.this, ShopResultActivity.modeUpGoodsIng);
                    finish();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_goods;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Created once in initContent and reused for the submit, cover and detail uploads by changing
     * its message.
     */
    private ProgressDialog progressDialog;
    /**
     * Set to true when the intro grid opens its picker and to false when the desc grid does.
     * onActivityResult reads it to decide which upload a result belongs to.
     */
    private boolean isPickingCover = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Exceptions below are caught and printed, so a bad
        // result does not crash the screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // 18: detail images picked, 19: cover picked and sent to cropping, 20: cropped cover ready
            if (requestCode == 18) {
                // The picked images arrive through the shared DataInfo.SELECTIMAGES list, not
                // through the Intent.
                if (!isPickingCover)
                    uploadDescImages(DataInfo.SELECTIMAGES);
            } else if (requestCode == 20) {
                // The cropped cover is read as the first entry of that shared list.
                if (isPickingCover)
                    uploadCoverImage(DataInfo.SELECTIMAGES.get(0));
            } else if (requestCode == 19) {
                CropPhotoActivity.startForResult(this, 20, 1, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the progress dialog, then uploads one image. On success it adds the returned URL as a
     * new intro image while the adapter count is below maxIntroImages, and clears the shared
     * selection. The dialog is dismissed whether or not the upload succeeds.
     */
    private void uploadCoverImage(Image image) {
        progressDialog.setMessage("封面上传中...");
        progressDialog.show();
        ImageUploader.uploadImage(this, image, new ImageUploader.UploadCallback() {
            @Override
            public void onComplete(boolean success, String url) {
                if (success) {
                    // When the grid is already full, the uploaded URL is not added.
                    if (introImageAdapter.getCount() < maxIntroImages) {
                        introImageAdapter.addData(new Image(url, 0L, "", 0L));
                    }
                    DataInfo.SELECTIMAGES.clear();
                }
                progressDialog.dismiss();
            }

            @Override
            public void progress(String filePath, double percent) {
            }
        }, true);
    }

    /**
     * An empty list returns before the dialog shows. The batch upload reports progress per image,
     * stops the dialog on a failure, and on success appends every returned URL in one addData
     * call.
     */
    private void uploadDescImages(List<Image> images) {
        if (images.size() == 0)
            return;
        progressDialog.show();
        progressDialog.setMessage("图片压缩中...");
        ImageUploader.uploadImages(context, images, new ImageUploader.BatchUploadCallback() {
            @Override
            public void onProgress(int index, String url, double progress) {
                // Formats a fraction as a percent in the default locale, so 0.42 becomes "42%".
                String s = NumberFormat.getPercentInstance().format(progress);
                progressDialog.setMessage("图片" + url + ":第" + (index + 1) + "张" + url + s);
            }

            @Override
            public void onFailure(int position, String error) {
                // position is zero-based, so the first image is reported as number 1.
                showToast("第" + (position + 1) + "张上传失败,失败原因:" + error);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> successes) {
                progressDialog.dismiss();
                List<Image> imageList = new ArrayList<>();
                for (String urls: successes) {
                    // Only the URL is known, so the other Image fields are given 0 or an empty
                    // string.
                    imageList.add(new Image(urls, 0L, "", 0L));
                }
                descImageAdapter.addData(imageList);
                // Clears the shared selection, so the next pick does not upload these images
                // again.
                DataInfo.cleanImages();
            }
        }, true);
    }

    /**
     * Reads the mode from the intent, where 0 means create. It builds the progress dialog, sets up
     * the three lists, and then chooses between loading the goods and loading categories.
     */
    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        try {
            goodsId = getIntent().getIntExtra("goods_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = (ProgressDialog) DialogUtils.showCancelableProgress(context, "提交中……", false);
        // Vertical scrolling is turned off so the grid does not scroll on its own.
        rv_img1.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The intro grid's picker marks the pick as a cover, sets select mode 1 and a max count of
        // 19, and does not call super.
        introImageAdapter = new AddImageAdapter(this, null, maxIntroImages, rv_img1, true, true) {
            @Override
            protected void showSelectDialog(int position) {
                isPickingCover = true;
                getDialog().setSelectMode(1);
                getDialog().setMaxCount(19);
                getDialog().show();
            }
        };
        introImageAdapter.setSelectType(1);
        rv_img1.setAdapter(introImageAdapter);
        rv_img2.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The desc grid keeps the base picker behaviour and clears the cover flag, so results go
        // to uploadDescImages.
        descImageAdapter = new AddImageAdapter(this, null, maxDescImages, rv_img2, true, false) {
            @Override
            protected void showSelectDialog(int position) {
                super.showSelectDialog(position);
                isPickingCover = false;
            }
        };
        descImageAdapter.setSelectType(1);
        rv_img2.setAdapter(descImageAdapter);
        rv_spec.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        specAdapter = new SpecAdapter(rv_spec);
        rv_spec.setAdapter(specAdapter);

        // Edit mode waits for the server to supply goods and shopId. Create mode sets both at
        // once.
        if (goodsId > 0) {
            titleBar.setCenterText("编辑商品");
            loadGoodsInfo();
        } else {
            shopId = UserSession.getShopId();
            titleBar.setCenterText("上传商品");
            goods = new MallGoods();
            loadCategories();
        }
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a warning once the text reaches 44 characters or more. It does not cut the
                // text.
                if (s.length() >= 44) {
                    showToast("最多可输入44个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Holds the spec rows for the goods. The footer adds a spec, a row tap edits it, and the
     * delete icon removes the row and remembers the spec in deletedSpecs for getAttrMaps.
     */
    class SpecAdapter extends BaseQuickAdapter<Spec, BaseViewHolder> {

        /**
         * Created on first use and shared by add and edit. Each opening installs its own save
         * listener, so a save goes to whichever action opened it last.
         */
        private AddSpecDialog addSpecDialog;
        /**
         * Specs removed from the list, kept so they can be sent with is_delete set to 1.
         */
        private List<Spec> deletedSpecs = new ArrayList<>();

        public SpecAdapter(RecyclerView rv) {
            super(R.layout.item_spec);
            View foot = LayoutInflater.from(UpLoadGoodsActivity.this.context).inflate(R.layout.item_spec_foot, (ViewGroup) rv.getParent(), false);
            foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSpecDialog().showForAdd();
                    getSpecDialog().setOnSaveListener(new AddSpecDialog.SpecSaveListener() {
                        @Override
                        public void onSpecSaved(Spec spec) {
                            addData(spec);
                        }
                    });
                }
            });
            addFooterView(foot);
            // The footer also shows when there are no specs, so the add row is visible on an empty
            // list.
            setFooterWithEmptyEnable(true);
        }

        final AddSpecDialog getSpecDialog() {
            if (addSpecDialog != null) {
                return addSpecDialog;
            }
            addSpecDialog = new AddSpecDialog(UpLoadGoodsActivity.this);
            return addSpecDialog;
        }

        @Override
        protected void convert(BaseViewHolder helper, Spec item) {
            // Row text has the form name + "; " + price + "元; 库存" + stock. For example, name A,
            // price 12 and stock 5 give "A; 12元; 库存5".
            helper.setText(R.id.tv_title, item.getName() + "; " + item.getAttr_price() + "元; 库存" + item.getAttr_stock());
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, because earlier removals shift
                    // rows. NO_POSITION, given while the row is detached, is ignored.
                    int position = helper.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    deletedSpecs.add(item);
                    removeAt(position);
                }
            });
            // Passing the holder lets SpecChangeListener find the row's current position after an
            // edit.
            helper.itemView.setOnClickListener(new SpecClickListener(this,item,helper));
        }

        // Removed specs are sent along flagged as deleted
        public List<Map<String, Object>> getAttrMaps() {
            // Each current spec is turned into JSON and parsed back into a map. A zero attr_id is
            // removed from its map, so it is not sent.
            List<Map<String, Object>> params = new ArrayList<>();
            for (Spec spec : getData()) {
                Map<String, Object> maps = JSON.parseObject(JSON.toJSONString(spec), new TypeReference<Map<String, Object>>() {
                });
                params.add(maps);
                // Expects the serialized spec to hold a numeric attr_id.
                if (Integer.parseInt(maps.get("attr_id").toString()) == 0)
                    maps.remove("attr_id");

            }
            for (Spec spec : deletedSpecs) {
                // Sets the flag on the spec object itself before turning it into a map.
                spec.setIs_delete(1);
                params.add(JSON.parseObject(JSON.toJSONString(spec), new TypeReference<Map<String, Object>>() {
                }));
            }
            return params;
        }


    }

    /**
     * Dispatches the bound views. The freight dialog opens each time the paid-freight button is
     * tapped.
     */
    @OnClick(value = {R.id.iv_introduce, R.id.tv_cate, R.id.tv_area, R.id.tv_send_area, R.id.btn_up_goods, R.id.btn_down_goods, R.id.rb_not_free_freight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_introduce:
                if (messageDialog == null)
                    messageDialog = new MessageDialog(this);
                messageDialog.showCoverExample();
                break;
            case R.id.tv_cate:
                showCategoryPicker();
                break;
            case R.id.tv_area:
                isPickingSendArea = false;
                showAddressPicker();
                break;
            case R.id.tv_send_area:
                isPickingSendArea = true;
                showAddressPicker();
                break;
            case R.id.btn_up_goods:
                submitGoods(1);
                break;
            case R.id.btn_down_goods:
                submitGoods(2);
                break;
            case R.id.rb_not_free_freight:
                // Created once. Its listener stores the submitted list on goods; if goods is still
                // null, the exception is caught and the list is dropped.
                if (freightDialog == null) {
                    freightDialog = new FreightDialog(this);
                    freightDialog.setListener(new FreightDialog.FreightSubmitListener() {
                        @Override
                        public void onSubmit(List<MallFreight> freights) {
                            try {
                                goods.setFreight_array(freights);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
                // Passes the current freights so the dialog starts from them, or null when there
                // are none yet.
                if (goods != null && goods.getFreight_array() != null)
                    freightDialog.showFreight(goods.getFreight_array());
                else
                    freightDialog.showFreight(null);
                break;
        }

    }

    private FreightDialog freightDialog;
    private AddressDialog addressDialog;
    /**
     * Set by the tapped text view just before showAddressPicker. The shared address listener reads
     * it when a selection is made.
     */
    private boolean isPickingSendArea = false;

    /**
     * Builds the dialog and its listener once. It returns without showing while goods is null, and
     * opens at the current send-area code or area ids.
     */
    private void showAddressPicker() {
        if (addressDialog == null) {
            addressDialog = new AddressDialog(this);
            addressDialog.setListener(new AddressDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int[] ids, String[] names) {
                    if (goods == null) {
                        return;
                    }
                    if (isPickingSendArea) {
                        // The send area keeps only the third id, while the item area keeps all
                        // three. Both join the names with spaces, so A, B, C become "A B C"; ids
                        // and names need at least three entries.
                        goods.setSend_area_code(ids[2]);
                        goods.setSend_area(names[0] + " " + names[1] + " " + names[2]);
                        updateSendAreaText();
                    } else {
                        goods.setArea(ids);
                        goods.setArea_name(names[0] + " " + names[1] + " " + names[2]);
                        updateAreaText();
                    }
                }
            });
        }
        if (goods == null) {
            return;
        }
        if (isPickingSendArea)
            addressDialog.showForCode(goods.getSend_area_code());
        else
            addressDialog.showWithSelection(goods.getArea());
    }

    private void showCategoryPicker() {
        // Shows a loading toast until the category list holds at least one entry.
        if (goodsInfo == null || goodsInfo.getCates() == null || goodsInfo.getCates().size() < 1) {
            showToast("加载数据中");
            return;
        }
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first wheel is used; options1 indexes the same list given to setPicker.
                MallCate cate = goodsInfo.getCates().get(options1);
                // The id is passed as a string built from the category's number.
                goods.setCate_id("" + cate.getCate_id());
                goods.setCate_name(cate.getName());
                updateCateText();
            }
        }).setTitleText("商品分类 选择")
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .setTitleColor(ContextCompat.getColor(this, R.color.sub_text))
                .setTextColorOut(ContextCompat.getColor(this, R.color.sub_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.sub_sub_text))
                .setContentTextSize(20).build();
        pickerView.setPicker(goodsInfo.getCates());
        pickerView.show();
    }

    /**
     * Each text updater shows an empty label when the stored name is null or empty.
     */
    private void updateAreaText() {
        if (goods == null) {
            return;
        }
        tv_area.setText(StringUtils.isEmpty(goods.getArea_name()) ? "" : goods.getArea_name());
    }

    private void updateCateText() {
        if (goods == null) {
            return;
        }
        tv_cate.setText(StringUtils.isEmpty(goods.getCate_name()) ? "" : goods.getCate_name());
    }

    private void updateSendAreaText() {
        if (goods == null) {
            return;
        }
        tv_send_area.setText(StringUtils.isEmpty(goods.getSend_area()) ? "" : goods.getSend_area());
    }

    /**
     * Copies the loaded goods into the form. The cover path is set only when thumb is non-empty,
     * and both image lists are rebuilt from URLs. Specs are replaced, with an empty list when
     * there are none. Both buttons of each radio pair are set explicitly.
     */
    private void fillGoodsForm() {
        if (goods == null) return;
        if (!StringUtils.isEmpty(goods.getThumb())) {
            introImageAdapter.coverPath = goods.getThumb();
        }
        if (goods.getIntr_imgs() != null) {
            List<Image> imageList = new ArrayList<>();
            for (String url : goods.getIntr_imgs()) {
                imageList.add(new Image(url, 0, "", 0));
            }
            introImageAdapter.setNewData(imageList);
        }
        if (goods.getDesc_imgs() != null) {
            List<Image> imageList = new ArrayList<>();
            for (String url : goods.getDesc_imgs()) {
                imageList.add(new Image(url, 0, "", 0));
            }
            descImageAdapter.setNewData(imageList);
        }
        if (goods.getAttrs() != null)
            specAdapter.setNewData(goods.getAttrs());
        else
            specAdapter.setNewData(new ArrayList<Spec>());
        edt_name.setText(StringUtils.isEmpty(goods.getName()) ? "" : goods.getName());
        rb_is_international.setChecked(goods.getIs_international());
        rb_not_international.setChecked(!goods.getIs_international());
        rb_is_free_freight.setChecked(goods.getIs_free_freight());
        rb_not_free_freight.setChecked(!goods.getIs_free_freight());
        updateCateText();
        updateAreaText();
        updateSendAreaText();
    }

    /**
     * Field initializers run when the activity is built, before initContent passes these limits to
     * the adapters.
     */
    private int maxIntroImages = 9;
    private int maxDescImages = 30;
    /**
     * Created on the first tap of the intro icon, then reused to show the cover example.
     */
    private MessageDialog messageDialog;


}
