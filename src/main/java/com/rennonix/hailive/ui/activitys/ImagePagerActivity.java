/*
 * Full-screen pager over image URLs read from the static fields of PictureViewerConfig rather than
 * from the intent, so those fields must be set before start is called. The page indicator, the
 * save button and full-screen mode also follow those fields. A page-change listener keeps the
 * indicator in step with the visible page.
 */
package com.rennonix.hailive.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.PicSaver;
import com.rennonix.hailive.widget.pictureviewer.HackyViewPager;
import com.rennonix.hailive.widget.pictureviewer.ImageDetailFragment;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;

import java.util.ArrayList;

/**
 * Full-screen image viewer. It shows the images of the last built PictureViewerConfig, one
 * ImageDetailFragment per page; a tap on an image closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    private HackyViewPager viewPager;
    private TextView tv_indicator;
    private ArrayList<String> imageUrls;

    public static void start(Context context, PictureViewerConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        if (PictureViewerConfig.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A null list becomes an empty one, so the adapter reports zero pages instead of failing.
        imageUrls = PictureViewerConfig.imageUrls == null ? new ArrayList<String>() : PictureViewerConfig.imageUrls;
        viewPager = findViewById(R.id.mViewPager);
        tv_indicator = findViewById(R.id.tv_number);
        tv_indicator.setVisibility(PictureViewerConfig.showIndicator ? View.VISIBLE : View.GONE);
        TextView tv_save = findViewById(R.id.tv_save);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentStatePagerAdapter asks for a fragment whenever a page is created, so
                // each call builds a fresh one for that URL.
                return ImageDetailFragment.newInstance(imageUrls.get(position), true);
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Clamps the start page into range: with 3 images, 5 becomes 2 and -1 becomes 0. With no
        // images, min gives -1 and max lifts it to 0.
        int startIndex = Math.max(0, Math.min(PictureViewerConfig.startIndex, imageUrls.size() - 1));
        viewPager.setCurrentItem(startIndex);
        // Sets the text for the starting page directly instead of waiting on the listener.
        showIndicator(startIndex);
        // The save button stays hidden when the list is empty, so the click handler's
        // get(getCurrentItem()) always has an item.
        tv_save.setVisibility(PictureViewerConfig.allowSave && !imageUrls.isEmpty() ? View.VISIBLE : View.GONE);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSaver.savePicture(ImagePagerActivity.this, ImageLoader.stripResizeParam(imageUrls.get(viewPager.getCurrentItem())));
            }
        });
    }

    private void showIndicator(int position) {
        // Position is zero-based, so page 0 of 3 shows "1/3"; an empty list shows no text.
        tv_indicator.setText(imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size());
    }
}
