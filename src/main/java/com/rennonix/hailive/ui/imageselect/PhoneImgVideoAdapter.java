/*
 * Grid adapter for picking device images or videos. The selection lives in the shared
 * `DataInfo.getSelectImages()` list, not in the adapter. For each row, `convert` loads the
 * thumbnail with Glide and shows a 1-based order number when the item's path is selected. It greys
 * out the row and disables its item view when the selection is full, when a video is under 5
 * seconds, or when the row is a video and anything is already selected. Tapping the mask toggles
 * the item through `selectImage` or `deselectImage`, which notify `selectionListener`, and then
 * redraws every row. Tapping the row itself goes to `itemClickListener`.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.imagevideoselect.entry.Image;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

/**
 * 综合类型的适配器
 */

public class PhoneImgVideoAdapter extends BaseQuickAdapter<Image,BaseViewHolder> {

    private Activity activity;
    public OnSelectionChangedListener selectionListener;
    /**
     * Selection cap; the default 5 is always replaced by the constructor argument.
     */
    public int maxCount = 5;
    private RecyclerView recyclerView;

    public PhoneImgVideoAdapter(List<Image> mData, int maxCount, Activity activity, RecyclerView recyclerView) {
        super(R.layout.phone_imgvideo_item,mData);
        this.maxCount = maxCount;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * 选中一个图片
     */
    private void selectImage(Image image) {
        // Once the shared list holds `maxCount` entries, the add is dropped and the listener is
        // not called.
        if (DataInfo.getSelectImages().size() >= maxCount) {
            return;
        }
        boolean selectRecord = DataInfo.getSelectImages().add(image);
        Logger.d("图片变化添加"+selectRecord);
        if (selectionListener != null) {
            // The count passed is the list size after the add.
            selectionListener.onSelectionChanged(image, true,DataInfo.getSelectImages().size());
        }
    }

    /**
     * 反选
     */
    public void deselectImage(Image image) {
        // Removes by the list's object equality, while `convert` and the mask handler match
        // entries by path.
        boolean removeRecord = DataInfo.getSelectImages().remove(image);
        Logger.d("图片变化移除"+removeRecord);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(image, false,DataInfo.getSelectImages().size());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final Image item) {

        // Thumbnails are cached on disk, and the placeholder shows until Glide finishes loading.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.pic_nine);

        ImageView imageView = helper.getView(R.id.iv_item);

        Glide.with(activity).load(new File(item.getPath())).apply(options).into(imageView);

        // Each row is reset to the unselected image state first, because a recycled holder still
        // shows the previous item's state.
        helper.setGone(R.id.mask,false);
        helper.setBackgroundResource(R.id.tv_select,R.mipmap.checkbox_item_noselect);

        helper.setText(R.id.tv_select,"");

        // The number shown is the position in the shared list plus one; an item at index 2 shows
        // "3".
        for (int i = 0; i < DataInfo.getSelectImages().size(); i++) {
            if (DataInfo.getSelectImages().get(i).getPath().equals(item.getPath())){
                helper.setBackgroundResource(R.id.tv_select,R.mipmap.checkbox_item_select);
                helper.setText(R.id.tv_select,i+1+"");
                break;
            }
        }

        helper.itemView.setEnabled(true);

        // When the selection is full, every row is greyed and disabled except rows whose path is
        // already selected.
        if (DataInfo.getSelectImages().size() >= maxCount){
            helper.setBackgroundColor(R.id.mask_cover,activity.getResources().getColor(R.color.clolor_99_white));
            helper.itemView.setEnabled(false);
            for (Image selectImage : DataInfo.getSelectImages()){
                if(item.getPath().equals(selectImage.getPath())){
                    helper.setBackgroundColor(R.id.mask_cover,activity.getResources().getColor(R.color.transparent));
                    helper.itemView.setEnabled(true);
                }
            }
        }else{
            helper.setBackgroundColor(R.id.mask_cover,activity.getResources().getColor(R.color.transparent));
        }

        // A positive duration marks a video. The duration is in milliseconds, so it is divided by
        // 1000 before formatting, and the mask is hidden.
        if(item.getDuration() > 0){
            //视频
            helper.setGone(R.id.mask,true);
            helper.setGone(R.id.tv_duration,false);
            helper.setText(R.id.tv_duration, TimeFormatUtils.formatDuration((int) (item.getDuration()/1000)));
            // Videos under 5000 ms are greyed and disabled; this overrides the state set above.
            if (item.getDuration()<5000){
                helper.setBackgroundColor(R.id.mask_cover,activity.getResources().getColor(R.color.clolor_99_white));
                helper.itemView.setEnabled(false);
            }else{
                helper.setBackgroundColor(R.id.mask_cover,activity.getResources().getColor(R.color.transparent));
                helper.itemView.setEnabled(true);
            }
            // Any existing selection greys every video, since the selection holds either images or
            // one kind only.
            if (DataInfo.getSelectImages().size() > 0){
                helper.setBackgroundColor(R.id.mask_cover,activity.getResources().getColor(R.color.clolor_99_white));//视频和图片只能二选一
                helper.itemView.setEnabled(false);
            }
        }else {
            //图片
            helper.setGone(R.id.tv_duration,true);
            helper.setText(R.id.tv_duration, "");
        }


        helper.getView(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selection is decided by path, so a different `Image` object with the same path
                // counts as selected.
                boolean isSelected = false;
                for (Image img:DataInfo.getSelectImages()){
                    if(item.getPath().equals(img.getPath())){
                        isSelected = true;
                    }
                }

                if(isSelected) {
                    deselectImage(item);
                }else{
                    selectImage(item);
                }
                Logger.d("选择了"+DataInfo.getSelectImages().size()+"个图片");
                // The whole list is redrawn because every row's number and enabled state depend on
                // the selection size.
                notifyDataSetChanged();
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than at bind time.
                    itemClickListener.onItemClick(item,helper.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Receives the toggled image, whether it was added, and the selection size after the change.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(Image image, boolean isSelected,int selectedCount);
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Image data,int position);
    }

    /**
     * 设置点击事件
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
