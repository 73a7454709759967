/*
 * Turns a successful response's body field, a JSON array held as text, into a typed list with
 * Gson.
 */
package com.quatevex.subscription.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ArrayResponse<T> extends OkResponse {
    public List<T> list ;
    @Override
    public boolean exchange() {
        boolean flag = super.exchange();
        if (flag){
            String items = mJson.get("body").getAsString();
            // An empty string or "[]" leaves list null rather than an empty list, while flag stays
            // true.
            if (!TextUtils.isEmpty(items) && !"[]".equals(items)){
                Gson gson = new Gson();
                // The element type is only found when the runtime class directly extends a
                // parameterized ArrayResponse, as an anonymous subclass does; otherwise Gson is
                // given the raw List type.
                Type superType = getClass().getGenericSuperclass();
                Type listType = superType instanceof ParameterizedType
                        ? TypeToken.getParameterized(List.class, ((ParameterizedType) superType).getActualTypeArguments()[0]).getType()
                        : List.class;
                list = gson.fromJson(items, listType);
            }
            flag = true;
        }
        return flag;
    }
}
