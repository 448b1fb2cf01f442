/*
 * Observer variant for list refreshes that leaves the loading UI to subclasses through the
 * underscore hooks: _showDialog runs when it is created with isShowLoading true, and
 * _dialogDismiss runs after onNext, onError or onComplete. onNext hands the item to _onNext and
 * then ends the SmartRefreshLayout refresh as a success only for an HttpResult whose isOk is true.
 * onError ends the refresh as failed, dismisses, calls _onError and toasts errors that are not
 * network errors.
 */
package com.rennonix.hailive.http;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.App;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;

import com.orhanobut.logger.Logger;

import e.h.a.SdkCalls;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public abstract class RefreshObserver<T> implements Observer<T> {

    private boolean mIsShowLoading;

    private SmartRefreshLayout refreshLayout;


    public RefreshObserver(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;

    }


    public RefreshObserver(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
        // _showDialog runs inside this constructor, before a subclass's own fields are assigned,
        // so an override must not rely on them.
        showLoading();
    }

    private void showLoading() {
        if (mIsShowLoading) {
            _showDialog();
        }
    }

    protected abstract void _showDialog();


    protected abstract void _dialogDismiss();

    protected abstract void _onError();

    protected abstract void _onNext(T value);

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onError(Throwable e) {
        finishRefresh(false);
        cancelLoading();
        _onError();
        try {
            Logger.d("请求失败" + e.getMessage());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // IOExceptions get no toast here. Other errors show their message when they have one.
            if (!(e instanceof IOException)) {
                if (!StringUtils.isEmpty(e.getMessage())) {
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
        Logger.d("请求结束");
        cancelLoading();
    }

    private void finishRefresh(boolean success) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(success);
    }

    @Override
    public void onNext(T value) {
        try {
            _onNext(value);
            if (value instanceof HttpResult) {
                HttpResult result = (HttpResult) value;
                if (!result.isOk()) {
                    finishRefresh(false);
                } else {
                    finishRefresh(true);
                }
            } else {
                // Unlike CommonObserver, a value that is not an HttpResult ends the refresh as
                // failed.
                finishRefresh(false);
            }
        } catch (Exception e) {
            finishRefresh(false);
            e.printStackTrace();
            SdkCalls.reportException(e);
            ToastUtils.showShortToast(App.getInstance(), "服务器解析错误");
        }
        cancelLoading();
    }

    private void cancelLoading() {
        _dialogDismiss();
    }
}
