/*
 * Holds a parent's list of children and a module list, plus a tip and two day counts. Both lists
 * are created empty on first access, which lets removeCurBaby and getModel iterate without null
 * checks. getModel picks its source by the id prefix: ids starting with "zt" are searched in the
 * app-wide model list from AppContext, and all others in this object's modellist.
 */
package com.bridarex.model;

import android.text.TextUtils;

import com.bridarex.base.AppContext;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 宝宝信息列表
 *
 */
public class BabyInfoList implements KeepClass, Serializable {
    private static final long serialVersionUID = -360940509820773543L;
    private List<BabyInfo> babyinfolist;
    public List<ModelInfo> modellist;
    private String tip;
    private int dayslimit;
    private int numdays;

    public int getNumdays() {
        return numdays;
    }

    public void setNumdays(int numdays) {
        this.numdays = numdays;
    }

    public int getDayslimit() {
        return dayslimit;
    }

    public void setDayslimit(int dayslimit) {
        this.dayslimit = dayslimit;
    }

    public String getTip()
    {
        return tip;
    }

    public void setTip(String tip)
    {
        this.tip = tip;
    }

    public List<BabyInfo> getBabyinfolist() {
        if (babyinfolist == null) {
            babyinfolist = new ArrayList<BabyInfo>();
        }
        return babyinfolist;
    }

    public void setBabyinfolist(List<BabyInfo> babyinfolist) {
        this.babyinfolist = babyinfolist;
    }

    /**
     * Removes only the first entry whose studentid equals babyId. babyId must not be null.
     */
    @SuppressWarnings("unchecked")
    public void removeCurBaby(String babyId)
    {
        for (Iterator it = getBabyinfolist().iterator(); it.hasNext(); )
        {
            BabyInfo temp = (BabyInfo) it.next();
            if (babyId.equals(temp.getBabyid()))
            {
                // Removes through the list rather than the iterator, so the loop must stop right
                // after this. Advancing the iterator after this change would throw
                // ConcurrentModificationException. babyinfolist is non-null here because
                // getBabyinfolist created it.
                babyinfolist.remove(temp);
                break;
            }
        }
    }
    public List<ModelInfo> getModellist()
    {
        if (modellist == null) {
            modellist = new ArrayList<ModelInfo>();
        }
        return modellist;
    }
    public void setModellist(List<ModelInfo> modellist)
    {
        this.modellist = modellist;
    }

    /**
     * Returns the first model whose mid matches without regard to case, or null for an empty mid
     * or when nothing matches. The "zt" prefix check is case-sensitive: "zt01" is looked up in the
     * app-wide list, while "ZT01" is looked up in modellist.
     */
    public ModelInfo getModel(String mid)
    {
        ModelInfo model = null;
        if (TextUtils.isEmpty(mid))
        {
            return model;
        }
        else if (mid.startsWith("zt"))
        {
            List<ModelInfo> list = AppContext.getInstance().getNewUrlConfig().getAppModels();
            if (list==null || list.size() ==0)
            {
                return null;
            }
            for (ModelInfo m : list)
            {
                if (mid.equalsIgnoreCase(m.getMid()))
                {
                    model = m;
                    break;
                }
            }
        }
        else
        {

            if (getModellist() != null)
            {
                for (ModelInfo m : getModellist())
                {
                    if (mid.equalsIgnoreCase(m.getMid()))
                    {
                        model = m;
                        break;
                    }
                }
            }
        }
        return model;
    }
}
