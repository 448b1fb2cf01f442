/*
 * Acts on a share request held in DataInfo. For the "share_type_duoduo" type with a non-zero id,
 * it opens DuoDuoJoinActivity with that id and then zeroes it.
 */
package com.rennonix.hailive.util;

import android.content.Context;

import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.ui.duoduo.DuoDuoJoinActivity;

public class ShareDispatcher {
    // 如果有分享过来的信息，跳转到指定的功能界面
    public static void dispatchPendingShare(Context activity) {
        if (! StringUtils.isEmpty(DataInfo.SHARE_TYPE)) {
            switch (DataInfo.SHARE_TYPE) {
                case "share_type_duoduo":
                    if (DataInfo.SHARE_DUO_DUO != 0) {
                        DuoDuoJoinActivity.start(activity, DataInfo.SHARE_DUO_DUO);
                        DataInfo.SHARE_DUO_DUO = 0;
                    }
                    break;
                default:
                    break;
            }
            // The type is cleared after any type, known or not, so the request is handled once.
            DataInfo.SHARE_TYPE = "";
        }
    }
}
