/*
 * Renders a mixed home feed of HomeNewsData rows in a RecyclerView. The constructor's mode sets a
 * few flags. setup installs a delegate that maps each item's type string, adjusted by those flags,
 * to a numeric view type, and maps each view type to a layout. convert first runs the shared
 * binders (comment count, time, tag, user) and the rank-mode badges, then switches on the view
 * type to fill that layout and wire clicks to detail screens. Video rows hand player setup to
 * playVideo through a Handler post, and all rows share one option builder. Liaoba rows go through
 * bindLiaobaItem, which wires follow, like (doZan), reward, share and the image grid.
 */
package com.rennonix.hailive.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.activitys.user.MoreUserActivity;
import com.rennonix.hailive.ui.detail.AtlasActivity;
import com.rennonix.hailive.ui.detail.NewsDetailActivity;
import com.rennonix.hailive.ui.detail.VideoAdvActivity;
import com.rennonix.hailive.ui.detail.VideoPlayActivity;
import com.rennonix.hailive.ui.follow.RecommendUserHorizontalAdapter;
import com.rennonix.hailive.ui.follow.RecommendUserHorizontalAdapter2;
import com.rennonix.hailive.ui.home.HomeOneFeatureAdapterSp10;
import com.rennonix.hailive.ui.home.hot.HotAdapter;
import com.rennonix.hailive.ui.home.rank.RankAdapter;
import com.rennonix.hailive.ui.home.rank.RankListActivity;
import com.rennonix.hailive.ui.liaoba.LiaobaDetailActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.ui.zhuanti.ZhuantiActivity;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.GiftAnimUtils;
import com.rennonix.hailive.util.HomeNewsNavigator;
import com.rennonix.hailive.util.ImageLayoutUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.NineImgRecyclerview;
import com.rennonix.hailive.widget.RoundAngleImageView;
import com.rennonix.hailive.widget.dialog.DaShangDialog;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;
import com.rennonix.hailive.wxapi.ShareHelper;
import com.rennonix.imagevideoselect.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: the view type comes from the delegate set in setup rather than from the item
 * itself. LoadMoreModule adds the base library's load-more support to this adapter.
 */
public class SuperAdapter extends BaseDelegateMultiAdapter<HomeNewsData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Mode values accepted by the three-argument constructor. Any other value, or the two-argument
     * constructor, leaves every flag false and gives the default mapping.
     */
    public static int MODE_NO_DESC = 10;
    public static int MODE_SIMPLE = 11;
    public static int MODE_VIDEO = 20;
    public static int MODE_RANK = 21;
    public static int MODE_HOT = 30;
    public static int MODE_LIAOBA = 40;
    public static int MODE_LIAOBA_SHORT_DATE = 41;
    public static int MODE_HIGHLIGHT = 50;

    /**
     * Used to inflate views, load images and start activities. openVideoPlay casts it to Activity,
     * so rows of type 300 and 301 need an Activity context for their clicks to work.
     */
    Context context;
    /**
     * One builder shared by every row; each playVideo call resets its options and then applies
     * them to that row's player with build.
     */
    private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoPlayer;
    /**
     * Created on the first reward tap and then reused for every row.
     */
    private DaShangDialog rewardDialog;
    /**
     * Display flags set once by the constructor. They are read lazily while view types are
     * resolved and rows are bound, so changing them later affects only rows bound afterwards.
     */
    private boolean hideDescription = false;
    private boolean isSimpleMode = false;
    private boolean isLiaoba = false, isLiaobaVideoMode = false;
    private boolean isVideoMode = false;
    private boolean isRankMode = false;
    private boolean isLiveMode = false;
    private boolean highlightTitle = false;
    /**
     * Only bindLiaobaItem reads this; setFollowVisible changes it without redrawing.
     */
    private boolean followVisible = true;
    /**
     * Chooses the relative time format over the recent-time format in bindTime and bindLiaobaItem.
     */
    private boolean useShortDate = false;

    /**
     * Posts player setup so that it runs after the current bind has returned.
     */
    private android.os.Handler handler;


    /**
     * The mode checks run in order and at most one branch matches. MODE_RANK sets two flags: with
     * isVideoMode and isRankMode both true, a "video" item maps to 301 and a "news3" item to 100.
     * Both liaoba modes also turn on the short date format.
     */
    public SuperAdapter( Context context, List<HomeNewsData> data, int mode) {
        super(data);
        if (mode == MODE_NO_DESC) {
            hideDescription = true;
        } else if (mode == MODE_SIMPLE) {
            isSimpleMode = true;
        } else if (mode == MODE_VIDEO) {
            isVideoMode = true;
        } else if (mode == MODE_RANK) {
            isVideoMode = true;
            isRankMode = true;
        }else if (mode == MODE_HOT) {
            isLiveMode = true;
        }else if (mode == MODE_HIGHLIGHT) {
            highlightTitle = true;
        }else if (mode == MODE_LIAOBA) {
            isLiaoba = true;
            useShortDate = true;
        }else if (mode == MODE_LIAOBA_SHORT_DATE) {
            isLiaobaVideoMode = true;
            useShortDate = true;
        }
        // The flags are already set here, but the delegate reads them each time it resolves a view
        // type, not when it is installed.
        setup(context);
    }


    /**
     * Default feed: no mode flags, so every type takes its full-size layout.
     */
    public SuperAdapter( Context context, List<HomeNewsData> data) {
        super(data);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        // A no-argument Handler binds to the Looper of the constructing thread, so posted player
        // setup runs on the thread that built the adapter. That thread must have a Looper.
        handler = new Handler();
        videoPlayer = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<HomeNewsData>() {
                @Override
                public int getItemType(List<? extends HomeNewsData> data, int position) {
                    HomeNewsData entity = null;
                    // An out-of-range position is caught and falls through to type 0, which
                    // convert leaves unbound.
                    try {
                        entity = data.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity == null) {
                        return 0;
                    }
                    // In live mode every item is treated as live. The item's type string is
                    // overwritten to "live" as well, so playVideo later also passes it live
                    // status.
                    if (isLiveMode) {
                        entity.setType("live");
                        return 500;
                    }


                    // A null or empty type maps to the default layout, the same as an unknown type
                    // at the end.
                    if (TextUtils.isEmpty(entity.getType())) {
                        return 0;
                    }
                    if (entity.getType().equals("user_recommend")) {
                        return 900;
                    }
                    if (entity.getType().equals("label_user_recommend")) {
                        return 901;
                    }
                    if (entity.getType().equals("news")) {
                        return 100;
                    }
                    if (entity.getType().equals("news3")) {
                        // Rank lists show three-image news as a compact row (100) instead of the
                        // three-image layout (200).
                        if (isRankMode) {
                            return 100;
                        }
                        return 200;
                    }
                    if (entity.getType().equals("video")) {
                        // Video mode turns video, image-set and live items into compact rows (301,
                        // 401, 502). bindVideoVisibility tells these apart later.
                        if (isVideoMode) {
                            return 301;
                        }
                        return 300;
                    }
                    if (entity.getType().equals("newsimages")) {
                        if (isVideoMode) {
                            return 401;
                        }
                        return 400;
                    }
                    if (entity.getType().equals("live")) {
                        if (isVideoMode) {
                            return 502;
                        }
                        return 500;
                    }

                    // Four source types share the liaoba layout. bindLiaobaItem later splits them
                    // by whether the type contains "video" and whether it contains "report".
                    if (entity.getType().equals("liaoba") || entity.getType().equals("liaoba_video") || entity.getType().equals("report") || entity.getType().equals("report_video")) {
                        return 600;
                    }

                    if (entity.getType().equals("special")) {
                        if (isRankMode) {
                            return 701;
                        }
                        return 700;
                    }
                    if (entity.getType().equals("adv")) {
                        return 800;
                    }

                    if (entity.getType().equals("label_big")) {
                        return 1000;
                    }

                    if (entity.getType().equals("dp10")) {
                        return 1002;
                    }

                    if (entity.getType().equals("hot")) {
                        return 1003;
                    }

                    if (entity.getType().equals("rank_list")) {
                        return 1004;
                    }

                    if (entity.getType().equals("question")) {
                        return 1100;
                    }

                    if (entity.getType().equals("answer")) {
                        return 1200;
                    }

                    return 0;
                }
            });
        // Every view type the delegate can return is registered here. Several types share a
        // layout: 100, 301, 401, 502 and 701 all use item_news_small; 400 and 700 share the images
        // layout; 1100 and 1200 share the ask layout. convert toggles views to tell them apart.
        getMultiTypeDelegate()
                .addItemType(0, R.layout.item_news_default)
                .addItemType(200, R.layout.item_news_three)
                .addItemType(300, R.layout.item_news_video)
                .addItemType(400, R.layout.item_news_images)
                .addItemType(500, R.layout.item_news_live)
                .addItemType(700, R.layout.item_news_images)
                .addItemType(800, R.layout.item_news_adv)
                .addItemType(1000, R.layout.item_news_label_big)
                .addItemType(1002, R.layout.item_news_space)
                .addItemType(1003, R.layout.item_news_hot)
                .addItemType(1004, R.layout.item_news_rank)
                .addItemType(100, R.layout.item_news_small)
                .addItemType(701, R.layout.item_news_small)
                .addItemType(301, R.layout.item_news_small)
                .addItemType(401, R.layout.item_news_small)
                .addItemType(502, R.layout.item_news_small)
                .addItemType(900, R.layout.item_news_user_recommend)
                .addItemType(901, R.layout.item_news_label_user_recommend)
                .addItemType(1100, R.layout.item_news_ask)
                .addItemType(1200, R.layout.item_news_ask)
                .addItemType(600, R.layout.item_news_liaoba);
    }

    @Override
    @SuppressLint("NewApi")
    protected void convert(BaseViewHolder holder, HomeNewsData data) {
        // Type 0 covers unknown types and lookup failures. The default layout is shown as
        // inflated, with nothing bound and no click handler.
        if (holder.getItemViewType() == 0) {
            return;
        }
        // The recommend-user row (900) skips the shared binders. Each binder catches its own
        // exceptions, so a missing view in one does not stop the others.
        try {
            if (holder.getItemViewType() != 900) {
                bindCommentCount(holder, data);
                bindTime(holder, data);
                bindTag(holder, data);
                bindUser(holder, data);
            }
        }catch (Exception e){
        }

        // In rank mode the row shows its 1-based position, not counting headers. For example,
        // adapter position 4 with one header gives "4" in grey, while ranks 1 to 3 are drawn in
        // the accent red.
        if (isRankMode) {
            try {
                if (holder.getView(R.id.tv_hot_index) != null) {
                    holder.setGone(R.id.tv_hot_index, false);
                    int pos = holder.getAdapterPosition() + 1 - getHeaderLayoutCount();
                    holder.setText(R.id.tv_hot_index, pos + "");
                    holder.setTextColor(R.id.tv_hot_index, pos > 3 ? 0xFF9B9B9B : 0xFFFF604F);
                }
                if (holder.getView(R.id.tv_hot_type) != null) {
                    TextView tv = (TextView) holder.getView(R.id.tv_hot_type);
                    // if_hot 1 and 2 each show a one-character badge in their own colour. Any
                    // other value hides the badge, which resets what a recycled row showed before.
                    if(data.getIf_hot() ==1){
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(ContextCompat.getColor(context, R.color.hzb_new));
                        tv.setText("新");
                    }else if(data.getIf_hot() == 2){
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(ContextCompat.getColor(context, R.color.hzb_hot));
                        tv.setText("热");
                    }else {
                        tv.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (holder.getItemViewType()) {
            case 1003:
                // A new two-column grid and a new HotAdapter are created on every bind. The nested
                // list is rebuilt each time, not reused.
                RecyclerView reHotList = (RecyclerView) holder.getView(R.id.rv_hot);
                reHotList.setLayoutManager(new GridLayoutManager(context, 2));
                try {
                    HotAdapter hoteAdapter = new HotAdapter(context, null, reHotList);
                    reHotList.setAdapter(hoteAdapter);
                    hoteAdapter.setNewData(data.getHot_data());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1004:
                try {
                    //设置布局管理器
                    RecyclerView rankList = (RecyclerView) holder.getView(R.id.rv_rank);
                    rankList.setLayoutManager(new LinearLayoutManager(context));

                    // The item id picks one of four badge images. Any other id leaves the image
                    // this recycled view showed last. A null id throws inside the switch and is
                    // caught below, which skips the nested list and the "more" link.
                    switch (data.getId()) {
                        case "1":
                            holder.setImageResource(R.id.imv_rank_type, R.mipmap.ic_rank_list_1);
                            break;
                        case "2":
                            holder.setImageResource(R.id.imv_rank_type, R.mipmap.ic_rank_list_2);
                            break;
                        case "3":
                            holder.setImageResource(R.id.imv_rank_type, R.mipmap.ic_rank_list_3);
                            break;
                        case "0":
                            holder.setImageResource(R.id.imv_rank_type, R.mipmap.ic_rank_list_0);
                            break;
                        default:
                            break;

                    }
                    RankAdapter rankAdapter = new RankAdapter(context, null, rankList);
                    rankList.setAdapter(rankAdapter);
                    rankAdapter.setNewData(data.getRank_data());

                    holder.getView(R.id.tv_rank_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full ranking for the same id that chose the badge.
                            RankListActivity.start(context, data.getId());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1100:
                // Question rows take their title from name, not title.
                bindTitle(holder, data.getName(), data, true);
                holder.setGone(R.id.tv_create_time, false);
                // The image height is a 16:9 band across the screen width minus 30dp of side
                // space. For example, if dpToPx turns 30dp into 90px on a 1080px-wide screen, the
                // height is (1080 - 90) / 1.7777 = 556px after truncation.
                LinearLayout.LayoutParams layoutParamsQ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsQ.topMargin = StringUtils.dpToPx(context, 8.0F);
                holder.getView(R.id.iv_img).setLayoutParams(layoutParamsQ);
                // A zero answer count gives an empty string, so tv_comment stays visible but
                // blank.
                String answerCount = data.getCount_answer() > 0 ? StringUtils.formatCount(data.getCount_answer()) + "回答" : "";
                if (hideDescription) {
                    holder.setGone(R.id.tv_message, true);
                } else {
                    holder.setGone(R.id.tv_message, false);
                }
                holder.setText(R.id.tv_message, data.getDescription());
                holder.setGone(R.id.tv_comment, false);
                holder.setText(R.id.tv_comment, answerCount);
                if (StringUtils.isEmpty(data.getImg())) {
                    holder.setGone(R.id.iv_img, true);
                } else {
                    holder.setGone(R.id.iv_img, false);
                    ImageLoader.loadDefault(context, data.getImg(), (RoundAngleImageView) holder.getView(R.id.iv_img));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the Q&A screen (type 13) for this question id.
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 13).putExtra("id", data.getId()).putExtra("title", "问答"));
                    }
                });
                break;
            case 1200:
                bindTitle(holder, data.getTitle(), data, true);
                holder.setGone(R.id.tv_create_time, false);
                // Answer rows hide the answer block of the shared ask layout and show the answer
                // content as the message.
                holder.setGone(R.id.mLL_answer, true);
                LinearLayout.LayoutParams layoutParamsAnswer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsAnswer.topMargin = StringUtils.dpToPx(context, 8.0F);
                holder.getView(R.id.iv_img).setLayoutParams(layoutParamsAnswer);
                holder.setText(R.id.tv_message, data.getContent());
                if (StringUtils.isEmpty(data.getImg())) {
                    holder.setGone(R.id.iv_img, true);
                } else {
                    holder.setGone(R.id.iv_img, false);
                    ImageLoader.loadDefault(context, data.getImg(), (RoundAngleImageView) holder.getView(R.id.iv_img));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For an answer, the screen gets the answer's own id as answer_id and the
                        // parent question id as id.
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 13).putExtra("answer_id", data.getId()).putExtra("id", data.getQuestion_id()).putExtra("title", "问答"));
                    }
                });
                break;
            case 300:
                bindTitle(holder, data.getTitle(), data, true);
                CardView cardViewVideo = (CardView) holder.getView(R.id.mCardView_video);
                // The video card gets the same 16:9 height formula as the question image.
                holder.getView(R.id.mCardView_video).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f)));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        openVideoPlay(cardViewVideo, data, false);
                    }
                });
                // The comment area opens the same player screen as the row, but with isComment
                // true.
                holder.getView(R.id.mLL_comment).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        openVideoPlay(cardViewVideo, data, true);
                    }
                });
                // Player configuration waits until convert has returned. playVideo then reads the
                // holder's adapter position and views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(holder, data, data.getUrl());
                    }
                });
                break;
            case 301:
                // Compact video row: shows the duration overlay and hides the live icon and the
                // picture count.
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                CardView cardView6 = (CardView) holder.getView(R.id.mCardView_img);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_thumb));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        openVideoPlay(cardView6, data, false);
                    }
                });
                // Only numeric second values are written into the duration overlay; see
                // bindVideoTime.
                bindVideoTime(holder, data);
                break;
            case 100:
                // View type 100 falls into the last branch of bindVideoVisibility, which hides all
                // three overlays.
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_thumb));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", false).putExtra("id", data.getId()));
                    }
                });
                holder.getView(R.id.mLL_comment).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", true).putExtra("id", data.getId()));
                    }
                });
                break;
            case 200:
                bindTitle(holder, data.getTitle(), data, true);
                // The three images load only when exactly three are present. Otherwise the three
                // image views keep whatever a recycled holder showed before.
                if (data.getImages() != null && data.getImages().size() == 3) {
                    ImageLoader.loadDefault(context, data.getImages().get(0), (ImageView) holder.getView(R.id.iv_img1));
                    ImageLoader.loadDefault(context, data.getImages().get(1), (ImageView) holder.getView(R.id.iv_img2));
                    ImageLoader.loadDefault(context, data.getImages().get(2), (ImageView) holder.getView(R.id.iv_img3));
                }
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", false).putExtra("id", data.getId()));
                    }
                });
                holder.getView(R.id.mLL_comment).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", true).putExtra("id", data.getId()));
                    }
                });
                break;
            case 900:
                // Only a non-null empty list hides the row. A null list still binds, and the
                // nested adapter receives null.
                if (data.getData() != null && data.getData().size() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                }
                // The heading is a fixed string. A null item is passed so that title highlighting
                // is skipped.
                bindTitle(holder, "他们也在用海直播", null, true);
                LinearLayoutManager recommendLayoutManagerM = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView reRecommendMList = (RecyclerView) holder.getView(R.id.mRecyclerView);
                reRecommendMList.setLayoutManager(recommendLayoutManagerM);
                reRecommendMList.setAdapter(new RecommendUserHorizontalAdapter(data.getData()));
                holder.getView(R.id.mLL_more).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // Opens the recommended-users screen, type 22 of the second-level
                        // activity.
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "推荐用户").putExtra("type", 22));
                    }
                });
                break;
            case 901:
                bindTitle(holder, data.getLabel_name(), data, true);
                LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView reRecommendList = (RecyclerView) holder.getView(R.id.mRecyclerView);
                reRecommendList.setLayoutManager(recommendLayoutManager);
                // Same horizontal strip as 900, but filled from the label's user list, with a
                // more-link scoped to the label id.
                reRecommendList.setAdapter(new RecommendUserHorizontalAdapter2(data.getUser_list()));
                holder.getView(R.id.mLL_more).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        MoreUserActivity.start(context, data.getLabel_id(), data.getLabel_name());
                    }
                });

                break;
            case 700:
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_img));
                // Specials reuse the image-set layout with the author name and picture count
                // hidden. The card is 16:9 with 11dp above and 10dp below.
                holder.setGone(R.id.tv_name, true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParams.topMargin = StringUtils.dpToPx(context,
                        11.0F);
                layoutParams.bottomMargin = StringUtils.dpToPx(context, 10.0F);
                holder.getView(R.id.mCardView_img).setLayoutParams(layoutParams);
                holder.setGone(R.id.tv_pic_num, true);
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, ZhuantiActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 701:
                // Compact special row: all three overlays are hidden, and the row opens the same
                // topic screen as 700.
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_thumb));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, ZhuantiActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 800:
                // The whole ad binding sits in one try, so any failure leaves the rest of the row
                // unbound and without a click handler.
                try{
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_img));
                holder.setGone(R.id.tv_name, true);
                holder.setGone(R.id.mLL_comment, true);
                // The player is hidden by default and shown again below only for video ads.
                holder.setGone(R.id.lewis_player, true);
                LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsA.bottomMargin = StringUtils.dpToPx(context, 8.0F);
                holder.getView(R.id.mCardView_video).setLayoutParams(layoutParamsA);
                // The open hint shows when there is any target to open: an app link, a web url, or
                // a video ad (file_type 2).
                if (!StringUtils.isEmpty(data.getApp_url()) || !StringUtils.isEmpty(data.getUrl()) || data.getFile_type()==2) {
                    holder.setVisible(R.id.tv_ad_open, true);
                } else {
                    holder.setVisible(R.id.tv_ad_open, false);
                }
                // Inline playback needs both a video url and file_type 2. A video ad without
                // video_url keeps the player hidden but still opens VideoAdvActivity on tap.
                if (!StringUtils.isEmpty(data.getVideo_url()) && data.getFile_type()==2) {
                    holder.setGone(R.id.lewis_player, false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            playVideo(holder, data, data.getVideo_url());
                        }
                    });
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // file_type 2 opens the video ad screen. Every other ad goes through
                        // DeepLinkRouter with the app link and web url.
                        if(data.getFile_type() == 2){
                            VideoAdvActivity.startFromNews(data, context);
                        }else{
                            DeepLinkRouter.routeOrOpenLink(data.getApp_url(), data.getUrl(), context, data.getTitle(), data.getImg(), data.getTitle());
                        }
                    }
                });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 400:
                bindTitle(holder, data.getTitle(), data, true);
                // The picture count comes from tj_images, not images. For example, five entries
                // show "5" followed by the unit suffix, and a null list shows a bare "0".
                holder.setText(R.id.tv_pic_num, data.getTj_images() != null ? data.getTj_images().size() + "图" : "0");
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_img));
                LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsT.topMargin = StringUtils.dpToPx(context,
                        11.0F);
                layoutParamsT.bottomMargin = StringUtils.dpToPx(context, 10.0F);
                holder.getView(R.id.mCardView_img).setLayoutParams(layoutParamsT);
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, AtlasActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 401:
                // Compact image-set row: shows the picture count and hides the live icon and
                // duration.
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                holder.setText(R.id.tv_pic_num, data.getTj_images() != null ? data.getTj_images().size() + "图" : "0");
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_thumb));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, AtlasActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 500:
                // The type is forced to "live" so that playVideo passes live status even when view
                // type 500 came from live mode.
                data.setType("live");
                bindTitle(holder, data.getTitle(), data, true);
                // The click target depends on item state inside HomeNewsNavigator. The video card
                // is passed as the view for the transition.
                HomeNewsNavigator.bindClick(context, holder.itemView, data, holder.getView(R.id.mCardView_video));

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(holder, data, data.getUrl());
                    }
                });
                break;
            case 502:
                data.setType("live");
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                CardView cardViewLive = (CardView) holder.getView(R.id.mCardView_img);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(R.id.iv_thumb));
                // Sets the status badge or animation. For status "0" it also hides the time that
                // bindTime may have shown.
                bindLiveStatus(holder, data);
                HomeNewsNavigator.bindClick(context, holder.itemView, data, cardViewLive);
                // Live (1) and replay (3) rows replace the comment count with a viewer count built
                // from sham_view.
                if (data.getStatus().equals("1") || data.getStatus().equals("3")) {
                    holder.setGone(R.id.tv_comment, true);
                    holder.setGone(R.id.tv_create_time, false);
                    holder.setText(R.id.tv_create_time, StringUtils.formatCount(data.getSham_view()) + "人观看");
                }
                break;
            case 1000:
                // The label title goes straight to tv_title without bindTitle, so no highlight or
                // bold typeface is applied.
                holder.setText(R.id.tv_title, data.getLabel_name());
                holder.getView(R.id.tv_more).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(android.view.View v) {
                        try {
                            EventReporter.reportSimpleEvent(context, "首页栏目更多按钮", data.getLabel_id());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        MoreUserActivity.start(context, data.getLabel_id(), data.getLabel_name());
                    }
                });
                // The cast relies on createBaseViewHolder, which returns a LableBigViewHolder
                // whenever the layout is item_news_label_big.
                LableBigViewHolder lableBigViewHolder = (LableBigViewHolder) holder;
                RollPagerView rollPagerView = (RollPagerView) holder.getView(R.id.roll_pager);
                // With a single page, the pager indicator is given a negative bottom padding of
                // 30dp. With more pages it has no padding.
                if (data.getPages() > 1) {
                    lableBigViewHolder.rollPager.setHintPadding(0, 0, 0, 0);
                } else {
                    lableBigViewHolder.rollPager.setHintPadding(0, 0, 0, -StringUtils.dpToPx(context, 30.0F));
                }
                // The holder keeps one feature adapter; each bind only refreshes its data.
                lableBigViewHolder.featureAdapter.updateData(data.getShow_num(), data.getUser_list());
                // The computed height is cached on the item, so later binds of the same item skip
                // the calculation. A stored height of 0 counts as not yet computed.
                if (data.getHeight() != 0) {
                    rollPagerView.getLayoutParams().height = data.getHeight();
                } else {
                    int itemHeight = StringUtils.dpToPx(context, 188.0F);
                    if (data.getPages() > 1) {
                        // Example: show_num 2 with more than one page gives 2 × 188dp + 6dp. With
                        // one page it is 2 × 188dp.
                        rollPagerView.getLayoutParams().height = itemHeight * data.getShow_num() + StringUtils.dpToPx(context, 6.0F);
                    } else {
                        rollPagerView.getLayoutParams().height = itemHeight * data.getShow_num();
                    }
                    data.setHeight(rollPagerView.getLayoutParams().height);
                }

                break;
            case 600:
                // Exceptions from bindLiaobaItem are caught here, so a bad item leaves the rest of
                // that row unbound instead of crashing the list.
                try {
                    bindLiaobaItem(holder, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Configures the row's LewisPlayer: cover image, duration hint, list mode, share data, live
     * status and background clicks. It then applies the shared builder's options to that player.
     */
    private void playVideo(final BaseViewHolder holder, final HomeNewsData item, String url) {
        LewisPlayer videoPlayer = (LewisPlayer) holder.getView(R.id.lewis_player);
        videoPlayer.setCoverImage(item.getImg());
        try {
            bindVideoTime(holder, item);
            // The duration TextView is passed to the player as its hint view when the layout has
            // one.
            TextView tv = (TextView) holder.getView(R.id.tv_duration);
            if (tv != null) {
                videoPlayer.setHintText(tv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        videoPlayer.setList(true);
        // Liaoba rows (600) do not pass share data to the player; they share through their own
        // share button.
        if (holder.getItemViewType() != 600) {
            videoPlayer.setShare(item.getShare());
        }
        try {
            // Live status goes to the player only for items whose type is "live". A null type
            // throws and is caught, skipping only this step.
            if (item.getType().equals("live")) {
                videoPlayer.setLiveStatus(item.getStatus(), item.getStart_time(), "" + item.getSham_view());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        videoPlayer.setBackGroundClickListener(new LewisPlayer.BackgroundClickListener() {
            @Override
            public void onBackgroundClick() {
                // A tap on the player background fires the row's own click listener, so it opens
                // the same screen as tapping the row.
                holder.itemView.performClick();
            }
        });
        boolean isLooping = false;
        try {
            // Only ads loop.
            isLooping = item.getType().equals("adv");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same builder instance configures every row. Each call resets the url, title, looping
        // and play position before build applies them to this row's player.
        this.videoPlayer.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle(item.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setLooping(isLooping)
                .setPlayTag("SuperAdapter")
                .setShowFullAnimation(false)
                .setAutoFullWithSize(true)
                .setNeedLockFull(true)
                .setPlayPosition(holder.getAdapterPosition() - getHeaderLayoutCount())
                .build(videoPlayer);
    }

    private void openLiaobaDetail(HomeNewsData item) {
        // The type extra is the liaoba_type that bindLiaobaItem derived, so this should only be
        // called after that row has been bound.
        context.startActivity(new Intent(context, LiaobaDetailActivity.class).putExtra("id", item.getId()).putExtra("count_comment", item.getCount_comment()).putExtra("count_zan", item.getCount_zan()).putExtra("type", item.getLiaoba_type()));
    }

    private void openVideoPlay(View v, HomeNewsData item, boolean isComment) {
        // Builds a shared-element transition from the tapped view using a named transition string.
        // The cast needs context to be an Activity.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, v, context.getResources().getString(R.string.z_transition_video));
        ContextCompat.startActivity(context, new Intent(context, VideoPlayActivity.class).putExtra("id", item.getId()).putExtra("video_url", item.getUrl()).putExtra("img", item.getImg()).putExtra("isComment", isComment).putExtra("title", item.getTitle()), options.toBundle());
    }

    /**
     * Holder for the label_big layout. It owns a pager and a feature adapter created once per
     * holder and reused across binds.
     */
    public class LableBigViewHolder extends BaseViewHolder {
        HomeOneFeatureAdapterSp10 featureAdapter;
        RollPagerView rollPager;

        public LableBigViewHolder(View view, int mode) {
            super(view);
            this.rollPager = (RollPagerView) getView(R.id.roll_pager);
            // The adapter starts with null data; case 1000 in convert fills it through updateData.
            this.featureAdapter = new HomeOneFeatureAdapterSp10(context, 9, null);
            this.rollPager.setAdapter(this.featureAdapter );
            this.rollPager.setHintView(new IconHintView(context,R.drawable.shape_viewpager_point_fouce, R.drawable.shape_viewpager_point_normal, 0));
        }
    }

    /**
     * Sets the title text and typeface. If the layout has no tv_title it returns quietly.
     * Highlight HTML is used only in highlight mode, when the item has highlight text and the
     * plain title is non-empty. An empty title clears the text even if highlight text exists.
     */
    private void bindTitle(BaseViewHolder holder, String title, HomeNewsData item, boolean isBold) {
        try {
            if (holder.getViewOrNull(R.id.tv_title) == null) {
                return;
            }
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            if (!StringUtils.isEmpty(title)) {
                if (highlightTitle && item != null && !StringUtils.isEmpty(item.getHighlight_text())) {
                    tvTitle.setText(android.text.Html.fromHtml(item.getHighlight_text()));
                } else {
                    tvTitle.setText(title);
                }
            } else {
                tvTitle.setText("");
            }
            // Every call in this adapter passes true, so titles always get the app's bold
            // typeface.
            if (isBold) {
                tvTitle.setTypeface(App.getInstance().boldTypeface);
            } else {
                tvTitle.setTypeface(App.getInstance().defaultTypeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the name, avatar and profile link in each layout that has those views. A null user
     * gives a blank name and an empty icon url.
     */
    private void bindUser(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (holder.getViewOrNull(R.id.tv_name) != null) {
                holder.setText(R.id.tv_name, item.getUser() == null ? "" : item.getUser().getName());
            }
            if (holder.getViewOrNull(R.id.iv_head) != null) {
                ImageLoader.loadPlaceholder(context, item.getUser() != null ? item.getUser().getIcon() : "", (ImageView) holder.getView(R.id.iv_head));
            }
            if (holder.getViewOrNull(R.id.ll_head) != null) {
                holder.getView(R.id.ll_head).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // The user id is read when the tap happens, not when the row is bound.
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getUser().getId()));
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count shows only above 20 and never in live mode. For example, 21 comments show the
     * formatted count with its suffix, while 20 hides the view.
     */
    private void bindCommentCount(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (item.getCount_comment() > 20 && !isLiveMode) {
                holder.setGone(R.id.tv_comment, false);
                holder.setText(R.id.tv_comment, StringUtils.formatCount(item.getCount_comment()) + "评论");
            } else {
                holder.setGone(R.id.tv_comment, true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles only plain second values. A value containing ':' leaves the overlay unchanged, and a
     * non-numeric value throws inside Double.valueOf and is caught.
     */
    private void bindVideoTime(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (!StringUtils.isEmpty(item.getVideo_time())) {
                if (!item.getVideo_time().contains(":")) {
                    // Example: "125.7" becomes 125700.0. The cast binds before the division, so
                    // (int) 125700.0 / 1000 gives 125 whole seconds.
                    double duration = Double.valueOf(item.getVideo_time()) * 1000;
                    holder.setText(R.id.tv_duration, TimeFormatUtils.formatDuration((int) duration / 1000));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the timestamp by view type, then formats it. Timestamps are in seconds and are
     * multiplied by 1000 to give milliseconds.
     */
    private void bindTime(BaseViewHolder holder, HomeNewsData item) {
        try {
            long createtime = 0;
            if (holder.getItemViewType() == 500 || holder.getItemViewType() == 502) {
                // Live rows hide the time for status "0". The non-empty-text check below then
                // decides final visibility, and for 502 rows bindLiveStatus runs later in convert.
                holder.setGone(R.id.tv_create_time, item.getStatus().equals("0"));
                createtime = item.getLong_Start_time();
            } else if (holder.getItemViewType() == 800) {
                createtime = item.getAdv_start_time();
            } else {
                createtime = item.getCreatetime();
            }

            String timeText;
            if (useShortDate) {
                timeText = TimeFormatUtils.formatRelativeTime(createtime * 1000);
            } else {
                timeText = TimeFormatUtils.formatRecentTime(createtime * 1000);
            }

            // An empty formatted result clears and hides the view, so a recycled row never keeps a
            // stale time.
            if (!StringUtils.isEmpty(timeText)) {
                holder.setGone(R.id.tv_create_time, false);
                holder.setText(R.id.tv_create_time, timeText);
            } else {
                holder.setText(R.id.tv_create_time, "");
                holder.setGone(R.id.tv_create_time, true);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Resets both indicators first, then shows the one that matches status "0" to "3". An empty or
     * unknown status leaves both hidden.
     */
    private void bindLiveStatus(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (!StringUtils.isEmpty(item.getStatus())) {
                holder.setGone(R.id.tv_create_time, false);
                TextView liveTag = (TextView) holder.getView(R.id.tv_live_tag);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_live_status);

                liveTag.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

                if (item.getStatus().equals("0")) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setBackgroundResource(R.drawable.status_ready_bg);
                    liveTag.setText("预告");
                    holder.setGone(R.id.tv_create_time, true);
                } else if (item.getStatus().equals("1")) {
                    imageView.setVisibility(View.VISIBLE);
                    // The status image's drawable must be an AnimationDrawable. If it is not, the
                    // cast throws and is caught, and the indicator stays shown but not animated.
                    AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
                    ad.start();
                } else if (item.getStatus().equals("2")) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setBackgroundResource(R.drawable.status_lived_bg);
                    liveTag.setText("生成回放中");
                } else if (item.getStatus().equals("3")) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setBackgroundResource(R.drawable.status_lived_bg);
                    liveTag.setText("回放");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the follow state (type as a string, for example 1 becomes "1") to the user of every
     * item whose user id matches. It then redraws every row. An empty userId does nothing.
     */
    public void updateFollow(int type, String userId) {
        try {
            if (StringUtils.isEmpty(userId)) {
                return;
            }
            List<HomeNewsData> data = getData();
            for (HomeNewsData item : data) {
                if (item.getUser() != null) {
                    if (!StringUtils.isEmpty(item.getUser().getId()) && item.getUser().getId().equals(userId)) {
                        item.getUser().setFollow(type + "");
                    }
                }
            }
            // A full refresh, because one user can appear in several rows.
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No redraw happens here; the new value takes effect as rows are next bound.
     */
    public void setFollowVisible(boolean visible) {
        followVisible = visible;
    }

    /**
     * The label_big layout and layout 1001 inflate the same view with a LableBigViewHolder. Everything else
     * uses the default holder.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (layoutResId == R.layout.item_news_label_big) {
            return new LableBigViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_news_label_big, parent, false), 1000);
        }
        if (layoutResId == 1001) {
            return new LableBigViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_news_label_big, parent, false), 1001);
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    /**
     * Toggles the three overlays that the shared item_news_small layout carries for its compact
     * variants. Types 100 and 701 fall into the last branch and hide all three.
     */
    private void bindVideoVisibility(BaseViewHolder holder) {
        try {
            if (holder.getItemViewType() == 401) {
                holder.setVisible(R.id.live_icon, false);
                holder.setVisible(R.id.tv_duration, false);
                holder.setVisible(R.id.tv_pic_num, true);
            } else if (holder.getItemViewType() == 502) {
                holder.setVisible(R.id.live_icon, true);
                holder.setVisible(R.id.tv_duration, false);
                holder.setVisible(R.id.tv_pic_num, false);
            } else if (holder.getItemViewType() == 301) {
                holder.setVisible(R.id.live_icon, false);
                holder.setVisible(R.id.tv_duration, true);
                holder.setVisible(R.id.tv_pic_num, false);
            } else {
                holder.setVisible(R.id.live_icon, false);
                holder.setVisible(R.id.tv_duration, false);
                holder.setVisible(R.id.tv_pic_num, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Specials, ads and compact live rows get a coloured type label. Every other type hides it. A
     * missing tv_type throws and is caught silently.
     */
    private void bindTag(BaseViewHolder holder, HomeNewsData item) {
        try {
            TextView tvType = (TextView) holder.getView(R.id.tv_type);
            if (holder.getItemViewType() == 700) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("专题");
                tvType.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else if (holder.getItemViewType() == 800) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("广告");
                tvType.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else if (holder.getItemViewType() == 502) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("直播");
                tvType.setTextColor(ContextCompat.getColor(context, R.color.hzb_red));
            } else {
                tvType.setVisibility(View.GONE);
            }
            // A pinned item overrides any type label with the pinned text in red, whatever its
            // view type.
            if (item.getIf_top() == 1) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("置顶");
                tvType.setTextColor(ContextCompat.getColor(context, R.color.hzb_red));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Binds one liaoba or report row: author, counts, time, title, media, follow, like, share,
     * reward and image viewer. Exceptions are caught in convert.
     */
    private void bindLiaobaItem(BaseViewHolder holder, HomeNewsData item) {
        // liaoba_video and report_video become "video" and other types become "news". Later steps,
        // openLiaobaDetail and doZan all read this derived value.
        if (item.getType().contains("video")) {
            item.setLiaoba_type("video");
        } else {
            item.setLiaoba_type("news");
        }
        // The VIP badge shows only when the user's type is 1. A null user throws here and the rest
        // of the row is skipped.
        holder.setGone(R.id.iv_vip, item.getUser().getType() != 1);
        ImageLoader.loadPlaceholder(context, item.getUser().getIcon(), (ImageView) holder.getView(R.id.iv_head));
        holder.setGone(R.id.tv_comment, false);
        holder.setText(R.id.tv_comment, StringUtils.formatCountWithUnit(item.getCount_comment(), "评论"));
        // count_zan is stored as a string and parsed here, so a non-numeric value throws.
        holder.setText(R.id.tv_zan, StringUtils.formatCountWithUnit(Integer.parseInt(item.getCount_zan()), "赞"));
        holder.setText(R.id.tv_name, item.getUser().getName());

        String timeText;
        if (useShortDate) {
            timeText = TimeFormatUtils.formatRelativeTime(item.getCreatetime() * 1000L);
        } else {
            timeText = TimeFormatUtils.formatRecentTime(item.getCreatetime() * 1000L);
        }

        // The separator is added only when there is a time, so an empty time leaves just the
        // authentication name.
        if (!StringUtils.isEmpty(timeText)) {
            timeText = timeText + " · ";
        }
        holder.setText(R.id.tv_time, timeText + item.getUser().getAuthentication_name());
        ExpandableTextView tvTitle = (ExpandableTextView) holder.getView(R.id.tv_title);

        String showText;
        // Only the exact pending-review status text adds the coloured HTML prefix. Every other
        // status shows the plain title.
        if (StringUtils.isEmpty(item.getStatus_text()) || !item.getStatus_text().equals("审核中")) {
            showText = item.getTitle();
        }else {
            showText = "<font color='#FF604F'>[审核中]</font>" + item.getTitle();
        }

        // The screen width is given to the expandable view as the width to lay the text out
        // against.
        tvTitle.setExpandableText(showText, context.getResources().getDisplayMetrics().widthPixels, true);

        // Only video rows set up the inline player, and they do it after convert returns, as with
        // the other video types.
        if (item.getLiaoba_type().equals("video")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playVideo(holder, item, item.getUrl());
                }
            });
        }

        holder.getView(R.id.iv_head).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The profile opens with the item's user_id rather than the nested user's id.
                context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getUser_id()));
            }
        });

        FollowView followView = holder.getView(R.id.follow_view);
        // The callback writes the new follow value back to the item, so a recycled rebind shows
        // the updated state. A failure changes nothing.
        followView.bindUserWithListener(item.getUser().getFollow(), item.getUser_id(), new FollowView.FocusCallback() {
            @Override
            public void onFollowChanged(int s) {
                item.getUser().setFollow(s + "");
            }

            @Override
            public void onFollowFailed() {
            }
        });
        if (followVisible) {
            followView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.GONE);
        }
        // zan 0 shows the empty like icon; any other value shows the checked icon.
        if (item.getZan() == 0) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.ic_yq_zan);
        } else {
            holder.setImageResource(R.id.iv_zan, R.mipmap.ic_yq_zan_checked);
        }
        holder.setGone(R.id.iv_more, true);

        holder.getView(R.id.mLL_share).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(android.view.View v) {
                ShareHelper.showShareDialog(context, item.getShare().getTitle(), item.getShare().getDescribe(), item.getShare().getUrl(), item.getShare().getImg(), item.getLiaoba_type(), item.getId());
            }
        });
        // Logged-out users go to login. doZan repeats the same check.
        holder.getView(R.id.fl_zan).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(android.view.View v) {
                if (!UserSession.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                doZan(item,holder);
            }
        });
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                openLiaobaDetail(item);
            }
        });
        // The reward label and icon are reset on every bind. The icon stays invisible until the
        // gift animation plays on it.
        holder.setText(R.id.tv_dashang, "打赏");
        final ImageView rewardIcon = (ImageView) holder.getView(R.id.imv_reward);
        rewardIcon.setVisibility(View.INVISIBLE);
        holder.getView(R.id.mLL_dashang).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!UserSession.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                if (rewardDialog == null) {
                    rewardDialog = new DaShangDialog(context);
                }
                // The dialog is shared across rows. The listener is replaced on every tap, so the
                // result always updates the row that was tapped last.
                rewardDialog.showFor(item.getUser_id(), item.getId(), item.getLiaoba_type());
                rewardDialog.setSendListener(new DaShangDialog.GiftSentListener() {
                    @Override
                    public void onGiftSent(int priceGold) {
                        GiftAnimUtils.playGiftAnim(priceGold, rewardIcon);

                      // The new pearl total is stored back as a string and then shown in place of
                      // the reward label.
                      item.setPearl_num(""+(item.getPearl_num()+priceGold));
                      holder.setText(R.id.tv_dashang, "" + item.getPearl_num());
                    }
                });
            }
        });
        NineImgRecyclerview itemImage = (NineImgRecyclerview) holder.getView(R.id.mRecyclerView);
        // Nested scrolling is off so that the grid scrolls with the outer list. A touch-up in the
        // grid opens the same detail screen as tapping the row.
        itemImage.setNestedScrollingEnabled(false);
        itemImage.setOnTouchUpListener(new NineImgRecyclerview.TouchUpListener() {
            @Override
            public void onTouchUp() {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class).putExtra("id", item.getId()).putExtra("count_comment", item.getCount_comment()).putExtra("count_zan", item.getCount_zan()).putExtra("type", item.getLiaoba_type()));
            }
        });
        CardView cardView = (CardView) holder.getView(R.id.mCardView);
        // The single-image view starts hidden and only the one-image news case shows it. For news
        // with a null image list, the card and grid visibility are left unchanged.
        holder.setGone(R.id.iv_img, true);
        if (!StringUtils.isEmpty(item.getLiaoba_type()) && item.getLiaoba_type().equals("news")) {
            if (item.getImages() != null) {
                if (item.getImages().size() == 0) {
                    holder.setGone(R.id.mCardView, true);
                    itemImage.setVisibility(View.GONE);
                } else if (item.getImages().size() == 1) {
                    holder.setGone(R.id.mCardView, true).setGone(R.id.lewis_player, true).setGone(R.id.tv_duration, true);
                    holder.setGone(R.id.iv_img, false);
                    // The single image loads from item.getImg(), not from the images list.
                    ImageLoader.loadSizedImage(context, item.getImg(), (ImageView) holder.getView(R.id.iv_img));
                    itemImage.setVisibility(View.GONE);
                } else if (item.getImages().size() > 1) {
                    holder.setGone(R.id.mCardView, true);
                    itemImage.setVisibility(View.VISIBLE);
                    itemImage.setLayoutManager(new GridLayoutManager(context, 3));
                }
            }
        } else if (!StringUtils.isEmpty(item.getLiaoba_type()) && item.getLiaoba_type().equals("video")) {
            holder.setGone(R.id.mCardView, false).setGone(R.id.iv_img, true).setGone(R.id.lewis_player, false);
            itemImage.setVisibility(View.GONE);
            // The video card is sized from the cover image, and the player inside it is shown.
            ImageLayoutUtils.setViewSizeByImage(context, item.getImg(), cardView);
        }
        if (item.getLiaoba_type().equals("news")) {
            holder.getView(R.id.iv_img).setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    PictureViewerConfig config = null;
                    ArrayList<String> gridImages = null;
                    gridImages = ImageLoader.resizeUrls(context, (java.util.ArrayList<String>) item.getImages(), (android.widget.ImageView) v);
                    // The resized list is used only if it has one entry per original image;
                    // otherwise the viewer gets the raw list. It always opens at the first image.
                    if (gridImages == null || gridImages.size() != item.getImages().size()) {
                        gridImages = (java.util.ArrayList<String>) item.getImages();
                    }
                    config = new PictureViewerConfig.Builder()
                            .setImageList(gridImages)
                            .setPosition(0)
                            .setFolder("pictureviewer")
                            .setShowIndicator(true)
                            .build();
                    ImagePagerActivity.start(context, config);
                }
            });
        }
        // A new grid adapter is built on every bind from the item's image list. Each thumbnail
        // opens the viewer at its own position.
        BaseQuickAdapter imsgeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news_liaoba_image, item.getImages()) {
            @Override
            protected void convert(final BaseViewHolder imageHolder, String imageUrl) {
                SquareImageView image = (SquareImageView) imageHolder.getView(R.id.iv_thumb);
                ImageLoader.loadSizedRounded(context, imageUrl, image, 4, false);
                imageHolder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        ArrayList<String> gridImages2 = null;
                        // getData here resolves to the inner adapter's own list, not to the outer
                        // feed. The size check against item.getImages falls back to the raw list.
                        gridImages2 = ImageLoader.resizeUrls(context, (java.util.ArrayList<String>) getData(), image);
                        if (gridImages2 == null || gridImages2.size() != item.getImages().size()) {
                            gridImages2 = (java.util.ArrayList<String>) item.getImages();
                        }
                        PictureViewerConfig config2 = new PictureViewerConfig.Builder()
                                .setImageList(gridImages2)
                                .setPosition(imageHolder.getAdapterPosition())
                                .setFolder("pictureviewer")
                                .setShowIndicator(true)
                                .build();
                        ImagePagerActivity.start(context, config2);
                    }
                });

            }
        };
        itemImage.setAdapter(imsgeAdapter);
        // Report types show the follow group. tv_gov_follow is shown only when is_follow_auth is
        // 1.
        if (item.getType().contains("report")) {
            holder.setGone(R.id.group_follow, false);
            try {
                if (item.getIs_follow_auth() == 1) {
                    holder.setGone(R.id.tv_gov_follow, false);
                } else {
                    holder.setGone(R.id.tv_gov_follow, true);
                }
                LinearLayout follow_layout = (LinearLayout) holder.getView(R.id.follow_layout);

                if (item.getFollow_users() != null && item.getFollow_users().size() > 0) {
                    follow_layout.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlaceholder(context, item.getFollow_users().get(0).getIcon(), (ImageView) holder.getView(R.id.imv_follow_icon));
                    if (item.getFollow_users().size() > 1) {
                        // Example: three follow users show the first name followed by the total
                        // count 3. A single user shows just that name with the followed suffix.
                        holder.setText(R.id.tv_gov_follow_users, item.getFollow_users().get(0).getName() + "... 等" + item.getFollow_users().size() + "家官媒已关注");
                    } else {
                        holder.setText(R.id.tv_gov_follow_users, item.getFollow_users().get(0).getName() + " 已关注");
                    }
                } else {
                    follow_layout.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            holder.setGone(R.id.group_follow, true);
        }
        // The click handler gets the adapter, the item and the holder. It is attached whether or
        // not tv_gov_follow is visible.
        holder.getView(R.id.tv_gov_follow).setOnClickListener(new FollowClickListener(this, item, holder));
    }

    /**
     * Sends a like request chosen by liaoba_type. Types other than "news" and "video" send
     * nothing.
     */
    private void doZan(final HomeNewsData item, final BaseViewHolder holder) {
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (item.getLiaoba_type().equals("news")) {
            ObservableHelper.getInstance().subscribeCommon(new LogZanModel().doZanNews(UserSession.getUserId(), item.getId()), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult result) {
                    // On status 200 the icon is checked and the count shows one more than the
                    // stored count; for example, "9" shows 10. The item's own fields are not
                    // changed here.
                    if (result.getStatus() == 200) {
                        holder.setImageResource(R.id.iv_zan, R.mipmap.ic_yq_zan_checked).setText(R.id.tv_zan, StringUtils.formatCountWithUnit(Integer.valueOf(item.getCount_zan()) + 1, "赞"));
                        }
                        // The animation sits outside the status check, so it plays for every
                        // response that reaches onData.
                        AnimationStarter.start(new ZanAnimation()).setDuration(1000L).playOn(holder.getView(R.id.iv_zan));
                    }
            });
        } else if (item.getLiaoba_type().equals("video")) {
            ObservableHelper.getInstance().subscribeCommon(new LogZanModel().doZanVideo(UserSession.getUserId(), item.getId()), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult result) {
                    if (result.getStatus() == 200) {
                        // Same handling as the news branch, but the request goes to the video like
                        // endpoint.
                        holder.setImageResource(R.id.iv_zan, R.mipmap.ic_yq_zan_checked).setText(R.id.tv_zan, StringUtils.formatCountWithUnit(Integer.valueOf(item.getCount_zan()) + 1, "赞"));
                        }
                        AnimationStarter.start(new ZanAnimation()).setDuration(1000L).playOn(holder.getView(R.id.iv_zan));
                    }
            });
        }
    }
}
