/*
 * A bottom-sheet dialog that lists the goods of one live and works in two modes set by configure.
 * In explain mode each row gets an explain toggle and a remove action, and an add button opens a
 * cached LiveAddGoodsDialog. Otherwise each row and its buy button open the goods detail page and
 * dismiss this dialog. Call configure and then showDialog, which applies the mode to the add
 * button and loads the list. The inherited show() does neither.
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
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

public class LiveChooseGoodsDialog extends Dialog {
    private Context context;
    private LoadingDialog loadingDialog;
    private Button addGoodsButton;
    private RecyclerView goodsRecycler;
    private BaseQuickAdapter goodsAdapter;
    /**
     * Read inside convert on each bind and in showDialog, so it should be set through configure
     * before the list is loaded.
     */
    private boolean explainMode;
    private int liveId;
    /**
     * Created lazily on the first add tap, and liveId is copied only at creation, so a later
     * configure with a different id does not reach an existing instance.
     */
    private LiveAddGoodsDialog addGoodsDialog;


    public LiveChooseGoodsDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogFragment);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_live_choose_goods_layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        loadingDialog = new LoadingDialog(context);

        addGoodsButton = (Button) findViewById(R.id.btn_add_goods);
        addGoodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reusing the instance keeps its unconfirmed selection between openings.
                if (addGoodsDialog == null) {
                    addGoodsDialog = new LiveAddGoodsDialog(context);
                    addGoodsDialog.setLiveId(liveId);
                }
                addGoodsDialog.show();
            }
        });
        goodsRecycler = (RecyclerView) findViewById(R.id.live_list);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(context));
        goodsAdapter = new BaseQuickAdapter<MallGoods, BaseViewHolder>(R.layout.item_live_goods_layout2) {

            @Override
            protected void convert(BaseViewHolder holder, MallGoods mallGoods) {
                holder.setText(R.id.live_title, mallGoods.getName());
                ImageLoader.loadRoundedAll(LiveChooseGoodsDialog.this.context, mallGoods.getThumb(), (ImageView) holder.getView(R.id.img_goods), 3);

                // Rows are numbered counting down from the list size; with 4 goods, positions 0 to
                // 3 show 4, 3, 2, 1.
                int goodsIndex = getData().size() - holder.getAdapterPosition();

                holder.setText(R.id.live_index, goodsIndex + "");
                holder.setText(R.id.live_price_text, mallGoods.getPrice() + "");

                // A row whose is_explain is 1 gets a tinted background and a visible coupon image;
                // any other value gets white and hides the image.
                if (mallGoods.getIs_explain() == 1)
                    holder.itemView.setBackgroundColor(0xFFFFF8F0);
                else
                    holder.itemView.setBackgroundColor(0xFFFFFFFF);

                holder.setGone(R.id.coupon_img, mallGoods.getIs_explain() != 1);
                // The buyer label is empty when the count is 0 or less, so no zero text is shown.
                holder.setText(R.id.tv_count, mallGoods.getCount_buy() > 0 ? mallGoods.getCount_buy() + "人付款" : "");

                // Explain mode shows both action texts; the first one's label depends on the row's
                // current explain state.
                if (explainMode == true) {
                    holder.setGone(R.id.back_text, false);
                    holder.setText(R.id.go_text, mallGoods.getIs_explain() == 1 ? "取消讲解" : "讲解");
                    holder.setText(R.id.back_text, "移除");
                    holder.getView(R.id.go_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopModel shopModel = new ShopModel();
                            // The request sends 0 when the row is currently explained and 1
                            // otherwise; the result is not acted on and the list is not reloaded
                            // here, so the row keeps its old look until loadLiveGoods runs again.
                            ObservableHelper.getInstance().subscribeCommon(shopModel.live_explain_goods(liveId, mallGoods.getGood_id(), mallGoods.getIs_explain() == 1 ? 0 : 1), new CommonObserver<HttpResult>(loadingDialog) {
                                @Override
                                protected void onData(HttpResult result) {
                                    result.isSuccess();
                                }
                            });
                        }
                    });
                    holder.getView(R.id.back_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopModel shopModel = new ShopModel();
                            // Removal likewise leaves the row displayed until the list is
                            // reloaded.
                            ObservableHelper.getInstance().subscribeCommon(shopModel.live_del_goods(liveId, mallGoods.getGood_id()), new CommonObserver<HttpResult>(loadingDialog) {
                                @Override
                                protected void onData(HttpResult result) {
                                    result.isSuccess();
                                }
                            });
                        }
                    });
                } else {
                    // In buy mode the second action is hidden and both the button and the whole
                    // row open the goods detail page with the live id, then close this dialog.
                    holder.setGone(R.id.back_text, true);
                    holder.setText(R.id.go_text, "马上抢");

                    holder.getView(R.id.go_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsDetailActivity.startWithLive(LiveChooseGoodsDialog.this.context, mallGoods.getGood_id(), liveId);
                            dismiss();
                        }
                    });

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsDetailActivity.startWithLive(LiveChooseGoodsDialog.this.context, mallGoods.getGood_id(), liveId);
                            dismiss();
                        }
                    });
                }
            }
        };
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setEmptyView(R.layout.empty_layout);
        TextView emptyView = (TextView) goodsAdapter.getEmptyLayout().findViewById(R.id.empty_text);
        emptyView.setText("暂无直播中的商品");
    }

    /**
     * Uses an observer without the loading dialog, so no loading indicator appears; a successful
     * response replaces all rows.
     */
    public void loadLiveGoods() {
        ShopModel shopModel = new ShopModel();
        ObservableHelper.getInstance().subscribeCommon(shopModel.live_goods_list(liveId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    LiveGoods liveGoods = result.parseObject(LiveGoods.class);
                    goodsAdapter.setNewData(liveGoods.getGoods_array());
                }
            }
        });
    }

    /**
     * Stores the values only; nothing is redrawn until showDialog runs.
     */
    public void configure(int liveId, boolean explainMode) {
        this.liveId = liveId;
        this.explainMode = explainMode;
    }

    /**
     * The add button is visible only in explain mode; the list is fetched after the dialog is
     * shown, so the empty view may appear first.
     */
    public void showDialog() {
        super.show();
        addGoodsButton.setVisibility(explainMode ? View.VISIBLE : View.GONE);
        loadLiveGoods();
    }
}
