/*
 * Shows the detail screen for an image-only activity. The "id" extra drives one detail request,
 * and the parsed result is kept in the shared detail field. fillDetail then renders it into the
 * header image, title, introduction, a column of images, the vote views, the comment count and the
 * tip count. initContent sizes the title bar, attaches the scroll fade, the tip, comment and back
 * handlers, and calls loadDetail last. Voting, tipping and commenting later change fields on that
 * same detail object and redraw only their own views, without reloading.
 */
package com.rennonix.hailive.ui.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongDetail;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.HuoDongModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.GiftAnimUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.dialog.DaShangDialog;
import com.rennonix.hailive.widget.dialog.HuodongCommentDialog;
import com.rennonix.hailive.widget.dialog.Sp5Dialog;
import com.rennonix.hailive.wxapi.ShareHelper;

/**
 * 活动，纯图
 *
 */

public class HuoDongImgDetailActivity extends BaseActivity {
    /**
     * Set from the "id" extra in readIntentArgs. It is the key for the detail request and the
     * second argument of the vote request, next to detail's activity_id.
     */
    private String activityId;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;


    /**
     * Created in initContent; submitVote uses it without a null check, so a vote must not be sent
     * before initContent has run.
     */
    private Sp5Dialog tipDialog;

    //region  投票
    @BindView(R.id.tv_voted_num)
    TextView tv_voted_num;//已投票的票数
    @BindView(R.id.tv_votes1)
    TextView tv_votes1;
    @BindView(R.id.tv_votes2)
    TextView tv_votes2;
    @BindView(R.id.tv_votes_top)
    TextView tv_votes_top;
    @BindView(R.id.tv_rank_top)
    TextView tv_rank_top;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    //endregion
    @BindView(R.id.tv_activity_title)
    TextView tv_activity_title;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Null until loadDetail gets a successful reply. refreshVoteViews, fillDetail, the share
     * branch and the tip and comment taps all return early while it is null.
     */
    private HuodongDetail detail;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.imv_head)
    ImageView imv_head;

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.fl_title)
    FrameLayout fl_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created on the first tip tap, then reused for later taps.
     */
    DaShangDialog dashangDialog;

    @BindView(R.id.imv_gift)
    ImageView imv_gift;
    @BindView(R.id.tv_dashang)
    TextView tv_dashang;

    @BindView(R.id.tv_comment)
    TextView tv_comment;
    /**
     * Created on the first comment tap; its count listener is attached only at that moment.
     */
    private HuodongCommentDialog commentDialog;

    /**
     * Status 1 shows the clickable vote block with the total, plus "投票" or "已投N". Status 2 shows
     * only the total in tv_votes2. Any other status hides both. The top counters are filled for
     * every status. Example: status 1, votes 12, voted_num 0 gives "12票" and "投票"; after one vote,
     * voted_num 1 gives "已投1".
     */
    private void refreshVoteViews() {
        try {
            if (detail == null) { return; }
            // Both are hidden first, so a redraw after a status change cannot leave the other
            // block showing.
            ll_vote.setVisibility(View.GONE);
            tv_votes2.setVisibility(View.GONE);
            if (detail.getStatus() == 1) {
                ll_vote.setVisibility(View.VISIBLE);
                tv_votes1.setText(detail.getVotes() + "票");
                if (detail.getVoted_num() == 0) {
                    tv_voted_num.setText("投票");
                } else {
                    tv_voted_num.setText("已投" + detail.getVoted_num());
                }
            } else if (detail.getStatus() == 2) {
                tv_votes2.setVisibility(View.VISIBLE);
                tv_votes2.setText(detail.getVotes() + "票");
            } else {
                ll_vote.setVisibility(View.GONE);
                tv_votes2.setVisibility(View.GONE);
            }
            tv_votes_top.setText("" + detail.getVotes());
            tv_rank_top.setText("" + detail.getRank());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called by the generated binding for taps on tv_share and ll_vote, through debouncing
     * listeners.
     */
    @OnClick({R.id.tv_share, R.id.ll_vote})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share://分享
                try {
                    // Sharing needs the share block from the detail reply; without it the tap does
                    // nothing.
                    if (detail == null || detail.getShare() == null) {
                        return;
                    }

                    //分享设置
                    ShareHelper.showShareDialog(context, detail.getShare().getTitle(),
                            detail.getShare().getDescribe(),
                            detail.getShare().getUrl(),
                            detail.getShare().getImg(),
                            "video",
                            detail.getId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.ll_vote:
                // Users without a session are sent to login, and no vote request goes out.
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                try {
                    submitVote();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    //region  提交投票
    private void submitVote() {
        // On reply, tipDialog shows success or the server's message and closes itself after 3000
        // ms. On success, only voted_num and votes are copied from the returned object into the
        // stored detail, then the vote views are redrawn, so the other fields keep their loaded
        // values.
        HuoDongModel model = new HuoDongModel();
        ObservableHelper.getInstance().subscribeCommon(model.appVote(detail.getActivity_id(), activityId), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult hResult) {
                tipDialog.showResult(hResult.isSuccess(), hResult.getMessage());
                tipDialog.showAutoDismiss(3000);
                if (hResult.isSuccess()) {
                    // This local variable hides the field, which is why the next lines qualify the
                    // field with HuoDongImgDetailActivity.this.
                    HuodongDetail detail = hResult.parseObject(HuodongDetail.class);
                    // The setters take strings, so each count is turned into text with "" + before
                    // it is stored.
                    HuoDongImgDetailActivity.this.detail.setVoted_num("" + detail.getVoted_num());
                    HuoDongImgDetailActivity.this.detail.setVotes("" + detail.getVotes());
                    refreshVoteViews();
                }
            }
        });
    }

    /**
     * Fetches by activityId. On a non-success reply nothing happens, so detail stays as it was and
     * the screen stays empty on the first load.
     */
    private void loadDetail() {
        HuoDongModel model = new HuoDongModel();
        ObservableHelper.getInstance().subscribeCommon(model.getDetailImage(activityId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult hResult) {
                if (hResult.isSuccess()) {
                    detail = hResult.parseObject(HuodongDetail.class);
                    fillDetail();
                }
            }
        });
    }

    /**
     * 跳转进来
     *
     * @param context
     * @param huodongId :
     */
    public static void launch(Context context, String huodongId) {
        // The "id" key must match the one read in readIntentArgs.
        Intent intent = new Intent(context, HuoDongImgDetailActivity.class);
        intent.putExtra("id", huodongId);
        context.startActivity(intent);
    }

    /**
     * Fills the views from detail in order: header image, title, introduction, images, votes,
     * comment count and tip count. Any exception is printed, and the views set up to that point
     * stay as they are.
     */
    private void fillDetail() {
        try {
            if (detail == null) {
                return;
            }

            // The header image is loaded only when the thumb URL is non-empty; otherwise imv_head
            // keeps whatever the layout gives it.
            if (!StringUtils.isEmpty(detail.getThumb())) {
                ImageLoader.loadImage(this, detail.getThumb(), imv_head, R.color.touming);
            }

            tv_activity_title.setText(detail.getTitle());
            //填充数据
            if (!StringUtils.isEmpty(detail.getIntroduction())) {
                tv_introduction.setText(detail.getIntroduction());
            }

            //Images
            if (detail.getImages() != null && detail.getImages().size() > 0) {
                // Each URL gets a new full-width ImageView with adjustViewBounds, so its height
                // follows the loaded image's aspect ratio, with 15dp side margins and a 10dp
                // bottom margin. Views are only appended to ll_content, so a second fillDetail
                // call would add a second set.
                for (String url : detail.getImages()) {
                    ImageView imv = new ImageView(this);
                    imv.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(StringUtils.dp2px(this, 15), 0, StringUtils.dp2px(this, 15), StringUtils.dp2px(this, 10));
                    imv.setLayoutParams(params);
                    ll_content.addView(imv);
                    ImageLoader.loadDefault(this, url, imv);

                }
            }

            //投票部分
            refreshVoteViews();

            //评论,礼物
            tv_comment.setText(StringUtils.formatCount(detail.getCount_comment(), "评论"));


            // The gift icon stays hidden until GiftAnimUtils plays it after a tip is sent.
            imv_gift.setVisibility(View.INVISIBLE);
            // Shows the tip total when it is positive, otherwise the label: pearl_num 0 gives
            // "打赏", 5 gives "5".
            tv_dashang.setText(detail.getPearl_num()>0?""+detail.getPearl_num():"打赏");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void readIntentArgs() {
        // Null if the activity was started without the "id" extra.
        activityId = getIntent().getStringExtra("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_img_detail;
    }

    @Override
    protected void initContent() {
        // The status bar is made transparent, so the toolbar and the title bar are each 44dp plus
        // the status bar height. fl_title is padded by the status bar height to keep its contents
        // below it.
        StatusBarHelper.setStatusBarTransparent(this);
        tipDialog = new Sp5Dialog(this);

        toolbar.getLayoutParams().height = StringUtils.dp2px(this, 44) + StringUtils.getStatusBarHeight(this);
        fl_title.getLayoutParams().height = StringUtils.dp2px(this, 44) + StringUtils.getStatusBarHeight(this);
        fl_title.setPadding(0, StringUtils.getStatusBarHeight(this), 0, 0);


        // Fades the title bar from clear to opaque white over the last stretch of the collapse, as
        // long as the title bar's height. start = scrollRange - titleHeight, and action =
        // (|offset| - start) / (scrollRange - start), floored at 0. Example: with range 600 and
        // height 150, start is 450; offset 525 gives 0.5, alpha 127; offset 600 gives 1, fully
        // white.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                if (Math.abs(i) >= 0) {
                    int start = scrollRange - fl_title.getLayoutParams().height; //开始变色的偏移量
                    float action = (Math.abs(i) - start) * 1.0f / (scrollRange - start);
                    if (action < 0) {
                        action = 0f;
                    }
                    fl_title.setBackgroundColor(Color.argb((int) (action * 255), 255, 255, 255));



                    try {
                        // Only when the bar is fully opaque and a title is loaded do the title
                        // text and the dark back icon show. Otherwise the title is cleared and the
                        // white back selector is used.
                        if(action>=1 && detail!=null && !StringUtils.isEmpty(detail.getTitle())){
                            tv_title.setText(detail.getTitle());
                            iv_back.setImageResource(R.drawable.back);
                        }else{
                            tv_title.setText("");
                            iv_back.setImageResource(R.drawable.selector_back_white);
                        }



                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            }
        });

        tv_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tipping needs the loaded detail and a session; without a session the user is
                // sent to login.
                if(detail==null){
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                if (dashangDialog == null) {
                    dashangDialog = new DaShangDialog(context);
                }
                dashangDialog.showFor(detail.getUser_id(), detail.getId(),"activity");
                // The listener is set again on each tap. When a gift is sent, the animation plays
                // with the count and the count is added to pearl_num locally: 5 plus 3 shows "8".
                dashangDialog.setSendListener(new DaShangDialog.GiftSentListener() {
                    @Override
                    public void onGiftSent(int num) {
                        GiftAnimUtils.playGiftAnim(num, imv_gift);

                        detail.setPearl_num(""+(detail.getPearl_num() + num));
                        tv_dashang.setText(""+detail.getPearl_num());
                    }
                });
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its listener are created before the null check, so a tap before
                // the detail loads creates the dialog but does not show it.
                if(commentDialog==null){
                    commentDialog = new HuodongCommentDialog(context);
                    commentDialog.setCountListener(new HuodongCommentDialog.OnCommentCountListener() {
                        @Override
                        public void onCountChanged(int count) {
                            // The count reported by the dialog is stored as text and shown again
                            // with the "评论" label.
                            detail.setCount_comment(""+count);
                            tv_comment.setText(StringUtils.formatCount(detail.getCount_comment(), "评论"));
                        }
                    });
                }
                if(detail==null){
                    return;
                }
                commentDialog.setActivityInfo(detail.getActivity_id(),detail.getId(),detail.getTitle());
                commentDialog.show();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, after every handler on this screen is attached.
        loadDetail();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
