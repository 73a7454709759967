/*
 * Holds event id strings as public static fields. Every numeric field holds "ZT_" followed by the
 * digits in its name, e.g. zt1222001 holds "ZT_1222001", and every named field holds its own name,
 * so no two fields share a value. The fields are not final, so each read returns whatever was last
 * assigned, and none of them is a compile-time constant.
 */
package com.bridarex.utils.statistics;

/**
 * 统计事件ID
 */
public class ZtEventIds {

    /**
     * Not final, so these cannot be case labels in a switch statement; compare event ids with
     * equals. When adding a field, keep its value equal to "ZT_" plus the digits in its name.
     */
    public static String zt1222001 = "ZT_1222001";
    public static String zt1222002 = "ZT_1222002";
    public static String zt1222003 = "ZT_1222003";
    public static String zt1222004 = "ZT_1222004";
    public static String zt1222005 = "ZT_1222005";
    /**
     * zt10005 sits between the 1222 ids; fields are not sorted, so search the whole class before
     * adding an id, or a second field for the same code can slip in.
     */
    public static String zt10005 = "ZT_10005";
    public static String zt1222006 = "ZT_1222006";
    public static String zt1310002 = "ZT_1310002";
    public static String zt1310003 = "ZT_1310003";
    public static String zt1310004 = "ZT_1310004";
    public static String zt1310005 = "ZT_1310005";
    public static String zt1410001 = "ZT_1410001";
    public static String zt1410002 = "ZT_1410002";
    public static String zt1410003 = "ZT_1410003";
    public static String zt1510001 = "ZT_1510001";
    public static String zt1510002 = "ZT_1510002";
    public static String zt1510003 = "ZT_1510003";
    /**
     * The first ids with prefix 2410 appear here; more 2410 ids are spread across later blocks
     * rather than kept together.
     */
    public static String zt2100000 = "ZT_2100000";
    public static String zt2410050 = "ZT_2410050";
    public static String zt2410301 = "ZT_2410301";
    public static String zt2410051 = "ZT_2410051";
    public static String zt2410308 = "ZT_2410308";

    /**
     * Five ids: 2210003 and 2210004 here, while 2210001 and 2210002 are declared further down.
     */
    public static String zt2210003 = "ZT_2210003";
    public static String zt2210004 = "ZT_2210004";
    public static String zt1610003 = "ZT_1610003";
    public static String zt1610004 = "ZT_1610004";
    public static String zt1610005 = "ZT_1610005";

    /**
     * Four ids with mixed prefixes: one 2410, one 2710 and two 2310.
     */
    public static String zt2410021 = "ZT_2410021";
    public static String zt2710001 = "ZT_2710001";
    public static String zt2310007 = "ZT_2310007";
    public static String zt2310008 = "ZT_2310008";

    /**
     * Eight ids mixing 2410 and 2210 prefixes, including the 2210001 and 2210002 pair.
     */
    public static String zt2410009 = "ZT_2410009";
    public static String zt2410010 = "ZT_2410010";
    public static String zt2210001 = "ZT_2210001";
    public static String zt2410002 = "ZT_2410002";
    public static String zt2410105 = "ZT_2410105";
    public static String zt2210002 = "ZT_2210002";
    public static String zt2410030 = "ZT_2410030";
    public static String zt2410101 = "ZT_2410101";

    /**
     * Ten ids, all with prefix 2410, in no numeric order.
     */
    public static String zt2410032 = "ZT_2410032";
    public static String zt2410102 = "ZT_2410102";
    public static String zt2410031 = "ZT_2410031";
    public static String zt2410033 = "ZT_2410033";
    public static String zt2410103 = "ZT_2410103";
    public static String zt2410060 = "ZT_2410060";
    public static String zt2410022 = "ZT_2410022";
    public static String zt2410407 = "ZT_2410407";
    public static String zt2410062 = "ZT_2410062";
    public static String zt2410063 = "ZT_2410063";

    /**
     * Eight more 2410 ids, again in no numeric order.
     */
    public static String zt2410402 = "ZT_2410402";
    public static String zt2410403 = "ZT_2410403";
    public static String zt2410408 = "ZT_2410408";
    public static String zt2410401 = "ZT_2410401";
    public static String zt2410061 = "ZT_2410061";
    public static String zt2410404 = "ZT_2410404";
    public static String zt2410023 = "ZT_2410023";
    public static String zt2410064 = "ZT_2410064";

    /**
     * Fifteen ids: ten with prefix 2410, then five consecutive ones from 2510002 to 2510006.
     */
    public static String zt2410405 = "ZT_2410405";
    public static String zt2410406 = "ZT_2410406";
    public static String zt2410040 = "ZT_2410040";
    public static String zt2410020 = "ZT_2410020";
    public static String zt2410202 = "ZT_2410202";
    public static String zt2410042 = "ZT_2410042";
    public static String zt2410201 = "ZT_2410201";
    public static String zt2410041 = "ZT_2410041";
    public static String zt2410203 = "ZT_2410203";
    public static String zt2410204 = "ZT_2410204";
    public static String zt2510002 = "ZT_2510002";
    public static String zt2510003 = "ZT_2510003";
    public static String zt2510004 = "ZT_2510004";
    public static String zt2510005 = "ZT_2510005";
    public static String zt2510006 = "ZT_2510006";

    /**
     * Fourteen consecutive ids from 2610002 to 2610015.
     */
    public static String zt2610002 = "ZT_2610002";
    public static String zt2610003 = "ZT_2610003";
    public static String zt2610004 = "ZT_2610004";
    public static String zt2610005 = "ZT_2610005";
    public static String zt2610006 = "ZT_2610006";
    public static String zt2610007 = "ZT_2610007";
    public static String zt2610008 = "ZT_2610008";
    public static String zt2610009 = "ZT_2610009";
    public static String zt2610010 = "ZT_2610010";
    public static String zt2610011 = "ZT_2610011";
    public static String zt2610012 = "ZT_2610012";
    public static String zt2610013 = "ZT_2610013";
    public static String zt2610014 = "ZT_2610014";
    public static String zt2610015 = "ZT_2610015";

    /**
     * Fifteen ids from 2720001 to 2720016, in ascending order.
     */
    public static String zt2720001 = "ZT_2720001";
    public static String zt2720002 = "ZT_2720002";
    public static String zt2720003 = "ZT_2720003";
    public static String zt2720004 = "ZT_2720004";
    public static String zt2720005 = "ZT_2720005";
    public static String zt2720006 = "ZT_2720006";
    public static String zt2720007 = "ZT_2720007";
    public static String zt2720009 = "ZT_2720009";
    public static String zt2720010 = "ZT_2720010";
    public static String zt2720011 = "ZT_2720011";
    public static String zt2720012 = "ZT_2720012";
    public static String zt2720013 = "ZT_2720013";
    public static String zt2720014 = "ZT_2720014";
    public static String zt2720015 = "ZT_2720015";
    public static String zt2720016 = "ZT_2720016";

    /**
     * Eight ids: 2730001 to 2730007, then zt273008, whose name and value have six digits instead
     * of seven; it holds "ZT_273008", not "ZT_2730008".
     */
    public static String zt2730001 = "ZT_2730001";
    public static String zt2730002 = "ZT_2730002";
    public static String zt2730003 = "ZT_2730003";
    public static String zt2730004 = "ZT_2730004";
    public static String zt2730005 = "ZT_2730005";
    public static String zt2730006 = "ZT_2730006";
    public static String zt2730007 = "ZT_2730007";
    public static String zt273008 = "ZT_273008";

    /**
     * Twenty ids, all with prefix 2410, ending with the consecutive run 2410501 to 2410506.
     */
    public static String zt2410034 = "ZT_2410034";
    public static String zt2410065 = "ZT_2410065";
    public static String zt2410082 = "ZT_2410082";
    public static String zt2410081 = "ZT_2410081";
    public static String zt2410080 = "ZT_2410080";
    public static String zt2410106 = "ZT_2410106";
    public static String zt2410409 = "ZT_2410409";
    public static String zt2410410 = "ZT_2410410";
    public static String zt2410411 = "ZT_2410411";
    public static String zt2410412 = "ZT_2410412";
    public static String zt2410413 = "ZT_2410413";
    public static String zt2410414 = "ZT_2410414";
    public static String zt2410415 = "ZT_2410415";
    public static String zt2410416 = "ZT_2410416";
    public static String zt2410501 = "ZT_2410501";
    public static String zt2410502 = "ZT_2410502";
    public static String zt2410503 = "ZT_2410503";
    public static String zt2410504 = "ZT_2410504";
    public static String zt2410505 = "ZT_2410505";
    public static String zt2410506 = "ZT_2410506";

    /**
     * The largest block, 79 fields mixing 2810, 2820, 2830, 2710 and 1610 ids with six-digit ids
     * such as zt200100 and zt100000.
     */
    public static String zt2810000 = "ZT_2810000";
    public static String zt2810009 = "ZT_2810009";
    public static String zt2810010 = "ZT_2810010";
    public static String zt2810011 = "ZT_2810011";
    public static String zt2810012 = "ZT_2810012";
    public static String zt2810013 = "ZT_2810013";
    public static String zt2810014 = "ZT_2810014";
    public static String zt2810016 = "ZT_2810016";
    public static String zt2810017 = "ZT_2810017";
    public static String zt2820026 = "ZT_2820026";
    public static String zt2820022 = "ZT_2820022";
    public static String zt2820013 = "ZT_2820013";
    public static String zt2820014 = "ZT_2820014";
    public static String zt2820011 = "ZT_2820011";
    public static String zt2820001 = "ZT_2820001";
    /**
     * Six-digit ids begin here; like zt273008 they are not padded, so each value is "ZT_" plus
     * exactly those six digits.
     */
    public static String zt200100 = "ZT_200100";
    public static String zt200101 = "ZT_200101";
    public static String zt2710010 = "ZT_2710010";
    public static String zt1610006 = "ZT_1610006";
    public static String zt1610007 = "ZT_1610007";
    public static String zt2830000 = "ZT_2830000";
    public static String zt2830001 = "ZT_2830001";
    public static String zt2830002 = "ZT_2830002";
    public static String zt2830003 = "ZT_2830003";
    public static String zt2830004 = "ZT_2830004";
    public static String zt2830006 = "ZT_2830006";
    public static String zt2830007 = "ZT_2830007";
    public static String zt2830008 = "ZT_2830008";
    public static String zt2830009 = "ZT_2830009";
    public static String zt2830010 = "ZT_2830010";
    public static String zt2830011 = "ZT_2830011";
    public static String zt2830012 = "ZT_2830012";
    public static String zt2830013 = "ZT_2830013";
    public static String zt2830014 = "ZT_2830014";
    public static String zt2830015 = "ZT_2830015";
    public static String zt2830016 = "ZT_2830016";
    public static String zt2830017 = "ZT_2830017";
    public static String zt2830018 = "ZT_2830018";
    public static String zt2830019 = "ZT_2830019";
    public static String zt2830020 = "ZT_2830020";
    public static String zt2830021 = "ZT_2830021";
    /**
     * A consecutive run of nineteen ids from zt2830043 to zt2830061.
     */
    public static String zt2830043 = "ZT_2830043";
    public static String zt2830044 = "ZT_2830044";
    public static String zt2830045 = "ZT_2830045";
    public static String zt2830046 = "ZT_2830046";
    public static String zt2830047 = "ZT_2830047";
    public static String zt2830048 = "ZT_2830048";
    public static String zt2830049 = "ZT_2830049";
    public static String zt2830050 = "ZT_2830050";
    public static String zt2830051 = "ZT_2830051";
    public static String zt2830052 = "ZT_2830052";
    public static String zt2830053 = "ZT_2830053";
    public static String zt2830054 = "ZT_2830054";
    public static String zt2830055 = "ZT_2830055";
    public static String zt2830056 = "ZT_2830056";
    public static String zt2830057 = "ZT_2830057";
    public static String zt2830058 = "ZT_2830058";
    public static String zt2830059 = "ZT_2830059";
    public static String zt2830060 = "ZT_2830060";
    public static String zt2830061 = "ZT_2830061";
    /**
     * Tail of the block: three 200xxx ids, three 100xxx ids, four 2710 ids and nine more 100xxx
     * ids in no numeric order.
     */
    public static String zt200104 = "ZT_200104";
    public static String zt200105 = "ZT_200105";
    public static String zt200106 = "ZT_200106";
    public static String zt100000 = "ZT_100000";
    public static String zt100100 = "ZT_100100";
    public static String zt100101 = "ZT_100101";
    public static String zt2710002 = "ZT_2710002";
    public static String zt2710003 = "ZT_2710003";
    public static String zt2710007 = "ZT_2710007";
    public static String zt2710008 = "ZT_2710008";
    public static String zt100204 = "ZT_100204";
    public static String zt100205 = "ZT_100205";
    public static String zt100105 = "ZT_100105";
    public static String zt100106 = "ZT_100106";
    public static String zt100107 = "ZT_100107";
    public static String zt100110 = "ZT_100110";
    public static String zt100111 = "ZT_100111";
    public static String zt100109 = "ZT_100109";
    public static String zt100112 = "ZT_100112";

    /**
     * The only id with a 300 prefix, kept in its own block.
     */
    public static String zt300000 = "ZT_300000";

    /**
     * Events the pages name by meaning; no numeric ZT code is known for them, so each reports under
     * its own name.
     */
    public static String INTO_BABY_RANK_LIST = "INTO_BABY_RANK_LIST";
    /**
     * Unlike the numeric ids these values have no "ZT_" prefix; each value equals its field name,
     * e.g. INTO_MINE holds "INTO_MINE".
     */
    public static String INTO_SCHOOL_INTRODUCTION = "INTO_SCHOOL_INTRODUCTION";
    public static String INTO_INFORMATION = "INTO_INFORMATION";
    public static String INTO_MINE = "INTO_MINE";
    public static String SELECT_FIND_TAB = "SELECT_FIND_TAB";
    public static String AUTHOR_PAGE_STAY = "AUTHOR_PAGE_STAY";
    /**
     * AD_REQUEST and AD_RESULT are not split by start type, unlike the ad events below.
     */
    public static String AD_REQUEST = "AD_REQUEST";
    public static String AD_RESULT = "AD_RESULT";
    /**
     * Four hot-start ad events, show, exposure, click and skip, matched one for one by the four
     * cold-start events that follow.
     */
    public static String HOT_START_AD_SHOW = "HOT_START_AD_SHOW";
    public static String HOT_START_AD_EXPOSURE = "HOT_START_AD_EXPOSURE";
    public static String HOT_START_AD_CLICK = "HOT_START_AD_CLICK";
    public static String HOT_START_AD_SKIP = "HOT_START_AD_SKIP";
    /**
     * Cold-start counterparts of the four events above, with the same suffixes in the same order.
     */
    public static String COLD_START_AD_SHOW = "COLD_START_AD_SHOW";
    public static String COLD_START_AD_EXPOSURE = "COLD_START_AD_EXPOSURE";
    public static String COLD_START_AD_CLICK = "COLD_START_AD_CLICK";
    public static String COLD_START_AD_SKIP = "COLD_START_AD_SKIP";
}
