/*
 * Turns simple page class names into fixed tracking labels, and gives back the given name when no
 * label exists. The constructor fills the map once with the known pairs. After that,
 * getTrackNameByClass only reads the map, so lookups never change state and the result is never
 * null unless the argument is null.
 */
package com.quatevex.bridarex.service.trackinfo;

import com.quatevex.bridarex.compiler.TrackInfoProvide;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps page class names to their tracking names.
 */
public class TrackInfo implements TrackInfoProvide {

    /**
     * Keyed by bare class names with no package, so lookups must pass the simple name. Matching is
     * exact and case-sensitive.
     */
    private Map<String, String> trackNameMap = new HashMap<>();

    /**
     * Each put with a key already present would overwrite the earlier label, so every key should
     * appear only once.
     */
    public TrackInfo() {
        trackNameMap.put("InstructionsActivity","优惠券使用说明");
        trackNameMap.put("RegistBabyDetailActivity","完善注册详情");
        trackNameMap.put("ChatActivity","聊天页");
        trackNameMap.put("CouponMessageFragment","掌通家园券");
        trackNameMap.put("WalletCashAppliActivity","提交申请界面");
        trackNameMap.put("TargetActivity","选择家庭成员");
        trackNameMap.put("MySchoolActivity","我的学校");
        trackNameMap.put("SyncDataActivity","初始化信息页面");
        trackNameMap.put("ImageSelectActivity","个人信息页-个人风采页");
        trackNameMap.put("FamilySelectActivity","家人选择页");
        trackNameMap.put("JoinSchoolReviewDetailActivity","加入学校审核详情");
        trackNameMap.put("EducationNewsActivity","教育局资讯");
        trackNameMap.put("UseTargetActivity","使用优惠券-选择家庭成员");
        trackNameMap.put("PictureScanActivity","选择图片");
        trackNameMap.put("PickUpSettingActivity","接送人设置页");
        trackNameMap.put("CouponMessageActivity","优惠券消息列表");
        trackNameMap.put("CouponShopFragment","商家优惠券");
        trackNameMap.put("EducationNewsDetailActivity","教育局资讯详情");
        trackNameMap.put("TcDetailActivity","同城详情");
        trackNameMap.put("ResendAlertDialog","重发消息");
        trackNameMap.put("CouponActivity","优惠券");
        trackNameMap.put("NearByDetailActivity","附近详情");
        trackNameMap.put("DingActivity","叮页面");
        trackNameMap.put("JoinSchoolCheckActivity","确认加入学校页面,展示相关信息");
        trackNameMap.put("DingDetailActivity","叮详情页");
        trackNameMap.put("JoinSchoolActivity","加入学校");
        trackNameMap.put("WhoCanSeeActivity","谁可以看界面");

    }

    @Override
    public String getTrackNameByClass(String clsName) {
        if (!(trackNameMap == null || trackNameMap.isEmpty())) {
            // A null clsName is allowed because HashMap accepts null keys; it finds nothing and
            // null is returned.
            final String name = trackNameMap.get(clsName);
            if (name != null) {
                // For example, "ChatActivity" is replaced by its label, while "com.x.ChatActivity"
                // or "Chat" has no entry and is returned unchanged.
                clsName = name;
            }
        }

        return clsName;
    }
}
