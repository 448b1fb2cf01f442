/*
 * Asks InteractionModel for a video's play data by id and delivers it, a failure or loading-dialog
 * changes to the attached BaseView through a ViewObserver built per request.
 */
package com.rennonix.hailive.mvp.presenter;

import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BasePresenter;

/**
 * Loads a video with what plays next to it.
 */
public class VideoPresenter extends BasePresenter<BaseView> {

    public VideoPresenter(BaseView view) {
        super(view);
    }

    public void getVideoPlay(String videoId) {
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().getVideoPlay(videoId), new ViewObserver(this));
    }
}
