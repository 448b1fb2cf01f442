package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Presenter type of the TV live screens, which load their data themselves.
 */
public class LivePresenter extends BasePresenter<BaseView> {

    /**
     * This only attaches the view, and no request starts from this presenter.
     */
    public LivePresenter(BaseView view) {
        super(view);
    }
}
