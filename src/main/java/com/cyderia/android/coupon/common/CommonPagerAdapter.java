/*
 * Pages a fixed list of pre-built views in a ViewPager, using each view itself as the page key: it
 * is added to the container on instantiate and removed on destroy. A null or empty list yields
 * zero pages. Returning POSITION_NONE makes the pager rebuild every page whenever
 * notifyDataSetChanged is called.
 */
package com.cyderia.android.coupon.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {

    private List<View> views;

    public CommonPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        if (views == null || views.size() <= 0) {
            return 0;
        }
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    //重写此方法，改变pager position的值
    @Override
    public int getItemPosition(Object object) {
        //不要调用 super 的 getItemPosition 方法
        return POSITION_NONE;
    }
}
