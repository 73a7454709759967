package com.valbelix.callback;

import org.json.JSONObject;

/**
 * Told by the Qt statistics SDK what it uploaded.
 */
public interface QtCallBack {

    void uploadCallBack(JSONObject object);
}
