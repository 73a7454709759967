/*
 * Turns a successful response's body string into a typed list, after the shared parse in the
 * parent class has run and accepted the return code.
 */
package com.bridarex.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevex.common.utils.KeepClass;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ArrayResponse<T> extends OkResponse implements KeepClass {
    public List<T> list;

    @Override
    public boolean exchange() {
        if (super.exchange()) {
            String body = mJson.get("body").getAsString();
            // An empty body or "[]" leaves list unchanged and still reports success.
            if(!TextUtils.isEmpty(body) && !"[]".equals(body)){
                // The element type is read from the generic superclass, so only a subclass such as
                // "class X extends ArrayResponse<Foo>" gets Foo elements; otherwise Gson fills a
                // raw List.
                Type superType = getClass().getGenericSuperclass();
                Type listType = superType instanceof ParameterizedType
                        ? TypeToken.getParameterized(List.class, ((ParameterizedType) superType).getActualTypeArguments()[0]).getType()
                        : List.class;
                list = new Gson().fromJson(body, listType);
            }
            return true;
        } else {
            return false;
        }
    }
}
