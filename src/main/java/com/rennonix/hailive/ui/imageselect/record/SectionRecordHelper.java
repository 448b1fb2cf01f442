package com.rennonix.hailive.ui.imageselect.record;

import com.rennonix.hailive.App;
import com.rennonix.hailive.util.ToastUtils;

/**
 * Guides the section recorder's record button: a section is recorded only while the button is
 * held, so a plain tap gets a hint.
 */
public class SectionRecordHelper {

    private static SectionRecordHelper instance;

    /**
     * Created on first use. The method is synchronized so that two threads cannot create two
     * instances.
     */
    public static synchronized SectionRecordHelper getInstance() {
        if (instance == null) {
            instance = new SectionRecordHelper();
        }
        return instance;
    }

    /**
     * A plain tap records nothing and only shows the hint.
     */
    public void onTakeClick() {
        ToastUtils.showShortToast(App.getInstance(), "按住拍摄，松开暂停");
    }
}
