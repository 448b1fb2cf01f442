/*
 * Wraps three MineModel requests: a user's index page, a tabbed page of their posts and a typed
 * page of messages. Each is delivered to the same BaseView through a fresh ViewObserver.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads a user's page, their posts and their messages.
 */
public class MinePresenter extends BasePresenter<BaseView> {

    public MinePresenter(BaseView view) {
        super(view);
    }

    public void getData(String userId) {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().myIndex(userId), new ViewObserver(this));
    }

    /**
     * All three answers arrive as HttpResult at the same onSuccess, so the view has to tell them
     * apart itself.
     */
    public void getMyAll(String userId, int page, String tab) {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getmyAll(userId, page, tab), new ViewObserver(this));
    }

    public void getMyMessage(String type, int page) {
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().getMyMessage(type, page), new ViewObserver(this));
    }
}
