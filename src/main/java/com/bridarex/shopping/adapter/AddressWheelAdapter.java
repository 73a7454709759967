/*
 * Feeds a list of region items to a wheel picker, using the wheel_selected_address_item layout
 * with the text in its wheelcity_country_name view. getItemText picks each item's text by the
 * item's type.
 */
package com.bridarex.shopping.adapter;

import android.content.Context;

import com.bridarex.R;
import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.widget.mypicker.AbstractWheelAdapter;

import java.util.List;

public class AddressWheelAdapter<T> extends AbstractWheelAdapter {

    // items
    private List<T> items;

    public AddressWheelAdapter(Context context, List<T> items) {
        super(context, R.layout.wheel_selected_address_item, 0);
        this.items = items;
        setItemTextResource(R.id.wheelcity_country_name);
    }

    @Override
    public int getItemsCount() {
        // A null list has no items.
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        CharSequence charSequence = null;
        // An index outside 0 to size minus 1, or a null list, gives null text.
        if(items != null && index >= 0 && index < items.size()){
            T object = items.get(index);
            // CharSequences are shown as they are; Province, City and County show their name; any
            // other object shows its toString.
            if(object instanceof CharSequence){
                charSequence = (CharSequence) object;
            }else if(object instanceof Province){
                charSequence = ((Province) object).getName();
            }else if(object instanceof City){
                charSequence = ((City) object).getName();
            }else if(object instanceof County){
                charSequence = ((County) object).getName();
            }else {
                charSequence = object.toString();
            }
        }
        return charSequence;
    }
}
