/*
 * Represents one region with a name, an id and a thumbnail, all as strings, and implements
 * IPickerViewData so a picker shows it by name. Unlike MallCate, its id is returned as text
 * without parsing.
 */
package com.rennonix.hailive.bean.mall.index;

import com.contrarywind.interfaces.IPickerViewData;

public class MallRegion implements IPickerViewData{
    private String name;
    private String region_id;
    private String thumb;

    public String getName() {
        return name;
    }

    /**
     * Delegates to getName, so the picker label changes with setName and is null if no name was
     * set.
     */
    @Override
    public String getPickerViewText() {
        return getName();
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
