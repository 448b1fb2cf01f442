/*
 * Asks MineModel for one page of a user's top-up records and delivers the result to the attached
 * BaseView through a ViewObserver, which shows the loading dialog at once.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads a page of the user's wallet top-ups.
 */
public class ChargePresenter extends BasePresenter<BaseView> {

    public ChargePresenter(BaseView view) {
        super(view);
    }

    public void getData(String userId, int page) {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getCharge(userId, page), new ViewObserver(this));
    }
}
