/*
 * Lists the currently picked media in the bottom strip. Each row decodes the item's thumbnail
 * bytes at reduced size when they exist, and otherwise loads the image from its path. Tapping a
 * row's rl_select view removes that item from the shared DataInfo selection, redraws the strip and
 * reports the item to the listener so the activity can refresh.
 */
package com.rennonix.hailive.ui.imageselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.imagevideoselect.entry.Image;

import com.orhanobut.logger.Logger;

public class SelectShowAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {
    private Context context;

    public SelectShowAdapter(Context context){
        // Starts with no data; the contents arrive through setNewData.
        super(R.layout.item_select_view,null);
        this.context =context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final  Image image) {
        Logger.d("底部选择的图片"+getData().size());

        if (image.getThumbnailBytes()!=null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and height, a quarter of the pixels; a
            // 200×200 thumbnail becomes a 100×100 bitmap.
            options.inSampleSize = 2;
            Bitmap bm = BitmapFactory.decodeByteArray(image.getThumbnailBytes(), 0, image.getThumbnailBytes().length, options);//解码
            helper.setImageBitmap(R.id.imgView,bm );
        }else {
            ImageLoader.loadDefault(context, image.getPath(), (ImageView) helper.getView(R.id.imgView));
        }


        helper.getView(R.id.rl_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This removes the item from the shared list, not from the adapter's own data,
                // which is replaced when the activity's listener calls refreshSelection and
                // setNewData.
                DataInfo.getSelectImages().remove(image);
                notifyDataSetChanged();
                if (listener!=null){
                    listener.onSelectionChanged(image);

                }

            }
        });
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener){
        this.listener = listener;
    }

    /**
     * Public and possibly null; convert checks it before each call.
     */
    public OnSelectChangedListener listener;

    public interface OnSelectChangedListener {

        void onSelectionChanged(Image selectedImages);

    }
}
