/*
 * Routes a tapped push notification to the screen it belongs to, for the child currently selected
 * in the account. A caller first runs checkCurrentBaby, which reads the pending push from
 * PushTools and checks that it targets the current child. If the push targets another child in the
 * account's list, a confirm dialog offers to switch, and accepting posts a "jump_changebaby"
 * message once MainActivity is in front. jumpByPushType and handleSpecialPush then test the push
 * kind in a fixed order. Each kind either starts an activity, goes through jumpToModel's module
 * checks, or asks SchoolFunPresenter for details; those details come back through the
 * FunModelContract callbacks at the end of the class.
 */
package com.bridarex.Push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.contactbooknew.detail.ui.CBDetailActivity;
import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.coupon.ui.activity.CouponMessageActivity;
import com.bridarex.dayoff_mvp.ui.activity.DayOffListActivity;
import com.bridarex.education.activity.EducationNewsDetailActivity;
import com.bridarex.health.check.ui.activity.CheckDetailActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.jump.JumpHandler;
import com.bridarex.model.EducationNewsList;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.face.statistics.FaceStatistics;
import com.bridarex.parent.face.ui.activity.FaceDetectionActivity;
import com.bridarex.parent.home.presenter.MainPresenter;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.remind.base.CommonPushFragmentActivity;
import com.bridarex.remind.dao.RemindDbManager;
import com.bridarex.remind.event.RemindCommon;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.RechargePresenterHelper;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.web.NearByDetailActivity;
import com.bridarex.web.TcDetailActivity;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.ResourceUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * Acts as the view for five presenter contracts, so the detail requests made in jumpByPushType and
 * handleSpecialPush end in the onGet... callbacks below, which open the detail screens.
 */
public class PushJumpHandler implements FunModelContract.CBDetailView,
        FunModelContract.EducationNewsView,
        FunModelContract.NearByView, FunModelContract.SystemNoticeView,
        FunModelContract.TcView {
    public static final String TAG = "PushChildJump";
    /**
     * Host activity taken from the ActivityInterface passed to the constructor. It is used for
     * every navigation and dialog. With the no-argument constructor it stays null, and so do both
     * presenters; isActivityGone then suppresses dialogs and progress indicators.
     */
    private Activity activity;

    /**
     * The single dialog slot shared by the child-switch, call-school and confirm dialogs. Both
     * show methods return early while it is showing, so only one of these dialogs is visible at a
     * time. The switch dialog nulls it on either button, while the call-school button only
     * dismisses it.
     */
    private Dialog transferDialog;


    /**
     * Loads detail data for system notices, news, nearby items, Tc items and CB details, and
     * delivers each result to the matching callback on this object.
     */
    private SchoolFunPresenter presenter;
    /**
     * Used only by handleSpecialPush, to reload the child list for the "m105" code.
     */
    private MainPresenter homePresenter;

    public PushJumpHandler() {
    }

    /**
     * Registers this object on all five view setters before anything is requested, so each
     * presenter result has a receiver.
     */
    public PushJumpHandler(ActivityInterface activity) {
        this.activity = activity.getActivity();
        presenter = new SchoolFunPresenter(activity);
        presenter.setEducationNewsView(this);
        presenter.setNearByView(this);
        presenter.setCbDetailView(this);
        presenter.setSystemNoticeView(this);
        presenter.setTcView(this);
        homePresenter = new MainPresenter();
    }


    /**
     * Returns true when the pending push may be opened for the current child. It returns false
     * when a switch dialog was shown, when the target child cannot be matched, or when parsing
     * fails. Non-IM pushes are parsed and matched by student id, baby uid, class id or school id,
     * depending on their type. IM pushes are matched through the chat group named by
     * PushTools.getGroupId. Throwables inside the outer try are swallowed and the current value of
     * isOk is returned, which is false unless a branch had already set it.
     */
    public boolean checkCurrentBaby() {
        boolean isOk = false;
        // unEncrypt holds every child on the account and currentBaby is the selected one. Both
        // lookups sit outside the try, so a failure here reaches the caller instead of being
        // swallowed.
        List<BabyInfo> unEncrypt = UserManager.getInstance().getBabyInfoList()
                .getBabyinfolist();
        BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();

        try {
            if (!PushUtils.isTeacherChatMsg()) { // 不是IM消息
                // If the data cannot be parsed into a message, isOk keeps its false default and no
                // dialog is shown.
                IMessage im = PushUtils.parseMessage(PushTools.getData());
                if (null != im) {
                    if (im instanceof HomeworkPush) {
                        HomeworkPush homework = (HomeworkPush) im;

                        // A homework push passes outright when its babyId or classId is empty.
                        // Otherwise both must match: the babyId against the current baby uid, and
                        // the classId against the school info's class id. A mismatch in either
                        // shows the switch dialog for the pushed babyId and studentId, without
                        // checking that this child is in the account's list.
                        if (!TextUtils.isEmpty(homework.getMsgtext().getBabyId())
                                && !TextUtils.isEmpty(homework.getMsgtext()
                                .getClassId())) {
                            if (!currentBaby.getBabyuid().equals(
                                    homework.getMsgtext().getBabyId())
                                    || !homework
                                    .getMsgtext()
                                    .getClassId()
                                    .equals(UserManager.getInstance()
                                            .getSchoolInfo().getClassid())) {
                                isOk = false;
                                // 提示切换

                                showTransferSwitchDialog(homework.getMsgtext()
                                        .getBabyId(), homework.getMsgtext()
                                        .getStudentId());

                            } else {
                                isOk = true;
                            }
                        } else {
                            isOk = true;
                        }
                    } else {
                        // Pushes that carry a student id are decided entirely by
                        // checkBabyByStudentId, and pushes that carry a school id by
                        // checkBabyBySchool; both return straight away.
                        if (im instanceof IStudentIdPush) {// 包含studentId的
                            IStudentIdPush push = (IStudentIdPush) im;
                            // 对用户studentId进行校验

                            return checkBabyByStudentId(push.getStudentId());


                        } else if(im instanceof ISchoolIdPush){

                            ISchoolIdPush push = (ISchoolIdPush) im;
                            // 对用户schoolId进行校验

                            return checkBabyBySchool(push.getSchoolId(), im.getBabyUid());


                        } else {
                            // For other message types, id is compared with student ids and uid
                            // with baby uids. Example with an empty id: push uid "u2", current uid
                            // "u1", and the list holds "u2", which gives a dialog and false. If
                            // the list lacks "u2" the result is true. A blank id and a blank uid
                            // together also give true.
                            String id = im.getBabyId();
                            String uid = im.getBabyUid();
                            if (TextUtils.isEmpty(id)) {
                                // 当babyId 为空的时候直接检验babyUid是否存在
                                if (!StringUtils2.isBlank(uid)) {
                                    if (uid.equals(currentBaby.getBabyuid())) {
                                        isOk = true;
                                    } else {
                                        // isOk is preset to true here, so a uid that is neither
                                        // the current child nor in the list still lets the push
                                        // open.
                                        isOk = true;
                                        for (BabyInfo info : unEncrypt) {
                                            if (uid.equalsIgnoreCase(info.getBabyuid())) {
                                                isOk = false;
                                                LogUtil.info("push message",
                                                        "babyId为空,通知宝宝uid在当前宝宝列表中, 提示切换宝宝");
                                                showTransferSwitchDialog(uid, id);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    isOk = true;
                                }

                            } else {
                                // With a non-empty id, an exact match with the current student id
                                // passes. Otherwise the list is searched ignoring case. On a hit,
                                // a blank uid is filled from that child's entry so the switch has
                                // a uid to use. Unlike the uid-only path, an id found nowhere
                                // leaves isOk false.
                                if (id.equals(currentBaby.getStudentid())) {
                                    isOk = true;
                                } else {
                                    for (BabyInfo info : unEncrypt) {
                                        if (id.equalsIgnoreCase(info
                                                .getStudentid())) {


                                            if (StringUtils2.isBlank(uid)) {
                                                uid = info.getBabyuid();
                                            }

                                            isOk = false;
                                            showTransferSwitchDialog(uid, id);
                                            LogUtil.info("push message",
                                                    "通知宝宝id在当前宝宝列表中, 提示切换宝宝");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // IM branch. With no group id there is nothing to match, so the pending push is
                // discarded and false is returned.
                try {
                    String id = "";

                    if (TextUtils.isEmpty(PushTools.getGroupId())) {
                        PushTools.clearPushData();
                        return false;
                    }

                    GroupBean chat = GroupManager.getInstance()
                            .fetchGroupById(PushTools.getGroupId());
                    if (chat != null) {
                        // Records the group type as the tab index, which transferToChat later
                        // switches on (1, 3, 4 and 5 are handled there).
                        PushTools.setTabIndex(chat.getGroupType());
                    }
                    try {
                        // For group type 5 the student id is found by matching the group's child
                        // id against each child's baby uid. Any other type reads the student id
                        // from the group itself, and an unknown group leaves the id empty. If a
                        // type-5 group's child is not in the list, id also stays empty.
                        if (chat != null && chat.getGroupType() == 5) {
                            for (int i = 0; i < unEncrypt.size(); i++) {
                                BabyInfo info = unEncrypt.get(i);
                                if (info.getBabyuid().equals(chat.getChildId())) {
                                    id = info.getStudentid();
                                    break;
                                }
                            }
                        } else {
                            if (chat == null) {
                                id = "";
                            } else {
                                id = chat.getStudentId();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImLog.logDebug(TAG, "transfer chat studentId:" + id);

                    // The resolved student id is mapped to a child on the account. Same baby uid
                    // as the current child gives true; a different child gives the switch dialog
                    // and false. No match only writes a diagnostic log and returns false.
                    BabyInfo babyInfo = UserManager.getInstance().getBabyByStudentId(id);

                    if (null != babyInfo) {

                            if (babyInfo.getBabyuid().equals(currentBaby.getBabyuid())) {
                                isOk = true;
                            } else {
                                isOk = false;
                                // 提示切换
                                showTransferSwitchDialog(babyInfo.getBabyuid(), babyInfo.getStudentid());

                            }
                    }
                    else {
                       logBabyNotFound(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isOk;
    }


    /**
     * Shows a non-cancelable two-button dialog asking whether to switch children, so the user must
     * choose. It does nothing while another dialog occupies the shared slot or when the host
     * activity is null or finishing. Any exception while building it is printed and swallowed,
     * leaving no dialog.
     */
    private void showTransferSwitchDialog(final String babyUid, final String studentId) {
        try {
            if (null != transferDialog && transferDialog.isShowing()) {
                return;
            }

            if (isActivityGone()) return;

            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(activity);
            dialogBuilder.setCancelable(false).setShowTitle(false)
                    .setWidthRatio(0.8f)
                    .setMessage(ResourceUtils.getString(R.string.home_transfer_switch))
                    .setMessageTextSize(15)
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                public void onClick(View v) {
                    if (transferDialog != null) {
                        transferDialog.dismiss();
                        transferDialog = null;
                    }
                    // Declining drops the pending push from PushTools, so no jump follows for it.
                    PushTools.clearPushData();
                }
            }).setPositiveButton(R.string.ok, new View.OnClickListener() {
                public void onClick(View v) {
                    if (transferDialog != null) {
                        transferDialog.dismiss();
                        transferDialog = null;
                    }


                    // Accepting frees the shared slot first, so later dialogs are not blocked, and
                    // then starts the switch using the ids captured when the dialog was built.
                    navigateToMainAndSwitch(babyUid, studentId);

                }
            });
            LogUtil.info("PushChildJump", "showDlgTransferSwitch show babyUid:" + babyUid + ";studentId:" + studentId);
            // Keeps the shown dialog so the early-return guard above and the button handlers can
            // find it.
            transferDialog = dialogBuilder.show().getDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null studentId becomes "" before it goes into the message. The decision uses the
     * foreground activity reported by UIBaseConfig, not the stored host, because the switch
     * message is sent only once MainActivity is showing.
     */
    private void navigateToMainAndSwitch(final String babyUid, final String studentId) {
        LogUtil.info("dev", "switchBaby显示家园");

        final String switchStudentId = studentId == null ? "" : studentId;


        Activity activity = UIBaseConfig.getManager().getCurrentActivity();
        boolean isMain = activity instanceof MainActivity;
        LogUtil.info(TAG,"当前是Main:" + isMain);

        if (isMain) {
            sendSwitchBabyMessage(babyUid, switchStudentId);
        } else {
            // When MainActivity is not in front it is started from the stored host, and the switch
            // message is posted 200 ms later on the application handler rather than sent at once.
            IntentBuilder.createFromActivity(PushJumpHandler.this.activity, MainActivity.class).start();

            SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSwitchBabyMessage(babyUid, switchStudentId);
                }
            }, 200);
        }
    }

    /**
     * Packs both ids under the keys "babyUid" and "studentId" into a "jump_changebaby"
     * HandlerMessage and sends it through MessageUtil.sendMessage4. The keys and the message name
     * must match whatever handles this message.
     */
    private void sendSwitchBabyMessage(final String babyUid, final String studentId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("babyUid", babyUid);
        params.put("studentId", studentId);

        HandlerMessage message = new HandlerMessage("jump_changebaby", params);
        MessageUtil.sendMessage4(message);
        LogUtil.error(TAG, "switchBaby  switchBaby()  ..... ");
    }

    /**
     * Builds one diagnostic line holding the group id and the unmatched student id, followed by
     * each child's student id and baby uid. A null child list is tolerated here, and only the
     * header is logged.
     */
    private void logBabyNotFound(String id) {
        StringBuilder logSb = new StringBuilder("宝宝列表找不到该宝宝");
        logSb.append("to sdkGroupID:").append(PushTools.getGroupId()).append(", studentId:").append(id).append("\n");
        List<BabyInfo> unEncrypt = UserManager.getInstance().getBabyInfoList().getBabyinfolist();

        /************************  检索具体印象学生Id 和 babyId  start ************************/
        if (null != unEncrypt) {
            for (BabyInfo info : unEncrypt) {
                logSb.append("列表项 Studentid：").append(info.getStudentid()).append(", babyUId:").append(info.getBabyuid());
            }
        }
        /************************  检索具体印象学生Id 和 babyId  end ************************/
        ImLog.logDebug(TAG, logSb.toString());
    }

    /**
     * Returns true only when the target id equals the current child's student id exactly. A
     * case-insensitive match elsewhere in the list shows the switch dialog and returns false. An
     * empty id, an unknown id or any exception also returns false, with a debug log entry.
     */
    private boolean checkBabyByStudentId(String targetStudentId) {
        try {
            if (TextUtils.isEmpty(targetStudentId)) {
                ImLog.logDebug(TAG, "checkCurBabyByStudentId targetStudentId is DATA_EMPTY");
                return false;
            }

            List<BabyInfo> unEncrypt = UserManager.getInstance().getBabyInfoList().getBabyinfolist();
            BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();

            if (targetStudentId.equals(currentBaby.getStudentid())) {
                return true;
            }

            for (BabyInfo info : unEncrypt) {
                if (targetStudentId.equalsIgnoreCase(info.getStudentid())) {//找到
                    ImLog.logDebug(TAG, "checkCurBabyByStudentId 询问切换 targetStudentId:" + targetStudentId + ", babyuid:" + info.getBabyuid());
                    showTransferSwitchDialog(info.getBabyuid(), targetStudentId);
                    return false;
                }
            }

            //没找到
            ImLog.logDebug(TAG, "checkCurBabyByStudentId 找不到该宝宝 targetStudentId:" + targetStudentId);

        } catch (Exception e) {
            ImLog.logDebug(TAG, "checkCurBabyByStudentId catch exception");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decides a school-scoped push using the pushed baby uid and school id. Example: push uid "u2"
     * at school "s1" while the current child is "u1". If the list has "u2" at "s1", the switch
     * dialog is shown and false is returned. If "u2" is only at "s9", or is missing, the push
     * passes with true. A blank uid or school id also passes. An exception returns false.
     */
    private boolean checkBabyBySchool(String schoolId, String uid) {
        boolean isOk = false;

        try {
            List<BabyInfo> unEncrypt = UserManager.getInstance().getBabyInfoList()
                    .getBabyinfolist();
            BabyInfo currentBaby = UserManager.getInstance().getCurrentBaby();
            String currentSchoolId = currentBaby.getSchoolid();

                if (StringUtils2.isBlank(uid) || StringUtils2.isBlank(schoolId)) {
                    // babyUid 或 schoolId 为空时直接通过
                    isOk = true;
                } else {


                    // The uid and the school id must both match the current child; a matching uid
                    // at a different school falls through to the list search.
                    if (uid.equals(currentBaby.getBabyuid()) && schoolId.equals(currentSchoolId)) {
                        isOk = true;
                    } else {
                        for (BabyInfo info : unEncrypt) {
                            if (uid.equalsIgnoreCase(info
                                    .getBabyuid())) {
                                if (schoolId.equals(info.getSchoolid())) {
                                    isOk = false;
                                    LogUtil.info("push message", "babyId为空,通知宝宝uid在当前宝宝列表中, 提示切换宝宝");
                                    showTransferSwitchDialog(uid, info.getStudentid());
                                    return isOk;
                                }
                            }

                        }
                        isOk = true;
                    }

                }




        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }


    /**
     * Opens the screen for the pending push. Branches are tested top to bottom and only the first
     * match runs, so a push that fits several tests is handled by the earliest one. Only the
     * message-code and detail branches clear the pending push data here. Any exception is printed
     * and ends the jump silently.
     */
    public void jumpByPushType() {
        try {
            String data = PushTools.getData();

            // Asks the presenter to refresh new messages before any branch runs, whatever the push
            // kind.
            presenter.getNewMessages();

            if (PushUtils.isCouponOverdueMsg()) {
                IntentBuilder.createFromActivity(activity, CouponMessageActivity.class).start();
            } else if (PushUtils.isDayOffMsg()) {
                EventTracker.onEvent("28_01_01_intoLeaveareminder");
                IntentBuilder.createFromActivity(activity, DayOffListActivity.class).start();
            } else if (PushUtils.isIntegralMallMsg()) {
                WebShopActivity.startWebViewAct(activity, "");
            } else if (PushUtils.isVideoPurchaseMsg()) {
                Log.i("SzyPush==>", "data:" + data);
                // Opens the pay page only when module "jz011005" is present. payType "1" selects
                // "video", "2" selects "sign", and any other value, including null, selects "all".
                // The remaining arguments are fixed.
                if (ModelInfoManager.getInstance().hasModel("jz011005")) {
                    VideoPurchase videoPurchase = PushUtils.fromJson(data,
                            VideoPurchase.class);
                    if ("1".equals(videoPurchase.getPayType())) {
                        WebPayActivity.start(activity, UserManager.getInstance()
                                        .getUserInfo().getUserid(),
                                "video", "unknown",
                                "出现意外，再试一次");
                    } else if ("2".equals(videoPurchase.getPayType())) {
                        WebPayActivity.start(activity, UserManager.getInstance()
                                        .getUserInfo().getUserid(),
                                "sign", "unknown",
                                "出现意外，再试一次");
                    } else {
                        WebPayActivity.start(activity, UserManager.getInstance()
                                        .getUserInfo().getUserid(), "all",
                                "unknown", "出现意外，再试一次");
                    }
                }

            } else if (PushUtils.isArticleMsg()) {
                ArticleDetails msg = PushUtils.fromJson(data,
                        ArticleDetails.class);
                NewArticleDetailActivity.startArticleDetailActivity(activity, msg.getArticleid());
            } else if (PushUtils.isStudentRankMsg()) {// 学霸排名推送消息
                // Reads the rank page URL from the cached app parameters and falls back to the
                // built-in default URL when the key is missing.
                String url = AppParams.getInstance().getParamsCache()
                        .get("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
                DSParamBean dsParamBean = new DSParamBean(url,
                        ResourceUtils.getString(R.string.mine_rank_title),
                        "", true);
                DSBridgeWebApiActivity.start(activity, dsParamBean);
            } else if (PushUtils.isO2OActMsg()) {
                O2OAct o2oModel = PushUtils.fromJson(data,
                        O2OAct.class);
                WebApiActivity.startWebViewAct(activity, o2oModel.getO2OActUrl(), "");
            } else if (PushUtils.isBillMsg()) {
                BillMsg billMsg = PushUtils.fromJson(data,
                        BillMsg.class);
                // A bill push without a URL, or one that cannot be parsed, opens nothing.
                if (billMsg != null) {
                    if (!TextUtils.isEmpty(billMsg.getBillUrl())) {
                        DSParamBean dsParamBean = new DSParamBean(billMsg.getBillUrl(),
                                "", "", false);
                        DSBridgeWebApiActivity.start(activity, dsParamBean);
                    }
                }
            } else if (PushUtils.isFaceDetectionMsg()) {
                FaceStatistics.trackPhotoFaceCollectClick("", "", "", "3");
                FaceDetectionActivity.start(activity);
            } else if (PushUtils.isJumpMsg()) {//通过链接跳转
                JumpMsg jumpModel = PushUtils.fromJson(data, JumpMsg.class);
                if (jumpModel != null) {
                    JumpUtils.jumpByString(activity, jumpModel.getJumpContent(), null);
                }
            } else if (PushUtils.isCustomMsg()) {
                // parseMessage is assumed to return a CustomMsg for this kind. Its link is passed
                // to LinkRouter with -1 as the last argument.
                CustomMsg customMsg = (CustomMsg) PushUtils.parseMessage(data);
                if (customMsg != null) {
                    LinkRouter.openLink(customMsg.getMsgtext().getLink(), activity, -1);
                }
            } else if (PushUtils.isJumpMsgAlt()) {//通过链接跳转
                JumpMsg jumpModel = PushUtils.fromJson(data, JumpMsg.class);
                if (jumpModel != null) {
                    JumpUtils.jumpByString(activity, jumpModel.getJumpContent(), null);
                }
            } else if (PushUtils.isMyCouponMsg()) {//我的优惠卷
                ModelInfo modelInfo;
                // The coupon page title is the module's name, or a string resource when that name
                // is empty. Without module "jz027000" only a toast appears.
                if ((modelInfo = ModelInfoManager.getInstance().findModel("jz027000")) != null) {
                    IntentBuilder.createFromActivity(activity, CouponActivity.class)
                            .putString("arg1", TextUtils.isEmpty(modelInfo.getMname()) ? ResourceUtils.getString(R.string.my_coupon) : modelInfo.getMname())
                            .start();
                } else {
                    ToastUtils.showGlobalToast("您暂无优惠券模块权限");
                }
            } else if (PushUtils.isVideoRemindMsg()) {
                if (ModelInfoManager.getInstance().hasModel("jz009000"))
                    VideoActivity.startVideoActivity(activity);
            } else if (PushUtils.isRemindPushMsg()) {
                // Needs module "jz023100". mt == 1 opens the sign-message list and clears only
                // type-1 unread counts; any other mt opens the remind list and clears all unread
                // counts. Both post RemindCommon on EventBus so subscribers learn the counts
                // changed.
                if (ModelInfoManager.getInstance().hasModel("jz023100")) {
                    RemindPushMsg remindPushMsg = PushUtils.fromJson(data, RemindPushMsg.class);
                    if (remindPushMsg.getMsgtext().getMt() == 1) {
                        CommonPushFragmentActivity.startSignMsg(activity, true);
                        RemindDbManager.getInstance().clearUnreadCountByType(1);
                        EventBus.getDefault().post(new RemindCommon());
                    } else {
                        CommonPushFragmentActivity.startRemind(activity, true);
                        RemindDbManager.getInstance().clearUnreadCount();
                        EventBus.getDefault().post(new RemindCommon());
                    }
                }
            } else if (PushUtils.isCourseRecipeMsg(data)) {
                // From here on, most kinds map to a module id and go through jumpToModel's
                // permission checks. Several kinds share an id: "jz012000" serves sign and day-off
                // notices, and "jz009000" serves four video-related kinds.
                jumpToModel(new ModelInfo("jz003000"), data);
            } else if (PushUtils.isDynamicMessage(data)) {
                jumpToModel(new ModelInfo("jz000000"), data);
            } else if (PushUtils.isMsgTypeTwo(data)) {
                jumpToModel(new ModelInfo("jz000002"), data);
            } else if (PushUtils.isSignMsg(data)) {
                jumpToModel(new ModelInfo("jz012000"), data);
            } else if (PushUtils.isTeacherChatMsg()) {
                jumpToModel(new ModelInfo("jz0020001"), data);
            } else if (PushUtils.isInsuranceMsg()) {
                jumpToModel(new ModelInfo("jz030000"), data);
            } else if (PushUtils.isDingMsg()) {
                jumpToModel(new ModelInfo("jz032000"), data);
            } else if (PushUtils.isEducationNewsMsg()) {
                jumpToModel(new ModelInfo("jz031000"), data);
            } else if (PushUtils.isDayOffNoticeMsg()) {
                jumpToModel(new ModelInfo("jz012000"), data);
                EventTracker.onEvent("28_01_02_intoConfirmthereminder");
            } else if (PushUtils.isInviteVideoMsg()) {
                jumpToModel(new ModelInfo("jz009000"), data);
            } else if (PushUtils.isMonitorMsg()) {
                jumpToModel(new ModelInfo("jz009000"), data);
            } else if (PushUtils.isVideoLiveMsg()) {
                jumpToModel(new ModelInfo("jz009000"), data);
            } else if (PushUtils.isBabySignFunctionMsg(data)) {
                jumpToModel(new ModelInfo("jz009000"), data);
            } else if ("m108".equalsIgnoreCase(PushTools.getMsgCode())) {
                SystemNotice notice = PushUtils.fromJson(data, SystemNotice.class);
                if (notice != null) {
                    if (notice.getMsgtext() == null || notice.getMsgtext().getLink() == null) {
                        if (notice.getMsgtext() != null) {
                            presenter.getSysNoticeInfo(notice.getMsgtext().getAid());
                        }
                    } else {
                        SystemNotice.CustomLink customLink = notice.getMsgtext().getLink();
                        if (customLink.getArgs() != null) {
                            LinkRouter.openLink(customLink.getArgs(),activity,-1);
                        }
                    }
                }
                PushTools.clearPushData();
            } else if ("m138".equalsIgnoreCase(PushTools.getMsgCode())) {
                // The news and Tc branches only request details; navigation happens later in
                // onGetEducationNewsDetail and onGetTcDetailInfo, and only for code "10000".
                EducationNews educationNews = PushUtils.fromJson(data, EducationNews.class);
                if (educationNews != null) {
                    presenter.getEducationNewsDetail(educationNews.getMsgtext().getAid());
                }
                PushTools.clearPushData();
            } else if ("m150".equalsIgnoreCase(PushTools.getMsgCode())) {
                TcMsg tcMsg = PushUtils.fromJson(data, TcMsg.class);
                if (tcMsg != null) {
                    presenter.getTcDetailInfo(tcMsg.getMsgtext().getAid());
                }
                PushTools.clearPushData();
            } else if ("m158".equalsIgnoreCase(PushTools.getMsgCode())) {
                EventTracker.onEvent("pushad");
                // Appends the current time in milliseconds as a date parameter, joined with "&",
                // so the configured mall URL is expected to carry a query string already; each
                // open gets a different URL.
                String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getUrlShopMall() + "&date=" + System.currentTimeMillis();
                WebShopActivity.startWebViewAct(activity, url, "");
                PushTools.clearPushData();
            } else if (PushUtils.isCheckMsg()) {//体检消息推送
                CheckMsg checkMsg = PushUtils.fromJson(data, CheckMsg.class);
                // The check date from the message text is the only value passed on to the detail
                // screen.
                String date = checkMsg.getMsgtext().getCheckdate();
                CheckDetailActivity.start(activity, date);
            } else if (PushUtils.isCbDetailTwoMsg()) {
                // The "two" variant is tested first and marks the comment as a school item; the
                // plain variant below marks it false. onGetCBDetailSuccess reads this flag to
                // choose an even or odd position.
                CBDetailMsg msg = PushUtils.fromJson(data, CBDetailMsg.class);
                if (msg != null) {
                    msg.getMsgtext().setSchool(true);
                    presenter.getCBDetail(msg);
                }
                PushTools.clearPushData();
            } else if (PushUtils.isCbDetailMsg()) { //通告本消息推送
                CBDetailMsg msg = PushUtils.fromJson(data, CBDetailMsg.class);
                if (msg != null) {
                    msg.getMsgtext().setSchool(false);
                    presenter.getCBDetail(msg);
                }
                PushTools.clearPushData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles two codes in independent if statements rather than an else chain. "m155" requests
     * nearby details, which are opened in onGetNearByDetailInfo, and clears the push. "m105"
     * copies the code into PushTools.extra and reloads the child list through homePresenter,
     * without clearing the push here.
     */
    public void handleSpecialPush() {
        try {
            String data = PushTools.getData();
            if ("m155".equalsIgnoreCase(PushTools.getMsgCode())) {//附近活动详情推送
                NearByMsg nearByMsg = PushUtils.fromJson(data, NearByMsg.class);
                if (nearByMsg != null) {
                    presenter.getNearByDetailInfo(nearByMsg.getMsgtext().getAid());
                }
                PushTools.clearPushData();
            }
            if ("m105".equalsIgnoreCase(PushTools.getMsgCode())) {
                PushTools.extra = PushTools.getMsgCode();
                homePresenter.getBabyInfoList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a module only after checkModulePermission passes. For "jz0020001", matched ignoring
     * case, the IM counter is cleared before the teacher chat opens. For "jz009000", matched
     * case-sensitively, the push's unifyjump string goes to a new JumpHandler, but only when the
     * host implements ActivityInterface. Any other id goes to PushUtils.handleModelClick.
     */
    private void jumpToModel(ModelInfo modelInfo, String data) {
        String modelId = modelInfo.getMid();
        if (checkModulePermission(modelId)) {
            if ("jz0020001".equalsIgnoreCase(modelId)) {// 老师消息
                EventTracker.onEvent("01_01_03_intoTeacherMessage");
                MsgManager.getInstance().clearIMMessage(0, 0);
                openTeacherChat();
            } else if ("jz009000".contentEquals(modelId)) {
                EventTracker.onEvent("01_01_06_intoMonitor");
                // All four video-related kinds reach here with this id, so each is read as
                // VideoLive and only its unifyjump string is used.
                VideoLive live = (VideoLive) PushUtils.parseMessage(data);
                String unifyJump = live.getMsgtext().getUnifyjump();
                if (activity instanceof ActivityInterface) {
                    JumpHandler jumpHandler = new JumpHandler((ActivityInterface) activity);
                    jumpHandler.jump(unifyJump);
                }

            } else {
                PushUtils.handleModelClick(activity, modelInfo, data);
            }
        }
    }

    /**
     * Returns false for an empty id, a module that AppUpdateManager reports disabled, or a module
     * the account does not hold. A held module flagged by isExp still passes, except "jz009000".
     * Example: an isExp "jz009000" without "jz011005" shows the call-school dialog and returns
     * false. With "jz011005", recharge info is loaded behind a progress indicator, and false is
     * still returned, so no module opens from this call.
     */
    private boolean checkModulePermission(String modelId) {
        boolean flag = true;
        if (TextUtils.isEmpty(modelId)) {
            flag = false;
        } else if (!checkModuleEnabled(modelId)) {
            flag = false;
        } else if (!ModelInfoManager.getInstance().hasModel(modelId)) {
            flag = false;
        } else if (ModelInfoManager.getInstance().isExp(modelId)) {
            if ("jz009000".equalsIgnoreCase(modelId)) {

                if (!ModelInfoManager.getInstance().hasModel(
                        "jz011005")) {
                    showCallSchoolDialog();
                    flag = false;
                } else {
                    showProgress();
                    if (activity instanceof ActivityInterface) {
                        // Success only hides the progress indicator; failure also offers the
                        // call-school dialog. The helper is built only when the host implements
                        // ActivityInterface.
                        RechargePresenterHelper helper = new RechargePresenterHelper((ActivityInterface) activity, new FunModelContract.RechargeView() {
                            @Override
                            public void onGetRechargeInfoSuccess() {
                                hideProgress();
                            }

                            @Override
                            public void onGetRechargeInfoFail() {
                                hideProgress();
                                showCallSchoolDialog();
                            }
                        });
                        helper.loadRechargeInfoOfType("unknown");
                    }
                    flag = false;
                }

            }
        }
        return flag;
    }

    /**
     * Builds a one-button dialog whose button offers to phone the school. Tapping dismisses the
     * shared dialog without clearing the field, which is harmless because the show guards test
     * isShowing. Non-digits are stripped from the school number, and a non-empty result opens the
     * dialer with a "tel:" URI. ACTION_DIAL only opens the dialer and does not place the call. An
     * empty number or any exception shows a tips toast instead.
     */
    private void showCallSchoolDialog() {
        showConfirmDialog(R.string.familydetails_notice_dlg_content2,
                R.string.familydetails_notice_dlg_lxyey,
                new View.OnClickListener() {

                    public void onClick(View v) {

                        if (transferDialog != null) {
                            transferDialog.dismiss();
                        }

                        try {
                            String schoolTel = CommonUtils.stripNonDigits(UserManager
                                    .getInstance().getSchoolInfo().getSchooltel());
                            String uri = "tel:" + schoolTel;
                            if (!TextUtils.isEmpty(schoolTel)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                                activity.startActivity(intent);
                            } else {
                                ToastUtils.showGlobalToastById(
                                        R.string.familydetails_notice_dlg_tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils
                                    .showGlobalToastById(R.string.familydetails_notice_dlg_tips);
                        }
                    }
                });
    }

    /**
     * Shares the guard of the switch dialog: it skips while another dialog is showing or the host
     * is gone. The dialog cannot be cancelled, and leftName is used as the label of its only,
     * positive button. The result is stored in transferDialog, so the switch dialog cannot overlap
     * it.
     */
    private void showConfirmDialog(int contentId, int leftName, View.OnClickListener listener) {

        if (null != transferDialog && transferDialog.isShowing()) {
            return;
        }

        if (isActivityGone()) return;

        BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(activity);
        dialogBuilder.setMessage(contentId)
                .setPositiveTextColor(ResourceUtils.getColor(R.color.colorAccent))
                .setMessageColor(ResourceUtils.getColor(R.color.font_6))
                .setCancelable(false)
                .setPositiveButton(leftName, listener);
        transferDialog = dialogBuilder.show().getDialog();


    }


    /**
     * Delegates to AppUpdateManager with the host activity and true. It is used by the permission
     * check and by both chat openers before they do anything else.
     */
    public boolean checkModuleEnabled(String moduleId) {
        return AppUpdateManager.getInstance().checkModule(activity, moduleId, true);
    }

    /**
     * 打开老师消息
     */
    private void openTeacherChat() {
        // A demotype of "2" stops with a toast before any IM work. An exception while reading
        // demotype is ignored and the normal path continues.
        try {
            if ("2".equalsIgnoreCase(UserManager.getInstance().getSchoolInfo()
                    .getDemotype())) {
                ToastUtils
                        .showGlobalToast("如需使用该功能, 请联系宝宝在读的老师, 将您添加到晨光乐学中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The current child is read first, then the module switch and the IM state are
            // checked. Only when both hold is that child's student group chat opened.
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if (!checkModuleEnabled("jz0020001")) {
                return;
            }
            if (!ImManager.getInstance().isIMInited(true)) {
                ToastUtils.showGlobalToastById(R.string.home_error_rong);
                return;
            }

            openBabyGroupChat(babyInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 打开宝宝的老师消息列表
     * @param babyInfo 宝宝信息
     */
    public void openBabyGroupChat(final BabyInfo babyInfo) {
        // Checks IM initialisation again because this method is public and can be called directly.
        // A cached student group opens the chat at once. Otherwise the group is loaded (flag true
        // here, false in openClassGroupChat) behind a progress indicator.
        try {
            if (!ImManager.getInstance().isIMInited(true)) {
                ToastUtils.showGlobalToastById(R.string.home_error_rong);
                return;
            }
            GroupBean studentGroup = GroupManager.getInstance().getStudentGroup();
            //没有获取过群
            if (studentGroup == null) {
                showProgress();
                GroupManager.getInstance().loadClassOrStudentGroup(true, new MainThreadValueCallback() {
                    public void onSuccess(Object result) {
                        // The loaded result is cast to GroupBean and handed on.
                        onGroupReady((GroupBean) result);
                    }

                    @Override
                    public void onError(final int code, final String desc) {
                        // 获取群关系失败
                        ChatUtils.runOnMainThread(new Action0() {
                            @Override
                            public void call() {
                                hideProgress();
                                ToastUtils.showGlobalToast(desc);
                            }
                        });
                    }

                    public void onGroupReady(final GroupBean loadedBean) {
                        ChatUtils.runOnMainThread(new Action0() {
                            @Override
                            public void call() {
                                hideProgress();
                                // Opens the chat titled with the child's nickname or real name,
                                // passing the baby uid captured when this method was called.
                                ChatLauncher.startChatWithBabyName(activity,
                                        loadedBean, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                            }
                        });
                    }
                });
                //有过缓存
            } else {
                ChatLauncher.startChatWithBabyName(activity, studentGroup, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only BaseParentActivity and BaseActivity hosts have a progress indicator; for other hosts,
     * and when the host is gone, nothing is shown. hideProgress below follows the same rules, so
     * each show is matched by a hide.
     */
    private void showProgress() {
        if (isActivityGone()) return;
        if (activity instanceof BaseParentActivity) {
            ((BaseParentActivity) activity).showProgressDialog();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    private void hideProgress() {
        if (isActivityGone()) return;
        if (activity instanceof BaseParentActivity) {
            ((BaseParentActivity) activity).hideProgressDialog();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }


    /**
     * Treats a missing host and a finishing host alike, so dialogs and progress UI are never
     * attached to either.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * 进入聊天
     *
     * @param groupId
     */
    public void transferToChat(String groupId) {
        // Initialises the record store, counts an "im" click, then saves a fresh random id and
        // continues only when saveIfNew reports it as new. It then switches on the tab index that
        // checkCurrentBaby recorded. 1 opens the teacher chat and 3 the class group. 4 opens the
        // parent group named by groupId with its stored conversation value. 5 opens the child
        // group with the manager's conversation id. Other values open nothing.
        String pushUniqueId = UUID.randomUUID().toString();
        PushRecordStore.getInstance().init(SBApplication.getInstance());
        PushCounter.countClick("im", "");
        if (PushRecordStore.getInstance().saveIfNew(pushUniqueId)) {

            ImLog.logDebug(TAG, "transfer to chat chatType-->" + PushTools.getTabIndex());

            switch (PushTools.getTabIndex()) {
                case 1:
                    openTeacherChat();
                    break;
                case 3:
                    openClassGroupChat();
                    break;
                case 4:
                    try {
                        GroupBean group = GroupManager.getInstance().fetchGroupById(groupId);
                        if (group != null) {
                            ConversationPrefs prefs = ConversationPrefs.getInstance();
                            ChatLauncher.startParentGroupChat(activity, group, prefs.getValue(groupId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        GroupBean group = GroupManager.getInstance().getChildGroup();
                        if (group != null) {
                            ChatLauncher.startGroupChat(activity, group,
                                    GroupManager.getInstance().getConversationId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开班级群
     */
    private void openClassGroupChat() {
        // Checks run in order and each failure stops with a toast or a log entry: the class-group
        // feature is allowed, the module is enabled, IM is initialised, the current child has a
        // class group, and that group is open.
        if (!ChatUtils.isJz0020002Allowed()) {
            ImLog.logDebug(TAG, "跳转中 班级群 功能模块未开启");
            ToastUtils.showGlobalToast("群组已被关闭");
            return;
        }

        if (!checkModuleEnabled("jz0020002")) {
            return;
        }
        if (!ImManager.getInstance().isIMInited(true)) {
            ToastUtils.showGlobalToast(ResourceUtils.getString(R.string.home_error_rong));
            return;
        }

        final ClassGroup currentClassGroup = ClassGroupManager.getInstance().getCurrentClassGroup();


        if (currentClassGroup == null) {
            ImLog.logDebug(TAG, "跳转中 当前宝宝班级群查不到");
            ToastUtils.showGlobalToast("您不在该群中");
            return;
        }
        if (!currentClassGroup.isState()) {
            ImLog.logDebug(TAG, "跳转中 当前宝宝班级群未开启");
            ToastUtils.showGlobalToast("群组已被关闭");
            return;
        }


        ImLog.logDebug(TAG, "跳转中 班级群 获取群关系");

        // A cached class group opens directly. Otherwise the group is loaded, with progress shown,
        // and the chat opens on the main thread using the class group name captured above.
        final GroupBean cachedGroupBean = GroupManager.getInstance().getClassGroup();
        ImLog.logDebug(TAG, "跳转中 班级群 缓存-->" + (cachedGroupBean != null));
        if (cachedGroupBean == null) {
            showProgress();
            GroupManager.getInstance().loadClassOrStudentGroup(false, new MainThreadValueCallback() {
                public void onSuccess(Object result) {
                    onGroupReady((GroupBean) result);
                }

                @Override
                public void onError(final int code, final String desc) {
                    // 获取群关系失败
                    ImLog.logDebug(TAG, "跳转中 班级群 获取关系 onError-->" + code + ", desc" + desc);
                    ChatUtils.runOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            hideProgress();
                            ToastUtils.showGlobalToast(desc);
                        }
                    });


                }

                public void onGroupReady(final GroupBean loadedBean) {
                    ImLog.logDebug(TAG, "跳转中 班级群 获取关系 onSuccess-->" + (loadedBean != null));
                    ChatUtils.runOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            hideProgress();
                            ChatLauncher.startClassGroupChat(activity, loadedBean, currentClassGroup.getGroupName());
                        }

                    });


                }
            });
        } else {
            ChatLauncher.startClassGroupChat(activity, cachedGroupBean, currentClassGroup.getGroupName());
        }


    }


    /**
     * News lists are not requested here, so this callback does nothing.
     */
    @Override
    public void onGetEducationNews(String errorCode, String errorMsg, EducationNewsList list) {

    }

    /**
     * Only result code "10000" opens the detail screen. Other codes are ignored, and errorMsg is
     * not shown; the three callbacks below follow the same rule.
     */
    @Override
    public void onGetEducationNewsDetail(String errorCode, String errorMsg, com.bridarex.model.EducationNews data) {
        if (errorCode.equals("10000")) {
            EducationNewsDetailActivity.start(activity, ResourceUtils.getString(R.string.education_news_detail), data, true);
        }
    }

    @Override
    public void onGetNearByDetailInfo(String errorCode, String errorMsg, NearByDetailInfo data) {
        if (errorCode.equals("10000")) {
            NearByDetailActivity.start(activity, ResourceUtils.getString(R.string.nearby_news_detail), data, true);
        }
    }

    @Override
    public void onGetSystemNotice(String errorCode, String errorMsg, com.bridarex.model.SystemNotice data) {
        if (errorCode.equals("10000")) {
            WebApiActivity.startSystemNotice(activity, ResourceUtils.getString(R.string.title_system_notice_detail), data);
        }
    }


    @Override
    public void onGetTcDetailInfo(String errorCode, String errorMsg, TcDetailInfo data) {
        if (errorCode.equals("10000")) {
            TcDetailActivity.start(activity, ResourceUtils.getString(R.string.tc_news_detail), data, true);
        }
    }

    /**
     * Finds where the pushed comment sits in the affairs list. School items take even positions
     * 2*i and other items odd positions 2*i+1. Example: a match at i = 3 gives 6 for a school item
     * and 7 otherwise. Comment ids are compared as strings. The loop does not stop at a match, so
     * the last match wins. An empty list or no match opens the screen at position 0.
     */
    @Override
    public void onGetCBDetailSuccess(CBMainBean bean, CBDetailMsg data) {
        String msgid = String.valueOf(data.getMsgtext().getCommentid());
        boolean isSchool = data.getMsgtext().isSchool();
        int position = 0;
        if(!ChatUtils.isEmpty((List)bean.getAffairs())){
            ArrayList<CBDetailBean> data1 = bean.getAffairs();
            for (int i = 0; i < data1.size(); i++) {

                if (msgid.equals(String.valueOf(data1.get(i).getCommentid()))) {
                    if(isSchool){//如果是学校的  position = 0
                        position = 0 + 2*i;
                    }else{
                        position = 1 + 2*i;
                    }
                }
            }

        }


        CBDetailActivity.start(activity, bean, position);



    }
}
