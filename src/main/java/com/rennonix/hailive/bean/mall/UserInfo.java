/*
 * Holds a user's account summary: identity, contact details, several counts and an embedded
 * order-status summary. Every scalar value is stored as a string; id, shop_id and the four order
 * counts are turned into ints by their getters through ParseUtils.parseIntSafe, while other counts
 * such as address_number or coupons_number come back as raw strings. The setters for the parsed
 * fields still take strings, so whoever fills the object supplies text and readers get numbers.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

public class UserInfo {
    private String address_number;
    private String agent_number;
    private String avatar;
    private String count_server_msg;
    private String coupons_number;
    private String id;
    private String likes_number;
    private String mall_user_id;
    private String name;
    /**
     * Stays null until setOrder_info is called, and getOrder_info returns the reference as stored,
     * so callers must check it before reading its counts.
     */
    private OrderMessage order_info;
    private String phone;
    private String shop_id;

    /**
     * A non-static inner class, so each instance belongs to an enclosing UserInfo; creating one
     * directly needs an outer instance, as in userInfo.new OrderMessage().
     */
    public class OrderMessage {
        private String count_comfirm;
        private String count_deliver;
        private String count_refund;
        private String count_wait;

        /**
         * Each count getter parses its stored string on every call, so a value changed through the
         * matching setter is seen at once, and bad or missing text yields whatever parseIntSafe
         * returns.
         */
        public int getCount_comfirm() {
            return ParseUtils.parseIntSafe(count_comfirm);
        }

        public int getCount_deliver() {
            return ParseUtils.parseIntSafe(count_deliver);
        }

        public int getCount_refund() {
            return ParseUtils.parseIntSafe(count_refund);
        }

        public int getCount_wait() {
            return ParseUtils.parseIntSafe(count_wait);
        }

        public void setCount_comfirm(String count_comfirm) {
            this.count_comfirm = count_comfirm;
        }

        public void setCount_deliver(String count_deliver) {
            this.count_deliver = count_deliver;
        }

        public void setCount_refund(String count_refund) {
            this.count_refund = count_refund;
        }

        public void setCount_wait(String count_wait) {
            this.count_wait = count_wait;
        }
    }

    public String getAddress_number() {
        return address_number;
    }

    public String getAgent_number() {
        return agent_number;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCount_server_msg() {
        return count_server_msg;
    }

    public String getCoupons_number() {
        return coupons_number;
    }

    /**
     * Returns an int while setId takes a String; the text is parsed on each call rather than
     * cached.
     */
    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public String getLikes_number() {
        return likes_number;
    }

    public String getMall_user_id() {
        return mall_user_id;
    }

    public String getName() {
        return name;
    }

    public OrderMessage getOrder_info() {
        return order_info;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Same string-to-int pattern as getId: the raw text from setShop_id is parsed through
     * parseIntSafe on every read.
     */
    public int getShop_id() {
        return ParseUtils.parseIntSafe(shop_id);
    }

    public void setAddress_number(String address_number) {
        this.address_number = address_number;
    }

    public void setAgent_number(String agent_number) {
        this.agent_number = agent_number;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount_server_msg(String count_server_msg) {
        this.count_server_msg = count_server_msg;
    }

    public void setCoupons_number(String coupons_number) {
        this.coupons_number = coupons_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikes_number(String likes_number) {
        this.likes_number = likes_number;
    }

    public void setMall_user_id(String mall_user_id) {
        this.mall_user_id = mall_user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_info(OrderMessage order_info) {
        this.order_info = order_info;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
