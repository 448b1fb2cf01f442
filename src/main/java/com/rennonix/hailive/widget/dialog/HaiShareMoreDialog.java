/*
 * Shows a bottom sheet with a horizontal row of five share targets above a set of action rows
 * (collect, hide, report, copy link, delete). bindShareData or setShareData stores the shared
 * content and its ids and decides which action rows are visible. The share targets, copy and
 * report read those fields when tapped. Hide, delete and collect only forward taps to
 * caller-supplied listeners. enableCollect installs a built-in collect listener that calls
 * collect(), which posts to the server and flips the favorite row through updateFavoriteState.
 */
package com.rennonix.hailive.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.LogCollectModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.wxapi.ShareHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享及更多操作弹窗
 */

public class HaiShareMoreDialog extends BottomSheetDialog {
    /**
     * Action rows whose visibility is switched by bindShareData, enableCollect and
     * setHideListener; their click handlers are wired once in initView.
     */
    private LinearLayout collectLayout;
    private LinearLayout hideLayout;
    private LinearLayout reportLayout;
    private LinearLayout copyLayout;
    private LinearLayout deleteLayout;
    private TextView likeText;
    private TextView favoriteText;
    private ImageView favoriteIcon;
    private ImageView likeIcon;
    /**
     * Content being shared; the share targets and copy row read it at tap time, but rows bound
     * while it is still null get no share handler at all.
     */
    private ShareBean shareBean;
    private String contentType;
    private String subtitle;
    /**
     * Together with contentType, identifies the item for reporting and collecting; report and
     * enableCollect refuse to act when either is empty.
     */
    private String contentId;
    private String ownerId;
    private boolean liked = false;
    /**
     * collect() does not read the favorite state from the reply but inverts this value, so the row
     * is only as accurate as the value last passed to updateFavoriteState.
     */
    private boolean favorited = false;
    private OnHideListener hideListener;
    private OnCollectListener collectListener;
    private OnDeleteListener deleteListener;
    /**
     * Callback for the hide row; setHideListener both stores it and makes the row visible.
     */
    public interface OnHideListener {
        void onHide();
    }
    public interface OnCollectListener {
        void onCollect();
    }
    /**
     * Callback for the delete row, which bindShareData only shows to the content owner.
     */
    public interface OnDeleteListener {
        void onDelete();
    }
    private Context context;
    /**
     * Uses the transparent bottom-sheet style and builds the view tree and every click handler
     * immediately, so the setters below can be called right after construction.
     */
    public HaiShareMoreDialog(Context context) {
        super(context , R.style.TransparentBottomSheetDialogTheme);
        initView();
        this.context = context;
    }

    private void initView() {
        setContentView(R.layout.layout_bottom_share);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Fixed share targets whose order must match the position checks in the click handler
        // below: 0 WeChat friend, 1 Moments, 2 Weibo, 3 QQ friend, 4 Qzone.
        List<UserBean> list1 =new ArrayList<>();
        for (int i =0;i<5;i++){
            UserBean userBean = new UserBean();
            if (i==0){
                userBean.setName("微信好友");
                userBean.setRes(R.mipmap.icon_wx_friend);
            }else if (i ==1){
                userBean.setName("朋友圈");
                userBean.setRes(R.mipmap.icon_wx_share_moment);
            }else if (i ==2){
                userBean.setName("微博");
                userBean.setRes(R.mipmap.icon_wb_share);
            }else if (i ==3){
                userBean.setName("QQ好友");
                userBean.setRes(R.mipmap.icon_qq_friend);
            }else if (i == 4 ){
                userBean.setName("QQ空间");
                userBean.setRes(R.mipmap.icon_qq_share_qzone);
            }
            list1.add(userBean);
        }
        RecyclerView recyclerView1= findViewById(R.id.share_recycleview);
        // Horizontal layout so all five targets sit side by side in one scrollable row.
        recyclerView1.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        BaseQuickAdapter<UserBean,BaseViewHolder> adapter1 = new BaseQuickAdapter<UserBean,BaseViewHolder>(R.layout.item_share_head,list1) {
            @Override
            protected void convert(BaseViewHolder holder, UserBean item) {
                holder.setImageResource(R.id.iv_header,item.getRes());
                holder.setText(R.id.tv_name,item.getName());
                try {
                    // A row bound while no share data is set keeps no click handler, so tapping it
                    // does nothing.
                    if (shareBean == null){
                        return;
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dispatches on the row's current adapter position, not on the bound
                            // item; positions 0 and 1 both use the webpage share and differ only
                            // in the last flag, which is true for the Moments entry.
                            if (holder.getAdapterPosition()==0){
                                ShareHelper.shareWebpage(context,shareBean.getTitle(),shareBean.getDescribe(),shareBean.getUrl(),shareBean.getImg(),false);
                            }else if (holder.getAdapterPosition() == 1){
                                ShareHelper.shareWebpage(context,shareBean.getTitle(),shareBean.getDescribe(),shareBean.getUrl(),shareBean.getImg(),true);
                            }else if (holder.getAdapterPosition() == 2){
                                ShareHelper.shareWeibo(context,shareBean.getTitle(),shareBean.getDescribe(),shareBean.getUrl(),shareBean.getImg());
                            }else if (holder.getAdapterPosition() == 3){
                                ShareHelper.shareQQ(context,shareBean.getTitle(),shareBean.getDescribe(),shareBean.getUrl(),shareBean.getImg());
                            }else if (holder.getAdapterPosition() == 4){
                                ShareHelper.shareQzone(context,shareBean.getTitle(),shareBean.getDescribe(),shareBean.getUrl(),shareBean.getImg());
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };
        recyclerView1.setAdapter(adapter1);

        collectLayout = findViewById(R.id.ll_collect_layout);
        hideLayout = findViewById(R.id.ll_hide_layout);
        reportLayout = findViewById(R.id.ll_report_layout);
        copyLayout = findViewById(R.id.ll_copy_layout);
        deleteLayout = findViewById(R.id.ll_delete_layout);
        likeText = findViewById(R.id.tv_like);
        likeIcon = findViewById(R.id.iv_like);
        favoriteText = findViewById(R.id.tv_favorite);
        favoriteIcon = findViewById(R.id.iv_favorite);

        //举报
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HomeSecondActivity as the report screen carrying the content type and id;
                // if either is empty only a toast appears and nothing opens.
                if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)){
                    context.startActivity(new Intent(context, HomeSecondActivity.class)
                            .putExtra("type", 29)
                            .putExtra("name", contentType)
                            .putExtra("id", contentId)
                            .putExtra("title", "举报"));
                }else {
                    ToastUtils.showShortToast(context,"举报参数不全");
                }
            }
        });
        // 复制
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Copies the share URL and closes the sheet only when the copy reports
                    // success; a null shareBean throws here, is caught and printed, and the tap
                    // has no effect.
                    if (StringUtils.copyToClipboard(context,shareBean.getUrl())){
                        ToastUtils.showShortToast(context,"复制成功");
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // 删除
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete, hide and collect only forward to listeners supplied from outside; with
                // no listener set the tap is ignored.
                if (deleteListener != null)
                    deleteListener.onDelete();
            }
        });

        // 屏蔽
        hideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideListener != null)
                    hideListener.onHide();
            }
        });
        // 收藏、取消收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collectListener != null)
                    collectListener.onCollect();
            }
        });
    }

    /**
     * Sends a collect request for the current content, picked by contentType; a user who is not
     * logged in is sent to LoginActivity instead and no request is made.
     */
    public void collect() {
        if (!UserSession.isLoggedIn()){
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        Observable observableHelper = null;
        // Only news, special, question and video map to a request; any other type leaves the
        // observable null and the method returns below without a call.
        switch (contentType) {
            case "news":
                observableHelper = new LogCollectModel().doCollectNews(UserSession.getUserId(),contentId);
                break;
            case "special":
                observableHelper = new LogCollectModel().doCollectSpecial(UserSession.getUserId(),contentId);
                break;
            case "question":
                observableHelper = new LogCollectModel().doCollectQuestion(UserSession.getUserId(),contentId);
                break;
            case "video":
                observableHelper = new LogCollectModel().doCollectVideo(UserSession.getUserId(),contentId);
                break;
        }
        if (observableHelper == null) return;
        // All overridden hooks except _onNext are empty, so this class shows no progress dialog
        // and does nothing of its own on error.
        ObservableHelper.getInstance().subscribeRefresh(observableHelper, new RefreshObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The server message is toasted on every reply; only status 200 closes the sheet
                // and inverts the favorite state, e.g. favorited false becomes true and the row
                // then reads 取消收藏.
                ToastUtils.showShortToast(context, httpResult.getMessage());
                if (httpResult.getStatus()==200){
                    HaiShareMoreDialog.this.dismiss();
                    updateFavoriteState(!favorited);
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }
        });
    }

    /**
     * Turns on the built-in collect behaviour: shows the collect row and routes its tap to
     * collect(). It needs contentType and contentId from bindShareData first; otherwise it only
     * logs an error and leaves the row and listener unchanged.
     */
    public void enableCollect() {
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            Logger.e("设置默认收藏逻辑的参数不完整");
        } else {
            collectLayout.setVisibility(View.VISIBLE);
            collectListener = new OnCollectListener() {
                @Override
                public void onCollect() {
                    collect();
                }
            };
        }
    }

    /**
     * 设置分享数据
     */
    public void setShareData(ShareBean shareBean, String contentType, String subtitle, String contentId, String ownerId) {
        // Same as bindShareData with the delete row forced hidden.
        bindShareData(shareBean, contentType, subtitle, contentId, ownerId, false);
    }

    /**
     * 设置分享数据
     */
    public void bindShareData(ShareBean shareBean, String contentType, String subtitle, String contentId, String ownerId, boolean shouldShowDelete) {
        this.shareBean = shareBean;
        this.contentType = contentType;
        this.subtitle = subtitle;
        this.contentId = contentId;
        this.ownerId = ownerId;

        // The copy row appears only when there is a share URL to copy.
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
            copyLayout.setVisibility(View.VISIBLE);
        } else {
            copyLayout.setVisibility(View.GONE);
        }
        // Owners cannot report their own content; an empty or null ownerId leaves the report row
        // visible.
        if (!TextUtils.isEmpty(ownerId) && ownerId.equals(UserSession.getUserId())) {
            reportLayout.setVisibility(View.GONE);
        } else {
            reportLayout.setVisibility(View.VISIBLE);
        }

        // The delete row needs both the caller's flag and ownership, e.g. shouldShowDelete true
        // with another user's ownerId still keeps it hidden.
        if (shouldShowDelete && ownerId != null && ownerId.equals(UserSession.getUserId())) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置删除监听
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 更新收藏状态
     */
    public void updateFavoriteState(boolean favorited) {
        // Stores the state that collect() will invert next time, then swaps the label and icon to
        // match.
        this.favorited = favorited;
        if (favorited) {
            favoriteText.setText("取消收藏");
            favoriteIcon.setImageResource(R.mipmap.icon_favorite);
        } else {
            favoriteIcon.setImageResource(R.mipmap.icon_favorite_border);
            favoriteText.setText("收藏");
        }
    }

    /**
     * 更新点赞状态
     */
    public void updateLikeState(boolean liked) {
        // Only updates the like row's label and icon; nothing in this dialog changes the like
        // state on a tap.
        this.liked = liked;
        if (liked) {
            likeText.setText("已点赞");
            likeIcon.setImageResource(R.mipmap.icon_liked);
        } else {
            likeText.setText("点赞");
            likeIcon.setImageResource(R.mipmap.icon_like_border);
        }
    }

    public void setHideListener(OnHideListener listener) {
        this.hideListener = listener;
        // Registering a listener is what reveals the hide row; passing null still shows it, and a
        // tap then does nothing.
        hideLayout.setVisibility(View.VISIBLE);
    }
}
