/*
 * Asks InteractionModel for one question by id and hands the HttpResult or a failure to an
 * AskDetailView, skipping either when no view is attached.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.view.AskDetailView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads one question.
 */
public class AskDetailPresenter extends BasePresenter<AskDetailView> {

    public AskDetailPresenter(AskDetailView view) {
        super(view);
    }

    public void getData(String questionId) {
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().getAskDetail(questionId), new RefreshObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult value) {
                if (mView != null) {
                    mView.onSuccess(value);
                }
            }

            @Override
            protected void _onError() {
                if (mView != null) {
                    mView.onError();
                }
            }

            // Both dialog hooks are empty, so this request never shows or dismisses a loading
            // dialog. The ViewObserver-based presenters differ: their observer shows the dialog as
            // soon as it is built.
            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _dialogDismiss() {
            }
        });
    }
}
