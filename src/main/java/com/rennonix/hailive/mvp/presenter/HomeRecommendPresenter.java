package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Presenter type of the special-topic screen, which loads its content itself.
 */
public class HomeRecommendPresenter extends BasePresenter<BaseView> {

    /**
     * This only attaches the view, and no request starts from this presenter.
     */
    public HomeRecommendPresenter(BaseView view) {
        super(view);
    }
}
