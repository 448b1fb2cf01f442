/*
 * Screen callbacks with separate success and failure paths for video and news HttpResult loads,
 * plus dialog toggling.
 */
package com.rennonix.hailive.mvp.view;

import com.rennonix.hailive.bean.HttpResult;

public interface LiaobaDetailView {
    void onVideoSuccess(HttpResult result);

    void onVideoError();

    void onNewsSuccess(HttpResult result);

    void onNewsError();

    void _showDialog();

    void _dialogDismiss();
}
