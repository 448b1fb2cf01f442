/*
 * Shows one live's posts in a paged list under a title, and puts the anchor's pushed messages at
 * the top as they come. Paging keeps two pieces of state that go with every request: page, the
 * number the next load-more asks for, and lastId, the cursor the server hands back. onRefresh
 * clears the cursor and asks for page 1, which replaces the list. Later pages are appended until
 * one comes back empty.
 */
package com.rennonix.hailive.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.presenter.LivePresenter;
import com.rennonix.hailive.ui.adapters.LiveRoomAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

/**
 * The "直播间" tab of a TV live: the anchor's posts (text and pictures), newest first, paged by the
 * last id the server returns. Posts pushed through the chat room go on top.
 */
public class LiveTvRoomFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private TextView tv_title;

    private LiveRoomAdapter adapter;
    private String liveId;
    private String title;
    /**
     * Cursor from the latest response; null asks the server to start from the top.
     */
    private String lastId;
    /**
     * Page the load-more listener asks for next; set to requestPage + 1 after each non-empty page.
     */
    private int page = 1;

    public static LiveTvRoomFragment newInstance(String liveId, String title) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putString("title", title);
        LiveTvRoomFragment fragment = new LiveTvRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_tv_room;
    }

    @Override
    protected void initArgs() {
        liveId = getArguments().getString("liveId");
        title = getArguments().getString("title");
    }

    @Override
    protected LivePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tv_title = view.findViewById(R.id.tv_title);
        // A missing or empty title shows as blank text.
        tv_title.setText(StringUtils.isEmpty(title) ? "" : title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new LiveRoomAdapter(activity, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_note_view);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPosts(page);
            }
        });
        // The first load goes through onRefresh so that the cursor starts out null.
        onRefresh();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Does not reset page, but a non-empty first page sets it to 2 anyway.
     */
    public void onRefresh() {
        lastId = null;
        loadPosts(1);
    }

    public void onMessageReceived(LiveCommentData data) {
        adapter.addData(0, data);
        mRecyclerView.scrollToPosition(0);
    }

    private void loadPosts(final int requestPage) {
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().liveRoom(liveId, requestPage, lastId),
                new CommonObserver<HttpResult>(false) {
                    @Override
                    protected void onData(HttpResult result) {
                        if (!result.isSuccess()) {
                            // Marks the load-more as failed and leaves lastId, page and the list
                            // as they were.
                            adapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        List<LiveCommentData> list = result.parseList(LiveCommentData.class);
                        // The cursor only moves when the server sends a non-empty last_id;
                        // otherwise the previous one is sent again.
                        if (!StringUtils.isEmpty(result.getLast_id())) {
                            lastId = result.getLast_id();
                        }
                        // Page 1 replaces the whole list, pushed posts at the top included; later
                        // pages are appended, and a null list is skipped.
                        if (requestPage == 1) {
                            adapter.setList(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // Example: page 1 returns 10 posts, so page becomes 2 and load-more stays
                        // open; if page 2 then returns none, loadMoreEnd stops further loads.
                        if (list == null || list.isEmpty()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            page = requestPage + 1;
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                });
    }
}
