/*
 * Keeps tagged contacts in the device address book in step with a contact list fetched from the
 * server, at most once per calendar day. checkDingContacts checks a date saved through SPUtil,
 * fetches the list, and on success hands it to a pool thread. That thread parses the list into
 * mContactList and mContactMaps, scans the phone's contacts for rows whose phonetic name starts
 * with the prefix, and loads each one's numbers. It then deletes local tagged contacts that are
 * absent from the server map, updates ones whose number, name or label differ, and creates the
 * rest. The server collections and mLocalContactMaps are cleared at the start of each run, while
 * mContactPhones only gains or replaces entries.
 */
package com.bridarex.ding;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.subscription.utils.SPUtil;
import com.calvorix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingContactUtil {
    private static final String TAG = "DingContactUtil";

    private Context mContext;
    private SPUtil mSPUtil;

    /**
     * Server contacts in response order; this list drives the create and update pass.
     */
    private List<DingContact> mContactList;
    /**
     * Server contacts keyed by tag, which is their displayid; a repeated displayid keeps the last
     * entry. The delete pass checks local tags against this map.
     */
    private Map<String, DingContact> mContactMaps;

    /**
     * Device contacts whose tag starts with PREFIX_DING_CONTACT, keyed by tag. create also adds
     * new contacts here, so a tag repeated within one run is updated rather than created twice.
     */
    private Map<String, DingContact> mLocalContactMaps;
    /**
     * Maps a raw contact id to all phone numbers stored for it; it is never cleared, so entries
     * from earlier runs stay until they are replaced.
     */
    private Map<Long, List<String>> mContactPhones;
    private ContentResolver mResolver;

    /**
     * Column order must match DISPLAY_NAME_INDEX, PHONE_NUMBER_INDEX, DING_TAG and
     * CONTACT_ID_INDEX (0 to 3); the phonetic_name column carries the tag that create writes.
     */
    private static final String[] PROJECTECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 联系人名
            ContactsContract.CommonDataKinds.Phone.NUMBER,//联系人号码
            "phonetic_name",//叮联系人标识
            "raw_contact_id"};

    /**
     * Index of the phonetic_name column in PROJECTECTION, not a tag value.
     */
    private static final int DING_TAG = 2;

    private static final int DISPLAY_NAME_INDEX = 0;

    private static final int PHONE_NUMBER_INDEX = 1;

    /**
     * Only device contacts whose tag starts with this prefix count as synced, so other contacts
     * are never deleted or updated.
     */
    private static final String  PREFIX_DING_CONTACT = "szydtz-";

    /**
     * Index of raw_contact_id, so each local contact's id is a raw contact id, which is what
     * delete and updata match rows by.
     */
    private static final int CONTACT_ID_INDEX = 3;

    /**
     * Only stores its collaborators; nothing is queried until checkDingContacts runs.
     */
    public DingContactUtil(Context ctx) {
        mContext = ctx;
        mSPUtil = new SPUtil(mContext);
        mContactList = new ArrayList<>();
        mContactMaps = new HashMap<>();
        mLocalContactMaps = new HashMap<>();
        mContactPhones = new HashMap<>();

        mResolver = mContext.getContentResolver();
    }

    /**
     * Returns without a network call when today's date is already recorded. On failure the server
     * message is shown as a toast and the address book is left untouched.
     */
    public void checkDingContacts() {
        if(!checkNeedUpdataContacts()){
            MyLog.d(TAG,"不需要更新");
            return;
        }

        try {
            DingModel dingModel = new DingModel();

            dingModel.getDingContacts(new MainThreadCallback<RetDingContacts>(){
                @Override
                public void onSuccess(RetDingContacts dingBeen) {
                    addPhoneContacts(dingBeen);
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addPhoneContacts(final RetDingContacts dingBeen) {

        // Moves all resolver reads and writes off the callback's thread onto a pool thread.
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                // Stops before any read or write if the response could not be parsed, so a bad
                // response never deletes local contacts.
                if (!handleContacts(dingBeen)) {
                    return;
                }

                Cursor phoneCursor = null;
                List<DingContact> localContactList = new ArrayList<>();
                try {
                    // Each row is one phone data row, so a contact with two numbers appears twice
                    // in localContactList.
                    ContentResolver resolver = mContext.getContentResolver();
                    // 获取手机联系人
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTECTION, null, null, null);

                    if (phoneCursor != null) {

                        while (phoneCursor.moveToNext()) {
                            //得到联系人名称
                            String phoneName = phoneCursor.getString(DISPLAY_NAME_INDEX);
                            //得到手机号码
                            String phoneNumber = phoneCursor.getString(PHONE_NUMBER_INDEX);

                            //拿到唯一标识
                            String contactId = phoneCursor.getString(DING_TAG);

                            //拿联系人ID
                            Long phoneContactId = phoneCursor.getLong(CONTACT_ID_INDEX);


                            DingContact dingContact = new DingContact();
                            dingContact.setShowname(phoneName);
                            dingContact.setPhone(phoneNumber);
                            dingContact.setTag(contactId);
                            dingContact.setContactId(phoneContactId);
                            localContactList.add(dingContact);
                        }

                        phoneCursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyLog.d(TAG,"手机原有通讯录总人数:" + localContactList.size());


                // Cleared so tags from an earlier run cannot suppress deletes or creates in this
                // one.
                mLocalContactMaps.clear();

                try {
                    for (DingContact contact : localContactList) {
                        // If two rows share a tag, the later row replaces the earlier one in the
                        // map.
                        if (!TextUtils.isEmpty(contact.getTag()) && contact.getTag().startsWith(PREFIX_DING_CONTACT)) {
                            mLocalContactMaps.put(contact.getTag(), contact);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MyLog.d(TAG,"手机原有【叮】通讯录人数:" + mLocalContactMaps.size());


                try {
                    //获取联系人ID
                    for (DingContact bean : mLocalContactMaps.values()) {
                        //该条联系人对应的所有手机号码
                        ContentResolver cr = mContext.getContentResolver();
                        // Selects every phone row of this raw contact; data1 is the number and
                        // data3 the label.
                        Cursor phones = cr.query(
                                ContactsContract.Data.CONTENT_URI,
                                new String[]{"data1", "data3"},
                                "raw_contact_id=? AND mimetype='vnd.android.cursor.item/phone_v2'",
                                new String[]{String.valueOf(bean.getContactId())},
                                null);

                        List<String> phones_phone = new ArrayList<String>();

                        if (phones != null) {
                            while (phones.moveToNext()) {
                                String num = phones.getString(0);
                                phones_phone.add(num);
                                // When the numbers carry different labels, the label of the last
                                // row read wins.
                                bean.setShowlabel(phones.getString(1));
                            }

                            // Written only when the query returned a cursor; with no entry, the
                            // number check in the update pass is skipped.
                            mContactPhones.put(bean.getContactId(), phones_phone);

                            MyLog.d(TAG, bean.getShowname() + "有" + phones_phone.size() + "个联系人");
                            phones.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // delete does not remove the entry from mLocalContactMaps, which does not
                    // matter because mContactList holds the same tags as mContactMaps.
                    for (DingContact localContact : mLocalContactMaps.values()) {

                        // A tag missing from the server map means the contact was removed on the
                        // server. If handleContacts failed, the run stopped before reaching here.
                        if (!mContactMaps.containsKey(localContact.getTag())) {
                            MyLog.d(TAG,"删除：" + localContact.getShowname());
                            delete(localContact);
                            continue;
                        }

                    }



                    for (DingContact serverContact : mContactList) {
                        if (mLocalContactMaps.containsKey(serverContact.getTag())) {
                            DingContact localContact = mLocalContactMaps.get(serverContact.getTag());

                            List<String> phones = mContactPhones.get(localContact.getContactId());
                            // && binds tighter than ||, so a number mismatch counts only when
                            // numbers were loaded. Example: with local numbers [111, 222], server
                            // phone 222 and the same name and label, nothing is updated; server
                            // phone 333 or a new name triggers updata.
                            if (phones != null && !phones.contains(serverContact.getPhone())
                                    ||!TextUtils.equals(serverContact.getShowname(), localContact.getShowname())
                                    ||!TextUtils.equals(serverContact.getShowlabel(), localContact.getShowlabel())) {

                                MyLog.d(TAG,"修改：" + serverContact.getShowname());
                                // The local object takes the server values but keeps its raw
                                // contact id, which updata uses to address the rows.
                                localContact.setShowname(serverContact.getShowname());
                                localContact.setPhone(serverContact.getPhone());
                                localContact.setShowlabel(serverContact.getShowlabel());
                                updata(localContact);
                            }

                        } else {
                            MyLog.d(TAG,"新增：" + serverContact.getShowname());
                            // create gives the server contact the new raw contact id and adds it
                            // to mLocalContactMaps.
                            create(serverContact);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Formats the local date as yyyy-MM-dd; it is compared with the stored value as plain text, so
     * only the calendar day matters.
     */
    public String getNowDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * Returns true on a first run or a new day and saves today's date before any fetch. A fetch or
     * sync that then fails is not retried until the next day. Any exception returns false and
     * skips the sync.
     */
    private boolean checkNeedUpdataContacts(){
        boolean isUpdata = true;
        try {
            String ver = mSPUtil.loadString("ding_contacts_date");
            String nowDay = getNowDay();
            MyLog.d(TAG,"本地上一次更新日期:" + ver + " 今天:" + nowDay);
            if(TextUtils.isEmpty(ver)){
                mSPUtil.record("ding_contacts_date", nowDay);
            }else if(ver.equals(nowDay)){
                isUpdata = false;
            }else {
                mSPUtil.record("ding_contacts_date", nowDay);
                isUpdata = true;
            }
        } catch (Exception e) {

            isUpdata = false;
            e.printStackTrace();
        }
        return isUpdata;
    }

    /**
     * Inserts an empty raw contact and returns its id. It returns 0 when the insert gives null or
     * when the last path segment is all letters or contains an underscore, and 0 tells create to
     * write nothing more.
     */
    private long getRawContactId(ContentResolver resolver, ContentValues values) {
        long rawContactId;  //新增的id
        Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        if (rawContactUri != null) {
            if (rawContactUri.getLastPathSegment().matches("[a-zA-Z]+") || rawContactUri.getLastPathSegment().contains("_")) {
                rawContactId = 0L;
                MyLog.d(TAG,"it is not a valid long");
            } else {
                rawContactId = ContentUris.parseId(rawContactUri);
            }
        } else {
            rawContactId = 0L;
        }
        return rawContactId;
    }


    /**
     * Builds a raw contact with a structured-name row and one phone row, then records it in
     * mLocalContactMaps and mContactPhones so that later steps of the same run see it.
     */
    private void create(DingContact contact) {
        try {
            ContentValues values = new ContentValues();
            long rawContactId = getRawContactId(mResolver, values);
            MyLog.d(TAG,"rawContactId:" + rawContactId);
            if (rawContactId != 0) {

                // On the addPhoneContacts path this check always passes, because create is reached
                // only when the tag is absent from the map.
                if(!mLocalContactMaps.containsKey(contact.getTag())){
                    //add display_name
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getShowname());
                    // On a structured-name row DATA9 is the phonetic family name, which the scan
                    // reads back through the phonetic_name column.
                    values.put(ContactsContract.Data.DATA9, contact.getTag());
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }


                //add phone
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhone());
                // On a phone row DATA3 is the label.
                values.put(ContactsContract.Data.DATA3, contact.getShowlabel());

                String label = contact.getShowlabel();
                // An empty label stores the number as mobile. Otherwise type 0, the custom type,
                // makes the DATA3 text the shown label.
                if(TextUtils.isEmpty(label)){
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                }else{
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, "0");

                }

                mResolver.insert(ContactsContract.Data.CONTENT_URI, values);

                // Storing the raw contact id here makes later delete and updata calls address the
                // rows just inserted.
                contact.setContactId(rawContactId);
                mLocalContactMaps.put(contact.getTag(), contact);

                List<String> phones = new ArrayList<>();
                phones.add(contact.getPhone());
                mContactPhones.put(rawContactId, phones);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Removes the raw contact row by _id and then the data rows that point to it. Failures are
     * only printed, so the delete pass goes on with the next contact.
     */
    public void delete(DingContact contact) {
        try {
            // 删除操作
            ContentResolver resolver = mContext.getContentResolver();
            String[] args = {contact.getContactId() + ""};
            resolver.delete(ContactsContract.RawContacts.CONTENT_URI, "_id=?", args);
            resolver.delete(ContactsContract.Data.CONTENT_URI, "raw_contact_id=?", args);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Adds the server number as an extra phone row when it is not already present, and existing
     * numbers stay. The label and type
     * are then applied to every phone row of the raw contact.
     */
    public void updata(DingContact contact) {
        try {

            ContentValues values = new ContentValues();

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contact.getContactId());
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhone());
            // A missing entry counts as not present, so the number is inserted in that case too.
            List<String> phones = mContactPhones.get(contact.getContactId());
            if (phones == null || !phones.contains(contact.getPhone())) {
                mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }

            //update phone
            values.clear();
            values.put(ContactsContract.Data.DATA3, contact.getShowlabel());

            String label = contact.getShowlabel();
            if(TextUtils.isEmpty(label)){
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            }else{
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, "0");

            }

            String Where1 = ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] WhereParams1 = new String[]{contact.getContactId() + "", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
            // Applies the label and type to every phone row of this raw contact, including numbers
            // that were already there.
            mResolver.update(ContactsContract.Data.CONTENT_URI, values, Where1, WhereParams1);

            //update name
            values.clear();
            // On the structured-name row DATA3 is the family name; it is set to empty along with
            // the new display name.
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getShowname());
            values.put(ContactsContract.Data.DATA3, "");
            String Where = ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] WhereParams = new String[]{contact.getContactId() + "", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
            mResolver.update(ContactsContract.Data.CONTENT_URI, values, Where, WhereParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears first so each run reflects only the latest response. The tag is the server displayid,
     * compared directly with the local phonetic_name. A failure returns false and leaves both
     * collections empty or partly filled.
     */
    private boolean handleContacts(RetDingContacts retList) {
        try {
            mContactList.clear();
            mContactMaps.clear();

            // A null list throws on iteration and is caught, so the caller stops before touching
            // the address book.
            List<DingContact> list = retList.getDisplayphones();

            for (DingContact bean : list) {
                MyLog.d(TAG,"id:" + bean.getDisplayid() + "name:" + bean.getShowname() + " phone:" + bean.getPhone() + " label:" + bean.getShowlabel());
                bean.setTag(bean.getDisplayid());
                mContactList.add(bean);
                // With a repeated displayid, both beans stay in mContactList but only the last one
                // stays in the map.
                mContactMaps.put(bean.getTag(), bean);
            }

            return true;

        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }


}
