/*
 * Binds the three views of ChangeGroupNameActivity to its public fields and routes taps on the
 * close icon to its close method. findRequiredView throws when an id is absent from the layout, so
 * a missing view fails during bind and not on later use. The tap goes through a debouncing
 * listener, which drops repeated taps in quick succession. unbind nulls the same three fields so
 * the activity keeps no view references.
 */
package com.bridarex.chat.chatinfo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ChangeGroupNameActivity$$ViewBinder<T extends com.bridarex.chat.chatinfo.ui.ChangeGroupNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.et_group_name, "field 'etGroupName'");
        target.etGroupName = (EditText) finder.castView(view, R.id.et_group_name, "field 'etGroupName'");
        // The description names both the field and the method, so a lookup error mentions both
        // uses.
        view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'close'");
        target.imgClose = (ImageView) finder.castView(view, R.id.img_close, "field 'imgClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.close(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvNumber = null;
        target.etGroupName = null;
        target.imgClose = null;
    }
}
