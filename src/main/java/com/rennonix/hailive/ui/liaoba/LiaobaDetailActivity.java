/*
 * Shows one circle post and lets the user comment on it. initContent shows the comment count from
 * the extras, sets up an empty list, adds the comment fragment once, and then asks the server for
 * the post. The reply fills the list with that single post and replaces the counts. The extra type
 * picks the server calls: "video" uses the video detail and comment calls, and any other value,
 * null included, uses the news ones. A sent comment clears the box, updates the count, and posts a
 * "newsComment" event with the post id on RxBus.
 */
package com.rennonix.hailive.ui.liaoba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.liaoba.LiaobaData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.TitleBar;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * One circle post ("news" or "video", extra "type") with its comments below and a comment box.
 * Extras: id, count_comment, count_zan, type.
 */
public class LiaobaDetailActivity extends BaseActivity {

    /**
     * Both come from the extras and are passed unchanged to the comment fragment and to every
     * server call.
     */
    private String id, type;
    /**
     * The counts start from the extras, 0 if missing, and are overwritten by the detail reply and
     * by each sent comment.
     */
    private int countComment, countZan;
    private LiaobaAdapter adapter;
    private EditText edt_comment;
    private TextView tv_comment_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liaoba_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void readIntentArgs() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        countComment = getIntent().getIntExtra("count_comment", 0);
        countZan = getIntent().getIntExtra("count_zan", 0);
    }

    @Override
    protected void initContent() {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterText("详情");
        edt_comment = findViewById(R.id.edt_comment);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        // Shows the count from the extras at once, before the detail request returns.
        tv_comment_num.setText(StringUtils.formatCount(countComment, "评论"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiaobaAdapter(context, new ArrayList<LiaobaData>());
        recyclerView.setAdapter(adapter);

        // Skips the add when the fragment manager has already restored a comment fragment after
        // recreation, so only one is shown.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_comment) == null) {
            LiaobaCommentFragment commentFragment = new LiaobaCommentFragment();
            Bundle args = new Bundle();
            args.putString("id", id);
            args.putString("type", type);
            commentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_comment, commentFragment).commitAllowingStateLoss();
        }

        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(edt_comment.getText().toString().trim());
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        Observable<HttpResult> call = "video".equals(type)
                ? new InteractionModel().getVideoDetail(id, UserSession.getUserId())
                : new InteractionModel().newsDetail(id, UserSession.getUserId());
        ObservableHelper.getInstance().subscribeCommon(call, new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult result) {
                // Parsing happens before the success check; a failed reply or a missing body
                // leaves the list and the count unchanged.
                LiaobaData data = result.parseObject(LiaobaData.class);
                if (result.isSuccess() && data != null) {
                    // A post whose reply carries no type takes the type this screen was opened
                    // with.
                    if (StringUtils.isEmpty(data.getType())) {
                        data.setType(type);
                    }
                    // The adapter gets a one-item list holding the post itself; the comments are
                    // shown by the fragment.
                    ArrayList<LiaobaData> list = new ArrayList<>();
                    list.add(data);
                    adapter.setList(list);
                    countZan = data.getCount_zan();
                    countComment = data.getCount_comment();
                    tv_comment_num.setText(StringUtils.formatCount(countComment, "评论"));
                }
            }
        });
    }

    private void sendComment(String content) {
        // The login check comes first, so a guest is sent to login even with an empty box, and
        // nothing is sent.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (StringUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        Observable<HttpResult> call = "video".equals(type)
                ? new InteractionModel().do_comment(id, "0", content)
                : new InteractionModel().doNewsComment(UserSession.getUserId(), id, "0", content);
        ObservableHelper.getInstance().subscribeCommon(call, new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    ToastUtils.showShortToast(context, result.getMessage());
                    edt_comment.setText("");
                    // Uses the server's count when it is above zero, otherwise adds one locally.
                    // With 12 shown, a reply count of 0 gives 13 and a reply count of 20 gives 20.
                    countComment = result.getCount_comment() > 0 ? result.getCount_comment() : countComment + 1;
                    tv_comment_num.setText(StringUtils.formatCount(countComment, "评论"));
                    // Tells screens listening for "newsComment" that this post got a new comment.
                    RxBus.getInstance().post("newsComment", id);
                }
            }
        });
    }
}
