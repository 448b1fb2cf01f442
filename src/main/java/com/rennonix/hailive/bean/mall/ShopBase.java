/*
 * Wraps a paged API response: a last id and a remaining count for paging, plus the payload as an
 * unparsed JSON string. Callers decode that payload with parseList for arrays or parseObject for
 * single objects, and each call parses the string afresh.
 */
package com.rennonix.hailive.bean.mall;

import com.alibaba.fastjson.JSON;
import com.rennonix.hailive.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>业务返回数据层: 列表查询的结果带有 last_id, remain_count, 区别在于 results 的解析
 * @see #parseList(Class)
 * @see #parseObject(Class)
 */

public class ShopBase {
    private String last_id; // 上次最后的id
    private String remain_count; // 剩余数量
    private String results; // JSON 字符串

    public int getLast_id() {
        return ParseUtils.parseIntSafe(last_id);
    }

    public int getRemain_count() {
        return ParseUtils.parseIntSafe(remain_count);
    }

    public String getResults() {
        return results;
    }

    /**
     * 将 results 作为 JSONArray 解析, 解析异常时返回空列表
     *
     * @param ele 列表元素类型
     */
    public <E> List<E> parseList(Class<E> ele) {
        // The empty list is returned only when parseArray throws; whatever parseArray returns
        // otherwise, including for an empty results string, is passed through as is.
        List<E> subItems = new ArrayList<>();
        try {
            subItems = JSON.parseArray(getResults(), ele);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subItems;
    }

    /**
     * 将 results 作为 JSONObject 解析 <br/>
     *     若解析异常则返回的是一个默认的对象,该对象属性为null,需要自行判断
     *
     * @param objCls 结果对象的类型
     */
    public <E> E parseObject(Class<E> objCls) {
        E eCls;
        try {
            eCls = JSON.parseObject(getResults(), objCls);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // This fallback needs a no-argument constructor the caller can reach; if that
                // fails too, null is returned.
                eCls = objCls.newInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
                eCls = null;
            }
        }
        return eCls;
    }


    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setRemain_count(String remain_count) {
        this.remain_count = remain_count;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
