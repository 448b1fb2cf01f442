/*
 * Binds answer comments: avatar, expandable text, follow button, name, like count, relative time
 * and an authentication label, with taps on the like area and the avatar. A like tap calls
 * onZanClick, which sends doZanAnswer for the current user and the item's id. On status 200, an
 * item not yet liked is marked liked and its count is raised, then that holder is refreshed. The
 * follow callback writes the new state back into the item's user, so later binds show it. The
 * class also implements LoadMoreModule.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.AskCommentList;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.FollowView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AskDetailsAdapter extends BaseQuickAdapter<AskCommentList, BaseViewHolder> implements LoadMoreModule {

    public AskDetailsAdapter(List<AskCommentList> data) {
        super(R.layout.item_asks_detail, data);
    }

    /**
     * Guests are sent to login. On success the count is shown one higher and the icon is filled,
     * and the item itself is updated, so a rebind shows the new values.
     */
    private void onZanClick(AskCommentList item,BaseViewHolder holder){
        if(!UserSession.isLoggedIn()){
            getContext().startActivity(new Intent(getContext(),LoginActivity.class));
            return;
        }
        ObservableHelper.getInstance().subscribeRefresh(
                new LogZanModel().doZanAnswer(UserSession.getUserId(),item.getId())
                ,new RefreshObserver<HttpResult>(false) {
                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // The zan check keeps a repeat success from counting twice. For example,
                        // zan 1 with count 5 stays at 5, and only the icon and text are set again.
                        if(httpResult.getStatus() == 200){
                            if(item.getZan() == 0){
                                item.setZan(1);
                                item.setCount_zan(item.getCount_zan() + 1);
                            }
                            holder.setImageResource(R.id.iv_zan,R.drawable.icon_like_ify)
                                    .setText(R.id.tv_likes,item.getCount_zan() + "");
                        }
                        // The animation plays for every response that reaches here, including a
                        // status other than 200.
                        AnimationStarter.with(new ZanAnimation()).setDuration(1000L).start(holder.getView(R.id.iv_zan));
                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, AskCommentList item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        ImageLoader.loadPlaceholder(getContext(),item.getUser().getIcon(), imageView);
        ExpandableTextView tv_content = helper.getView(R.id.tv_content);
        // The text is set in a posted Runnable, so it is applied on a later main-thread pass,
        // after this bind returns.
        tv_content.post(new Runnable() {
            @Override
            public void run() {
                tv_content.setText(item.getContent());
            }
        });
        FollowView followView = helper.getView(R.id.followView);
        followView.bindUserWithListener(item.getUser().getFollow(), item.getUser().getId(), new FollowView.FocusCallback() {
            @Override
            public void onFollowChanged(int isFollow) {
                // The follow state is stored as a string, e.g. 1 becomes "1".
                item.getUser().setFollow(isFollow + "");
            }
            @Override
            public void onFollowFailed() {
            }
        });
        // Zan 0 shows the outline icon; any other value shows the filled one.
        if (item.getZan() == 0) {
            helper.setImageResource(R.id.iv_zan,R.mipmap.ic_yq_zan);
        } else {
            helper.setImageResource(R.id.iv_zan,R.drawable.icon_like_ify);
        }
        helper.setText(R.id.tv_name, item.getUser().getName());
        helper.setText(R.id.tv_likes,item.getCount_zan() + "");
        // createtime is multiplied by 1000 to get milliseconds, e.g. 1000 becomes 1000000. The
        // 1000L literal makes the product a long.
        helper.setText(R.id.tv_time, TimeFormatUtils.formatRelativeTime(item.getCreatetime() * 1000L));
        if(!StringUtils.isEmpty(item.getUser().getAuthentication_name())){
            helper.setText(R.id.tv_label,item.getUser().getAuthentication_name());
        }else{
            // Recycled rows would otherwise keep a previous item's label, so an empty name clears
            // it explicitly.
            helper.setText(R.id.tv_label,"");
        }

        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onZanClick(item,helper);
            }
        });
        helper.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeSecondActivity with type 15, a profile title and the author's user id.
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class)
                        .putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", item.getUser().getId()));
            }
        });


    }
}
