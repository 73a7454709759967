/*
 * Looks up a share channel id and returns a two-slot string array holding a numeric type code and
 * a channel name, with a fallback pair for unknown ids.
 */
package com.bridarex.parent.invitefamily.channel;

/**
 * 按渠道编号返回类型码与渠道名称.
 */
public class ShareChannelTable {

    public static String[] getChannelInfo(String channelId,String opid) {
        String[] result = new String[2];
        // A null channelId throws NullPointerException here, because a switch on a String calls
        // hashCode on it. For example, "31" yields {"13", "babytop"} and "29" yields {"11",
        // "integraltask"}.
        switch (channelId) {
            case "31":
                result[0]=String.valueOf(13);
                result[1]= "babytop";
                break;
            case "32":
                result[0]=String.valueOf(3);
                result[1]= "familytop";
                break;
            case "27":
                result[0]=String.valueOf(3);
                result[1]= "family2";
                break;
            case "26":
                result[0]=String.valueOf(3);
                result[1]= "family";
                break;
            case "29":
                result[0]=String.valueOf(11);
                result[1]= "integraltask";
                break;
            case "54":
                result[0]=String.valueOf(3);
                result[1]= "familytop2";
                break;
            case "68":
                result[0]=String.valueOf(3);
                result[1]= "contacts";
                break;
            case "70":
                result[0]=String.valueOf(3);
                result[1]= "familygroup";
                break;
            // Any unlisted id gets the same pair as "27", {"3", "family2"}, so both slots of the
            // returned array are always filled.
            default:
                result[0]=String.valueOf(3);
                result[1]= "family2";
                break;
        }

        return result;
    }

}
