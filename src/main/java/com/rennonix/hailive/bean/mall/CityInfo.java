package com.rennonix.hailive.bean.mall;

import java.util.List;

/**
 * One region of the address picker (province, city or district) with its sub-regions; position is
 * the row picked in the list it was chosen from.
 */
public class CityInfo {
    private int id;
    private String name;
    private List<CityInfo> children;
    /**
     * -1 until a row is picked; check it before indexing the list.
     */
    private int position = -1;

    /**
     * Only the id is set here, so name and children stay null until they are filled.
     */
    public CityInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityInfo> getChildren() {
        return children;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
