/*
 * Hosts the photo and video camera screens in one container and lets the user move between them
 * with two sliding labels. Clicking a label runs an animator that shifts both labels sideways.
 * When the animator ends it calls switchTab, which puts a fresh CameraPhotoFragment or
 * CameraVideoFragment into fl_onelevel_camera and passes the intent extras as its arguments. The
 * first tab is placed only after the permission check grants access, and it is chosen from the
 * "type" extra. The label row is shown only for type 0, and it follows "CameraBottom" messages on
 * RxBus, which the photo fragment posts when a picture is taken or retaken.
 */
package com.rennonix.hailive.ui.imageselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;

import com.orhanobut.logger.Logger;
import io.reactivex.Observable;

public class CameraActivity extends BaseActivity {

    @BindView(R.id.tv_1_live_camera_photo)
    TextView tv1;
    @BindView(R.id.tv_2_live_camera_video)
    TextView tv2;
    private ViewGroup mTabContainer;
    /**
     * Horizontal shift for both labels in pixels; 0 means not yet computed. The first slide fixes
     * it for the life of the activity, because both animators are built from it only once.
     */
    private int mSlideDistance = 0;

    /**
     * Subscription to the "CameraBottom" RxBus channel, replaced on each resume and unregistered
     * in onDestroy.
     */
    private Observable<String> mBottomEvent;
    private CameraPhotoFragment mPhotoFragment;
    private CameraVideoFragment mVideoFragment;
    /**
     * -1 means no tab chosen yet; onPermissionGranted only picks the starting tab while it is -1.
     */
    private int mCurrentTab = -1;
    /**
     * Value of the "type" extra, default 0: 0 shows the label row and starts on photo, 1 hides the
     * row and starts on photo, 2 hides the row and starts on video.
     */
    private int mType;
    @BindView(R.id.arl_live_camera_root)
    ConstraintLayout cameraRoot;

    /**
     * Animates both labels from -mSlideDistance back to 0 and switches to tab 0 when the animation
     * ends; the animator is built once and reused. Example: labels 100 px and 120 px wide, with 35
     * dp equal to 70 px, give 50 + 60 + 70 = 180 px.
     */
    private void slideToPhoto() {
        if (mSlideDistance == 0) {
            mSlideDistance = tv1.getWidth() / 2 + tv2.getWidth() / 2 + StringUtils.dp2px(this, 35f);
        }

        if (mToPhotoAnimator == null) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(tv1, "translationX", -mSlideDistance, 0);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(tv2, "translationX", -mSlideDistance, 0);

            mToPhotoAnimator = new AnimatorSet();
            mToPhotoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mToPhotoAnimator.setDuration(500);
            mToPhotoAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.d("onAnimationEnd--setRight");
                    switchTab(0);
                }
            });

            mToPhotoAnimator.play(a1).with(a2);
        }

        // Nothing starts while either animator is running, and this slide only runs from the video
        // tab, so clicking the label of the current tab does nothing.
        if (!(mToVideoAnimator != null && mToVideoAnimator.isStarted()) &&
                !(mToPhotoAnimator != null && mToPhotoAnimator.isStarted())) {
            if (mCurrentTab == 1) {
                mToPhotoAnimator.start();
            }
        }


    }

    private AnimatorSet mToPhotoAnimator;
    private AnimatorSet mToVideoAnimator;

    /**
     * Mirror of slideToPhoto: it moves both labels from 0 to -mSlideDistance and switches to tab 1
     * when the animation ends.
     */
    private void slideToVideo() {
        if (mSlideDistance == 0) {
            mSlideDistance = tv1.getWidth() / 2 + tv2.getWidth() / 2 + StringUtils.dp2px(this, 35f);
        }

        if (mToVideoAnimator == null) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(tv1, "translationX", 0, -mSlideDistance);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(tv2, "translationX", 0, -mSlideDistance);

            mToVideoAnimator = new AnimatorSet();
            mToVideoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mToVideoAnimator.setDuration(500);
            mToVideoAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.d("onAnimationEnd--setLeft");
                    switchTab(1);
                }
            });

            mToVideoAnimator.play(a1).with(a2);
        }

        if (!(mToVideoAnimator != null && mToVideoAnimator.isStarted()) &&
                !(mToPhotoAnimator != null && mToPhotoAnimator.isStarted())) {
            if (mCurrentTab == 0) {
                // Only runs from the photo tab; the 50 ms start delay is set on this animator
                // alone.
                mToVideoAnimator.setStartDelay(50);
                mToVideoAnimator.start();
            }
        }
    }

    /**
     * Starts the camera for a result with only the "type" extra, so no duration reaches the
     * fragments.
     */
    public static void startPhotoCamera(Activity activity, int type, int requestCode) {
        Intent i = new Intent(activity, CameraActivity.class);
        i.putExtra("type", type);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Adds a "duration" extra next to "type"; switchTab hands both to whichever fragment it
     * creates, through setArguments.
     */
    public static void startCameraWithDuration(Activity activity, int type, int requestCode, int mode, int durationLimit) {
        Intent i = new Intent(activity, CameraActivity.class);
        i.putExtra("type", type);
        i.putExtra("duration", durationLimit);
        activity.startActivityForResult(i, requestCode);
    }


    @Override
    public void onPermissionDenied(int type) {
        // Closes the screen when permission is refused.
        finish();
    }

    @Override
    public void onPermissionGranted(int tabCount) {
        // Runs only while no tab is chosen, so a later grant from the check in onRestart keeps the
        // current fragment. For type 1 the tab is set to 0 before slideToPhoto, whose start
        // condition needs tab 1, so that call only builds the animator; type 2 likewise only
        // builds the video animator. Any other type leaves the tab at -1, switchTab matches no
        // case and commits an empty transaction, and the next grant tries again.
        if (mCurrentTab == -1) {
            if (mType == 0) {
                mCurrentTab = 0;
            } else if (mType == 1) {
                mCurrentTab = 0;
                slideToPhoto();
            } else if (mType == 2) {
                mCurrentTab = 1;
                slideToVideo();
            }
            switchTab(mCurrentTab);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean needsPermissionCheck() {
        return true;
    }

    @Override
    protected void readIntentArgs() {

        // A missing extra reads as 0, the type that shows both labels.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        // Clears any images left in the shared selection before a new capture starts.
        DataInfo.cleanImages();

        // The starting fragment is placed only from onPermissionGranted, not here.
        checkPermissions();

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideToPhoto();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideToVideo();
            }
        });
        setTextShadow(tv1, StringUtils.dp2px(this, 5f), 0, 0, Color.parseColor("#33000000"));
        setTextShadow(tv2, StringUtils.dp2px(this, 5f), 0, 0, Color.parseColor("#33000000"));

        // The labels' common parent is hidden and shown as a whole, here by type and later by
        // RxBus messages.
        mTabContainer = (ViewGroup) tv1.getParent();
        if (mType == 0) {
            mTabContainer.setVisibility(View.VISIBLE);
        } else {
            mTabContainer.setVisibility(View.INVISIBLE);
        }

        // The listener removes itself on its first call, so the check runs once, after the first
        // layout, when the root's real size is known. Example: 1080 x 1800 gives 1.67, which is
        // below 16/9 = 1.78, so the first child is made 1800 px tall. 1080 x 1920 is exactly 16:9
        // and is left alone.
        cameraRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.d("root实际宽高===width:"+cameraRoot.getWidth() + "==height:"+cameraRoot.getHeight());
                cameraRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               // 高宽比小于 16:9 时，让第一个子视图的高度与根布局一致
                if ((float)cameraRoot.getHeight()/cameraRoot.getWidth()<16f/9){
                    cameraRoot.getChildAt(0).getLayoutParams().height = cameraRoot.getHeight();
                    Logger.d("root实际宽高不足");
                }
            }
        });
    }

    public void setTextShadow(TextView textView, float radio, float dx, float dy, int shadowColor) {
        textView.setShadowLayer(radio, dx, dy, shadowColor);
        textView.invalidate();
    }

    /**
     * Builds a new fragment on every call rather than reusing the old one, and replaces whatever
     * the container holds. The chosen label turns white and the other turns partly transparent
     * white.
     */
    public void switchTab(int index) {
        mCurrentTab = index;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();

        switch (index) {
            case 0:
                mPhotoFragment = new CameraPhotoFragment();
                mPhotoFragment.setArguments(getIntent().getExtras());
                tran.replace(R.id.fl_onelevel_camera, mPhotoFragment);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(0x99FFFFFF);
                break;
            case 1:
                mVideoFragment = new CameraVideoFragment();
                mVideoFragment.setArguments(getIntent().getExtras());
                tran.replace(R.id.fl_onelevel_camera, mVideoFragment);
                tv2.setTextColor(Color.WHITE);
                tv1.setTextColor(0x99FFFFFF);
                break;
        }

        // commitAllowingStateLoss lets this run from an animation end that may come after the
        // state is saved, where commit would throw an IllegalStateException.
        tran.commitAllowingStateLoss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results go only to the last video fragment created, if there is one; the photo fragment
        // does not receive them.
        if (mVideoFragment != null) {
            mVideoFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister("CameraBottom", mBottomEvent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks permissions again on return from another screen; needsPermissionCheck always
        // returns true here.
        if (needsPermissionCheck()) {
            checkPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new registration is made on every resume; the previous one is unregistered first,
        // so only the last one remains to unregister in onDestroy.
        if (mBottomEvent != null) {
            RxBus.getDefault().unregister("CameraBottom", mBottomEvent);
        }
        mBottomEvent = RxBus.getDefault().register("CameraBottom", String.class);
        mBottomEvent.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String result) {
                // Messages are ignored unless the type is 0, since only type 0 shows the label
                // row. "gone" hides the row and any other text shows it.
                if (mType==0) {
                    if (result.equals("gone")){
                        mTabContainer.setVisibility(View.INVISIBLE);
                    }else {
                        mTabContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
