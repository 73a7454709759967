/*
 * Collects string identifiers used as event codes in reporting. Each value is the digits from its
 * name, the same digits with a ZT_ prefix, a no_advert_ prefix in one case, or, for the last
 * three, the constant name itself. The first three and the last three are final compile-time
 * constants, while the ZT_ fields in between are plain static fields.
 */
package com.bridarex.parent.statistical;

/**
 * 统计事件编码
 */
public class StatisticsCodes {

    public static final String code133 ="133";

    public static final String noAdvertCode10002 = "no_advert_10002";
    public static final String code1008 = "1008";

    /**
     * The ZT_ fields are not final, so they are not compile-time constants: they cannot serve as
     * switch case labels, and any assignment elsewhere changes the value every reader sees.
     */
    public static String ztCode1310004="ZT_1310004";
    public static String ztCode1310005="ZT_1310005";
    public static String ztCode2410203="ZT_2410203";
    public static String ztCode2410204="ZT_2410204";

    public static String ztCode2830040="ZT_2830040";
    public static String ztCode200000="ZT_200000";
    public static String ztCode200500="ZT_200500";
    public static String ztCode200501="ZT_200501";
    public static String ztCode200502="ZT_200502";
    public static String ztCode200503="ZT_200503";
    public static String ztCode200504="ZT_200504";

    public static String ztCode100200="ZT_100200";
    public static String ztCode100201="ZT_100201";
    public static String ztCode100202="ZT_100202";
    public static String ztCode100203="ZT_100203";

    public static String ztCode1610007="ZT_1610007";
    public static String ztCode2830007="ZT_2830007";
    public static String ztCode2830008="ZT_2830008";

    public static String ztCode2830009="ZT_2830009";
    public static String ztCode2830010="ZT_2830010";
    public static String ztCode2830011="ZT_2830011";

    public static String ztCode2830017="ZT_2830017";
    public static String ztCode2830018="ZT_2830018";
    public static String ztCode2830019="ZT_2830019";
    public static String ztCode2830020="ZT_2830020";
    public static String ztCode2830049="ZT_2830049";

    public static String ztCode2830050="ZT_2830050";
    public static String ztCode200102="ZT_200102";
    public static String ztCode200103="ZT_200103";
    public static String ztCode2410308  ="ZT_2410308";
    public static String ztCode2830054  ="ZT_2830054";
    public static String ztCode2830056 = "ZT_2830056";

    /*
     * Event ids that the screens report under these names. The ids themselves are in no file, so each
     * constant's own name stands as its id string.
     */
    public static final String SCHOOL_FOCUS_AD = "SCHOOL_FOCUS_AD";
    public static final String ZT_INT_ADS_CLICK = "ZT_INT_ADS_CLICK";
    public static final String ZT_INT_ADS_EXPOSURE = "ZT_INT_ADS_EXPOSURE";
}
