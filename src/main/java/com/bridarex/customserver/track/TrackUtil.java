/*
 * Turns a page or component class name into a readable tracking title, and keeps the extra
 * parameters sent with tracking data. getTrackTitle lazily creates one shared TrackUtil, whose
 * constructor fills a table from simple class names to labels and loads a generated
 * TrackInfoProvide by reflection; the table is checked first, and the provider is asked only for
 * names the table lacks. submitTrackExtraInfo stores the given TrackExtraInfo in a static field
 * and forwards its two JSON strings to YWTrackUtil.updateExtraInfo. getTrackExtraInfo returns that
 * stored instance or, before any submit, a default holding the app version.
 */
package com.bridarex.customserver.track;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.bridarex.base.SBApplication;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.bridarex.compiler.TrackInfoProvide;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：监测注有注解的页面或者组件生成的页面路径
 */
public class TrackUtil {
    /**
     * Keyed by simple class name, not the fully qualified one, and filled by the constructor of
     * each TrackUtil instance.
     */
    private Map<String, String> classNameMap;
    /**
     * Null when the generated class cannot be loaded or created; titles then come from
     * classNameMap alone.
     */
    private TrackInfoProvide mProvide;

    public Map<String, String> getClassNameMap() {
        return classNameMap;
    }

    /**
     * Created on the first getTrackTitle call and reused after that; the constructor is public,
     * but getTrackTitle reads only this instance.
     */
    private static TrackUtil instance;
    /**
     * Holds the last submitted extra info or the lazily built default, and is shared by
     * submitTrackExtraInfo and getTrackExtraInfo.
     */
    private static TrackExtraInfo gExtraInfo;

    /**
     * 获得页面自定义的名称
     *
     * @param name 页面或组件的类名
     * @return 自定义的页面名称
     */
    public static String getTrackTitle(@NonNull String name) {
        // Every exception is printed and absorbed, and the return in finally hands back name as it
        // stood at that point, so a caller never sees an exception from here.
        try {
            if (instance == null) {
                instance = new TrackUtil();
            }

            // For "LoginFragment" the table gives "登录页". For a name not in the table, the
            // provider's answer is returned. With no provider, the input name comes back
            // unchanged.
            if (instance.getClassNameMap() != null && instance.getClassNameMap().size() > 0 && instance.getClassNameMap().containsKey(name)) {
                name = instance.getClassNameMap().get(name);
            } else if (instance.mProvide != null) {
                name = instance.mProvide.getTrackNameByClass(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return name;
        }
    }

    /**
     * Labels for the table built in the constructor. The keys there are separate string literals,
     * so renaming a page class means editing its key string, and a label field is used only if the
     * constructor puts it.
     */
    private final String PersonalProfileFragment = "家长个人详情页";
    private final String NewMsgsListFragment = "最新成长档案列表";
    private String RecordLifeDetailFragment = "成长档案详情页";
    private String LikesListFragment = "点赞列表";
    private String InviteFamilyFragment = "邀请家人首页";
    private String SchoolFragment = "家校-家园页";
    private String HomeFragment = "家校-校园页";
    private String WelcomActivity = "启动页";
    private String WXEntryActivity = "微信分享页";
    private String WXPayEntryActivity = "微信支付页";
    private String BabySignFragment = "校园首页-签到页";
    private String MainActivity = "主页";

    private String LoginFragment = "登录页";
    private String BabyCourseFragment = "校园首页-宝宝课程页";
    private String BabyRecipeFragment = "校园首页-宝宝食谱页";
    private String PreviewImageFragment = "大图预览页";
    private String RegisterFragment = "注册页";
    private String RetryPwdFragment = "忘记密码页";

    private String VerifyFragment = "短信身份验证页";
    private String SettingFragment = "系统设置页";
    private String ModifyPwdFragment = "系统设置-修改登录密码页";

    private String NoticeFragment = "通知列表页";
    private String DynamicDetailActivity = "通知活动页-详情页";
    private String ActApplyActivity = "活动报名";

    /**
     * Several pages share one label: all three H5 fields below report the same title, so their
     * tracking data cannot be told apart by title.
     */
    private String BaseH5Activity = "H5网页";
    private String WebTitleActivity = "H5网页";
    private String WebApiActivity = "H5网页";

    private String SchoolAboutActivity = "校园简介页";
    private String FeedbackActivity = "意见反馈页";
    private String AddFamilyMemberFragment = "家园页-邀请家人页";
    private String UserFamilyDetailsFragment = "当前家庭组-家长个人档案页";
    private String OtherFamilyDetailsFragment = "其他家庭组-家长个人档案页";
    private String BabyInfoFragment = "家园页-宝宝资料页";
    private String EditInfoFragment = "资料编辑页";
    private String NickNameFragment = "昵称编辑页";
    private String CardEditInfoFragment = "签到卡号编辑页";
    private String SelfFamilyDetailsFragment = "家园页-家长个人档案页";
    private String MessageActivity = "系统消息页";
    private String MessageDetailActivity = "系统消息详情页";

    private String SetHeaderActivity = "设置头像";
    private String RechargeActivity = "服务购买页";
    private String RechargeActivity2 = "服务购买页";
    private String FirstUseActivity = "首次安装引导页";

    private String NewsFragment = "校园新闻";
    private String PublishLifeRecordFragment = "新增成长印记页-发布印记";
    private String RecordTimeSectActivity = "选择记录时间";
    private String MicroVideoPlayActivity = "小视频播放";
    private String PublishHeightRecordActivity = "新增身高体重页";
    private String DraftsFragment = "发件箱";

    private String PicselectScanActivity = "选择图片";
    private String PicSelectActivity = "选择图片";
    private String ChatImageMutilSelectActivity = "聊天页-选择图片";
    private String ChatImageMutilSelectScanActivity = "聊天页-选择图片";
    private String RecordPicScanActivity = "成长印记-查看图片";
    private String RecorderActivity = "录制视频";
    private String VideoCutActivity = "裁剪视频";
    private String VideoSelectActivity = "选择视频";
    private String VideoBucketSelectActivity = "选择视频-文件夹列表";
    private String ALocationActivity = "新增成长印记-定位页";
    private String AMapChatActivity = "聊天-发送地理位置";
    private String CloudPhotosActivity = "云相册页-图片";

    private String ChatActivity = "聊天页";
    private String ScannerQRCodeActivity = "扫一扫";
    private String TeacherActivity = "教师档案页";
    private String BabyBusListFragment = "校车列表";
    private String BabyBusActivity = "校车位置页";
    private String SystemNoticeActivity = "系统消息页";
    private String BabyFamilyMemberActivity = "宝宝家庭组";
    private String CloudVideoFragment = "云相册页-视频";
    private String PersonalTabFragment = "我的-个人信息页";
    private String WebShopActivity = "我的-积分商城页";
    private String FirstInstallActivity = "首次安装引导-1";
    private String FirstParentActivity = "首次安装引导-2";
    private String EditProfileFragment = "我的-个人界面-修改资料";

    private String PushNoticeSettingFragment = "设置-推送通知设置";
    private String PushActivity = "推送";
    private String GetuiExtActivity = "个推";

    private String H5PayActivity = "H5支付页";
    private String CameraMainActivity = "相机";

    private String FirstParentContactActivity = "首次安装引导-3";
    private String ChatSetActivity = "聊天信息";

    private String ShowVideoActivity = "展示视频内容";
    private String RecorderVideoActivity = "录制视频";

    private String SendLocalImageActivity = "发送本地图片";
    private String SendLocalVideoActivity = "发送本地视频";

    private String PreviewLocalImageActivity = "预览本地视频";


    /**
     * Field initializers run before this body, so each label field already holds its text when it
     * is put; classNameMap has no initializer, so the null check always finds it null here.
     */
    public TrackUtil() {
        if (classNameMap == null) {
            classNameMap = new HashMap<>();
        }
        classNameMap.put("WelcomActivity", WelcomActivity);
        classNameMap.put("WXEntryActivity", WXEntryActivity);
        classNameMap.put("WXPayEntryActivity", WXPayEntryActivity);
        classNameMap.put("MainActivity", MainActivity);
        classNameMap.put("BabySignFragment", BabySignFragment);

        classNameMap.put("LoginFragment", LoginFragment);
        classNameMap.put("BabyCourseFragment", BabyCourseFragment);
        classNameMap.put("BabyRecipeFragment", BabyRecipeFragment);
        classNameMap.put("PreviewImageFragment", PreviewImageFragment);
        classNameMap.put("RegisterFragment", RegisterFragment);
        classNameMap.put("RetryPwdFragment", RetryPwdFragment);
        classNameMap.put("VerifyFragment", VerifyFragment);
        classNameMap.put("SettingFragment", SettingFragment);
        classNameMap.put("ModifyPwdFragment", ModifyPwdFragment);
        classNameMap.put("NoticeFragment", NoticeFragment);
        classNameMap.put("DynamicDetailActivity", DynamicDetailActivity);
        classNameMap.put("ActApplyActivity", ActApplyActivity);
        classNameMap.put("BaseH5Activity", BaseH5Activity);
        // The key differs from the field name here: CommunityMsgTipFragment is reported with the
        // push notification settings label.
        classNameMap.put("CommunityMsgTipFragment", PushNoticeSettingFragment);

        classNameMap.put("WebTitleActivity", WebTitleActivity);
        classNameMap.put("WebApiActivity", WebApiActivity);
        classNameMap.put("SchoolAboutActivity", SchoolAboutActivity);
        classNameMap.put("FeedbackActivity", FeedbackActivity);
        classNameMap.put("AddFamilyMemberFragment", AddFamilyMemberFragment);

        classNameMap.put("UserFamilyDetailsFragment", UserFamilyDetailsFragment);
        classNameMap.put("PersonalProfileFragment", PersonalProfileFragment);
        classNameMap.put("OtherFamilyDetailsFragment", OtherFamilyDetailsFragment);
        classNameMap.put("BabyInfoFragment", BabyInfoFragment);
        classNameMap.put("EditInfoFragment", EditInfoFragment);
        classNameMap.put("NickNameFragment", NickNameFragment);
        classNameMap.put("CardEditInfoFragment", CardEditInfoFragment);
        classNameMap.put("SelfFamilyDetailsFragment", SelfFamilyDetailsFragment);
        classNameMap.put("MessageActivity", MessageActivity);

        classNameMap.put("MessageDetailActivity", MessageDetailActivity);
        classNameMap.put("SetHeaderActivity", SetHeaderActivity);
        classNameMap.put("RechargeActivity", RechargeActivity);
        classNameMap.put("RechargeActivity2", RechargeActivity2);
        classNameMap.put("FirstUseActivity", FirstUseActivity);

        classNameMap.put("NewsFragment", NewsFragment);
        classNameMap.put("PublishLifeRecordFragment", PublishLifeRecordFragment);
        classNameMap.put("RecordTimeSectActivity", RecordTimeSectActivity);
        classNameMap.put("MicroVideoPlayActivity", MicroVideoPlayActivity);
        classNameMap.put("PublishHeightRecordActivity", PublishHeightRecordActivity);

        classNameMap.put("ALocationActivity", ALocationActivity);
        classNameMap.put("AMapChatActivity", AMapChatActivity);
        classNameMap.put("VideoCutActivity", VideoCutActivity);
        classNameMap.put("RecorderActivity", RecorderActivity);
        classNameMap.put("RecordPicScanActivity", RecordPicScanActivity);
        classNameMap.put("ChatImageMutilSelectScanActivity", ChatImageMutilSelectScanActivity);
        classNameMap.put("ChatImageMutilSelectActivity", ChatImageMutilSelectActivity);
        classNameMap.put("PicSelectActivity", PicSelectActivity);
        classNameMap.put("PicselectScanActivity", PicselectScanActivity);

        classNameMap.put("DraftsFragment", DraftsFragment);
        classNameMap.put("FirstInstallActivity", FirstInstallActivity);
        classNameMap.put("FirstParentActivity", FirstParentActivity);
        classNameMap.put("WebShopActivity", WebShopActivity);
        classNameMap.put("PersonalTabFragment", PersonalTabFragment);

        classNameMap.put("CloudVideoFragment", CloudVideoFragment);
        classNameMap.put("BabyFamilyMemberActivity", BabyFamilyMemberActivity);
        classNameMap.put("SystemNoticeActivity", SystemNoticeActivity);
        classNameMap.put("BabyBusActivity", BabyBusActivity);
        classNameMap.put("BabyBusListFragment", BabyBusListFragment);

        classNameMap.put("TeacherActivity", TeacherActivity);
        classNameMap.put("ScannerQRCodeActivity", ScannerQRCodeActivity);
        classNameMap.put("ChatActivity", ChatActivity);
        classNameMap.put("CloudPhotosActivity", CloudPhotosActivity);
        classNameMap.put("FirstParentContactActivity", FirstParentContactActivity);

        // ChatInfoActivity is reported with the label held in the ChatSetActivity field.
        classNameMap.put("ChatInfoActivity", ChatSetActivity);
        classNameMap.put("ShowVideoActivity", ShowVideoActivity);
        classNameMap.put("RecorderVideoActivity", RecorderVideoActivity);
        classNameMap.put("GetuiExtActivity", GetuiExtActivity);
        classNameMap.put("H5PayActivity", H5PayActivity);
        classNameMap.put("PushActivity", PushActivity);
        classNameMap.put("CameraMainActivity", CameraMainActivity);
        // Putting a key that is already present, as here and for InviteFamilyFragment, replaces
        // the entry with the same value, so the table size stays the same.
        classNameMap.put("FirstParentContactActivity", FirstParentContactActivity);
        classNameMap.put("InviteFamilyFragment", InviteFamilyFragment);
        classNameMap.put("SendLocalImageActivity", SendLocalImageActivity);
        classNameMap.put("SendLocalVideoActivity", SendLocalVideoActivity);
        classNameMap.put("PreviewLocalImageActivity", PreviewLocalImageActivity);
        classNameMap.put("HomeFragment", HomeFragment);
        classNameMap.put("SchoolFragment", SchoolFragment);
        classNameMap.put("InviteFamilyFragment", InviteFamilyFragment);
        classNameMap.put("RecordLifeDetailFragment", RecordLifeDetailFragment);
        classNameMap.put("EditProfileFragment", EditProfileFragment);
        classNameMap.put("NewMsgsListFragment", NewMsgsListFragment);


        // The class is loaded by name at run time, so it needs a public no-argument constructor
        // and must implement TrackInfoProvide; any failure, such as an absent class or a failed
        // cast, leaves mProvide null.
        try {
            // 未在上表中的页面名称由生成的 TrackInfo 类提供
            mProvide = (TrackInfoProvide) Class.forName("com.quatevex.bridarex.service.trackinfo.TrackInfo").newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the two JSON strings to YWTrackUtil.updateExtraInfo along with the caller's callback;
     * extraInfo must not be null, because its getters are called without a check.
     */
    public static void submitTrackExtraInfo(TrackExtraInfo extraInfo, IWxCallback callback) {
        String appParams = extraInfo.getAppParams();
        String customParams = extraInfo.getCustomParams();
        // The call is skipped only when both strings are empty. An instance from build() carries
        // at least "{}" in each field, so one built with no puts still passes this check and is
        // sent.
        if (TextUtils.isEmpty(appParams) && TextUtils.isEmpty(customParams)) {
            return;
        }
        // Stored before the update runs, so getTrackExtraInfo returns this instance whatever the
        // callback later reports. It fully replaces the default, version entry included; to keep
        // that entry, start from new TrackExtraInfo.Builder2(getTrackExtraInfo()).
        gExtraInfo = extraInfo;
        YWTrackUtil.updateExtraInfo(extraInfo.getAppParams(), extraInfo.getCustomParams(), callback);
    }

    /**
     * @return 统计的额外参数
     */
    public static TrackExtraInfo getTrackExtraInfo() {
        // The default is built only while nothing has been submitted; this method never resets the
        // field to null, so the version is read once.
        if (gExtraInfo == null) {
            // The version name is read for the application instance through AppUtils and appended
            // to the fixed prefix text.
            String appVersion = "掌通家园-家长端V" + AppUtils.getVersionName(SBApplication.getInstance());
            // The default puts a single app parameter and leaves the custom params as "{}".
            gExtraInfo = new TrackExtraInfo.Builder2().putAppParam("应用版本", appVersion).build();
        }
        return gExtraInfo;
    }

}
