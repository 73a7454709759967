/*
 * Shows a non-cancelable dialog with one button for alert and two for confirm. It answers the page
 * with the text of the button pressed. Labels default when params omit them, and the page tells
 * the buttons apart only by text.
 */
package android.szy.windvane.jsbridge.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Dialogs: "alert" {message, okbutton} and "confirm" {message, okbutton, canclebutton}. The answer
 * carries {type} with the text of the button pressed.
 */
public class WVUIDialog extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        // Any action other than alert or confirm returns false and gets the bridge's error.
        boolean confirm = "confirm".equals(action);
        if (!confirm && !"alert".equals(action)) {
            return false;
        }
        if (!(mContext instanceof Activity)) {
            callback.error();
            return true;
        }
        JSONObject json;
        try {
            json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
        } catch (Exception e) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        // If ok and cancel carry the same text, the page cannot tell which was pressed.
        final String ok = json.optString("okbutton", "确定");
        // The page must send the key spelled "canclebutton" for a custom label.
        final String cancel = json.optString("canclebutton", "取消");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(json.optString("title"))
                .setMessage(json.optString("message"))
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(callback, ok);
                    }
                });
        // Alert has only the positive button.
        if (confirm) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answer(callback, cancel);
                }
            });
        }
        // Not cancelable, so back or an outside touch cannot close the dialog without an answer.
        builder.setCancelable(false).show();
        return true;
    }

    /**
     * Every press answers success; the button text alone tells ok from cancel.
     */
    private static void answer(WVCallBackContext callback, String button) {
        WVResult result = new WVResult();
        result.addData("type", button);
        callback.success(result);
    }
}
