package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class RetRecordLife implements KeepClass, Serializable {


    private static final long serialVersionUID = 4677422863657171572L;
    private String growthid;

    /**
     * id and growthid are separate fields, so setting one leaves the other untouched.
     */
    private String id;

    private String taskname;

    private String sharetitle;


    /**
     * Share type is an int whose values are not checked here.
     */
    private int sharetype;//分享的类型

    public int getSharetype() {
        return sharetype;
    }

    public void setSharetype(int sharetype) {
        this.sharetype = sharetype;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getGrowthid() {
        return growthid;
    }

    public void setGrowthid(String growthid) {
        this.growthid = growthid;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Exposes the fixed serialVersionUID. This static accessor plays no part in serialization
     * itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
