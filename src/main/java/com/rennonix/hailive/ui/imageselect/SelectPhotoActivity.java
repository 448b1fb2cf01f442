/*
 * Runs a media picker screen with a three-column grid of photos and videos, a horizontal strip of
 * the current picks and a confirm button. Loaded media is kept in the static
 * DataInfo.LISTIMGVIDEO, which also acts as a cache: when it is already filled, a later load skips
 * the MediaLoader query. The picks live in the shared list from DataInfo.getSelectImages(), which
 * the strip adapter edits and refreshSelection reads. Changes reported by either adapter go
 * through refreshSelection, which redraws both lists and the bottom bar. The screen finishes with
 * RESULT_OK from the confirm button, or when a child screen opened with request code 18 returns
 * RESULT_OK.
 */
package com.rennonix.hailive.ui.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.imagevideoselect.entry.Image;
import com.rennonix.imagevideoselect.loader.MediaLoader;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */

public class SelectPhotoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_bottom)
    FrameLayout mFL_bottom;
    private PhoneImgVideoAdapter imageVideoAdapter;

    @BindView(R.id.select_recyclerVew)
    RecyclerView select_recyclerVew;
    private SelectShowAdapter selectShowAdapter;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.fl_content)
    FrameLayout mFL_content;
    /**
     * Upper limit passed to the grid adapter and shown as the denominator of the confirm label; it
     * is 0 when the caller sent no extra.
     */
    private int maxSelectCount;
    /**
     * Values 0, 1 and 2 pick the title in setupViews; the value is also passed to
     * MediaLoader.loadAll.
     */
    private int selectType;
    private LinearLayoutManager selectLayoutManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void readIntentArgs() {
        try {
            // getIntExtra falls back to 0 for an absent key, so both fields default to 0.
            maxSelectCount = getIntent().getIntExtra("max_select_count", 0);
            selectType = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {
        DataInfo.cleanImages();
        // A fresh empty list here means the first loadAllImages call finds nothing cached and
        // queries MediaLoader.
        DataInfo.LISTIMGVIDEO = new ArrayList<>();
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // The StateView must exist before setupViews runs, because setupViews calls showLoading on
        // it.
        stateView = StateView.inject(mFL_content);
        setupViews();

        loadData();

    }

    private void setupViews() {

        // Any other type value leaves the title text unchanged.
        if (selectType==0){
            titleBar.setCenterText("图片视频");
        }else if (selectType==1){
            titleBar.setCenterText("照片库");
        }else if (selectType==2){
            titleBar.setCenterText("本地视频");
        }
        titleBar.setLeftClike(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        stateView.showLoading();

        selectLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        select_recyclerVew.setLayoutManager(selectLayoutManager);
        selectShowAdapter = new SelectShowAdapter(this);
        select_recyclerVew.setAdapter(selectShowAdapter);

        // Fills the strip with whatever is already in the shared selection.
        selectShowAdapter.setNewData(DataInfo.getSelectImages());

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The grid starts on the empty list from initContent and gets real content later through
        // setNewData in loadAllImages.
        imageVideoAdapter = new PhoneImgVideoAdapter(DataInfo.LISTIMGVIDEO, maxSelectCount, this, mRecyclerView);
        mRecyclerView.setAdapter(imageVideoAdapter);

        imageVideoAdapter.setSelectionListener(new PhoneImgVideoAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(Image image, boolean isSelect, int position) {

                // Scrolls the strip so the newest pick at its end is visible; the size check
                // avoids asking for position -1 after the last pick is removed.
                if (DataInfo.getSelectImages().size() > 0) {
                    selectLayoutManager.scrollToPositionWithOffset(DataInfo.getSelectImages().size() - 1, 0);
                }
                refreshSelection();
            }
        });

        imageVideoAdapter.setItemClickListener(new PhoneImgVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Image image, int position) {

                // A duration of 0 marks a photo, a positive one a video
                ArrayList<Image> images = new ArrayList<>();
                // Only photos (duration 0) are collected, so the preview pages through photos
                // alone. Tapping a video opens VideoEditActivity instead, and a negative duration
                // opens nothing.
                for (Image entity : imageVideoAdapter.getData()) {
                    if (entity.getDuration() == 0) {
                        images.add(entity);
                    }
                }

                if (image.getDuration() == 0) {
                    PreviewActivity.start(SelectPhotoActivity.this, images, maxSelectCount, image);
                } else if (image.getDuration() > 0) {
                    VideoEditActivity.start(SelectPhotoActivity.this, image);
                }


            }
        });
        selectShowAdapter.setOnSelectChangedListener(new SelectShowAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectionChanged(Image image) {

                refreshSelection();

            }
        });

    }


    /**
     * The extra keys must match those read in readIntentArgs; the result reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, int selectType, int maxSelectedCount) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);

        intent.putExtra("max_select_count", maxSelectedCount);
        intent.putExtra("type", selectType);

        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Redraws both lists from the shared selection and updates the bottom bar, which is hidden
     * when nothing is picked. For example, 3 picks with maxSelectCount 9 give a label whose second
     * line is 3/9.
     */
    private void refreshSelection() {

        Logger.d("刷新ui");
        imageVideoAdapter.notifyDataSetChanged();
        selectShowAdapter.setNewData(DataInfo.getSelectImages());
        if (DataInfo.getSelectImages().size() == 0) {
            mFL_bottom.setVisibility(View.GONE);
            tv_confirm.setText("确定");
        } else {
            mFL_bottom.setVisibility(View.VISIBLE);
            tv_confirm.setText("确定\n" + DataInfo.getSelectImages().size() + "/" + maxSelectCount);
        }
    }


    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // A tap with an empty selection does nothing.
            if (DataInfo.getSelectImages().size() > 0) {

                // A single selected video is not confirmed from here
                if (DataInfo.getSelectImages().size()==1){
                    if (DataInfo.getSelectImages().get(0).getDuration()>0){
                        return;
                    }
                }

                setResult(RESULT_OK);
                finish();
            }

        }
    }

    @Override
    public void onLoadData(int currentPage) {
        super.onLoadData(currentPage);

        // Every load request goes to loadAllImages, which chooses between the cached list and a
        // new query.
        loadAllImages();
    }

    @Override
    protected boolean reloadOnRestart() {
        return true;
    }


    private void loadAllImages() {
        Logger.d("加载全部图片");
        // When the cached list is filled, for example on returning from a preview, only the
        // selection UI is refreshed and the grid keeps its content.
        if (DataInfo.LISTIMGVIDEO != null && DataInfo.LISTIMGVIDEO.size() > 0) {
            refreshSelection();
            return;
        }

        MediaLoader.loadAll(context, selectType, new MediaLoader.OnLoadListener() {
            @Override
            public void onLoaded(final List<Image> images) {
                // Views are touched only inside runOnUiThread, so the result is applied on the
                // main thread whatever thread the loader calls back on.
                SelectPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stateView.showContent();

                        // On a null or empty result, a message footer is added and LISTIMGVIDEO
                        // stays empty, so the next load queries again.
                        if (images==null||images.size()==0){
                            View notDataView = View.inflate(context, R.layout.error_notdata_view,null);
                            TextView tv_title = notDataView.findViewById(R.id.tv_title);
                            tv_title.setPadding(0, StringUtils.dip2px(context, 100),0,0);
                            tv_title.setTextSize(14);
                            TextView tv_content = notDataView.findViewById(R.id.tv_content);
                            tv_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv_content.setVisibility(View.VISIBLE);

                            tv_title.setText("你的相册里没有照片和视频");
                            tv_content.setText("或者你未授权查看手机相册权限");

                            imageVideoAdapter.addFooterView(notDataView);

                            return;
                        }


                        // Removes any earlier no-data footer, then caches the results in
                        // LISTIMGVIDEO and shows them.
                        imageVideoAdapter.removeAllFooterView();
                        DataInfo.LISTIMGVIDEO = images;
                        imageVideoAdapter.setNewData(images);

                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Passes success through: when a child opened with request code 18 returns RESULT_OK,
            // this picker also closes with RESULT_OK.
            if (requestCode == 18) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reset so that a later picker does not reuse this screen's cached list.
        DataInfo.LISTIMGVIDEO = new ArrayList<>();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // reloadOnRestart returns true here, so every restart calls loadData again.
        if (reloadOnRestart()){
            loadData();
        }
    }
}
