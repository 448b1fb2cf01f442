/*
 * Shows a paged list of the users that someone follows, with that user's id taken from the
 * fragment arguments and a StateView for loading, empty, retry and content screens. loadData and
 * any "btn_click" bus post restart at page 0, and load-more raises pageIndex before fetching. A
 * page-0 reply replaces the list, or clears it when empty. A later page appends, or ends paging. A
 * failed later page lowers pageIndex so the same page is asked for again, and each reply posts its
 * focus-hide flag on the bus as "hide_focus".
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Follow;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.FollowView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FollowFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_content)
    FrameLayout mFL_content;
    /**
     * Wraps mFL_content and switches it between loading, empty, retry and content.
     */
    private StateView stateView;

    private FollowAdapter adapter;
    private String userId;
    /**
     * Zero-based page passed to getFollow; 0 marks a fresh load.
     */
    private int pageIndex = 0;
    /**
     * Held so onDestroy can unregister the exact observable registered in initView.
     */
    public Observable<String> busObservable;

    @Override
    protected void initArgs() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        stateView = StateView.inject(mFL_content);
        // The empty layout must be set before showEmpty so the title and hint views exist in it.
        stateView.setEmptyResource(R.layout.layout_empty_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Reuses the fans row layout; it starts empty and is filled by the first reply.
        adapter = new FollowAdapter(R.layout.item_fans, null);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        // A "btn_click" bus event reloads from the first page; it is unregistered in onDestroy.
        busObservable = RxBus.getInstance().register("btn_click", String.class);
        busObservable.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String result) {
                pageIndex = 0;
                loadFollows();
            }
        });

    }

    @Override
    protected void loadData() {
        // The loading screen appears only on this first load, not on bus-driven reloads.
        stateView.showLoading();
        pageIndex = 0;
        loadFollows();
    }

    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyHint;

    private void loadFollows() {
        try {
            // Either branch sets userId to the argument id. A missing bundle or id is caught and
            // leaves userId as it was.
            if (getArguments().getString("id").equals(UserSession.getUserId()))

                userId = UserSession.getUserId();
            else userId = getArguments().getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The viewed user and the session user are both sent, so each row's follow state is
        // relative to the viewer.
        ObservableHelper.getInstance().subscribeRefresh(
                new MineModel().getFollow(userId, UserSession.getUserId(), pageIndex),
                new RefreshObserver<Follow>(false) {
                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    protected void _onError() {
                        // A failed first page shows retry. A failed later page steps back, for
                        // example from 2 to 1, so the next load-more asks for page 2 again.
                        if (pageIndex < 1) {
                            stateView.showRetry();
                        } else {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(Follow follow) {
                        // Posted before the page is examined, so listeners get the flag even for
                        // empty replies.
                        RxBus.getInstance().post("hide_focus",follow.getHide_focus()+"");
                        if (pageIndex < 1) {
                            if (follow.getData() == null || follow.getData().size() == 0) {
                                emptyView = stateView.showEmpty();
                                emptyTitle = emptyView.findViewById(R.id.tv_empty_title);
                                emptyHint = emptyView.findViewById(R.id.tv_empty_hint);
                                emptyHint.setVisibility(View.GONE);
                                // Your own empty list shows a title and a hint to go follow
                                // people. For another user, a hide_fans value of 1 picks the
                                // hidden title, and any other value the none title.
                                if (UserSession.getUserId().equals(userId)) {
                                    emptyTitle.setText("你还没有关注任何人");
                                    emptyHint.setVisibility(View.VISIBLE);
                                    emptyHint.setText("赶快去关注感兴趣的人吧");
                                }else {
                                    if (follow.getHide_fans()==1){
                                        emptyTitle.setText("该用户已隐藏关注的人");
                                    }else {
                                        emptyTitle.setText("该用户没有关注的人");
                                    }
                                }
                                // Clears old rows so that a refresh returning nothing does not
                                // leave the previous list under the empty screen.
                                adapter.setNewData(null);
                                return;
                            }
                            stateView.showContent();
                            adapter.setNewData(follow.getData());

                        } else {
                            // An empty later page calls loadMoreEnd so load-more stops. Otherwise
                            // the rows are appended and loadMoreComplete re-arms it.
                            if (follow.getData() == null || follow.getData().size() == 0)
                                adapter.getLoadMoreModule().loadMoreEnd();
                            else {
                                adapter.addData(follow.getData());
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }
        );
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; _onError lowers it again on failure.
        pageIndex++;
        loadFollows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops this subscriber.
        RxBus.getInstance().unregister("btn_click", busObservable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inner so rows can use the fragment's activity and startActivity. LoadMoreModule gives the
     * adapter its load-more module.
     */
    class FollowAdapter extends BaseQuickAdapter<Follow.DataBean, BaseViewHolder> implements LoadMoreModule {

        public FollowAdapter(int layoutResId, List<Follow.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Follow.DataBean bean) {
            helper.setText(R.id.tv_name, bean.getName())
                    .setText(R.id.tv_desc, bean.getIntroduction());
            ImageView imageView = helper.getView(R.id.iv_head);
            ImageLoader.loadPlaceholder(getContext(), bean.getIcon(), imageView);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row opens the profile screen (type 15) for that row's user id.
                    startActivity(new Intent(activity, HomeSecondActivity.class)
                            .putExtra("type", 15)
                            .putExtra("title", "个人主页")
                            .putExtra("user_id", bean.getId()));
                }
            });
            FollowView followView = helper.getView(R.id.fv_focus);
            // onFollowChanged stores the new status in the bean, so recycled rows rebind with the
            // changed follow state.
            followView.bindUserWithListener(bean.getFocus_status(), bean.getId(), new FollowView.FocusCallback() {
                @Override
                public void onFollowFailed() {

                }

                @Override
                public void onFollowChanged(int status) {
                    bean.setFocus_status(status);
                }
            });
        }
    }
}
