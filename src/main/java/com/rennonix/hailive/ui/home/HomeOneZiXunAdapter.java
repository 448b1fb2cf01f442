/*
 * Pages through a list of news items, one TextView per page, showing each item's title and wiring
 * its tap through HomeNewsNavigator with a fixed tag string. The ViewPager creates and drops pages
 * through instantiateItem and destroyItem, and the inflated TextView itself serves as the page key
 * checked by isViewFromObject.
 */
package com.rennonix.hailive.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.util.HomeNewsNavigator;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

public class HomeOneZiXunAdapter extends PagerAdapter {

    private Context context;
    private List<HomeNewsData> items;

    public HomeOneZiXunAdapter(Context context, List<HomeNewsData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (null == items) {
            return 0;
        }
        return items.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so that it can be added to container below; the layout root
        // must be a TextView or this cast fails.
        TextView tv = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_zixun_text, null);
        try {
            HomeNewsData data = items.get(position);
            // An empty title leaves the layout's default text.
            if (!StringUtils.isEmpty(data.getTitle())) {
                tv.setText(data.getTitle());
            }

            container.addView(tv);

            HomeNewsNavigator.bindClickWithTag(context, tv, data, tv, "首页轮播资讯");

        } catch (Exception e) {
            e.printStackTrace();
        }


        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((TextView) object);
    }
}
