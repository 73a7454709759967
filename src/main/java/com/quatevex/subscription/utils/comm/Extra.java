/*
 * Holds shared string keys and two integer role codes as interface constants; these are implicitly
 * public static final, so code reads them as Extra.FLAG and so on.
 */
package com.quatevex.subscription.utils.comm;

public interface Extra {
    String FLAG = "flag";
    String MINE = "mine";
    String DATE_BEGIN = "date_b";
    String DATE_NOW = "date_n";
    String TYPE = "type";
    String YEAR = "year";
    String MONTH = "month";
    String ID = "id";
    String NAME = "name";
    String TITLE = "title";

    /**角色：老师*/
    int ROLE_TEACHER = 1;
    /**角色：学生家长*/
    int ROLE_STUDENT = 2;

    /**自定义参数*/
    String arg1 = "arg1";
    String arg2 = "arg2";
    String arg3 = "arg3";

    String IS_GARDENER="is_gardener";
}
