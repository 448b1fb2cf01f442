/*
 * Shows one news image set as a swipeable pager with a caption and an "n/total" counter for each
 * image, plus like, comment, share, delete and save-image actions. readIntentArgs supplies newsId,
 * which every request and the comment adapter use. initContent then builds the input dialog, the
 * comment bottom sheet and the share sheet before requesting the detail, a view record and the
 * first comment page. When the detail arrives, bindNewsDetail fills the header, builds the pager
 * and configures the share sheet. Later actions share newsDetail, zanState, currentImageUrl and
 * commentPosition, and tapping any image toggles a full-screen mode that hides the surrounding
 * controls.
 */
package com.rennonix.hailive.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sunfusheng.progress.CircleProgressView;
import com.sunfusheng.progress.OnProgressListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.NewsDetail;
import com.rennonix.hailive.bean.TjImage;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.LogViewModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.adapters.CommentAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.PicSaver;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.InputTextMsgDialog;
import com.rennonix.hailive.widget.dialog.HaiShareMoreDialog;
import com.rennonix.hailive.widget.pictureviewer.HackyViewPager;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class AtlasActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * ll_top, ll_bottom, line and view_1 are hidden, and ll_load_img and iv_focus_back are shown,
     * while the full-screen mode toggled in ImagePagerAdapter is on.
     */
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.mViewPager)
    HackyViewPager mViewPager;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.followView)
    FollowView followView;
    @BindView(R.id.ll_load_img)
    LinearLayout ll_load_img;
    @BindView(R.id.iv_focus_back)
    ImageView iv_focus_back;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.view_1)
    View view_1;

    /**
     * URL of the image on screen: set to the first image in bindNewsDetail, updated on each page
     * change, and read by the save action.
     */
    private String currentImageUrl;
    private int currentPosition;//当前图片页码
    /**
     * Flipped by every photo tap; true means the top and bottom bars are hidden and the save
     * button is visible.
     */
    private boolean isFullScreen = false;
    /**
     * Page index returned by AdapterPageUtils.setPageData after each comment load, passed back to
     * loadComments on load-more; starts at 0.
     */
    private int commentPosition = 0;
    public CommentAdapter commentAdapter;
    public View commentView;
    public BottomSheetDialog commentDialog;
    public InputTextMsgDialog inputDialog;

    /**
     * Taken from the "id" intent extra; an empty value finishes the activity in readIntentArgs.
     */
    private String newsId;
    /**
     * Null until the detail request succeeds, so code that reads it either checks for null or sits
     * inside a try that prints the exception.
     */
    private NewsDetail newsDetail;
    /**
     * Set from the detail and switched to 1 after the first successful like, so later successes
     * leave the count text alone.
     */
    private int zanState;//点赞状态 1点赞 0:未点赞

    /**
     * Created in initContent before the detail request, so bindNewsDetail finds it non-null and
     * fills it once data arrives.
     */
    private HaiShareMoreDialog shareDialog;

    /**
     * Asks for confirmation and, on the positive button, sends a delete request for this news
     * item; the activity finishes only if the server reports success.
     */
    private void showDeleteConfirm() {
        DialogUtils.showConfirmDialog(context, "", "删除这个图集？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other button leaves the item untouched.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            CommonObserver<HttpResult> observer = new CommonObserver<HttpResult>() {
                                @Override
                                protected void onData(HttpResult data) {
                                    if (data.isSuccess()) {
                                        finish();
                                    }
                                }
                            };
                            try {
                                // Without an id no request is sent; if newsDetail is still null,
                                // the resulting exception is caught and printed here.
                                if (StringUtils.isEmpty(newsDetail.getId())) {
                                    return;
                                }
                                ObservableHelper.getInstance().subscribeCommon(new MineModel().userDel
                                        (UserSession.getUserId(), "news",
                                                newsDetail.getId(), "delete"), observer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 发送评论
     */
    private void sendComment(String comment) {
        // A logged-out user is sent to LoginActivity and the typed text is dropped.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(
                new InteractionModel().doNewsComment(UserSession.getUserId(),
                        newsId, "0", comment),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult data) {
                        // On success the server message is toasted and the comment count is
                        // replaced with the value the response carries.
                        if (data.isSuccess()) {
                            ToastUtils.showShortToast(context, data.getMessage());
                            try {
                                newsDetail.setCount_comment("" + data.getCount_comment());
                                tv_comment_num.setText(StringUtils.formatNumber(newsDetail
                                        .getCount_comment()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reopens the sheet and reloads from page 0 so the list includes the
                            // new comment.
                            commentDialog.show();
                            loadComments(0);
                        }
                    }
                });
    }

    /**
     * 加载图集评论
     */
    private void loadComments(final int page) {
        ObservableHelper.getInstance().subscribeCommon(
                new InteractionModel().newsCommentList(newsId,
                        UserSession.getUserId(), page),
                new CommonObserver<HttpResult>(false) {
                    @Override
                    protected void onData(HttpResult data) {
                        // The parsed page is handed to the adapter helper, whose return value
                        // becomes the page index for the next load-more.
                        List<CommentData> list = data.parseList(CommentData.class);
                        commentPosition = AdapterPageUtils.setPageData(commentAdapter, list, page);
                    }
                });
    }

    /**
     * 加载图集详情
     */
    private void loadNewsDetail() {
        // On success the response is parsed into newsDetail and bound; on failure nothing is bound
        // and newsDetail keeps its previous value.
        ObservableHelper.getInstance().subscribeCommon(
                new CommonModel().getNewsDetail(UserSession.getUserId(), newsId),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult data) {
                        if (data.isSuccess()) {
                            newsDetail = data.parseObject(NewsDetail.class);
                            bindNewsDetail();
                        }
                    }
                });
    }

    /**
     * 记录图集点击量
     */
    private void recordNewsLook() {
        // Records a view of this item; the response is ignored.
        ObservableHelper.getInstance().subscribeCommon(
                new LogViewModel().newsLook(UserSession.getUserId(),
                        newsId),
                new CommonObserver<HttpResult>(false) {
                    @Override
                    protected void onData(HttpResult data) {
                    }
                });
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, Context context, PhotoView image, final CircleProgressView progress) {
        // The listener updates the circular progress and hides it once loading reports finished,
        // showing it again while bytes are still arriving.
        com.rennonix.hailive.util.image.ImageLoader.with(image).listenProgress(url, new OnProgressListener() {
            @Override
            public void onProgress(boolean isFinish, int proProgress, long total, long now) {
                progress.setProgress(proProgress);
                progress.setVisibility(isFinish?View.GONE:View.VISIBLE);
            }
        }).display(url, 0, null);
    }

    /**
     * 绑定图集数据到View
     */
    private void bindNewsDetail() {
        // The whole bind runs in one try, so the first failing step (a null field or a bad number)
        // stops binding there and leaves the later views unset.
        try {
            if (newsDetail == null)
                return;
            tv_name.setText(newsDetail.getUser().getName());
            // count_zan is parsed with Integer.parseInt; a non-numeric value throws and the catch
            // below ends the bind.
            tv_zan.setText(StringUtils.formatNumberOrDefault(Integer.parseInt(
                    newsDetail.getCount_zan()), "赞"));
            tv_comment_num.setText(StringUtils.formatNumber(newsDetail
                            .getCount_comment()));
            ImageLoader.loadPlaceholder(context,
                    newsDetail.getUser().getIcon(),
                    iv_head);
            //设置图片地址
            final List<String> imageUrls = new ArrayList<>();
            // An empty image list makes the get calls below throw, so the counter, follow view,
            // like icon and share sheet stay unbound.
            for (TjImage tjimage : newsDetail.getImages()) {
                imageUrls.add(tjimage.getImg());
            }
            ImagePagerAdapter adapter =
                    new ImagePagerAdapter(getSupportFragmentManager(),
                            imageUrls);
            // The pager adapter inflates one page per URL collected above.
            mViewPager.setAdapter(adapter);
            // A freshly set adapter starts on item 0, so with 5 images the counter reads "1/5" and
            // the caption is the first image's.
            int number = mViewPager.getCurrentItem();
            tv_content.setText(newsDetail.getImages().get(mViewPager.getCurrentItem())
                    .getDescribe());
            tv_number.setText(number + 1 + "/" + newsDetail.getImages().size());
            currentImageUrl = imageUrls.get(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps caption, counter and save URL in step with the page; selecting
                    // position 2 of 5 shows "3/5" and that image's URL.
                    currentPosition = position;
                    // 当切换图片的时候，记录相关展示数据，如文字描述
                    tv_content.setText(newsDetail.getImages().get(position)
                            .getDescribe());
                    tv_number.setText(position + 1 + "/"
                            + newsDetail.getImages().size());
                    currentImageUrl = imageUrls.get(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The follow button is bound to the author's id and current follow state.
            followView.bindUser(newsDetail.getFollow(), newsDetail.getUser().getId());

            // The like icon shows pressed only when the zan field equals 1; any other value shows
            // the unpressed icon.
            zanState = newsDetail.getZan();
            if (zanState == 1) {
                iv_zan.setImageResource(R.mipmap.ic_detail_good_press);
            } else {
                iv_zan.setImageResource(R.mipmap.ic_detail_good);
            }

            // Tapping the sheet's hide entry calls zanNews; closing the sheet sends nothing.
            if(shareDialog != null) {
                // The share sheet receives the share data, title, id and author id; like and
                // favorite states come from zan and collect equal to 1, and delete goes through
                // the confirmation dialog.
                shareDialog.bindShareData(newsDetail.getShare(), "news", newsDetail.getTitle(), newsId, newsDetail.getUser().getId(), true);
                shareDialog.enableCollect();
                shareDialog.updateLikeState(newsDetail.getZan() == 1);
                shareDialog.setHideListener(new HaiShareMoreDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        zanNews();
                    }
                });
                shareDialog.updateFavoriteState(newsDetail.getCollect() == 1);
                shareDialog.setDeleteListener(new HaiShareMoreDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        showDeleteConfirm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞图集
     */
    public void zanNews() {
        // Logged-out users are sent to LoginActivity instead of sending a like.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        ObservableHelper.getInstance().subscribeCommon(new LogZanModel().doZanNews(UserSession.getUserId(), newsId),
                new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult data) {
                        if (data.isSuccess()) {
                            // Only the first successful like raises the count: a stored count of
                            // "12" shows 13, and zanState becomes 1 so later likes keep that text.
                            if (zanState == 0) {
                                try {
                                    // If the stored count is not a number, the exception is
                                    // printed and zanState is still set to 1.
                                    int zanCount = Integer.valueOf(newsDetail.getCount_zan());
                                    tv_zan.setText(StringUtils.formatNumberOrDefault(zanCount + 1, "赞"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                zanState = 1;
                            }
                            if(shareDialog != null) {
                                shareDialog.updateLikeState(true);
                            }
                        }
                        // Sets the pressed icon and plays ZanAnimation on it for 1000 ms.
                        iv_zan.setImageResource(R.mipmap.ic_detail_good_press);
                        AnimationStarter.with(new ZanAnimation()).duration(1000L)
                                .playOn(iv_zan);
                    }
                });
    }

    @Override
    protected void readIntentArgs() {
        // A missing or empty "id" extra shows a toast and finishes the activity.
        try {
            newsId = getIntent().getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(newsId)) {
            ToastUtils.showShortToast(this, "数据参数不完整");
            finish();
        }
    }

    @Override
    protected void initContent() {
        // Builds all dialogs and the comment list before firing the three initial requests; the
        // comment adapter is created with newsId, so the id must already be read.
        StatusBarHelper.setStatusBarTransparent(this);
        inputDialog = new InputTextMsgDialog(context);
        inputDialog.setOnSendListener(new InputTextMsgDialog.TextMsgSendListener() {
            @Override
            public void onSend(String content) {
                sendComment(content);
            }
        });

        // The comment sheet can be dismissed by back or by touching outside it.
        commentDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        commentView = View.inflate(context, R.layout.dialog_comment, null);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.setCancelable(true);
        commentDialog.setContentView(commentView);
        RecyclerView recyclerView = (RecyclerView) commentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; loadComments fills it page by page.
        commentAdapter = new CommentAdapter(this, null, newsId, "news");
        recyclerView.setAdapter(commentAdapter);
        // The empty placeholder stays visible together with the header when there are no comments.
        commentAdapter.setEmptyView(R.layout.view_comment_head);
        commentAdapter.setHeaderWithEmptyEnable(true);
        try {
            // Tapping the empty placeholder closes the sheet and opens the input dialog; if the
            // empty layout cannot be reached, the exception is printed and the placeholder gets no
            // click action.
            commentAdapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.dismiss();
                    inputDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a reply is sent, the count stored in newsDetail and shown in tv_comment_num is
        // raised; a null newsDetail is caught and printed.
        commentAdapter.setOnReplyListener(new CommentAdapter.OnReplyCompleteListener() {
            @Override
            public void onReplied(int commentIndex) {
                try {
                    // getCount_comment parses the stored text to an int, so "+ 1" adds one.
                    newsDetail.setCount_comment(String.valueOf(newsDetail.getCount_comment() + 1));
                    tv_comment_num.setText(StringUtils.formatNumber(newsDetail
                            .getCount_comment()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Scrolling to the end of the comment list calls onLoadMore on this activity.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        shareDialog = new HaiShareMoreDialog(context);

        // Requests the detail, a view record and the first comment page.
        loadNewsDetail();
        recordNewsLook();
        loadComments(0);
    }

    @Override
    public void onLoadMore() {
        // Continues from the page index saved by the previous loadComments.
        loadComments(commentPosition);
    }

    @OnClick({R.id.ll_load_img, R.id.iv_more, R.id.iv_share,
            R.id.ll_bottom, R.id.tv_comment, R.id.iv_bottom, R.id.iv_back, R.id.iv_focus_back})
    void OnClick(View view) {
        // Handles every bound click; back buttons finish, and the other cases open dialogs, like,
        // share or save.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_focus_back:
                finish();
                break;
            case R.id.ll_bottom:
                // Opening the comment input needs a login; opening the comment list with
                // tv_comment does not.
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                inputDialog.show();
                break;
            case R.id.tv_comment:
                commentDialog.show();
                break;
            case R.id.iv_bottom:
                zanNews();
                break;
            case R.id.iv_share: {//分享
                // Sharing does nothing until the detail with its share data has loaded.
                if (newsDetail == null || newsDetail.getShare() == null) {
                    return;
                }
                ShareHelper.showShareDialog(
                        context,
                        newsDetail.getShare().getTitle(),
                        newsDetail.getShare().getDescribe(),
                        newsDetail.getShare().getUrl(),
                        newsDetail.getShare().getImg(),
                        "news",
                        newsId);
                break;
            }
            case R.id.iv_more:
                // The more sheet can open before the detail arrives, in which case it has not been
                // bound yet.
                if(shareDialog != null) {
                    shareDialog.show();
                }
                break;
            case R.id.ll_load_img:
                try {
                    // Saves the image now on screen after stripping its resize parameter; a
                    // failure is printed and toasted with the exception message.
                    PicSaver.savePicture(this, ImageLoader.stripResizeParam(currentImageUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(this, "下载失败" + e.getMessage());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_atlas;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; every request goes directly through ObservableHelper.
        return null;
    }

    /**
     * Builds each pager page by inflating a PhotoView with a progress circle and loading one URL
     * into it; the page view itself is the key object.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        public List<String> images;

        public ImagePagerAdapter(FragmentManager fm, List<String> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView = View.inflate(context, R.layout.item_pictureviwer_1, null);
            PhotoView image= convertView.findViewById(com.google.android.material.R.id.image);
            final CircleProgressView progress = convertView.findViewById(R.id.progress);
            loadImage(images.get(position), context, image, progress);
            image.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // Each tap flips between the normal layout and full screen, where only the
                    // save and back buttons remain over the image.
                    if (isFullScreen) {
                        ll_load_img.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        ll_top.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        view_1.setVisibility(View.VISIBLE);
                        iv_focus_back.setVisibility(View.GONE);
                        isFullScreen = false;
                    } else {
                        ll_load_img.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.GONE);
                        ll_top.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        view_1.setVisibility(View.GONE);
                        iv_focus_back.setVisibility(View.VISIBLE);
                        isFullScreen = true;
                    }
                }
            });

            //注意要加入到父控件中
            container.addView(convertView);
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated view itself, so identity comparison matches a
            // page to its view.
            return arg0 == arg1;
        }
    }
}
