/*
 * Shared string keys naming growth-guide values: photo group, photo, group, account, status, and
 * country, city and township.
 */
package com.bridarex.growupguide;

public class GrowupKeys {

    public static final String PHOTO_GROUP = "photo_group";

    public static final String ACCOUNT = "account";

    public static final String GROUP_KEY = "group_key";

    public static final String PHOTO_KEY = "photo_key";

    public static final String STATUS = "status";

    public static final String COUNTRY = "country";
    public static final String CITY = "city";
    public static final String TOWNSHIP = "township";
}
