/*
 * Binds and releases the three cache-size text views of SettingCleanActivity. bind finds each view
 * by id in the source and casts it to TextView, and ButterKnife throws if a required view is
 * missing. unbind sets the fields back to null, which the activity's handler checks before
 * updating them.
 */
package com.bridarex.chat.clean;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class SettingCleanActivity$$ViewBinder<T extends SettingCleanActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.tv_cache_num_gg = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_cache_num_gg, "field 'tv_cache_num_gg'"), R.id.tv_cache_num_gg, "field 'tv_cache_num_gg'");

        target.tv_cache_num = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_cache_num, "field 'tv_cache_num'"), R.id.tv_cache_num, "field 'tv_cache_num'");

        target.tv_cache_num_video = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_cache_num_video, "field 'tv_cache_num_video'"), R.id.tv_cache_num_video, "field 'tv_cache_num_video'");
    }

    @Override
    public void unbind(T target) {
        target.tv_cache_num_gg = null;
        target.tv_cache_num = null;
        target.tv_cache_num_video = null;
    }
}
