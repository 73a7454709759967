package com.calvorix.view.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the cube-sdk banner adapter (the library's SliderBanner copy): a PagerAdapter whose
 * pages come from getView(inflater, position); getPositionForIndicator maps a page to its dot.
 */
public abstract class BannerAdapter extends PagerAdapter {

    public abstract View getView(LayoutInflater inflater, int position);

    public int getPositionForIndicator(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
