/*
 * Binds MineCategory entries to grid cells that are each a quarter of the screen wide, with an
 * icon, a name and the entry's own click listener. While binding, it keeps the badge view of the
 * messages entry so the fragment can update the unread count through getMessageBadge.
 */
package com.rennonix.hailive.ui.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.category.MineCategory;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.qiniuyun.widget.ActivityUtils;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineCategory, BaseViewHolder> {
    private int itemWidth = 0;
    private Context context;

    public MineAdapter(Context context, List<MineCategory> datas) {
        super(R.layout.mine_category_item, datas);
        this.context = context;
        try {
            // If the screen width can't be read, itemWidth stays 0 and convert leaves cell widths
            // alone. For example, a 1080-pixel screen gives 270.
            itemWidth = (int) (ActivityUtils.getScreenWidth(context) / 4f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the messages entry is bound. After that it points to the badge in whichever cell
     * last bound that name.
     */
    private TextView messageBadge;

    @Override
    protected void convert(BaseViewHolder helper, MineCategory item) {
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            params.width = itemWidth;
            helper.itemView.setLayoutParams(params);
        }
        ImageLoader.loadImage(context, item.getResId(), (ImageView) helper.getView(R.id.iv_icon), R.drawable.img_default_head);
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setOnClickListener(item.getListener());

        // Matched by literal name, which must equal the name MainMineFragment gives its messages
        // entry.
        if (item.getName().equals("我的消息")) {
            messageBadge = (TextView) helper.getView(R.id.tv_badge);
        }
    }

    public TextView getMessageBadge() {
        return messageBadge;
    }
}
