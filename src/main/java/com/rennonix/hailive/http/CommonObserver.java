/*
 * Base RxJava Observer that ties one request to whichever UI pieces its constructor received: a
 * loading dialog, a plain Dialog, a SwipeRefreshLayout, a SmartRefreshLayout with adapter and
 * state view, or a Button. Each constructor fills only its own fields, and every UI step checks
 * for null, so only the supplied pieces react. onNext passes the item to the subclass's onData
 * first, then checks an HttpResult status, updates refresh and state views through finishRefresh,
 * and then calls hideLoading. onError does the same teardown, calls the onFailed hook and shows a
 * toast chosen by the error type.
 */
package com.rennonix.hailive.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.App;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.dialog.LoadingDialog;
import com.rennonix.hailive.widget.stateview.LewisStateView;

import e.h.a.SdkCalls;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public abstract class CommonObserver<T> implements Observer<T> {
    private Button button;
    private Dialog dialog;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LewisStateView stateView;
    private boolean loadingEnabled = false;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;
    /**
     * Only the first constructor sets this. onNext uses it to pick how LoginActivity is started,
     * and when it is null it falls back to the application instance.
     */
    private Context context;


    /**
     * The loading dialog is always built but shown only when isShowLoading is true. Cancelling it,
     * when it is cancelable, runs onComplete, which only hides the loading UI; the subscription is
     * not touched, since onSubscribe keeps no Disposable.
     */
    public CommonObserver(Context context, boolean isShowLoading, boolean cancelable) {
        loadingEnabled = isShowLoading;
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        this.loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onComplete();
            }
        });
        showLoading();

    }

    public CommonObserver(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;


    }

    public CommonObserver(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter, LewisStateView stateView) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.stateView = stateView;

    }


    public CommonObserver(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * The dialog is shown at once through showLoading and dismissed by hideLoading on the first
     * onNext, onError or onComplete.
     */
    public CommonObserver(Dialog dialog) {
        this.dialog = dialog;
        showLoading();


    }

    /**
     * No view field is set yet, so showLoading shows nothing unless a subclass overrides it. Such
     * an override runs before the subclass's own fields are assigned.
     */
    public CommonObserver() {
        showLoading();
    }

    /**
     * The initializer on showErrorToast runs before this constructor body despite its later
     * position, so passing false does suppress the status toast in onNext.
     */
    public CommonObserver(boolean isShowError) {
        showErrorToast = isShowError;
    }

    private boolean showErrorToast = true;


    /**
     * This class only re-enables the button: hideLoading makes it clickable, so disabling it
     * before the request is left to the caller.
     */
    public CommonObserver(Button button) {
        this.button = button;
    }

    /**
     * Resets each UI handle that is set. The SmartRefreshLayout and the state view are not handled
     * here but in finishRefresh, which onNext and onError call first.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        if (button != null) {
            button.setClickable(true);
        }


    }

    /**
     * The loading dialog also needs loadingEnabled, so a dialog built with isShowLoading false
     * stays hidden even when this runs again later.
     */
    protected void showLoading() {
        if (loadingDialog != null && loadingEnabled) {
            loadingDialog.show();
        }

        if (dialog != null) {
            dialog.show();
        }

        if (stateView != null) {
            stateView.showLoading();
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onError(Throwable e) {
        // Teardown runs before onFailed, so the subclass hook sees refresh and loading already
        // stopped; the state view switches to its error view.
        finishRefresh(false);
        hideLoading();

        onFailed();

        try {
            // An IOException gets a fixed network toast. Any other error is logged and toasted
            // with its message appended when it has one.
            if (e instanceof IOException) {
                ToastUtils.showShortToast(App.getInstance(), "你的网络不太顺畅，请检查网络连接...");
            } else {
                if (!StringUtils.isEmpty(e.getMessage())) {
                    LogUtil.logError(e.getMessage());
                    ToastUtils.showShortToast(App.getInstance(), "服务器异常" + e.getMessage());
                } else {
                    ToastUtils.showShortToast(App.getInstance(), "服务器异常");
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void finishRefresh(boolean success) {
        try {
            // Returning here leaves the whole method, so the state view below is updated only when
            // a SmartRefreshLayout was supplied. The only constructor that sets the state view
            // also takes the layout.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishRefresh(success);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (stateView != null) {
                if (success) {
                    if (adapter != null) {
                        // A success with an empty adapter shows the empty view, for example zero
                        // items after a refresh. With items present the state view is left as it
                        // is.
                        if (adapter.getData().size() < 1) {
                            stateView.showEmpty();
                        }
                    }

                } else {
                    stateView.showError();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onNext(T value) {
        try {
            // onData runs before the status check, so subclasses receive failed HttpResults too
            // and must check isOk themselves.
            onData(value);
            if (value instanceof HttpResult) {
                HttpResult result = (HttpResult) value;
                if (!result.isOk()) {
                    if (showErrorToast){
                        ToastUtils.showShortToast(App.getInstance(), result.getMessage());
                    }

                    try {
                        // Statuses 403, 404 and 405 open LoginActivity. When enabled, the message
                        // toast above is still shown first.
                        if (result.getStatus() == 403 || result.getStatus() == 404 || result.getStatus() == 405) {
                            if (context == null) {
                                // Starting an activity from a non-Activity context such as the
                                // Application requires FLAG_ACTIVITY_NEW_TASK, hence the flag on
                                // both fallbacks.
                                App.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else if (context instanceof Activity) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                App.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishRefresh(false);
                } else {
                    finishRefresh(true);
                }
            } else {
                // A value that is not an HttpResult has no status, so it counts as success.
                finishRefresh(true);
            }

        } catch (Exception e) {
            // Any exception from onData or the status handling lands here. The refresh ends as
            // failed, the exception goes to SdkCalls.reportException, and a parse-error toast is
            // shown.
            e.printStackTrace();
            finishRefresh(false);
            SdkCalls.reportException(e);
            ToastUtils.showShortToast(App.getInstance(), "服务器解析错误");

        }

        hideLoading();

    }

    protected abstract void onData(T value);

    /**
     * Empty hook called only from onError, after the loading UI is hidden; failures inside onNext
     * do not call it.
     */
    protected void onFailed() {

    }
}
