/*
 * Feeds a ViewPager with one page per advertisement. Each page inflates a layout and loads the ad
 * image with rounded corners; when tapped, it reports a click event and passes the ad's app link
 * and web link to DeepLinkRouter. The page view itself serves as the key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.rennonix.hailive.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.CommonAdv;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeOneBannerAdapter extends PagerAdapter {

    private List<CommonAdv> advList = new ArrayList<>();
    private Context context;

    public HomeOneBannerAdapter(Context context) {
        this.context = context;
    }

    public void setAdvList(List<CommonAdv> advList) {
        // This does not notify the pager; the home fragment installs a fresh adapter after calling
        // it.
        this.advList = advList;
    }


    //对超出范围的资源进行销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return advList == null ? 0 : advList.size();
    }

    //对显示的资源进行初始化
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The layout is inflated with no parent and then added to the container by hand below,
        // because instantiateItem must attach its own page.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_home_one_top, null);
        ImageView ivBg = (ImageView) layout.findViewById(R.id.imv);
        CommonAdv adv = advList.get(position);


        container.addView(layout);

        ImageLoader.loadRoundedAll(context, adv.getImg(), ivBg, 10);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The ad is looked up again by position when the page is clicked. A failed
                    // report is only logged, and the navigation below still runs.
                    EventReporter.reportSimpleEvent(context, "首页轮播广告", advList.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String appUrl = adv.getApp_url();// app_url指app跳转目标
                String h5Url = adv.getUrl();//url指跳转网址
                DeepLinkRouter.routeOrOpenLink(appUrl, h5Url, context, adv.getTitle(), adv.getImg(), "");
            }
        });
        //返回view自身
        return layout;
    }
}
