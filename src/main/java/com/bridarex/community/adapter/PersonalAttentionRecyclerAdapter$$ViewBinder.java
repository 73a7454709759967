/*
 * Fills and clears the four annotated view fields of PersonalAttentionRecyclerAdapter for
 * ButterKnife; convert triggers it by calling ButterKnife.bind(this, view). Every id is fetched
 * with findRequiredView, so the item layout must contain all four ids or binding throws, naming
 * the field in its message.
 */
package com.bridarex.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;

public class PersonalAttentionRecyclerAdapter$$ViewBinder<T extends PersonalAttentionRecyclerAdapter> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {

        target.rvAvart = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'"), R.id.rv_avart, "field 'rvAvart'");
        target.rtvVip = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'"), R.id.riv_header_vip, "field 'rtvVip'");
        target.ftvNickname = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.ftv_nickname, "field 'ftvNickname'"), R.id.ftv_nickname, "field 'ftvNickname'");
        // RoundTextView must match the declared type of rtv_attention, or castView rejects it.
        target.rtvAttention = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention'"), R.id.rtv_attention, "field 'rtvAttention'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulls the same four fields, so the adapter holds no row views afterwards.
        target.rvAvart = null;
        target.rtvVip = null;
        target.ftvNickname = null;
        target.rtvAttention = null;
    }

}
