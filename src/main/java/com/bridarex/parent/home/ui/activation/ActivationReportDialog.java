/*
 * Shows a full-screen activation report built from server-provided parent entries and lets the
 * user send invites over WeChat or SMS. show notifies the PopupManagerListener and requests the
 * report. On a non-null result, setDialogData picks the single-entry layout for exactly one entry
 * or the list layout otherwise, and fills the texts from DocumentManager keys with string-resource
 * fallbacks. The dialog is displayed only after onPopupPrepare agrees. Failed or empty loads end
 * with onPopupDissmis(false); a real dismissal ends with onPopupDissmis(true) and a close event
 * whose type matches the one reported when the content was shown.
 */
package com.bridarex.parent.home.ui.activation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.ActivationReportBean;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.ui.adapter.ActivationReportListAdapter;
import com.bridarex.parent.home.utils.HomeUtils;
import com.bridarex.parent.invitefamily.impl.CommonInviteFamilyShareActUiImp;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.dialog.BaseDialog;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareParams;

public class ActivationReportDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "ActivationReportDialog";

    /**
     * Set only by the single-entry layout and read by the WeChat install button.
     */
    private String relationCode;
    private String phone;
    private Context context;
    /**
     * Taken from the ActivityInterface in show and used as the host for WeChat sharing and SMS
     * sending.
     */
    private Activity activity;

    private ImageView closeView;
    private TextView parentTitle;
    private TextView parentDesc;
    private TextView loginPhone;
    private TextView loginPwd;

    private TextView wxShareText;
    private RoundLinearLayout wxShareInstall;

    private RoundLinearLayout userParentMsg;
    private LinearLayout oneGroupLayout, activationList;

    private TextView parentListTitle;
    private TextView parentListDesc;

    /**
     * Set only by the list layout; getParentPhones reads it for the mass SMS.
     */
    private List<ActivationReportBean.ParentInfo> parents;
    private RecyclerView reportList;

    private RoundTextView smsShareContent, smsShareContentBottom;

    //默认类型:1-父母,2-老人,3-其它
    private String userType;
    private PopupManagerListener popupListener;
    /**
     * Empty until show stores the caller's id and type; every listener callback passes both back.
     */
    private String popupId = "";
    private String popupType = "";
    /**
     * Decided in setDialogData and read again on close to choose the statistics type.
     */
    private boolean singleParent = false;

    public ActivationReportDialog(Context context) {
        super(context, R.style.NoTitleFullscreenDialogStyle);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activation_report;
    }

    @Override
    protected void initView() {
        // The window is stretched to fill the screen; outside touches do not cancel it, while the
        // back key can.
        if (mDialog != null && mDialog.getWindow() != null) {
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(lp);

            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
        }

        closeView = (ImageView) findViewById(R.id.iv_activation_close);
        parentTitle = (TextView) findViewById(R.id.tv_parent_title);
        parentDesc = (TextView) findViewById(R.id.tv_parent_desc);
        loginPhone = (TextView) findViewById(R.id.tv_login_phone);
        loginPwd = (TextView) findViewById(R.id.tv_login_pwd);

        wxShareText = (TextView) findViewById(R.id.tv_wx_share_text);
        wxShareInstall = (RoundLinearLayout) findViewById(R.id.ll_wx_share_install);

        userParentMsg = (RoundLinearLayout) findViewById(R.id.rll_user_parent_msg);
        oneGroupLayout = (LinearLayout) findViewById(R.id.ll_activation_one_group);

        parentListTitle = (TextView) findViewById(R.id.tv_parent_list_title);
        parentListDesc = (TextView) findViewById(R.id.tv_parent_list_desc);

        reportList = (RecyclerView) findViewById(R.id.recycler_report_list);

        smsShareContent = (RoundTextView) findViewById(R.id.tv_sms_share_content);
        smsShareContentBottom = (RoundTextView) findViewById(R.id.tv_sms_share_content_bottom);

        activationList = (LinearLayout) findViewById(R.id.ll_activation_list);

        // These four targets share onClick; list rows get their own handler in showParentList.
        closeView.setOnClickListener(this);
        wxShareInstall.setOnClickListener(this);
        smsShareContent.setOnClickListener(this);
        smsShareContentBottom.setOnClickListener(this);
    }

    /**
     * Order matters here: onPopupStart is sent before the request, and the dialog becomes visible
     * only later inside setDialogData, after the response arrives.
     */
    public void show(final ActivityInterface activityInterface, String id, String type, PopupManagerListener listener) {
        popupId = id;
        popupType = type;
        popupListener = listener;
        activity = activityInterface.getActivity();
        if (popupListener != null) {
            popupListener.onPopupStart(popupId, popupType);
        }

        String url = HostConfig.getInstance().getServerHost() + "/invite/parent/1356/v1.0";
        LogUtil.debug(TAG, " -> : showDialog(): url = " + url);
        HttpManager.requestOnUiThread(new CommonRequestParam(url, 1, true), new IntegralRequestTask<ActivationReportBean>(ActivationReportBean.class) {
            @Override
            public void onResult(ActivationReportBean bean) {
                super.onResult(bean);
                // A null bean counts as a failed load and is reported with false, just like
                // onTaskFailed.
                if (bean != null) {
                    setDialogData(activityInterface, bean);
                } else {
                    if (popupListener != null) {
                        popupListener.onPopupDissmis(popupId, popupType, false);
                    }
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (popupListener != null) {
                    popupListener.onPopupDissmis(popupId, popupType, false);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
        // Registered on every show call; a dismissal by any route reports true to the listener and
        // sends the close statistics.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (popupListener != null) {
                    popupListener.onPopupDissmis(popupId, popupType, true);
                }
                onReportClosed();
            }
        });

    }

    private void setDialogData(ActivityInterface activityInterface, ActivationReportBean bean) {
        // An empty parent list leaves the dialog unshown, and onPopupDissmis is sent with false.
        if (activityInterface == null || bean == null || CollectionUtils.isEmpty(bean.getParents())) {
            LogUtil.error(TAG, " -> : setDialogData(): activityInterface == null || bean == null || ArrayUtils.isEmpty(bean.getParents())");
            if (popupListener != null) {
                popupListener.onPopupDissmis(popupId, popupType, false);
            }
            return;
        }

        // Exactly one entry picks the single layout; two or more pick the list.
        setSingleParent(CollectionUtils.size(bean.getParents()) == 1);
        if (isSingleParent()) {
            showSingleParent(bean);
        } else {
            showParentList(bean);
        }

        // The views are already filled at this point, so a refusal here leaves a populated but
        // hidden dialog.
        if (popupListener == null || !popupListener.onPopupPrepare(popupId, popupType)) {
            // 状态不正确，不弹出对话框
            return;
        }
        show();
        // onPopupShow follows show() so the listener receives mDialog after it is on screen.
        popupListener.onPopupShow(popupId, popupType, mDialog);
    }

    private void showParentList(ActivationReportBean bean) {
        // The list layout always reports type "0", which matches what onReportClosed sends.
        HomeStatistics.reportInviteReportShow("0");
        UmengStats.onEventId(getDialogContext(), "ev_invite_report_show");

        String babyName = HomeUtils.getBabyNickname();
        // Uses the remote text for this key when available and the resource title otherwise.
        DocumentManager.getInstance().setDescriptionText("JHBG-0007", parentListTitle, getDialogContext().getString(R.string.activation_default_lot_main_title));
        String content = DocumentManager.getInstance().getDescription("JHBG-0008");
        // A blank remote text falls back to the resource string formatted with the baby nickname;
        // otherwise every nickname token in the remote text is replaced with that nickname.
        if (StringUtils2.isBlank(content)) {
            content = getDialogContext().getString(R.string.activation_default_lot_sub_title, babyName);
        } else {
            content = content.replace("[宝宝昵称]", babyName);
        }
        parentListDesc.setText(content);

        parents = bean.getParents();
        activationList.setVisibility(View.VISIBLE);
        oneGroupLayout.setVisibility(View.GONE);

        String text = getDialogContext().getString(R.string.activation_default_mass_send_sms);
        smsShareContent.setText(text);
        smsShareContentBottom.setText(text);
        // More than five entries move the mass-SMS button to the bottom: six entries show only the
        // bottom copy, and five show only the top one. Both copies carry the same text and reach
        // the same onClick case.
        if (CollectionUtils.size(parents) > 5) {
            smsShareContent.setVisibility(View.GONE);
            smsShareContentBottom.setVisibility(View.VISIBLE);
        } else {
            smsShareContent.setVisibility(View.VISIBLE);
            smsShareContentBottom.setVisibility(View.GONE);
        }
        // A new adapter is built on each call and bound to the list before its data is set.
        ActivationReportListAdapter mAdapter = new ActivationReportListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        reportList.setLayoutManager(layoutManager);
        reportList.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(reportList);
        mAdapter.setData(parents);
        mAdapter.setOnItemChildHolderClickListener(new BaseRecyclerAdapter.OnItemChildHolderClickListener() {
            @Override
            public void onItemChildClick(BaseViewHolder holder, Object item, View v, int position) {
                if (v == null) {
                    LogUtil.error(TAG, " -> : onItemChildClick(): view == null");
                    return;
                }

                // Rapid repeat taps are ignored, so one tap starts only one share.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.tv_wx_send_msg:
                        // Each row shares content built from its own relation code and phone and
                        // keeps the dialog open, unlike the single-layout button.
                        if (item != null && item instanceof ActivationReportBean.ParentInfo) {
                            ActivationReportBean.ParentInfo pi = (ActivationReportBean.ParentInfo) item;
                            String shareText = HomeUtils.getSmsShareContent(getDialogContext(),
                                    pi.getRelationcode(), pi.getPhone());
                            shareToWechat(shareText, false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fills the single-entry layout from the first entry and records relationCode, phone and
     * userType for the WeChat button and the close statistics. The relation selects one of three
     * branches (parent, elder or other). Each branch pairs two document keys with string-resource
     * fallbacks and sets userType to 1, 2 or 3. A null first entry leaves the texts and statistics
     * untouched.
     */
    private void showSingleParent(ActivationReportBean bean) {
        oneGroupLayout.setVisibility(View.VISIBLE);
        activationList.setVisibility(View.GONE);

        ActivationReportBean.ParentInfo parent = bean.getParents().get(0);
        if (parent != null) {
            relationCode = parent.getRelationcode();
            phone = parent.getPhone();

            String identityName = UserManager.getInstance().getIdentityName(relationCode);
            String babyName = HomeUtils.getBabyNickname();// 宝宝昵称

            String title, desc, sms;
            if (HomeUtils.isParentRelation(relationCode)) {
                // The parent title uses the two-argument lookup, which takes the resource string
                // as its default, so only the parent description goes through fillPlaceholders.
                title = DocumentManager.getInstance().getDescription("JHBG-0001", getDialogContext().getString(R.string.activation_default_main_title_parent));
                desc = DocumentManager.getInstance().getDescription("JHBG-0002");
                if (StringUtils2.isBlank(desc)) {
                    desc = getDialogContext().getString(R.string.activation_default_sub_title_parent, identityName, babyName);
                } else {
                    desc = fillPlaceholders(desc, identityName, babyName);
                }
                sms = getDialogContext().getString(R.string.activation_default_btn_parent);
                userType = "1";
            } else if (HomeUtils.isElderRelation(relationCode)) {
                // desc briefly holds the remote title text here; it is turned into title and then
                // reused for the description lookup below.
                desc = DocumentManager.getInstance().getDescription("JHBG-0003");
                if (StringUtils2.isBlank(desc)) {
                    title = getDialogContext().getString(R.string.activation_default_main_title_low, identityName, babyName);
                } else {
                    title = fillPlaceholders(desc, identityName, babyName);
                }

                desc = DocumentManager.getInstance().getDescription("JHBG-0004");
                if (StringUtils2.isBlank(desc)) {
                    desc = getDialogContext().getString(R.string.activation_default_sub_title_low, identityName, babyName);
                } else {
                    desc = fillPlaceholders(desc, identityName, babyName);
                }
                sms = getDialogContext().getString(R.string.activation_default_btn_low);
                userType = "2";
            } else {
                desc = DocumentManager.getInstance().getDescription("JHBG-0005");
                if (StringUtils2.isBlank(desc)) {
                    title = getDialogContext().getString(R.string.activation_default_main_title_other, identityName, babyName);
                } else {
                    title = fillPlaceholders(desc, identityName, babyName);
                }

                desc = DocumentManager.getInstance().getDescription("JHBG-0006");
                if (StringUtils2.isBlank(desc)) {
                    desc = getDialogContext().getString(R.string.activation_default_sub_title_other, identityName, babyName);
                } else {
                    desc = fillPlaceholders(desc, identityName, babyName);
                }
                sms = getDialogContext().getString(R.string.activation_default_btn_other);
                userType = "3";
            }
            parentTitle.setText(title);
            parentDesc.setText(desc);
            wxShareText.setText(sms);

            // The account line pairs the relation's identity name with the phone number; the
            // password line is a fixed resource string.
            String phoneAcc = String.format("%s账号：%s",
                    UserManager.getInstance().getIdentityName(parent.getRelationcode()), parent.getPhone());
            loginPhone.setText(phoneAcc);
            loginPwd.setText(getDialogContext().getString(R.string.activation_default_pwd));

            // Reported with the userType chosen above, so the close event later sends the same
            // type.
            HomeStatistics.reportInviteReportShow(userType);
            UmengStats.onEventId(getDialogContext(), "ev_invite_report_show");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissing runs the listener registered in show, which reports true and sends the
            // close event.
            case R.id.iv_activation_close:
                dismiss();
                break;
            case R.id.ll_wx_share_install:
                // Relies on the relationCode and phone stored by showSingleParent; the dialog
                // closes after the share is launched.
                String smsContent = HomeUtils.getSmsShareContent(getDialogContext(), relationCode, phone);
                shareToWechat(smsContent, true);
                break;
            case R.id.tv_sms_share_content:
            case R.id.tv_sms_share_content_bottom:
                // Sends one message to every non-blank phone from getParentPhones, then records
                // the event and closes the dialog.
                String massSms = HomeUtils.getMassShareContent(getDialogContext());
                DeviceUtil.sendSmsToList(activity, massSms, getParentPhones());
                HomeStatistics.reportCallSmsInvite();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reports the same type as the show event: userType for a single entry, "0" for the list.
     */
    private void onReportClosed() {
        UmengStats.onEventId(getDialogContext(), "ev_invite_report_close");
        if (isSingleParent()) {
            HomeStatistics.reportInviteReportClose(userType);
        } else {
            HomeStatistics.reportInviteReportClose("0");
        }
    }

    /**
     * Returns null when there are no entries. Otherwise it keeps list order and skips null entries
     * and blank phones, so entries with phones "a", "" and "b" give ["a", "b"].
     */
    private List<String> getParentPhones() {
        if (CollectionUtils.isEmpty(parents)) {
            return null;
        }

        List<String> phones = new ArrayList<>();
        for (ActivationReportBean.ParentInfo pi : parents) {
            if (pi != null && !StringUtils2.isBlank(pi.getPhone())) {
                phones.add(pi.getPhone());
            }
        }

        return phones;
    }

    /**
     * Callers pass the identity name as the second argument, so it replaces the role token;
     * String.replace swaps every occurrence of each token. Blank input becomes an empty string.
     */
    private String fillPlaceholders(String text, String userType, String babyName) {
        if (StringUtils2.isBlank(text)) {
            return "";
        }

        text = text.replace("[家长角色]", userType);
        text = text.replace("[宝宝昵称]", babyName);
        return text;
    }

    /**
     * The try event is reported before sharing, and the success event only from the share
     * callback. With dismissDialog true, the dialog closes right after the share is launched,
     * without waiting for its result.
     */
    private void shareToWechat(String text, boolean dismissDialog) {
        final CommonInviteFamilyShareActUiImp inviteShare =
                new CommonInviteFamilyShareActUiImp("report", 58);
        inviteShare.reportEvent("ev_invite_step2_weixin_try");

        ShareDlgHelper helper = new ShareDlgHelper();
        ShareParams shareParams = new ShareParams();
        shareParams.setText(text);
        helper.setShareContent(shareParams);
        helper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
            @Override
            public void onShareError(ShareData shareData) {
                super.onShareError(shareData);
                LogUtil.error(TAG, " -> : onShareError(): ");
            }

            @Override
            public void onShareSucc(ShareData shareData) {
                super.onShareSucc(shareData);
                LogUtil.debug(TAG, " -> : onShareSucc(): ");
                inviteShare.reportEvent("ev_invite_step2_weixin_suc");
            }
        });
        helper.shareToWeChatSession(activity);
        if (dismissDialog) {
            dismiss();
        }
    }

    /**
     * Falls back to the application context from Core when the constructor received null, so
     * string lookups and statistics still have a context.
     */
    public Context getDialogContext() {
        Context dialogContext;
        if (context == null) {
            SBApplication.getInstance();
            dialogContext = Core.getContext();
        } else {
            dialogContext = context;
        }
        return dialogContext;
    }

    private boolean isSingleParent() {
        return singleParent;
    }

    private void setSingleParent(boolean singleParent) {
        this.singleParent = singleParent;
    }
}
