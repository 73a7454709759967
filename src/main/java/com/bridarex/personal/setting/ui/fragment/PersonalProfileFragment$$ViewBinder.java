/*
 * Connects PersonalProfileFragment's view fields to the views in its inflated layout and sends
 * clicks on six rows to its handler methods. bind looks up each view by id in source, casts it to
 * the field's type and stores it on target. Rows that have a handler also get a debounced listener
 * that calls the matching target method. unbind clears the same fields, so they stay null until
 * the next bind.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;

public class PersonalProfileFragment$$ViewBinder<T extends PersonalProfileFragment> implements
        ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws with the quoted description when an id is not found in source, so
     * the layout must contain every id listed here. Each field is stored before its listener is
     * attached.
     */
    @Override
    public void bind(final ButterKnife.Finder finder,
                      final T target, Object source) {
        target.rvAvart = finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'"), R.id.rv_avart, "field 'rvAvart'");

        // One local is reused for every row that needs both a field and a listener, so the
        // looked-up view is not searched for twice.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rrl_header, "field 'rrlHeader' and method 'onHeaderClick'");
        target.rrlHeader = finder.castView(view, R.id.rrl_header, "field 'rrlHeader'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // fast double tap calls onHeaderClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeaderClick();
            }
        });

        target.tvNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");

        view = (View) finder.findRequiredView(source, R.id.rrl_nick, "field 'rrlNick' and method 'onNickClick'");
        target.rrlNick = finder.castView(view, R.id.rrl_nick, "field 'rrlNick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNickClick();
            }
        });


        target.tvSex = finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");

        // rrl_sex is bound as a field only. No click handler is attached to it.
        target.rrlSex = finder.castView((View) finder.findRequiredView(source, R.id.rrl_sex, "field 'rrlSex'"), R.id.rrl_sex, "field 'rrlSex'");

        target.tvBirthday = finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");

        view = (View) finder.findRequiredView(source, R.id.rrl_birthday, "field 'rrlBirthday' and method 'onBirthdayClick'");
        target.rrlBirthday = finder.castView(view, R.id.rrl_birthday, "field 'rrlBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBirthdayClick();
            }
        });

        target.tvJob = finder.castView((View) finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");

        view = (View) finder.findRequiredView(source, R.id.rrl_job, "field 'rrlJob' and method 'onJobClick'");
        target.rrlJob = finder.castView(view, R.id.rrl_job, "field 'rrlJob'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onJobClick();
            }
        });


        target.tvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");

        view = (View) finder.findRequiredView(source, R.id.rrl_city, "field 'rrlCity' and method 'onCityClick'");
        target.rrlCity = finder.castView(view, R.id.rrl_city, "field 'rrlCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCityClick();
            }
        });

        target.tv_phone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        // rrl_phone gets a listener but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.rrl_phone, "method 'onModifyPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onModifyPhone();
            }
        });
    }

    /**
     * Nulls every field that bind set, in the same order. The listeners stay attached to the
     * views, and each still captures target.
     */
    @Override
    public void unbind(T target) {
        target.rvAvart = null;
        target.rrlHeader = null;
        target.tvNickname = null;
        target.rrlNick = null;
        target.tvSex = null;
        target.rrlSex = null;
        target.tvBirthday = null;
        target.rrlBirthday = null;
        target.tvJob = null;
        target.rrlJob = null;
        target.tvCity = null;
        target.rrlCity = null;
        target.tv_phone = null;
    }
}
