/*
 * Holds the camera list response: product state and message fields, trial values, a set of default
 * images and the cameras. filterCameraList must run after the list is filled. It drops cameras
 * that are not enabled, then orders each remaining camera's opening times by weekday and each
 * opening time's periods by start, then end. The two comparators are static and shared, and
 * getWeekNum maps a weekday label to the index they compare.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.Period;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraList implements Serializable {

    private static final long serialVersionUID = 9038116210039672500L;

    //产品状态
    private int prodstate;
    //产品消息
    private String prodmsg;
    private int probation;
    private long tryduration;

    private int trylefttimes;

    private int prodmsgtype;
    private int prodmsgclose;
    private int canupdatevideopic;
    private CameraDefaultImgList imglist;
    private List<Camera> camerainfolist;

    public CameraDefaultImgList getImglist() {
        return imglist;
    }

    public int getProdmsgclose() {
        return prodmsgclose;
    }

    public void setProdmsgclose(int prodmsgclose) {
        this.prodmsgclose = prodmsgclose;
    }

    public int getProdmsgtype() {
        return prodmsgtype;
    }

    public void setProdmsgtype(int prodmsgtype) {
        this.prodmsgtype = prodmsgtype;
    }

    public int getCanupdatevideopic() {
        return canupdatevideopic;
    }

    public void setCanupdatevideopic(int canupdatevideopic) {
        this.canupdatevideopic = canupdatevideopic;
    }

    public void setImglist(CameraDefaultImgList imglist) {
        this.imglist = imglist;
    }

    public List<Camera> getCamerainfolist() {
        return camerainfolist;
    }

    public void setCamerainfolist(List<Camera> camerainfolist) {
        this.camerainfolist = camerainfolist;
    }

    /**
     * Orders periods by start time and breaks ties by end time.
     */
    private static Comparator<Period> comp_Period = new Comparator<Period>() {

        @Override
        public int compare(Period lhs, Period rhs) {
            int resu = lhs.getStarttime().compareTo(rhs.getStarttime());
            if (resu == 0)
                resu = lhs.getEndtime().compareTo(rhs.getEndtime());
            return resu;

        }
    };

    private static Comparator<OpenTime> comp = new Comparator<OpenTime>() {

        @Override
        public int compare(OpenTime lhs, OpenTime rhs) {
            // Indices run from 0 to 6, so the subtraction cannot overflow.
            return getWeekNum(lhs.getWeek()) - getWeekNum(rhs.getWeek());
        }
    };

    /**
     * Replaces camerainfolist with a new list that leaves out disabled cameras. The sorting
     * changes, in place, the lists held by the kept Camera objects.
     */
    public void filterCameraList() {

        List<Camera> sortCameraList = new ArrayList<Camera>();
        // A null list becomes empty so the loops and the final set still run; the result is then
        // an empty list.
        if(camerainfolist == null){
            camerainfolist = new ArrayList<>();
        }
        for (Camera camerainfo : camerainfolist) {
            // Only the exact string "1" counts as enabled; null, "0" or any other value is
            // dropped. Kept cameras stay in their input order.
            if ("1".equals(camerainfo.getEnable())) {
                sortCameraList.add(camerainfo);
            }
        }


        for (Camera camerainfo : sortCameraList) {
            Collections.sort(camerainfo.getOpentimes(), comp);
            for (OpenTime openTime : camerainfo.getOpentimes()) {
                Collections.sort(openTime.getPeriods(), comp_Period);
            }
        }

        setCamerainfolist(sortCameraList);


    }

    /**
     * Scans the labels Monday to Sunday and returns the index of the first label that ends with
     * the given text. It increments before testing, so a match on the first label yields 0.
     * Example: "周三" or "三" matches at index 2. With no match the loop runs out and returns 6, the
     * same as Sunday.
     */
    private static int getWeekNum(String week) {
        String[] strs = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        int resu = -1;
        for (String string : strs) {
            resu++;
            if (string.endsWith(week)) {
                break;
            }
        }
        return resu;
    }

    public int getProdstate() {
        return prodstate;
    }

    public void setProdstate(int prodstate) {
        this.prodstate = prodstate;
    }

    public String getProdmsg() {
        return prodmsg;
    }

    public void setProdmsg(String prodmsg) {
        this.prodmsg = prodmsg;
    }

    public long getTryduration() {
        return tryduration;
    }

    public void setTryduration(long tryduration) {
        this.tryduration = tryduration;
    }

    public int getTrylefttimes() {
        return trylefttimes;
    }

    public void setTrylefttimes(int trylefttimes) {
        this.trylefttimes = trylefttimes;
    }

    // 是否过期
    public boolean isGuoqi() {
        // Only state 1 counts as expired; every other value returns false.
        return prodstate == 1;
    }

    public int getProbation() {
        return probation;
    }

    public void setProbation(int probation) {
        this.probation = probation;
    }
}
