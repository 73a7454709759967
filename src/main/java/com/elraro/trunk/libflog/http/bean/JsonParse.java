/*
 * Lets a bean fill its own fields from a JSON string.
 */
package com.elraro.trunk.libflog.http.bean;

import org.json.JSONException;

public interface JsonParse {
    public void parse(String jsonString) throws JSONException;
}
