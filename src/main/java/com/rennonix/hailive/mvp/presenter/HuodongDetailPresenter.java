/*
 * Asks InteractionModel for one activity by id and delivers the result, a failure or
 * loading-dialog changes to the attached BaseView. A new ViewObserver is built for this one
 * request.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads one activity (campaign).
 */
public class HuodongDetailPresenter extends BasePresenter<BaseView> {

    public HuodongDetailPresenter(BaseView view) {
        super(view);
    }

    public void getData(String activityId) {
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().activityDetail(activityId), new ViewObserver(this));
    }
}
