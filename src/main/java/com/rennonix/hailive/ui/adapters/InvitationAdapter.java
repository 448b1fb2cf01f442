/*
 * Lists users in one of two modes, chosen by sourceId. With an empty sourceId, each row's
 * FollowView follows or unfollows the user and writes the new status into the item. Otherwise, the
 * button invites the user to answer the item identified by sourceId through
 * InteractionModel.inviteAnswer, and marks the item invited on success. Every row opens the user's
 * profile (type 15) when tapped, and shows a name, possibly from HTML highlight text, plus an
 * introduction.
 */
package com.rennonix.hailive.ui.adapters;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.widget.FollowView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 描述: 邀请
 */
public class InvitationAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Id of the item that users are invited to answer; an empty value switches the adapter to
     * follow mode.
     */
    private String sourceId;
    private OnInviteChangedListener listener;

    public InvitationAdapter(List<UserBean> data, String sourceId) {
        super(R.layout.invitation_item_layout, data);
        this.sourceId = sourceId;
    }

    /**
     * Sends sourceId, the current user's id and the invitee's id. The button shows a loading state
     * until the call ends: success switches it to the invited state and sets invite_status "1" on
     * the bean, so a rebind keeps that state. An error only clears the loading state, and the
     * dialog hooks are left empty.
     */
    private void sendInvite(BaseViewHolder helper, String sourceId, String userId, final UserBean bean) {
        final FollowView followView = helper.getView(R.id.follow);
        followView.setLoading(true);
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().inviteAnswer(sourceId, UserSession.getUserId(), userId), new RefreshObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult t) {
                followView.setLoading(false);
                followView.setFollow(1);
                followView.setText("已邀请");
                bean.setInvite_status("1");

            }

            @Override
            protected void _onError() {
                followView.setLoading(false);
            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void setOnInviteChangedListener(OnInviteChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBean item) {
        ImageLoader.loadPlaceholder(getContext(), item.getIcon(), (ImageView) helper.getView(R.id.user_head));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), HomeSecondActivity.class)
                        .putExtra("type", 15)
                        .putExtra("title", "个人主页")
                        .putExtra("user_id", item.getId()));
            }
        });
        // Name and introduction share one block, so an exception in either is printed and the row
        // still binds its button.
        try {
            TextView name = helper.findView(R.id.name);
            // Highlight text, when present, is used instead of the name and parsed as HTML; the
            // plain name goes through Html.fromHtml as well.
            if (!StringUtils.isEmpty(item.getHighlight_text())) {
                name.setText(Html.fromHtml(item.getHighlight_text()));
            } else {
                name.setText(Html.fromHtml(item.getName()));
            }
            // An empty introduction shows the placeholder 暂无简介.
            helper.setText(R.id.desc, StringUtils.isEmpty(item.getIntroduction()) ? "暂无简介" : item.getIntroduction());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final FollowView followView = helper.getView(R.id.follow);
        if (StringUtils.isEmpty(sourceId)) {
            // Follow changes come back through the callback, which stores the new status as a
            // string on the item so a rebind shows it; a failure changes nothing.
            followView.bindUserWithListener(item.getFollow(), item.getId(), new FollowView.FocusCallback() {
                @Override
                public void onFollowChanged(int status) {
                    item.setFollow(status + "");
                }

                @Override
                public void onFollowFailed() {

                }
            });
        } else {//邀请功能
            // An invite_status of "0" shows the invite button and "1" shows the invited state; any
            // other value leaves FollowView's state and text as they were.
            if (item.getInvite_status().equals("0")) {
                followView.setFollow(0);
                followView.setText("邀请");
            } else if (item.getInvite_status().equals("1")) {
                followView.setFollow(1);
                followView.setText("已邀请");
            }
            // A tap sends the invite whatever the current status is.
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendInvite(helper, sourceId, item.getId(), item);
                }
            });
        }
    }

    public interface OnInviteChangedListener {
    }
}
