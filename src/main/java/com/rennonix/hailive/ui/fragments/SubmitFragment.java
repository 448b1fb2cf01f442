/*
 * Shows a confirmation screen whose title and message come from the fragment arguments or from
 * built-in defaults, and closes the host activity when a String arrives on the RxBus "right"
 * channel. The subscription is made in initView and removed in onDestroy, using the same channel
 * name and the same observable.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.RxBus;

import io.reactivex.Observable;

public class SubmitFragment extends BaseFragment {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private String defaultTitle = "提交成功";
    private String defaultContent = "活动申请审核通过，小编会主动与你联系\n沟通活动具体事项";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act_submit;
    }

    @Override
    protected void initArgs() {
        // getArguments() must be non-null here; a missing key keeps the built-in default, so a
        // caller may pass only one of the two texts.
        defaultTitle = getArguments().getString("submit_title", defaultTitle);
        defaultContent = getArguments().getString("submit_content", defaultContent);
    }

    public Observable<String> subject;

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("right", subject);
    }

    @Override
    protected void initView(View view) {
        tv_title.setText(defaultTitle);
        tv_content.setText(defaultContent);
        // Any String posted to "right" ends the activity, whatever its value; the observable is
        // kept in subject so that onDestroy can unregister this exact one.
        subject = RxBus.getInstance().register("right", String.class);
        subject.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String o) {
                activity.finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
