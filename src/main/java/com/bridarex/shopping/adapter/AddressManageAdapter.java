/*
 * Shows a user's shipping addresses in a list and sends row taps back to the owning address
 * screen. getView reuses a recycled row's holder from its tag, writes name, area plus address and
 * phone, and stores the row's AddressInfor as the tag of its three action views. onClick is the
 * one listener for those views. It reads that tag back and, by view id, calls the activity's
 * set-default, delete-dialog or edit method. The list is held by reference and can be swapped with
 * setAllDatas.
 */
package com.bridarex.shopping.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.shopping.ui.activity.AddressManageActivity;

import java.util.List;

public class AddressManageAdapter extends BaseAdapter implements View.OnClickListener {
    private AddressManageActivity mActivity;
    private List<AddressInfor> mDatas;

    private final LayoutInflater inflater;

    /**
     * Icons for the default and non-default states of the set-default label.
     */
    private final Drawable selectedIcon;
    private final Drawable unSelectedIcon;

    public AddressManageAdapter(AddressManageActivity activity, List<AddressInfor> datas) {
        this.mDatas = datas;
        this.mActivity = activity;
        inflater = LayoutInflater.from(activity);
        selectedIcon = activity.getResources().getDrawable(R.drawable.ic_address_default_selected);
        // The bounds from 0,0 to the minimum size give the icon a real size, because
        // setCompoundDrawables draws a drawable within its own bounds rather than setting them.
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        unSelectedIcon = activity.getResources().getDrawable(R.drawable.ic_address_default_unselected);
        unSelectedIcon.setBounds(0, 0, unSelectedIcon.getMinimumWidth(), unSelectedIcon.getMinimumHeight());
    }

    /**
     * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
     */
    public void setAllDatas(List<AddressInfor> data) {
        mDatas = data;
    }

    public List<AddressInfor> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public AddressInfor getItem(int position) {
        try {
            // A null list or a position at or past the end gives null instead of an exception.
            if (mDatas != null && position < mDatas.size()) {
                return mDatas.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything taken from the address.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AddressViewHolder viewHolder;
        // A new row is inflated and its holder kept in the view's tag; a recycled row brings its
        // holder back, so the id lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_manage, viewGroup, false);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        try {
            // Any exception while filling the row is printed, and the row is returned as it
            // stands.
            AddressInfor addressInfor = mDatas.get(position);
            if (addressInfor != null) {
                viewHolder.nameTxt.setText(addressInfor.getName());
                // Joins area and street with one space, e.g. area "<area>" and address "<street>"
                // give "<area> <street>".
                viewHolder.addressTxt.setText(String.format("%1$s %2$s", addressInfor.getAreaString(), addressInfor.getAddress()));
                viewHolder.phoneTxt.setText(addressInfor.getMobile());
                // Each action view carries the row's address in its tag, so onClick knows which
                // address was tapped without a position lookup.
                viewHolder.addressDeleteTxt.setTag(addressInfor);
                viewHolder.addressDeleteTxt.setTag(addressInfor);
                viewHolder.addressDeleteTxt.setOnClickListener(this);
                viewHolder.addressDetailTxt.setTag(addressInfor);
                viewHolder.addressDetailTxt.setOnClickListener(this);
                viewHolder.setAddressTxt.setTag(addressInfor);
                viewHolder.setAddressTxt.setOnClickListener(this);
                // Only the string "1" marks the default; null or any other value takes the
                // non-default look. The default row's label is disabled, so tapping it cannot set
                // the same default again.
                if ("1".equals(addressInfor.getIsDefault())) {
                    viewHolder.setAddressTxt.setCompoundDrawables(selectedIcon, null, null, null);
                    viewHolder.setAddressTxt.setTextColor(mActivity.getResources().getColor(R.color.color_81a3fe));
                    viewHolder.setAddressTxt.setEnabled(false);
                    viewHolder.setAddressTxt.setText(R.string.default_address);
                } else {
                    viewHolder.setAddressTxt.setCompoundDrawables(unSelectedIcon, null, null, null);
                    viewHolder.setAddressTxt.setTextColor(mActivity.getResources().getColor(R.color.color_454553));
                    viewHolder.setAddressTxt.setEnabled(true);
                    viewHolder.setAddressTxt.setText(R.string.setting_default_address);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        try {
            AddressInfor addressInfo = (AddressInfor) v.getTag();
            switch (v.getId()) {
                case R.id.set_address_txt:
                    if (addressInfo != null && mActivity != null) {
                        mActivity.setDefaultAddress(addressInfo);
                    }

                    break;
                case R.id.address_delete_txt:
                    if (addressInfo != null && mActivity != null) {
                        mActivity.showDelDialog(addressInfo);
                    }
                    break;
                case R.id.address_detail_txt:
                    if (addressInfo != null && mActivity != null) {
                        mActivity.editAddress(addressInfo);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class AddressViewHolder {
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.phone_txt)
        TextView phoneTxt;
        @Bind(R.id.address_txt)
        TextView addressTxt;
        @Bind(R.id.set_address_txt)
        TextView setAddressTxt;
        @Bind(R.id.address_delete_txt)
        TextView addressDeleteTxt;
        @Bind(R.id.address_detail_txt)
        TextView addressDetailTxt;
        @Bind(R.id.item_line)
        View itemLine;

        public AddressViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
