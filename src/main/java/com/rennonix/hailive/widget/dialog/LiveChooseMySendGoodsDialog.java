/*
 * Shows a full-screen, paged list of goods the current user has already published so one can be
 * attached to a live stream. The first page is requested as soon as the dialog is constructed, and
 * load-more asks for the page left by the previous load. Tapping an item's select button sends a
 * link request for that goods id and the current liveId, and a successful reply closes the dialog.
 * setLiveId must be called before a selection, because addGoodsToLive does nothing while liveId is
 * empty.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Goods;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.mvp.model.GoodsModel;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.ui.live.SendLiveGoodsAdapter;
import com.rennonix.hailive.widget.TitleBar;

import java.util.List;

/*
 * 选择追加已发布的商品列表
 * */
public class LiveChooseMySendGoodsDialog extends Dialog {

    private TitleBar titleBar;
    private Context context;
    private String liveId;
    private RecyclerView goodsList;
    private SendLiveGoodsAdapter goodsAdapter;
    /**
     * Next page for load-more, updated from each successful load's helper result.
     */
    private int page = 0;
    /**
     * Building the view also starts loading page 0, so the request is already in flight when the
     * caller receives the instance.
     */
    public LiveChooseMySendGoodsDialog(@NonNull Context context) {
        super(context, R.style.activitdialog);
        this.context = context;
        initView();
    }

    private void loadGoods(final int pageNum) {
        // Results are applied only when the reply is successful; otherwise the list and page stay
        // unchanged.
        ObservableHelper.getInstance().subscribeCommon(new GoodsModel().getlist_my_send(pageNum), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    List<Goods> data = httpResult.parseList(Goods.class);
                    page = AdapterPageUtils.setPageData(goodsAdapter, data, pageNum);
                }
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_live_choose_my_send_goods);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.share_animation);
        titleBar = findViewById(R.id.title_bar);
        // The title bar's left button closes the dialog.
        titleBar.setLeftClike(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        goodsList = findViewById(R.id.comment_rv);
        goodsList.setBackgroundColor(0xfff7f7f7);
        goodsList.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; data arrives only through loadGoods.
        goodsAdapter = new SendLiveGoodsAdapter(null);
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page number left by the previous successful load.
                loadGoods(page);
            }
        });
        goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()== R.id.iv_select){
                    // Only the select button inside an item (the child view SendLiveGoodsAdapter
                    // registers) reacts. Any failure while fetching or casting the item is printed
                    // and the tap is ignored.
                    try {
                        addGoodsToLive(((Goods)adapter.getData().get(position)).getId());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        // The initial load happens during construction and does not depend on liveId.
        loadGoods(0);
    }

    private void addGoodsToLive(String goodsId) {
        // With no live id set, the selection is dropped silently and the dialog stays open.
        if (StringUtils.isEmpty(liveId))return;
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().relation_goods_live_add(liveId,goodsId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult httpResult) {
                if (httpResult.isSuccess()){
                    // Only a successful link closes the dialog; a failed one leaves it open for
                    // another choice.
                    LiveChooseMySendGoodsDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Needed before any selection; the goods list itself loads without it.
     */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
