package com.elraro.entity;

/**
 * The baby's school (id, name, logo, start picture...), as the old app receives it with the baby
 * data. The fields are those of the newer school bean.
 */
public class SchoolInfo extends com.quatevex.subscription.model.SchoolInfo {

    /** The school's pictures: schoolpics holds them separated by ";". */
    public java.util.List<String> getSchoolPics() {
        java.util.List<String> pics = new java.util.ArrayList<String>();
        if (getSchoolpics() != null) {
            for (String pic : getSchoolpics().split(";")) {
                if (pic.trim().length() > 0) {
                    pics.add(pic.trim());
                }
            }
        }
        return pics;
    }
}
