/*
 * Feeds pages of results from a paged request into a BaseQuickAdapter, drives its load-more
 * footer, and returns the page number the caller should request next; it also blends two ARGB
 * colours. Callers keep the page counter themselves and pass back the value each call returns. A
 * page with data advances the counter by one. An empty or null page leaves it unchanged and marks
 * the list as finished.
 */
package com.rennonix.hailive.util;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterPageUtils {


    /**
     * Page 0 is the first page here: non-empty data replaces the list, otherwise the list is
     * cleared. Null elements are stripped first, so a page holding only nulls counts as empty.
     * Example: page 0 with 20 items returns 1; page 3 with none returns 3 and ends load-more.
     */
    public static int setPageData(BaseQuickAdapter adapter, List data, int page) {
        if (data != null) {
            data.removeAll(Collections.singleton(null));
        }
        if (page == 0) {
            if (data != null && data.size() > 0) {
                adapter.setNewData(data);
                adapter.getLoadMoreModule().loadMoreComplete();
                ++page;
            } else {
                adapter.setNewData(new ArrayList());
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {

            if (data != null && data.size() > 0) {
                adapter.addData(data);
                adapter.getLoadMoreModule().loadMoreComplete();
                ++page;
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        return page;
    }

    /**
     * A negative code ends load-more even after a page was added, and the advanced page number is
     * still returned.
     */
    public static  int setPageDataWithCheck(BaseQuickAdapter adapter, List data, int page, int code){
        int page1 = setPageData(adapter, data, page);
        if (code < 0){
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        return page1;
    }

    /**
     * Same flow as setPageData, but page 1 is the first page. On an empty first page it also
     * forces the adapter's empty layout visible, and any failure there is only printed.
     */
    public static int setFirstPageData(BaseQuickAdapter adapter, List data, int page) {
        if (data != null) {
            data.removeAll(Collections.singleton(null));
        }
        if (page == 1) {
            if (data != null && data.size() > 0) {
                adapter.setNewData(data);
                adapter.getLoadMoreModule().loadMoreComplete();
                ++page;
            } else {
                adapter.setNewData(new ArrayList());
                adapter.getLoadMoreModule().loadMoreEnd();
                try {
                    Log.d("是否有空布局", adapter.getEmptyLayout() == null ? false + "" : true + "");
                    if (adapter.getEmptyLayout() != null && adapter.getEmptyLayout().getVisibility() != View.VISIBLE) {
                        adapter.getEmptyLayout().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (data != null && data.size() > 0) {
                adapter.addData(data);
                adapter.getLoadMoreModule().loadMoreComplete();
                ++page;
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        return page;
    }

    /**
     * Blends each channel linearly by alpha, where 0 gives startValue and 1 gives endValue,
     * truncating toward zero. Example: halfway from 0xFF000000 to 0xFFFFFFFF each colour channel
     * is 0 + 0.5 × 255 = 127.5, so the result is 0xFF7F7F7F.
     */
    public static int interpolateColor(float alpha, int startValue, int endValue) {
        int startB = Color.red(startValue);
        int startR = Color.blue(startValue);
        int startG = Color.green(startValue);
        int startA = Color.alpha(startValue);
        int endB = Color.red(endValue);
        int endR = Color.blue(endValue);
        int endG = Color.green(endValue);
        int endA = Color.alpha(endValue);
        return Color.argb((int) (startA + alpha * (endA - startA)),
                (int) (startB + alpha * (endB - startB)),
                (int) (startG + alpha * (endG - startG)),
                (int) (startR + alpha * (endR - startR)));
    }
}
