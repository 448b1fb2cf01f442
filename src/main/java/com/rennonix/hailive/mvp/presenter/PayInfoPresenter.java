/*
 * Asks MineModel for the top-up options, with no arguments, and delivers the result to the
 * attached BaseView through a ViewObserver that shows the loading dialog at once.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads the top-up choices.
 */
public class PayInfoPresenter extends BasePresenter<BaseView> {

    public PayInfoPresenter(BaseView view) {
        super(view);
    }

    public void getData() {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getPayInfo(), new ViewObserver(this));
    }
}
