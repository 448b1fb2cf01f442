/*
 * A follow-button widget: it inflates a layout holding a progress spinner and a status label,
 * draws one of three follow states, and sends a follow request for the bound user when clicked.
 * bindUser or bindUserWithListener must run first, since they set the target user id, the
 * visibility and the click handler. A click checks login, shows loading, then either applies the
 * server's follow value or shows a retry label. Each outcome also reports to the optional
 * callback.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

public class FollowView extends FrameLayout {
    private Context context;
    private ProgressBar progressBar;
    private TextView statusText;
    private FocusCallback listener;
    private String userId;
    /**
     * Last state drawn: 1 is shown as followed, 2 as follow with the follow_each icon, and any
     * other value as not followed.
     */
    private int followState;
    /**
     * Optional hooks fired after a request finishes, once per click that reaches the server.
     */
    public interface FocusCallback {
        void onFollowFailed();
        void onFollowChanged(int follow);
    }

    public FollowView(Context context) {
        super(context);
        initViews(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_follow, this, true);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        statusText = (TextView) findViewById(R.id.tv_status);
    }

    /**
     * Calling this again replaces the click handler and user id but keeps any listener set
     * earlier.
     */
    public void bindUser(int follow, String userId){
        this.userId = userId;
        // the follow button is hidden on the current user's own profile
        setVisibility(UserSession.getUserId().equals(userId) ? View.GONE : View.VISIBLE);
        setFollow(follow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFollow();
            }
        });
    }

    public void bindUserWithListener(int follow, String userId, FocusCallback listener){
        bindUser(follow, userId);
        // Set after bindUser has installed the click handler, which is fine because clicks arrive
        // later on the UI thread.
        this.listener = listener;
    }

    public void setFollow(int follow){
        // Runs first because setLoading blanks the label; the state text set below must come after
        // it.
        setLoading(false);
        followState = follow;
        if(followState == 1){
            statusText.setText("已关注");
            statusText.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_85));
            statusText.setBackgroundResource(R.drawable.bg_follow);
            statusText.setCompoundDrawables(null, null, null, null);
        }else if(followState == 2){
            statusText.setText("关注");
            // The drawable has no bounds of its own, so setBounds is needed before
            // setCompoundDrawables will show it.
            Drawable icon = getResources().getDrawable(R.mipmap.follow_each);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            statusText.setCompoundDrawables(icon, null, null, null);
            statusText.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_85));
            statusText.setBackgroundResource(R.drawable.bg_follow);
        }else{
            statusText.setText("关注");
            statusText.setTextColor(Color.WHITE);
            statusText.setBackgroundResource(R.drawable.bg_un_follow);
            statusText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Always clears the label, even when hiding the spinner, so callers must set text afterwards.
     */
    public void setLoading(boolean show){
        statusText.setText("");
        if(show){
            progressBar.setVisibility(VISIBLE);
        }else{
            progressBar.setVisibility(GONE);
        }
    }

    public void setText(String text){
        // Empty input is ignored, leaving the current label in place.
        if(!StringUtils.isEmpty(text)){
            statusText.setText(text);
        }
    }

    private void requestFollow(){
        // A signed-out user is sent to LoginActivity and no request is made, so followState is
        // unchanged.
        if(!UserSession.isLoggedIn()){
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        setLoading(true);
        ObservableHelper.getInstance().subscribeRefresh(
                new CommonModel().Follow(UserSession.getUserId(), userId),
                new RefreshObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(HttpResult response) {
                // The server's value replaces the local state rather than being toggled locally,
                // so the widget shows whatever the response says.
                followState = response.getFollow();
                // Posts an EventMessage with code 2 carrying the new state and the user id.
                EventBus2.post(new EventMessage<>(2, new Object[]{followState, userId}));
                setFollow(followState);
                if(listener != null){
                    listener.onFollowChanged(followState);
                }
            }

            @Override
            protected void _onError() {
                // followState is left untouched, so the next click sends the same request again;
                // setLoading blanks the label before "重试" is written.
                setLoading(false);
                setText("重试");
                if(listener != null){
                    listener.onFollowFailed();
                }
            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }
        });
    }
}
