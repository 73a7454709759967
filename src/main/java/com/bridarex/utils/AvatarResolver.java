/*
 * Maps a relation code to an avatar drawable id through a fixed switch, starting from
 * common_avatar_moreman. The two overloads share the same table and differ only in how codes
 * outside it are handled.
 */
package com.bridarex.utils;

import com.bridarex.R;
import com.quatevex.common.utils.StringUtils2;

public class AvatarResolver {

    /**
     * Returns the starting drawable at once for a blank code. An unlisted code depends on
     * isOldIcon: getAvatarResId("XYZ", true) keeps common_avatar_moreman, while
     * getAvatarResId("XYZ", false) gets common_avatar_morewome.
     */
    public static int getAvatarResId(String relationCode, final boolean isOldIcon){
        int resId = R.drawable.common_avatar_moreman;

        if (StringUtils2.isBlank(relationCode))
            return resId;
        switch(relationCode) {
            case "DAD":
                resId = R.drawable.common_avatar_dad;
                break;
            case "YY":
            case "LY":
                resId = R.drawable.common_avatar_grandpa;
                break;
            case "MOM":
                resId = R.drawable.common_avatar_mom;
                break;
            case "LL":
            case "NN":
                resId = R.drawable.common_avatar_grandma;
                break;
            case "YM":
            case "GM":
            case "JIEJIE":
            case "SHENS":
            case "BM":
            case "JM":
            case "SAOSAO":
                resId = R.drawable.common_avatar_morewome;
                break;
            // These listed codes keep the starting drawable whatever isOldIcon is, so ("GG",
            // false) still yields common_avatar_moreman, unlike an unlisted code.
            case "GG":
            case "JJ":
            case "GF":
            case "SS":
            case "BF":
            case "YF":
                break;
            default:
                // unknown relations keep the male avatar only when isOldIcon is set
                if(!isOldIcon) {
                    resId = R.drawable.common_avatar_morewome;
                }
                break;
        }
        return resId;
    }

    /**
     * Uses the same table as the two-argument version, but every unlisted code keeps
     * common_avatar_moreman. Any exception inside the try is printed, and the id assigned so far
     * is returned: the starting drawable unless a case has already set one.
     */
    public static int getAvatarResId(String relationCode){
        int parentHeadImageId = R.drawable.common_avatar_moreman;
        try{
            if (StringUtils2.isBlank(relationCode))
                return parentHeadImageId;
            switch(relationCode)
            {
                case "DAD":
                    parentHeadImageId = R.drawable.common_avatar_dad;
                    break;
                case "YY":
                case "LY":
                    parentHeadImageId = R.drawable.common_avatar_grandpa;
                    break;
                case "MOM":
                    parentHeadImageId = R.drawable.common_avatar_mom;
                    break;
                case "LL":
                case "NN":
                    parentHeadImageId = R.drawable.common_avatar_grandma;
                    break;
                case "YM":
                case "GM":
                case "JIEJIE":
                case "SHENS":
                case "BM":
                case "JM":
                case "SAOSAO":
                    parentHeadImageId = R.drawable.common_avatar_morewome;
                    break;
                case "GG":
                case "JJ":
                case "GF":
                case "SS":
                case "BF":
                case "YF":
                default:
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return parentHeadImageId;
    }
}
