package com.elraro.family;

import android.text.TextUtils;

import com.elraro.util.KBBApplication;

/**
 * The family relation codes of the old app (DAD, MOM, NN, YY, LL, LY ...): the name to show, from
 * the identity types the server sent with the baby data, and whether the member is a parent.
 */
public class FamilyRelationUtil {

    /** The identity type name for the code; "" when unknown. */
    public static String getDisplayName(String relation) {
        if (TextUtils.isEmpty(relation)) {
            return "";
        }
        return KBBApplication.getInstance().getIdentityName(relation);
    }

    /** A father or mother (the guardians); grandparents and others are not. */
    public static boolean isGuardian(String relation) {
        return "DAD".equals(relation) || "MOM".equals(relation);
    }
}
