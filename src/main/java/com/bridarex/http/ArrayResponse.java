package com.bridarex.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class ArrayResponse<T> extends OkResponse implements KeepClass {
    public List<T> list;

    @Override
    public boolean exchange() {
        if (super.exchange()) {
            String body = mJson.get("body").getAsString();
            // An empty body or "[]" leaves list null rather than empty, and true is still
            // returned, so callers must null-check list.
            if(!TextUtils.isEmpty(body) && !"[]".equals(body)){
                list = new Gson().fromJson(body,new TypeToken<T>(){}.getType());
            }
            return true;
        } else {
            return false;
        }
    }
}
