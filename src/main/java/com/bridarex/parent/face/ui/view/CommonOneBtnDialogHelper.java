/*
 * Shows a non-cancelable dialog with one button, an optional icon and title, content text and a
 * close icon, and tells the caller which of the two was tapped. The most recently built dialog is
 * kept in a static field, so dismiss and the dismiss-listener methods act on whichever dialog the
 * last show created, and they do nothing before the first show.
 */
package com.bridarex.parent.face.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.calvorix.dialog.FunDialog;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;

public class CommonOneBtnDialogHelper {

    private static FunDialog dialog;

    public static void show(Activity activity, int iconRes, String title, String content, String buttonText, final OnClickListener listener) {
        FunDialog.FunBuilder builder = new FunDialog.FunBuilder(activity);
        builder.setCancelable(false);
        builder.showLeftOnly();
        int width = DeviceUtil.getScreenWidthDp(activity);
        // Sizes are scaled against a 375 dp wide screen: on a 414 dp screen the scale is about
        // 1.104, so 275 becomes 303 before the dp scaling.
        float scale = width / 375.0f;
        builder.setLeftText(buttonText);
        builder.setLeftColor(activity.getResources().getColor(R.color.color_FFFFFF));
        builder.setLeftSize(DisplayUtils.spToPx(activity, 16));
        builder.setDialogGravity(DisplayUtils2.scaleDp((int) (275 * scale)));
        builder.setLeftBackground(activity.getResources().getDrawable(R.drawable.bg_blue_radius_40));
        // An icon id of zero or below skips the icon, and a null or empty title skips the title
        // along with its colour and size.
        if(iconRes > 0){
            builder.setIconRes(iconRes);
        }
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
            builder.setTitleColor(activity.getResources().getColor(R.color.color_1c1c1c));
            builder.setTitleSize(DisplayUtils.spToPx(activity, 17));
        }

        builder.setContent(content);
        builder.setContentColor(activity.getResources().getColor(R.color.color_999999));
        builder.setContentSize(DisplayUtils.spToPx(activity, 15));

        builder.showCloseIcon();
        builder.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; the close icon gives false,
                // the left button gives true, and any other view id also gives false.
                CommonOneBtnDialogHelper.dialog.dismiss();
                boolean onClickLeft = v.getId() == R.id.iv_close ? false : v.getId() == R.id.tv_left ? true : false;
                listener.onClick(onClickLeft);
            }
        });

        dialog = builder.build();
        dialog.show();
    }


    public static void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public static void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        if(dialog != null){
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    public static void clearOnDismissListener(){
        if(dialog != null){
            dialog.setOnDismissListener(null);
        }
    }

    public interface OnClickListener{

        public void onClick(boolean onClickLeft);
    }
}
