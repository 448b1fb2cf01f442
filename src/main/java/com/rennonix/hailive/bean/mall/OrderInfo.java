/*
 * Holds one order as returned by the mall API: buyer and receiver details, goods, amounts,
 * timestamps, order and refund status, and a list of Process steps. Ids, coupon count, express
 * flag and status codes are kept as strings and parsed to int when read, and freight is parsed to
 * Float. Amounts, prices, timestamps, is_refund and the status texts are returned exactly as
 * received. Getter and setter types therefore differ for the parsed fields, and the step list is
 * stored by reference.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * <p>订单信息
 */

public class OrderInfo implements Serializable {
    private String address;
    private String attr_name;
    /**
     * close_at, comfirm_at and create_at are stored and returned as the raw strings received; no
     * date parsing happens here.
     */
    private String close_at;
    private String comfirm_at;
    /**
     * Parsed to int by its getter. Like the other parsed fields, it is reparsed on each call, so a
     * later setter call is seen immediately.
     */
    private String coupon_diff_number;
    private String count_num;
    private String create_at;
    /**
     * Freight is read as a boxed Float, so unboxing the result relies on parseFloatSafe returning
     * a non-null value.
     */
    private String freight;
    private String good_id;
    private String good_name;
    private String has_express; // 是否有物流 0:无,1:有
    /**
     * Unlike has_express, this flag is not parsed: getIs_refund returns the raw string, so callers
     * compare strings rather than numbers.
     */
    private String is_refund; // 是否可以退款

    private String message;
    private String name;
    /**
     * order_amount and unit_price are returned as strings, so any arithmetic on them must parse
     * them outside this class.
     */
    private String order_amount;
    private String order_id;

    private String order_sn;
    /**
     * order_status and refund_status are parsed to int while their _txt companions stay as text.
     * The code and the text are set independently, and nothing here keeps them in step.
     */
    private String order_status;
    private String order_status_txt;
    private String phone;
    private String receive_name; // 接收人
    private String receive_id_number;
    private String refund_id;

    private String refund_status; // 退款状态
    private String refund_status_txt; // 退款状态文本

    private String thumb;
    private String unit_price;
    /**
     * Stored and returned by reference; the setter keeps the caller's list.
     */
    private List<Process> process;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getClose_at() {
        return close_at;
    }

    public void setClose_at(String close_at) {
        this.close_at = close_at;
    }

    public String getComfirm_at() {
        return comfirm_at;
    }

    public void setComfirm_at(String comfirm_at) {
        this.comfirm_at = comfirm_at;
    }

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public int getCoupon_diff_number() {
        return ParseUtils.parseIntSafe(coupon_diff_number);
    }

    public void setCoupon_diff_number(String coupon_diff_number) {
        this.coupon_diff_number = coupon_diff_number;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Float getFreight() {
        return ParseUtils.parseFloatSafe(freight);
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getGood_id() {
        return ParseUtils.parseIntSafe(good_id);
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public int getHas_express() {
        return ParseUtils.parseIntSafe(has_express);
    }

    public void setHas_express(String has_express) {
        this.has_express = has_express;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public int getOrder_id() {
        return ParseUtils.parseIntSafe(order_id);
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }


    public int getOrder_status() {
        return ParseUtils.parseIntSafe(order_status);
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_txt() {
        return order_status_txt;
    }

    public void setOrder_status_txt(String order_status_txt) {
        this.order_status_txt = order_status_txt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Process> getProcess() {
        return process;
    }

    public void setProcess(List<Process> process) {
        this.process = process;
    }

    public String getReceive_id_number() {
        return receive_id_number;
    }

    public void setReceive_id_number(String receive_id_number) {
        this.receive_id_number = receive_id_number;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public int getRefund_id() {
        return ParseUtils.parseIntSafe(refund_id);
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public int getRefund_status() {
        return ParseUtils.parseIntSafe(refund_status);
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getRefund_status_txt() {
        return refund_status_txt;
    }

    public void setRefund_status_txt(String refund_status_txt) {
        this.refund_status_txt = refund_status_txt;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * Process is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing OrderInfo, and serializing a Process also serializes that order. Creating one
     * needs an existing OrderInfo, as in order.new Process().
     */
    public class Process implements Serializable {

        private String content;
        private String create_at;
        /**
         * success is kept as a plain string with no parsing, unlike the order's own status fields.
         */
        private String success;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
