/*
 * Holds one goods record as the mall API delivers it. Most numeric values are kept as the raw
 * strings that came in and are converted through ParseUtils only when a getter is read. Getters
 * for ids, statuses and flags therefore return int, Float or boolean while their setters take
 * String, so a value read here cannot be handed straight back to its setter. Nested shop, address,
 * coupon, spec, freight and service data hang off the record as objects and lists. The setters
 * store these exactly as received.
 */
package com.rennonix.hailive.bean.mall;

import com.rennonix.hailive.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization walks every non-transient field, including
 * shop_info, addr_info and the list elements; each of those types must be serializable too, or
 * writing an instance fails.
 */
public class MallGoods implements Serializable {

    /**
     * good_price and good_stock sit beside price, goods_price, show_price and show_stock. Each
     * getter reads only its own field and nothing here copies one into another, so which one is
     * filled depends on the response that built the object.
     */
    private String good_price;
    /**
     * Primitive int, so a record built without this value reads as 0 rather than null; the same
     * holds for send_area_code.
     */
    private int good_stock;
    /**
     * getArea hands out this array itself and setArea keeps the caller's array, so changing
     * elements anywhere changes this record.
     */
    private int[] area;

    /**
     * id, good_id and goods_id are three separate strings, each parsed to int by its own getter;
     * filling one leaves the others untouched.
     */
    private String id;
    private String shop_id;
    private String name;
    private String cate_id;
    private String goods_cover;
    private String attr_id;
    private String good_id;
    private String goods_id;
    private String price;
    private String goods_name;
    /**
     * count_num is returned as the raw string while count_buy goes through parseIntSafe, so the
     * two counts come back with different types.
     */
    private String count_num;
    private String count_buy;
    private String views;
    private String freight;
    /**
     * check_status and status are independent fields, each parsed to int on its own read; setting
     * one never changes the other.
     */
    private String check_status;
    private String status;
    private String attr_name;
    private String thumb;
    private String goods_price;
    private String fail_reason;
    private String cate_name;
    private String area_name;
    private String show_price;
    private String show_stock;
    private ShopInfo shop_info; // 商家信息
    private AddrInfoItem addr_info; // 地址信息
    /**
     * The list fields are stored and returned by reference with no copying, so a list passed to a
     * setter and later changed by the caller changes here too.
     */
    private List<String> desc_imgs;
    private List<String> intr_imgs;
    private List<CouponInfo> coupon_info;
    private List<Spec> attrs;
    private int send_area_code;
    private String send_area;
    /**
     * Read through parseBooleanSafe, so which raw strings count as true is decided there, not
     * here; the same applies to is_international.
     */
    private String is_free_freight;
    private List<MallFreight> freight_array;
    private String share_qr;
    private String is_like;

    private String region_id; // 区域id
    private String is_international;
    private String status_str; // 状态名称
    private String is_can_sell; // 是否可销售
    private String is_explain; // 是否讲解中,1:是,0:否
    private List<Service> services; // 服务


    /**
     * Not filled from any parsed value in this class; only setChoose changes it. Under bean naming
     * the accessor pair isChoose/setChoose exposes it as a property called choose.
     */
    private boolean isChoose;

    public AddrInfoItem getAddr_info() {
        return addr_info;
    }

    public void setAddr_info(AddrInfoItem addr_info) {
        this.addr_info = addr_info;
    }

    public int[] getArea() {
        return area;
    }

    public void setArea(int[] area) {
        this.area = area;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * Parses the stored string again on every call with no caching, so a later setAttr_id is seen
     * at once; the other int getters behave the same way.
     */
    public int getAttr_id() {
        return ParseUtils.parseIntSafe(attr_id);
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public List<Spec> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<Spec> attrs) {
        this.attrs = attrs;
    }

    public int getCate_id() {
        return ParseUtils.parseIntSafe(cate_id);
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getCheck_status() {
        return ParseUtils.parseIntSafe(check_status);
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public int getCount_buy() {
        return ParseUtils.parseIntSafe(count_buy);
    }

    public void setCount_buy(String count_buy) {
        this.count_buy = count_buy;
    }

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public List<CouponInfo> getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(List<CouponInfo> coupon_info) {
        this.coupon_info = coupon_info;
    }

    public List<String> getDesc_imgs() {
        return desc_imgs;
    }

    public void setDesc_imgs(List<String> desc_imgs) {
        this.desc_imgs = desc_imgs;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    /**
     * Returns a boxed Float, so code that unboxes the result into a float relies on parseFloatSafe
     * handing back a non-null value.
     */
    public Float getFreight() {
        return ParseUtils.parseFloatSafe(freight);
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public List<MallFreight> getFreight_array() {
        return freight_array;
    }

    public void setFreight_array(List<MallFreight> freight_array) {
        this.freight_array = freight_array;
    }

    public int getGood_id() {
        return ParseUtils.parseIntSafe(good_id);
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    public int getGood_stock() {
        return good_stock;
    }

    public void setGood_stock(int good_stock) {
        this.good_stock = good_stock;
    }

    public String getGoods_cover() {
        return goods_cover;
    }

    public void setGoods_cover(String goods_cover) {
        this.goods_cover = goods_cover;
    }

    public int getGoods_id() {
        return ParseUtils.parseIntSafe(goods_id);
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getId() {
        return ParseUtils.parseIntSafe(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getIntr_imgs() {
        return intr_imgs;
    }

    public void setIntr_imgs(List<String> intr_imgs) {
        this.intr_imgs = intr_imgs;
    }

    public int getIs_can_sell() {
        return ParseUtils.parseIntSafe(is_can_sell);
    }

    public void setIs_can_sell(String is_can_sell) {
        this.is_can_sell = is_can_sell;
    }

    public int getIs_explain() {
        return ParseUtils.parseIntSafe(is_explain);
    }

    public void setIs_explain(String is_explain) {
        this.is_explain = is_explain;
    }

    public boolean getIs_free_freight() {
        return ParseUtils.parseBooleanSafe(is_free_freight);
    }

    public void setIs_free_freight(String is_free_freight) {
        this.is_free_freight = is_free_freight;
    }

    public boolean getIs_international() {
        return ParseUtils.parseBooleanSafe(is_international);
    }

    public void setIs_international(String is_international) {
        this.is_international = is_international;
    }

    public int getIs_like() {
        return ParseUtils.parseIntSafe(is_like);
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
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

    /**
     * Declared among the accessors rather than with the other fields. The placement has no effect,
     * and the value is kept and returned as an unparsed string.
     */
    private String order_amount;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRegion_id() {
        return ParseUtils.parseIntSafe(region_id);
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getSend_area() {
        return send_area;
    }

    public void setSend_area(String send_area) {
        this.send_area = send_area;
    }

    public int getSend_area_code() {
        return send_area_code;
    }

    public void setSend_area_code(int send_area_code) {
        this.send_area_code = send_area_code;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public String getShare_qr() {
        return share_qr;
    }

    public void setShare_qr(String share_qr) {
        this.share_qr = share_qr;
    }

    public int getShop_id() {
        return ParseUtils.parseIntSafe(shop_id);
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getShow_stock() {
        return show_stock;
    }

    public void setShow_stock(String show_stock) {
        this.show_stock = show_stock;
    }

    public int getStatus() {
        return ParseUtils.parseIntSafe(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
