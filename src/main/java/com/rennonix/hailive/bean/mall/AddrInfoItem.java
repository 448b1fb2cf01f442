/*
 * Address list entry with the same scalar fields as AddrInfoDetail but no region arrays; addr_id
 * and is_default are parsed to int on each read. It is Serializable and holds only String fields,
 * so the whole entry can be written with Java serialization.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;

public class AddrInfoItem implements Serializable {

    private String addr_id;
    private String name;
    private String phone;
    private String is_default;
    private String address;

    public int getAddr_id() {
        return ParseUtils.parseIntSafe(addr_id);
    }

    public String getAddress() {
        return address;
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
