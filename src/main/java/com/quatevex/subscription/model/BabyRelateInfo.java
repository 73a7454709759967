/*
 * Gathers the data attached to one child: family members and relations, the relative contact list,
 * module configuration, module messages, IM group details, level and growth data. Lookups search
 * familyinfo by parent id. getModel resolves a module id in one of two places. Ids starting with
 * "zt" are looked up in the session's global token. Other ids are looked up in this object's
 * modellist, with an optional related-id check. getCurrentUserRelation reads the logged-in user id
 * from the session and matches it against the family list.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.GrowUpData;
import com.elraro.entity.FamilyContact;

import com.bridarex.model.ModelInfo;
import android.text.TextUtils;

import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BabyRelateInfo implements Serializable {

    private static final long serialVersionUID = 2328969175866439069L;
    private String imgroupid = "";
    private String improvider = "";
    /**
     * 亲情关系列表
     */
    private List<FamilyInfo> familyinfo = new ArrayList<FamilyInfo>();
    /**
     * Starts as an empty list, so getModel only skips the search when setModellist stored null.
     */
    private List<ModelInfo> modellist = new ArrayList<ModelInfo>();
    private List<ModuleMsg> moduleMsgs = new ArrayList<ModuleMsg>();
    /**
     * 我的亲友列表
     */
    private List<FamilyContact> contactlist;
    private String docversion;
    private String industrytype;

    /**
     * 班级排名
     */
    private String babyrank;

    /**
     * 试听信息
     */
    private String tryoutinfo;

    public String getBabyrank() {
        return babyrank;
    }

    public void setBabyrank(String babyrank) {
        this.babyrank = babyrank;
    }

    private String edittext;

    public String getTryoutinfo() {
        return tryoutinfo;
    }

    public void setTryoutinfo(String tryoutinfo) {
        this.tryoutinfo = tryoutinfo;
    }

    private int showedit;

    public String getImprovider() {
        return improvider;
    }

    public void setImprovider(String improvider) {
        this.improvider = improvider;
    }

    /**
     * Created on first access, so it is never null when read through this getter.
     */
    public List<FamilyContact> getContactlist() {
        if (contactlist == null) {
            contactlist = new ArrayList<FamilyContact>();
        }
        return contactlist;
    }

    public void setContactlist(List<FamilyContact> contactlist) {
        this.contactlist = contactlist;
    }

    public String getDocversion() {
        return docversion;
    }

    public void setDocversion(String docversion) {
        this.docversion = docversion;
    }

    public String getIndustrytype() {
        return industrytype;
    }

    public void setIndustrytype(String industrytype) {
        this.industrytype = industrytype;
    }

    /**
     * Matches parent ids exactly and case-sensitively, and returns the first match. Returns null
     * when none matches.
     */
    public FamilyInfo findFamilyInfo(String parentId) {
        for (FamilyInfo familyInfo : familyinfo) {
            if (familyInfo.getParentid() != null && familyInfo.getParentid().equals(parentId)) {
                return familyInfo;
            }
        }
        return null;
    }

    /**
     * Same exact match as findFamilyInfo, but it returns "" instead of null when familyinfo is
     * null or nothing matches.
     */
    public String getFamilyRelationByUserId(String userId) {
        if (familyinfo != null) {
            for (FamilyInfo familyInfo : familyinfo) {
                if (familyInfo.getParentid() != null && familyInfo.getParentid().equals(userId)) {
                    return familyInfo.getFamilyrelation();
                }
            }
        }
        return "";
    }

    public List<ModuleMsg> getModuleMsgs() {
        return moduleMsgs;
    }

    public void setModuleMsgs(List<ModuleMsg> moduleMsgs) {
        this.moduleMsgs = moduleMsgs;
    }

    private List<String> imgrouppics;

    public List<String> getImgrouppics() {
        return imgrouppics;
    }

    public void setImgrouppics(List<String> imgrouppics) {
        this.imgrouppics = imgrouppics;
    }

    private BabyInfoLevel levelinfo;

    public BabyInfoLevel getLevelinfo() {
        return levelinfo;
    }

    public void setLevelinfo(BabyInfoLevel levelinfo) {
        this.levelinfo = levelinfo;
    }

    private GrowUpData growupdata;

    public BabyRelateInfo() {
        super();
    }

    public String getImgroupid() {
        return imgroupid;
    }

    public void setImgroupid(String imgroupid) {
        this.imgroupid = imgroupid;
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

    // 根据modeId(mid)取对应的modeInfo
    public ModelInfo getModel(String mid) {
        // A null or empty mid returns null before any list is touched.
        if (TextUtils.isEmpty(mid))
            return null;

        // zt开头的模块从全局Token的配置数据中查找
        if (mid.startsWith("zt")) {
            // The prefix test is case-sensitive, so "ZT1" goes on to modellist. Inside the global
            // list, ids are compared without regard to case.
            List<ModelInfo> appModels = ParentSchoolUtils.getSession().getGlobalToken().getAppModels();

            if (appModels == null || appModels.size() == 0)
                return null;

            for (ModelInfo model : appModels) {
                if (mid.equalsIgnoreCase(model.getMid())) {
                    return model;
                }
            }
            return null;
        }

        if (getModellist() != null) {
            for (ModelInfo model : getModellist()) {
                if (mid.equalsIgnoreCase(model.getMid())) {
                    return model;
                }
            }
        }
        return null;
    }

    // 根据modeId(mid) ,relateId 取对应的modeInfo
    public ModelInfo getModel(String mid, String relatedId) {
        // Resolves a module like getModel(mid). For ids that do not start with "zt", the first
        // module whose id matches may also be filtered by relatedId.
        if (TextUtils.isEmpty(mid))
            return null;

        // zt开头的模块从全局Token的配置数据中查找
        if (mid.startsWith("zt")) {
            List<ModelInfo> appModels = ParentSchoolUtils.getSession().getGlobalToken().getAppModels();
            // relatedId plays no part for "zt" modules.
            if (appModels == null || appModels.size() == 0) return null;

            for (ModelInfo model : appModels) {
                if (mid.equalsIgnoreCase(model.getMid())) {
                    return model;
                }
            }
            return null;
        }

        if (getModellist() != null) {
            for (ModelInfo model : getModellist()) {
                if (mid.equalsIgnoreCase(model.getMid())) {

                    // A null or empty relevancy list means the module applies to any relatedId. A
                    // non-empty list must contain relatedId, or the result is null. For example, a
                    // list ["a","b"] gives the model for "a" and null for "c". Only the first
                    // module with a matching id is checked, so a later duplicate is never
                    // considered.
                    if (null != model.getRelevancymodellist()) {
                        if (!model.getRelevancymodellist().isEmpty()) {
                            if (model.getRelevancymodellist().contains(relatedId)) {
                                return model;
                            } else {
                                return null;
                            }
                        }
                    }
                    return model;
                }
            }
        }
        return null;
    }

    public GrowUpData getGrowupdata() {
        return growupdata;
    }

    public void setGrowupdata(GrowUpData growupdata) {
        this.growupdata = growupdata;
    }

    /**
     * Only the value 1 enables editing. 0, the default, and any other number disable it.
     */
    public boolean showEdit() {
        return showedit == 1;
    }

    public String getEdittext() {
        return edittext;
    }

    public void setEdittext(String edittext) {
        this.edittext = edittext;
    }

    /**
     * Returns the matching member's familynick, not familyrelation. Parent ids are compared
     * without regard to case. When the session has no user id, or no member matches, the result is
     * "".
     */
    public String getCurrentUserRelation() {
        String userId = ParentSchoolUtils.getSession().getParamApply().getUserid();
        if (!TextUtils.isEmpty(userId)) {
            for (FamilyInfo familyInfo : getFamilyinfo()) {
                if (userId.equalsIgnoreCase(familyInfo.getParentid())) {
                    return familyInfo.getFamilynick();
                }
            }
        }

        return "";
    }
}
