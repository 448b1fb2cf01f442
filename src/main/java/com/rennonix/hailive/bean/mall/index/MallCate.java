/*
 * Represents one category with an id, a name and a thumbnail URL, and implements IPickerViewData
 * so a picker can show it by name. The id is stored as text and parsed to int by its getter
 * through parseIntSafe.
 */
package com.rennonix.hailive.bean.mall.index;

import com.rennonix.hailive.util.ParseUtils;

import com.contrarywind.interfaces.IPickerViewData;

public class MallCate implements IPickerViewData {
    private String cate_id;
    private String name;
    private String thumb_url;

    public int getCate_id() {
        return ParseUtils.parseIntSafe(cate_id);
    }

    public String getName() {
        return name;
    }

    /**
     * Delegates to getName, so the picker label follows setName, and a null name gives a null
     * label.
     */
    @Override
    public String getPickerViewText() {
        return getName();
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
