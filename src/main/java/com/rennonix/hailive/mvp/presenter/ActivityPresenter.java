/*
 * Asks InteractionModel for one page of the activity list and passes the answer to the attached
 * BaseView through a ViewObserver. That observer raises the loading dialog as soon as it is built.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads a page of the activity (campaign) list.
 */
public class ActivityPresenter extends BasePresenter<BaseView> {

    public ActivityPresenter(BaseView view) {
        super(view);
    }

    public void getData(int page) {
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().activityList(page), new ViewObserver(this));
    }
}
