/*
 * Keeps a single, app-wide queue of popups and shows one popup at a time on the current page.
 * Popups come from three sources: immediate popups keyed by code, per-page local lists, and
 * per-page server lists that requestPopupList fills once per page. showPopup picks the first
 * non-empty source's highest-priority entry and dispatches on its code to a dialog or activity.
 * Dialogs report back through the PopupManagerListener callbacks, which drop the code from the
 * queues, toggle the showing flag and forward to the PopupListener given to showPopup. setPageName
 * must name the visible page before showPopup runs, and reset empties every queue.
 */
package com.bridarex.parent.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bridarex.Push.JoinSchoolInviteMsg;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.login.ui.activity.ImproveBabyInfoActivity;
import com.bridarex.parent.baby.ui.view.BabyJoinSchoolDialog;
import com.bridarex.parent.bean.PopupBean;
import com.bridarex.parent.bean.PopupParamBean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.home.ui.activation.ActivationReportDialog;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.view.InviteDialogHelper;
import com.bridarex.parent.popup.bean.PopupCounterBean;
import com.bridarex.parent.popup.dialog.CurrentActivityDialog;
import com.bridarex.parent.popup.dialog.FindAlertChannelOnePopup;
import com.bridarex.parent.popup.dialog.FindAlertChannelTwoPopup;
import com.bridarex.parent.popup.dialog.FindRepositoryDialog;
import com.bridarex.parent.popup.dialog.HomeBubbleGuideDialog;
import com.bridarex.parent.popup.dialog.HomeSendLifeRecordGuideDialog;
import com.bridarex.parent.popup.dialog.InstalledHomeGuideDialog;
import com.bridarex.parent.popup.dialog.InstalledSchoolGuideDialog;
import com.bridarex.parent.popup.dialog.KickedOutDialogHelper;
import com.bridarex.parent.popup.dialog.NeedChangeBabyDialog;
import com.bridarex.parent.popup.dialog.NotifyPermissionDialog;
import com.bridarex.parent.popup.dialog.OlderLargeFontDialog;
import com.bridarex.parent.popup.dialog.OperationalAlertDialog;
import com.bridarex.parent.popup.dialog.PopupDialogS0001;
import com.bridarex.parent.popup.dialog.PopupDialogS0011;
import com.bridarex.parent.popup.dialog.RemovedFromFamilyDialogHelper;
import com.bridarex.parent.popup.dialog.SchoolGuideDialog;
import com.bridarex.parent.popup.dialog.SchoolGuideVideoLiveDialog;
import com.bridarex.parent.popup.dialog.SignInRewardDialog;
import com.bridarex.parent.popup.dialog.UploadDataDialog;
import com.bridarex.parent.popup.dialog.VideoGuideDialog;
import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.view.IntegralDialog;
import com.bridarex.parent.view.IntegralRewardDialog;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.NotificationHelper;
import com.quatevex.common.Core;
import com.quatevex.common.integral.bean.IntegralAndCareBean;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件响应管理器
 */
public class PopupManager implements PopupManagerListener {


    private static final String TAG = "PopupManager";

    /**
     * Created lazily by getInstance; every caller shares this one object, so all pages share the
     * same queues, requested flags and showing flag.
     */
    private static PopupManager instance;

    /**
     * 记录该页面是否已经请求过弹窗列表接口，true已经请求过，false没有请求过；请求失败时恢复为false
     */
    private Map<String, Boolean> pageRequested = new HashMap<>();
    /** 是否有事件在执行中 */
    private boolean showing = false;
    /** 及时弹窗，key=弹窗编号 */
    private Map<String, PopupBean> pagePopups = new HashMap<>();
    /** 记录某个页面的对应的「本地」弹窗列表，key=页面名称 */
    private Map<String, ArrayList<PopupBean>> pagePopupLists = new HashMap<>();
    /** 记录某个页面的对应的「服务器」查询结果的弹窗列表，key=页面名称 */
    private Map<String, ArrayList<PopupBean>> serverPopupLists = new HashMap<>();
    /** 当前页面tag */
    private String pageName;
    /** 弹窗事件监听 */
    private PopupListener popupListener;

    /**
     * Private so that getInstance is the only way to obtain the shared manager.
     */
    private PopupManager() {

    }

    public static PopupManager getInstance() {
        if (instance == null) {
            // The lock plus the second null check make two threads that both saw null before
            // locking still end up with a single instance.
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    //重置所有信息
    public void reset() {
        // Each map is cleared in place, or recreated if it is null. Afterwards getPopupForPage
        // finds nothing for any page, and requestPopupList will query the server again for every
        // page. pageName and popupListener are left as they were.
        if (pageRequested != null) {
            pageRequested.clear();
        } else {
            pageRequested = new HashMap<>();
        }

        // Clearing this lets the next showPopup proceed even if a dialog never reported its
        // dismissal.
        showing = false;
        if (serverPopupLists != null) {
            serverPopupLists.clear();
        } else {
            serverPopupLists = new HashMap<>();
        }
        if (pagePopups != null) {
            pagePopups.clear();
        } else {
            pagePopups = new HashMap<>();
        }
        if (pagePopupLists != null) {
            pagePopupLists.clear();
        } else {
            pagePopupLists = new HashMap<>();
        }
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * showPopup ignores calls whose page differs from this value, and onPopupDissmis only chains
     * onPopupNext for this page, so it must be updated whenever the visible page changes.
     */
    public void setPageName(String name) {
        pageName = name;
    }

    /**
     * 添加单个事件弹窗
     *
     * @param pageName 弹窗编号
     * @param extData  弹窗附加信息
     * @param priority 弹窗的优先级
     */
    public void addPagePopup(String pageName, Object extData, int priority) {
        // The parameter is used as the popup code and map key. Adding the same code again
        // overwrites extData and priority on the existing bean instead of queuing a second entry.
        // An empty code is ignored.
        if (!TextUtils.isEmpty(pageName)) {
            PopupBean pagePopupBean;
            if (pagePopups.containsKey(pageName)) {
                pagePopupBean = pagePopups.get(pageName);
                // A key mapped to null gets a fresh bean, so the put below always stores a usable
                // entry.
                if (pagePopupBean == null) {
                    pagePopupBean = new PopupBean();
                }
            } else {
                pagePopupBean = new PopupBean();
            }

            pagePopupBean.setPopcode(pageName);
            pagePopupBean.setExtData(extData);
            pagePopupBean.setFirstPriority(priority);
            pagePopups.put(pageName, pagePopupBean);
        }
    }

    /**
     * 添加页面的「本地」事件弹窗
     *
     * @param pageName 页面名称
     * @param event    弹窗编号
     * @param extData  弹窗附加信息
     * @param priority 弹窗的优先级
     */
    public void addPagePopupList(String pageName, String event, Object extData, int priority) {
        // Each call appends a new bean, so adding the same event twice leaves two entries for it.
        // Both branches end with the page key mapped to a list containing the new bean. The event
        // code itself is not checked for emptiness.
        if (!TextUtils.isEmpty(pageName)) {

            if (pagePopupLists.containsKey(pageName)) {
                ArrayList<PopupBean> popupBeanList = pagePopupLists.get(pageName);
                // A null or empty stored list is replaced by a new one; the put afterwards writes
                // the list that was actually appended to back into the map.
                if (popupBeanList == null || popupBeanList.size() == 0) {
                    popupBeanList = new ArrayList<>();
                }
                PopupBean pagePopupBean = new PopupBean();
                pagePopupBean.setPopcode(event);
                pagePopupBean.setExtData(extData);
                pagePopupBean.setFirstPriority(priority);

                popupBeanList.add(pagePopupBean);
                pagePopupLists.put(pageName, popupBeanList);
            } else {
                ArrayList<PopupBean> popupBeanList = new ArrayList<>();
                PopupBean pagePopupBean = new PopupBean();
                pagePopupBean.setPopcode(event);
                pagePopupBean.setExtData(extData);
                pagePopupBean.setFirstPriority(priority);
                popupBeanList.add(pagePopupBean);
                pagePopupLists.put(pageName, popupBeanList);
            }
        }
    }

    /**
     * 添加页面的「服务器」弹窗
     *
     * @param pageName 页面名称
     * @param event    弹窗编号
     * @param extData  弹窗附加信息
     * @param priority 弹窗的优先级
     */
    public void addServerPopupList(String pageName, String event, Object extData, int priority) {
        // Fills the same map that requestPopupList writes to. Entries added here before a
        // successful query are kept and end up after the server's items.
        if (!TextUtils.isEmpty(pageName)) {

            if (serverPopupLists.containsKey(pageName)) {
                ArrayList<PopupBean> popupBeanList = serverPopupLists.get(pageName);
                if (popupBeanList == null || popupBeanList.size() == 0) {
                    popupBeanList = new ArrayList<>();
                }
                PopupBean pagePopupBean = new PopupBean();
                pagePopupBean.setPopcode(event);
                pagePopupBean.setExtData(extData);
                pagePopupBean.setFirstPriority(priority);

                popupBeanList.add(pagePopupBean);
                serverPopupLists.put(pageName, popupBeanList);
            } else {
                ArrayList<PopupBean> popupBeanList = new ArrayList<>();
                PopupBean pagePopupBean = new PopupBean();
                pagePopupBean.setPopcode(event);
                pagePopupBean.setExtData(extData);
                pagePopupBean.setFirstPriority(priority);
                popupBeanList.add(pagePopupBean);
                serverPopupLists.put(pageName, popupBeanList);
            }
        }
    }


    /**
     * 在当前Activity上展示弹窗，Activity不可用时不展示
     */
    public void showCurrentActivityDialog() {
        // Shown directly on whatever activity the UI manager reports as current; it bypasses the
        // queue and does not read or set the showing flag.
        Activity activity = UIBaseConfig.getManager().getCurrentActivity();
        // isDestroyed only exists from API 17, so older devices fall back to isFinishing.
        if (activity == null || (Build.VERSION.SDK_INT >= 17 ? activity.isDestroyed() : activity.isFinishing())) {
            return;
        }
        new CurrentActivityDialog().show(activity);
    }


    /**
     * 取及时弹窗中优先级最高的一个，优先级相同时取先遍历到的
     *
     * @return 返回页面应该显示的弹窗
     */
    private PopupBean getHighestPriorityPopup() {
        // Immediate popups are not tied to a page, so whatever page calls showPopup is offered the
        // top one.
        PopupBean popupBean = null;


        if (pagePopups == null || pagePopups.size() == 0) {
            return popupBean;
        }
        //从页面事件集合中，取出优先级最高的一条
        for (PopupBean pagePopupBean : pagePopups.values()) {
            if (pagePopupBean == null) {
                continue;
            }

            // The strict comparison keeps the earlier bean on ties, but HashMap iteration order is
            // unspecified, so among equal priorities the winner is not insertion order. Example:
            // values with priorities 100 and 300 give the 300 bean.
            if (popupBean == null || popupBean.getFirstPriority() < pagePopupBean.getFirstPriority()) {
                popupBean = pagePopupBean;
            }

        }
        return popupBean;
    }


    /**
     * 取页面弹窗列表中优先级最高的一个，优先级相同时取列表中靠前的
     *
     * @param map      要遍历的map，为了通用给单独提出来
     * @param pageName 页面名称
     * @return 返回页面应该显示的弹窗
     */
    private PopupBean getTopPopupFromMap(Map<String, ArrayList<PopupBean>> map, String pageName) {
        PopupBean popupBean = null;

        // A null map, an empty page name, a missing key, or an empty list all yield null, which
        // tells getPopupForPage to try the next source.
        if (map == null || TextUtils.isEmpty(pageName)) {
            return popupBean;
        }

        if (!map.containsKey(pageName)) {
            return popupBean;
        }

        ArrayList<PopupBean> serverPopupBeans = map.get(pageName);
        if (serverPopupBeans == null || serverPopupBeans.size() == 0) {
            return popupBean;
        }
        int topIndex = 0;
        // Starting at -1 with a strict comparison means the first entry holding the maximum wins.
        // If every priority is -1 or lower, topIndex stays 0 and the first element is returned.
        // Example: priorities [200, 300, 300] give index 1.
        int maxPriority = -1;
        for (int i = 0; i < serverPopupBeans.size(); i++) {
            if (maxPriority < serverPopupBeans.get(i).getFirstPriority()) {
                maxPriority = serverPopupBeans.get(i).getFirstPriority();
                topIndex = i;
            }
        }
        popupBean = serverPopupBeans.get(topIndex);
        return popupBean;
    }


    /**
     * 依次从及时弹窗、「本地」弹窗、「服务器」弹窗中取优先级最高的一个
     *
     * @param pageName 页面名称
     * @return 返回页面应该显示的弹窗
     */
    private PopupBean getPopupForPage(String pageName) {

        //获取及时弹窗中 优先级最高的一个
        PopupBean popupBean = getHighestPriorityPopup();
        // Sources are tried in order rather than compared with each other. An immediate popup of
        // priority 10 therefore beats a server popup of priority 200, and a local one beats any
        // server one.
        if (popupBean == null) {
            //获取「本地弹窗」中 优先级最高的一个
            popupBean = getTopPopupFromMap(pagePopupLists, pageName);
        }

        if (popupBean == null) {
            //获取「服务器数据弹窗」中 优先级最高的一个
            popupBean = getTopPopupFromMap(serverPopupLists, pageName);
        }

        return popupBean;
    }

    /**
     * 从服务器请求弹窗列表
     */
    public synchronized void requestPopupList(final String pageName, final PopupCallBack callBack) {
        // The method is synchronized on the singleton, so the checks and the marking of
        // pageRequested happen atomically for concurrent callers.
        LogUtil.info(TAG, "从服务器请求弹窗列表 " + pageName);
        // An empty page name returns without calling the callback at all; every other early exit
        // reports false.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // Only pages registered in FRAGMENT_POPUP_CODES can be queried; the mapped value is the
        // page id sent to the server, and an empty id is treated like a missing registration.
        if (!PopupConstant.FRAGMENT_POPUP_CODES.containsKey(pageName)) {
            //页面id没有注册
            LogUtil.error(TAG, "从服务器请求弹窗列表 " + pageName + " -- 没有在PAGE_ID_MAP中注册");
            if (callBack != null) {
                callBack.onGetPopupList(false);
            }
            return;
        }
        String cork_page_id = PopupConstant.FRAGMENT_POPUP_CODES.get(pageName);
        if (TextUtils.isEmpty(cork_page_id)) {
            if (callBack != null) {
                callBack.onGetPopupList(false);
            }
            return;
        }


        //当前页面已请求过，不必重复请求

        boolean isPageRequested = false;
        // A page with no entry counts as not yet requested.
        if (pageRequested.containsKey(pageName)) {
            isPageRequested = pageRequested.get(pageName);
        }
        if (isPageRequested) {
            LogUtil.error(TAG, "从服务器请求弹窗列表 " + pageName + " -- 已请求过弹窗列表接口");
            if (callBack != null) {
                callBack.onGetPopupList(false);
            }
            return;

        }

        // Marked before the asynchronous query starts, so a second call while it is in flight is
        // rejected. onError resets it to false so a later call retries. Success leaves it true, so
        // a page is queried at most once until reset.
        pageRequested.put(pageName, true);
        //将接口的返回结果放到服务器弹窗列表中
        String mainHomeId = AppParams.getInstance().getParamsCache().getString("main_default_tab", "");
        LogUtil.info(TAG, "默认落地页  " + mainHomeId);
        PopupManager2.queryPopups(cork_page_id, pageName.equals(mainHomeId), new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                //获取弹窗列表接口返回
                ArrayList<PopupBean> mPopList = (ArrayList<PopupBean>) data;
                // A null result is treated as an empty list, so the callback still receives true
                // and the page's server entry is replaced.
                if (mPopList == null) {
                    mPopList = new ArrayList<>();
                }
                for (int i = 0; i < mPopList.size(); i++) {
                    //接口返回的弹窗统一设为优先级200
                    LogUtil.info(TAG, "从服务器请求弹窗列表 onSuccess " + pageName + "  " + mPopList.get(i).getPopcode());
                    // Every server item gets priority 200, so among them the first in response
                    // order wins in getTopPopupFromMap unless a locally added server item has a
                    // higher priority.
                    mPopList.get(i).setFirstPriority(200);
                }
                ArrayList<PopupBean> curPageServerList;
                // Earlier entries for the page are appended after the response items. Example:
                // response [A, B] and existing [C at 300] give [A(200), B(200), C(300)], and C is
                // picked first.
                if (serverPopupLists.containsKey(pageName)) {

                    curPageServerList = serverPopupLists.get(pageName);
                    if (curPageServerList == null || curPageServerList.size() == 0) {
                        curPageServerList = new ArrayList<>();
                    }
                    mPopList.addAll(curPageServerList);
                }
                serverPopupLists.put(pageName, mPopList);
                if (callBack != null) {
                    callBack.onGetPopupList(true);

                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                LogUtil.error(TAG, "从服务器请求弹窗列表 onError");

                //如果失败了，把requested状态恢复成false
                pageRequested.put(pageName, false);
                // Along with the reset flag above, the false result lets the caller decide whether
                // to retry.
                if (callBack != null) {
                    callBack.onGetPopupList(false);

                }
            }
        });
    }

    /**
     * 显示当前页面优先级最高的弹窗
     */
    @SuppressWarnings("unchecked")
    public synchronized void showPopup(String pageName, PopupCounterBean popupCounterBean,
                                       ActivityInterface activityInterface, final PopupListener l) {

        LogUtil.debug(TAG, "尝试显示弹窗  " + pageName + "    当前页面为=" + this.pageName);
        // None of the early returns in this method call the listener, so the caller must invoke
        // showPopup again later to get another attempt.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // Prevents a page that is no longer visible from showing its popups on top of another
        // page.
        if (!pageName.equals(this.pageName)) {
            // 不显示页面名与当前页面名不同的数据
            LogUtil.error(TAG, pageName + " isn't showing page " + this.pageName);
            return;
        }

        if (activityInterface == null || activityInterface.getActivity() == null) {
            return;
        } else if (Build.VERSION.SDK_INT >= 17) {
            if (activityInterface.getActivity().isDestroyed()) {
                LogUtil.error(TAG, pageName + " Activity is null or destoryed");
                return;
            }
        } else if (activityInterface.getActivity().isFinishing()) {
            LogUtil.error(TAG, pageName + " Activity is null or finish");
            return;
        }
        // A paused activity or a popup already on screen blocks the call; showing is cleared only
        // through the dismiss and prepare callbacks or reset.
        if (activityInterface.isPause()) {
            LogUtil.error(TAG, pageName + " Activity is pause");
            return;
        } else if (showing) {
            LogUtil.error(TAG, pageName + " Activity is showing popup");
            return;
        }

        //无可用的弹窗 直接返回
        PopupBean curPop = getPopupForPage(pageName);
        // With nothing queued the listener is not stored, so a previously stored listener keeps
        // receiving callbacks.
        if (curPop == null) {
            LogUtil.error(TAG, pageName + " page no popup");
            return;
        }
        // Stored only once a popup has been chosen; later callbacks from the dialog are forwarded
        // to it, and the next successful call replaces it.
        this.popupListener = l;

        com.bridarex.pay.util.log.LogUtil.info(TAG, pageName + " 要展示的弹窗编号 " + curPop.getPopcode());
        // Most branches hand this manager to a dialog, which reports back through the
        // PopupManagerListener methods that remove the code and update showing. Branches that
        // start an activity or bail out handle removal themselves.
        if ("1101".equals(curPop.getPopcode())) {
            VideoGuideDialog mVideoGuideDialog = new VideoGuideDialog();
            mVideoGuideDialog.show(activityInterface, pageName, "1101", this);
        } else if ("1102".equals(curPop.getPopcode())) {
            //跳转完善宝宝资料页面
            FamilyInfo familyInfo = UserManager.getInstance().getLoginFamilyInfo();
            // 1102 starts an activity instead of a dialog. It removes the code and reports its
            // status right away, and it does not touch showing or call the listener, so the next
            // popup waits for another showPopup call.
            Intent intent = new Intent();
            intent.putExtra("familyInfo", familyInfo);
            intent.setClass(activityInterface.getActivity(), ImproveBabyInfoActivity.class);
            activityInterface.getActivity().startActivity(intent);
            removePopup(pageName, "1102");
            PopupManager2.updateStatus("1102");
        } else if ("1103".equals(curPop.getPopcode())) {
            //完善家长信息
            removePopup(pageName, "1103");
            // The code has already been removed, so an empty URL does not leave 1103 stuck in the
            // queue. In that case onPopupNext is called on the given listener so the caller can
            // move on, and the status is reported only when the page is opened.
            String url = H5UrlBuilder.getImproveParentInfoUrl();
            com.bridarex.pay.util.log.LogUtil.info(TAG, "完善家长信息（入园登记表） url  " + url);
            if (!StringUtils2.isBlank(url)) {
                ImproveFamilyMemberInfoWebActivity.startWebViewAct(activityInterface.getActivity(), url, "",
                    activityInterface.getActivity().getString(R.string.skip), 1);

                PopupManager2.updateStatus("1103");
            } else {
                if (l != null) {
                    l.onPopupNext(pageName, "1103");
                }
            }

        } else if ("1104".equals(curPop.getPopcode())) {
            new ActivationReportDialog(activityInterface.getActivity()).show(activityInterface, pageName, "1104", this);
        } else if ("1105".equals(curPop.getPopcode()) && !NotificationHelper.isNotificationEnabled((Core.getContext().getApplicationContext()))) {
            //通知授权
            // The dialog is built only when notifications are currently disabled for the app; otherwise 1105 goes to
            // the last else, which removes it and moves on.
            new NotifyPermissionDialog().show(activityInterface, pageName, "1105", this);
        } else if ("1109".equals(curPop.getPopcode())) {//发现频道提醒 1
            FindAlertChannelOnePopup findAlertChannelOnePopup = new FindAlertChannelOnePopup();
            // The counter bean from the caller is handed to the dialog as its statistics holder;
            // 1112 passes it the same way.
            findAlertChannelOnePopup.setStatisticsHolder(popupCounterBean);
            findAlertChannelOnePopup.showFindAlert(activityInterface, pageName, "1109", this);
        } else if ("1110".equals(curPop.getPopcode())) {//发现频道提醒 2
            FindAlertChannelTwoPopup findAlertChannelTwoPopup = new FindAlertChannelTwoPopup();
            findAlertChannelTwoPopup.setStatisticsHolder(popupCounterBean);
            findAlertChannelTwoPopup.showFindAlert(activityInterface, pageName, "1110", this);
        } else if ("1112".equals(curPop.getPopcode())) {//签到弹窗
            SignInRewardDialog signInRewardDialog = new SignInRewardDialog();
            signInRewardDialog.setPopupBean(popupCounterBean);
            signInRewardDialog.show(activityInterface, pageName, "1112", this);
        } else if ("S0001".equals(curPop.getPopcode())) {
            PopupDialogS0001 dialogS0001 = new PopupDialogS0001();
            // The extra data is passed through untouched, and the dialog decides how to read it;
            // S0002 and S0003 do the same.
            dialogS0001.showAppUpdate(activityInterface, curPop.getExtData(), pageName, "S0001", this);
        } else if ("S0002".equals(curPop.getPopcode())) {
            //被请出家庭
            KickedOutDialogHelper kickedOutDialogHelper = new KickedOutDialogHelper();
            kickedOutDialogHelper.showKickedOutDialog(activityInterface, curPop.getExtData(), pageName, "S0002", this);
        } else if ("S0003".equals(curPop.getPopcode())) {
            //被移除家庭
            RemovedFromFamilyDialogHelper removedFromFamilyDialogHelper = new RemovedFromFamilyDialogHelper();
            removedFromFamilyDialogHelper.showRemovedFromFamilyDialog(activityInterface, curPop.getExtData(), pageName, "S0003", this);
        } else if ("S0005".equals(curPop.getPopcode())) {
            //家园的蒙版
            HomeSendLifeRecordGuideDialog dialog = new HomeSendLifeRecordGuideDialog(activityInterface.getActivity());
            dialog.showFirstGuideView(pageName, this);

            // Only a log line; the guide dialog alone reports show and dismiss through the
            // listener.
            LogUtil.error(TAG, "默认引导 - 6.3.1 - 家园的蒙版 popupManager 已经添加");
        } else if ("S0007".equals(curPop.getPopcode())) {
            //校园的蒙版
            SchoolGuideDialog dialog1 = new SchoolGuideDialog(activityInterface.getActivity());
            dialog1.showFirstGuideView(pageName, this);

            LogUtil.error(TAG, "默认引导 - 6.3.1 - 校园的蒙版 popupManager 已经添加");

        } else if ("S0008".equals(curPop.getPopcode())) {
            // 发现引导图
            LogUtil.error(TAG, "默认引导 - showFindGuide - 展示发现弹窗！！！！！！！！！");
            // The extra data must be a FindShortcutBean here; any other non-null type throws
            // ClassCastException. S0009, S0006 and S00012 have the same kind of requirement for
            // their own bean types.
            FindRepositoryDialog dialog1 = new FindRepositoryDialog(activityInterface.getActivity(), (FindShortcutBean) curPop.getExtData());
            dialog1.showFirstGuideView(pageName, this);
        }else if ("S0009".equals(curPop.getPopcode())) {
            //安装后,校园的蒙版
            InstalledSchoolGuideDialog dialog1 = new InstalledSchoolGuideDialog(activityInterface.getActivity(),(SchoolGuideBean)curPop.getExtData());
            dialog1.showFirstGuideView(pageName, this);
        } else if ("S0010".equals(curPop.getPopcode())) {
            //安装后,家园的蒙版
            InstalledHomeGuideDialog dialog2 = new InstalledHomeGuideDialog(activityInterface.getActivity());
            dialog2.showFirstGuideView(pageName, this);

        }else if ("S00013".equals(curPop.getPopcode())) {
            //直播&点播蒙版
            SchoolGuideVideoLiveDialog guideVideoLiveDialog = new SchoolGuideVideoLiveDialog(activityInterface.getActivity());
            guideVideoLiveDialog.showDialog(pageName, this);

        }else if ("S0012".equals(curPop.getPopcode()) && !(curPop.getExtData() instanceof JoinSchoolInviteMsg)) {
            //家园的气泡引导
            HomeBubbleGuideDialog guideDialog = new HomeBubbleGuideDialog(activityInterface.getActivity());
            // This branch handles S0012 only when its extra data is not a JoinSchoolInviteMsg;
            // invite messages go on to the later S0012 branch.
            guideDialog.showFirstGuideView(pageName, this);
        }else if ("R0001".equals(curPop.getPopcode())) {
            //邀请家人
            InviteDialogHelper.create(activityInterface.getActivity()).setShareBean((InviteFamilyShareBean) curPop
                .getExtData()).setInviteSource("addbaby").setInviteSourceType(62)
                .showFirstGuide(pageName, "R0001", this);

        } else if ("R0002".equals(curPop.getPopcode())) {
            //需要切换宝宝
            NeedChangeBabyDialog needChangeBabyDialog = new NeedChangeBabyDialog(activityInterface.getActivity());
            // A null extra data becomes a null BabyInfo; otherwise it must be a BabyInfo.
            needChangeBabyDialog.setUiParam(curPop.getExtData() == null?null:(BabyInfo)curPop.getExtData(),activityInterface, this, pageName);

        } else if ("R0003".equals(curPop.getPopcode())) {
            //大字老人版弹窗
            LogUtil.error(TAG, "大字老人版弹框");
            OlderLargeFontDialog olderLargeFontDialog = new OlderLargeFontDialog(activityInterface.getActivity());
            // This dialog gets only the listener and page name, not a popup code or the activity
            // interface.
            olderLargeFontDialog.setUiParam(this, pageName);
        } else if ("R0004".equals(curPop.getPopcode())) {
            //上传数据弹窗
            UploadDataDialog uploadDataDialog = new UploadDataDialog();
            // With null extra data nothing is shown, removed or reported, so R0004 stays queued
            // and will be chosen again on the next call if it is still the top popup.
            if(curPop.getExtData() != null){
                uploadDataDialog.setUploadData((UploadDataBean) curPop.getExtData());
                uploadDataDialog.showInvite(activityInterface, pageName, PopupManager.this);
            }
        }  else if ("S0006".equals(curPop.getPopcode())) {

            LogUtil.error(TAG, "添加一条普通积分弹窗 - ");
            //添加一条普通积分弹窗
            IntegralDialog integralDialog = new IntegralDialog(activityInterface);
            integralDialog.initData((IntegralAndCareBean) curPop.getExtData());
            integralDialog.showFirstGuideView(pageName, "S0006", this);

        } else if ("S00012".equals(curPop.getPopcode())){
            LogUtil.error(TAG, "添加一条积分抽奖弹窗 - ");
            //添加一条积分抽奖弹窗
            IntegralRewardDialog integralRewardDialog = new IntegralRewardDialog(activityInterface.getActivity());
            integralRewardDialog.setData((IntegralTaskBean.TaskBean.RewardBean) curPop.getExtData());
            integralRewardDialog.showRewardView(pageName, "S00012", this);
        } else if ("S0011".equals(curPop.getPopcode())) {
            PopupDialogS0011 dialogS0011 = new PopupDialogS0011();
            // Only the activity interface and listener are passed; the page name and code are not
            // given to this dialog.
            dialogS0011.show(activityInterface, this);
        } else if ("1107".equals(curPop.getPopcode())) {

            // Removed before parsing, so a bad ext string cannot keep 1107 in the queue.
            removePopup(pageName, "1107");
            long verifyId = 0;
            String babyId = "";
            // The string ext field, separate from extData, is parsed as a PopupParamBean. A blank
            // string, a null parse result or a thrown exception all leave the defaults of babyId
            // "" and verifyId 0.
            String ext = curPop.getExt();
            if (!StringUtils2.isBlank(ext)) {
                try {
                    PopupParamBean context = DataParserUtil.parseObject(ext, PopupParamBean.class);
                    if (context != null) {
                        babyId = context.getVerifyStudentId();
                        verifyId = context.getVerifyId();
                    }else{
                        babyId = "";
                        verifyId = 0;
                    }

                } catch (Exception e) {
                    // The exception is printed and swallowed, so the dialog below is still shown
                    // with the default ids.
                    e.printStackTrace();

                }
            }

            BabyJoinSchoolDialog babyJoinSchoolDialog = new BabyJoinSchoolDialog(activityInterface.getActivity());
            babyJoinSchoolDialog.setStudentId(babyId);
            babyJoinSchoolDialog.setVerifyId(verifyId);
            babyJoinSchoolDialog.showDialog(pageName, "1107", this);
        } else if ("S0012".equals(curPop.getPopcode())) {
            // Reached only when the extra data is a JoinSchoolInviteMsg, because the earlier S0012
            // condition catches every other case. The student id comes from the message, and
            // verifyId is always 0 here.
            String babyId = ((JoinSchoolInviteMsg) curPop.getExtData()).getStudentId();
            BabyJoinSchoolDialog babyJoinSchoolDialog = new BabyJoinSchoolDialog(activityInterface.getActivity());
            babyJoinSchoolDialog.setStudentId(babyId);
            babyJoinSchoolDialog.setVerifyId(0);
            babyJoinSchoolDialog.showDialog(pageName, "S0012", this);
        }else if ("1113".equals(curPop.getPopcode())) { //运营活动弹窗
            new OperationalAlertDialog().show(activityInterface, pageName, this);
        } else {
            // Codes without a branch, and codes whose branch condition is false, are dropped and
            // passed straight to onPopupNext so the caller can try the next popup. showing is left
            // unchanged.
            removePopup(pageName, curPop.getPopcode());
            if (l != null) {
                l.onPopupNext(pageName, curPop.getPopcode());
            }
        }


    }


    @Override
    public void onPopupShow(String pageName, String p, Dialog dialog) {
        // Status is reported for every code except 1107; for 1107 it is not reported from here.
        if (!"1107".equals(p)) {
            PopupManager2.updateStatus(p);
        }

        // Removing on show means the popup is not offered again even if the page is revisited
        // before the dialog closes.
        removePopup(pageName, p);
        showing = true;
        if (popupListener != null) {
            popupListener.onPopupShow(dialog);

        }
    }

    /**
     * 清空监听
     */
    public void clearListener() {
        // Queue removal and the showing flag still change on later callbacks; only forwarding to
        // the page stops.
        this.popupListener = null;
    }

    @Override
    public void onPopupDissmis(String pageName, String p, boolean hasDialog) {
        // Removal here is repeated after onPopupShow so that dialogs that never called onPopupShow
        // still leave the queue; removing an absent code changes nothing.
        removePopup(pageName, p);
        showing = false;
        if (popupListener != null) {
            popupListener.onPopupDissmis(hasDialog);
        }
        // onPopupDissmis is forwarded first, and onPopupNext follows only if the dismissed popup's
        // page is still current, so a dismissal after navigation does not start the old page's
        // next popup.
        if (this.pageName.equals(pageName)) {
            if (popupListener != null) {
                popupListener.onPopupNext(pageName, p);

            }
        }
    }

    @Override
    public void onPopupStart(String pageName, String p) {
        // Marks the manager busy before the dialog is visible, so overlapping showPopup calls
        // return early in the meantime.
        showing = true;
    }

    @Override
    public boolean onPopupPrepare(String pageName, String p) {
        boolean flag = true; // 判定是否是当前页面的
        // Returns false only when the code is not an immediate popup and the page is no longer
        // current; then showing is cleared so the queue is not blocked. Immediate popups pass on
        // any page. Example: a code queued through addPagePopup returns true even after navigating
        // away.
        if (!hasPopupCode(p) && !pageName.equals(this.pageName)) {
            flag = false;
            showing = false;
        }
        return flag;
    }

    /**
     * 及时弹窗中是否有特定的code
     */
    private boolean hasPopupCode(String p) {
        if (TextUtils.isEmpty(p)) {
            return false;
        }
        if (pagePopups != null && pagePopups.size() > 0) {
            // Only immediate popups, keyed by code, are checked; page and server lists are not
            // consulted.
            return pagePopups.containsKey(p);
        }
        return false;
    }

    /**
     * 把事件从所有优先级队列中移除
     *
     * @param pageName 事件的页面名称
     * @param popCode  事件的编号
     */
    private void removePopup(String pageName, String popCode) {

        com.bridarex.pay.util.log.LogUtil.debug(TAG, "removePagePopup() pageName=" + pageName + " popupCode=" + popCode);
        // Removal runs in three steps: the immediate entry by key, one server entry, then one
        // entry from this page's local list.
        if (TextUtils.isEmpty(popCode)) {
            return;
        }
        if (pagePopups != null && pagePopups.size() > 0) {
            if (pagePopups.containsKey(popCode)) {
                pagePopups.remove(popCode);
            }
        }

        if (serverPopupLists != null) {
            // Server lists of all pages are scanned, but only the first matching bean in the first
            // list that contains the code is removed, after which the scan stops. Example: if two
            // pages' server lists both hold "1112", one call removes it from just one of them.
            for (Map.Entry<String, ArrayList<PopupBean>> popupBeans : serverPopupLists.entrySet()) {
                String key = popupBeans.getKey();
                ArrayList<PopupBean> values = popupBeans.getValue();
                if (!TextUtils.isEmpty(key) && values != null && values.size() != 0) {
                    boolean remove = false;
                    for (int i = 0; i < values.size(); i++) {
                        if (!TextUtils.isEmpty(values.get(i).getPopcode()) && values.get(i).getPopcode().equals
                            (popCode)) {
                            values.remove(i);
                            remove = true;
                            break;
                        }
                    }
                    if (remove) {
                        break;
                    }

                }
            }
        }

        // Only the given page's local list is searched, and only its first match is removed;
        // duplicates added through addPagePopupList need one removal each.
        if (pagePopupLists.containsKey(pageName)) {
            ArrayList<PopupBean> pagePopupBeanList = pagePopupLists.get(pageName);
            if (pagePopupBeanList != null) {
                if (pagePopupBeanList.size() > 0) {
                    for (int i = 0; i < pagePopupBeanList.size(); i++) {
                        if (popCode.equals(pagePopupBeanList.get(i).getPopcode())) {
                            pagePopupBeanList.remove(i);
                            break;
                        }
                    }
                    // Writes back the same list object that was just modified, so the map entry is
                    // unchanged apart from the removed item.
                    pagePopupLists.put(pageName, pagePopupBeanList);
                }
            }
        }
    }


    /**
     * Reflects the flag that blocks showPopup; it is true from onPopupStart or onPopupShow until
     * dismissal, a rejected prepare, or reset.
     */
    public boolean isShowing() {
        return showing;
    }

}
