/*
 * Holds one page of a parent search: that page's member rows, whether more pages follow, the index
 * to ask for the next page from, and how many more people may still be invited overall. All four
 * fields carry @Expose for Gson mapping.
 */
package com.bridarex.chat.selectmember.select.bean;

import com.google.gson.annotations.Expose;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 搜索模型
 */
public class ParentParterBody implements KeepClass, Serializable {

    /**
     * 是否有更多
     */
    @Expose
    private Boolean hasmore;

    /**
     * 下一页浏览的坐标
     */
    @Expose
    private Integer selindex;


    /**
     * 可以邀请的还剩多少人
     */
    @Expose
    private Integer globalcanjoinsize;

    /**
     * Starts as an empty list, so getMembers returns a non-null list until setMembers replaces it.
     */
    @Expose
    private List<Member> members = new ArrayList<>();


    public Boolean getHasmore() {
        return hasmore;
    }

    public void setHasmore(Boolean hasmore) {
        this.hasmore = hasmore;
    }

    public Integer getSelindex() {
        return selindex;
    }

    public void setSelindex(Integer selindex) {
        this.selindex = selindex;
    }

    public Integer getGlobalcanjoinsize() {
        return globalcanjoinsize;
    }

    public void setGlobalcanjoinsize(Integer globalcanjoinsize) {
        this.globalcanjoinsize = globalcanjoinsize;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }


}
