/*
 * Binds the lrv_dynamic view into the fragment's lrvDynamic field. findRequiredView makes binding
 * fail when the layout lacks that id.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class PersonalHomepageArticleFragment$$ViewBinder<T extends PersonalHomepageArticleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.lrvDynamic = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lrv_dynamic, "field 'lrvDynamic'"), R.id.lrv_dynamic, "field 'lrvDynamic'");
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind in the fragment's onDestroyView, dropping the reference
        // to the destroyed view.
        target.lrvDynamic = null;
    }
}
