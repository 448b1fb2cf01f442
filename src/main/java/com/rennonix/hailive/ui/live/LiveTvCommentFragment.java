package com.rennonix.hailive.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.presenter.LivePresenter;
import com.rennonix.hailive.ui.adapters.LiveCommentAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;

import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

public class LiveTvCommentFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar_top)
    ProgressBar progressBarTop;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.tv_no_more)
    TextView tv_no_more;//没有更多消息标签
    @BindView(R.id.tv_old_read)
    TextView tv_old_read;

    private LiveCommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String liveId;
    private String lastId;
    private Handler handler;

    private View emptyView;

    int pageCount = 0;
    private int unreadCount = 0;
    private boolean atBottom = false;/*是否在底部了*/
    private boolean atTop = true;/*是否在顶部了*/
    private int reminderCount = 0;

    public static LiveTvCommentFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("liveId", id);
        LiveTvCommentFragment fragment = new LiveTvCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_tv_comment;
    }

    @Override
    protected void initArgs() {
        liveId = getArguments().getString("liveId");
    }

    /*显示顶部消息没有更多标签*/
    private void showNoMoreHint(boolean show) {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            } else {
                handler = new Handler();
            }
            tv_no_more.setVisibility(show ? View.VISIBLE : View.GONE);
            if (tv_no_more.getVisibility() == View.VISIBLE) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tv_no_more.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView(View view) {
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new LiveCommentAdapter(getActivity(), null);
        mRecyclerView.setAdapter(adapter);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(R.layout.empty_live_comment);

        emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_empty_note_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(emptyView);
        progressBarTop.setVisibility(View.GONE);

        tv_unread.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                scrollToBottom();
                refreshUnreadHint();
            }
        });
        // 监听滚动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int scrollState;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // 当前面板是否在底部（最新）
                Logger.d("是否到底了:" + "滚动状态:" + scrollState + (!mRecyclerView.canScrollVertically(1)));
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.d("是否到底了:" + (!mRecyclerView.canScrollVertically(1)) + scrollState);
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    atBottom = !mRecyclerView.canScrollVertically(1);
                    if (atBottom) {
                        unreadCount = 0;
                        refreshUnreadHint();
                    }
                    atTop = !mRecyclerView.canScrollVertically(-1);
                    if (atTop) {
                        loadComments(2);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    if (getActivity() == null || !(getActivity() instanceof LiveTvDetailActivity)) {
                        return;
                    }
                    if (!((LiveTvDetailActivity) getActivity()).canComment()) {
                        return;
                    }
                    LiveCommentData liveCommentData = adapter.getData().get(i);
                    Logger.d("sdsddsasd" + liveCommentData.getUser_id() + "---" + UserSession.getUserId());
                    ((LiveTvDetailActivity) getActivity()).getCommentDialog()
                            .getInputView()
                            .setText("@" + liveCommentData.getUser_name() + " ");
                    ((LiveTvDetailActivity) getActivity()).getCommentDialog()
                            .getSendButton()
                            .setEnabled(false);

                    ((LiveTvDetailActivity) getActivity()).getCommentDialog()
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_old_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments(0);
            }
        });

        loadComments(1);
    }

    @Override
    protected LivePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * 添加一条数据
     */
    public void addNewComment(LiveCommentData data) {
        adapter.addData(data);
        if (!atBottom) {
            unreadCount++;
        } else {
            scrollToBottom();
        }
        refreshUnreadHint();
    }

    /*加载评论*/
    public void loadComments(final int type) {
        Logger.d("家在数据");
        if (progressBarTop.getVisibility() == View.VISIBLE) {
            return;
        }
        int limit = 40;
        if (type == 0) {
            limit = 200;
        } else {
            limit = 40;
        }
        ObservableHelper.getInstance()
                .subscribeCommon(new LiveModel().liveCommentList(liveId, limit, lastId),
                        new CommonObserver<HttpResult>() {
                            @Override
                            protected void hideLoading() {
                                super.hideLoading();
                                progressBarTop.setVisibility(View.GONE);
                            }

                            @Override
                            protected void showLoading() {
                                super.showLoading();
                                progressBarTop.setVisibility(View.VISIBLE);
                            }

                            @Override
                            protected void onData(HttpResult result) {
                                if (result.isSuccess()) {
                                    reminderCount = result.getReminder();
                                    tv_old_read.setVisibility(result.getReminder() > 0 ? View.VISIBLE : View.GONE);
                                    tv_old_read.setText(result.getReminder() > 99 ? "99+ 条历史消息" :
                                            (result.getReminder() + " 条历史消息"));
                                    List<LiveCommentData> list = result.parseList(LiveCommentData.class);
                                    if (!StringUtils.isEmpty(result.getLast_id())) {
                                        lastId = result.getLast_id();
                                    }
                                    if (list != null && list.size() > 0) {
                                        Collections.reverse(list);
                                    }
                                    if (type == 0) {
                                        adapter.addData(0, list);
                                        scrollToIndex(0);
                                    } else if (type == 1) {
                                        adapter.addData(0, list);
                                        scrollToBottom();
                                    } else if (type == 2) {
                                        if (list != null && list.size() > 0) {
                                            try {
                                                adapter.addData(0, list);
                                                layoutManager.scrollToPositionWithOffset(list.size(), 50);
                                                atBottom = false;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    if (reminderCount < 1 && adapter.getData() != null && adapter.getData().size() > 0) {
                                        showNoMoreHint(true);
                                    }
                                }
                            }
                        });
    }

    public void scrollToBottom() {
        unreadCount = 0;
        try {
            int count = adapter.getData().size() + adapter.getHeaderLayoutCount() - 1;
            mRecyclerView.scrollToPosition(count);
            atBottom = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToIndex(int pos) {
        try {
            layoutManager.scrollToPositionWithOffset(pos, 0);
            atBottom = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshUnreadHint() {
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                tv_unread.setText("99+条新消息");
            } else {
                tv_unread.setText(unreadCount + "条新消息");
            }
            tv_unread.setVisibility(View.VISIBLE);
        } else {
            tv_unread.setVisibility(View.GONE);
        }
    }
}
