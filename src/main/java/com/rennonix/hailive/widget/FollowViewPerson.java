/*
 * A follow button for a user profile that draws one of two follow states and, on tap, asks the
 * server to follow that user. bind stores the target id, draws the state and installs the click
 * handler, so taps do nothing until it has run. A tap from a logged-out user opens the login
 * screen instead of sending a request. Otherwise the label gives way to a progress bar until
 * success redraws from the server's value, posts a bus event and calls the listener, or failure
 * shows a retry label.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.content.Intent;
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
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.ui.user.LoginActivity;

import io.reactivex.disposables.Disposable;

public class FollowViewPerson extends FrameLayout {

	private Context context;

	private int follow;

	private String userId;

	private FollowListener listener;

	private ProgressBar progressBar;

	private TextView textView;

	public FollowViewPerson(Context context) {
		super(context);
		initView(context);
	}

	public FollowViewPerson(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FollowViewPerson(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public interface FollowListener {
		void onFollowChanged(int follow);

		void onFollowError();
	}

	private void requestFollow() {
		if (!UserSession.isLoggedIn()) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		setLoading(true);
		ObservableHelper.getInstance().subscribeRefresh(new CommonModel().Follow(
				UserSession.getUserId(), userId), new RefreshObserver<HttpResult>(false) {
			@Override
			protected void _dialogDismiss() {

			}

			@Override
			protected void _onError() {
				// setLoading clears the label, so the retry text is written after it and stays
				// until the next setFollow.
				setLoading(false);
				setText("重试");
				if (null != listener) {
					listener.onFollowError();
				}
			}

			@Override
			protected void _onNext(HttpResult result) {
				follow = result.getFollow();
				// Posted on every success, carrying the new state and the target id in that order.
				EventBus2.post(new EventMessage<>(
						2, new Object[] { follow, userId }));
				setFollow(follow);
				if (null != listener) {
					listener.onFollowChanged(follow);
				}
			}

			@Override
			protected void _showDialog() {

			}

			@Override
			public void onSubscribe(Disposable b_) {

			}
		});
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_follow_person, this, true);
		progressBar = findViewById(R.id.sendProgressBar);
		textView = findViewById(R.id.tv_bar_follow);
	}

	/**
	 * Rebinding replaces the id, visibility, state and click handler; when userId matches the
	 * signed-in user the view is GONE and takes no taps.
	 */
	public void bind(final int follow, final String userId) {
		this.userId = userId;
		// Hidden when the target is the signed-in user
		setVisibility(UserSession.getUserId().equals(userId) ? GONE : VISIBLE);
		setFollow(follow);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestFollow();
			}
		});
	}

	/**
	 * Only 0 draws the unfollowed style with a left icon; any other value, such as 1 or 2, shows
	 * the followed label. setLoading(false) first hides the spinner and clears the old label.
	 */
	public void setFollow(int follow) {
		setLoading(false);
		this.follow = follow;
		if (follow == 0) {
			textView.setText("关注");
			textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff308ef9));
			Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_follow);
			// setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
			// its minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
		} else {
			textView.setText("已关注");
			textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff969696));
			textView.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * The label is cleared either way, so callers write a new one after hiding the spinner.
	 */
	public void setLoading(boolean isLoading) {
		textView.setText("");
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Text that StringUtils.isEmpty rejects is ignored, so the current label stays.
	 */
	public void setText(String text) {
		if (!com.rennonix.hailive.util.StringUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}
}
