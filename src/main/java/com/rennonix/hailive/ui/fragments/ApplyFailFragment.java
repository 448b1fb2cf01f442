/*
 * Result screen for a rejected application. On creation it fetches the rejection reason and shows
 * it, and the reapply button sends a reapply request. When that request returns status 200, the
 * hosting activity closes and HomeSecondActivity opens with type 3. Both requests go through
 * ObservableHelper with RefreshObserver(false), and their subscribe, error and dialog hooks are
 * left empty.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

/*用户审核页：
申请失败*/
public class ApplyFailFragment extends BaseFragment {

    @OnClick(R.id.tv_reapply)
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reapply:
                // Each tap builds a new MineModel and sends its own request; nothing is kept
                // between taps.
                ObservableHelper.getInstance().subscribeRefresh(new MineModel().Reapply(), new RefreshObserver<HttpResult>(false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(HttpResult value) {
                        // Any other status leaves the screen open and shows nothing.
                        if (value.getStatus() == 200) {
                            // The current activity is finished first, so only the new screen
                            // remains.
                            activity.finish();
                            startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 3).putExtra("title", "申请海星号"));
                        }
                    }

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }
                });
                break;
        }
    }

    @BindView(R.id.tv_yuanyin)
    TextView tv_yuanyin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_fail;
    }

    @Override
    protected void initView(View view) {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getAuthenticationReject(), new RefreshObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(HttpResult value) {
                // The reason is shown exactly as returned by getData, with no status check.
                tv_yuanyin.setText(value.getData());
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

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
}
