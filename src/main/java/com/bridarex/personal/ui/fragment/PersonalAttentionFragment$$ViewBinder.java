/*
 * Finds the three views the attention fragment needs by resource id in the given source, casts
 * each to its declared type and stores it in the fragment's matching field. unbind sets those same
 * fields to null, so later code must check them before use.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class PersonalAttentionFragment$$ViewBinder<T extends PersonalAttentionFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is the description passed to the finder's required-view lookup and
        // cast, used to report which field failed.
        target.lvAttention = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_attention, "field 'lvAttention'"), R.id.lv_attention, "field 'lvAttention'");
        target.loadmoreAttention = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.loadmore_attention, "field 'loadmoreAttention'"), R.id.loadmore_attention, "field 'loadmoreAttention'");
        target.ptrDynamic = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_dynamic, "field 'ptrDynamic'"), R.id.ptr_dynamic, "field 'ptrDynamic'");
    }

    @Override
    public void unbind(T target) {
        target.lvAttention = null;
        target.loadmoreAttention = null;
        target.ptrDynamic = null;
    }
}
