/*
 * Times a dialog as its own page: on show it remembers the current page and starts timing the
 * dialog, and on dismiss it restarts the remembered page only if the dialog is still current, so a
 * page started while the dialog was open is left alone.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.bridarex.utils.dialog.IDialogDuration;

/**
 * 公共dialog界面停留时间上报
 */
public class DialogDurationTracker implements IDialogDuration {
    private String previousPage = null;
    private String pageName = null;

    /**
     * 记录当前界面类名
     */
    private void capturePreviousPage() {
        previousPage = PageCounter.getCurrentPage();
    }

    @Override
    public void onDlgShow(String dialogPage) {
        capturePreviousPage();
        pageName = dialogPage;
        PageCounter.startPage(dialogPage);
    }

    @Override
    public void onDlgDismiss() {
        /**
         * 上报dialog停留时间后需要将pageStart重置为上一个页面
         */
        if (!TextUtils.isEmpty(pageName) && pageName.equals(PageCounter.getCurrentPage())) {
            PageCounter.startPage(previousPage);
        }
    }
}
