package com.bridarex.utils;

/**
 * The page addresses the older home, school and personal screens open, under the names they use;
 * each is built by TransferUrlTools (or, for a growth record's page, H5UrlBuilder) from the
 * configured base address and the current user, baby and school.
 */
public class WebUrls {

    /** A notice's detail page. */
    public static String buildNewsUrl(String msgId, String childId) {
        return TransferUrlTools.getNoticURL(msgId, childId);
    }

    /** An activity's detail page. */
    public static String buildActivityUrl(String msgId, String childId) {
        return TransferUrlTools.getActURL(msgId, childId);
    }

    /** The invite-parent share page for a share record, channel type and account source. */
    public static String buildShareUrl(String shareRecordId, String shareType, int accountSource) {
        return TransferUrlTools.getShareInviteParenturl(shareRecordId, shareType, accountSource);
    }

    /** A growth record's detail page. */
    public static String getRecordUrl(String growthId) {
        return H5UrlBuilder.getGrowthDetailUrl(growthId);
    }

    public static String getAboutUrl() {
        return TransferUrlTools.getAboutMeURL();
    }

    public static String getSchoolAboutUrl() {
        return TransferUrlTools.getSchoolummaryURL();
    }

    /** The baby rank list. */
    public static String getRankUrl() {
        return TransferUrlTools.getBabyRankListUrl();
    }

    public static String getClassRankUrl() {
        return getRankUrl();
    }

    /** The family (jiazu) rank list. */
    public static String getFamilyRankUrl() {
        return TransferUrlTools.getJiazuBankUrl();
    }

    /** The page where a parent completes the family member information. */
    public static String getImproveFamilyInfoUrl() {
        return TransferUrlTools.getImproveFamilyMemberInfoUrl();
    }

    public static String getFamilyMemberInfoUrl() {
        return getImproveFamilyInfoUrl();
    }
}
