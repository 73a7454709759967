/*
 * Assigns the LinearLayout with id ll_parent in the source to ShortcutEntranceHolderType's
 * llParent, the container that holds its paging view, and clears it on unbind.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ShortcutEntranceHolderType$$ViewBinder<T extends ShortcutEntranceHolderType> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.llParent = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
    }

    @Override
    public void unbind(T target) {
        target.llParent = null;
    }
}
