/*
 * Connects the ten view fields of PublishAnswerFragment to widgets found in a view source, and
 * clears those fields again. bind looks up each widget by its resource id through Butter Knife's
 * Finder, casts it to the field's declared type and assigns it. unbind sets the same fields back
 * to null, so the fragment may use them only between the two calls.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;

/**
 * Typed on PublishAnswerFragment or a subclass, so it can write the fragment's package-private
 * fields from this same package.
 */
public class PublishAnswerFragment$$ViewBinder<T extends PublishAnswerFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: when the id is absent from source, findRequiredView fails with
        // the quoted description naming the field, and castView does the same when the widget's
        // type doesn't match the field.
        target.etContent = (FontEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.igvPicture = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.igv_picture, "field 'igvPicture'"), R.id.igv_picture, "field 'igvPicture'");
        target.headerImageview = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_imageview, "field 'headerImageview'"), R.id.header_imageview, "field 'headerImageview'");
        target.nameTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'"), R.id.name_txt, "field 'nameTxt'");
        target.contentTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'"), R.id.content_txt, "field 'contentTxt'");
        target.ftvInputLen = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.ftv_input_len, "field 'ftvInputLen'"), R.id.ftv_input_len, "field 'ftvInputLen'");
        target.viewLebal = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_lebal, "field 'viewLebal'"), R.id.view_lebal, "field 'viewLebal'");
        target.viewPayPrice = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_pay_price, "field 'viewPayPrice'"), R.id.view_pay_price, "field 'viewPayPrice'");
        target.submitBtn = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'"), R.id.btn_submit, "field 'submitBtn'");
        target.submitFeeBtn = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_fee_submit, "field 'submitFeeBtn'"), R.id.btn_fee_submit, "field 'submitFeeBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field keeps the fragment from holding widgets of a torn-down view
        // hierarchy; any use after this sees null.
        target.etContent = null;
        target.igvPicture = null;
        target.headerImageview = null;
        target.nameTxt = null;
        target.contentTxt = null;
        target.ftvInputLen = null;
        target.viewLebal = null;
        target.viewPayPrice = null;
        target.submitBtn = null;
        target.submitFeeBtn = null;
    }
}
