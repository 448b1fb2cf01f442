package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Hands a request's result, failure and loading state to the presenter's BaseView, as long as the
 * view is still attached when the answer comes.
 */
class ViewObserver extends RefreshObserver<HttpResult> {

    private final BasePresenter<? extends BaseView> presenter;

    ViewObserver(BasePresenter<? extends BaseView> presenter) {
        super(false);
        this.presenter = presenter;
        // The dialog appears when the observer is built, before the request is subscribed, and
        // _dialogDismiss closes it later.
        _showDialog();
    }

    /**
     * The view is read on every callback rather than cached, so a view detached mid-request stops
     * getting calls.
     */
    private BaseView view() {
        return presenter == null ? null : presenter.mView;
    }

    @Override
    protected void _showDialog() {
        if (view() != null) {
            view()._showDialog();
        }
    }

    @Override
    protected void _dialogDismiss() {
        if (view() != null) {
            view()._dialogDismiss();
        }
    }

    @Override
    protected void _onError() {
        if (view() != null) {
            view().onError();
        }
    }

    @Override
    protected void _onNext(HttpResult value) {
        if (view() != null) {
            view().onSuccess(value);
        }
    }
}
