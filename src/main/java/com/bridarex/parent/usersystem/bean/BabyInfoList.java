/*
 * Holds a parent's list of BabyInfo entries together with a ModelInfo list and a tip string. Both
 * list getters create an empty list on first access instead of returning null. getBabyId derives
 * the distinct, non-blank baby uids, and getBabyCount counts them.
 */
package com.bridarex.parent.usersystem.bean;

import com.bridarex.parent.bean.ModelInfo;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BabyInfoList implements KeepClass, Serializable {
    private static final String TAG = "BabyInfoList";

    private static final long serialVersionUID = -360940509820773543L;
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Null until set or until a getter or getBabyId creates an empty list.
     */
    private List<BabyInfo> babyinfolist;

    public List<BabyInfo> getBabyinfolist() {
        if (babyinfolist == null) {
            babyinfolist = new ArrayList<BabyInfo>();
        }
        return babyinfolist;
    }

    /**
     * Synchronized on this object, as is removeCurBaby; a null list is stored as given but not
     * logged.
     */
    public synchronized void setBabyinfolist(
            List<BabyInfo> babyinfolist) {
        if (babyinfolist != null) {
            LogUtil.debug(TAG, "babyinfolist size = " + babyinfolist.size()
                    + " ; babyinfolist = " + babyinfolist);
        }

        this.babyinfolist = babyinfolist;
    }

    /**
     * Removes only the first baby with this uid. The uid must be non-null.
     */
    public synchronized void removeCurBaby(String uid){

        // Going through getBabyinfolist makes the list non-null, and the break right after remove
        // stops the for-each from advancing, which would throw ConcurrentModificationException.
        for(BabyInfo info : getBabyinfolist()){
            if(uid.equals(info.getBabyuid())){
                babyinfolist.remove(info);
                break;
            }
        }

    }

    /**
     * Public, but getModellist replaces null with an empty list on access.
     */
    public List<ModelInfo> modellist;

    public List<ModelInfo> getModellist() {
        if (null == modellist) {
            this.modellist = new ArrayList<ModelInfo>();
        }
        return modellist;
    }

    public void setModellist(List<ModelInfo> modellist) {
        this.modellist = modellist;
    }

    /**
     * Counts distinct non-blank uids, so it can be smaller than the list size.
     */
    public int getBabyCount() {
        return getBabyId().size();
    }

    /**
     * Keeps the first occurrence of each non-blank uid in list order. For example, uids "a", "",
     * "a", "b" give ["a", "b"], and getBabyCount returns 2. contains scans the result each time,
     * so the cost grows quadratically with list size.
     */
    public ArrayList<String> getBabyId() {
        if (babyinfolist == null) {
            babyinfolist = new ArrayList<BabyInfo>();
        }

        // Removing duplicate BabyID
        ArrayList<String> babyIds = new ArrayList<String>();
         int infosize = babyinfolist.size();
        for (int i = 0; i < infosize; i++) {

            if (!StringUtils2.isBlank(babyinfolist.get(i).getBabyuid())
                    && !babyIds.contains(babyinfolist.get(i).getBabyuid())) {
                babyIds.add(babyinfolist.get(i).getBabyuid());
            }
        }
        LogUtil.error("gjl", "获取到的宝宝数量 - "+infosize+",最终返回的数量 - "+babyIds.size());
        return babyIds;
    }

    @Override
    public String toString() {
        return "BabyInfoList{" +
                "tip='" + tip + '\'' +
                ", modellist=" + modellist +
                ", babyinfolist=" + babyinfolist +
                '}';
    }
}
