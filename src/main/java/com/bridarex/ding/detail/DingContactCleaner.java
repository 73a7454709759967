/*
 * Finds phone-book entries whose number exactly matches one of a fixed set of numbers and rewrites
 * their phone numbers to one fixed number. Except on MIUI or Xiaomi-branded devices, it then
 * deletes those raw contacts. cleanDingContacts gates the work with two shared-preference keys: a
 * day stamp that allows at most one attempt per calendar day, and a done flag set once a scan
 * finds no matches. The scan, rewrite and delete run on a pooled background thread through the
 * ContentResolver.
 */
package com.bridarex.ding.detail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bridarex.ding.DingContact;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.quatevex.subscription.utils.SPUtil;
import com.quatevex.lib.push.MIUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DingContactCleaner {
    private static final String TAG = "DingContactCleaner";

    private Context mContext;
    private SPUtil mSPUtil;
    private ContentResolver mResolver;
    /**
     * Numbers matched by exact string equality, together with SZY_PHONE; filled once in the
     * constructor.
     */
    private List<String>    mPhoneList;

    private static final String SZY_PHONE  = "4000000000";
    /**
     * Used below as a cursor column index; position 2 of the projection is PHONETIC_NAME, so each
     * item's tag receives that value.
     */
    private static final int    DING_TAG   = 2;

    private static final String[] PROJECTECTION = new String[] {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHONETIC_NAME,
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID};

    private static final int DISPLAY_NAME_INDEX = 0; // 显示名称
    private static final int PHONE_NUMBER_INDEX = 1; // 电话号码
    /**
     * Position 3 is RAW_CONTACT_ID, so contactId holds the raw contact id that updata and delete
     * select on.
     */
    private static final int CONTACT_ID_INDEX   = 3; // 联系人的ID索引值

    public DingContactCleaner(Context context){
        mContext = context;
        mSPUtil = new SPUtil(mContext);
        mResolver = mContext.getContentResolver();
        mPhoneList = new ArrayList<>();
        mPhoneList.add("01000000001");
        mPhoneList.add("02800000002");
        mPhoneList.add("02800000003");
    }

    public void cleanDingContacts(){
        // Set true only when a scan finds no matching contacts; from then on every call returns
        // here.
        if ( mSPUtil.loadBoolean("ding_contacts_clear",false)){
            return;
        }
        // Runs on the calling thread and stores today's date before the background work starts, so
        // a run that fails is not retried until the next day.
        if ( !checkNeedcleanContacts()){
            return;
        }
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                List<DingContact> contactList = new ArrayList<>();
                try {
                    ContentResolver resolver = mContext.getContentResolver();
                    Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            PROJECTECTION, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String displayName = cursor.getString(DISPLAY_NAME_INDEX);
                            String phone = cursor.getString(PHONE_NUMBER_INDEX);
                            String tag = cursor.getString(DING_TAG);
                            long constact_id = cursor.getLong(CONTACT_ID_INDEX);
                            DingContact item = new DingContact();
                            item.setShowname(displayName);
                            item.setPhone(phone);
                            item.setTag(tag);
                            item.setContactId(constact_id);
                            contactList.add(item);
                        }
                        cursor.close();
                    }
                }catch (Exception e){
                    // A failure while querying or reading ends the run with no changes and without
                    // setting the done flag.
                    e.printStackTrace();
                    return;
                }

                MyLog.d(TAG,"手机原有通讯录总人数:" + contactList.size());

                List<DingContact> dingContactList = new ArrayList<>();

                try {
                    for (DingContact item : contactList) {
                        // Matching SZY_PHONE as well picks up entries rewritten on an earlier run.
                        // On MIUI or Xiaomi, where they are never deleted, the list therefore
                        // stays non-empty and the done flag is never set.
                        if ( mPhoneList.contains(item.getPhone()) ||  SZY_PHONE.equals(item.getPhone())) {
                            dingContactList.add(item);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                MyLog.d(TAG,"手机原有【叮】通讯录人数:" + dingContactList.size());

                // Only an empty scan marks cleanup as finished; a scan with matches leaves the
                // flag unset so the next day's call checks again.
                if (dingContactList.isEmpty()){
                    mSPUtil.record("ding_contacts_clear",true);
                }

                try {
                    for (DingContact bean : dingContactList) {
                        // The rewrite happens on every device; the deletion below is limited to
                        // non-MIUI, non-Xiaomi devices.
                        bean.setPhone(SZY_PHONE);
                        updata(bean);
                    }

                    if (!MIUIUtils.isMIUI() && !"xiaomi".equalsIgnoreCase(Build.BRAND)) {
                        for (DingContact bean : dingContactList) {
                            MyLog.d(TAG, "删除：" + bean.getShowname());
                            delete(bean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }

    public String getNowDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());

    }

    private boolean checkNeedcleanContacts(){
        boolean flag = true;
        try {
            String ver = mSPUtil.loadString("ding_contacts_date");
            String today = getNowDay();

            MyLog.d(TAG,"本地上一次更新日期:" + ver + " 今天:" + today);

            // No stored stamp or a different day: store today and allow cleanup. The same day
            // returns false, so a second call that day does nothing.
            if ( TextUtils.isEmpty(ver)){
                flag = true;
                mSPUtil.record("ding_contacts_date",today);
                flag = true;
            }else if ( ver.equals(today)){
                flag = false;
            }else{
                flag = true;
                mSPUtil.record("ding_contacts_date",today);
                flag = true;
            }
        }catch (Exception e){
            // If reading or writing the preference fails, cleanup is skipped for this call.
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    private void delete(DingContact item){
        try {
            ContentResolver resolver = mContext.getContentResolver();
            // The raw contact id serves as the single selection argument for both deletes.
            String[] params = new String[]{item.getContactId() + ""};
            //删除该原始联系人
            resolver.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + "=?", params);
            //删除该原始联系人在数据表里的数据
            resolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.RAW_CONTACT_ID + "=?", params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updata(DingContact item){
        try {
            ContentValues values = new ContentValues();
            values.clear();
            //更新号码
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, item.getPhone());

            // Selects every phone-type data row of the raw contact, so all of its numbers become
            // item's phone, not just the one that matched.
            String Where = ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] WhereParams = new String[]{item.getContactId() + "", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
            //更新该原始联系人的电话号码
            mResolver.update(ContactsContract.Data.CONTENT_URI, values, Where, WhereParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
