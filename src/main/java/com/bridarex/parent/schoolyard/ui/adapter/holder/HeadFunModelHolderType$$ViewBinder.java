/*
 * Binds and releases the llParent field of a HeadFunModelHolderType through ButterKnife's
 * view-binder interface.
 */
package com.bridarex.parent.schoolyard.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;

public class HeadFunModelHolderType$$ViewBinder<T extends HeadFunModelHolderType> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject) {
        // findRequiredView fails when the layout has no ll_parent view, so that id must exist.
        paramT.llParent = ((LinearLayout) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'"));
    }

    @Override
    public void unbind(T paramT) {
        // Clears the reference so the unbound holder no longer points at the view.
        paramT.llParent = null;
    }
}
