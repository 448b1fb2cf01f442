/*
 * Wraps the list of UserBean users for one home feature type; getData returns the held list
 * itself, which is null until set.
 */
package com.rennonix.hailive.bean.home;

import com.rennonix.hailive.bean.UserBean;
import java.util.List;

/**
 * Users of one home feature type.
 */
public class IndexFeatureByType {

    private List<UserBean> data;

    public List<UserBean> getData() {
        return data;
    }

    public void setData(List<UserBean> data) {
        this.data = data;
    }
}
