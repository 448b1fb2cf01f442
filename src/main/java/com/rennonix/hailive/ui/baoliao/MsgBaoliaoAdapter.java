/*
 * Binds each message item to one list row. The status colour and type icon depend on the item's
 * status and tips, and the video-duration label and picture card appear only when their data is
 * present. The creation time is shown as relative text. The adapter also implements LoadMoreModule
 * so the hosting list can page through results.
 */
package com.rennonix.hailive.ui.baoliao;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.MyMsgBean;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;

import java.util.List;

public class MsgBaoliaoAdapter extends BaseQuickAdapter<MyMsgBean, BaseViewHolder> implements LoadMoreModule {

	public MsgBaoliaoAdapter(int layoutResId, List<MyMsgBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MyMsgBean item) {

		String tips = item.getTips();
		// The type icon shows only for status "0". A null status throws here, because equals is
		// called on it.
		helper.setGone(R.id.iv_baoliao_type, !item.getStatus().equals("0"));
		if (item.getStatus().equals("0")) {
			// Tips picks a text colour only when status is "0". A tips value outside these three
			// cases leaves the colour the row already had, and a null tips throws in the switch.
			switch (tips) {
				case "已被采纳":
					helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.green));
					break;
				case "未采纳":
					helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.red));
					break;
				case "正在审核":
					helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.red));
					break;
			}
		} else {
			helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.text_color_hint));
		}
		if (!item.getVideo_time().equals("0")) {
			helper.setGone(R.id.video_time, false).setText(R.id.video_time, item.getVideo_time());
		} else {
			helper.setGone(R.id.video_time, true);
		}

		if (StringUtils.isEmpty(item.getImg())) {
			helper.setGone(R.id.cardView, true);
		} else {
			helper.setGone(R.id.cardView, false);
			ImageLoader.loadDefault(getContext(), item.getImg(), (ImageView) helper.getView(R.id.iv_pic));
		}

		// Createtime is treated as seconds, and appending "000" turns it into milliseconds: "1234"
		// becomes 1234000. A non-numeric value makes parseLong throw.
		helper.setText(R.id.tv_author_name, item.getUser().getName()).setText(R.id.tv_title, item.getTitle())
		      .setText(R.id.tv_status, tips).setText(R.id.tv_create_time,
				TimeFormatUtils.formatRelativeTime(Long.parseLong(item.getCreatetime() + "000")))
		      .setText(R.id.tv_reason, item.getContent());
	}
}
