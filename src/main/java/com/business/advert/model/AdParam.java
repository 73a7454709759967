/*
 * Holds the parameters sent for one ad slot, a nested space id and an orientation, and turns them
 * into a JSON string. The Gson annotations give the keys for reflective parsing, while toJson
 * builds the same shape by hand.
 */
package com.business.advert.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdParam implements Serializable {
    @SerializedName("space_param")
    private SpaceParamBean spaceParam;
    @SerializedName("orientation")
    private int orientation;

    public SpaceParamBean getSpaceParam() {
        return spaceParam;
    }

    public void setSpaceParam(SpaceParamBean spaceParam) {
        this.spaceParam = spaceParam;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public static class SpaceParamBean implements Serializable {

        @SerializedName("space_id")
        private String spaceId;

        public String getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(String space_id) {
            this.spaceId = space_id;
        }
    }

    /**
     * Builds the nested JSON by hand, so spaceParam must be set first or getSpaceId throws a
     * NullPointerException. Example: orientation 1 with space id "1001" gives
     * {"orientation":1,"space_param":{"space_id":"1001"}}.
     */
    public String toJson() {
        JsonObject jo = new JsonObject();
        JsonObject joSpace = new JsonObject();
        joSpace.addProperty("space_id", spaceParam.getSpaceId());

        jo.addProperty("orientation", orientation);
        jo.add("space_param", joSpace);
        return new Gson().toJson(jo);
    }
}
