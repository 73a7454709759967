/*
 * Holds the request paths that ParentSchoolNetWork uses, one string constant per server call.
 */
package com.quatevex.subscription.parentschool.http;

public class ParentSchoolServerConst {

    public static final String getParentSchoolMessageList = "/familySchool/getUserMessage";

    public static final String getParentSchoolRecommendList = "/subscription/getRecList";

    public static final String getMessageTabRedTip = "/familySchool/getFirstMessage";



}
