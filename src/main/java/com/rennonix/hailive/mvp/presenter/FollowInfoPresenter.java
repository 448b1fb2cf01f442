package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Presenter type of the follow tab, which loads its feed itself.
 */
public class FollowInfoPresenter extends BasePresenter<BaseView> {

    /**
     * This only attaches the view, and no request starts from this presenter.
     */
    public FollowInfoPresenter(BaseView view) {
        super(view);
    }
}
