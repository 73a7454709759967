/*
 * Holds shared string key constants and two integer role codes. Each key's value is its own
 * lower-case name.
 */
package com.bridarex.utils.comm;

import android.support.annotation.IntDef;

public interface Extra {
    public static final String FLAG = "flag";
    public static final String DATE_BEGIN = "date_b";
    public static final String DATE_NOW = "date_n";
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String MINE = "mine";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String IS_GARDENER = "is_gardener";
    public static final String TYPE = "type";
    /**
     * ROLE_STUDENT is 2 and ROLE_TEACHER is 1; these are the only two values RoleType accepts.
     */
    public static final int ROLE_STUDENT = 2;
    public static final int ROLE_TEACHER = 1;

    /**
     * arg1 to arg11 are generic keys whose values are just their names; what each one carries is
     * decided by the code that uses it.
     */
    public static final String arg1 = "arg1";
    public static final String arg2 = "arg2";
    public static final String arg3 = "arg3";
    public static final String arg4 = "arg4";
    public static final String arg5 = "arg5";
    public static final String arg6 = "arg6";
    public static final String arg7 = "arg7";
    public static final String arg8 = "arg8";
    public static final String arg9 = "arg9";
    public static final String arg10 = "arg10";
    public static final String arg11 = "arg11";

    /**
     * With IntDef, lint flags any int annotated with RoleType whose value is neither ROLE_STUDENT
     * nor ROLE_TEACHER.
     */
    @IntDef({ROLE_STUDENT,ROLE_TEACHER})
    @interface RoleType{}
}
