/*
 * Fills and clears the six view fields of PersonFunsAdapter.ViewHolder for ButterKnife. bind looks
 * up each id in the source view and casts it to the field's declared type, and unbind nulls the
 * same fields. Each lookup uses findRequiredView, so a layout missing any of these ids fails at
 * bind time, with the quoted field name in the message. PersonFunsAdapter.getView reaches this
 * through ButterKnife.bind(holder, convertView).
 */
package com.bridarex.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;

public class PersonFunsAdapter$ViewHolder$$ViewBinder<T extends PersonFunsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {

        target.rvAvart = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'"), R.id.rv_avart, "field 'rvAvart'");
        // riv_header_vip is cast to RoundedImageView, so the item layout must declare that view
        // with a compatible type or castView fails.
        target.rtvVip = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'"), R.id.riv_header_vip, "field 'rtvVip'");
        target.ftvNickname = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.ftv_nickname, "field 'ftvNickname'"), R.id.ftv_nickname, "field 'ftvNickname'");
        target.btnAttention = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention'"), R.id.btn_attention, "field 'btnAttention'");
        target.rtvAttention = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention'"), R.id.rtv_attention, "field 'rtvAttention'");
        // The divider is stored as a plain View, so no castView step is needed for it.
        target.view_divider = (View) finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");

    }

    @Override
    public void unbind(T target)
    {
        // Clears exactly the fields that bind filled, so the holder drops its references to the
        // row's views.
        target.rvAvart = null;
        target.rtvVip = null;
        target.ftvNickname = null;
        target.btnAttention = null;
        target.rtvAttention = null;
        target.view_divider = null;
    }

}
