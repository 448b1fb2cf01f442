/*
 * Holds one address record with its region data in three arrays. addr_id and is_default are stored
 * as strings and returned as int through ParseUtils. name, phone and address are returned as
 * stored.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

public class AddrInfoDetail {

    private String addr_id;
    private String name;
    private String phone;
    private String is_default;
    private String address;
    private int[] area_code;
    private String[] area;
    private String[] area_index;

    public int getAddr_id() {
        return ParseUtils.parseIntSafe(addr_id);
    }

    public String getAddress() {
        return address;
    }

    /**
     * The array getters return the stored arrays themselves, not copies, so writing into a
     * returned array changes this object.
     */
    public String[] getArea() {
        return area;
    }

    public int[] getArea_code() {
        return area_code;
    }

    public String[] getArea_index() {
        return area_index;
    }

    public int getIs_default() {
        return ParseUtils.parseIntSafe(is_default);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String[] area) {
        this.area = area;
    }

    public void setArea_code(int[] area_code) {
        this.area_code = area_code;
    }

    public void setArea_index(String[] area_index) {
        this.area_index = area_index;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
