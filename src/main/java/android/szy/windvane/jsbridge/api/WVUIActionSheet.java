/*
 * Builds a list dialog from the params' title and buttons. The page is answered only when an item
 * is tapped, with that item's text. A dismissed dialog sends no answer.
 */
package android.szy.windvane.jsbridge.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action sheet: "show" {title, buttons: [..]} lists the buttons; the answer carries {type} with the
 * text of the button chosen.
 */
public class WVUIActionSheet extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"show".equals(action)) {
            return false;
        }
        if (!(mContext instanceof Activity)) {
            callback.error();
            return true;
        }
        // Final so the click listener can map the tapped index back to its text.
        final String[] buttons;
        String title;
        try {
            JSONObject json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
            title = json.optString("title");
            JSONArray array = json.optJSONArray("buttons");
            // A missing or non-array buttons value gives an empty list, and the dialog shows only
            // its title. For example, {"buttons":["A","B"]} lists two items.
            buttons = new String[array == null ? 0 : array.length()];
            for (int i = 0; i < buttons.length; i++) {
                // optString turns a non-string entry into its text form.
                buttons[i] = array.optString(i);
            }
        } catch (Exception e) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        // The builder needs an Activity context, which the check above ensures.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(buttons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WVResult result = new WVResult();
                        result.addData("type", buttons[which]);
                        callback.success(result);
                    }
                })
                .show();
        return true;
    }
}
