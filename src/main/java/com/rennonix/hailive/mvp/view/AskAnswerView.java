/*
 * Screen callbacks for an AskList result, a failure, and dialog toggling.
 */
package com.rennonix.hailive.mvp.view;

import com.rennonix.hailive.bean.AskList;

public interface AskAnswerView {

    void onSuccess(AskList model);

    void onError();

    void _showDialog();

    void _dialogDismiss();
}
