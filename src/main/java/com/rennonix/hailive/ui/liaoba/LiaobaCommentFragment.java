/*
 * Shows the comments of one news or video post in pages, using the id and type from the fragment
 * arguments. initArgs must run before initView, which builds the adapter and loads page 0.
 * Load-more asks for the page stored from the last reply. A "newsComment" event on the RxBus
 * reloads from page 0, and that registration is dropped in onDestroy.
 */
package com.rennonix.hailive.ui.liaoba;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.adapters.CommentAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class LiaobaCommentFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.image_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.flFragment)
    FrameLayout mFL_content;
    public CommentAdapter commentAdapter;
    public String newsId = "";
    private String type;
    public LinearLayoutManager layoutManager;
    private Observable<String> commentSubscription;

    @Override
    protected void initArgs() {
        // If there are no arguments at all, the exception leaves both fields as empty strings, and
        // loadComments then sends nothing.
        try {
            newsId = getArguments().getString("id");
            type = getArguments().getString("type");

        } catch (Exception e) {type="";newsId="";
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_detail_comment;
    }

    @Override
    protected void initView(View rootView) {
        commentSubscription = RxBus.getInstance().register( "newsComment", String.class);
        commentSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String s) {
                loadComments(0);

            }
        });
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, and its type is read from the arguments again; the
        // first page arrives from loadComments below.
        commentAdapter = new CommentAdapter(activity, null, newsId,getArguments().getString("type"));
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The nomore layout is shown when there are no comments, and stays visible together with
        // any header.
        commentAdapter.setEmptyView(R.layout.nomore);
        commentAdapter.setHeaderWithEmptyEnable(true);

        loadComments(0);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMore() {
        loadComments(page);
    }

    /**
     * Holds what AdapterPageUtils.setPageData returned for the last reply; onLoadMore passes it as
     * the next page number.
     */
    private int page = 0;



    private void loadComments(final int pageNum) {

        Observable call = null;
        // Only news and video have a comment endpoint; for any other type call stays null and
        // nothing is sent. The news call also passes the signed-in user id.
        if (type.equals("news")){
            call= new InteractionModel().newsCommentList(newsId, UserSession.getUserId(), pageNum);
        }else if (type.equals("video")){
            call= new InteractionModel().getVideoCommentList( newsId , pageNum);
        }

        if (call==null)return;

        // False turns off the loading dialog for comment pages.
        ObservableHelper.getInstance().subscribeCommon(call, new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult result) {
                List<CommentData> mData  = result.parseList(CommentData.class);
                page = AdapterPageUtils.setPageData(commentAdapter, mData, pageNum);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key and observable used in initView, so bus events stop
        // reaching this fragment.
        RxBus.getInstance().unregister( "newsComment", commentSubscription);
    }



}
