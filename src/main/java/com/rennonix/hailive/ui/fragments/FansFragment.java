/*
 * Shows a paged list of a user's fans, taking the user id from the fragment arguments and using a
 * StateView for the loading, empty, retry and content screens. loadData and any "btn_click" bus
 * post reset pageIndex to 0 and call loadFans, while the adapter's load-more hook raises pageIndex
 * first. A page-0 reply replaces the list and a later page appends to it. A failed later page
 * lowers pageIndex again so the next attempt asks for the same page. Each reply also re-posts its
 * hide flag on the bus as "hide_focus".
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

public class FansFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_content)
    FrameLayout mFL_content;
    /**
     * Wraps mFL_content and switches it between loading, empty, retry and content.
     */
    private StateView stateView;

    private FansAdapter adapter;
    private String userId;
    /**
     * Zero-based page sent to getFans. 0 is a fresh load that replaces the rows, and any higher
     * value appends.
     */
    private int pageIndex = 0;
    /**
     * Kept in a field so onDestroy can unregister the same instance it registered.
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
        // The empty layout is set here, before any showEmpty call, so the empty branch can find
        // tv_empty_title and tv_empty_hint in it.
        stateView.setEmptyResource(R.layout.layout_empty_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no data; the first successful reply fills it through setNewData.
        adapter = new FansAdapter(R.layout.item_fans, null);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        // Any "btn_click" post on the bus reloads from the first page; the registration is undone
        // in onDestroy with the same observable.
        busObservable = RxBus.getInstance().register("btn_click", String.class);
        busObservable.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String result) {
                pageIndex = 0;
                loadFans();
            }
        });
    }

    @Override
    protected void loadData() {
        // Only this first load shows the loading screen; reloads from the bus keep the current
        // screen until the reply arrives.
        stateView.showLoading();
        pageIndex = 0;
        loadFans();
    }

    /**
     * Looked up again each time the empty screen is shown, so they only hold views from the latest
     * empty reply.
     */
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyHint;

    private void loadFans() {
        try {
            // Both branches leave userId equal to the argument id. A missing bundle or id throws
            // into the catch, which leaves userId as it was before the call.
            if (getArguments().getString("id").equals(UserSession.getUserId()))

                userId = UserSession.getUserId();
            else userId = getArguments().getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the viewed user, the session user and the page, so each row's follow state is
        // reported relative to the viewer.
        ObservableHelper.getInstance().subscribeRefresh(
                new MineModel().getFans(userId, UserSession.getUserId(), pageIndex),
                new RefreshObserver<Follow>(false) {
                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    protected void _onError() {
                        // A failed later page steps back so load-more retries it. For example,
                        // failing page 3 leaves pageIndex 2, and the next onLoadMore raises it to
                        // 3 again. A failed first page shows the retry screen instead.
                        if (pageIndex > 0) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    protected void _onNext(Follow follow) {
                        // Posted first, even for empty pages; an int 1 is sent as the string "1".
                        RxBus.getInstance().post("hide_focus",follow.getHide_fans()+"");

                        // Below 1 means the first page, which decides between the empty screen and
                        // a full replace.
                        if (pageIndex < 1) {
                            if (follow.getData() == null || follow.getData().size() == 0) {
                                emptyView = stateView.showEmpty();
                                emptyTitle = emptyView.findViewById(R.id.tv_empty_title);
                                emptyHint = emptyView.findViewById(R.id.tv_empty_hint);
                                // The hint is hidden by default and shown only on the viewer's own
                                // list.
                                emptyHint.setVisibility(View.GONE);
                                // On your own list the title and hint invite you to post more. On
                                // another user's list, a hide_fans value of 1 picks the hidden
                                // title, and any other value the no-fans title.
                                if (UserSession.getUserId().equals(userId)) {
                                    emptyTitle.setText("你还没有任何粉丝");
                                    emptyHint.setVisibility(View.VISIBLE);
                                    emptyHint.setText("多发点动态增加人气吧");
                                }else {
                                    if (follow.getHide_fans()==1){
                                        emptyTitle.setText("该用户已隐藏粉丝");
                                    }else {
                                        emptyTitle.setText("该用户还没有任何粉丝");
                                    }
                                }
                                return;
                            }
                            stateView.showContent();
                            // Replaces any rows from an earlier load, since this is page 0.
                            adapter.setNewData(follow.getData());

                        } else {
                            // Footer views are removed before each later page is applied.
                            adapter.removeAllFooterView();
                            // An empty later page ends paging so load-more stops firing. Otherwise
                            // the rows are appended and the module is re-armed for the next page.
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
        // Raised before the request; _onError lowers it again if that page fails.
        pageIndex++;
        loadFans();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, using the same observable.
        RxBus.getInstance().unregister("btn_click", busObservable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An inner class because rows reach the fragment's activity and startActivity. It implements
     * LoadMoreModule so getLoadMoreModule has a module to return.
     */
    class FansAdapter extends BaseQuickAdapter<Follow.DataBean, BaseViewHolder> implements LoadMoreModule {

        public FansAdapter(int layoutResId, List<Follow.DataBean> data) {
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
                    // Opens the profile screen: type 15 with the row's user id.
                    startActivity(new Intent(activity, HomeSecondActivity.class)
                            .putExtra("type", 15)
                            .putExtra("title", "个人主页")
                            .putExtra("user_id", bean.getId()));
                }
            });
            FollowView followView = helper.getView(R.id.fv_focus);
            // The FollowView starts from the row's status. onFollowChanged writes a new status
            // back into the bean, so a row rebound after scrolling shows the changed state.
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
