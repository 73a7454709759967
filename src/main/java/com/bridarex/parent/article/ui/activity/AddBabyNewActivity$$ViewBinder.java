/*
 * Connects the add-baby screen's layout to its fields and click handler. The `bind` method looks
 * up each view by resource ID through the supplied `Finder`, casts it to the field's type and
 * stores it on the target activity. Seven of the views also get a click listener that forwards to
 * the activity's `onClickView`. The `unbind` method clears all ten fields again, so `bind` must
 * run before the activity touches any of them.
 */
package com.bridarex.parent.article.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

/**
 * The bound on T lets subclasses of `AddBabyNewActivity` reuse this binder, because it only writes
 * the fields and calls `onClickView` they inherit.
 */
public class AddBabyNewActivity$$ViewBinder<T extends AddBabyNewActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every view that needs both a field and a listener, so the listener is
        // attached to the same view instance that was just stored.
        View view;
        // The description string is only used in the error message when no view with this ID
        // exists, so a missing ID fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.im_baby_head, "field 'imBabyHead' and method 'onClickView'");
        target.imBabyHead = finder.castView(view, R.id.im_baby_head, "field 'imBabyHead'");
        // The debouncing listener suppresses rapid repeat clicks before forwarding, so a double
        // tap on the avatar or on save does not open two dialogs or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        // The name field has no click handler, so it is found and cast in one expression without
        // keeping the view in the shared local.
        target.edtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'edtName'"), R.id.edt_name, "field 'edtName'");

        view = finder.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'onClickView'");
        target.tv_male = finder.castView(view, R.id.tv_male, "field 'tv_male'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'onClickView'");
        target.tv_female = finder.castView(view, R.id.tv_female, "field 'tv_female'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_birthday, "field 'linBirthday' and method 'onClickView'");
        target.linBirthday = finder.castView(view, R.id.ll_birthday, "field 'linBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        // Displays the birthday picked in the dialog; it has no listener because the whole
        // `ll_birthday` row takes the tap instead.
        target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");

        view = finder.findRequiredView(source, R.id.ll_relation, "field 'linRelation' and method 'onClickView'");
        target.linRelation = finder.castView(view, R.id.ll_relation, "field 'linRelation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        // Like the birthday text, the relation text only displays the choice, and its parent row
        // handles clicks.
        target.tvRelation = finder.castView(finder.findRequiredView(source, R.id.tv_relation, "field 'tvRelation'"), R.id.tv_relation, "field 'tvRelation'");

        view = finder.findRequiredView(source, R.id.tv_title_cancel, "field 'tv_title_cancel' and method 'onClickView'");
        target.tv_title_cancel = finder.castView(view, R.id.tv_title_cancel, "field 'tv_title_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_title_save, "field 'tv_title_save' and method 'onClickView'");
        target.tv_title_save = finder.castView(view, R.id.tv_title_save, "field 'tv_title_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Clears every field `bind` set, so the activity keeps no view references after unbinding;
        // the click listeners stay attached to the views themselves.
        target.imBabyHead = null;
        target.edtName = null;
        target.tv_male = null;
        target.tv_female = null;
        target.linBirthday = null;
        target.tvBirthday = null;
        target.linRelation = null;
        target.tvRelation = null;
        target.tv_title_cancel = null;
        target.tv_title_save = null;
    }


}
