/*
 * Holds the string codes and integer priorities the popup code works with, plus two lookup maps
 * that the static initializer fills once, when the class loads. POPUP_CODE_SET maps each declared
 * POPUP_TYPE value to itself. PopupResponseParser uses it as the list of allowed values when it
 * checks each popcode from the server. FRAGMENT_POPUP_CODES links fragment class-name constants
 * from ClassNameConstants to P- codes. The S_ and R_ codes and both priority groups are plain
 * constants with no logic here.
 */
package com.bridarex.parent.popup;

import com.bridarex.parent.constants.ClassNameConstants;

import java.util.HashMap;

public class PopupConstant {

    /**
     * The type values skip 1106 and 1108, and only these eleven go into POPUP_CODE_SET, so the
     * parser drops a server popcode of "1106" and keeps "1105".
     */
    public static final String POPUP_TYPE_1101 = "1101";
    public static final String POPUP_TYPE_1102 = "1102";
    public static final String POPUP_TYPE_1103 = "1103";
    public static final String POPUP_TYPE_1104 = "1104";
    public static final String POPUP_TYPE_1105 = "1105";
    public static final String POPUP_TYPE_1107 = "1107";
    public static final String POPUP_TYPE_1109 = "1109";
    public static final String POPUP_TYPE_1110 = "1110";
    public static final String POPUP_TYPE_1111 = "1111";
    public static final String POPUP_TYPE_1112 = "1112";
    public static final String POPUP_TYPE_1113 = "1113";

    /**
     * FRAGMENT_POPUP_CODES uses eight of these, P_CODE_1101 and P_CODE_1103 through P_CODE_1109,
     * while P_CODE_1100 appears in no map here.
     */
    public static final String P_CODE_1100 = "P-1100";
    public static final String P_CODE_1101 = "P-1101";
    public static final String P_CODE_1104 = "P-1104";
    public static final String P_CODE_1103 = "P-1103";
    public static final String P_CODE_1105 = "P-1105";
    public static final String P_CODE_1106 = "P-1106";
    public static final String P_CODE_1107 = "P-1107";
    public static final String P_CODE_1108 = "P-1108";
    public static final String P_CODE_1109 = "P-1109";

    public static final String S_CODE_0001 = "S0001";
    public static final String S_CODE_0002 = "S0002";
    public static final String S_CODE_0003 = "S0003";
    public static final String S_CODE_0006 = "S0006";
    /**
     * S_CODE_00012 holds "S00012" and S_CODE_0012 holds "S0012"; the strings differ, so equals
     * treats them as separate codes.
     */
    public static final String S_CODE_00012 = "S00012";
    public static final String S_CODE_0005 = "S0005";
    public static final String S_CODE_0007 = "S0007";
    public static final String S_CODE_0008 = "S0008";
    public static final String S_CODE_0009 = "S0009";
    public static final String S_CODE_00013 = "S00013";
    public static final String S_CODE_0010 = "S0010";
    public static final String S_CODE_0011 = "S0011";
    public static final String S_CODE_0012 = "S0012";

    public static final String R_CODE_0001 = "R0001";
    public static final String R_CODE_0002 = "R0002";
    public static final String R_CODE_0003 = "R0003";
    public static final String R_CODE_0004 = "R0004";

    public interface Priority {
        /**
         * The values are declared out of numeric order; sorted, they run OPERATION_POPUP 200,
         * WORK_RESULTS 250, INTEGRAL_TASK 270, SYSTEM_PERMISSIONS 300, FONT_SET_POPUP 325,
         * VIEW_MASK 350, SCHOOL_FAMILY_KICKED_OUT 400, EQUIPMENT_KICKED_OUT 450, APP_UPGRADE 500.
         */
        int FONT_SET_POPUP = 325;//设置字体大小弹框
        int VIEW_MASK = 350;//遮罩
        int SCHOOL_FAMILY_KICKED_OUT = 400;//被踢出班级
        int EQUIPMENT_KICKED_OUT = 450;//设备被踢出
        int APP_UPGRADE = 500;
        int SYSTEM_PERMISSIONS = 300;
        int WORK_RESULTS = 250;
        int OPERATION_POPUP = 200;
        int INTEGRAL_TASK = 270;
    }

    /**
     * 第二梯队
     */
    public  interface SecondPriority{
        /**
         * Shares the value 300 with Priority.SYSTEM_PERMISSIONS, so code that compares only the
         * numbers cannot tell the two apart.
         */
        int OPERATION_ADD_BABY_POPUP = 300;
    }

    /**
     * Keyed by fragment class-name constant; get returns null for a fragment that is not in the
     * map.
     */
    public static HashMap<String, String> FRAGMENT_POPUP_CODES = new HashMap();
    /**
     * Keys and values are identical, so only key membership carries meaning.
     */
    public static HashMap<String, String> POPUP_CODE_SET = new HashMap();//所有的PopupType集合

    static {

        // Runs once at class load, so both maps are filled before any code can read them through
        // this class.
        POPUP_CODE_SET.put(POPUP_TYPE_1101, POPUP_TYPE_1101);
        POPUP_CODE_SET.put(POPUP_TYPE_1102, POPUP_TYPE_1102);
        POPUP_CODE_SET.put(POPUP_TYPE_1103, POPUP_TYPE_1103);
        POPUP_CODE_SET.put(POPUP_TYPE_1104, POPUP_TYPE_1104);
        POPUP_CODE_SET.put(POPUP_TYPE_1105, POPUP_TYPE_1105);
        POPUP_CODE_SET.put(POPUP_TYPE_1107, POPUP_TYPE_1107);
        POPUP_CODE_SET.put(POPUP_TYPE_1109, POPUP_TYPE_1109);
        POPUP_CODE_SET.put(POPUP_TYPE_1110, POPUP_TYPE_1110);
        POPUP_CODE_SET.put(POPUP_TYPE_1111, POPUP_TYPE_1111);
        POPUP_CODE_SET.put(POPUP_TYPE_1112, POPUP_TYPE_1112);
        POPUP_CODE_SET.put(POPUP_TYPE_1113, POPUP_TYPE_1113);

        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.FIND_BABY_VISUAL, P_CODE_1103);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.FIND_ELITE_PARENT, P_CODE_1104);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.TAB_ME_FRAGMENT, P_CODE_1108);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.TAB_MESSAGE_FRAGMENT, P_CODE_1101);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT, P_CODE_1105);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.FIND_FEED, P_CODE_1107);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.FIND_FOLLOW, P_CODE_1109);
        FRAGMENT_POPUP_CODES.put(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT, P_CODE_1106);
    }


}
