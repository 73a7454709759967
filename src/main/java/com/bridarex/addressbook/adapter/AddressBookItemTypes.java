/*
 * Int codes: view types for the search history rows and RoleBean categories for the address book
 * groups.
 */
package com.bridarex.addressbook.adapter;

public class AddressBookItemTypes {

    public final static int TYPE_HISTORY=8;
    public final static int TYPE_HISTORY_TITLE=9;

    /** 群聊 */
    public static final int CATEGORY_GROUP_CHAT = 1;
    /** 教师 */
    public static final int CATEGORY_TEACHER = 2;
    /** 家长 */
    public static final int CATEGORY_FAMILY = 3;
}
