/*
 * A bottom-sheet dialog for choosing goods to add to a live. Each time it is shown it fetches a
 * goods list for liveId from ShopModel.live_un_goods_list and marks rows by the selected id list.
 * Confirm sends the selected ids to live_add_goods, and success clears the selection and closes
 * the dialog. setLiveId must be called before show, because show immediately requests with the
 * current liveId, which is 0 until set.
 */
package com.rennonix.hailive.ui.mall.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveGoods;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveAddGoodsDialog extends Dialog {
    private Context context;
    private LoadingDialog loadingDialog;
    private TextView selectedCountText;
    private Button confirmButton;
    private RecyclerView goodsRecycler;
    private BaseQuickAdapter goodsAdapter;
    /**
     * Ids are kept as strings of getGood_id, so contains and remove compare by string equality,
     * and remove(Object) is chosen over remove(int) because the argument is a String.
     */
    private List<String> selectedGoodsIds = new ArrayList<>();
    private int liveId;

    public LiveAddGoodsDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogFragment);
        this.context = context;
        initView();
    }

    /**
     * The window is placed at the bottom with full width and content height, and it closes on back
     * or on an outside tap.
     */
    private void initView() {
        setContentView(R.layout.dialog_live_add_goods_layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Passed to the list request's observer in refreshGoodsList; the confirm request gets no
        // loading dialog.
        loadingDialog = new LoadingDialog(context);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        selectedCountText = (TextView) findViewById(R.id.tv_selected_count);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With nothing selected, a toast is shown and no request is made.
                    if (selectedGoodsIds.size() < 1) {
                        ToastUtils.showShortToast(context, "请先选择一个商品");
                        return;
                    }
                    // Each stored string is parsed back to an int for the request; a
                    // NumberFormatException would be caught by the outer catch and only printed.
                    List<Integer> indexs = new ArrayList<>();
                    for (String id : selectedGoodsIds) {
                        int index = Integer.parseInt(id);
                        indexs.add(index);
                    }
                    Integer[] mIntegers = indexs.toArray(new Integer[indexs.size()]);
                    ShopModel shopModel = new ShopModel();
                    ObservableHelper.getInstance().subscribeCommon(shopModel.live_add_goods(liveId, mIntegers), new CommonObserver<HttpResult>() {
                        @Override
                        protected void onData(HttpResult result) {
                            if (result.isSuccess()) {
                                // A new list replaces the old one, and the row adapter reads this
                                // field, so later binds show everything unselected; a failed
                                // result leaves the selection and the dialog as they were.
                                selectedGoodsIds = new ArrayList<>();
                                LiveAddGoodsDialog.this.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        goodsRecycler = (RecyclerView) findViewById(R.id.live_list);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(context));
        goodsAdapter = new BaseQuickAdapter<MallGoods, BaseViewHolder>(R.layout.item_live_goods_layout3) {

            @Override
            protected void convert(BaseViewHolder holder, MallGoods mallGoods) {
                // The icon reflects current membership in selectedGoodsIds, so rebinding after
                // setNewData keeps earlier choices marked.
                holder.setImageResource(R.id.iv_select, selectedGoodsIds.contains(String.valueOf(mallGoods.getGood_id())) ? R.mipmap.choose_0 : R.mipmap.unchoose);
                holder.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Toggling adds the id if absent or removes it if present, then
                            // updates only this holder's icon and the count label without
                            // notifying the adapter.
                            if (selectedGoodsIds.contains(String.valueOf(mallGoods.getGood_id()))) {
                                selectedGoodsIds.remove(String.valueOf(mallGoods.getGood_id()));
                            } else {
                                selectedGoodsIds.add(String.valueOf(mallGoods.getGood_id()));
                            }
                            holder.setImageResource(R.id.iv_select, selectedGoodsIds.contains(String.valueOf(mallGoods.getGood_id())) ? R.mipmap.choose_0 : R.mipmap.unchoose);
                            selectedCountText.setText("已选: " + selectedGoodsIds.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.setText(R.id.live_title, mallGoods.getName());
                ImageLoader.loadRoundedAll(LiveAddGoodsDialog.this.context, mallGoods.getThumb(), (ImageView) holder.getView(R.id.img_goods), 3);
                // The price is shown as its raw string form with no currency prefix, unlike the
                // preview cells in LiveAdapter.
                holder.setText(R.id.live_price_text, mallGoods.getPrice() + "");
            }
        };
        goodsRecycler.setAdapter(goodsAdapter);
        // The empty layout's text view is looked up and relabelled, so empty_layout must contain
        // empty_text.
        goodsAdapter.setEmptyView(R.layout.empty_layout);
        TextView emptyView = (TextView) goodsAdapter.getEmptyLayout().findViewById(R.id.empty_text);
        emptyView.setText("暂无可添加的商品");
    }

    /**
     * The count label is refreshed first, so a selection kept from an earlier unconfirmed visit
     * shows its size before the list arrives; a successful response replaces all rows.
     */
    public void refreshGoodsList() {
        selectedCountText.setText("已选: " + selectedGoodsIds.size());
        ShopModel shopModel = new ShopModel();
        ObservableHelper.getInstance().subscribeCommon(shopModel.live_un_goods_list(liveId), new CommonObserver<HttpResult>(loadingDialog) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    LiveGoods liveGoods = result.parseObject(LiveGoods.class);
                    goodsAdapter.setNewData(liveGoods.getGoods_array());
                }
            }
        });
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * Each show reloads the list, so a dialog that is reused picks up goods changes made since the
     * last visit.
     */
    @Override
    public void show() {
        super.show();
        refreshGoodsList();
    }
}
