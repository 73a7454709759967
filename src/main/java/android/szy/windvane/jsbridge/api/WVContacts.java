/*
 * Starts the system picker over phone entries and parks the callback in pending. onActivityResult
 * later queries the returned uri for display name and number. Every pick ends in exactly one
 * answer: success with both fields, or an error on cancel, an empty result or a failed query.
 */
package android.szy.windvane.jsbridge.api;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;

/**
 * Contacts: "choose" opens the system contact picker; the answer carries {name, phone} of the contact
 * picked, an error when the user backs out.
 */
public class WVContacts extends WVApiPlugin {
    public static final int REQUEST_PICK_CONTACT = 0x3101;
    /**
     * Only one call waits at a time; a new choose replaces it.
     */
    private WVCallBackContext pending;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"choose".equals(action)) {
            return false;
        }
        // The picker needs an Activity to return a result; otherwise the call is answered at once.
        if (!(mContext instanceof Activity)) {
            callback.error();
            return true;
        }
        pending = callback;
        // Picking from Phone.CONTENT_URI makes the returned uri a phone row, so name and number
        // can be read from it directly.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_PICK_CONTACT);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_PICK_CONTACT || pending == null) {
            return;
        }
        WVCallBackContext callback = pending;
        // Cleared first so the same call is never answered twice.
        pending = null;
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback.error();
            return;
        }
        Cursor cursor = null;
        try {
            // The projection order fixes column 0 as the name and column 1 as the number.
            cursor = mContext.getContentResolver().query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                WVResult result = new WVResult();
                result.addData("name", cursor.getString(0));
                result.addData("phone", cursor.getString(1));
                callback.success(result);
            } else {
                callback.error();
            }
        } catch (Exception e) {
            // Any failure, for example a missing contacts permission, gives an error; finally
            // closes the cursor on every path.
            callback.error();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
