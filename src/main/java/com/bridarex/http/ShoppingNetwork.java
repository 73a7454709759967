/*
 * Implements the shipping-address calls: list, add, edit, set default and delete. Each method
 * builds an O2ORequestParam from an API path alone, puts its values as strings under snake_case
 * keys, and sends it with HttpManager.request.
 */
package com.bridarex.http;

import com.bridarex.o2o.http.O2ORequestParam;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class ShoppingNetwork implements SzyProtocolContract.IShoppingNetwork{

    /**
     * 获取收货地址列表
     */
    @Override
    public void getAddressList(int page, AbstractHttpTaskListener listener) {
        // The page number is converted to a string before it is added.
        O2ORequestParam param = new O2ORequestParam("/api/address/list");
        param.put("page", String.valueOf(page));
        HttpManager.request(param,listener);
    }

    @Override
    public void addAddress(String name, String mobile, String address, String areaString, String areaCodes, String isDefault, AbstractHttpTaskListener listener) {
        // isDefault is passed through as the caller's string, with no conversion or check.
        O2ORequestParam param = new O2ORequestParam("/api/address/add");
        param.put("name", name);
        param.put("mobile", mobile);
        param.put("address", address);
        param.put("area_string", areaString);
        param.put("area_codes", areaCodes);
        param.put("is_default", isDefault);
        HttpManager.request(param,listener);
    }

    @Override
    public void editAddress(String addressId, String name, String mobile, String address, String areaString, String areaCodes, String isDefault, AbstractHttpTaskListener listener) {
        // This sends the same fields as addAddress plus addr_id, which selects the address to
        // replace.
        O2ORequestParam param = new O2ORequestParam("/api/address/edit");
        param.put("addr_id", addressId);
        param.put("name", name);
        param.put("mobile", mobile);
        param.put("address", address);
        param.put("area_string", areaString);
        param.put("area_codes", areaCodes);
        param.put("is_default", isDefault);
        HttpManager.request(param,listener);

    }

    @Override
    public void setDefaultAddress(String addrId, AbstractHttpTaskListener listener) {
        // Only addr_id is needed, and it names the address to mark as the default.
        O2ORequestParam param = new O2ORequestParam("/api/address/setDefault");
        param.put("addr_id", addrId);
        HttpManager.request(param,listener);

    }

    @Override
    public void deleteAddress(String addrId, AbstractHttpTaskListener listener) {
        // The address is chosen by addr_id alone.
        O2ORequestParam param = new O2ORequestParam("/api/address/delete");
        param.put("addr_id", addrId);
        HttpManager.request(param,listener);

    }
}
