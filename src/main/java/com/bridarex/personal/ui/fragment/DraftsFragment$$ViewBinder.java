/*
 * Connects the drafts fragment's list and its page-status views (container, icon and message) by
 * resource id, casting each to its field's type. unbind clears all four fields.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class DraftsFragment$$ViewBinder<T extends DraftsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is not found, so
        // the layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rl_page_status, "field 'rlPageStatus'");
        target.rlPageStatus = finder.castView(view, R.id.rl_page_status, "field 'rlPageStatus'");
        view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
        target.ivStatusIcon = finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
        view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
        target.tvStatusMsg = finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment must not touch these views, since the fields are null.
        target.mListView = null;
        target.rlPageStatus = null;
        target.ivStatusIcon = null;
        target.tvStatusMsg = null;
    }
}
