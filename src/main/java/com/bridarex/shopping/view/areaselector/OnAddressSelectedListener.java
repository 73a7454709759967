/*
 * Callback interface that receives the province, city, county and street chosen together as one
 * address.
 */
package com.bridarex.shopping.view.areaselector;

import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.shopping.view.areaselector.model.Street;

/**
 * 地址选择监听
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
