package com.quatevex.subscription.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ArrayResponse<T> extends OkResponse {
    public List<T> list ;
    /**
     * Succeeds only if the base exchange does. An empty or "[]" body still succeeds but leaves
     * list unset.
     */
    @Override
    public boolean exchange() {
        boolean flag = super.exchange();
        if (flag){
            String items = mJson.get("body").getAsString();
            if (!TextUtils.isEmpty(items) && !"[]".equals(items)){
                Gson gson = new Gson();
                list = gson.fromJson(items,new TypeToken<T>(){}.getType());
            }
            flag = true;
        }
        return flag;
    }
}
