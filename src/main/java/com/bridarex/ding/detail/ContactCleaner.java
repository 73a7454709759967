/*
 * Rewrites and, when push is unavailable, deletes device phone contacts whose number matches a
 * small fixed set or the service number, at most once per calendar day. syncContacts first checks
 * two preference values on the caller's thread: a cleared flag that stops all work, and a stored
 * yyyy-MM-dd date that admits one run per day. The rest runs on TaskExecutor. It reads every phone
 * row from the contacts provider, keeps the matching rows and sets each one's number to
 * SERVICE_PHONE through updateContactPhone. When MiPushHelper reports push unavailable, it then
 * removes them through deleteContact. When no row matches, the cleared flag is set so later calls
 * return at once.
 */
package com.bridarex.ding.detail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bridarex.ding.DingContact;
import com.bridarex.pay.common.util.LogUtil;
import com.bridarex.pay.common.util.TaskExecutor;
import com.bridarex.utils.PreferenceHelper;
import com.quatevex.szypush.mi.MiPushHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactCleaner {

    private static final String TAG = "DingContactCleaner";
    /**
     * Only the constructor and the query below use this context; updateContactPhone uses the
     * resolver field, while deleteContact fetches its own resolver.
     */
    private Context context;
    private ContentResolver resolver;

    private PreferenceHelper prefs;

    // 【叮】联系人替换后的号码
    private static final String SERVICE_PHONE = "4000000000";

    // 通讯录最近更新日期
    private static final String DING_LAST_UPDATE_TIME = "ding_contacts_date";
    // 通讯录是否已清理
    private static final String DING_CONTACTS_CLEAR = "ding_contacts_clear";


    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_FAILED = 3;

    public ContactCleaner(Context context) {
        this.context = context;
        prefs = new PreferenceHelper(this.context);
        resolver = this.context.getContentResolver();
        allowedPhones = new ArrayList<>();
        allowedPhones.add("01000000001");
        allowedPhones.add("02800000002");
        allowedPhones.add("02800000003");
    }

    public void syncContacts() {
        // 如果已经执行了通讯录清理，将不再执行本地更新操作
        if (prefs.getBooleanWithDefault(DING_CONTACTS_CLEAR, false)) {
            return;
        }
        // 检查上次更新时间
        if (!checkAndUpdateSyncDate()) {
            return;
        }

        // The date was already stored by checkAndUpdateSyncDate, so a run that fails below still
        // uses up the day; syncContacts returns before any of this work finishes.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<DingContact> list = new ArrayList<DingContact>();
                try {
                    ContentResolver cr = context.getContentResolver();// 获得通话录列表
                    // Each cursor row is one phone data row, so a contact with two numbers yields
                    // two entries; the column indexes 0 to 3 below follow the order of
                    // QUERY_PROJECTION and must change with it.
                    Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, QUERY_PROJECTION,
                            null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String showname = cursor.getString(0);
                            String phone = cursor.getString(1);
                            String tag = cursor.getString(2);
                            // Index 3 is RAW_CONTACT_ID, so contactId holds a raw contact id,
                            // which updateContactPhone and deleteContact both use as such.
                            long contactId = cursor.getLong(3);
                            DingContact contact = new DingContact();
                            contact.setShowname(showname);
                            contact.setPhone(phone);
                            contact.setTag(tag);
                            contact.setContactId(contactId);
                            list.add(contact);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                LogUtil.log(TAG, "手机原有通讯录总人数:" + list.size());

                List<DingContact> allLocalGoonabyou = new ArrayList<DingContact>();
                try {
                    for (DingContact contact : list) {
                        // Rows already set to SERVICE_PHONE on an earlier run match again, so
                        // while they remain they are rewritten again and the cleared flag stays
                        // unset.
                        if (!allowedPhones.contains(contact.getPhone())
                                && !SERVICE_PHONE.equals(contact.getPhone())) {
                            continue;
                        }
                        allLocalGoonabyou.add(contact);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtil.log(TAG, "手机原有【叮】通讯录人数:" + allLocalGoonabyou.size());


                // The flag is set only when nothing matched; the loops below then do nothing, and
                // every later syncContacts call returns at its first check.
                if (allLocalGoonabyou.isEmpty()) {
                    prefs.putBoolean(DING_CONTACTS_CLEAR, true);
                }
                try {
                    for (DingContact contact : allLocalGoonabyou) {
                        // The number is changed in memory first because updateContactPhone writes
                        // whatever getPhone returns.
                        contact.setPhone(SERVICE_PHONE);
                        updateContactPhone(contact);
                    }
                    // 小米推送不可用时删除这些联系人
                    if (!MiPushHelper.getInstance().isMiPushAvailable(context)) {
                        for (DingContact contact : allLocalGoonabyou) {
                            LogUtil.log(TAG, "删除：" + contact.getShowname());
                            deleteContact(contact);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SimpleDateFormat uses the device's default time zone, so the stored day changes at local
     * midnight.
     */
    public String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 检索本地【叮】好友列表更新日期，如果当天已经检索过，则不重复操作
     */
    private boolean checkAndUpdateSyncDate() {
        // Returns true and stores today when the stored value is empty or differs from today;
        // returns false when it equals today or when reading or writing preferences throws.
        try {
            String lastUpdate = prefs.getString(DING_LAST_UPDATE_TIME);
            String today = getTodayDate();
            LogUtil.log(TAG, "本地上一次更新日期:" + lastUpdate + " 今天:" + today);
            if (TextUtils.isEmpty(lastUpdate)) {
                prefs.putString(DING_LAST_UPDATE_TIME, today);
            } else if (lastUpdate.equals(today)) {
                return false;
            } else {
                prefs.putString(DING_LAST_UPDATE_TIME, today);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    private List<String> allowedPhones;

    /**
     * Removes the raw contact row by its _ID, then every Data row pointing at it, with the same id
     * argument; any failure is only logged, so a contact may be left half removed.
     */
    private void deleteContact(DingContact contact) {

        try {
            ContentResolver resolver = context.getContentResolver();
            String where = ContactsContract.RawContacts._ID + "=?";
            String[] args = new String[]{"" + contact.getContactId()};
            resolver.delete(ContactsContract.RawContacts.CONTENT_URI, where, args);
            where = ContactsContract.Data.RAW_CONTACT_ID + "=?";
            resolver.delete(ContactsContract.Data.CONTENT_URI, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取联系人
    private static final String[] QUERY_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHONETIC_NAME,
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID};

    /**
     * 更新通讯录的联系人
     */
    private void updateContactPhone(DingContact contact) {
        // The where clause matches every phone-type Data row of the raw contact, so all of its
        // phone numbers become the new number, not only the row that matched.
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhone());
            String where = ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] args = new String[]{"" + contact.getContactId(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
            resolver.update(ContactsContract.Data.CONTENT_URI, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
