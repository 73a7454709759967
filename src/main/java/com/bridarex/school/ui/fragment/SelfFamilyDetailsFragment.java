/*
 * Shows and edits the current user's family-member profile for the current baby: name, relation,
 * phone, birthday, ID number, sign-in card, level, permissions, video usage and service validity.
 * getLeastData asks UserPresenter for the profile. onFamilyInfoRefresh stores the result in
 * mFamilyInfo and mModdifyOpition, then posts initFamilyinfo to redraw the screen. Edit actions
 * either push an editor fragment, whose result returns through onBackWithData keyed by a numeric
 * code, or open dialogs that call presenter methods, whose callbacks patch the views and
 * mFamilyInfo in place. Most actions do nothing until mFamilyInfo is loaded. Several dialogs share
 * the mDialog slot and each checks isShowing first, so only one of them is open at a time.
 */
package com.bridarex.school.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bridarex.GuideManager;
import com.bridarex.Push.BabySign;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.http.HostConfig;
import com.bridarex.model.DeleteFamily;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.home.event.TransferManagerEvent;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.event.ModifyPhoneSucEvent;
import com.bridarex.parent.login.ui.activity.PhoneActivity;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.ui.activity.PermissionManagerActivity;
import com.bridarex.school.ui.activity.UserPermSwitchActivity;
import com.bridarex.school.ui.views.ModifyUserInfoRelationComponent;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.DlgSelectIdentity;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.guiderelate.GuideController;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view for profile loading, edits and integral tasks, as the
 * swipe-to-refresh listener, and as the message target of mCommonHandler.
 */
public class SelfFamilyDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UserContract.EditFamilyInfoView, UserContract.FamilyInfoView, UserContract.IntegralTaskInfoView,IHandlerMessage {
    /**
     * Request code used both by the permission row and by the transfer dialog. onActivityResult
     * reloads the data only for this code and RESULT_OK.
     */
    public static final int TRANSFER_REQUEST_CODE = 0x1;
    /**
     * Taken from the fragment's view in initView. Its image and click handler are set on every
     * successful load.
     */
    CircleImageView roundedImageView = null;
    @Bind(R.id.family_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.llayout_wsbbd)
    View relationView;
    /**
     * Stays null until the first successful load. Action handlers check it before reading profile
     * fields.
     */
    private FamilyReleatInfo.Userinfo mFamilyInfo = null;
    private UserPresenter mUserPresenter = null;
    /**
     * Shared by the expiry notice, sign-card guide, birthday picker, avatar preview and
     * leave-family dialogs. Each opens only when this slot is empty or not showing.
     */
    private Dialog mDialog = null;
    GuideController mGuide = null;
    /**
     * Set from the entering Intent in onEnter. When true, each load also requests the parent
     * archive task and buildClassName adds a parameter.
     */
    private boolean mToDoTaskFlag = false;
    /**
     * When true, every successful load shows the relation guide. The flag is not cleared after
     * use.
     */
    private boolean mShowModifyUserRelationGuide = false;
    /**
     * When true, the more-action sheet opens right after each successful load, and the sign-card
     * guide is suppressed.
     */
    private boolean isPopup = false;
    /**
     * Its listener is set once in initView: the right button requests loadBabyLevel with a loading
     * indicator. showMoreActionTwo reuses the same dialog with new texts, so confirming there
     * starts that same request.
     */
    private ConfirmDialog mComfridialog;
    /**
     * Shown by deleteFamilyDelegate with the title and content returned by the server.
     */
    private SingleBtnDialog noPermisionDialog;
    /**
     * Root view kept from onViewCreated. Callbacks use it to show or hide the red tip dots.
     */
    private View mView;
    @Bind(R.id.tv_wdxm)
    TextView tvWdxm;
    @Bind(R.id.tv_wsbbd)
    TextView tvWsbbd;
    @Bind(R.id.tv_sjh)
    TextView tvSjh;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.tv_qdkh)
    TextView tvQdkh;
    @Bind(R.id.tv_papers)
    TextView tvPapers;
    @Bind(R.id.tv_experience)
    TextView tvExperience;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.recharge)
    TextView tvRecharge;
    @Bind(R.id.tagExpire)
    View tagExpire;
    @Bind(R.id.videoCount)
    TextView tvVideoCount;
    @Bind(R.id.videoLeast)
    TextView tvVideoLeast;

    @Bind(R.id.tv_title_experience)
    TextView tvTitleExperience;


    @Bind(R.id.tv_permision_tip)
    TextView tv_permision_tip;
    @Bind(R.id.tv_permision)
    TextView tv_permision;

    @Bind(R.id.iv_permission_arr)
    ImageView iv_permission_arr;

    @Bind(R.id.ll_permision)
    LinearLayout ll_permission;

    @Bind(R.id.tv_pms_title)
    TextView tvPmsTitle;


    /**
     * Created in createView, before the first load is started, so onFamilyInfoRefresh can always
     * post initFamilyinfo through it.
     */
    private CommonHandler mCommonHandler;
    /**
     * Null until a load succeeds. onResume reports the entry event only once this value exists,
     * while the load itself reports it the first time.
     */
    private String activateState;
    /**
     * Receives the result map from the editor fragments. retCode selects the edited field (1001
     * name, 1005 ID number, 1009 card), matching the reg_code values sent by onModifyNameClick,
     * onModifyPapers and onModifyCardNum. content holds the new value, which updates both the view
     * and mFamilyInfo.
     */
    @Override
    public void onBackWithData(Object refData) {
        super.onBackWithData(refData);
        Map<String,String> result = (Map<String, String>) refData;
        if (result != null){
            // retCode is parsed with parseInt, so a map that lacks it or holds a non-numeric value
            // throws here. Unknown codes fall through the switch and change nothing.
            int _REG_CODE = Integer.parseInt(result.get("retCode"));
            switch (_REG_CODE){
                case 1001:{
                    String updateNickName = result.get("content");
                    tvWdxm.setText(updateNickName);
                    mFamilyInfo.setParentname(updateNickName);
                    // A filled-in name no longer needs the red reminder dot set by
                    // setRedPointShowFlag.
                    mView.findViewById(R.id.img_wdxm_tip).setVisibility(View.GONE);
                    break;
                }
                case 1005:{
                    mView.findViewById(R.id.img_papers_tip).setVisibility(View.GONE);
                    String cardno = result.get("content");
                    tvPapers.setText(cardno);
                    mFamilyInfo.setCardno(cardno);
                    break;
                }
                case 1009:{
                    String updateNickName = result.get("content");
                    // An empty card number leaves the old text on screen, but the empty value is
                    // still stored in mFamilyInfo on the next line.
                    if (!TextUtils.isEmpty(updateNickName)) {
                        tvQdkh.setText(updateNickName);
                        tvQdkh.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_99));
                    }
                    mFamilyInfo.setEquipmentcardno(updateNickName);
                    break;
                }
            }
        }
    }

    /**
     * refData is expected to be the entering Intent. Any other non-null type fails the cast and is
     * caught, leaving all three flags false. The key "6026" is the same id that showGuide stores
     * in GuideManager when the guide is dismissed.
     */
    @Override
    public void onEnter(Object refData) {
        super.onEnter(refData);
        if (refData == null) {
            return;
        }
        try {
            Intent intent = (Intent) refData;
            if (intent != null) {
                isPopup = intent.getBooleanExtra("isPopup", false);
                mToDoTaskFlag = intent.getBooleanExtra("toDoTaskFlag", false);
                mShowModifyUserRelationGuide = intent.getBooleanExtra("6026", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_myself_family_details, null, false);
        // CommonHandler receives this fragment as its IHandlerMessage. Only post and postDelayed
        // are used here, so handlerCallback stays empty.
        mCommonHandler = new CommonHandler<>(this);
        return rootView;
    }
    /**
     * The order matters here. initData creates the presenter and starts the first load before
     * initView builds the dialogs whose buttons call it. pvCount(1) is paired with pvCount(0) in
     * onDestroyView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessageUtil.register(this);
        view.setEnabled(false);
        mView = view;
        initData();
        initView(view);
        initHandlerMessage();
        pvCount(1);
    }

    /**
     * Records page-stay time for the current user under the given page id. When mActivity is null
     * it falls back to DEFAULT_PATH_ID.
     */
    public void pvCount(int familyminecenter) {
        PersonalStatistics.recordPageStayWithPageId(familyminecenter, UserManager.getInstance().getUserInfo().getUserid(), getStayTime(), "", mActivity != null ? mActivity.getPathId() : StatisticsEventKeys.DEFAULT_PATH_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the report until the first successful load has set activateState, so a resume
        // before any data arrives sends nothing.
        if(!StringUtils2.isBlank(activateState)){
            HashMap<String ,String > stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("activation",activateState);
            EventTracker.onEvent("02_10_01_intoFamilyData", DataParserUtil.toJson(stringStringHashMap));
        }
    }

    private void initView(View view) {
        setBottomView(View.GONE);

        setHeaderTitle(getResources().getString(R.string.archives_title));

        // getView is already valid here because initView runs from onViewCreated.
        roundedImageView = (CircleImageView) getView().findViewById(R.id.riv_header);

        mComfridialog = new ConfirmDialog(mActivity);
        // The same listener also serves the card-unbind warning built in showMoreActionTwo.
        // Confirming starts loadBabyLevel, just like the right button of showDlgDeleteFamily.
        mComfridialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                mComfridialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                mComfridialog.dismiss();
                mUserPresenter.loadBabyLevel(UserManager.getInstance().getUserInfo().getUserid());
                showLoading();
            }
        });


        noPermisionDialog = new SingleBtnDialog(mActivity);
        noPermisionDialog.setListener(new SingleBtnDialog.Listener() {
            @Override
            public void onOkBtnClick() {
                noPermisionDialog.dismiss();
            }
        });
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        // Also registers this fragment as the refresh listener, so a pull calls onRefresh, which
        // calls getLeastData.
        refreshLayout.setColorSchemeColors(colors);
        refreshLayout.setOnRefreshListener(this);

        ((TextView) view.findViewById(R.id.tv_wsbbd_text)).setText(DocumentManager.getInstance().getDescription(""));

        // The recharge entry is visible only when ModelInfoManager reports the module. onRecharge
        // applies the same check again when tapped.
        if(ModelInfoManager.getInstance().hasModel("")){
            tvRecharge.setVisibility(View.VISIBLE);
        }else{
            tvRecharge.setVisibility(View.GONE);
        }
    }
    /**
     * Registers this fragment as all three presenter views before the request is sent, so the
     * callback has somewhere to land. The showLoading here is ended by hideLoading in
     * onFamilyInfoRefresh.
     */
    private void initData() {
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setFamilyInfoView(this);
        mUserPresenter.setEditFamilyInfoView(this);
        mUserPresenter.setIntegralTaskInfoView(this);
        showLoading();
        getLeastData();
    }

    private void initHandlerMessage(){
        // Both handlers are tagged with this fragment's toString. A sign message reloads only when
        // its message code matches; update_recharge always reloads.
        MessageUtil.registerHandler("baby_sing", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> param, Bundle bundle) {
                BabySign sign = (BabySign) bundle.getSerializable("data");
                if (sign != null && "".equalsIgnoreCase(sign.getMsgCode())) {
                    getLeastData();
                }
            }
        });
        MessageUtil.registerHandler("update_recharge", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> param, Bundle bundle) {
                    getLeastData();
            }
        });
    }

    /**
     * Sends reg_code 1001 with the current name to EditInfoFragment. The edited value comes back
     * through onBackWithData case 1001. Nothing opens before the profile has loaded.
     */
    @OnClick(R.id.llayout_txsz)
    void onModifyNameClick() {
        EventTracker.onEvent("02_10_06_clickNickname");
        if (mFamilyInfo != null) {
            Map<String,String> value = new HashMap<>();
            value.put("reg_code",String.valueOf(1001));
            value.put("content",mFamilyInfo.getParentname());
            getContext().pushFragmentToBackStack(EditInfoFragment.class, value);
        }
    }

    @OnClick(R.id.llayout_wsbbd)
    void onModifyMeToBaby(){
        EventTracker.onEvent("02_10_05_clickRelationship");
        if(mFamilyInfo != null){
            showRelation();
        }
    }

    /**
     * The identity dialog starts from the current relation nick and the system's identity list. A
     * custom relation is also passed as the current custom name, so the dialog can show it.
     */
    private void showRelation(){
        final DlgSelectIdentity dlgSelectIdentity = new DlgSelectIdentity();
        dlgSelectIdentity.setExtSourceType("1");
        if(mFamilyInfo != null){
            if("CUSTOM".equals(mFamilyInfo.getFamilyrelation())){
                dlgSelectIdentity.setCurCustomName(mFamilyInfo.getFamilynick());
            }
        }
                dlgSelectIdentity.show(getActivity(), new DlgSelectIdentity.OnSelectListener() {
                    @Override
                    public void onSelectIdentity(IdentityType identityType) {
                        try {
                            if(identityType != null) {
                                // Skips any selection that lacks an id or a name, so no request is
                                // sent with partial data. The result arrives in
                                // onModifyUserIdentity.
                                if(TextUtils.isEmpty(identityType.getTypeid()) || TextUtils.isEmpty(identityType.getTypename())){
                                    return;
                                }
                                mUserPresenter.modifyUserIdentity(UserManager.getInstance().getUserInfo().getUserid(), identityType.getTypeid(), identityType.getTypename());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },UserManager.getInstance().getSystemConfig().getIdentitypelist(),mFamilyInfo.getFamilynick(),true);
    }

    @OnClick(R.id.llayout_sjh)
    void onModifyPhone(){
        EventTracker.onEvent("02_10_03_intoPhone");
        // The screen refreshes the new number in onModifyPhoneSucEvent, not through a result here.
        PhoneActivity.start(getActivity(),"");
    }
    @OnClick(R.id.rl_birth)
    void onModifyBirthday() {
        EventTracker.onEvent("02_10_07_clickBirthday");
        showDlgSelectTime();
    }
    /**
     * Also called from the bind button of the sign-card guide dialog. Unlike the other editors, it
     * logs its event only when the profile is loaded.
     */
    @OnClick(R.id.llayout_qdkh)
    void onModifyCardNum() {
        if (mFamilyInfo != null) {
            EventTracker.onEvent("03_02_08_clickingCard");
            Map<String,String> value = new HashMap<>();
            value.put("reg_code",String.valueOf(1009));
            value.put("content",mFamilyInfo.getEquipmentcardno());
            value.put("name",mFamilyInfo.getNickname());
            // Passes reg_code 1009, the current card number and the nickname. onBackWithData case
            // 1009 applies the result.
            getContext().pushFragmentToBackStack(CardEditInfoFragment.class, value);
        }
    }
    @OnClick(R.id.rl_papers)
    void onModifyPapers() {
        EventTracker.onEvent("02_10_08_clickIDNumber");
        if (mFamilyInfo != null) {
            Map<String,String> value = new HashMap<>();
            value.put("reg_code",String.valueOf(1005));
            value.put("content",mFamilyInfo.getCardno());
            getContext().pushFragmentToBackStack(EditInfoFragment.class, value);
        }
    }
    @OnClick(R.id.llayout_level)
    void onShowLeavel() {
        EventTracker.onEvent("02_10_09_clickGradeExplain");
        // Opens the grade description page, built from the configured web host plus a fixed path,
        // in the bridge web activity.
        String url = HostConfig.getInstance().getWebUrl() + "/integral-task/gradeStatement";
        String title = getContext().getString(R.string.level_introduce);
        DSBridgeWebApiActivity.start(mActivity,new DSParamBean(url,title,"",false));
    }

    /**
     * Without the module, no payment page opens. The first service marked expiring (1) or expired
     * (2) gets its notice dialog; if there is none, a toast says payment is not available. For
     * example, services with states [0, 2, 1] show the expired notice for the second entry. With
     * the module, the user goes to the payment page.
     */
    @OnClick(R.id.recharge)
    void onRecharge(){
        boolean isNoWritePermission = true;
        if(!ModelInfoManager.getInstance().hasModel("")){
                for (FamilyReleatInfo.Userinfo.Servicelist serv : mFamilyInfo.getServicelist()) {
                    if ((1 == serv.getExpirestand() || 2 == serv.getExpirestand())) {
                        isNoWritePermission = false;
                        showDlgExpirestand(serv);
                        break;
                    }
                }
            if (isNoWritePermission) {
                toastor.showToast("您暂无支付权限，视频尚未到期，如需充值可与学校联系！");
            }
            return;
        }
        EventTracker.onEvent("02_10_03_intoBuy");
        goToWebPayActivity();
    }

    @OnClick(R.id.ll_permision)
    void onPermissionClick(View view){
        // Parent level 3 is treated as manager here and in initFamilyinfo. Managers open the
        // permission switch for a result; others open the permission manager only when the
        // USERPERMISSION module is present.
        switch (view.getId()){
            case R.id.ll_permision:{
                if(mFamilyInfo != null && mFamilyInfo.getParentlevel() == 3) {
                    EventTracker.onEvent("46_07_ClickModifyPermissions");
                    startActivityForResult(new Intent(getActivity(), UserPermSwitchActivity.class), TRANSFER_REQUEST_CODE);
                }else{
                    if(ModelInfoManager.getInstance().hasModel(Const.USERPERMISSION))
                        PermissionManagerActivity.start(getActivity());
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    private void goToWebPayActivity() {

        // AppUtils.isDoubleClick drops a rapid second tap, so the payment page is not started
        // twice.
        if (AppUtils.isDoubleClick())
            return;
        if (ModelInfoManager.getInstance().hasModel("")) {
            if (mActivity != null) {
                // Opens the web payment page for the current user id, with fixed scope arguments.
                WebPayActivity.start(getActivity(), UserManager.getInstance().getUserInfo().getUserid(),"all","personal");
            }
        } else {
            showDlgExpired();
        }
    }

    /**
     * Highlights relationView with a guide overlay. Its on-screen position is measured first and
     * handed to the component so the component can place itself relative to it. When the guide is
     * dismissed, GuideManager records state 1 for id "6026". The component's OK button dismisses
     * the stored mGuide.
     */
    private void showGuide() {
        int[] rb = new int[2];
        relationView.getLocationOnScreen(rb);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(relationView)
                .setAlpha(200)
                .setHighTargetCorner(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(true)
                .setHighTargetPadding(0)
                .setExitAnimationId(android.R.anim.fade_out)
                .setAutoDismiss(true)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        GuideManager.getInstance().setGuideState("6026", 1);
                    }
                });

        ModifyUserInfoRelationComponent guideComponent = new ModifyUserInfoRelationComponent(rb);
        guideComponent.setOkClickListener(new ModifyUserInfoRelationComponent.OnClickListener() {
            @Override
            public void onOkClick() {
                if (mGuide != null) {
                    mGuide.dismiss();
                }
            }
        });
        builder.addComponent(guideComponent);
        mGuide = builder.createGuide();
        mGuide.setShouldCheckLocInWindow(false);
        mGuide.show(mActivity);
    }
    /**
     * Kept apart from mDialog, so this notice can open even while another dialog holds the shared
     * slot.
     */
    private Dialog mServiceExpireDialog;
    /**
     * Opens only when the notice is not already showing. The button removes non-digits from the
     * school phone number and opens the dialer with it. An empty number, or any exception along
     * the way, shows the tips toast instead.
     */
    private void showDlgExpired() {
        if(mServiceExpireDialog==null||!mServiceExpireDialog.isShowing()){
            final BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
            dialogBuilder.setMessage(R.string.familydetails_notice_dlg_content2)
            .setPositiveButtonColor(getResources().getColor(R.color.colorAccent))
                    .setMessageColor(getResources().getColor(R.color.font_6))
            .setShowNegativeButton(false).setButtonsVisible(true).setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mServiceExpireDialog!=null)mServiceExpireDialog.dismiss();
                    try {
                        String phone = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());

                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
                    }
                }
            });
            mServiceExpireDialog = dialogBuilder.show().getDialog();
        }
    }
    /**
     * State 1 parses the service's valid date as yyyy-MM-dd, reformats it, and puts it into the
     * expiring message. If parsing fails, the dialog still opens without a message. State 2 uses
     * the expired message. The dialog cannot be cancelled, so only its button, which dials the
     * school as in showDlgExpired, closes it.
     */
    @SuppressLint("SimpleDateFormat")
    private void showDlgExpirestand(FamilyReleatInfo.Userinfo.Servicelist service) {
        if (mDialog == null || !mDialog.isShowing()) {
            final BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
            if (1 == service.getExpirestand()) {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    java.util.Date date = format1.parse(service.getValid());
                    SimpleDateFormat format = new SimpleDateFormat("");
                    String stringExpire = format.format(date);
                    dialogBuilder.setMessage((CharSequence) getString(R.string.familydetails_notice_dlg_content1).replace("", stringExpire));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (2 == service.getExpirestand()) {
                dialogBuilder.setMessage((CharSequence) getString(R.string.familydetails_notice_dlg_content2));
            }
            dialogBuilder.setPositiveButtonColor(getResources().getColor(R.color.colorAccent))
                    .setMessageColor(getResources().getColor(R.color.font_6))
                    .setShowNegativeButton(false).setCancelable(false).setButtonsVisible(true).setPositiveButton(getString(R.string.familydetails_notice_dlg_lxyey), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    try {
                        String phone = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
                            startActivity(intent);
                        } else {
                            toastor.showToastById(R.string.familydetails_notice_dlg_tips);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastor.showToastById(R.string.familydetails_notice_dlg_tips);
                    }
                }
            });
            mDialog = dialogBuilder.show().getDialog();
        }

    }

    @Override
    public void onRefresh() {
        getLeastData();
    }

    /**
     * Requests the profile for the current user, baby uid and student id. Callers are initData,
     * pull-to-refresh, both registered message handlers and the delayed reload after a transfer.
     * Every reply lands in onFamilyInfoRefresh.
     */
    private void getLeastData() {
        mUserPresenter.getUserFamilyInfo(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getBabyuid(), UserManager.getInstance().getCurrentBaby().getStudentid());
    }

    @Override
    public void onFamilyInfoRefresh(String code, String msg, FamilyReleatInfo familyReleatInfo) {
        // The refresh spinner and the loading indicator stop before the code is checked, so a
        // failure does not leave them running.
        refreshLayout.setRefreshing(false);
        hideLoading();
        if (code.equals("10000")) {
            if (mShowModifyUserRelationGuide) {
                showGuide();
            }
            mFamilyInfo = familyReleatInfo.getUserinfo();
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                // Copies the new parent level into the matching FamilyInfo held by UserManager, so
                // other screens see the same level.
                FamilyInfo familyInfo = UserManager.getInstance().getFamilyInfoByParentId(userInfo.getUserid());
                if (familyInfo != null) {
                    if (mFamilyInfo != null)
                        familyInfo.setParentlevel(mFamilyInfo.getParentlevel());
                }
            }
            // Must be stored before initFamilyinfo runs, because the card row and the permission
            // arrow read it through isModifyEnable.
            mModdifyOpition = familyReleatInfo.getModifyOpition();
            // The redraw runs later through mCommonHandler, not inside this callback. The steps
            // below, such as the event report and the popup sheet, run first.
            mCommonHandler.post(new Runnable() {
                @Override
                public void run() {
                    initFamilyinfo();
                }
            });
            if (mToDoTaskFlag) {
                mUserPresenter.loadParentArchives(Const.TODO_TASK_ARCHIVE);
            }
            // Setting activateState here allows later onResume calls to repeat this report.
            activateState = String.valueOf(mFamilyInfo.getActivate());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("activation",activateState);
            EventTracker.onEvent("02_10_01_intoFamilyData", DataParserUtil.toJson(hashMap));
            if (isPopup)
                showMoreActionTwo();
            MessageUtil.post(new TransferManagerEvent());
        } else {
            toastor.showToast(msg);
        }
    }

    /**
     * With the task flag set, the page name carries the parameter "1", so this entry is named
     * apart from a normal one.
     */
    @Override
    public String buildClassName() {
        if (mToDoTaskFlag) {
            return getClassNameWithParam("1");
        } else {
            return super.buildClassName();
        }
    }

    private BaseDialog mActionDialog;
    private ConfirmDialog mTransferCreateDialog;
    /**
     * Names of fields the server allows this user to change. It is null before the first load, and
     * isModifyEnable then returns false.
     */
    private List<String> mModdifyOpition;

    /**
     * Shows a one-item sheet. For item 0, a user with the profile loaded who is a manager allowed
     * to change the parent level gets the transfer dialog. Anyone else with a bound card gets the
     * card-invalidation warning, whose confirm starts loadBabyLevel through the initView listener.
     * Anyone else gets showDlgDeleteFamily. A position of -1 is ignored and leaves the sheet open.
     */
    private void showMoreActionTwo() {
        final BaseRadioDialog radioDialog = new BaseRadioDialog(mActivity);
        radioDialog.setCancelTextNormal();
        radioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View v, int position, BaseRadioDialog.RadioItem mRadioItem) {
                if (position != -1) {
                    radioDialog.dismiss();
                    switch (position) {
                        case 0:{
                            if (!checkUserState())
                                return;
                            if(isCreateModifyEnable()){
                                showTransferCreateDialog();
                            }else{
                                    if(!TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())) {
                                        if (mComfridialog == null)
                                            mComfridialog = new ConfirmDialog(mActivity);
                                        mComfridialog.setTitle("签到卡解绑提醒");
                                        mComfridialog.setTips("您确认要离开吗？离开后绑定的签到卡将会失效，不能再使用");
                                        mComfridialog.setCancelText("");
                                        mComfridialog.setOkText("");
                                        mComfridialog.show();
                                    }else{
                                        //提示退出家庭组
                                        showDlgDeleteFamily();
                                    }
                            }
                            break;
                        }
                        default:{
                            break;
                        }
                    }
                }
            }
        });
        ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
        items.add(new BaseRadioDialog.RadioItem("", Color.parseColor("")));
        radioDialog.setItems(items);
        radioDialog.show();
    }

    /**
     * Built once and reused afterwards. Confirming starts UserPermSwitchActivity with
     * TRANSFER_REQUEST_CODE, so a completed transfer reloads the profile in onActivityResult.
     */
    private void showTransferCreateDialog(){
        if (mTransferCreateDialog == null) {
            mTransferCreateDialog = new ConfirmDialog(mActivity);
            mTransferCreateDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    mTransferCreateDialog.dismiss();
                }
                @Override
                public void onRightBtnClick() {
                    Intent intent = new Intent(getActivity(), UserPermSwitchActivity.class);
                    startActivityForResult(intent, TRANSFER_REQUEST_CODE);
                }
            });
        }
        mTransferCreateDialog.setTitle("");
        mTransferCreateDialog.setTips("请先将您的管理员身份权限转让给其他家人，才能离开家庭组");
        mTransferCreateDialog.setCancelText("");
        mTransferCreateDialog.setOkText("");
        mTransferCreateDialog.show();
    }

    /**
     * True only once a profile has loaded. It guards the leave flow, which reads mFamilyInfo.
     */
    private boolean checkUserState() {
        if (mFamilyInfo == null)
            return false;
        return true;
    }

    /**
     * Delivered while the fragment is registered between onViewCreated and onDestroyView. It reads
     * the new number from UserManager rather than from the event.
     */
    @Subscribe
    public void onModifyPhoneSucEvent (ModifyPhoneSucEvent event){
        tvSjh.setText(UserManager.getInstance().getUserInfo().getPhonenumber());
    }
    /**
     * Unregisters first, so no message handler or event reaches the fragment while its views go
     * away. pvCount(0) closes the stay record opened by pvCount(1). Only the dialogs in
     * mActionDialog and mDialog are dismissed here.
     */
    @Override
    public void onDestroyView() {
        MessageUtil.unregister(this);
        pvCount(0);
        super.onDestroyView();
        if (mActionDialog != null && mActionDialog.isShowing()) {
            mActionDialog.dismiss();
            mActionDialog = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * On code 10000, the fragment broadcasts a baby change, tracks the exit, stores the
     * out-of-group flag, finishes the activity and restarts MainActivity. Another recognised code
     * shows the server's title and content in noPermisionDialog; any other code shows msg as a
     * toast.
     */
    @Override
    public void deleteFamilyDelegate(String code, String msg, String studentId, DeleteFamily delete) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            operateAfterDelet(studentId);
            PersonalStatistics.trackQuitFamilySuc(StatisticsEventKeys.PERSONAL_ARCHIVES);
            saveMyOutFamilyGroup();
            getActivity().finish();
            MainActivity.start(getActivity(), true);
        } else if ("".equalsIgnoreCase(code)) {
            noPermisionDialog.setTips(delete.getContent());
            noPermisionDialog.setTitle(delete.getTitle());
            noPermisionDialog.show();
        } else {
            toastor.showToast(msg);
        }
    }

    private void saveMyOutFamilyGroup() {
        // Stores a lasting true flag under my_out_family_group in the app parameter cache.
        AppParams.getInstance().getParamsCache().putBoolean("my_out_family_group", true);
    }

    private void operateAfterDelet(String studentId) {
        // Broadcasts update_changebaby so that registered handlers reload the baby data. The
        // studentId argument is not used.
        MessageUtil.sendMessage3("update_changebaby");
        LogUtil.info("", "update change baby operateAfterDelet ....................");
    }

    /**
     * Each of the three buttons dismisses the dialog; only the bind button then opens the card
     * editor. After showing, the guide is marked as seen for the current student, so
     * isShowGuideSignCard returns false for that student next time.
     */
    private void showDlgGuideBindSignCard() {
        if (mDialog == null || !mDialog.isShowing()) {
            View dlgView = mActivity.getLayoutInflater().inflate(R.layout.dlg_guide_bind_sign_card, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                        switch (v.getId()) {
                            case R.id.btn_bind:
                                onModifyCardNum();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            dlgView.findViewById(R.id.btn_bind).setOnClickListener(onClickListener);
            dlgView.findViewById(R.id.btn_nobind).setOnClickListener(onClickListener);
            dlgView.findViewById(R.id.btn_close).setOnClickListener(onClickListener);

            // Checked after the views are prepared but before a Dialog is created on a finishing
            // activity.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mDialog = new Dialog(mActivity, R.style.Theme_dialog);
            mDialog.setContentView(dlgView);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER_VERTICAL;
            // The width is four fifths of the display width. For example, 1080 px gives 864 px.
            lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 4.0 / 5.0);
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
            setShownGuideSignCard(UserManager.getInstance().getCurrentBaby().getStudentid());
        }
    }

    private void setVideoTipsVisible(boolean visible) {
        int visible2 = visible ? View.VISIBLE : View.GONE;
        tvVideoCount.setVisibility(visible2);
        tvVideoLeast.setVisibility(visible2);
    }

    /**
     * Redraws the screen from mFamilyInfo. It enables the header's more-action button, fills the
     * text rows, then sets visibility for video usage, the card row, the service list, the
     * sign-card guide and the permission section.
     */
    private void initFamilyinfo() {
        if (mFamilyInfo != null) {
            mTitleHeaderBar.findViewById(R.id.moreactionview).setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreActionTwo();
                }
            });
            tv_permision.setText(mFamilyInfo.getParentlevelname());
            tv_permision_tip.setText(mFamilyInfo.getParentleveldes());
            tvWdxm.setTextColor(Color.parseColor("#333333"));
            //我的姓名
            //我的姓名，优先显示宝宝昵称
            if(!StringUtils2.isBlank(mFamilyInfo.getNickname())) {
                tvWdxm.setText(mFamilyInfo.getNickname());
            }else if(!StringUtils2.isBlank(mFamilyInfo.getParentname())){
                tvWdxm.setText(mFamilyInfo.getParentname());
            }
            // Video tips need the module and a status other than 2. Status 0 shows the not-watched
            // texts, and status 1 formats count, hours and last time. Any other status, such as 3,
            // leaves their visibility as it was.
            if(ModelInfoManager.getInstance().hasModel("") && mFamilyInfo.getVideostatus() != 2){
                if(mFamilyInfo.getVideostatus() == 0){
                    tvVideoCount.setText(R.string.family_video_count_notsee);
                    tvVideoLeast.setText(R.string.family_video_least_notsee);
                    setVideoTipsVisible(true);
                } else if(mFamilyInfo.getVideostatus() == 1){
                    tvVideoCount.setText(getString(R.string.family_video_count, mFamilyInfo.getVideocount(), mFamilyInfo.getVideohour()));
                    tvVideoLeast.setText(getString(R.string.family_video_least, mFamilyInfo.getVideolasttime()));
                    setVideoTipsVisible(true);
                }
            } else {
                setVideoTipsVisible(false);
            }
            tvWsbbd.setText(mFamilyInfo.getFamilynick());
            //手机号
            String phone = mFamilyInfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // Only an 11-character number is shown. Any other length keeps whatever the view
                // already displayed.
                if (phone.length() == 11) {
                    tvSjh.setText(phone);
                }
            }
            tvBirth.setText(mFamilyInfo.getBirthday());
            //身份证
            tvPapers.setText(mFamilyInfo.getCardno());
            // The card row is revealed only with the module and when the current baby's
            // isgraduated is not "0".
            if (ModelInfoManager.getInstance().hasModel("") && !"0".equalsIgnoreCase(UserManager.getInstance().getCurrentBaby().getIsgraduated())) {
                getView().findViewById(R.id.llayout_qdkh).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.view_qdkh_dowm).setVisibility(View.VISIBLE);
            }
            if( !ModelInfoManager.getInstance().hasModel("")) {
                getView().findViewById(R.id.llayout_qdkh).setEnabled(false);
                getView().findViewById(R.id.iv_qdkh_arr).setVisibility(View.GONE);
            }
            boolean modifyPermission = isModifyEnable("cardno");
            getView().findViewById(R.id.llayout_qdkh).setEnabled(modifyPermission);
            getView().findViewById(R.id.iv_qdkh_arr).setVisibility(modifyPermission ? View.VISIBLE : View.GONE);

            if(!TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())){
                tvQdkh.setText(mFamilyInfo.getEquipmentcardno());
                tvQdkh.setTextColor(getResources().getColor(R.color.bg_99));
            }
            initHeader();
            initLevel();
            addFamilyServiceUI();
            // Offers the sign-card guide only when no card is bound, a current baby exists, this
            // student has not seen it yet, and the screen was not opened as a popup.
            if (TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno()) && UserManager.getInstance().getCurrentBaby() != null && isShowGuideSignCard(UserManager.getInstance().getCurrentBaby().getStudentid()) && !isPopup) {
                showDlgGuideBindSignCard();
            }



            boolean ManagerModifyPermission = ModelInfoManager.getInstance().hasModel(Const.USERPERMISSION);

            // Level 3 counts as manager. The badge set just below is then overridden again in each
            // branch of the permission block.
            boolean mIsManager = (mFamilyInfo != null && mFamilyInfo.getParentlevel() == 3);

            if(mIsManager){
                getView().findViewById(R.id.ic_manager).setVisibility(View.VISIBLE);
            }else{
                getView().findViewById(R.id.ic_manager).setVisibility(View.GONE);
            }


            // Without the USERPERMISSION module, the badge and permission row are hidden and the
            // tip loses its top margin. With it, the row shows with a 10 dp margin.
            if(!ManagerModifyPermission){
//                    no permission
                getView().findViewById(R.id.ic_manager).setVisibility(View.GONE);
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)tv_permision_tip.getLayoutParams();
                params.topMargin = 0;
                tv_permision_tip.setLayoutParams(params);
                ll_permission.setVisibility(View.GONE);

            }else{

                 if(mIsManager){
                     getView().findViewById(R.id.ic_manager).setVisibility(View.VISIBLE);
                     ll_permission.setVisibility(View.VISIBLE);
                     LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)tv_permision_tip.getLayoutParams();
                     params.topMargin = DisplayUtils.dpToPx(getContext(),10f);
                     tv_permision_tip.setLayoutParams(params);

                     if(isCreateModifyEnable()){
                         iv_permission_arr.setVisibility(View.VISIBLE);
                         ll_permission.setClickable(true);
                     }else{
                         iv_permission_arr.setVisibility(View.GONE);
                         ll_permission.setClickable(false);
                     }
                 }else{
                    getView().findViewById(R.id.ic_manager).setVisibility(View.GONE);
                    ll_permission.setVisibility(View.VISIBLE);
                     LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)tv_permision_tip.getLayoutParams();
                     params.topMargin = DisplayUtils.dpToPx(getContext(),10f);
                     tv_permision_tip.setLayoutParams(params);
                     tvPmsTitle.setText(R.string.mine_permision);
                     // isCreateModifyEnable also requires level 3, so for a non-manager this
                     // always yields a hidden arrow and a row that cannot be clicked.
                     if(isCreateModifyEnable()){
                         iv_permission_arr.setVisibility(View.VISIBLE);
                         ll_permission.setClickable(true);
                     }else{
                         iv_permission_arr.setVisibility(View.GONE);
                         ll_permission.setClickable(false);
                     }
                 }



            }



        }
    }

    /**
     * True only when "parentlevel" is in the modify options and the user is level 3. It gates both
     * the transfer dialog and the clickable permission row.
     */
    private boolean isCreateModifyEnable() {

        boolean modifyPermission = isModifyEnable("parentlevel");

        return modifyPermission && mFamilyInfo != null && mFamilyInfo.getParentlevel() == 3;
    }

    /**
     * Uses an exact, case-sensitive match. For example, options ["cardno"] give true for "cardno"
     * and false for "parentlevel".
     */
    private boolean isModifyEnable(String opiton) {
        if (mModdifyOpition != null) {
            for (String permission : mModdifyOpition) {
                if (permission.equals(opiton))
                    return true;
            }
        }
        return false;
    }

    private void setFamilyExpireTagVisibility(boolean hasExpireService) {
        tagExpire.setVisibility(hasExpireService ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断是否显示签到卡引导，同一个宝宝只显示一次
     */
    public boolean isShowGuideSignCard(String schoolId) {
        // The module checks come first. After that, the Remember flag, keyed by prefix, user id
        // and the argument, defaults to true, so a student never marked shows the guide once. Any
        // exception means the guide is not shown.
        try {
            if (ModelInfoManager.getInstance().hasModel("") == false
                || ModelInfoManager.getInstance().hasModel("") == false ) {
                return false;
            }

            return Remember.getBoolean("" + UserInfoUtils.getUserId() + schoolId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes false under the same key that isShowGuideSignCard reads, so the guide stays hidden
     * afterwards.
     */
    public void setShownGuideSignCard(String schoolId) {
        try {
            Remember.putBoolean("" + UserInfoUtils.getUserId() + schoolId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFamilyServiceUI() {
        boolean hasExpiredService = false;

        // The expired tag is hidden first and shown again only if an expired entry is found, so a
        // refresh clears an old tag.
        setFamilyExpireTagVisibility(hasExpiredService);

        if (mFamilyInfo != null) {
            if (mFamilyInfo.getServicelist() != null && mFamilyInfo.getServicelist().size() > 0) {
                LinearLayout ll = (LinearLayout) getView().findViewById(R.id.ll_family_service);
                // Clearing the container first keeps repeated refreshes from stacking duplicate
                // rows.
                ll.removeAllViews();
                getView().findViewById(R.id.ll_fwyxq).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.line_fwyxq).setVisibility(View.VISIBLE);

                for (int i = 0, j = mFamilyInfo.getServicelist().size(); i < j; i++) {
                    // A 1 dp divider goes before every row except the first. For example, three
                    // services give two dividers.
                    if (i != 0) {
                        View line = new View(mActivity);
                        ViewGroup.LayoutParams linePm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(1.0F));
                        line.setLayoutParams(linePm);

                        line.setBackgroundColor(getResources().getColor(R.color.divider));
                        ll.addView(line);
                    }

                    View servicesItemview = LayoutInflater.from(mActivity).inflate(R.layout.family_service_item, null);

                    TextView tvServiceName = (TextView) servicesItemview.findViewById(R.id.tv_servicename);
                    TextView tvServiceTime = (TextView) servicesItemview.findViewById(R.id.tv_fwyxq);
                    TextView tvServiceStatus = (TextView) servicesItemview.findViewById(R.id.tv_status);

                    FamilyReleatInfo.Userinfo.Servicelist servicelist = mFamilyInfo.getServicelist().get(i);
                    tvServiceName.setText(servicelist.getServicename());
                    tvServiceTime.setText(servicelist.getValid());
                    // State 2 marks the row expired and shows the expired tag; state 1 marks it
                    // expiring. Other states keep the layout's default status text and colours.
                    if (servicelist.getExpirestand() == 2) {
                        hasExpiredService = true;
                        tvServiceStatus.setTextColor(Color.parseColor(""));
                        tvServiceTime.setTextColor(Color.parseColor(""));
                        tvServiceStatus.setText(R.string.expired);
                        setFamilyExpireTagVisibility(hasExpiredService);
                    } else if (servicelist.getExpirestand() == 1) {
                        tvServiceStatus.setTextColor(Color.parseColor(""));
                        tvServiceTime.setTextColor(Color.parseColor(""));
                        tvServiceStatus.setText(R.string.expiring);
                    }

                    ll.addView(servicesItemview);
                }
            } else {
                // A null or empty service list hides the validity section and its divider.
                getView().findViewById(R.id.ll_fwyxq).setVisibility(View.GONE);
                getView().findViewById(R.id.line_fwyxq).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every successful load: the avatar is redrawn and the tap handler is replaced, and a
     * tap opens the full-size preview.
     */
    private void initHeader() {
        setDefaultAvart();
        roundedImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mFamilyInfo != null) {
                    showDlgHeader();
                }
            }
        });
    }

    /**
     * A non-empty photo URL is resized to the avatar size. Otherwise the loader gets a null URL
     * and the relation's default resource id. It also runs after a relation change, so the default
     * image follows the new relation.
     */
    public void setDefaultAvart() {
        if (roundedImageView != null) {
            String photoUrl = null;
            if(!TextUtils.isEmpty(mFamilyInfo.getPhotourl())){
                photoUrl = ImageUrlUtils.resizeImageUrlWithMode(mFamilyInfo.getPhotourl(), Const.AVATAR_SIZE, Const.AVATAR_SIZE);
            }
            int dafaultId = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());
            ImageLoader.load(new ValueHolder(this), roundedImageView,  photoUrl, dafaultId);
        }
    }


    private void initLevel() {
        tvExperience.setText(mFamilyInfo.getExp() + "");
        if (!TextUtils.isEmpty(mFamilyInfo.getLevelname())) {
            tvLevel.setText(mFamilyInfo.getLevelname());
        }
        // The level label's background is cast to GradientDrawable, so the layout must give it a
        // shape background for the colour to be tinted.
        GradientDrawable background = (GradientDrawable) tvLevel.getBackground();
        if (!TextUtils.isEmpty(mFamilyInfo.getColor())) {
            try {
                // Colour comes as "r,g,b". For example, "255,128,0" becomes Color.rgb(255, 128,
                // 0). A value with missing or non-numeric parts is caught, and the background
                // keeps its colour.
                String rgb[] = mFamilyInfo.getColor().split(",");
                int r = Integer.parseInt(rgb[0]);
                int g = Integer.parseInt(rgb[1]);
                int b = Integer.parseInt(rgb[2]);
                background.setColor(Color.rgb(r, g, b));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String xyzExp = DocumentManager.getInstance().getDescription("");
        tvTitleExperience.setText(""+xyzExp);

    }

    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {
        BabyInfo myBabyInfo = UserManager.getInstance().getCurrentBaby();

        try {

        // The picker spans Jan 1, 150 years ago, to Dec 31 of this year. For 2024 that is
        // 1874-01-01 to 2024-12-31. It starts at today's date ten years ago. The current baby's
        // birthday replaces that start only if it parses as yyyy-MM-dd and its year is not after
        // this year; parse errors are ignored.
        if (mDialog == null || !mDialog.isShowing()) {
            Calendar calendar = Calendar.getInstance();
            View outerView = LayoutInflater.from(mActivity).inflate(R.layout.timepicker_baby, null);

            final PickerConfig config = new PickerConfig(mActivity);
            final YearMonthDayPicker picker = new YearMonthDayPicker(mActivity, outerView,
                    calendar.get(Calendar.YEAR) - 150, 1,
                    1, calendar.get(Calendar.YEAR), 12,
                    31);
            picker.selectedIndex = config.getSelectedIndex();
            picker.selectDate(calendar.get(Calendar.YEAR) - 10,
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));

            try {
                if(!TextUtils.isEmpty(myBabyInfo.getBirthday())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sdf.parse(myBabyInfo.getBirthday());
                    Calendar now = sdf.getCalendar();
                    if (now.get(Calendar.YEAR) <= calendar.get(Calendar.YEAR)) {
                        picker.setDate(myBabyInfo.getBirthday());
                    }
                }
            } catch (Exception e) {
            }

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // Only a date passing isBeforeThisYearDate is sent to modifyUserBirthday,
                        // and the dialog stays open otherwise. The reply is handled in
                        // onModifyUserBirthday.
                        if(picker.isBeforeThisYearDate()) {

                            String selectTime = picker.getDashedDate();
                            mUserPresenter.modifyUserBirthday(UserManager.getInstance().getUserInfo().getUserid(), selectTime);
                            mDialog.dismiss();
                        }else{
                            toastor.showToastById(R.string.birthday_error_age);
                        }
                    } else {
                        mDialog.dismiss();
                    }
                }
            };

            outerView.findViewById(R.id.cancel).setOnClickListener(clickListener);
            outerView.findViewById(R.id.submit).setOnClickListener(clickListener);
            mDialog = new Dialog(mActivity, R.style.Theme_dialog);
            mDialog.setContentView(outerView);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The dialog is anchored to the bottom and sized to the full screen width reported by
            // PickerConfig.
            lp.width = config.getScreenWidth();
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

            mDialog.show();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the avatar fitted to the screen. An empty URL uses the relation's default image at
     * once. Otherwise the image is requested at the screen's short and long sides, and the
     * progress bar hides when it arrives. A tap on the photo closes the dialog.
     */
    private void showDlgHeader() {
        if (mDialog == null || !mDialog.isShowing()) {
            View dlgView = LayoutInflater.from(mActivity).inflate(R.layout.dlg_header, null);

            final EasePhotoView photoView = (EasePhotoView) dlgView.findViewById(R.id.iv_header);
            final ProgressBar progressBar = (ProgressBar) dlgView.findViewById(R.id.progressbar);
            photoView.setScale(1.0f, true);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String photoUrl = mFamilyInfo.getPhotourl();
            final int dafaultId = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, GlideAnimation<? super Drawable> glideAnimation) {
                    progressBar.setVisibility(View.GONE);
                    if (resource != null) {
                        photoView.setImageDrawable(resource);
                    }
                }
            };

            if(TextUtils.isEmpty(photoUrl)) {
                photoView.setImageResource(dafaultId);
                progressBar.setVisibility(View.GONE);
            }else {
                ImageLoader.load(new ValueHolder(getContext()), CommonUtils.buildImageUrlDefault(photoUrl, DisplayUtils2.shortSide, DisplayUtils2.longSide), dafaultId, simpleTarget);

            }

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    mDialog.dismiss();
                }

                // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
                public void onOutsidePhotoTap() {
                    mDialog.dismiss();
                }
            });

            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mDialog = new Dialog(mActivity, R.style.Theme_dialog);
            mDialog.setContentView(dlgView);

            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            View fullScreenview = mActivity.getWindow().findViewById(android.R.id.content);
            // The dialog is sized to the activity content view, so the preview covers the app
            // area.
            mDialog.getWindow().setLayout(fullScreenview.getWidth(), fullScreenview.getHeight());

            mDialog.show();
        }
    }
    @Override
    protected void onBackPressed() {
        // Broadcasts update_parent before leaving, so that registered listeners can refresh parent
        // data.
        MessageUtil.sendMessage3("update_parent");
        super.onBackPressed();
    }

    /**
     * The left button only dismisses. The right button starts loadBabyLevel with a loading
     * indicator and then dismisses. The dialog cannot be cancelled by back or outside taps.
     */
    protected void showDlgDeleteFamily() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View outerView = LayoutInflater.from(mActivity).inflate(R.layout.dlg_single, null);
                TextView top = (TextView) (outerView.findViewById(R.id.top));
                top.setVisibility(View.GONE);

                ((TextView) outerView.findViewById(R.id.tv_tips)).setText(R.string.myselfdetails_sure_exit);
                ((TextView) outerView.findViewById(R.id.tv_left)).setText(R.string.myselfdetails_exit_no);
                ((TextView) outerView.findViewById(R.id.tv_right)).setText(R.string.myselfdetails_exit_ok);

                View.OnClickListener clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.tv_right) {
                           mUserPresenter.loadBabyLevel(UserManager.getInstance().getUserInfo().getUserid());
                           showLoading();
                            }
                            mDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                };

                outerView.findViewById(R.id.tv_left).setOnClickListener(clickListener);
                outerView.findViewById(R.id.tv_right).setOnClickListener(clickListener);

                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(outerView);

                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

                DisplayMetrics dm = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The width is 72 percent of the screen, so 1080 px gives 777 px.
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);

                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModifyUserName(String code, String errMsg, ModifyUserNameTask task) {
    }

    @Override
    public void onModifyUserBirthday(String code, String errMsg, String response, ModifyUserBirthdayTask task) {
        // On success, the returned text replaces the birthday and the birthday reminder dot is
        // hidden. Any other code shows errMsg.
        if ("10000".equals(code)) {
            mActivity.showIntegralToast(task);
            tvBirth.setText(response);
            toastor.showToast("");
            mView.findViewById(R.id.img_birth_tip).setVisibility(View.GONE);
        } else {
            toastor.showToast(errMsg);
        }
    }

    @Override
    public void onModifyUserAvatar(String code, String errMsg, ModifyUserAvatarTask response) {
        // Shows the integral toast whatever code comes back.
        mActivity.showIntegralToast(response);
    }

    @Override
    public void onModifyUserIdentity(String code, String errMsg, ModifyUserIdentityTask up) {
        // Acts on any non-null task regardless of code. It updates the label, mFamilyInfo, the
        // reminder dot and UserManager's family list, then redraws the avatar so the default image
        // matches the new relation.
        if (up != null) {
            try {
                tvWsbbd.setText(up.getNewRelationName());
                mFamilyInfo.setFamilyrelation(up.getNewCode());
                mFamilyInfo.setFamilynick(up.getNewRelationName());
                mView.findViewById(R.id.img_wsbbd_tip).setVisibility(View.GONE);
                refreshMainFamilyInfo(up.getNewCode(), up.getNewRelationName());
                setDefaultAvart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshMainFamilyInfo(String code, String name) {
        List<FamilyInfo> familyInfo = UserManager.getInstance().getBabyRelateInfo().getFamilyinfo();
        // Updates every entry whose parentid equals the current user id, so all copies of this
        // user's relation stay in step.
        for (FamilyInfo info : familyInfo) {
            if (UserManager.getInstance().getUserInfo().getUserid().equals(info.getParentid())) {
                info.setFamilynick(name);
                info.setFamilyrelation(code);
                info.setRelationCode(code);
            }
        }
    }

    @Override
    public void onModifyUserNick(String code, String errMsg, ModifyUserNickTask task) {
    }

    @Override
    public void onModifyUserCardNo(String code, String errMsg, TaskInfo response) {
        // Shows the integral toast for the card-number task whatever code comes back.
        mActivity.showIntegralToast(response);
    }

    @Override
    public void onIntegralTaskInfoRefresh(String code, String msg, RetIntegralTaskInfo retIntegralTaskInfo) {
        // Return type "0" carries the required-field list that drives the reminder dots; any other
        // type is shown as a score toast.
        if (code.equals("10000")) {
            if (retIntegralTaskInfo != null) {
                if (retIntegralTaskInfo.getReturntype().equals("0")) {
                    String requireinfo = retIntegralTaskInfo.getRequireinfo();
                    if (!TextUtils.isEmpty(requireinfo)) {
                        setRedPointShowFlag(requireinfo);
                    }
                } else {
                    showIntegralToast(retIntegralTaskInfo);
                }
            }
        } else {
            toastor.showToast(msg);
        }
    }

    /**
     * Builds a custom centred toast. plusorminus 1 prints "+ " with the plus icon, any other value
     * "- " with the minus icon, and the rate remark is appended when present. For example, score 5
     * with remark "(x2)" gives "+ 5(x2)".
     */
    public void showIntegralToast(RetIntegralTaskInfo retIntegralTaskInfo) {
        try {
            Toast toast = new Toast(mActivity);
            LinearLayout toastv = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.toast_integral_task, null);
            Drawable minus = mActivity.getResources().getDrawable(R.drawable.icon_integral_minus);
            minus.setBounds(0, 0, minus.getMinimumWidth(), minus.getMinimumHeight());
            Drawable plus = mActivity.getResources().getDrawable(R.drawable.icon_integral_plus);
            plus.setBounds(0, 0, plus.getMinimumWidth(), plus.getMinimumHeight());
            TextView tvTaskname = (TextView) toastv.findViewById(R.id.tv_task_name);
            TextView tvTaskScore = (TextView) toastv.findViewById(R.id.tv_task_score);
            tvTaskname.setText(retIntegralTaskInfo.getTaskname());
            if (retIntegralTaskInfo.getPlusorminus() == 1) {
                if (TextUtils.isEmpty(retIntegralTaskInfo.getRateremark())) {
                    tvTaskScore.setText("+ " + retIntegralTaskInfo.getTaskscore());
                } else {
                    tvTaskScore.setText("+ " + retIntegralTaskInfo.getTaskscore() + retIntegralTaskInfo.getRateremark());
                }
                tvTaskScore.setCompoundDrawables(plus, null, null, null);
            } else {
                if (TextUtils.isEmpty(retIntegralTaskInfo.getRateremark())) {
                    tvTaskScore.setText("- " + retIntegralTaskInfo.getTaskscore());
                } else {
                    tvTaskScore.setText("- " + retIntegralTaskInfo.getTaskscore() + retIntegralTaskInfo.getRateremark());
                }
                tvTaskScore.setCompoundDrawables(minus, null, null, null);
            }
            toast.setView(toastv);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each dot shows only when its field is empty and the required list contains its key as a
     * substring. For example, "parentname,birthday" lights the name and birthday dots when those
     * fields are empty. The key idcard maps to cardno.
     */
    private void setRedPointShowFlag(String requireInfoStr) {
        if (TextUtils.isEmpty(mFamilyInfo.getParentname()) && requireInfoStr.contains("parentname")) {
            mView.findViewById(R.id.img_wdxm_tip).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mFamilyInfo.getFamilyrelation()) && requireInfoStr.contains("familyrelation")) {
            mView.findViewById(R.id.img_wsbbd_tip).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mFamilyInfo.getBirthday()) && requireInfoStr.contains("birthday")) {
            mView.findViewById(R.id.img_birth_tip).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mFamilyInfo.getCardno()) && requireInfoStr.contains("idcard")) {
            mView.findViewById(R.id.img_papers_tip).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TRANSFER_REQUEST_CODE:{
                // After a successful transfer, the baby data is refreshed first, and the profile
                // is reloaded one second later through mCommonHandler.
                if(resultCode == Activity.RESULT_OK){
                    mUserPresenter.getBabyRelatedInfo();
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLeastData();
                        }
                    },1000);
                }
               break;
            }
        }
    }
    /**
     * Required by IHandlerMessage. This fragment only posts runnables through the handler, so
     * there is nothing to handle here.
     */
    @Override
    public void handlerCallback(Message msg) {

    }
}
