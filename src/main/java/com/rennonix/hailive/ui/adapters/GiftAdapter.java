/*
 * Shows a set of gifts with a single selection mark. selectedPosition holds the chosen adapter
 * position and starts at 0. A tap stores the item's position, redraws every item so only that one
 * shows the mark, and passes the gift to onGiftSelectedListener. Items with an empty id render
 * invisible and ignore taps, so they act as filler slots.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.GiftData;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ImageLoader;

public class GiftAdapter extends BaseQuickAdapter<GiftData, BaseViewHolder> {
    private Context context;

    public GiftAdapter(Context context) {
        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.gift_item_layout, null);
        this.context = context;
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftData gift);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener onGiftSelectedListener) {
        this.onGiftSelectedListener = onGiftSelectedListener;
    }

    public OnGiftSelectedListener onGiftSelectedListener;

    /**
     * Adapter position of the selected gift; 0 preselects the first item before any tap.
     */
    private int selectedPosition = 0;
    private int visibleCount = 4;

    @Override
    protected void convert(BaseViewHolder helper, final GiftData data) {
        // Captured at bind time; the click listener below uses this value, not a fresh lookup.
        final int position = helper.getAdapterPosition();
        // INVISIBLE rather than GONE, so an empty slot still takes up its cell.
        if (StringUtils.isEmpty(data.getId())) {
            helper.itemView.setVisibility(View.INVISIBLE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
        ImageView logo = helper.getView(R.id.logo);
        ImageLoader.loadImage(context, data.getImg(), logo, R.drawable.live_icon);
        helper.setText(R.id.name, data.getTitle());
        helper.setText(R.id.price, data.getPrice() + " 珍珠");

        if (selectedPosition == position) {
            helper.setGone(R.id.selected, false);
        } else {
            helper.setGone(R.id.selected, true);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.orhanobut.logger.Logger.d("哈哈哈哈哈4556" + data.getId());
                if (StringUtils.isEmpty(data.getId())) {
                    return;
                }
                selectedPosition = position;
                // A full refresh is needed so the previously selected item drops its mark.
                notifyDataSetChanged();
                if (onGiftSelectedListener != null) {
                    onGiftSelectedListener.onGiftSelected(data);
                }
            }
        });
    }

    public Object newItem() {
        return new GiftData();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }
}
