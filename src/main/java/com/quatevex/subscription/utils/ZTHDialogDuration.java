/*
 * Counts a shown dialog as its own page in ZTHPageDuration and, on dismiss, restarts the page that
 * was current before it.
 */
package com.quatevex.subscription.utils;

import android.text.TextUtils;

import com.quatevex.subscription.utils.dialog.IDialogDuration;

public class ZTHDialogDuration implements IDialogDuration {

  private String lastPageClassName = null;
  private String myselfClassName = null;

  private void recordCurPageClassName() {
    lastPageClassName = ZTHPageDuration.getCurPageClassName();
  }

  @Override
  public void onDlgShow(String className) {
    // Must run before onPageStart, which overwrites the current page name.
    recordCurPageClassName();
    myselfClassName = className;
    ZTHPageDuration.onPageStart(className);
  }

  @Override
  public void onDlgDismiss() {
    // Restores only while the dialog is still the current page, so a page started meanwhile is
    // kept; an empty saved name is ignored by onPageStart.
    if (!TextUtils.isEmpty(myselfClassName) && myselfClassName
        .equals(ZTHPageDuration.getCurPageClassName())) {
      ZTHPageDuration.onPageStart(lastPageClassName);
    }
  }
}
