/*
 * Shows a vertical list of the goods tied to one live, fetched once when the view is built, and
 * lets the host put goods pushed during the live at the top. The live id travels through the
 * fragment arguments: newInstance stores it, initArgs reads it back, and loadGoods sends it with
 * the request. insertGoods works only after initView has created the adapter and the list.
 */
package com.rennonix.hailive.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.live.LiveCommentData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.presenter.LivePresenter;
import com.rennonix.hailive.ui.base.BaseFragment;

/**
 * The goods tab of a TV live: the goods tied to the live; goods the anchor adds during the live
 * arrive through the chat room and go on top.
 */
public class LiveTvGoodsFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    private LiveTvGoodsAdapter adapter;
    private String liveId;

    public static LiveTvGoodsFragment newInstance(String liveId) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        LiveTvGoodsFragment fragment = new LiveTvGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_tv_goods;
    }

    @Override
    protected void initArgs() {
        // Relies on the "liveId" key written by newInstance; a fragment whose arguments lack it
        // gets a null id.
        liveId = getArguments().getString("liveId");
    }

    @Override
    protected LivePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new LiveTvGoodsAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_live_goods);
        // The fetch starts here rather than in loadData, which is left empty, so it runs each time
        // the view is built.
        loadGoods();
    }

    @Override
    protected void loadData() {
    }

    public void insertGoods(LiveCommentData data) {
        // Must not be called before initView, since adapter is still null then; it prepends at
        // index 0 and scrolls there so the newest goods show first.
        adapter.addData(0, data);
        mRecyclerView.scrollToPosition(0);
    }

    private void loadGoods() {
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().get_live_goods_list(liveId),
                new CommonObserver<HttpResult>(false) {
                    @Override
                    protected void onData(HttpResult result) {
                        // A failed result leaves the list as it was, so the empty view stays if
                        // nothing was loaded before.
                        if (result.isSuccess()) {
                            adapter.setList(result.parseList(LiveCommentData.class));
                        }
                    }
                });
    }
}
