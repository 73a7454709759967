/*
 * Fills the view fields of an address row holder from the row's view, and clears them again. bind
 * looks up each id under source through the finder and casts the found view to the field's type;
 * unbind sets every field back to null.
 */
package com.bridarex.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AddressManageAdapter$AddressViewHolder$$ViewBinder<T extends AddressManageAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, when source holds no view with
        // the id, so each of these ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
        target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
        view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
        target.addressTxt = finder.castView(view, R.id.address_txt, "field 'addressTxt'");
        view = finder.findRequiredView(source, R.id.set_address_txt, "field 'setAddressTxt'");
        target.setAddressTxt = finder.castView(view, R.id.set_address_txt, "field 'setAddressTxt'");
        view = finder.findRequiredView(source, R.id.address_delete_txt, "field 'addressDeleteTxt'");
        target.addressDeleteTxt = finder.castView(view, R.id.address_delete_txt, "field 'addressDeleteTxt'");
        view = finder.findRequiredView(source, R.id.address_detail_txt, "field 'addressDetailTxt'");
        target.addressDetailTxt = finder.castView(view, R.id.address_detail_txt, "field 'addressDetailTxt'");
        // itemLine is a plain View field, so it is stored without a cast step.
        view = finder.findRequiredView(source, R.id.item_line, "field 'itemLine'");
        target.itemLine = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so the holder must be bound again before any field is
        // read.
        target.nameTxt = null;
        target.phoneTxt = null;
        target.addressTxt = null;
        target.setAddressTxt = null;
        target.addressDeleteTxt = null;
        target.addressDetailTxt = null;
        target.itemLine = null;
    }
}
