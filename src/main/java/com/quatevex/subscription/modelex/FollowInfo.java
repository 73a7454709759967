package com.quatevex.subscription.modelex;

import java.io.Serializable;

/**
 * The answer to a follow, like or collect call: the object it was about.
 */
public class FollowInfo implements Serializable {

    private String objId;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

}
