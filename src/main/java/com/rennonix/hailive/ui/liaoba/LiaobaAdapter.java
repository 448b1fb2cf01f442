/*
 * Binds each post of a feed to the adapter_liaoba row: author header, relative time, counts,
 * collapsible text, one image, a nine-image grid or a video player, plus like, share, tip and
 * follow controls. Every tap handler is created inside convert and closes over that row's data and
 * holder, so it changes that same object and redraws only the views it touches. Like, tip and
 * follow results are written back into the data objects so a later rebind shows them. followMode
 * adds a subscribe strip whose taps go through FollowClickListener and FollowResultCallback, both
 * of which use the context field.
 */
package com.rennonix.hailive.ui.liaoba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.liaoba.LiaobaData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.GiftAnimUtils;
import com.rennonix.hailive.util.ImageLayoutUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.NineImgRecyclerview;
import com.rennonix.hailive.widget.dialog.DaShangDialog;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;
import com.rennonix.hailive.wxapi.ShareHelper;
import com.rennonix.imagevideoselect.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class LiaobaAdapter extends BaseQuickAdapter<LiaobaData, BaseViewHolder> implements LoadMoreModule{


    /**
     * Package-private so FollowClickListener and FollowResultCallback can start activities with
     * it; FollowResultCallback casts it to Activity, so opening a chat there needs an Activity
     * context.
     */
    Context context;
    /**
     * Created on the first tip tap and reused for every row afterwards; each tap replaces its send
     * listener, so only the row tapped last is updated.
     */
    private DaShangDialog dashangDialog;
    /**
     * Read in convert, so a change shows only on rows bound after it.
     */
    private boolean followMode = false;

    public LiaobaAdapter(Context context, List<LiaobaData> data) {
        super(R.layout.adapter_liaoba,data);
        this.context=context;
        videoManager  = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
    }
    /**
     * One builder is shared by all rows; setupVideo overwrites its settings for each video row
     * before building that row's player.
     */
    private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoManager;
    /**
     * Gives the row's player its cover image, duration hint and play options, then builds it. The
     * play position is the data index, the adapter position less the header rows: adapter position
     * 3 with one header gives 2. It is passed together with the play tag.
     */
    private void setupVideo(BaseViewHolder helper, final LiaobaData item, String url) {
        LewisPlayer detailPlayer=helper.getView(R.id.video_player);
        detailPlayer.setCoverImage(item.getImg());
        try {
            // The duration text is set first and then handed to the player as its hint view; any
            // failure only leaves the hint unset.
            setVideoDuration(helper, item);
            TextView duration = helper.getView(R.id.duration);
            if (duration != null) detailPlayer.setHintText(duration);
        }catch (Exception e){e.printStackTrace();}
        detailPlayer.setList(true);
        videoManager.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle(item.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setLooping(false)
                .setPlayTag("LiaobaAdapter")
                .setShowFullAnimation(false)
                .setAutoFullWithSize(true)
                .setNeedLockFull(true)
                .setPlayPosition(helper.getAdapterPosition()- getHeaderLayoutCount())
                .build(detailPlayer);
    }


    /**
     * Writes the duration only when video_time is a plain number of seconds; an empty value, or
     * one that already contains a colon, leaves the view as it is. The value is cut to whole
     * seconds: "12.7" becomes 12700, then 12700/1000 = 12. Non-numeric text throws and is caught,
     * and the view is left unchanged.
     */
    private void setVideoDuration(BaseViewHolder helper, LiaobaData item) {
        try {
            if (TextUtils.isEmpty(item.getVideo_time()) || item.getVideo_time().contains(":")) return;
            double timesDouble = Double.valueOf(item.getVideo_time());
            int times = (int) (timesDouble * 1000)/1000;
            helper.setText(R.id.duration, TimeFormatUtils.formatDuration(times)); }
        catch (Exception e){e.printStackTrace();
        }
    }


    @Override
    protected void convert(final BaseViewHolder holder, final LiaobaData data) {
        // User type "1" shows the rnv view; every other type hides it.
        if (data.getUser_type().equals("1")){
            holder.setGone(R.id.rnv,false);
        }else {
            holder.setGone(R.id.rnv,true);
        }
        holder.setGone(R.id.multipleStatusView,true);
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Sets a 10dp gap under each row on the item's existing layout params.
        itemLayoutParams.bottomMargin = StringUtils.dpToPx(context,10.0F);

        ImageLoader.loadPlaceholder(context,data.getIcon(),(ImageView)holder.getView(R.id.ivHead));
        // createtime is in seconds and is scaled to milliseconds for formatting; a non-empty
        // authentication name is appended after a middle dot.
        holder.setText(R.id.tvName,data.getName())
                .setText(R.id.tvTime,TimeFormatUtils.formatRelativeTime(data.getCreatetime()*1000L) + (StringUtils.isEmpty(data.getAuthentication_name())?"":" · " + data.getAuthentication_name()))
                .setText(R.id.tvComment, StringUtils.formatCount(data.getCount_comment(),"评论"))
                .setText(R.id.tvPraise, StringUtils.formatCount(data.getCount_zan(),"赞"))
        ;

        final ExpandableTextView tvConent = (ExpandableTextView) holder.getView(R.id.tvConent);

        // Posts with this status get the bracketed status in front of the text. The span from 0 to
        // 5 covers exactly "[审核中]", one bracket, three characters and the closing bracket, and
        // gives it the span colour.
        if (data.getStatus_text().equals("审核中")){
            String str=  "["+data.getStatus_text()+"] " + data.getContent()+ "   ";
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFFF604F"));
            spannableString.setSpan(redSpan, 0, 5,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvConent.setContent(spannableString, context.getResources().getDisplayMetrics().widthPixels);
        }else {
            tvConent.setContent(data.getContent(), context.getResources().getDisplayMetrics().widthPixels);
        }
        // Tapping the text, its expand link, the image grid or the row itself opens the detail
        // screen with the same four extras.
        tvConent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class)
                        .putExtra("id",data.getId())
                        .putExtra("count_comment",data.getCount_comment())
                        .putExtra("count_zan",data.getCount_zan())
                        .putExtra("type",data.getType()));
            }
        });
        tvConent.setOnExpandClickCallback(new ExpandableTextView.ExpandCallback() {
            @Override
            public void onExpandClick() {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class)
                        .putExtra("id",data.getId())
                        .putExtra("count_comment",data.getCount_comment())
                        .putExtra("count_zan",data.getCount_zan())
                        .putExtra("type",data.getType()));

            }
        });

        // A video row without a URL skips player setup; the player view is still shown by the
        // layout switch below.
        if (data.getType().equals("video") && !StringUtils.isEmpty(data.getVideo_url())){
            setupVideo(holder,data,data.getVideo_url());
        }

        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type",15).putExtra("title","个人主页").putExtra("user_id",data.getUser_id()));

            }
        });
        FollowView followView =  (FollowView)holder.getView(R.id.follow);
        // When the author's follow state changes, every loaded post with the same user_id gets the
        // new value and the whole list is redrawn, so all of that author's rows agree. A failed
        // follow leaves the data untouched.
        followView.bindUserWithListener(data.getFollow(),data.getUser_id(),new FollowView.FocusCallback() {
            @Override
            public void onFollowFailed() {

            }

            @Override
            public void onFollowChanged(int currentFollow) {
                data.setFollow(currentFollow);
                try {
                    for (LiaobaData mdata:getData()) {
                        if (mdata.getUser_id().equals(data.getUser_id())){mdata.setFollow(currentFollow);}
                    }
                    notifyDataSetChanged();
                }catch (Exception e){e.printStackTrace();}
            }
        });
        // A zan of 0 shows the empty heart; any other value shows the filled one.
        if (data.getZan()==0){
            holder.setImageResource(R.id.ivZan,R.drawable.empty_heart);
        }else {
            holder.setImageResource(R.id.ivZan,R.drawable.fill_heart);
        }

        holder.setGone(R.id.tvZan,true);


        holder.getView(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.showShareDialog(context,data.getShare().getTitle(),
                        data.getShare().getDescribe(),
                        data.getShare().getUrl(),
                        data.getShare().getImg(),
                        data.getType(),
                        data.getId()
                );
            }
        });

        // Likes need a signed-in user, and signed-out taps open login. Only news and video posts
        // send a request; other types do nothing.
        holder.getView(R.id.llZan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSession.isLoggedIn()){ context.startActivity(new Intent(context, LoginActivity.class)); return;
                }
                if (data.getType().equals("news")){
                    zanNews(data,holder);
                }else if (data.getType().equals("video")){
                    zanVideo(data,holder);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class)
                        .putExtra("id",data.getId())
                        .putExtra("count_comment",data.getCount_comment())
                        .putExtra("count_zan",data.getCount_zan())
                        .putExtra("type",data.getType()));
            }
        });
        // The tip label shows the pearl count once it is above zero, and the plain tip text
        // otherwise.
        if (data.getPearl_num()>0) holder.setText(R.id.tvDashang,""+data.getPearl_num());
        else holder.setText(R.id.tvDashang,"打赏");
        final ImageView pearlIcon = (ImageView) holder.getView(R.id.ivDashang);
        // The pearl icon starts hidden and is passed as the target of the tip animation.
        pearlIcon.setVisibility(View.INVISIBLE);

        holder.getView(R.id.llDashang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSession.isLoggedIn()){context.startActivity(new Intent(context, LoginActivity.class));return;}
                if (dashangDialog == null) dashangDialog = new DaShangDialog(context);
                dashangDialog.showFor(data.getUser_id(),data.getId(),data.getType());
                dashangDialog.setSendListener(new DaShangDialog.GiftSentListener() {
                    @Override
                    public void onGiftSent(int amount) {
                        GiftAnimUtils.playPearlAnim(amount,pearlIcon);
                        // The int count and amount are added before the string join, e.g. 5 + 3 +
                        // "" gives "8", so the stored value is the new total.
                        data.setPearl_num(data.getPearl_num()+amount+"");
                        holder.setText(R.id.tvDashang,data.getPearl_num()+"");
                    }
                });
            }
        });


        // Nested scrolling is turned off so the inner grid does not scroll by itself inside the
        // feed list.
        NineImgRecyclerview image_recycler =  (NineImgRecyclerview) holder.getView(R.id.image_recycler); image_recycler.setNestedScrollingEnabled(false);

        image_recycler.setOnTouchUpListener(new NineImgRecyclerview.TouchUpListener() {
            @Override
            public void onTouchUp() {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class)
                        .putExtra("id",data.getId())
                        .putExtra("count_comment",data.getCount_comment())
                        .putExtra("count_zan",data.getCount_zan())
                        .putExtra("type",data.getType()));
            }
        });
        CardView card = (CardView)holder.getView(R.id.card_video_view);

        // The single image view is hidden first and shown again only for a news post with exactly
        // one image.
        holder.setGone(R.id.ivImg,true);
        // News posts pick a layout by image count. None hides the card and the grid. One shows the
        // single image view loaded from the post's img. More than one shows a three-column grid. A
        // null image list leaves the card and grid as the recycled holder had them.
        if (!StringUtils.isEmpty(data.getType()) && data.getType().equals("news")) {
            if (data.getImg_arr() != null) {
                if (data.getImg_arr().size() == 0) {
                    holder.setGone(R.id.card_video_view,true);
                    image_recycler.setVisibility(View.GONE);

                } else if (data.getImg_arr().size() == 1) {
                    holder.setGone(R.id.card_video_view,true)
                            .setGone(R.id.video_player,true)
                            .setGone(R.id.duration,true)
                            .setGone(R.id.ivImg,false);
                    ImageLoader.loadDefault(context,data.getImg(),(ImageView)holder.getView(R.id.ivImg));
                    image_recycler.setVisibility(View.GONE);

                } else if (data.getImg_arr().size() > 1) {
                    holder.setGone(R.id.card_video_view,true);
                    image_recycler.setVisibility(View.VISIBLE);
                    image_recycler.setLayoutManager(new GridLayoutManager(context, 3));
                }
            }
        }else if (!StringUtils.isEmpty(data.getType())&& data.getType().equals("video")) {

            // Video posts show the card and player, hide both image views, and size the card from
            // the cover image.
            holder.setGone(R.id.card_video_view,false)
                    .setGone(R.id.ivImg,true)
                    .setGone(R.id.video_player,false);
            image_recycler.setVisibility(View.GONE);
            ImageLayoutUtils.setViewSizeByImage(context,data.getImg(),card);


        }



        // Opens the viewer on the post's image list. The resized list is used only when it has one
        // URL per original; otherwise the originals are shown, so the count matches.
        holder.getView(R.id.ivImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (data.getType().equals("news")) {
                    ArrayList<String> imageUrls = ImageLoader.resizeUrls(context, (ArrayList<String>) data.getImg_arr(), (ImageView)view);
                    if (imageUrls==null || imageUrls.size()!=data.getImg_arr().size()){
                        imageUrls = (ArrayList<String>) data.getImg_arr();
                    }
                    PictureViewerConfig mConfig = new PictureViewerConfig.Builder()
                            .setImageList(imageUrls)
                            .setFolder("pictureviewer")
                            .setAllowSave(true)
                            .build();
                    ImagePagerActivity.start(context, mConfig);
                }
            }
        });



        // A new grid adapter over the post's img_arr is built on every bind, so each row's tiles
        // come from its own post.
        BaseQuickAdapter<String, BaseViewHolder> listNineAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_nine_item, data.getImg_arr())
        {
            @Override
            protected void convert(BaseViewHolder holder, final String imageUrl) {

                SquareImageView imageView = (SquareImageView)holder.getView(R.id.img_view);
                ImageLoader.loadSizedRounded(context,imageUrl,imageView,4,false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same size check as for the single image; the viewer starts at the tapped
                        // tile's position.
                        ArrayList<String> imageUrls = ImageLoader.resizeUrls(context, (ArrayList<String>) getData(), imageView);
                        if (imageUrls==null || imageUrls.size()!=data.getImg_arr().size()){
                            imageUrls = (ArrayList<String>) data.getImg_arr();
                        }
                        PictureViewerConfig mConfig = new PictureViewerConfig.Builder()
                                .setImageList(imageUrls)
                                .setPosition(holder.getAdapterPosition())
                                .setFolder("pictureviewer")
                                .setAllowSave(true)
                                .build();

                        ImagePagerActivity.start(context, mConfig);
                    }
                });
            }
        };

        image_recycler.setAdapter(listNineAdapter);

        // In follow mode the subscribe strip is shown. The subscribe button appears only when
        // is_follow_auth equals 1. The follower line names the first follower and the list size:
        // three followers named from A give "A... 等3家官媒已关注", and one gives "A 已关注".
        if (followMode){
            holder.setGone(R.id.rl_follow,false);
            try{
            if (data.getIs_follow_auth()==1){
                holder.setGone(R.id.tvSubscribing,false);
            }else holder.setGone(R.id.tvSubscribing,true);

            LinearLayout llFollowUser  =(LinearLayout)holder.getView(R.id.llFollowUser);
            if (data.getFollow_users()!=null && data.getFollow_users().size()>0) {
                llFollowUser.setVisibility(View.VISIBLE);
                ImageLoader.loadPlaceholder(context, data.getFollow_users().get(0).getIcon(), (ImageView) holder.getView(R.id.friendAvatar));
                if (data.getFollow_users().size()>1) holder.setText(R.id.friendHint, data.getFollow_users().get(0).getName() + "... 等" + data.getFollow_users().size() + "家官媒已关注");
                else holder.setText(R.id.friendHint, data.getFollow_users().get(0).getName() + " 已关注");

            }else {
                llFollowUser.setVisibility(View.GONE);
            }}catch (Exception e){e.printStackTrace();}
        }else holder.setGone(R.id.rl_follow,true);

        // The subscribe tap gets a fresh listener on each bind, so it always acts on this row's
        // data and holder.
        holder.getView(R.id.tvSubscribing).setOnClickListener(new FollowClickListener(this,data,holder));


    }

    /**
     * Likes a news post; on status 200 the heart is filled and, unless the post was already liked,
     * the stored like flag and count are raised too, so a rebind shows them.
     */
    private void zanNews(final LiaobaData data, final BaseViewHolder holder) {
        LogZanModel zanModel = new LogZanModel();
        ObservableHelper.getInstance().subscribeCommon(zanModel.doZanNews(UserSession.getUserId(),data.getId()), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (result.getStatus()==200){
                    if (data.getZan()==0){
                        data.setZan(1);
                        data.setCount_zan(data.getCount_zan()+1);
                    }
                    holder.setImageResource(R.id.ivZan,R.drawable.fill_heart)
                            .setText(R.id.tvPraise, ""+StringUtils.formatCount(data.getCount_zan(),"赞"));
                }
                // The like animation plays for every reply delivered here, including ones whose
                // status is not 200.
                ZanAnimation zan = new ZanAnimation();
                AnimationStarter.with(zan).setDuration(1000L).start(holder.getView(R.id.ivZan));
            }
        });
    }
    /**
     * Works like zanNews but sends the video like request; the flag and count rise only when the
     * post was not yet liked, and the animation plays for any reply.
     */
    private void zanVideo(final LiaobaData data, final BaseViewHolder holder) {
        LogZanModel zanModel = new LogZanModel();
        ObservableHelper.getInstance().subscribeCommon(zanModel.doZanVideo(UserSession.getUserId(),data.getId()), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (result.getStatus()==200){
                    if (data.getZan()==0){
                        data.setZan(1);
                        data.setCount_zan(data.getCount_zan()+1);
                    }
                    holder.setImageResource(R.id.ivZan,R.drawable.fill_heart)
                            .setText(R.id.tvPraise, ""+StringUtils.formatCount(data.getCount_zan(),"赞"));
                }
                ZanAnimation zan = new ZanAnimation();
                AnimationStarter.with(zan).setDuration(1000L).start(holder.getView(R.id.ivZan));
            }
        });
    }

    /**
     * Only rows bound after this call use the new mode; rows already on screen change when they
     * are rebound.
     */
    public void setFollowMode(boolean followMode) {
        this.followMode = followMode;
    }
}
