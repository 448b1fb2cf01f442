/*
 * Screen callbacks for a Liaoba result, a failure, and dialog toggling.
 */
package com.rennonix.hailive.mvp.view;

import com.rennonix.hailive.bean.Liaoba;

public interface LiaobaView {
    void onSuccess(Liaoba result);

    void onError();

    void _showDialog();

    void _dialogDismiss();
}
