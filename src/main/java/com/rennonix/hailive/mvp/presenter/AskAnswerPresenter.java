/*
 * Asks InteractionModel for one page of questions and forwards the typed AskList, a failure and
 * loading-dialog changes to an AskAnswerView. It uses its own observer rather than ViewObserver,
 * so onSuccess receives an AskList instead of an HttpResult.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.view.AskAnswerView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads a page of questions, optionally those of one user or matching a search.
 */
public class AskAnswerPresenter extends BasePresenter<AskAnswerView> {

    public AskAnswerPresenter(AskAnswerView view) {
        super(view);
    }

    public void getData(String loginUserId, String userId, int page, String search) {
        // All four arguments go straight to the model; none is checked here.
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().getAskList(loginUserId, userId, page, search), new RefreshObserver<AskList>(true) {
            @Override
            protected void _onNext(AskList value) {
                // Each callback checks mView first, so with no view attached the answer is dropped
                // instead of dereferencing null.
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

            @Override
            protected void _showDialog() {
                if (mView != null) {
                    mView._showDialog();
                }
            }

            @Override
            protected void _dialogDismiss() {
                if (mView != null) {
                    mView._dialogDismiss();
                }
            }
        });
    }
}
