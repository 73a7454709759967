/*
 * Copies the fragment's list view and pull-to-refresh layout into the target's fields, looking
 * each up by id. The finder checks that each required view exists, and unbind sets both fields
 * back to null.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;

public class ParentingAudioVisualFragment$$ViewBinder<T extends ParentingAudioVisualFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.llRecommend = finder.castView((View) finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'"), R.id.ll_recommend, "field 'llRecommend'");
        target.mPtrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'"), R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both references keeps the fragment from holding views after unbinding.
        target.llRecommend = null;
        target.mPtrFrameLayout = null;
    }
}
