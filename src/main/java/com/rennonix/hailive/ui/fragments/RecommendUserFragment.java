/*
 * Shows a paged list of recommended users that grows as the user scrolls. initView sets up the
 * adapter and fetches page 0, and each load-more callback increments page and fetches again. The
 * callbacks read the same page field to tell the first page from later ones and to step back after
 * a failed later load.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.follow.RecommendUserAdapter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecommendUserFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    public RecommendUserAdapter adapter;
    /**
     * Zero-based index of the page being fetched; 0 means the first page.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_user;

    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecommendUserAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The first request starts here rather than in loadData, which is empty.
        loadRecommendUsers();
    }



    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests go directly through ObservableHelper.
        return null;
    }

    @Override
    protected void loadData() {

    }

    // Loads the next page when the list scrolls to its end
    @Override
    public void onLoadMore() {
        // Incremented before the request so the callbacks see the page that is being fetched;
        // _onError undoes the increment.
        page++;
        loadRecommendUsers();
    }



    private void loadRecommendUsers() {
        // The three empty strings are passed unchanged to findRecommendUsers.
        ObservableHelper.getInstance()
                .subscribeRefresh(new InteractionModel().findRecommendUsers(UserSession.getUserId(), page, "","",""),
                new RefreshObserver<HttpResult>(false) {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        List<UserBean> userBeanList = httpResult.parseList(UserBean.class);
                        // Page 0 replaces the list; an empty first page shows a toast and leaves
                        // the adapter untouched.
                        if (page < 1) {
                            if (userBeanList == null || userBeanList.size() == 0) {
                                ToastUtils.showShortToast(activity,"暂无数据");
                                return;
                            }

                            adapter.setNewData(userBeanList);
                        } else {
                            // An empty later page ends load-more, while a non-empty one is
                            // appended and load-more is re-armed; for example, after page 2
                            // returns users, the next scroll fetches page 3.
                            if (userBeanList == null || userBeanList.size() == 0) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.addData(userBeanList);
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    protected void _onError() {
                        // Only later pages roll back, so a retry asks for the same page again. For
                        // example, a failed page 3 leaves page at 2, and the next load-more
                        // requests page 3. A failed first page changes nothing.
                        if (page > 0) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
