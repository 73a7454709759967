/*
 * Holds the family-member, seat-vote, module and module-message lists for the users related to one
 * baby, with lookups keyed by parent id. The lookup methods scan familyinfo in order and stop at
 * the first entry whose parentid matches. findFamilyInfo returns the whole entry or null; the
 * other lookups return one field, or "" when nothing matches. getCurrentUserRelation takes the
 * logged-in user's id from UserManager, so its result depends on what that singleton currently
 * holds. The setters store the given list references as they are, so a list can be replaced by
 * null.
 */
package com.bridarex.parent.usersystem.bean;

import android.text.TextUtils;

import com.bridarex.model.ModuleMsg;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝列表类
 */
public class BabyRelateInfo implements KeepClass, Serializable {
    private static final long serialVersionUID = 2328969175866439069L;
    private String docversion;// 当前用户关联宝贝信息文档版本号
    /**
     * Starts empty rather than null, so lookups on a newly built instance find nothing instead of
     * failing.
     */
    private List<FamilyInfo> familyinfo = new ArrayList<>();// 家庭成员
    private List<ModelInfo> modellist = new ArrayList<>(); // 模块详情数组
    private List<ModuleMsg> moduleMsgs=new ArrayList<>();//模块消息列表
    private List<FamilyInfo> seatList = new ArrayList<>(); //席位投票列表
    public String getDocversion() {
        return docversion;
    }

    public void setDocversion(String docversion) {
        this.docversion = docversion;
    }

    /**
     * The match is exact and case-sensitive, and entries with a null parentid are skipped, so a
     * null userid never matches.
     */
    public FamilyInfo findFamilyInfo(String userid){
        for (FamilyInfo info : familyinfo){
            if (info.getParentid() != null && info.getParentid().equals(userid))
                return info;
        }
        return null;
    }

    /**
     * Returns "" when the list is null or holds no match; a matched entry can still return null if
     * its familyrelation was never set.
     */
    public String getFamilyRelationByUserId(String userId) {
        if (this.familyinfo != null) {
            for (FamilyInfo familyInfo : this.familyinfo) {
                if (familyInfo.getParentid() != null && familyInfo.getParentid().equals(userId)) {
                    return familyInfo.getFamilyrelation();
                }
            }
        }
        return "";
    }

    /**
     * Works the same way as getFamilyRelationByUserId but returns familynick, so "" means no match
     * and null means a match without a nickname.
     */
    public String getFamilyNickName(String userId) {
        if (this.familyinfo != null) {
            for (FamilyInfo familyInfo : this.familyinfo) {
                if (familyInfo.getParentid() != null && familyInfo.getParentid().equals(userId)) {
                    return familyInfo.getFamilynick();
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

    public List<FamilyInfo> getFamilyinfo() {
        return familyinfo;
    }

    public void setFamilyinfo(List<FamilyInfo> familyinfo) {
        this.familyinfo = familyinfo;
    }

    /**
     * 席位投票信息列表
     * @return
     */
    public List<FamilyInfo> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<FamilyInfo> seatList) {
        this.seatList = seatList;
    }

    /**
     * 家庭+席位成员信息 其中成员信息可能是重复的
     * @return
     */
    public List<FamilyInfo> getFamilyAndSeat(){
        // A new list is built on each call, so adding to or removing from the result leaves both
        // fields untouched, although the entries themselves are shared.
        List<FamilyInfo> list = new ArrayList<>();
        // Seat entries are added only when familyinfo is non-null, so with familyinfo null the
        // result is empty even if seatList has items.
        if (familyinfo!=null) {
            list.addAll(familyinfo);
            if (seatList!=null)
                list.addAll(seatList);
        }
        return list;
    }

    public List<ModelInfo> getModellist() {
        return modellist;
    }

    public void setModellist(List<ModelInfo> modellist) {
        this.modellist = modellist;
    }

    /**
     * Despite the name, this returns the matched entry's familynick.
     */
    public String getCurrentUserRelation() {
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        if (!TextUtils.isEmpty(userId)) {
            for (FamilyInfo familyInfo:getFamilyinfo()) {
                // This is the only lookup here that ignores case, so "abc" matches a parentid of
                // "ABC". An empty or null user id skips the loop and returns "".
                if (userId.equalsIgnoreCase(familyInfo.getParentid())) {
                    return familyInfo.getFamilynick();
                }
            }
        }
        return "";
    }
}
