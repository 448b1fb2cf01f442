/*
 * Gives the app's activities a shared lifecycle, typed by the presenter they use. onCreate runs a
 * fixed sequence of hooks: createPresenter and initView run before the layout is set. Then come
 * view binding, state view setup, optional event bus registration, readIntentArgs, a login gate,
 * initContent and afterCreate. onDestroy releases the player, event bus, presenter and handler.
 * When a subclass returns a player from getPlayer, onPause saves the mute flag and whether the
 * player was playing, and onResume restores mute and, if the player was playing, resumes it after
 * one second.
 */
package com.rennonix.hailive.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.EventCenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.mvp.model.LoginModel;
import com.rennonix.hailive.ui.activitys.OfflineActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity<T extends BasePresenter> extends MPermissionsActivity {

    /**
     * The presenter can be null, because createPresenter may return null; onDestroy checks for
     * that.
     */
    protected T presenter;
    private boolean initialized = false;
    protected Context context;
    /**
     * 播放器是否正在播放
     */
    private boolean wasPlaying = false;
    /**
     * 播放器暂停前保存播放的开关状态
     */
    private boolean savedPlayState = false;
    private LoadingDialog loadingDialog;
    protected StateView stateView;
    /**
     * The handler is created only in onResume when playback is to be resumed, so it can still be
     * null in onDestroy.
     */
    private Handler handler;

    /**
     * The dialog is created on first request and reused afterwards.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    /**
     * Messages that StringUtils.isEmpty rejects are dropped without showing a toast.
     */
    protected void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // When the player is in a full-window mode, backFromWindowFull leaves that mode and the
        // back press is consumed, so the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getLayoutId();

        super.onCreate(savedInstanceState);
        // createPresenter and initView run before setContentView and ButterKnife.bind, so initView
        // cannot use bound layout views.
        presenter = createPresenter();
        initView();

        setContentView(getLayoutId());
        context = this;
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
        stateView = StateView.inject(this);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_retry);

        // Registration depends on useEventBus, and onDestroy asks it again to decide whether to
        // unregister, so an override should return the same value each time.
        if (useEventBus()) {
            EventCenter.register(this);
        }

        try {
            // Exceptions from readIntentArgs are printed and swallowed, so initContent can still
            // run with the fields left at their defaults.
            readIntentArgs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //需要登录但未登录
        if (needLogin() && !UserSession.isLoggedIn()) {
            // The event bus is already registered at this point; finish leads to onDestroy, which
            // unregisters it. The return skips initContent and afterCreate.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        initContent();
        afterCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getPlayer returns null by default, so only subclasses that supply a player have it
        // released here.
        if (getPlayer() != null) {
            getPlayer().release();
        }
        if (useEventBus()) {
            EventCenter.unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        try {
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvBusCome(EventMessage eventMessage) {
        if (eventMessage != null) {
            try {
                // Exceptions thrown by the subclass hook are caught here, so they do not propagate
                // back into the event bus.
                onEventMessage(eventMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initView() {
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that readIntentArgs reads the new intent through getIntent.
        // Unlike in onCreate, exceptions here are not caught.
        this.setIntent(intent);
        readIntentArgs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPlayer() != null) {
            // The mute flag is saved before the live-stream check, so it is recorded even for RTMP
            // streams.
            savedPlayState = GSYVideoManager.instance().isNeedMute();
            try {
                // For an RTMP live stream this returns from onPause itself. Playback is not
                // paused, wasPlaying keeps its earlier value, and the log and JPush call below are
                // skipped.
                if(getPlayer().isRtmpLive())return;
                if(getPlayer().isIfCurrentIsFullscreen()){
                    // In fullscreen, the state is read from the full-window player rather than the
                    // inline one. Only state 2 sets wasPlaying and triggers the pause.
                    wasPlaying=getPlayer().getFullWindowPlayer().getCurrentState()==2;
                    if (wasPlaying){
                        GSYVideoManager.onPause();
                    }
                }else{
                    wasPlaying=getPlayer().getCurrentState()==2;
                    if (wasPlaying){
                        GSYVideoManager.onPause();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            com.orhanobut.logger.Logger.d("视频续播onPause"+wasPlaying);
        }
        // JPush pause and resume reporting is skipped while AppSettings.isFirstLaunch() returns
        // true.
        if (!AppSettings.isFirstLaunch()) {
            JPushInterface.onPause(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPlayer() != null) {
            // Mute is restored on every resume that has a player, whether or not playback
            // restarts.
            GSYVideoManager.instance().setNeedMute(savedPlayState);
            com.orhanobut.logger.Logger.d("视频续播onResume"+wasPlaying);
            if (wasPlaying)
                try {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // Clearing pending callbacks first means a fast pause and resume sequence
                    // leaves at most one delayed resume queued.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The argument is true unless the player is an RTMP live stream.
                                GSYVideoManager.onResume(!getPlayer().isRtmpLive());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        if (!AppSettings.isFirstLaunch()) {
            JPushInterface.onResume(context);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvBusCome(final EventMessage eventMessage) {
        if (eventMessage != null) {
            try {
                onStickyEventMessage(eventMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null by default, which turns off all the player handling in onPause, onResume and
     * onDestroy.
     */
    public LewisPlayer getPlayer() {
        return null;
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    /**
     * 创建presenter
     */
    protected abstract T createPresenter();

    /**
     * 读取传递的参数,给本地变量赋值
     */
    protected void readIntentArgs() {
    }

    /**
     * 本地变量赋值后初始化或者加载内容
     */
    protected abstract void initContent();

    /**
     * 创建后操作,子类可以重写
     */
    protected void afterCreate() {

    }

    /**
     * 子类可重写，是否要使用事件
     */
    protected boolean useEventBus() {
        return false;
    }

    protected void onEventMessage(EventMessage eventMessage) {
    }


    protected void onStickyEventMessage(EventMessage eventMessage) {
    }

    protected boolean needLogin() {
        return false;
    }

    public void checkOnlineStatus() {
        // The method does nothing for a user who is not logged in.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ObservableHelper.getInstance().subscribeRefresh(new LoginModel().loginStatus(), new RefreshObserver<ResponseBody>(false) {
            @Override
            protected void _onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // optInt returns 0 when the key "online" is absent, so a body without that key
                    // also opens OfflineActivity, just as online being 0 does.
                    int online = jsonObject.optInt("online");
                    if (online == 0) {
                        startActivity(new Intent(context, OfflineActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // Errors, dialog callbacks and the subscription Disposable are all ignored, so this
            // check runs silently in the background.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

}
