/*
 * Entry screen for the application flow. Four buttons each open HomeSecondActivity with a
 * different type (4, 5, 6 or 7) and the same title. The screen also listens on RxBus for an
 * "isFinish" String event and closes its activity when one arrives, and it unregisters that stream
 * in onDestroy.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

import io.reactivex.Observable;

/*
用户审核页*/
public class ApplyFragment extends BaseFragment {

    /**
     * Cases are matched by id, not by position: tv_smrz gives 4, tv_shgy 5, tv_txhx 6 and
     * tv_idcard 7.
     */
    @OnClick({R.id.tv_smrz, R.id.tv_shgy, R.id.tv_txhx, R.id.tv_idcard})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_smrz:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 4).putExtra("title", "申请海星号"));
                break;
            case R.id.tv_txhx:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 6).putExtra("title", "申请海星号"));
                break;
            case R.id.tv_shgy:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 5).putExtra("title", "申请海星号"));
                break;
            case R.id.tv_idcard:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 7).putExtra("title", "申请海星号"));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    protected void initArgs() {

    }

    /**
     * Kept so that onDestroy can pass the same stream to RxBus.unregister.
     */
    public Observable<String> finishSubscription;

    @Override
    protected void initView(View view) {

        (finishSubscription = RxBus.getInstance().toObservable("isFinish", String.class)).subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String data) {
                // The event's content is ignored; any "isFinish" message closes the activity.
                activity.finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key and the same stream that initView subscribed to.
        RxBus.getInstance().unregister("isFinish", finishSubscription);
    }
}
