/*
 * Collects data tied to one child: family members, available modules, module messages, growth
 * data, and texts shown to parents who do not follow the child. Lookups scan the family list by
 * parent id to return a relation or a nickname, and scan the modules by mid. Ids starting with
 * "zt" are resolved against the app-wide model list from AppContext. getCurrentUserRelation pairs
 * the family list with the logged-in user's id from AppContext. The three lists start empty, so
 * lookups work before any data is set.
 */
package com.bridarex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bridarex.base.AppContext;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 跟宝宝相关信息
 *
 */
public class BabyRelateInfo implements KeepClass, Serializable {
    private static final long serialVersionUID = 2328969175866439069L;
    private String docversion;
    /**
     * The JSON keys defaulttitle and defaultcontent fill the not-caring title and content fields.
     */
    @SerializedName("defaulttitle")
    private String notcareTitle;
    @SerializedName("defaultcontent")
    private String notcareContent;
    private String tryoutinfo;

    /**
     * findFamilyInfo and getCurrentUserRelation need familyinfo to be non-null, while
     * getFamilyRelationByUserId and getFamilyNickName return "" when it is null.
     */
    private List<FamilyInfo> familyinfo = new ArrayList<>();
    private List<ModelInfo> modellist = new ArrayList<>();
    private List<ModuleMsg> moduleMsgs= new ArrayList<>();

    private GrowUpData growupdata;


    public String getTryoutinfo() {
        return tryoutinfo;
    }

    public void setTryoutinfo(String tryoutinfo) {
        this.tryoutinfo = tryoutinfo;
    }


    public String getNotcareContent() {
        return notcareContent;
    }

    public void setNotcareContent(String notcareContent) {
        this.notcareContent = notcareContent;
    }

    public String getNotcareTitle() {
        return notcareTitle;
    }

    public void setNotcareTitle(String notcareTitle) {
        this.notcareTitle = notcareTitle;
    }

    public String getDocversion() {
        return docversion;
    }

    public void setDocversion(String docversion) {
        this.docversion = docversion;
    }

    /**
     * Returns the first entry whose parentid equals pid exactly (case-sensitive), or null. It
     * expects familyinfo to be set; entries without a parentid are skipped.
     */
    public FamilyInfo findFamilyInfo(String pid) {
        FamilyInfo f = null;
        for (Iterator it = familyinfo.iterator(); it.hasNext(); ) {
            FamilyInfo m = (FamilyInfo) it.next();
            if (m.getParentid() != null && m.getParentid().equals(pid)) {
                f = m;
                break;
            }
        }
        return f;
    }


    /**
     * 获取家长和宝宝的关系
     */
    public String getFamilyRelationByUserId(String userId) {
        // Returns the familyrelation of the first entry whose parentid equals userId exactly.
        // Returns an empty string when nothing matches or the list is null.
        String relation = "";
        if (familyinfo != null) {
            for (Iterator it = familyinfo.iterator(); it.hasNext(); ) {
                FamilyInfo info = (FamilyInfo) it.next();
                if (info.getParentid() != null
                        && info.getParentid().equals(userId)) {
                    relation = info.getFamilyrelation();
                    break;
                }
            }
        }
        return relation;
    }

    /**
     * Same scan as getFamilyRelationByUserId, but it returns familynick; the comparison is
     * case-sensitive, unlike the one in getCurrentUserRelation.
     */
    public String getFamilyNickName(String parentid) {
        String nickName = "";
        if (familyinfo != null) {
            for (Iterator it = familyinfo.iterator(); it.hasNext(); ) {
                FamilyInfo info = (FamilyInfo) it.next();
                if (info.getParentid() != null
                        && info.getParentid().equals(parentid)) {
                    nickName = info.getFamilynick();
                    break;
                }
            }
        }
        return nickName;
    }

    public List<FamilyInfo> getFamilyinfo() {
        return familyinfo;
    }

    public void setFamilyinfo(List<FamilyInfo> familyinfo) {
        this.familyinfo = familyinfo;
    }

    public List<ModelInfo> getModellist() {
        return modellist;
    }

    public void setModellist(List<ModelInfo> modellist) {
        this.modellist = modellist;
    }
    /**
     * Matches mid without regard to case and returns the first hit. The "zt" prefix test itself is
     * case-sensitive, so "ZT5" is searched in modellist, not in the app-wide list.
     */
    public ModelInfo getModel(String mid) {
        ModelInfo model = null;
        if (TextUtils.isEmpty(mid)) {
            return model;
        } else if (mid.startsWith("zt")) {
            List<ModelInfo> list = AppContext.getInstance().getNewUrlConfig().getAppModels();
            if (list == null || list.size() == 0) {
                return null;
            }
            for (ModelInfo m : list) {
                if (mid.equalsIgnoreCase(m.getMid())) {
                    model = m;
                    break;
                }
            }
        } else {

            if (getModellist() != null) {
                for (ModelInfo m : getModellist()) {
                    if (mid.equalsIgnoreCase(m.getMid())) {
                        model = m;
                        break;
                    }
                }
            }
        }
        return model;
    }

    /**
     * Works like getModel(mid), but for ids without the "zt" prefix the first mid match is kept
     * only if its relevancy list is null, empty or contains relevancyMid. Otherwise null is
     * returned and later entries are not checked. For example, a match whose relevancy list is
     * ["a","b"] gives the model for relevancyMid "a" and null for "c". For "zt" ids relevancyMid
     * is ignored.
     */
    public ModelInfo getModel(String mid, String relevancyMid) {
        ModelInfo model = null;
        if (TextUtils.isEmpty(mid)) {
            return model;
        } else if (mid.startsWith("zt")) {
            List<ModelInfo> list = AppContext.getInstance().getNewUrlConfig().getAppModels();
            if (list == null || list.size() == 0) {
                return null;
            }
            for (ModelInfo m : list) {
                if (mid.equalsIgnoreCase(m.getMid())) {
                    model = m;
                    break;
                }
            }
        } else {

            if (getModellist() != null) {
                for (ModelInfo m : getModellist()) {
                    if (mid.equalsIgnoreCase(m.getMid())) {

                        model = m;

                        if (model.getRelevancymodellist() == null || model.getRelevancymodellist().isEmpty()) {
                            break;
                        } else if (model.getRelevancymodellist().contains(relevancyMid)) {
                            break;
                        } else {
                            model = null;
                            break;
                        }
                    }
                }
            }
        }
        return model;
    }

    public GrowUpData getGrowupdata() {
        return growupdata;
    }

    public void setGrowupdata(GrowUpData growupdata) {
        this.growupdata = growupdata;
    }

    public List<ModuleMsg> getModuleMsgs() {
        return moduleMsgs;
    }

    public void setModuleMsgs(List<ModuleMsg> moduleMsgs) {
        this.moduleMsgs = moduleMsgs;
    }

    /**
     * Compares the logged-in user's id with each parentid without regard to case and returns that
     * entry's familynick, not its familyrelation. An empty user id or no match gives an empty
     * string.
     */
    public String getCurrentUserRelation() {
        String parentId = AppContext.getInstance().getUserInfo().getUserid();
        String familyRelation = "";
        if (!TextUtils.isEmpty(parentId)) {
            List<FamilyInfo> list = getFamilyinfo();
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                FamilyInfo info = (FamilyInfo) it.next();
                if (parentId.equalsIgnoreCase(info.getParentid())) {
                    familyRelation = info.getFamilynick();
                    break;
                }
            }
        }
        return familyRelation;
    }
}
