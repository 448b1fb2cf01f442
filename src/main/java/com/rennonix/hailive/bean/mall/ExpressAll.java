/*
 * Holds a shipment as plain data: the receiver's name, phone and address, a cover image, the
 * carrier name and tracking number, and a list of ExpressItem steps, each with its text and time.
 * Getters return the stored references and setters replace them. Nothing is parsed or checked.
 */
package com.rennonix.hailive.bean.mall;

import java.util.List;

/**
 * Shipment of an order or a refund: receiver, goods cover, carrier, tracking number and the
 * tracking steps, newest first.
 */
public class ExpressAll {
    private String name;
    private String phone;
    private String address;
    private String thumb;
    private String express_name;
    private String express_no;
    /**
     * Kept in the order it arrives, because nothing here sorts it. It is null, not empty, until it
     * is set, so check for null before looping.
     */
    private List<ExpressItem> express_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public List<ExpressItem> getExpress_info() {
        return express_info;
    }

    public void setExpress_info(List<ExpressItem> express_info) {
        this.express_info = express_info;
    }

    /**
     * One tracking step. Its time is text, so it is shown as it was sent and never parsed or
     * compared here.
     */
    public static class ExpressItem {
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
