/*
 * Screen callbacks for one HttpResult success or a failure, with no dialog hooks.
 */
package com.rennonix.hailive.mvp.view;

import com.rennonix.hailive.bean.HttpResult;

public interface AskDetailView {
    void onSuccess(HttpResult result);

    void onError();
}
