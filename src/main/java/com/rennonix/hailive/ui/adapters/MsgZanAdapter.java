/*
 * Binds message-list rows with a red unread marker, sender icon and name, an optional image,
 * title, tips, relative time and content. The row layout comes from the caller. Status, sender id
 * and image each choose which views are shown, and the user's icon and name are always filled.
 */
package com.rennonix.hailive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.MyMsgBean;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class MsgZanAdapter extends BaseQuickAdapter<MyMsgBean, BaseViewHolder> implements LoadMoreModule {


    public MsgZanAdapter(int layoutResId, List<MyMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMsgBean item) {
        // Status "0" shows the red marker and any other value hides it, so status must be
        // non-null.
        if(item.getStatus().equals("0")){
            helper.setGone(R.id.ivRed,false);
        }else {
            helper.setGone(R.id.ivRed,true);
        }
        // A sender id of "0" hides the user name view, though setText below still fills it.
        if(item.getSend_user_id().equals("0")){
            helper.setGone(R.id.user_name,true);
        }else {
            helper.setGone(R.id.user_name,false);
        }
        // With an empty image only the view with that id is hidden. It is shown again when
        // non-empty, so a recycled row displays its image.
        if(StringUtils.isEmpty(item.getImg())){
            helper.setGone(R.id.mCardView_img,true);
        }else if (!StringUtils.isEmpty(item.getImg())){
            helper.setGone(R.id.mCardView_img,false);
            ImageLoader.loadDefault(getContext(),item.getImg(),helper.getView(R.id.ivFileCover));
        }


        // getUser() must be non-null, because its icon and name are read without a check.
        ImageLoader.loadPlaceholder(getContext(),item.getUser().getIcon(),helper.getView(R.id.iconCirImg));
        // Seconds become milliseconds by appending "000" to createtime's text and parsing that,
        // e.g. 1700 becomes 1700000.
        helper.setText(R.id.user_name,item.getUser().getName())
                .setGone(R.id.iconCirImg,false)
                .setText(R.id.title,item.getTitle())
                .setText(R.id.message,item.getTips())
                .setText(R.id.tv_create_time,TimeFormatUtils.formatRelativeTime(Long.parseLong(item.getCreatetime() + "000")))
                .setText(R.id.describe,item.getContent());
    }
}
