/*
 * Binds the four views of a SelectContactsHolder row: the head and select icons, the name text and
 * the divider. Each is looked up by id as a required view, and unbind nulls all four again.
 */
package com.bridarex.chat.selectmember.select.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class SelectContactsHolder$$ViewBinder<T extends com.bridarex.chat.selectmember.select.adapter.SelectContactsHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_contacts_head, "field 'ivContactsHead'");
        target.ivContactsHead = finder.castView(view, R.id.iv_contacts_head, "field 'ivContactsHead'");
        view = finder.findRequiredView(source, R.id.rb_select_contacts, "field 'rbSelectContacts'");
        target.rbSelectContacts = finder.castView(view, R.id.rb_select_contacts, "field 'rbSelectContacts'");
        view = finder.findRequiredView(source, R.id.tv_contacts, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_contacts, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // The divider field is a plain View, so it is assigned without a cast.
        target.divider = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.ivContactsHead = null;
        target.rbSelectContacts = null;
        target.tvName = null;
        target.divider = null;
    }
}
