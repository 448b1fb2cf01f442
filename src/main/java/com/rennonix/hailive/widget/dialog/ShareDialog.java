/*
 * Bottom-anchored share sheet that lays out share targets in a grid and routes each tap to a
 * ShareHelper call, a collect or delete listener, the login screen or a report screen. Every tap
 * dismisses the dialog first and then reads the ShareBean set by the caller. setCollected,
 * updateReportItem and setWideMode change the shared items list or the grid span after
 * construction. Each dismissal posts event code 21 through EventCenter.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.ShareBean;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.List;

//分享弹窗
public class ShareDialog extends Dialog {
    private final Context context;
    /**
     * Caller-chosen mode: "live" puts the collect entry in slot 4 instead of QQ空间, and the value
     * is also sent as the "name" extra of the report screen; a null value makes init throw at
     * name.equals.
     */
    private String name = "";
    /**
     * Set through setId; the report entry opens nothing while this is null or empty.
     */
    private String id = "";
    public interface OnDeleteListener {
        void onDelete();
    }
    public interface OnCollectListener{
        void onCollect();
    }
    private ShareBean shareBean;
    /**
     * Backs the adapter by reference, so changes made here show after notifyDataSetChanged; index
     * 4 is the collect/QQ空间 slot and the last index holds the report or delete entry.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Read on each bind to pick a 105dp or 115dp cell width; setWideMode also makes the grid a
     * single row.
     */
    private boolean wideMode = false;
    private RecyclerView recyclerView;
    /**
     * Picks the collect icon, whichever of the two collect labels is shown.
     */
    private boolean collected = false;
    private GridLayoutManager layoutManager;
    private OnDeleteListener deleteListener;
    private OnCollectListener collectListener;
    /**
     * name must be non-null because init compares it right away.
     */
    public ShareDialog(Context context,String name) {
        super(context, R.style.Theme_Dialog_Transparent);
        this.context = context;
        this.name = name;
        init();
    }

    private void init() {
        // The layout must be set before findViewById and the window settings below.
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.my_dialog);//设置dialog动画
        // With name "live" the list is 微信好友, 朋友圈, 微博, QQ好友, 收藏, 举报; otherwise 收藏 becomes QQ空间, so
        // there are six entries either way.
        items = new ArrayList<>();
        items.add("微信好友");
        items.add("朋友圈");
        items.add("微博");
        items.add("QQ好友");
        if(name.equals("live")){
            items.add("收藏");
        }else{
            items.add("QQ空间");
        }
        items.add("举报");
        recyclerView = findViewById(R.id.dialog_share_recycler);
        // Three columns turn the six default entries into two rows of three.
        layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_share_dialog, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                //重设大小
                FrameLayout.LayoutParams lp;
                // The width is computed at bind time, so a change to wideMode only takes effect on
                // views bound afterwards.
                if(wideMode){
                    lp = new FrameLayout.LayoutParams(StringUtils.dp2px(ShareDialog.this.context,105f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }else{
                    lp = new FrameLayout.LayoutParams(StringUtils.dp2px(ShareDialog.this.context,115f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.topMargin=StringUtils.dp2px(ShareDialog.this.context,15f);
                lp.bottomMargin=StringUtils.dp2px(ShareDialog.this.context,15f);
                helper.getView(R.id.item_share_linear).setLayoutParams(lp);
                //设置图标
                switch (item) {
                    case "微信好友":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.share_icon_weixin);
                        break;
                    case "朋友圈":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.share_icon_pengyouquan);
                        break;
                    case "微博":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.share_icon_weibo);
                        break;
                    case "QQ好友":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.share_icon_qq);
                        break;
                    case "QQ空间":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.share_icon_qzone);
                        break;
                    case "收藏":
                    case "取消收藏":
                        // Both collect labels get their icon from the collected flag rather than
                        // from the label text.
                        if(collected){
                            helper.setImageResource(R.id.item_share_image, R.mipmap.dy11);
                        }else{
                            helper.setImageResource(R.id.item_share_image, R.mipmap.dy10);
                        }
                        break;
                    case "举报":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.dy14);
                        break;
                    case "删除":
                        helper.setImageResource(R.id.item_share_image, R.mipmap.dy4);
                        break;
                    // Any other label leaves the image view as it was.
                    default:
                        break;
                }
                //设置标题
                helper.setText(R.id.item_share_text, item);
                //点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set again on every bind so it always carries the label
                        // now shown in this cell.
                        handleShareClick(helper, item);
                    }
                });
            }
        });
        findViewById(R.id.dialog_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    private void handleShareClick(BaseViewHolder helper, String item) {
        // Dismissing first means event 21 is posted even when the ShareBean is missing and nothing
        // else happens.
        dismiss();
        // Without a ShareBean every entry is ignored, including collect, report and delete.
        if (shareBean == null) {
            return;
        }
        try {
            if (item.equals("微信好友")) {
                // The last argument tells friend sharing (false) apart from Moments (true), which
                // otherwise use the same call.
                ShareHelper.shareWebpage(context, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg(), false);
            } else if (item.equals("朋友圈")) {
                ShareHelper.shareWebpage(context, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg(), true);
            } else if (item.equals("微博")) {
               ShareHelper.shareWeibo(context, shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg());
            } else if (item.equals("QQ好友")) {
                ShareHelper.shareQQ(context,shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg());
            } else if (item.equals("QQ空间")) {
                ShareHelper.shareQzone(context,shareBean.getTitle(), shareBean.getDescribe(), shareBean.getUrl(), shareBean.getImg());
            }
            else if(item.equals("收藏")||item.equals("取消收藏")){
                if (collectListener != null) {
                    collectListener.onCollect();
                }
            }
            else if (item.equals("举报")||item.equals("删除")) {
                    // Report and delete both need a logged-in user; otherwise the login screen
                    // opens and no listener runs.
                    if(!UserSession.isLoggedIn()){
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                if(StringUtils.isEmpty(item)){
                    return;
                }else{
                    if(item.equals("删除")){
                        if (deleteListener != null) {
                            deleteListener.onDelete();
                        }
                    }else if(item.equals("举报")){
                        // Opens the report screen with type 29 plus the dialog's name and id, e.g.
                        // name "live" and id "88" go through as the extras of the same names.
                        if(!StringUtils.isEmpty(id)) {
                            context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type",29).putExtra("name",name)
                                    .putExtra("id", id).putExtra("title","举报"));
                        }
                    }
                }
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        EventCenter.post(new EventMessage<>(21));
    }

   /**
    * Replaces slot 4 only when its label contains 收藏, so a non-live dialog keeps QQ空间; for
    * example, collected=true turns 收藏 into 取消收藏. A list with fewer than five entries throws here,
    * and that is caught and printed. The adapter is refreshed in every case.
    */
   public void setCollected(boolean collected){
        this.collected = collected;
        try {
            if(items.get(4).contains("收藏")){
                items.remove(4);
                if(this.collected){
                    items.add(4,"取消收藏");
                }else{
                    items.add(4,"收藏");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
   }

    public void setOnCollectListener(OnCollectListener listener) {
        this.collectListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * In wide mode the span equals the item count, so six entries give six columns in one row, and
     * an empty list falls back to 7; the span is not recomputed when items change later. The
     * adapter is not notified here.
     */
    public void setWideMode(boolean wideMode) {
        this.wideMode = wideMode;
        if(wideMode){
            if(items.size()>0){
                layoutManager.setSpanCount(items.size());
            }else{
                layoutManager.setSpanCount(7);
            }
        }else{
            layoutManager.setSpanCount(3);
        }
    }

    public void setId(String s){
        this.id =s;
    }

    /**
     * Removes whichever of 举报 or 删除 is present and appends one at the end: "删除" appends delete,
     * any other non-empty value appends report, and a null or empty value leaves neither. Because
     * the entry goes last, slot 4 stays the collect or QQ空间 slot.
     */
    public void updateReportItem(String s) {
        try {
            items.remove("举报");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            items.remove("删除");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(!StringUtils.isEmpty(s)) {
                if (s.equals("删除")) {
                    items.add("删除");
                } else {
                    items.add("举报");
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the user taps, or every tap only closes the dialog.
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }
}
