package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Presenter type of a home category tab, which loads its list itself.
 */
public class HomeCategoryPresenter extends BasePresenter<BaseView> {

    /**
     * This only attaches the view, and no request starts from this presenter.
     */
    public HomeCategoryPresenter(BaseView view) {
        super(view);
    }
}
