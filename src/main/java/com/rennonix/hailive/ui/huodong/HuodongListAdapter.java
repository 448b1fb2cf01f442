/*
 * Binds activity entries into three row layouts, chosen by each item's adapter type: 0 is a full
 * entry (title, author, video or image, rank, votes, comments, share and reward), 1 is a header
 * (date, HTML description and a search entry), and 2 is an empty-state message. Callers must set
 * the activity id, list type and display type before rows bind, because convert and the click
 * handlers read those fields. Video rows are set up later through a posted Runnable that feeds one
 * shared GSY option builder. The comment and reward dialogs are each created once and reused, and
 * each click points their listeners at the tapped row.
 */
package com.rennonix.hailive.ui.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongDetail;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.GiftAnimUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.HuoDongModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.dialog.DaShangDialog;
import com.rennonix.hailive.widget.dialog.HuodongCommentDialog;
import com.rennonix.hailive.widget.dialog.Sp5Dialog;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.List;

public class HuodongListAdapter extends BaseDelegateMultiAdapter<HuodongDetail, BaseViewHolder> implements LoadMoreModule {

    /**
     * Package-visible so CommentClickListener can create and reuse it; it stays null until the
     * first comment click.
     */
    HuodongCommentDialog commentDialog;
    /**
     * CommentClickListener also reads this to build the comment dialog.
     */
    Context mContext;
    private String activityId;
    /**
     * When false, the rank block is hidden on every entry row.
     */
    private boolean showRank;
    private int displayType;//0视频，1图片
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * adapter. It is used to defer video player setup.
     */
    private Handler mHandler;
    /**
     * Created on the first reward tap and then shared by all rows.
     */
    private DaShangDialog rewardDialog;
    /**
     * Picks the empty-state text and the vote views. 1 shows the clickable vote button, 2 shows a
     * read-only vote count, and any other value shows neither; 0 also selects the not-started
     * empty text.
     */
    private int listType;
    /**
     * One result dialog is reused for every vote response.
     */
    private Sp5Dialog tipDialog;
    /**
     * One builder serves every video row. Each setupVideo call sets every option it uses again
     * before build applies them to that row's player.
     */
    private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoOptionBuilder;

    public HuodongListAdapter(Context context, List<HuodongDetail> data) {
        super(data);
        mContext = context;
        mHandler = new Handler();
        videoOptionBuilder = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
        tipDialog = new Sp5Dialog(context);
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<HuodongDetail>() {
            @Override
            public int getItemType(List<? extends HuodongDetail> data, int position) {
                // The item type comes straight from the data's adapter_type, so every item must
                // carry 0, 1 or 2 to match a registered layout.
                return data.get(position).getAdapter_type();
            }
        });
        getMultiTypeDelegate().addItemType(0, R.layout.layout_huodong_detail)
                .addItemType(1, R.layout.layout_huodong_detail_header)
                .addItemType(2, R.layout.layout_empty);
    }

    private void setupVideo(BaseViewHolder holder, HuodongDetail detail, String url) {
        // This is the adapter position minus header layouts and becomes the player's play
        // position. It is read when the posted Runnable runs, not when convert was called.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        LewisPlayer videoPlayer = holder.getView(R.id.video_player);
        videoPlayer.setCoverImage(detail.getThumb());

        try {
            bindDuration(holder, detail);

            // When the layout has a duration view, it is also handed to the player as its hint
            // view.
            TextView tv_duration = holder.getView(R.id.tv_duration);
            if (tv_duration != null) {
                videoPlayer.setHintText(tv_duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPlayer.setList(true);
        videoPlayer.setShare(detail.getShare());
        videoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle(detail.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setLooping(false)
                .setPlayTag("HuodongListAdapter")
                .setShowFullAnimation(false)
                .setAutoFullWithSize(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .build(videoPlayer);
    }


    private void bindDuration(BaseViewHolder holder, HuodongDetail detail) {
        try {
            // The duration is shown only in display type 0, and only when video_time is non-empty
            // and has no colon. Colon values and image mode hide it.
            if (displayType == 0) {
                if (!TextUtils.isEmpty(detail.getVideo_time())
                        && !detail.getVideo_time().contains(":")) {

                    // Converts a seconds string to whole seconds: "12.7" times 1000 is cast to
                    // 12700, and integer division by 1000 gives 12, which formatDuration turns
                    // into text. A non-numeric value throws and is caught below.
                    holder.setText(R.id.tv_duration, TimeFormatUtils.formatDuration((int) ((Double.valueOf(detail.getVideo_time())) * 1000) / 1000));
                    holder.setGone(R.id.tv_duration, false);
                } else {
                    holder.setGone(R.id.tv_duration, true);
                }
            } else {
                holder.setGone(R.id.tv_duration, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HuodongDetail detail) {
        // Type 1 is the header, type 2 the empty message, and every other type binds as a full
        // entry.
        if (holder.getItemViewType() == 1) {
            TextView tv_date = holder.getView(R.id.tv_date);
            TextView tv_describe = holder.getView(R.id.tv_describe);
            tv_date.setText(detail.getTime());
            // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_describe.setText(Html.fromHtml(detail.getDescribe(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_describe.setText(Html.fromHtml(detail.getDescribe()));
            }

            View textView = holder.getView(R.id.layout_search);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's current activity id, list type and display type, so the
                    // search screen lists the same kind of entries.
                    SearchHuodongActivity.start(mContext, activityId, listType, displayType);

                }
            });
        } else if (holder.getItemViewType() == 2) {
            TextView textView = holder.getView(R.id.tv_empty);
            // List type 0 gets the not-started message; every other list type gets the
            // no-participants message.
            if (listType == 0) {
                textView.setText("活动暂未开始，敬请等待");
            } else {
                textView.setText("暂无人参加活动");
            }
        } else {
            TextView textView = holder.getView(R.id.tv_title);
            textView.setTypeface(App.getInstance().boldTypeface);
            // setLetterSpacing exists from API 21, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textView.setLetterSpacing(0.08f);
            }
            // check_status 1 shows the plain title. 0 and 2 get fixed review tags, and any other
            // value shows status_text in brackets.
            if (detail.getCheck_status() == 1) {
                textView.setText(detail.getTitle());
            } else {
                String str;
                if (detail.getCheck_status() == 0) {
                    str = "[审核中] ";
                } else if (detail.getCheck_status() == 2) {
                    str = "[审核不通过] ";
                } else {
                    str = "[" + detail.getStatus_text() + "] ";
                }
                try {
                    // Only the prefix is colored, using a span over its own length. "[审核中] " is 6
                    // characters, so characters 0 to 5 turn red, while the title and the two
                    // trailing spaces keep the default color.
                    String allStr = str + detail.getTitle() + "  ";
                    SpannableString spanString = new SpannableString(allStr);
                    ForegroundColorSpan spanRed = new ForegroundColorSpan(Color.parseColor("#FFFF604F"));
                    spanString.setSpan(spanRed, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spanString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ImageLoader.loadPlaceholder(mContext, detail.getIcon(), (ImageView) holder.getView(R.id.u_img));
            holder.setText(R.id.tv_name, detail.getName());
            // The author area opens HomeSecondActivity with type 15, the 个人主页 title and the
            // entry's user_id.
            holder.getView(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, HomeSecondActivity.class)
                            .putExtra("type", 15)
                            .putExtra("title", "个人主页")
                            .putExtra("user_id", detail.getUser_id()));
                }
            });
            View layout_video = holder.getView(R.id.layout_video);
            // The cast requires layout_video's parent to be a LinearLayout. Width is the screen
            // width minus 30 dp, and height is width times 0.5594203, truncated: a 1000 px width
            // gives 559 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_video.getLayoutParams();
            params.width = StringUtils.getScreenWidth(mContext) - StringUtils.dp2px(mContext, 30);
            params.height = (int) (params.width * 0.5594203f);
            // Image mode shows the thumbnail and hides the player; any other display type shows
            // the player and hides the image.
            if (displayType == 1) {
                ImageLoader.loadImage(mContext, detail.getThumb(),
                        (ImageView) holder.getView(R.id.video_img), R.drawable.loading);
                holder.setGone(R.id.video_img, false);
                holder.setGone(R.id.video_player, true);
            } else {
                holder.setGone(R.id.video_img, true);
                holder.setGone(R.id.video_player, false);
                // Player setup runs after this binding returns. The Runnable captures this holder
                // and detail, so it configures the row exactly as it was bound here.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setupVideo(holder, detail, detail.getVideo_url());
                    }
                });
            }

            // The rank block is hidden whenever showRank is false. The badge and rank views below
            // are updated only when it is true.
            holder.setGone(R.id.layout_rank, !showRank);
            if (showRank) {
                String imgUrl;
                if (!StringUtils.isEmpty(detail.getLabel_text())) {
                    holder.setText(R.id.tv_badge, detail.getLabel_text());
                    holder.setGone(R.id.tv_badge, false);
                } else {
                    holder.setGone(R.id.tv_badge, true);
                }
                // This index counts data items, so header and empty-state items in the data shift
                // it too. Positions 0 to 2 get rank icons 1 to 3 with empty text; position 5 gets
                // the fourth icon and the text "6".
                int rankPos = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (rankPos == 0) {
                    imgUrl = "";
                    holder.setImageResource(R.id.rank_icon, R.drawable.ic_rank1);
                    holder.setText(R.id.tv_rank, imgUrl);
                } else if (rankPos == 1) {
                    holder.setImageResource(R.id.rank_icon, R.drawable.ic_rank2);
                    imgUrl = "";
                    holder.setText(R.id.tv_rank, imgUrl);
                } else if (rankPos == 2) {
                    holder.setImageResource(R.id.rank_icon, R.drawable.ic_rank3);
                    imgUrl = "";
                    holder.setText(R.id.tv_rank, imgUrl);
                } else {
                    imgUrl = "";
                    holder.setImageResource(R.id.rank_icon, R.drawable.ic_rank4);
                    holder.setText(R.id.tv_rank, imgUrl + (rankPos + 1));
                }
            }

            holder.setText(R.id.tv_comment, StringUtils.formatCount(detail.getCount_comment(), "评论"));
            // Each bind gives the comment view a new listener that holds this detail and holder,
            // so a count update from the dialog lands on this row.
            holder.getView(R.id.tv_comment).setOnClickListener(new CommentClickListener(this, detail, holder));
            holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Sharing happens only when the entry has share data; the entry id and the
                        // fixed "video" type are passed along. Any exception is printed rather
                        // than thrown.
                        if (detail.getShare() != null) {
                            ShareHelper.showShareDialog(mContext, detail.getShare().getTitle(), detail.getShare().getDescribe(),
                                    detail.getShare().getUrl(), detail.getShare().getImg(), "video", detail.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the image detail screen only in image mode; in video
                    // mode the tap does nothing here.
                    if (displayType == 1) {
                        HuoDongImgDetailActivity.launch(mContext, detail.getId());
                    }
                }
            });

            // Both vote views are hidden first, so a recycled row does not keep the previous list
            // type's visibility.
            holder.setGone(R.id.layout_votes, true);
            holder.setGone(R.id.tv_vote_count, true);
            if (listType == 1) {
                holder.setGone(R.id.layout_votes, false);
                holder.setText(R.id.tv_votes, detail.getVotes() + "票");
                // A voted_num of 0 shows the vote label; otherwise the text is 已投 followed by
                // voted_num, for example 已投3.
                if (detail.getVoted_num() == 0) {
                    holder.setText(R.id.tv_voted_num, "投票");
                } else {
                    holder.setText(R.id.tv_voted_num, "已投" + detail.getVoted_num());
                }
            } else if (listType == 2) {
                holder.setGone(R.id.tv_vote_count, false);
                holder.setText(R.id.tv_vote_count, detail.getVotes() + "票");
            } else {
                holder.setGone(R.id.layout_votes, true);
                holder.setGone(R.id.tv_vote_count, true);
            }
            // This listener is set for every list type, but it can only be tapped while
            // layout_votes is visible, which happens only for list type 1.
            holder.getView(R.id.layout_votes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to LoginActivity instead of voting.
                    if (UserSession.isLoggedIn()) {
                        ObservableHelper.getInstance().subscribeCommon(new HuoDongModel().appVote(activityId, detail.getId()), new CommonObserver<HttpResult>(false) {
                            @Override
                            protected void onData(HttpResult result) {
                                // The server message is shown and dismissed after 3000 ms whether
                                // or not the vote succeeded; only a success updates the counts.
                                tipDialog.showResult(result.isSuccess(), result.getMessage());
                                tipDialog.showAutoDismiss(3000);
                                if (result.isSuccess()) {
                                    // The response body is parsed as a HuodongDetail, and its
                                    // voted_num and votes are written into this row's detail and
                                    // its two text views.
                                    HuodongDetail parse = result.parseObject(HuodongDetail.class);
                                    detail.setVoted_num("" + parse.getVoted_num());
                                    detail.setVotes("" + parse.getVotes());
                                    holder.setText(R.id.tv_voted_num, "已投" + detail.getVoted_num());
                                    holder.setText(R.id.tv_votes, detail.getVotes() + "票");
                                }
                            }
                        });
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });

            // A positive pearl_num shows the number; zero or less shows the reward label.
            holder.setText(R.id.tv_price, detail.getPearl_num() > 0 ? detail.getPearl_num() + "" : "打赏");
            ImageView iconView = holder.getView(R.id.iv_flying);
            // The flying icon stays invisible until a gift animation uses it.
            iconView.setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLoggedIn()) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    // One reward dialog is shared by all rows; showFor aims it at this entry's
                    // user and id.
                    if (rewardDialog == null) {
                        rewardDialog = new DaShangDialog(mContext);
                    }
                    rewardDialog.showFor(detail.getUser_id(), detail.getId(), "activity");
                    // The send listener is replaced on each tap, so a sent gift updates the row
                    // that opened the dialog. With pearl_num 10 and a gift value of 5, the text
                    // becomes 15.
                    rewardDialog.setSendListener(new DaShangDialog.GiftSentListener() {
                        @Override
                        public void onGiftSent(int i) {
                            GiftAnimUtils.showGiftAnim(i, iconView);
                            detail.setPearl_num((detail.getPearl_num() + i) + "");
                            holder.setText(R.id.tv_price, detail.getPearl_num() + "");
                        }
                    });
                }
            });
        }
    }

    /**
     * These setters only store values. Rows that are already bound keep their old content until
     * they bind again.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;

    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    public void setListType(int type) {
        this.listType = type;
    }


    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
