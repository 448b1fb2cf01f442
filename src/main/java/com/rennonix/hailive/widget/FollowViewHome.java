/*
 * A follow button that draws a user's follow state and, on tap, asks the server to follow that
 * user, then redraws from the reply. bind or bindWithListener must run first: it stores the target
 * id, draws the state and installs the click handler. A tap from a logged-out user opens the login
 * screen instead of sending a request. During the request the label gives way to a progress bar;
 * success passes the server's value through setFollow, the event bus and the listener, and failure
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

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.ui.user.LoginActivity;

import io.reactivex.disposables.Disposable;

public class FollowViewHome extends FrameLayout {

	private Context context;

	private int follow;

	private String userId;

	/**
	 * Null until bindWithListener sets it, and each callback checks for null first.
	 */
	private FollowStateListener listener;

	private ProgressBar progressBar;

	private TextView textView;

	/**
	 * When false, a successful request skips the event bus post but still redraws and notifies the
	 * listener.
	 */
	private boolean needSendEvent = true;

	public FollowViewHome(Context context) {
		super(context);
		initView(context);
	}

	public FollowViewHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FollowViewHome(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public interface FollowStateListener {
		void onFollowChanged(int follow);

		void onFollowError();
	}

	private void requestFollow() {
		// The report runs before the login check, so taps by logged-out users are reported too;
		// catching its exception keeps a reporting failure from stopping the request.
		try {
			EventReporter.reportSimpleEvent(context, "首页栏目关注按钮", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
				// setLoading clears the label, so the retry text must be written after it.
				setLoading(false);
				setText("重试");
				if (null != listener) {
					listener.onFollowError();
				}
			}

			@Override
			protected void _onNext(HttpResult result) {
				// The server's value replaces the local one, so the button shows what the server
				// reports rather than a state toggled on the client.
				follow = result.getFollow();
				if (needSendEvent) {
					EventBus2.post(new EventMessage<>(
							2, new Object[] { follow, userId }));
				}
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
		LayoutInflater.from(context).inflate(R.layout.view_follow_home, this, true);
		progressBar = findViewById(R.id.sendProgressBar);
		textView = findViewById(R.id.tv_bar_follow);
	}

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
	 * bind runs first, so the listener is stored after the state is drawn; neither call notifies
	 * it.
	 */
	public void bindWithListener(int follow, String userId, FollowStateListener listener) {
		bind(follow, userId);
		this.listener = listener;
	}

	/**
	 * Only 1 and 2 have their own styles; any other value, 0 included, takes the last branch.
	 * setLoading(false) hides the spinner and clears the old label before the new one is written.
	 */
	public void setFollow(int follow) {
		setLoading(false);
		this.follow = follow;
		if (follow == 1) {
			textView.setText("已关注");
			textView.setTextColor(0xFF9B9B9B);
			setBackgroundResource(R.drawable.shape_follow_finish);
			textView.setCompoundDrawables(null, null, null, null);
		} else if(follow == 2){
			textView.setText("关注");
			Drawable drawable = getResources().getDrawable(R.mipmap.btn_focus_2);
			// setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
			// its minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setTextColor(0xFFD6D6D6);
			textView.setBackgroundColor(0xFFF7F7F7);
		} else {
			textView.setText("关注");
			textView.setTextColor(0xFFFFFFFF);
			setBackgroundResource(R.drawable.shape_follow_before);
			textView.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * The label is cleared in both cases, so callers that hide the spinner must write a label
	 * afterward, as setFollow and _onError do.
	 */
	public void setLoading(boolean isLoading) {
		textView.setText("");
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void setNeedSendEvent(boolean need) {
		this.needSendEvent = need;
	}

	/**
	 * Text that StringUtils.isEmpty rejects is ignored, leaving the current label in place.
	 */
	public void setText(String text) {
		if (!StringUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}
}
