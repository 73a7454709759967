/*
 * Holds one image as either an uploaded url or a local file path with a use-original flag, and
 * turns it into a JSON object and back. Whenever the url is non-empty it wins: it decides what is
 * serialized, and needUpload turns false. When the url is empty, the local path and flag are what
 * get stored and restored. Setters return the same object so calls can be chained.
 */
package com.bridarex.homework.submit.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem {
    private int     id;
    private String  url;

    private String  localPath;
    private boolean useOrigin;


    /**
     * Prefers the local path when one is set, even if a url also exists, so a picked file keeps
     * showing after it is uploaded.
     */
    public String getDisplayImage() {
        return TextUtils.isEmpty(localPath) ? url : localPath;
    }

    /**
     * True only for an item with a local file and no url yet; for example, url "" and localPath
     * set gives true, and after setUrl with a non-empty value it gives false.
     */
    public boolean needUpload() {
        return TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath);
    }

    public int getId() {
        return id;
    }

    public ImageItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getLocalPath() {
        return localPath;
    }

    public ImageItem setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public boolean isUseOrigin() {
        return useOrigin;
    }

    public ImageItem setUseOrigin(boolean useOrigin) {
        this.useOrigin = useOrigin;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ImageItem setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * Writes only "url" when a url is set, so the local path and flag of an uploaded image are not
     * kept. A JSONException from put is printed and null is returned.
     */
    public JSONObject toJson() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            if (!TextUtils.isEmpty(url)) {
                jo.put("url", url);
            } else {
                jo.put("localPath", localPath);
                jo.put("useOrigin", useOrigin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    /**
     * optString returns "" for a missing key, so an object without "url" falls into the local
     * branch. A null argument throws inside the try, and null is returned.
     */
    public static ImageItem fromJson(JSONObject jo) {
        ImageItem imageItem = null;
        try {
            imageItem = new ImageItem();
            String url = jo.optString("url");
            if (!TextUtils.isEmpty(url)) {
                imageItem.setUrl(url);
            } else {
                imageItem.setLocalPath(jo.optString("localPath"));
                imageItem.setUseOrigin(jo.optBoolean("useOrigin"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageItem = null;
        }
        return imageItem;
    }
}
