/*
 * Full-screen pager over a list of images handed in through static fields. The user can toggle
 * each page in and out of the shared `DataInfo.getSelectImages()` list, up to `maxSelectCount`.
 * `start` stores the list and the starting image and launches with request code 18. `initContent`
 * takes the list, clears `pendingImages`, and opens on that image's index. After each change, the
 * page checkbox, the bottom strip of selected items and the confirm text are redrawn from the
 * shared list. Confirm returns `RESULT_OK` with no data, so the caller reads the shared list.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.imagevideoselect.adapter.ImagePagerAdapter;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.imagevideoselect.view.MyViewPager;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.vpImage)
    MyViewPager vpImage;
    @BindView(R.id.tv_select)
    TextView tvSelect;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Pages shown by the pager, taken over from `pendingImages` in `initContent`.
     */
    private ArrayList<Image> images;
    /**
     * The list travels through a static field instead of the intent; it is nulled once
     * `initContent` takes it.
     */
    private static ArrayList<Image> pendingImages;
    private int currentPosition;

    public static void start(Activity context, ArrayList<Image> images, int MaxCount,Image image){
        PreviewActivity.pendingImages = images;
        PreviewActivity.pendingImage = image;

        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("max_select_count",MaxCount);
        // Request code 18; the maximum is the only value carried in the intent.
        context.startActivityForResult(intent,18);
    }

    private static Image pendingImage;

    private void toggleSelection(Image image) {
        // -1 means the image's path is not in the selection.
        int selectedIndex = indexOfSelected(image);
        if (selectedIndex == -1) {//没有选中过
            if(DataInfo.getSelectImages().size() >= maxSelectCount){
                ToastUtils.showShortToast(this,"图片已到达上限");
            }else{
                DataInfo.getSelectImages().add(image);
                // Scrolls the strip so the newly added last entry is in view.
                layoutManager.scrollToPositionWithOffset(DataInfo.getSelectImages().size()-1,0);
            }
        } else {
            // Removes by the index found by path match, not by object equality.
            DataInfo.getSelectImages().remove(selectedIndex);
        }

        // Both redraws run for every outcome, including the refused add.
        updateSelectIndicator(image);
        updateConfirmButton();

    }

    private void initViewPager() {
        final ImagePagerAdapter adapter = new ImagePagerAdapter(PreviewActivity.this, images);
        vpImage.setAdapter(adapter);
        vpImage.setCurrentItem(currentPosition);
        adapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos,Image item) {
                // 点击预览图不做处理
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept current so the strip's callback redraws the checkbox of the page on screen.
                currentPosition = position;
                updateSelectIndicator(images.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void readIntentArgs() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void updateSelectIndicator(Image image) {
        int selectedIndex = indexOfSelected(image);
        if (selectedIndex == -1) {
            tvSelect.setText("");
            tvSelect.setBackgroundResource(R.mipmap.checkbox_noselect);
        } else {
            // Pre-increment turns the 0-based index into the shown number; index 0 shows "1".
            tvSelect.setText((++selectedIndex) + "");
            tvSelect.setBackgroundResource(R.mipmap.checkbox_select);
        }
    }

    /**
     * Matches by path and scans the whole list, so with duplicate paths the last index wins. It
     * also sets the checkbox while scanning, and `updateSelectIndicator` then sets it again.
     */
    private int indexOfSelected(Image image) {
        int selectedIndex = -1;
        for (int i = 0; i < DataInfo.getSelectImages().size(); i++) {
            if (DataInfo.getSelectImages().get(i).getPath().equals(image.getPath())) {
                tvSelect.setText(String.valueOf( i + 1));
                tvSelect.setBackgroundResource(R.mipmap.checkbox_select);
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    @OnClick({R.id.iv_back,R.id.tv_confirm, R.id.mask})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mask:
                int currentItem = vpImage.getCurrentItem();
                // Guards against a current item beyond the list before toggling it.
                if (this.images != null && this.images.size() > currentItem) {
                    toggleSelection(this.images.get(currentItem));
                }
                break;
            case R.id.tv_confirm:

                setResult(RESULT_OK);
                finish();

                break;


        }
    }

    /**
     * Read from the intent with a default of 0, at which every add is refused.
     */
    private int maxSelectCount;

    private LinearLayoutManager layoutManager;
    private SelectShowAdapter selectAdapter;

    @BindView(R.id.fl_bottom)
    FrameLayout mFL_bottom;

    @BindView(R.id.select_recyclerVew)
    RecyclerView select_recyclerVew;

    private void updateConfirmButton() {
        // The strip is refilled from the shared list each time, so removals made elsewhere show
        // up.
        selectAdapter.setNewData(DataInfo.getSelectImages());

        if(DataInfo.getSelectImages().size() == 0){
            mFL_bottom.setVisibility(View.GONE);
            tv_confirm.setText("确定");
        }else{
            mFL_bottom.setVisibility(View.VISIBLE);
            // The text shows the count over the cap, for example "确定\n2/9".
            tv_confirm.setText("确定"+"\n"+DataInfo.getSelectImages().size()+"/"+maxSelectCount);
        }
    }

    @Override
    protected void initContent() {

        // `start` must have set `pendingImage`, or this `toString` call throws.
        Logger.d("进来的image"+pendingImage.toString());
        this.images = pendingImages;
        pendingImages = null;
        maxSelectCount = getIntent().getIntExtra("max_select_count", 0);
        // `indexOf` finds the start page by `Image` equality with the image passed to `start`.
        currentPosition = images.indexOf(pendingImage);

        //选中的布局
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        select_recyclerVew.setLayoutManager(layoutManager);
        selectAdapter = new SelectShowAdapter(PreviewActivity.this);
        select_recyclerVew.setAdapter(selectAdapter);
        selectAdapter.setNewData(DataInfo.getSelectImages());

        initViewPager();

        // A tap in the selected-items strip has already removed that item; the checkbox of the
        // page on screen and the confirm button are redrawn.
        selectAdapter.setOnSelectChangedListener(new SelectShowAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectionChanged(Image item) {
                updateSelectIndicator(images.get(currentPosition));
                updateConfirmButton();
            }
        });

        // Initial sync of the checkbox, the strip and the confirm text with the selection that
        // existed before this screen opened.
        updateSelectIndicator(images.get(currentPosition));
        updateConfirmButton();
    }
}
