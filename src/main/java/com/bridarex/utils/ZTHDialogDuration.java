/*
 * Lets ZTHPageDuration time a dialog as if it were a page. Showing a dialog records the current
 * page's class name and starts the dialog's own. Dismissing it restarts the recorded page only
 * while the dialog is still current, so a page opened on top of it is left alone.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.bridarex.utils.dialog.IDialogDuration;

public class ZTHDialogDuration implements IDialogDuration {

    private String lastPageClassName = null;
    private String myselfClassName = null;
    private void recordCurPageClassName(){
       lastPageClassName = ZTHPageDuration.getCurPageClassName();
    }
    @Override
    public void onDlgShow(String className){
        recordCurPageClassName();
        myselfClassName = className;

        ZTHPageDuration.onPageStart(className);
    }

    @Override
    public void onDlgDismiss(){
        // restore the page that was current before this dialog was shown
        if(!TextUtils.isEmpty(myselfClassName) && myselfClassName.equals(ZTHPageDuration.getCurPageClassName())){
            ZTHPageDuration.onPageStart(lastPageClassName);
        }
    }
}
