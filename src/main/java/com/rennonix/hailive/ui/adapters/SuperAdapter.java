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
 * Multi-type feed adapter. The constructor mode sets a few flags, and those flags change both
 * which view type an item gets and how the shared binders fill it in.
 */
public class SuperAdapter extends BaseDelegateMultiAdapter<HomeNewsData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Mode codes for the three-argument constructor. Any value not listed here leaves every flag
     * at its default, the same as the two-argument constructor.
     */
    public static int MODE_NO_DESC = 10;
    public static int MODE_SIMPLE = 11;
    public static int MODE_VIDEO = 20;
    public static int MODE_RANK = 21;
    public static int MODE_HOT = 30;
    public static int MODE_LIAOBA = 40;
    public static int MODE_LIAOBA_SHORT_DATE = 41;
    public static int MODE_HIGHLIGHT = 50;

    Context context;
    private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoPlayer;
    private DaShangDialog rewardDialog;
    private boolean hideDescription = false;
    private boolean isSimpleMode = false;
    private boolean isLiaoba = false, isLiaobaVideoMode = false;
    private boolean isVideoMode = false;
    private boolean isRankMode = false;
    private boolean isLiveMode = false;
    private boolean highlightTitle = false;
    private boolean followVisible = true;
    private boolean useShortDate = false;

    private android.os.Handler handler;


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
        setup(context);
    }


    public SuperAdapter( Context context, List<HomeNewsData> data) {
        super(data);
        setup(context);
    }

    /**
     * Shared by both constructors. It must run after the mode flags are set, because the view-type
     * selector reads those flags each time it is asked.
     */
    private void setup(Context context) {
        this.context = context;
        // This handler uses the looper of the thread that builds the adapter. Player setup is
        // posted to it so that it runs after the current bind returns.
        handler = new Handler();
        videoPlayer = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<HomeNewsData>() {
                @Override
                public int getItemType(List<? extends HomeNewsData> data, int position) {
                    // A position outside the list is caught and treated like a null entity, which
                    // maps to type 0. Type 0 binds nothing.
                    HomeNewsData entity = null;
                    try {
                        entity = data.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity == null) {
                        return 0;
                    }
                    // Live mode is checked before the item type. It rewrites every entity's type
                    // to "live" and forces type 500, whatever type the server sent.
                    if (isLiveMode) {
                        entity.setType("live");
                        return 500;
                    }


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
                    // In rank mode, "news3" items use the single-image type 100 instead of the
                    // three-image type 200.
                    if (entity.getType().equals("news3")) {
                        if (isRankMode) {
                            return 100;
                        }
                        return 200;
                    }
                    if (entity.getType().equals("video")) {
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

                    // All four chat and report variants share type 600. bindLiaobaItem later
                    // separates video from news by looking for "video" in the type string.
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
        // Every view type returned above needs a layout here, or the item cannot be created. Type
        // 700 reuses the layout of 400. The rank and video-mode types 100, 701, 301, 401 and 502
        // all share one compact layout, and 1100 and 1200 share another.
        getMultiTypeDelegate()
                .addItemType(0, 2131493335)
                .addItemType(200, 2131493275)
                .addItemType(300, 2131493270)
                .addItemType(400, 2131493264)
                .addItemType(500, 2131493283)
                .addItemType(700, 2131493264)
                .addItemType(800, 2131493333)
                .addItemType(1000, 2131493256)
                .addItemType(1002, 2131493229)
                .addItemType(1003, 2131493260)
                .addItemType(1004, 2131493268)
                .addItemType(100, 2131493265)
                .addItemType(701, 2131493265)
                .addItemType(301, 2131493265)
                .addItemType(401, 2131493265)
                .addItemType(502, 2131493265)
                .addItemType(900, 2131493347)
                .addItemType(901, 2131493348)
                .addItemType(1100, 2131493215)
                .addItemType(1200, 2131493215)
                .addItemType(600, 2131493279);
    }

    @Override
    @SuppressLint("NewApi")
    protected void convert(BaseViewHolder holder, HomeNewsData data) {
        // Type 0 covers unknown, empty or missing types. Those rows are inflated but left unbound.
        if (holder.getItemViewType() == 0) {
            return;
        }
        // The shared binders run before the type switch, so a case below can override the time,
        // tag or user views they set. Type 900 has no single user or time, so it skips them. Any
        // exception here is dropped so that the rest of the row still binds.
        try {
            if (holder.getItemViewType() != 900) {
                bindCommentCount(holder, data);
                bindTime(holder, data);
                bindTag(holder, data);
                bindUser(holder, data);
            }
        }catch (Exception e){
        }

        if (isRankMode) {
            try {
                if (holder.getView(2131298084) != null) {
                    holder.setGone(2131298084, false);
                    // The displayed rank is 1-based and offset by H(). For example, adapter
                    // position 2 with H() returning 0 shows "3". Ranks 1 to 3 get the accent color
                    // and the rest are grey.
                    int pos = holder.getAdapterPosition() + 1 - getHeaderLayoutCount();
                    holder.setText(2131298084, pos + "");
                    holder.setTextColor(2131298084, pos > 3 ? 0xFF9B9B9B : 0xFFFF604F);
                }
                if (holder.getView(2131298086) != null) {
                    TextView tv = (TextView) holder.getView(2131298086);
                    // if_hot 1 shows the "new" badge and 2 shows the "hot" badge. Any other value
                    // hides the badge.
                    if(data.getIf_hot() ==1){
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(ContextCompat.getColor(context, 2131099831));
                        tv.setText("新");
                    }else if(data.getIf_hot() == 2){
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(ContextCompat.getColor(context, 2131099830));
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
                RecyclerView reHotList = (RecyclerView) holder.getView(2131297723);
                // The nested list and its adapter are rebuilt on every bind, so a recycled row
                // never keeps the previous item's data.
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
                    RecyclerView rankList = (RecyclerView) holder.getView(2131297733);
                    rankList.setLayoutManager(new LinearLayoutManager(context));

                    // The header icon is picked by the list id string. An id other than "0" to "3"
                    // leaves whatever icon the recycled view already had.
                    switch (data.getId()) {
                        case "1":
                            holder.setImageResource(2131296973, 2131624237);
                            break;
                        case "2":
                            holder.setImageResource(2131296973, 2131624233);
                            break;
                        case "3":
                            holder.setImageResource(2131296973, 2131624230);
                            break;
                        case "0":
                            holder.setImageResource(2131296973, 2131624232);
                            break;
                        default:
                            break;

                    }
                    RankAdapter rankAdapter = new RankAdapter(context, null, rankList);
                    rankList.setAdapter(rankAdapter);
                    rankAdapter.setNewData(data.getRank_data());

                    holder.getView(2131298167).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RankListActivity.start(context, data.getId());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1100:
                bindTitle(holder, data.getName(), data, true);
                holder.setGone(2131298028, false);
                // The image box is 16:9 inside 15 dp of margin on each side. For example, a 1080
                // px wide screen at 3x density gives (1080 - 90) / 1.7777, which is about 556 px
                // high.
                LinearLayout.LayoutParams layoutParamsQ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsQ.topMargin = StringUtils.dpToPx(context, 8.0F);
                holder.getView(2131297058).setLayoutParams(layoutParamsQ);
                // An empty string hides nothing by itself. It only blanks the answer-count text
                // when the count is 0 or less.
                String answerCount = data.getCount_answer() > 0 ? StringUtils.formatCount(data.getCount_answer()) + "回答" : "";
                if (hideDescription) {
                    holder.setGone(2131298116, true);
                } else {
                    holder.setGone(2131298116, false);
                }
                holder.setText(2131298116, data.getDescription());
                holder.setGone(2131298016, false);
                holder.setText(2131298016, answerCount);
                if (StringUtils.isEmpty(data.getImg())) {
                    holder.setGone(2131297058, true);
                } else {
                    holder.setGone(2131297058, false);
                    ImageLoader.loadDefault(context, data.getImg(), (RoundAngleImageView) holder.getView(2131297058));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 13).putExtra("id", data.getId()).putExtra("title", "问答"));
                    }
                });
                break;
            case 1200:
                bindTitle(holder, data.getTitle(), data, true);
                holder.setGone(2131298028, false);
                holder.setGone(2131297343, true);
                LinearLayout.LayoutParams layoutParamsAnswer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsAnswer.topMargin = StringUtils.dpToPx(context, 8.0F);
                holder.getView(2131297058).setLayoutParams(layoutParamsAnswer);
                holder.setText(2131298116, data.getContent());
                if (StringUtils.isEmpty(data.getImg())) {
                    holder.setGone(2131297058, true);
                } else {
                    holder.setGone(2131297058, false);
                    ImageLoader.loadDefault(context, data.getImg(), (RoundAngleImageView) holder.getView(2131297058));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An answer opens its parent question screen: "id" is the question and
                        // "answer_id" is this answer.
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 13).putExtra("answer_id", data.getId()).putExtra("id", data.getQuestion_id()).putExtra("title", "问答"));
                    }
                });
                break;
            case 300:
                bindTitle(holder, data.getTitle(), data, true);
                CardView cardViewVideo = (CardView) holder.getView(2131297357);
                // The same 16:9 sizing as the question card, here without margins.
                holder.getView(2131297357).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f)));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        openVideoPlay(cardViewVideo, data, false);
                    }
                });
                holder.getView(2131297365).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        openVideoPlay(cardViewVideo, data, true);
                    }
                });
                // Posted so that the player is built after this bind call finishes.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(holder, data, data.getUrl());
                    }
                });
                break;
            case 301:
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                CardView cardView6 = (CardView) holder.getView(2131297330);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297086));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        openVideoPlay(cardView6, data, false);
                    }
                });
                bindVideoTime(holder, data);
                break;
            case 100:
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297086));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", false).putExtra("id", data.getId()));
                    }
                });
                holder.getView(2131297365).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", true).putExtra("id", data.getId()));
                    }
                });
                break;
            case 200:
                bindTitle(holder, data.getTitle(), data, true);
                if (data.getImages() != null && data.getImages().size() == 3) {
                    ImageLoader.loadDefault(context, data.getImages().get(0), (ImageView) holder.getView(2131297059));
                    ImageLoader.loadDefault(context, data.getImages().get(1), (ImageView) holder.getView(2131297060));
                    ImageLoader.loadDefault(context, data.getImages().get(2), (ImageView) holder.getView(2131297061));
                }
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", false).putExtra("id", data.getId()));
                    }
                });
                holder.getView(2131297365).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("isComment", true).putExtra("id", data.getId()));
                    }
                });
                break;
            case 900:
                // The row is hidden only when the list exists and is empty. A null list leaves
                // visibility unchanged.
                if (data.getData() != null && data.getData().size() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                }
                bindTitle(holder, "他们也在用海直播", null, true);
                LinearLayoutManager recommendLayoutManagerM = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView reRecommendMList = (RecyclerView) holder.getView(2131297394);
                reRecommendMList.setLayoutManager(recommendLayoutManagerM);
                reRecommendMList.setAdapter(new RecommendUserHorizontalAdapter(data.getData()));
                holder.getView(2131297376).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "推荐用户").putExtra("type", 22));
                    }
                });
                break;
            case 901:
                bindTitle(holder, data.getLabel_name(), data, true);
                LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView reRecommendList = (RecyclerView) holder.getView(2131297394);
                reRecommendList.setLayoutManager(recommendLayoutManager);
                reRecommendList.setAdapter(new RecommendUserHorizontalAdapter2(data.getUser_list()));
                holder.getView(2131297376).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        MoreUserActivity.start(context, data.getLabel_id(), data.getLabel_name());
                    }
                });

                break;
            case 700:
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297058));
                holder.setGone(2131298126, true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParams.topMargin = StringUtils.dpToPx(context,
                        11.0F);
                layoutParams.bottomMargin = StringUtils.dpToPx(context, 10.0F);
                holder.getView(2131297330).setLayoutParams(layoutParams);
                holder.setGone(2131298155, true);
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, ZhuantiActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 701:
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297086));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, ZhuantiActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 800:
                try{
                bindTitle(holder, data.getTitle(), data, true);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297058));
                holder.setGone(2131298126, true);
                holder.setGone(2131297365, true);
                holder.setGone(2131297170, true);
                LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsA.bottomMargin = StringUtils.dpToPx(context, 8.0F);
                holder.getView(2131297357).setLayoutParams(layoutParamsA);
                // The "open" hint shows when there is somewhere to go: an app link, a web URL, or
                // a video ad (file_type 2).
                if (!StringUtils.isEmpty(data.getApp_url()) || !StringUtils.isEmpty(data.getUrl()) || data.getFile_type()==2) {
                    holder.setVisible(2131297978, true);
                } else {
                    holder.setVisible(2131297978, false);
                }
                // Inline playback needs both a video URL and file_type 2. Otherwise the player
                // view stays hidden, as set just above.
                if (!StringUtils.isEmpty(data.getVideo_url()) && data.getFile_type()==2) {
                    holder.setGone(2131297170, false);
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
                        // Video ads open their own screen. Everything else goes through the
                        // deep-link router, which receives the app link and the web URL.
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
                holder.setText(2131298155, data.getTj_images() != null ? data.getTj_images().size() + "图" : "0");
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297058));
                LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) ((context.getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context, 30.0F)) / 1.7777f));
                layoutParamsT.topMargin = StringUtils.dpToPx(context,
                        11.0F);
                layoutParamsT.bottomMargin = StringUtils.dpToPx(context, 10.0F);
                holder.getView(2131297330).setLayoutParams(layoutParamsT);
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, AtlasActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 401:
                bindVideoVisibility(holder);
                bindTitle(holder, data.getTitle(), data, true);
                holder.setText(2131298155, data.getTj_images() != null ? data.getTj_images().size() + "图" : "0");
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297086));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, AtlasActivity.class).putExtra("id", data.getId()));
                    }
                });
                break;
            case 500:
                // The type is forced to "live" so that playVideo applies the live status overlay
                // to this row.
                data.setType("live");
                bindTitle(holder, data.getTitle(), data, true);
                HomeNewsNavigator.bindClick(context, holder.itemView, data, holder.getView(2131297357));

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
                CardView cardViewLive = (CardView) holder.getView(2131297330);
                ImageLoader.loadDefault(context, data.getImg(), (ImageView) holder.getView(2131297086));
                bindLiveStatus(holder, data);
                HomeNewsNavigator.bindClick(context, holder.itemView, data, cardViewLive);
                // While live (status 1) or in replay (status 3), the time slot shows the view
                // count and the comment count is hidden.
                if (data.getStatus().equals("1") || data.getStatus().equals("3")) {
                    holder.setGone(2131298016, true);
                    holder.setGone(2131298028, false);
                    holder.setText(2131298028, StringUtils.formatCount(data.getSham_view()) + "人观看");
                }
                break;
            case 1000:
                holder.setText(2131298222, data.getLabel_name());
                holder.getView(2131298120).setOnClickListener(new ThrottledClickListener() {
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
                // The cast relies on Y having built a LableBigViewHolder for this layout. A plain
                // BaseViewHolder here would throw a ClassCastException.
                LableBigViewHolder lableBigViewHolder = (LableBigViewHolder) holder;
                RollPagerView rollPagerView = (RollPagerView) holder.getView(2131296784);
                // With a single page, the hint view is pulled up 30 dp, presumably into unused
                // space. With several pages, it keeps its normal position.
                if (data.getPages() > 1) {
                    lableBigViewHolder.rollPager.setHintPadding(0, 0, 0, 0);
                } else {
                    lableBigViewHolder.rollPager.setHintPadding(0, 0, 0, -StringUtils.dpToPx(context, 30.0F));
                }
                lableBigViewHolder.featureAdapter.updateData(data.getShow_num(), data.getUser_list());
                // The computed height is cached on the item, so later binds skip the calculation.
                // A nonzero height from the item is used as is.
                if (data.getHeight() != 0) {
                    rollPagerView.getLayoutParams().height = data.getHeight();
                } else {
                    int itemHeight = StringUtils.dpToPx(context, 188.0F);
                    if (data.getPages() > 1) {
                        // Each row is 188 dp, plus 6 dp when there are several pages. For example,
                        // show_num 2 at 3x density gives 2 * 564 + 18 = 1146 px.
                        rollPagerView.getLayoutParams().height = itemHeight * data.getShow_num() + StringUtils.dpToPx(context, 6.0F);
                    } else {
                        rollPagerView.getLayoutParams().height = itemHeight * data.getShow_num();
                    }
                    data.setHeight(rollPagerView.getLayoutParams().height);
                }

                break;
            case 600:
                try {
                    // bindLiaobaItem dereferences the user and share and parses count_zan. Any
                    // failure stops binding that row without crashing the list.
                    bindLiaobaItem(holder, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sets up the inline player inside the row. The player builder is shared by the whole adapter,
     * and the play position it records is adapter position minus H().
     */
    private void playVideo(final BaseViewHolder holder, final HomeNewsData item, String url) {
        LewisPlayer videoPlayer = (LewisPlayer) holder.getView(2131297170);
        videoPlayer.setCoverImage(item.getImg());
        try {
            bindVideoTime(holder, item);
            TextView tv = (TextView) holder.getView(2131298042);
            if (tv != null) {
                videoPlayer.setHintText(tv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        videoPlayer.setList(true);
        // Chat items (type 600) get no share data on the player.
        if (holder.getItemViewType() != 600) {
            videoPlayer.setShare(item.getShare());
        }
        try {
            if (item.getType().equals("live")) {
                videoPlayer.setLiveStatus(item.getStatus(), item.getStart_time(), "" + item.getSham_view());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        videoPlayer.setBackGroundClickListener(new LewisPlayer.BackgroundClickListener() {
            @Override
            public void onBackgroundClick() {
                holder.itemView.performClick();
            }
        });
        // Only ads loop. A missing type leaves looping off.
        boolean isLooping = false;
        try {
            isLooping = item.getType().equals("adv");
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        context.startActivity(new Intent(context, LiaobaDetailActivity.class).putExtra("id", item.getId()).putExtra("count_comment", item.getCount_comment()).putExtra("count_zan", item.getCount_zan()).putExtra("type", item.getLiaoba_type()));
    }

    private void openVideoPlay(View v, HomeNewsData item, boolean isComment) {
        // The shared-element transition needs an Activity, so this adapter must be built with an
        // Activity context.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, v, context.getResources().getString(2131821177));
        ContextCompat.startActivity(context, new Intent(context, VideoPlayActivity.class).putExtra("id", item.getId()).putExtra("video_url", item.getUrl()).putExtra("img", item.getImg()).putExtra("isComment", isComment).putExtra("title", item.getTitle()), options.toBundle());
    }

    public class LableBigViewHolder extends BaseViewHolder {
        HomeOneFeatureAdapterSp10 featureAdapter;
        RollPagerView rollPager;

        /**
         * The mode argument is accepted but not read. The page adapter is created here once per
         * holder, and bind only pushes new data into it.
         */
        public LableBigViewHolder(View view, int mode) {
            super(view);
            this.rollPager = (RollPagerView) getView(2131296784);
            this.featureAdapter = new HomeOneFeatureAdapterSp10(context, 9, null);
            this.rollPager.setAdapter(this.featureAdapter );
            this.rollPager.setHintView(new IconHintView(context,2131231448, 2131231451, 0));
        }
    }

    /**
     * Returns quietly when the layout has no title view. Highlight HTML replaces the plain title
     * only in highlight mode, and only when the title itself is non-empty.
     */
    private void bindTitle(BaseViewHolder holder, String title, HomeNewsData item, boolean isBold) {
        try {
            if (holder.getViewOrNull(2131298222) == null) {
                return;
            }
            TextView tvTitle = (TextView) holder.getView(2131298222);
            if (!StringUtils.isEmpty(title)) {
                if (highlightTitle && item != null && !StringUtils.isEmpty(item.getHighlight_text())) {
                    tvTitle.setText(android.text.Html.fromHtml(item.getHighlight_text()));
                } else {
                    tvTitle.setText(title);
                }
            } else {
                tvTitle.setText("");
            }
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
     * Each view is touched only if the layout has it. A missing user gives an empty name and icon.
     */
    private void bindUser(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (holder.getViewOrNull(2131298126) != null) {
                holder.setText(2131298126, item.getUser() == null ? "" : item.getUser().getName());
            }
            if (holder.getViewOrNull(2131297054) != null) {
                ImageLoader.loadPlaceholder(context, item.getUser() != null ? item.getUser().getIcon() : "", (ImageView) holder.getView(2131297054));
            }
            if (holder.getViewOrNull(2131297236) != null) {
                holder.getView(2131297236).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getUser().getId()));
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comment count shows only above 20, and never in live mode.
     */
    private void bindCommentCount(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (item.getCount_comment() > 20 && !isLiveMode) {
                holder.setGone(2131298016, false);
                holder.setText(2131298016, StringUtils.formatCount(item.getCount_comment()) + "评论");
            } else {
                holder.setGone(2131298016, true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The field holds a seconds value without a colon, for example "125.6". It is multiplied by
     * 1000, cast to int, then divided by 1000, giving 125 seconds. Values that already contain ":"
     * leave the text untouched.
     */
    private void bindVideoTime(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (!StringUtils.isEmpty(item.getVideo_time())) {
                if (!item.getVideo_time().contains(":")) {
                    double duration = Double.valueOf(item.getVideo_time()) * 1000;
                    holder.setText(2131298042, TimeFormatUtils.formatDuration((int) duration / 1000));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Times are in seconds and converted to milliseconds. Live rows use the start time and ads use
     * the ad start time. The preview hide for status "0" is applied first, but a non-empty time
     * text below shows the view again.
     */
    private void bindTime(BaseViewHolder holder, HomeNewsData item) {
        try {
            long createtime = 0;
            if (holder.getItemViewType() == 500 || holder.getItemViewType() == 502) {
                holder.setGone(2131298028, item.getStatus().equals("0"));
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

            if (!StringUtils.isEmpty(timeText)) {
                holder.setGone(2131298028, false);
                holder.setText(2131298028, timeText);
            } else {
                holder.setText(2131298028, "");
                holder.setGone(2131298028, true);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Status "0" is a preview and hides the time. "1" is live and runs the animated icon, so the
     * image's drawable must be an AnimationDrawable. "2" is a replay being generated and "3" is a
     * replay. Any other value leaves both views hidden.
     */
    private void bindLiveStatus(BaseViewHolder holder, HomeNewsData item) {
        try {
            if (!StringUtils.isEmpty(item.getStatus())) {
                holder.setGone(2131298028, false);
                TextView liveTag = (TextView) holder.getView(2131298108);
                ImageView imageView = (ImageView) holder.getView(2131297065);

                liveTag.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

                if (item.getStatus().equals("0")) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setBackgroundResource(2131231464);
                    liveTag.setText("预告");
                    holder.setGone(2131298028, true);
                } else if (item.getStatus().equals("1")) {
                    imageView.setVisibility(View.VISIBLE);
                    AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
                    ad.start();
                } else if (item.getStatus().equals("2")) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setBackgroundResource(2131231462);
                    liveTag.setText("生成回放中");
                } else if (item.getStatus().equals("3")) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setBackgroundResource(2131231462);
                    liveTag.setText("回放");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the follow state of every item by this user and then redraws the whole list. An
     * empty user id does nothing.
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
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes effect only for rows bound after the call.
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
        if (layoutResId == 2131493256) {
            return new LableBigViewHolder(LayoutInflater.from(this.context).inflate(2131493256, parent, false), 1000);
        }
        if (layoutResId == 1001) {
            return new LableBigViewHolder(LayoutInflater.from(this.context).inflate(2131493256, parent, false), 1001);
        }
        return super.createBaseViewHolder(parent, layoutResId);
    }

    /**
     * Only one badge is visible per type: the live icon for 502, duration for 301, image count for
     * 401, none otherwise. setVisible keeps the space reserved even when hidden.
     */
    private void bindVideoVisibility(BaseViewHolder holder) {
        try {
            if (holder.getItemViewType() == 401) {
                holder.setVisible(2131297196, false);
                holder.setVisible(2131298042, false);
                holder.setVisible(2131298155, true);
            } else if (holder.getItemViewType() == 502) {
                holder.setVisible(2131297196, true);
                holder.setVisible(2131298042, false);
                holder.setVisible(2131298155, false);
            } else if (holder.getItemViewType() == 301) {
                holder.setVisible(2131297196, false);
                holder.setVisible(2131298042, true);
                holder.setVisible(2131298155, false);
            } else {
                holder.setVisible(2131297196, false);
                holder.setVisible(2131298042, false);
                holder.setVisible(2131298155, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindTag(BaseViewHolder holder, HomeNewsData item) {
        try {
            TextView tvType = (TextView) holder.getView(2131298229);
            if (holder.getItemViewType() == 700) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("专题");
                tvType.setTextColor(ContextCompat.getColor(context, 2131099735));
            } else if (holder.getItemViewType() == 800) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("广告");
                tvType.setTextColor(ContextCompat.getColor(context, 2131099735));
            } else if (holder.getItemViewType() == 502) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("直播");
                tvType.setTextColor(ContextCompat.getColor(context, 2131099832));
            } else {
                tvType.setVisibility(View.GONE);
            }
            // A pinned item overrides the type label set above.
            if (item.getIf_top() == 1) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("置顶");
                tvType.setTextColor(ContextCompat.getColor(context, 2131099832));
            }
        } catch (Exception ex) {

        }
    }

    private void bindLiaobaItem(BaseViewHolder holder, HomeNewsData item) {
        // Derives the chat subtype from the raw type, so "liaoba_video" and "report_video" count
        // as video.
        if (item.getType().contains("video")) {
            item.setLiaoba_type("video");
        } else {
            item.setLiaoba_type("news");
        }
        holder.setGone(2131297088, item.getUser().getType() != 1);
        ImageLoader.loadPlaceholder(context, item.getUser().getIcon(), (ImageView) holder.getView(2131297054));
        holder.setGone(2131298016, false);
        holder.setText(2131298016, StringUtils.formatCountWithUnit(item.getCount_comment(), "评论"));
        // count_zan is a string parsed as an int. A non-numeric value throws, and the caller
        // catches it.
        holder.setText(2131298247, StringUtils.formatCountWithUnit(Integer.parseInt(item.getCount_zan()), "赞"));
        holder.setText(2131298126, item.getUser().getName());

        String timeText;
        if (useShortDate) {
            timeText = TimeFormatUtils.formatRelativeTime(item.getCreatetime() * 1000L);
        } else {
            timeText = TimeFormatUtils.formatRecentTime(item.getCreatetime() * 1000L);
        }

        if (!StringUtils.isEmpty(timeText)) {
            timeText = timeText + " · ";
        }
        holder.setText(2131298214, timeText + item.getUser().getAuthentication_name());
        ExpandableTextView tvTitle = (ExpandableTextView) holder.getView(2131298222);

        String showText;
        // Items under review get a colored prefix. The text passes through setExpandableText,
        // which must accept the font tag for the color to show.
        if (StringUtils.isEmpty(item.getStatus_text()) || !item.getStatus_text().equals("审核中")) {
            showText = item.getTitle();
        }else {
            showText = "<font color='#FF604F'>[审核中]</font>" + item.getTitle();
        }

        tvTitle.setExpandableText(showText, context.getResources().getDisplayMetrics().widthPixels, true);

        if (item.getLiaoba_type().equals("video")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playVideo(holder, item, item.getUrl());
                }
            });
        }

        holder.getView(2131297054).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getUser_id()));
            }
        });

        FollowView followView = holder.getView(2131296840);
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
        if (item.getZan() == 0) {
            holder.setImageResource(2131297091, 2131624240);
        } else {
            holder.setImageResource(2131297091, 2131624242);
        }
        holder.setGone(2131297067, true);

        holder.getView(2131297350).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(android.view.View v) {
                ShareHelper.showShareDialog(context, item.getShare().getTitle(), item.getShare().getDescribe(), item.getShare().getUrl(), item.getShare().getImg(), item.getLiaoba_type(), item.getId());
            }
        });
        holder.getView(2131296830).setOnClickListener(new ThrottledClickListener() {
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
        holder.setText(2131298030, "打赏");
        final ImageView rewardIcon = (ImageView) holder.getView(2131296961);
        rewardIcon.setVisibility(View.INVISIBLE);
        holder.getView(2131297341).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!UserSession.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // One reward dialog is shared by the adapter and retargeted on each tap. The
                // listener is re-set so that it updates the row that was tapped.
                if (rewardDialog == null) {
                    rewardDialog = new DaShangDialog(context);
                }
                rewardDialog.showFor(item.getUser_id(), item.getId(), item.getLiaoba_type());
                rewardDialog.setSendListener(new DaShangDialog.GiftSentListener() {
                    @Override
                    public void onGiftSent(int priceGold) {
                        GiftAnimUtils.playGiftAnim(priceGold, rewardIcon);

                      item.setPearl_num(""+(item.getPearl_num()+priceGold));
                      holder.setText(2131298030, "" + item.getPearl_num());
                    }
                });
            }
        });
        NineImgRecyclerview itemImage = (NineImgRecyclerview) holder.getView(2131297394);
        itemImage.setNestedScrollingEnabled(false);
        itemImage.setOnTouchUpListener(new NineImgRecyclerview.TouchUpListener() {
            @Override
            public void onTouchUp() {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class).putExtra("id", item.getId()).putExtra("count_comment", item.getCount_comment()).putExtra("count_zan", item.getCount_zan()).putExtra("type", item.getLiaoba_type()));
            }
        });
        CardView cardView = (CardView) holder.getView(2131297329);
        holder.setGone(2131297058, true);
        // For news, no images hides everything, one image uses the single large view, and more
        // than one uses the three-column grid. Video uses the card sized from the cover image.
        if (!StringUtils.isEmpty(item.getLiaoba_type()) && item.getLiaoba_type().equals("news")) {
            if (item.getImages() != null) {
                if (item.getImages().size() == 0) {
                    holder.setGone(2131297329, true);
                    itemImage.setVisibility(View.GONE);
                } else if (item.getImages().size() == 1) {
                    holder.setGone(2131297329, true).setGone(2131297170, true).setGone(2131298042, true);
                    holder.setGone(2131297058, false);
                    ImageLoader.loadSizedImage(context, item.getImg(), (ImageView) holder.getView(2131297058));
                    itemImage.setVisibility(View.GONE);
                } else if (item.getImages().size() > 1) {
                    holder.setGone(2131297329, true);
                    itemImage.setVisibility(View.VISIBLE);
                    itemImage.setLayoutManager(new GridLayoutManager(context, 3));
                }
            }
        } else if (!StringUtils.isEmpty(item.getLiaoba_type()) && item.getLiaoba_type().equals("video")) {
            holder.setGone(2131297329, false).setGone(2131297058, true).setGone(2131297170, false);
            itemImage.setVisibility(View.GONE);
            ImageLayoutUtils.setViewSizeByImage(context, item.getImg(), cardView);
        }
        if (item.getLiaoba_type().equals("news")) {
            holder.getView(2131297058).setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    PictureViewerConfig config = null;
                    ArrayList<String> gridImages = null;
                    gridImages = ImageLoader.resizeUrls(context, (java.util.ArrayList<String>) item.getImages(), (android.widget.ImageView) v);
                    // Falls back to the original URLs when resizing fails or returns a list of a
                    // different length, so that the viewer's indices still match the images.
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
        // Each thumbnail opens the viewer at its own position, using the same resize-or-fallback
        // rule.
        BaseQuickAdapter imsgeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(2131493281, item.getImages()) {
            @Override
            protected void convert(final BaseViewHolder imageHolder, String imageUrl) {
                SquareImageView image = (SquareImageView) imageHolder.getView(2131297086);
                ImageLoader.loadSizedRounded(context, imageUrl, image, 4, false);
                imageHolder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        ArrayList<String> gridImages2 = null;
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
        // Only report items show the authority-follow block. It lists the first follower, and the
        // total when there is more than one.
        if (item.getType().contains("report")) {
            holder.setGone(2131296885, false);
            try {
                if (item.getIs_follow_auth() == 1) {
                    holder.setGone(2131298068, false);
                } else {
                    holder.setGone(2131298068, true);
                }
                LinearLayout follow_layout = (LinearLayout) holder.getView(2131297721);

                if (item.getFollow_users() != null && item.getFollow_users().size() > 0) {
                    follow_layout.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlaceholder(context, item.getFollow_users().get(0).getIcon(), (ImageView) holder.getView(2131296960));
                    if (item.getFollow_users().size() > 1) {
                        holder.setText(2131298070, item.getFollow_users().get(0).getName() + "... 等" + item.getFollow_users().size() + "家官媒已关注");
                    } else {
                        holder.setText(2131298070, item.getFollow_users().get(0).getName() + " 已关注");
                    }
                } else {
                    follow_layout.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            holder.setGone(2131296885, true);
        }
        holder.getView(2131298068).setOnClickListener(new FollowClickListener(this, item, holder));
    }

    /**
     * The like request goes to the news or video endpoint by subtype. On status 200, the shown
     * count is count_zan + 1, but the item's stored count is not changed. The animation plays on
     * any response.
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
                    if (result.getStatus() == 200) {
                        holder.setImageResource(2131297091, 2131624242).setText(2131298247, StringUtils.formatCountWithUnit(Integer.valueOf(item.getCount_zan()) + 1, "赞"));
                        }
                        AnimationStarter.start(new ZanAnimation()).setDuration(1000L).playOn(holder.getView(2131297091));
                    }
            });
        } else if (item.getLiaoba_type().equals("video")) {
            ObservableHelper.getInstance().subscribeCommon(new LogZanModel().doZanVideo(UserSession.getUserId(), item.getId()), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult result) {
                    if (result.getStatus() == 200) {
                        holder.setImageResource(2131297091, 2131624242).setText(2131298247, StringUtils.formatCountWithUnit(Integer.valueOf(item.getCount_zan()) + 1, "赞"));
                        }
                        AnimationStarter.start(new ZanAnimation()).setDuration(1000L).playOn(holder.getView(2131297091));
                    }
            });
        }
    }
}
