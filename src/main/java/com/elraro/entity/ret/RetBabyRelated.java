/*
 * Groups a baby's school, its family records, module list, relation-type dictionary, contacts and
 * a few string settings. Besides plain accessors, two helpers read the stored lists:
 * getMyFamilyInfo picks the first family record, and getRelationNameById looks up a relation name
 * in the identitypelist dictionary. Both tolerate a list that was never set and fall back to null
 * or an empty string.
 */
package com.elraro.entity.ret;

import com.elraro.entity.FamilyContact;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.Function;
import com.elraro.entity.IdentityType;
import com.elraro.entity.SchoolInfo;

import java.util.ArrayList;

/**
 * 宝宝的机构（学校班级）和家庭信息
 */
public class RetBabyRelated extends RetMessage {

    /**
     * 该宝宝所属学校信息
     */
    private SchoolInfo schoolinfo;

    /**
     * 该账号和宝宝相关联的的家庭信息（可以多个家庭）
     */
    private ArrayList<FamilyInfo> familyinfo;

    /**
     * 所有我的模块功能列表
     */
    private ArrayList<Function> modellist;

    /**
     * 亲属关系字典表
     */
    private ArrayList<IdentityType> identitypelist;

    /**
     * 群id
     */
    private String imgroupid;

    /**
     * 应用行业类型
     */
    private String industrytype;

    /**
     * 家园联系册展示方式
     */
    private String docversion;

    public String getImgroupid() {
        return imgroupid;
    }

    public void setImgroupid(String imgroupid) {
        this.imgroupid = imgroupid;
    }

    public SchoolInfo getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(SchoolInfo schoolinfo) {
        this.schoolinfo = schoolinfo;
    }

    public ArrayList<FamilyInfo> getFamilyinfo() {
        return familyinfo;
    }

    public void setFamilyinfo(ArrayList<FamilyInfo> familyinfo) {
        this.familyinfo = familyinfo;
    }

    /**
     * Treats the first family in the list as the account's own; a null or empty list gives null,
     * so callers must check the result.
     */
    public FamilyInfo getMyFamilyInfo() {

        if (familyinfo != null && familyinfo.size() > 0) {
            return familyinfo.get(0);
        }
        return null;
    }

    public ArrayList<Function> getModellist() {
        return modellist;
    }

    public void setModellist(ArrayList<Function> modellist) {
        this.modellist = modellist;
    }

    public ArrayList<IdentityType> getIdentitypelist() {
        return identitypelist;
    }

    public void setIdentitypelist(ArrayList<IdentityType> identitypelist) {
        this.identitypelist = identitypelist;
    }

    /**
     * Scans identitypelist in order and returns the typename of the first entry whose typeid
     * equals id, so with duplicates the earliest wins; e.g. id "2" against typeids "1", "2", "2"
     * returns the second entry's name. No match, or a list that was never set, yields "". id must
     * be non-null once the list has entries, because equals is called on it.
     */
    public String getRelationNameById(String id) {

        if (identitypelist != null) {
            for (IdentityType info : identitypelist) {
                if (id.equals(info.getTypeid())) {
                    return info.getTypename();
                }
            }
        }
        return "";
    }
    private ArrayList<FamilyContact> familyContacts;
    
    
    public ArrayList<FamilyContact> getFamilyContacts() {
		return familyContacts;
	}

	public void setFamilyContacts(ArrayList<FamilyContact> familyContacts) {
		this.familyContacts = familyContacts;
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
}
