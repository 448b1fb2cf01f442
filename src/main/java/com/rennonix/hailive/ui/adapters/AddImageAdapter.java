/*
 * A grid adapter for picked images or videos, with an add button kept as a footer that opens
 * ImageVideoDialog for the remaining slots. Each bound item shows its bytes decoded at reduced
 * size, or else loads its path. Tapping an item opens a full-screen pager over all the paths.
 * Delete removes the item and passes it to the optional OnItemClickListener. In video mode with
 * covers enabled, every item also shows a set-cover label, and coverPath holds the chosen item's
 * path, defaulting to the first item's. The add button hides once the item count reaches maxCount;
 * this is rechecked on every bind and after each delete.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.dialog.ImageVideoDialog;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.imagevideoselect.view.SquareImageView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {

    /**
     * The total number of slots; the footer hides when the item count reaches it.
     */
    private int maxCount;
    /**
     * Recomputed on each add tap as maxCount minus the current item count.
     */
    private int remainCount;
    private Context context;
    private ImageVideoDialog dialog;

    /**
     * An empty string means no cover is chosen yet, in which case convert picks the first item's
     * path.
     */
    public String coverPath = "";

    private View addButton;
    private RecyclerView recyclerView;
    /**
     * When set to 1, showSelectDialog uses media type 1 even for an empty list.
     */
    private int selectType = 0;

    private boolean isVideoMode, coverEnabled;


    /**
     * Uses item_selected_image and leaves isVideoMode and coverEnabled false, so the footer uses
     * the image add layout and no cover labels appear.
     */
    public AddImageAdapter(Context context,List<Image> images, int maxCount,RecyclerView recyclerView) {
        super(R.layout.item_selected_image, images);
        this.maxCount = maxCount;
        this.context = context;
        this.recyclerView = recyclerView;
        initView();
    }

    /**
     * Must run after recyclerView and isVideoMode are set, because the footer's parent comes from
     * recyclerView and getItemLayout reads isVideoMode. Both constructors assign those fields
     * first.
     */
    private void initView() {
        dialog = new ImageVideoDialog(context);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // The parent supplies layout parameters only; attachToRoot is false, so the view joins the
        // list solely as a footer.
        addButton = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        addFooterView(addButton);
        // Keeps the footer visible while the list is empty, so the add button shows before any
        // item exists.
        setFooterWithEmptyEnable(true);
    }

    /**
     * For example, with maxCount 9, nine items hide the button and eight show it.
     */
    private void updateAddButtonVisibility() {
        if (getData().size() >= maxCount) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 设置添加按钮点击
     * */
    public void onAddClick() {
        // For example, with maxCount 9 and 6 items, the dialog is asked for 3.
        remainCount = maxCount - getData().size();
        if (remainCount < 1) {
            return;
        }
        showSelectDialog(remainCount);
    }

    @Override

    protected void convert(final BaseViewHolder holder, final Image item) {
        // Runs on every bind, so items added through the adapter's data also update the add
        // button.
        updateAddButtonVisibility();

        SquareImageView imageView = holder.getView(R.id.iv_img);

        if (item.getBytes() != null) {   //显示bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so the decoded bitmap has a quarter of the
            // pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeByteArray(item.getBytes(), 0, item.getBytes().length, options);
            imageView.setImageBitmap(bitmap);
        } else {   // 显示本地或者地址url
            ImageLoader.loadDefault(context, item.getPath(), imageView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paths are collected at tap time, so the pager sees the current list. Its
                // start index is this holder's layout position.
                ArrayList<String> arr = new ArrayList<>();
                for(Image image : getData()){
                    arr.add(image.getPath());
                }
                PictureViewerConfig config = new PictureViewerConfig.Builder()
                        .setImageList(arr)
                        .setPosition(holder.getLayoutPosition())
                        .setFolder("pictureviewer")
                        .setAllowSave(true)
                        .setShowIndicator(false)
                        .build();
                ImagePagerActivity.start(AddImageAdapter.this.context, config);

            }
        });

        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is NO_POSITION while a holder is being removed, so a tap then does
                // nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                removeAt(position);
                updateAddButtonVisibility();
                try {
                    // Deleting the cover item clears coverPath. The full refresh lets the next
                    // bind choose the new first item and relabel every row.
                    if(isVideoMode && coverEnabled){
                        if(item.getPath().equals(coverPath)) {
                            coverPath = "";
                        }
                        notifyDataSetChanged();
                    }
                }catch (Exception e){
                   e.printStackTrace();
                }
                // The listener receives the removed item after it has left the data.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(item);
                }
            }
        });

        try {
            if(isVideoMode && coverEnabled){
                TextView tv_setCover = holder.getView(R.id.tv_setCover);
                tv_setCover.setVisibility(View.VISIBLE);
                // For example, with items A and B and no cover chosen, A becomes the cover on the
                // first bind.
                if(StringUtils.isEmpty(coverPath)){
                    if(getData().size() > 0){
                        coverPath = getData().get(0).getPath();
                    }
                }
                if(item.getPath().equals(coverPath)){
                    tv_setCover.setText("已设为封面");
                    // The colours are ARGB with alpha B2 or B3, i.e. about 70% opaque: red for the
                    // chosen cover, black otherwise.
                    tv_setCover.setBackgroundColor(0xB2FF4A4A);
                }else {
                    tv_setCover.setText("设为封面");
                    tv_setCover.setBackgroundColor(0xB3000000);
                }
                tv_setCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refreshes every row, because the previously chosen item has to lose its
                        // label too.
                        coverPath = item.getPath();
                        notifyDataSetChanged();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses the add-button layout; it is read in initView, so it reflects isVideoMode at
     * construction time.
     */
    protected int getItemLayout(){
        if(isVideoMode){
            return R.layout.item_add_video;
        }
        return  R.layout.item_add_image;
    }


    /**
     * Creates the dialog lazily if it is null, so callers always get a dialog.
     */
    public ImageVideoDialog getDialog() {
        if (dialog == null) dialog = new ImageVideoDialog(context);
        return dialog;
    }


    /**
     * Returns the item count without the footer, and also logs the footer count.
     */
    public int getCount() {
        Logger.d(getData().size() + "个数个数"+getFooterLayoutCount() );
        return getData().size();
    }

   /**
    * Guests are sent to login instead of the picker. Otherwise the dialog is limited to count
    * picks. It gets media type 0 only for an empty list with selectType other than 1, and type 1
    * in every other case.
    */
   protected void showSelectDialog(int count) {
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (dialog == null) dialog = new ImageVideoDialog(context);
        dialog.setSelectMode(count);

        if (getData().size() < 1 && selectType != 1) {
            dialog.setMediaType(0);
        } else {
            dialog.setMediaType(1);
        }
        dialog.show();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }
    /**
     * Optional; when null, deletes happen without notifying anyone.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void onItemClick(Image image);
    }
    public void setSelectType(int type) {
        selectType = type;
    }

    /**
     * Same setup as the first constructor, but it uses item_select_image and takes the video and
     * cover flags that change the footer layout and the cover labels.
     */
    public AddImageAdapter(Context context,List<Image> images, int maxCount, RecyclerView recyclerView, boolean isVideoMode, boolean coverEnabled) {
        super(R.layout.item_select_image, images);
        this.maxCount = maxCount;
        this.context = context;
        this.recyclerView = recyclerView;
        this.isVideoMode = isVideoMode;
        this.coverEnabled = coverEnabled;
        initView();
    }



}
