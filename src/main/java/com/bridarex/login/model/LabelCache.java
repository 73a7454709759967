/*
 * Process-wide lazy singleton that caches a LabelListBean in memory and in GsonSharePreference
 * under the key StudentLabel. It answers lookups against that list and against UserManager's
 * student list. getLabelList loads from preferences on first use, and saveLabelList replaces both
 * copies. The school and teacher queries go through findSchoolList.
 */
package com.bridarex.login.model;

import com.bridarex.login.bean.LabelListBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.bridarex.utils.GsonSharePreference;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.List;

public class LabelCache {

    private static LabelCache instance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized LabelCache getInstance() {
        if (instance == null) {
            instance = new LabelCache();
        }
        return instance;
    }

    private LabelListBean labelList;

    private LabelListBean getLabelList() {
        if (labelList == null) {
            // Loaded once from preferences; if nothing is stored, the field stays null and the
            // read is retried on the next call.
            labelList = GsonSharePreference.getInstance().get("StudentLabel", null, LabelListBean.class);
        }
        return labelList;
    }

    public void saveLabelList(LabelListBean bean) {
        labelList = bean;
        // Memory is updated before persisting, so later reads in this process see the new list
        // without reloading.
        GsonSharePreference.getInstance().put("StudentLabel", bean);
    }

    public StudentInfoBean.SchoolInfo findStudentSchoolInfo(String studentId) {
        List<StudentInfoBean.StudentBean> studentList = UserManager.getInstance().getStudentInfoBean().getStudentList();
        // A blank id or an empty student list returns null without scanning.
        if (!CollectionUtils.isEmpty(studentList) && !StringUtils2.isBlank(studentId)) {
            for (StudentInfoBean.StudentBean bean : studentList) {
                String infoStudentId = "";
                StudentInfoBean.StudentInfo studentInfo = bean.getStudentInfo();
                if (studentInfo != null) {
                    infoStudentId = studentInfo.getStudentId();
                }
                // Case-insensitive match. A student without StudentInfo compares against an empty
                // string and never matches, because studentId is not blank here.
                if (studentId.equalsIgnoreCase(infoStudentId)) {
                    return bean.getSchoolInfo();
                }
            }
        }
        return null;
    }

    public boolean isTeacherInSchool(String schoolId, String teacherId) {
        if (StringUtils2.isBlank(teacherId)) {
            return false;
        }
        // A school whose label is hidden yields null here, so none of its teachers are reported as
        // in the school.
        LabelListBean.SchoolList schoolList = findSchoolList(schoolId);
        if (schoolList != null) {
            List<String> teacherIds = schoolList.getTeacherIds();
            if (!CollectionUtils.isEmpty(teacherIds)) {
                for (String schoolTeacherId : teacherIds) {
                    if (teacherId.equals(schoolTeacherId)) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    public boolean hasSchoolList(String schoolId){
        // A blank id is rejected first because findSchoolList calls schoolId.equals, which would
        // throw on null.
        return !StringUtils2.isBlank(schoolId) && findSchoolList(schoolId) != null;
    }

    public LabelListBean.TeacherLabel getTeacherLabel() {
        LabelListBean labelList = getLabelList();
        if (labelList != null && labelList.getConfigureInfo() != null) {
            return labelList.getConfigureInfo().getTeacherLabel();
        }
        return null;
    }

    public LabelListBean.SchoolLabel getSchoolLabel() {
        LabelListBean labelList = getLabelList();
        if (labelList != null && labelList.getConfigureInfo() != null) {
            return labelList.getConfigureInfo().getSchoolLabel();
        }
        return null;
    }


    private LabelListBean.SchoolList findSchoolList(String schoolId) {
        LabelListBean labelList = getLabelList();
        if (labelList != null) {
            List<LabelListBean.SchoolList> schoolLists = labelList.getSchoolList();
            if (!CollectionUtils.isEmpty(schoolLists)) {
                for (LabelListBean.SchoolList schoolList : schoolLists) {
                    // Returns the first entry with a matching id and isShowSchoolLabel true; later
                    // duplicates are ignored, and null entries are skipped.
                    if (schoolList != null && schoolId.equals(schoolList.getSchoolId()) && schoolList.isShowSchoolLabel()) {
                        return schoolList;
                    }
                }
            }
        }
        return null;
    }

}
