/*
 * Screen callbacks for an HttpResult success, a failure, and dialog toggling.
 */
package com.rennonix.hailive.mvp.view;

import com.rennonix.hailive.bean.HttpResult;

public interface BaseView {


    void onSuccess(HttpResult model);

    void onError();

    void _showDialog();

    void _dialogDismiss();
}
