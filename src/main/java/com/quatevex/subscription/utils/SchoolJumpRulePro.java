/*
 * Routes a Link to a screen. Every goToAction overload funnels into gotoToActionDetial, which
 * first requires a network connection. It opens ParentArticleDetailActivity itself for type "1"
 * page "22" and hands every other link to the JumpRuleProInterface held by ParentSchoolUtils. The
 * other static helpers classify URL strings and ask PackageManager whether any activity resolves
 * an Intent.
 */
package com.quatevex.subscription.utils;

import com.calvorix.util.ToastUtil;
import com.bridarex.utils.Utility;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calvorix.base.XActivity;
import com.calvorix.log.JLog;
import com.calvorix.util.ActMSG;
import com.quatevex.subscription.R;
import com.quatevex.common.bean.Link;
import com.quatevex.subscription.parentschool.ui.activity.ParentArticleDetailActivity;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

import java.util.List;

public class SchoolJumpRulePro {

  /**
   * Request code passed to startForResult, so the calling activity can match the article screen's
   * result in onActivityResult.
   */
  public static final int REQUEST_CODE = 1090;

  public static void goToAction(Link link, XActivity mActivity, int type) {
    // Goes through the five-argument overload, which starts normally rather than for a result.
    goToAction(link, mActivity, type, null, null);
  }

  public static void goToAction(Link link, XActivity mActivity, int type,
      boolean isStartForResult) {
    gotoToActionDetial(link, mActivity, type, null, null, isStartForResult);
  }

  public static void goToAction(Link link, XActivity mActivity, int type, String image,
      String describe) {
    gotoToActionDetial(link, mActivity, type, image, describe, false);
  }

  private static void gotoToActionDetial(Link link, XActivity mActivity, int type, String image,
      String describe, boolean isStartForResult) {
    if (null == link) {
      return;
    }
    try {
      // Without a connection only a toast is shown, and the link is dropped rather than queued.
      if (!Utility.isNetworkConnected(mActivity)) {
        ToastUtil.show(R.string.not_connect_to_server);
        return;
      }
      String toType = link.getType();
      String toPage = link.getPage();// 模块
      // 目标模块
      if ("1".equals(toType))// 平台应用
      {
        if ("4".equals(toPage)) { //通知
          // A page "4" link that has args falls out of this branch and reaches the registered jump
          // rule below; without args it is dropped.
          if (link.getArgs() == null) { //异常数据
            return;
          }
        } else if ("22".equalsIgnoreCase(toPage)) // 修读文化
        {
          if (link.getArgs() == null) { //异常数据
            return;
          }
          ParentingArticleBean feedInfo = new ParentingArticleBean();
          feedInfo.setObjId(link.getArgs().getObjId());
          // An openType of "0" gives 1; any other value, null included, gives 0.
          int resource = "0".equalsIgnoreCase(link.getArgs().getOpenType()) ? 1 : 0;    //1内部跳转、0外部链接
          if(isStartForResult){
            ActMSG.where(mActivity, ParentArticleDetailActivity.class)
                .put("feedInfo", feedInfo)
                .put("resource", resource)
                .startForResult(REQUEST_CODE);
          }else{
            ActMSG.where(mActivity, ParentArticleDetailActivity.class)
                .put("feedInfo", feedInfo)
                .put("resource", resource)
                .start();
          }
          return;
        }
      }
      // If no jump rule is registered the link is ignored; any exception from it or from the steps
      // above is logged by JLog and swallowed.
      JumpRuleProInterface jumpRuleProInterface = ParentSchoolUtils.getInstance()
          .getJumpRule();
      if (jumpRuleProInterface != null) {
        jumpRuleProInterface.gotoToAction(link, mActivity);
      }
    } catch (Exception mE) {
      JLog.e(mE);
    }
  }

  public static boolean isDeepLink(String url) {
    return !isHttpUrl(url);
  }

  public static boolean deviceCanHandleIntent(Context context,
      Intent intent) {
    try {
      PackageManager pm = context.getPackageManager();
      List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
      // Uses queryIntentActivities with flags 0; a NullPointerException, such as one from a null
      // context, reports false instead of propagating.
      return !activities.isEmpty();
    } catch (NullPointerException e) {
      return false;
    }
  }

  public static boolean isHttpUrl(String url) {
    return url != null && (url.startsWith("http:") || url.startsWith("https:") || url
        .startsWith("ztjy://"));
  }
}
