/*
 * Holds a flat table of public static final String event IDs and nothing else: the class has no
 * methods, no instance fields, and no code that reads these values. Each value is a compile-time
 * constant, so javac copies the literal into every class that references it, and a changed value
 * only reaches those callers once they are recompiled as well. Most values follow the
 * page_area_event_label layout from the class comment, but some drop a numeric segment, some use a
 * z prefix with the label fused to the number, and a few carry no number at all. Many field names
 * repeat the numeric code as a suffix, so one label used on several pages gets a separate field
 * per page.
 */
package com.quatevex.core.statistcs;

/**
 * 事件ID，命名规则：页面ID _标识场地的编码_事件编号，例如：00_06_02_Clicktoperfect
 *
 */
public class ZTHEvent {
    /**
     * Split on underscores, 00_01_04_intoClickads yields page 00, area 01, event 04 and the label
     * intoClickads, which is the four-part layout the class comment describes; the field name
     * carries the same three numbers so a logged string can be traced back to this field.
     */
    public static final String intoClickads_00_01_04 = "00_01_04_intoClickads";                             //广告界面点击广告
    public static final String intoInformation_00_06_03 = "00_06_03_intoInformation";                         /** 00 页面ID  start **/
    public static final String intoHomeSchool_00_06_06 = "00_06_06_intoHomeSchool";
    public static final String intoParenting_00_06_05 = "00_06_05_intoParenting";
    public static final String clickSchool_00_06_08 = "00_06_08_clickSchool";
    public static final String intoCommunity_00_06_04 = "00_06_04_intoCommunity";
    public static final String clickDiscover_00_06_07 = "00_06_07_clickDiscover";
    public static final String intoMine_00_06_04 = "00_06_04_intoMine";
    public static final String clickHome_00_06_09 = "00_06_09_clickHome";        /** 00 页面ID  end **/

    /**
     * Area 02 of page 00 uses events 02 to 06: 02 the login tap, 03 the failed call, 04 the
     * successful call, 05 the move to registration, 06 the move to password recovery. An attempt
     * followed by its fail and success outcomes on the next two numbers recurs in the 00_08
     * register and 00_09 perfectInformation groups.
     */
    public static final String intoRegister_00_02_05 = "00_02_05_intoRegister";             // 从登录界面 去注册界面
    public static final String login_00_02_02 = "00_02_02_login";    //点击了登录
    public static final String loginSuccess_00_02_04 = "00_02_04_loginSuccess";  //登录接口成功
    public static final String loginFail_00_02_03 = "00_02_03_loginFail";       //登录接口失败
    //重置密码 id 00_03 start
    public static final String intoLostPassword_00_02_06 = "00_02_06_intoLostPassword";       /**  from 登陆 start**/

    public static final String getIdentifyingCode_00_03_03 = "00_03_03_getIdentifyingCode";    //点击了获取验证码
    public static final String intoSetPassword_00_03_02 = "00_03_02_intoSetPassword";

    public static final String confirmChangePassword_00_04_02 = "00_04_02_confirmChangePassword";    //点击确定 修改密码
    public static final String changePasswordSuccess_00_04_03 = "00_04_03_changePasswordSuccess";    //修改成功

    /**
     * Both labels begin with a capital C, unlike most labels in the file; String.equals is
     * case-sensitive, so any code matching these strings must keep that case exactly.
     */
    public static final String Clicknexttime_00_06_03 = "00_06_03_Clicknexttime";
    public static final String Clicktoperfect_00_06_02 = "00_06_02_Clicktoperfect";       //完善信息

    public static final String perfectInformation_00_09_02 = "00_09_02_perfectInformation";
    public static final String perfectInformationSuccess_00_09_04 = "00_09_04_perfectInformationSuccess";  // 完善资料接口成功
    public static final String perfectInformationFail_00_09_03 = "00_09_03_perfectInformationFail";        // 完善资料接口失败
    public static final String Clicktoskip_00_09_05 = "00_09_05_Clicktoskip";         //点击完善后  点击跳过



   //注册模块 00_08
   public static final String register_00_08_02 = "00_08_02_register";      //调用接口
   /**
    * The register call itself is 00_08_02 on the line above this one, with failure 03 on the next
    * line and success here as 04, the same ordering as the login group.
    */
   public static final String registerSuccess_00_08_04 = "00_08_04_registerSuccess";
   public static final String registerFail_00_08_03 = "00_08_03_registerFail";



    public static final String ClicktoChoicerelation_00_11_02 = "00_11_02_ClicktoChoicerelation";
    public static final String Clicktoaddressbook_00_11_03 = "00_11_03_Clicktoaddressbook";
    public static final String Clicktoconfirmadd_00_11_04 = "00_11_04_Clicktoconfirmadd";
    public static final String perfectInformationFail_00_11_05 = "00_11_05_perfectInformationFail";      //失败的
    /**
     * In this group the fail event (05) comes before the success event (06), the reverse of the
     * 02_23 group, where success is 09 and fail 10.
     */
    public static final String perfectInformationSuccess_00_11_06 = "00_11_06_perfectInformationSuccess";     //成功
    public static final String Clicktoback_00_11_07 = "00_11_07_Clicktoback";

    /**
     * The z06 values have no underscore between the event number and the label: splitting
     * z06_01_03intoWeekly on underscores gives three parts, z06, 01 and 03intoWeekly, rather than
     * four. For each z06 constant the field name is the value spelled exactly, so the name doubles
     * as the literal.
     */
    public static final String z06_01_03intoWeekly = "z06_01_03intoWeekly";
    public static final String z06_01_04intoWeeklyDetail = "z06_01_04intoWeeklyDetail";
    public static final String z06_01_05clickAudioandVisual = "z06_01_05clickAudioandVisual";
    public static final String z06_01_06clickExpertSolving = "z06_01_06clickExpertSolving";

    /** 点击周刊界面 那些事件 start**/
    public static final String z06_02_02intoShareFailed = "z06_02_02intoShareFailed";
    /**
     * Area 02 of z06 holds four share events: 02 failed share, 03 share to WeChat Moments, 04
     * share to a WeChat friend, 05 the share tap. The same four labels repeat in areas 03, 04 and
     * 06, but under other numbers: intoShareFailed is event 02 in areas 02 and 03, 03 in area 04,
     * and 06 in area 06.
     */
    public static final String z06_02_03intoShareWXCircle = "z06_02_03intoShareWXCircle";
    public static final String z06_02_04intoShareWXFriend = "z06_02_04intoShareWXFriend";
    public static final String z06_02_05clickShare = "z06_02_05clickShare";
    /** 点击周刊界面 那些事件 end**/

    /** Video start**/
    public static final String z06_03_02intoShareFailed = "z06_03_02intoShareFailed";
    /**
     * Area 03 copies area 02 event for event (02 to 05), so the two blocks differ only in the area
     * segment, for example z06_02_05clickShare versus z06_03_05clickShare.
     */
    public static final String z06_03_03intoShareWXCircle = "z06_03_03intoShareWXCircle";
    public static final String z06_03_04intoShareWXFriend = "z06_03_04intoShareWXFriend";
    public static final String z06_03_05clickShare = "z06_03_05clickShare";
    /** Video end**/


    /** 点击文章界面 那些事件 start**/
    public static final String z06_04_01intoEssay = "z06_04_01intoEssay";
    /**
     * Area 04 starts with list entry 01 on the line above and detail entry 02 here, which pushes
     * its share events to 03 through 06, one higher than in areas 02 and 03.
     */
    public static final String z06_04_02intoEssayDetail = "z06_04_02intoEssayDetail";
    public static final String z06_04_03intoShareFailed = "z06_04_03intoShareFailed";
    public static final String z06_04_04intoShareWXCircle = "z06_04_04intoShareWXCircle";
    public static final String z06_04_05intoShareWXFriend = "z06_04_05intoShareWXFriend";
    public static final String z06_04_06clickShare = "z06_04_06clickShare";
    /** 点击文章界面 那些事件 end**/

    /** 专家问答界面 start**/
    public static final String z06_05_01intoQandA = "z06_05_01intoQandA";
    public static final String z06_05_02intoMoreQandA = "z06_05_02intoMoreQandA";
    /**
     * A digit appears inside this label; the string still has three underscore parts, and only the
     * leading 03 of the third part is the event number.
     */
    public static final String z06_05_03Click1yuanAudit = "z06_05_03Click1yuanAudit";
    public static final String z06_05_04intoFreeLimited = "z06_05_04intoFreeLimited";
    public static final String z06_05_05ClickFreeLimited = "z06_05_05ClickFreeLimited";
    public static final String z06_05_06intoExpertList = "z06_05_06intoExpertList";
    public static final String z06_05_07intoAsking = "z06_05_07intoAsking";
    public static final String z06_05_08clickConfirmPayment = "z06_05_08clickConfirmPayment";
    public static final String z06_05_09intoAskDetail = "z06_05_09intoAskDetail";
    public static final String z06_05_10clickRelated = "z06_05_10clickRelated";
    /** 专家问答界面 end**/
    /** 专我的问答界面 start**/
    public static final String z06_06_01intoMyQandA = "z06_06_01intoMyQandA";
    /**
     * Area 06 opens with 01 on the line above, puts its list tabs at 02 to 05, and places the
     * share events at 06 to 09.
     */
    public static final String z06_06_02intoMyAsking = "z06_06_02intoMyAsking";
    public static final String z06_06_03intoMyListening = "z06_06_03intoMyListening";
    public static final String z06_06_04intounAnswered = "z06_06_04intounAnswered";
    public static final String z06_06_05intoAnswered = "z06_06_05intoAnswered";
    public static final String z06_06_06intoShareFailed = "z06_06_06intoShareFailed";
    public static final String z06_06_07intoShareWXCircle = "z06_06_07intoShareWXCircle";
    public static final String z06_06_08intoShareWXFriend = "z06_06_08intoShareWXFriend";
    public static final String z06_06_09clickShare = "z06_06_09clickShare";
    /** 专我的问答界面 end**/

    /** 从搜索界面 start**/
    public static final String z06_07_01clickSearching = "z06_07_01clickSearching";
    /**
     * Area 07 records the search entry at 01 and 02, then one tap per result type at 03 to 05:
     * Essay, AudioandVisual and QandA, the same three content labels used by z06 areas 04, 01 and
     * 05.
     */
    public static final String z06_07_02intoSearching = "z06_07_02intoSearching";
    public static final String z06_07_03clickSearchingEssay = "z06_07_03clickSearchingEssay";
    public static final String z06_07_04clickSearchingAudioandVisual = "z06_07_04clickSearchingAudioandVisual";
    public static final String z06_07_05clickSearchingQandA = "z06_07_05clickSearchingQandA";
    /** 从搜索界面 end**/

    public static final String Clicktonext_00_10_07 = "00_10_07_Clicktonext";
    public static final String perfectInformationSuccess_00_10_09 = "00_10_09_perfectInformationSuccess"; //完善资料接口成功

    public static final String perfectInformationFail_00_10_08 = "00_10_08_perfectInformationFail";     //完善资料接口失败
    public static final String Clicktoback_00_10_10 = "00_10_10_Clicktoback";               //点击了返回按钮
    public static final String confirmChangePassword_03_10_02 = "03_10_02_confirmChangePassword";  //点击确定修改密码按钮
    public static final String changePasswordSuccess_03_10_03 = "03_10_03_changePasswordSuccess";    //接口成功
    public static final String changePasswordFail_03_10_04 = "03_10_04_changePasswordFail";     //接口失败

    /**
     * This value has only two numeric segments, 09 and 30, before the label, so underscore
     * splitting gives three parts; code that assumes page, area and event would read the label as
     * the event number. The same two-number form is used across the 05, 09, 10, 23, 27, 34, 43,
     * 46, 47 and 48 IDs.
     */
    public static final String AutoIntoMonitor_09_30 = "09_30_AutoIntoMonitor";
    /**
     * Each like has its cancel on the next number: likeMarking 02_01_11 pairs with this 02_01_12,
     * and likeMarking 02_22_03 pairs with cancelLikeMarking 02_22_04 on the next line.
     */
    public static final String cancelLikeMarking_02_01_12 = "02_01_12_cancelLikeMarking";  //从成长空间
    public static final String cancelLikeMarking_02_22_04 = "02_22_04_cancelLikeMarking";  //评论列表,取消点赞

    public static final String AddBabyname_00_10_03 = "00_10_03_AddBabyname";
    public static final String AddBabyname_02_23_03 = "02_23_03_AddBabyname";

    public static final String AddBabyAvatar_00_10_02 = "00_10_02_AddBabyAvatar";
    public static final String AddBabyAvatar_02_23_02 = "02_23_02_AddBabyAvatar";

    /**
     * The same label exists under page 01 area 01 (event 20) and page 02 area 01 (event 23), so
     * the field suffix has to be chosen by the screen the caller is on.
     */
    public static final String intoAddBaby_01_01_20 = "01_01_20_intoAddBaby";
    public static final String intoAddBaby_02_01_23 = "02_01_23_intoAddBaby";


    public static final String intoCar_01_01_09 = "01_01_09_intoCar";
    public static final String callTeacher_01_12_02 = "01_12_02_callTeacher";

    /**
     * Page 33 area 01 also holds intoWithdraw 01, AddBankCar 04, WithdrawAll 06, clickBankCardList
     * 06, WithdrawBtn 07 and intoWithdrawalsSay 09; WithdrawAll and clickBankCardList share
     * 33_01_06 and differ only in the label.
     */
    public static final String DelBankCard_33_01_05 = "33_01_05_DelBankCard";   //点击删除
    public static final String Successfullyadded_10_86= "10_86_Successfullyadded";         //添加成功
    public static final String AddBabyNickname_00_10_04= "00_10_04_AddBabyNickname";         //添加宝宝昵称
    public static final String AddBabyNickname_02_23_04 = "02_23_04_AddBabyNickname";         //添加宝宝昵称
    public static final String AddBabybirthday_00_10_06 = "00_10_06_AddBabybirthday";
    public static final String AddBabybirthday_02_23_06 = "02_23_06_AddBabybirthday";
    public static final String AddBabysex_00_10_05 = "00_10_05_AddBabysex";
    public static final String AddBabysex_02_23_05 = "02_23_05_AddBabysex";


    public static final String ClicktoChoicerelation_02_23_07 = "02_23_07_ClicktoChoicerelation";/**添加宝宝信息 start **/
    public static final String Clicktokeep_02_23_08 = "02_23_08_Clicktokeep";
    public static final String perfectInformationSuccess_02_23_09 = "02_23_09_perfectInformationSuccess";
    public static final String perfectInformationFail_02_23_10 = "02_23_10_perfectInformationFail";
    public static final String Clicktocancel_02_23_11 = "02_23_11_Clicktocancel";/**添加宝宝信息 end **/

    public static final String commentMarking_02_22_08 = "02_22_08_commentMarking";  //评论列表,评论成长空间
    public static final String replyCommentMarking_02_22_09 = "02_22_09_replyCommentMarking";    //评论列表,回复评论的评论

    /**
     * Within page 02 area 01 several event numbers carry two labels: 26 (clickAddBaby and
     * intoBabyRankList), 41 (inviteFamilyClicktoclose and intoAddMarkingByVideo), 43 (clickHome
     * and intoAddMarkingByWords) and 44 (RefreshHome and intoAddMarkingByHeightWeight). For this
     * area only the full string identifies an event.
     */
    public static final String changeBaby_02_01_03 = "02_01_03_changeBaby";
    public static final String clickBabyData_02_01_05 = "02_01_05_clickBabyData";      /**成长空间界面 start**/
    public static final String clickFamilyData_02_01_06 = "02_01_06_clickFamilyData";
    public static final String clickInviteFamily_02_01_07 = "02_01_07_clickInviteFamily";
    public static final String clickCloudAlbums_02_01_09 = "02_01_09_clickCloudAlbums";
    public static final String clickMarkingMore_02_01_31 = "02_01_31_clickMarkingMore";
    public static final String commentMarking_02_01_16 = "02_01_16_commentMarking";
    public static final String deleteMarking_02_01_10 = "02_01_10_deleteMarking";
    public static final String likeMarking_02_01_11 = "02_01_11_likeMarking";
    public static final String clickPublisherAvatar_02_01_30 = "02_01_30_clickPublisherAvatar";
    public static final String clickHeightWeightFromMarking_02_01_35 = "02_01_35_clickHeightWeightFromMarking";
    public static final String clickMarkingDetails_02_01_36 = "02_01_36_clickMarkingDetails";
    public static final String clickVideoFromMarking_02_01_34 = "02_01_34_clickVideoFromMarking";
    public static final String shareMarking_02_01_13 = "02_01_13_shareMarking";
    public static final String shareMarkingByWeixin_02_01_14 = "02_01_14_shareMarkingByWeixin";
    public static final String shareMarkingByPengyouquan_02_01_15 = "02_01_15_shareMarkingByPengyouquan";
    public static final String intoAddMarking_02_01_18 = "02_01_18_intoAddMarking";
    public static final String intoviewphoto_02_01_27 = "02_01_27_intoviewphoto";   /**成长空间界面 end**/



    public static final String Successfullyadded_10_87_00 = "10_87_Successfullyadded";             //添加成功

    public static final String RefreshHome_02_01_44 = "02_01_44_RefreshHome";
    public static final String modifyBabyPicture_02_09_02 = "02_09_02_modifyBabyPicture";  /**宝宝资料页面 start**/
    public static final String modifyBabyName_02_09_03 = "02_09_03_modifyBabyName";
    public static final String modifyBabySex_02_09_04 = "02_09_04_modifyBabySex";
    public static final String clickRelationship_02_10_05 = "02_10_05_clickRelationship";   /**宝宝资料页面 end**/

    public static final String clickBirthday_02_10_07 = "02_10_07_clickBirthday";    //从编辑宝宝
    public static final String clickIDNumber_02_10_08 = "02_10_08_clickIDNumber";    //从编辑宝宝
    public static final String intoBuy_02_10_03 = "02_10_03_intoBuy";      //从编辑宝宝进去



    public static final String scanSuccess_01_14_02 = "01_14_02_scanSuccess";   /**扫卡界面 start**/
    public static final String scanSuccessCard_01_14_03 = "01_14_03_scanSuccessCard";   /**扫卡界面 end**/


    /**关联亲人 start
     * **/
    public static final String intoAddFamily_15_01_01 = "15_01_01_intoAddFamily";
    public static final String clickAddFamily_15_01_13 = "15_01_13_clickAddFamily";
    public static final String inviteWatchMonitorByWeChat_15_01_04 = "15_01_04_inviteWatchMonitorByWeChat";  //添加家庭 - 邀请关注
    public static final String inviteWatchMonitorBySMS_15_01_05 = "15_01_05_inviteWatchMonitorBySMS";
    public static final String inviteUseByWeChat_15_01_08= "15_01_08_inviteUseByWeChat";  //邀请使用APP
    public static final String inviteUseBySMS_15_01_09 = "15_01_09_inviteUseBySMS";

    public static final String intoInviteToUse_15_01_07= "15_01_07_intoInviteToUse";
    public static final String clickInviteToFollow_15_01_12= "15_01_12_clickInviteToFollow"; //邀请关注
    public static final String intoBuy_15_01_06= "15_01_06_intoBuy";
    public static final String intoBabyMonitor_15_01_02= "15_01_02_intoBabyMonitor";
    public static final String intoInvitationWatchMonitor_15_01_03= "15_01_03_intoInvitationWatchMonitor";

    public static final String intoAddFamily_15_01_10= "15_01_10_intoAddFamily";
    public static final String intoAddFamily_15_01_11 = "15_01_11_intoAddFamily";
    /**
     * Page 15 area 02 traces as: 02 inputName, 03 selectRelationship, 04 inputAppellation, 05
     * inputPhone, 06 clickAddressList, 07 clickReturn, 08 clickSave, 09 addSuccess, 10 addFail,
     * using every number from 02 to 10.
     */
    public static final String clickReturn_15_02_07 = "15_02_07_clickReturn";/**关联亲人 end**/



    /**
     * These page 05 IDs use the two-number form 05_39 to 05_46; declaration order (39, 40, 42, 41,
     * 46, 43, 44, 45) differs from numeric order, which has no effect on any value.
     */
    public static final String clickInviteFamily_05_39 = "05_39_clickInviteFamily";
    public static final String clickInviteFamilyCloseBtn_05_40 = "05_40_clickInviteFamilyCloseBtn";
    public static final String clickShareWeixinCloseBtn_05_42 = "05_42_clickShareWeixinCloseBtn";
    public static final String clickStopShowingAgainBtn_05_41 = "05_41_clickStopShowingAgainBtn";
    public static final String InviteForBabyPointPraise_05_46= "05_46_InviteForBabyPointPraise";
    public static final String clickStopShowingAgainShareWeixinBtn_05_43 = "05_43_clickStopShowingAgainShareWeixinBtn";
    public static final String clickShareWeixinFriendsBtn_05_44 = "05_44_clickShareWeixinFriendsBtn";
    public static final String clickShareWeixinPengyouquanBtn_05_45= "05_45_clickShareWeixinPengyouquanBtn";




    /*发布动态 start**/
    public static final String clickClassMessage_02_13_13 = "02_13_13_clickClassMessage";
    public static final String clickCommunityMessage_02_13_09 = "02_13_09_clickCommunityMessage";
    public static final String clickMallMessage_02_13_11 = "02_13_11_clickMallMessage";
    public static final String intoSystemMessage_02_13_07 = "02_13_07_intoSystemMessage";
    public static final String clickZTSecretary_02_13_12 = "02_13_12_clickZTSecretary";
    public static final String clickQaMessage_02_13_10 = "02_13_10_clickQaMessage";
    public static final String clickCouponMessage_02_13_08 = "02_13_08_clickCouponMessage";
    public static final String clickReleaseDynamic_35_01_04 = "35_01_04_clickReleaseDynamic";
    public static final String clickReleaseDynamicSend_35_02_03 = "35_02_03_clickReleaseDynamicSend";
    public static final String clickFeedPost_35_02_04 = "35_02_04_clickFeedPost";
    public static final String clickFeedArticle_35_02_05 = "35_02_05_clickFeedArticle";
    /**
     * The five refresh IDs take consecutive events 11 to 15 of page 35 area 02, one per feed tab.
     */
    public static final String RefreshDiscover_35_02_11 = "35_02_11_RefreshDiscover";
    public static final String RefreshLocalLife_35_02_12 = "35_02_12_RefreshLocalLife";
    public static final String RefreshQA_35_02_13 = "35_02_13_RefreshQA";
    public static final String RefreshVideo_35_02_14 = "35_02_14_RefreshVideo";
    public static final String RefreshCommunity_35_02_15 = "35_02_15_RefreshCommunity";
    public static final String clickCommunityTopic_35_01_02 = "35_01_02_clickCommunityTopic";
    public static final String clickCommunityEvent_35_01_03 = "35_01_03_clickCommunityEvent";

    /**
     * 02_13_06, 02_13_07 and 02_13_08 each appear twice in this file with different labels, so
     * these four fields cannot be told apart by their numeric prefix.
     */
    public static final String clickRepeat_02_13_08 = "02_13_08_clickRepeat";
    public static final String clickDelete_02_13_07 = "02_13_07_clickDelete";
    public static final String intoFamilyTeam_02_13_06 = "02_13_06_intoFamilyTeam";
    public static final String clickCancelUpload_02_13_06 = "02_13_06_clickCancelUpload";



    /**
     * Page 02 area 22 traces as: 02 delete, 03 like, 04 cancel like, 06 and 07 share channels, 08
     * comment, 09 reply, 11 save, 13 play, 14 pause, 15 delete tap, 16 more, 17 close music, 18
     * play music tap, 19 share tap, 22 cancel share, 23 comment tap, 24 reply tap, 25 avatar.
     * Actions with both a tap and a result have two separate constants, so the caller decides
     * which one it records.
     */
    public static final String shareMarkingByWeixin_02_22_06 = "02_22_06_shareMarkingByWeixin";  //H页，微信好友
    public static final String shareMarkingByPengyouquan_02_22_07 = "02_22_07_shareMarkingByPengyouquan";
    public static final String saveToPhone_02_22_11 = "02_22_11_saveToPhone";   //H成长空间，存储到手机
    public static final String clickShareMarking_02_22_19= "02_22_19_clickShareMarking";
    public static final String clickCancelShareMarking_02_22_22 = "02_22_22_clickCancelShareMarking";
    public static final String clickMore_02_22_16 = "02_22_16_clickMore";
    public static final String clickCommentMarking_02_22_23= "02_22_23_clickCommentMarking";
    public static final String likeMarking_02_22_03 = "02_22_03_likeMarking";
    public static final String deleteMarking_02_22_02= "02_22_02_deleteMarking";
    public static final String clickDeleteMarking_02_22_15= "02_22_15_clickDeleteMarking";
    public static final String clickCloseMusic_02_22_17= "02_22_17_clickCloseMusic";
    public static final String clickReplyCommentMarking_02_22_24= "02_22_24_clickReplyCommentMarking";
    public static final String clickPlayMusic_02_22_18 = "02_22_18_clickPlayMusic";
    public static final String playMusc_02_22_13 = "02_22_13_playMusc";
    public static final String pauseMusc_02_22_14 = "02_22_14_pauseMusc";
    public static final String clickPublisherAvatar_02_22_25= "02_22_25_clickPublisherAvatar";


    public static final String replyCommentMarking_02_01_17= "02_01_17_replyCommentMarking";
    public static final String playMusic_02_01_28 = "02_01_28_playMusic";
    public static final String pauseMusic_02_01_29 = "02_01_29_pauseMusic";

    public static final String clickAddBaby_02_01_26= "02_01_26_clickAddBaby";
    public static final String toChange_02_01_02= "02_01_02_toChange";      /*发布动态 end**/


    /**
     * Here success takes the lower number (02 success, 03 fail, then 04 and 05 for the
     * height-weight variant), the reverse of login, where fail is 03 and success 04.
     */
    public static final String addMarkingFail_02_13_03= "02_13_03_addMarkingFail";
    public static final String addMarkingSuccess_02_13_02= "02_13_02_addMarkingSuccess";
    public static final String addMarkingByHeightWeightSuccess_02_13_04= "02_13_04_addMarkingByHeightWeightSuccess";
    public static final String addMarkingByHeightWeightFail_02_13_05= "02_13_05_addMarkingByHeightWeightFail";
    /**
     * Page 02 area 03 holds 05 picture, 06 video, 07 words, 11 and 12 addMarking, then 17 to 23
     * for position, visible range, family-only, family and teachers, class, school and music. Two
     * fields share the label addMarking and differ only in their events, 11 and 12.
     */
    public static final String addMarkingByVideo_02_03_06 = "02_03_06_addMarkingByVideo";
    public static final String addMarkingByPicture_02_03_05 = "02_03_05_addMarkingByPicture";
    /**
     * addMarking_02_03_11 and addMarking_02_03_12 have the same label, so a consumer grouping by
     * label alone merges them.
     */
    public static final String addMarking_02_03_11 = "02_03_11_addMarking";
    public static final String addMarking_02_03_12 = "02_03_12_addMarking";
    public static final String addMarkingByWords_02_03_07= "02_03_07_addMarkingByWords";
    /**添加进步 start**/
    public static final String clickPhoto_02_10_04= "02_10_04_clickPhoto";
    /**
     * Page 02 area 08 traces as: 02 keep video, 03 delete video, 04 more video, 05 picture, 07
     * share, 08 WeChat, 09 Pengyouquan, 10 more pictures, 11 add marking, 12 camera, 13 albums, 16
     * cancel. The photo picker has a second copy under 02_38, with cancel at 03 and add photo at
     * 04.
     */
    public static final String clickSelectCamera_02_08_12= "02_08_12_clickSelectCamera";
    public static final String clickSelectAlbums_02_08_13= "02_08_13_clickSelectAlbums";
    public static final String clickCancelAddPhoto_02_08_16= "02_08_16_clickCancelAddPhoto";
    /**添加进步 end**/



    /**课程列表界面 start**/
    public static final String clickOnlyFamily_02_03_19= "02_03_19_clickOnlyFamily";
    /**家长课程列表界面 end**/
    public static final String clickMonitorTimePlan_09_57= "09_57_clickMonitorTimePlan";
    public static final String clickMonitorList_09_56= "09_56_clickMonitorList";
    public static final String clickSchool_02_03_22= "02_03_22_clickSchool";
    public static final String clickClass_02_03_21= "02_03_21_clickClass";
    public static final String clickFamilyAndTeachers_02_03_20= "02_03_20_clickFamilyAndTeachers";
    public static final String clickAssistantIntoMonitor_09_53= "09_53_clickAssistantIntoMonitor";
    public static final String clickInviteInMonitor_09_39= "09_39_clickInviteInMonitor";

    /**
     * Page 10 two-number events cover 48 to 80, and several labels repeat under different numbers:
     * clickWeChatinvite as 63, 67, 72, 75, 78 and 80, clickcancelbtn as 73, 74 and 79,
     * clickUploadavatar as 56 and 60.
     */
    public static final String clickCanceltransfer_10_58= "10_58_clickCanceltransfer";
    public static final String clickReminderinstall_10_59= "10_59_clickReminderinstall";
    public static final String clickWeChatinvite_10_63= "10_63_clickWeChatinvite";
    public static final String clickWeChatinvite_10_67= "10_67_clickWeChatinvite";



    /**
     * Events 53, 54 and 55 of page 10 are three separate IDs for one prompt: close, invite now and
     * decline.
     */
    public static final String clickNowinvitebutton_10_54 = "10_54_clickNowinvitebutton";   //马上邀请按钮点击
    public static final String clickNextinvitationbutton_10_55 = "10_55_clickNextinvitationbutton";   //下次再说按钮点击
    public static final String clickclose_10_53 = "10_53_clickclose";    //点击X退出
    public static final String clickHasfamily_10_65 = "10_65_clickHasfamily";    //我的关注 点击已有亲友
    public static final String clickPhonenumberadded_10_64 = "10_64_clickPhonenumberadded";     //我的关注 点击手机号码添加


    /**
     * Page 43 traces as: 01 avatar, 02 name, 03 nickname, 04 sex, 05 birthday and skip, 06 save,
     * 07 save fail, 09 download, 10 invite button and WeChat invite, 11 QQ invite and batch
     * invite, 12 close, 18 mail list; events 05, 10 and 11 each carry two labels.
     */
    public static final String clickInviteDownload_43_09 = "43_09_clickInviteDownload";  //点击下载
    public static final String clickSchoolList_09_48 = "09_48_clickSchoolList";


    /** 关注 - 签到 start **/
    public static final String clickDing_01_01_25= "01_01_25_clickDing";
    /**
     * Page 01 area 01 is spread across the file with events 02 to 12, 16, 17 and 20 to 35;
     * intoScan is 10 and clickDing 25.
     */
    public static final String intoScan_01_01_10= "01_01_10_intoScan";   /** 关注 - 签到 end **/

    /**请假 start **/
    public static final String intoLeaveareminder_28_01_01 = "28_01_01_intoLeaveareminder";
    public static final String intoNotification_01_01_04= "01_01_04_intoNotification";
    public static final String clickLeave_01_01_24= "01_01_24_clickLeave";
    public static final String intoApplyInformation_01_01_23= "01_01_23_intoApplyInformation";
    public static final String intoSelectAuditor_26_01_06= "26_01_06_intoSelectAuditor";
    public static final String intoConfirmthereminder_28_01_02 = "28_01_02_intoConfirmthereminder";
   /**请假 end **/

    /** 评分 start **/
    public static final String intoMonitorDetails_01_08_02= "01_08_02_intoMonitorDetails";
    /**
     * Page 01 area 08 uses 01 to 04 without a gap; intoMonitorDetails is also defined as 04_02_05
     * and 04_02_20.
     */
    public static final String clickMonitor_01_08_01= "01_08_01_clickMonitor";
    public static final String intoMonitor_01_01_06= "01_01_06_intoMonitor";
    public static final String immediatelyRenew_01_08_03= "01_08_03_immediatelyRenew";
    public static final String sayLater_01_08_04= "01_08_04_sayLater";
    /**
     * Page 04 area 02 traces as: 01 notification, 02 activity, 03 school news, 04 sign, 05 monitor
     * details, 06 teacher message, 07 recipes, 08 family team, 09 and 10 sign, 11 notification, 12
     * activity, 13 school news, 14 and 15 home space, 16 curriculum, 18 and 19 monitor, 20 monitor
     * details. Labels repeat at 01/11, 02/12, 03/13, 04/09/10 and 05/20.
     */
    public static final String intoMonitorDetails_04_02_05= "04_02_05_intoMonitorDetails";
    /** 评分 end **/
    /**  H5  start **/
    public static final String intoFamilyTeam_04_02_08= "04_02_08_intoFamilyTeam";
    public static final String intoCurriculum_04_02_16= "04_02_16_intoCurriculum";
    /**
     * Keep and delete are 02 and 03 in both page 02 area 08 (videos) and page 02 area 05
     * (pictures), so those two areas number their choices the same way.
     */
    public static final String deleteVideoInVideoByMonth_02_08_03= "02_08_03_deleteVideoInVideoByMonth";
    public static final String keepVideoInVideoByMonth_02_08_02 = "02_08_02_keepVideoInVideoByMonth";
    public static final String deletePictureInAllPicture_02_05_03 = "02_05_03_deletePictureInAllPicture";
    public static final String keepPictureInAllPicture_02_05_02= "02_05_02_keepPictureInAllPicture";

    /**
     * intoHomeSpace also exists as 01_01_16 and 03_04_08, 10, 13 and 14, seven values in all with
     * one label.
     */
    public static final String intoHomeSpace_04_02_14= "04_02_14_intoHomeSpace";
    public static final String intoHomeSpace_04_02_15= "04_02_15_intoHomeSpace";
   /**  H5  end **/


    /**课程列表界面 end**/

    /**消息列表 start**/
    //点击消息列表
    public static final String intoTeacherMessage_01_01_03 = "01_01_03_intoTeacherMessage";
    /**
     * Message-list entries are page 01 area 01 events 03 and 05 here and 16 on the next line;
     * intoTeacherMessage is also 02_13_05, 03_04_09 and 04_02_06.
     */
    public static final String intoSign_01_01_05= "01_01_05_intoSign";  //打卡记录
    public static final String intoHomeSpace_01_01_16= "01_01_16_intoHomeSpace";   /**消息列表 end**/


    /** 课表 start**/
    public static final String intoCurriculum_01_01_08= "01_01_08_intoCurriculum";   /** 课表 end**/

    /**宝宝榜 start**/
    public static final String intoBabyRankList_01_01_17= "01_01_17_intoBabyRankList";
    public static final String intoBabyRankList_02_01_26= "02_01_26_intoBabyRankList";
    /**宝宝榜 end**/

    /**成长足迹 start**/
    public static final String clickNickname_02_10_06 = "02_10_06_clickNickname";
    public static final String intoScanQRCode_01_01_22= "01_01_22_intoScanQRCode";


    /**成长足迹 end**/
    public static final String Payment_01_01_32= "01_01_32_Payment";
    /**
     * This value has no numeric segment, so splitting on underscores yields just pushad; the same
     * holds for auctionearnpoint, shareactivity, shareactivityweixin and
     * shareactivityweixinfriend, and a parser reading a page number from the first segment gets
     * the whole label.
     */
    public static final String pushad = "pushad";


    public static final String changeMonitor_01_09_03= "01_09_03_changeMonitor";

    /**选择班级 start**/
    public static final String inputClassID_03_18_04= "03_18_04_inputClassID";
    /**
     * Page 03 area 18 holds 01 next, 02 help, 03 scan, 04 class ID input and 06 close popup;
     * events 01, 02 and 06 are declared further down.
     */
    public static final String intoScanQRCode_03_18_03= "03_18_03_intoScanQRCode";

    /**选择班级 end**/
    /**点击选择学校  start**/
    public static final String intoJoinSchool_03_17_02= "03_17_02_intoJoinSchool";
    /**
     * Page 03 area 17 runs 02 to 08: join, school, screen, already joined, graduated, audit and
     * audit rejected.
     */
    public static final String clickScreen_03_17_04= "03_17_04_clickScreen";
    /**点击选择学校  end**/
    /**我的成长 start**/
    public static final String intoPointsTask_03_01_08= "03_01_08_intoPointsTask";
    /**
     * Page 03 area 01 traces as: 02 rank, 03 signature, 04 new trends, 05 personal information, 06
     * system setup, 07 points shop, 08 points task, 09 rank list and concern, 10 fans and outbox,
     * 11 my school; 09 and 10 each carry two labels.
     */
    public static final String intoRankList_03_01_09= "03_01_09_intoRankList";
    public static final String clickPersonalSignature_03_02_07= "03_02_07_clickPersonalSignature";
    public static final String clickSignature_03_01_03= "03_01_03_clickSignature";
    public static final String clickConcern_03_01_09= "03_01_09_clickConcern";
    public static final String clickFans_03_01_10= "03_01_10_clickFans";
    public static final String clickMyRank_03_01_02= "03_01_02_clickMyRank";
    /**
     * Page 05 area 02 holds 01 my baby, 02 credits and 06 pay CS; area 03 holds 01 order, 02
     * beans, 04 coupon, 05 wallet, 07 QA and 08 CS.
     */
    public static final String intoMyBaby_05_02_01= "05_02_01_intoMyBaby";
    public static final String intoPointsTask_03_04_20= "03_04_20_intoPointsTask";
    /**
     * Page 03 area 02 holds 02 picture, 03 name, 04 birthday, 06 phone, 07 personal signature, 08
     * card and 09 save.
     */
    public static final String intoPhone_03_02_06 = "03_02_06_intoPhone";

    public static final String clickAddMarking_02_08_11 = "02_08_11_clickAddMarking";
    public static final String clickSharePhoto_02_08_07= "02_08_07_clickSharePhoto";
    public static final String clickSharePhotoByWeixin_02_08_08 = "02_08_08_clickSharePhotoByWeixin";
    public static final String clickSharePhotoByPengyouquan_02_08_09= "02_08_09_clickSharePhotoByPengyouquan";
    public static final String clickMorePictureByMonth_02_08_10= "02_08_10_clickMorePictureByMonth";
    public static final String clickMoreVideoByMonth_02_08_04= "02_08_04_clickMoreVideoByMonth";
    public static final String clickPicture_02_08_05 = "02_08_05_clickPicture";

    /**
     * Page 23 two-number IDs run 10 nearby, 11 share, 12 WeChat share and 13 Moments share.
     */
    public static final String clickshare_23_11= "23_11_clickshare";     //微校园-点击分享
    public static final String clickNearby_23_10 = "23_10_clickNearby";  //微校园-点击附近的

    /**
     * clickPlay 09_34 starts a run on page 09: 35 full screen, 36 right, 37 left, 38 screen pay.
     */
    public static final String clickPlay_09_34 = "09_34_clickPlay";

    public static final String clickInviteInSchoolList_09_49 = "09_49_clickInviteInSchoolList";    //学校列表界面点击应用邀请

    public static final String inviteInSchoolListWechat_09_60 = "09_60_InviteInSchoolListWechat";
    /**
     * Ad events on page 09 are 40 click ad, 45 ad text, 50 open ad and 51 close ad.
     */
    public static final String clickAdText_09_45 = "09_45_clickAdText";

    public static final String clickAddBabySex_43_04 = "43_04_clickAddBabySex";    //新手指引-点击宝宝性别
    public static final String clickAddBabyBirthday_43_05 = "43_05_clickAddBabyBirthday";    //新手指引-点击宝宝出生日期
    public static final String saveInformationSuccess_43_08 = "43_08_01_saveInformationSuccess";
    public static final String clickInviteBtn_43_10 = "43_10_clickInviteBtn";
    public static final String clickInviteByWeChat_43_10 = "43_10_clickInviteByWeChat";
    public static final String clickInviteByQQ_43_11 = "43_11_clickInviteByQQ";
    public static final String clickSkipBtn_43_05 = "43_05_clickSkipBtn";
    public static final String clickSave_43_06 = "43_06_clickSave";
    /**
     * Page 34 mixes two forms: two-number values such as 34_30_selecttelphone and three-number
     * values such as 34_01_03_intoactivity. A parser has to count numeric segments before deciding
     * which one is the event number.
     */
    public static final String selecttelphone_34_30 = "34_30_selecttelphone";
    public static final String clickShortMessage_34_37 = "34_37_clickShortMessage";
    public static final String clickSave_15_02_08 = "15_02_08_clickSave";
    public static final String clickPhonenumberadded_10_77 = "10_77_clickPhonenumberadded";
    public static final String intoActivityDetails_04_02_02 = "04_02_02_intoActivityDetails";
    public static final String intoNotificationDetails_04_02_01 = "04_02_01_intoNotificationDetails";
    public static final String intoSystemMessageDetail_04_01_02 = "04_01_02_intoSystemMessageDetail";
    public static final String intoMyOrder_05_03_01 = "05_03_01_intoMyOrder";      //我的个人资料界面-点击我的订单

    public static final String monitorInvitePhone09_59 = "09_59_MonitorInvitePhone";
    /**
     * Page 03 area 15 holds only 01 and 02, entry and phone input.
     */
    public static final String intoCheckPhone_03_15_01 = "03_15_01_intoCheckPhone";
    public static final String inputPhone_03_15_02 = "03_15_02_inputPhone";

    public static final String clickIphoneInvite_34_39 = "34_39_clickIphoneInvite";     //点击手机邀请
    public static final String clickWechatInvite_34_38 = "34_38_clickWechatInvite";     //点击微信邀请
    /**
     * Page 49 uses three areas: 01 (02 period), 02 (02 edit) and 03 (02 release, 03 sign out).
     */
    public static final String clickrelease_49_03_02 = "49_03_02_clickrelease";
    public static final String clickedit_49_02_02 = "49_02_02_clickedit";
    public static final String clickSignOut_49_03_03 = "49_03_03_clickSignOut";
    public static final String familylistinviteweixin_27_27 = "27_27_familylistinviteweixin";
    public static final String classlistinvitesucess_27_24 = "27_24_classlistinvitesucess";
    public static final String clickInviteByQQ_34_20 = "34_20_clickInviteByQQ";
    public static final String homefamilylist_27_19 = "27_19_homefamilylist";
    public static final String familylistinvitesucess_27_30 = "27_30_familylistinvitesucess";
    public static final String familylistinvitephone_27_29 = "27_29_familylistinvitephone";
    public static final String pointrank_27_17 = "27_17_pointrank";
    public static final String pointrankschool_27_18 = " 27_18_pointrankschool";
    /**
     * Page 03 area 04 holds 06 to 11, 13, 14, 20 and this entry at 30.
     */
    public static final String intoranklist_03_04_30 ="03_04_30_intoranklist"; //我的成长-点击积分/宝宝榜

    /**
     * Page 32 area 04 holds just 02 and 03, one event for each payment choice.
     */
    public static final String toAlipay_32_04_02 = "32_04_02_toAlipay";  //支付宝
    public static final String toOtherpay_32_04_03 = "32_04_03_toOtherpay";  //其他支付方式

    public static final String intoactivitywechat_34_08_01 = "34_08_01_intoactivitywechat";
    public static final String intoactivitywechatsucess_34_08_03 = "34_08_03_intoactivitywechatsucess";
    public static final String intoactivitymoments_34_08_02 = "34_08_02_intoactivitymoments";
    public static final String intoactivitymomentssucess_34_08_04 = "34_08_04_intoactivitymomentssucess";
    /*快速收款  start**/
    public static final String clickphotobutton_10_70 = "10_70_clickphotobutton";
    /**
     * Page 10 events 68, 69 and 70 are the message, later and photo buttons.
     */
    public static final String clickSendtextmessages_10_68 = "10_68_clickSendtextmessages";
    public static final String clickNexttime_10_69 = "10_69_clickNexttime";
    /*快速收款  end**/

    /*我的好友  start**/
    public static final String clickAddressList_15_02_06 = "15_02_06_clickAddressList";
    public static final String inputName_15_02_02 = "15_02_02_inputName";
    public static final String inputPhone_15_02_05 = "15_02_05_inputPhone";
    public static final String addSuccess_15_02_09 = "15_02_09_addSuccess";
    public static final String addFail_15_02_10 = "15_02_10_addFail";
    public static final String wipeVideoCache_03_11_02 = "03_11_02_wipeVideoCache";   //设置-清空视频缓存
    public static final String wipePictureCache_03_11_03 = "03_11_03_wipePictureCache";   //设置-清空图片缓存
    public static final String messageNotification_03_09_09 = "03_09_09_messageNotification";   //设置-消息通知
    public static final String intoAbout_03_09_05 = "03_09_05_intoAbout";   //设置-关于我们
    public static final String intoHelp_03_18_02 = "03_18_02_intoHelp";   //设置-使用帮助

    public static final String intoPraiseByAppStore_03_09_06 = "03_09_06_intoPraiseByAppStore";   //设置-去应用商店给我们好评

    /**
     * Page 03 area 16 holds 01 entry, 02 resend code, 04 success and 05 fail; it defines no 03.
     */
    public static final String changeSuccess_03_16_04= "03_16_04_changeSuccess";
    public static final String intoChangePhoneSuccess_03_16_01 = "03_16_01_intoChangePhoneSuccess";
    public static final String recaptureIDCode_03_16_02 = "03_16_02_recaptureIDCode";

    public static final String changeFail_03_16_05= "03_16_05_changeFail";

    public static final String shareactivityweixinfriend = "shareactivityweixinfriend";  //微信好友
    public static final String shareactivityweixin = "shareactivityweixin";   //朋友圈

    public static final String clickPayForFamily_09_47 = "09_47_clickPayForFamily";       //缴费
    public static final String clickFamilyList_09_46 = "09_46_clickFamilyList";
    /**
     * Page 03 area 19 runs 01 to 04: join, submit success, submit fail and return.
     */
    public static final String intoJoin_03_19_01 = "03_19_01_intoJoin";

    public static final String clickPayForFamily_09_43 = "09_43_clickPayForFamily";     //微校-点击家庭缴费


    /**
     * All these values share the label intopay (fail events use intopayfail), so only the numeric
     * prefix separates them: 13_05 uses 01, 03 and 05 for intopay and 02 and 06 for fail; 13_06
     * uses 01 to 03 and fail 04; 13_07 uses 01 to 03 and 05 and fail 04; 13_01_01 stands alone.
     */
    public static final String intopay_13_07_01 = "13_07_01_intopay";
    public static final String intopay_13_06_01 = "13_06_01_intopay";
    public static final String intopay_13_05_01 = "13_05_01_intopay";
    public static final String intopay_13_07_02 = "13_07_02_intopay";
    public static final String intopay_13_06_02 = "13_06_02_intopay";
    public static final String intopay_13_05_03 = "13_05_03_intopay";

    public static final String intopayfail_13_07_04 = "13_07_04_intopayfail";
    public static final String intopayfail_13_06_04 = "13_06_04_intopayfail";
    public static final String intopayfail_13_05_06 = "13_05_06_intopayfail";

    public static final String intopay_13_07_05 = "13_07_05_intopay";
    public static final String intopayfail_13_05_02 = "13_05_02_intopayfail";
    public static final String intopay_13_05_05 = "13_05_05_intopay";
    public static final String intopay_13_01_01 = "13_01_01_intopay";
    public static final String intopay_13_07_03 = "13_07_03_intopay";
    public static final String intopay_13_06_03 = "13_06_03_intopay";

    /**
     * Page 34 area 01 holds 02 and 03; areas 02 and 05 each hold a single event 02.
     */
    public static final String intoactivity_34_01_03 = "34_01_03_intoactivity";
    public static final String intonotifylist_34_01_02 = "34_01_02_intonotifylist";
    public static final String intonotifywechatsucess_34_03_03 = "34_03_03_intonotifywechatsucess";
    public static final String intonotifywechat_34_03_01 = "34_03_01_intonotifywechat";
    public static final String shareactivity = "shareactivity";

    /**
     * Page 34 area 06 holds 02 share, 03 sign, 04 signed, 05 application and 06 unsign; area 07
     * holds 02 send, 03 unapplication and 04 sign success.
     */
    public static final String intoactivitysignsuccess_34_07_04 = "34_07_04_intoactivitysignsuccess";
    public static final String intoactivitysigned_34_06_04 = "34_06_04_intoactivitysigned";
    public static final String intoactivityunsign_34_06_06 = "34_06_06_intoactivityunsign";
    public static final String intoactivityshare_34_06_02 = "34_06_02_intoactivityshare";
    public static final String intoactivitysign_34_06_03 = "34_06_03_intoactivitysign";
    public static final String intoactivityapplication_34_06_05 = "34_06_05_intoactivityapplication";
    public static final String intoactivityunapplication_34_07_03 = "34_07_03_intoactivityunapplication";

    public static final String intoactivityapplicationsend_34_07_02 = "34_07_02_intoactivityapplicationsend";

    public static final String inviteInSchoolListPhone_09_61 = "09_61_InviteInSchoolListPhone";

    public static final String selectweixin_34_28 = "34_28_selectweixin";

    public static final String intonotifyshare_34_02_02 = "34_02_02_intonotifyshare";

    public static final String intoJoinSchool_01_01_21 = "01_01_21_intoJoinSchool";

    /**
     * Page 47 two-number IDs 11 and 12 give one event per invite channel, WeChat and phone.
     */
    public static final String paySuccessInviteWechat_47_11 = "47_11_PaySuccessInviteWechat";

    public static final String paySuccessInvitePhone_47_12 = "47_12_PaySuccessInvitePhone";


    public static final String intoMyBabyCredits_05_02_02 = "05_02_02_intoMyBabyCredits";  //点击宝宝成长值

    public static final String clickconfirmcancel_10_62 = "10_62_clickconfirmcancel";  //点击确认取消

    public static final String clickcancelbtn_10_73 = "10_73_clickcancelbtn";  //点击取消按钮

    public static final String clickcancelbtn_10_79 = "10_79_clickcancelbtn";  //点击取消按钮


    public static final String clickcancelbtn_10_74 = "10_74_clickcancelbtn";  //点击取消按钮

    public static final String clickdAvatar_10_71 = "10_71_clickdAvatar";  //点击添加头像





    public static final String clickWeChatinvite_10_78 = "10_78_clickWeChatinvite";

    /**
     * Page 25 area 01 holds 04 (page 33 is the AddBankCar prefix, not 25), 05 alert, 06 confirm,
     * 07 cancel, three labels at 08 and 09 timeout; area 02 holds 01, 03 and 04, and area 03 holds
     * 01 to 03.
     */
    public static final String AddBankCar_33_01_04 = "33_01_04_AddBankCar";
    public static final String AddConfirm_25_01_06 = "25_01_06_AddConfirm";
    public static final String AddConponAlertView_25_01_05 = "25_01_05_AddConponAlertView";
    public static final String Addcancel_25_01_07 = "25_01_07_Addcancel";
    /**
     * Page 46 runs 01 to 06 without a gap: pop off, batch selection, remove, know, OK and cancel.
     */
    public static final String Batchselection_46_02 = "46_02_Batchselection";
    public static final String Cancelbutton_46_06 = "46_06_Cancelbutton";
    public static final String CouponInfoHelpService_25_02_04 = "25_02_04_CouponInfoHelpService";
    public static final String CouponInfoNouse_25_01_08 = "25_01_08_CouponInfoNouse";
    public static final String CouponInfoTimeout_25_01_09 = "25_01_09_CouponInfoTimeout";
    public static final String CouponInfoUsed_25_01_08 = "25_01_08_CouponInfoUsed";
    public static final String CouponInfocertain_25_01_08 = "25_01_08_CouponInfocertain";
    /**
     * Page 27 area 02 runs 02 to 04, play, set reply and reply succeeded.
     */
    public static final String Detailplay_27_02_02 = "27_02_02_Detailplay";
    public static final String Detailsetreply_27_02_03 = "27_02_03_Detailsetreply";
    public static final String Detailsucceedreply_27_02_04 = "27_02_04_Detailsucceedreply";
    public static final String HreatIntoPay_09_60 = "09_60_HreatIntoPay";
    public static final String Knowbutton_46_04 = "46_04_Knowbutton";
    /**
     * This is the only value in the file whose area segment is 00 under page 33.
     */
    public static final String ModifyPwd_33_00_02 = "33_00_02_ModifyPwd";
    public static final String OKbutton_46_05 = "46_05_OKbutton";
    public static final String Popoff_46_01 = "46_01_Popoff";
    public static final String RefreshSchool_01_01_35 = "01_01_35_RefreshSchool";
    public static final String Removebutton_46_03 = "46_03_Removebutton";
    public static final String WithdrawAll_33_01_06 = "33_01_06_WithdrawAll";
    public static final String WithdrawBtn_33_01_07 = "33_01_07_WithdrawBtn";
    /**
     * Page 03 area 03 holds 03, 05 and 07 for the points shop, then 14 picture with music, 15 view
     * photo and 16 words with music.
     */
    public static final String addMarkingByPicturewithMusic_03_03_14 = "03_03_14_addMarkingByPicturewithMusic";
    public static final String addmarkingByWordswithMusic_03_03_16 = "03_03_16_addmarkingByWordswithMusic";
    public static final String auctionearnpoint = "auctionearnpoint";
    public static final String changeBaby_01_23_02 = "01_23_02_changeBaby";
    public static final String changePersonalBirthday_03_02_04 = "03_02_04_changePersonalBirthday";
    public static final String changePersonalName_03_02_03 = "03_02_03_changePersonalName";
    public static final String changePersonalPicture_03_02_02 = "03_02_02_changePersonalPicture";
    public static final String clickAd_09_40 = "09_40_clickAd";
    public static final String clickAddBabyAvatar_43_01 = "43_01_clickAddBabyAvatar";
    public static final String clickAddBabyName_43_02 = "43_02_clickAddBabyName";
    public static final String clickAddBabyNickname_43_03 = "43_03_clickAddBabyNickname";
    public static final String clickAddPhotoCloudAlbums_02_01_38 = "02_01_38_clickAddPhotoCloudAlbums";
    public static final String clickAddPhoto_02_38_04 = "02_38_04_clickAddPhoto";
    public static final String clickAddbutton_10_50 = "10_50_clickAddbutton";
    public static final String clickAdded_10_61 = "10_61_clickAdded";
    public static final String clickAlreadyGraduation_03_17_06 = "03_17_06_clickAlreadyGraduation";
    public static final String clickAlreadyJoin_03_17_05 = "03_17_05_clickAlreadyJoin";
    public static final String clickAuditReject_03_17_08 = "03_17_08_clickAuditReject";
    public static final String clickAudit_03_17_07 = "03_17_07_clickAudit";
    public static final String clickBankCardList_33_01_06 = "33_01_06_clickBankCardList";
    public static final String clickBatchInviteBtn_43_11 = "43_11_clickBatchInviteBtn";
    public static final String clickBuyInMonitor_09_52 = "09_52_clickBuyInMonitor";
    public static final String clickCancelAddPhoto_02_38_03 = "02_38_03_clickCancelAddPhoto";
    /**
     * Chat events come in two parallel sets, page 01 area 02 and page 02 area 24: settings 21↔08,
     * mute on 22↔09, mute off 23↔10, parent detail 24↔11, teacher detail 25↔12, clear record
     * 27↔15, chat parent 28↔17, chat teacher 29↔18, copy 30↔19, recall 31↔20, delete 34↔21.
     * MembersList (01_02_26) has no area 24 twin, and AddParents, TeachersList and ExitGroup (13,
     * 14, 16) exist only in area 24.
     */
    public static final String clickChatSetting_AddParents_02_24_13 = "02_24_13_clickChatSetting_AddParents";
    public static final String clickChatSetting_EmptyMessageRecord_01_02_27 = "01_02_27_clickChatSetting_EmptyMessageRecord";
    public static final String clickChatSetting_EmptyMessageRecord_02_24_15 = "02_24_15_clickChatSetting_EmptyMessageRecord";
    public static final String clickChatSetting_ExitGroup_02_24_16 = "02_24_16_clickChatSetting_ExitGroup";
    public static final String clickChatSetting_MembersList_01_02_26 = "01_02_26_clickChatSetting_MembersList";
    public static final String clickChatSetting_MessageNodisturbClose_01_02_23 = "01_02_23_clickChatSetting_MessageNodisturbClose";
    public static final String clickChatSetting_MessageNodisturbClose_02_24_10 = "02_24_10_clickChatSetting_MessageNodisturbClose";
    public static final String clickChatSetting_MessageNodisturbOpen_01_02_22 = "01_02_22_clickChatSetting_MessageNodisturbOpen";
    public static final String clickChatSetting_MessageNodisturbOpen_02_24_09 = "02_24_09_clickChatSetting_MessageNodisturbOpen";
    public static final String clickChatSetting_ParentDetail_01_02_24 = "01_02_24_clickChatSetting_ParentDetail";
    public static final String clickChatSetting_ParentDetail_02_24_11 = "02_24_11_clickChatSetting_ParentDetail";
    public static final String clickChatSetting_TeacherDetail_01_02_25 = "01_02_25_clickChatSetting_TeacherDetail";
    public static final String clickChatSetting_TeacherDetail_02_24_12 = "02_24_12_clickChatSetting_TeacherDetail";
    public static final String clickChatSetting_TeachersList_02_24_14 = "02_24_14_clickChatSetting_TeachersList";
    /**
     * The send-message pairs step by three on page 01 area 02 but by one on page 02 area 24: text
     * 03↔02, voice 06↔03, picture 09↔04, photo 12↔05, video 15↔06, position 18↔07.
     */
    public static final String clickChatSettings_01_02_21 = "01_02_21_clickChatSettings";
    public static final String clickChatSettings_02_24_08 = "02_24_08_clickChatSettings";
    public static final String clickChat_ParentDetail_01_02_28 = "01_02_28_clickChat_ParentDetail";
    public static final String clickChat_ParentDetail_02_24_17 = "02_24_17_clickChat_ParentDetail";
    public static final String clickChat_TeacherDetail_01_02_29 = "01_02_29_clickChat_TeacherDetail";
    public static final String clickChat_TeacherDetail_02_24_18 = "02_24_18_clickChat_TeacherDetail";
    public static final String clickChooseMusic_02_03_23 = "02_03_23_clickChooseMusic";
    public static final String clickCloseAd_09_51 = "09_51_clickCloseAd";
    public static final String clickCloseBtn_43_12 = "43_12_clickCloseBtn";
    /**
     * Page 02 area 39 runs 01 to 03, one close event per visibility option.
     */
    public static final String clickCloseOnlyFamily_02_39_01 = "02_39_01_clickCloseOnlyFamily";
    public static final String clickCloseOnlyTeacher_02_39_02 = "02_39_02_clickCloseOnlyTeacher";
    public static final String clickCloseOtherParent_02_39_03 = "02_39_03_clickCloseOtherParent";
    public static final String clickClosePopUp_03_18_06 = "03_18_06_clickClosePopUp";
    public static final String clickCompletebutton_10_66 = "10_66_clickCompletebutton";
    public static final String clickCopyMessage_01_02_30 = "01_02_30_clickCopyMessage";
    public static final String clickCopyMessage_02_24_19 = "02_24_19_clickCopyMessage";
    public static final String clickDeleteMessage_01_02_34 = "01_02_34_clickDeleteMessage";
    public static final String clickDeleteMessage_02_24_21 = "02_24_21_clickDeleteMessage";
    public static final String clickDynamicMessage_02_02_10 = "02_02_10_clickDynamicMessage";
    /**
     * Player controls on page 09 are 35 full screen, 36 right and 37 left.
     */
    public static final String clickFullScreen_09_35 = "09_35_clickFullScreen";
    public static final String clickGotoLeft_09_37 = "09_37_clickGotoLeft";
    public static final String clickGotoRight_09_36 = "09_36_clickGotoRight";
    public static final String clickGradeExplain_02_10_09 = "02_10_09_clickGradeExplain";
    public static final String clickHasfamily_10_76 = "10_76_clickHasfamily";
    public static final String clickHeart_09_44 = "09_44_clickHeart";
    public static final String clickHome_02_01_43 = "02_01_43_clickHome";
    /**
     * QQ invites take page 34 events 18, 19, 20 and 21, with watch-monitor invites at both 19 and
     * 21.
     */
    public static final String clickInviteUseByQQ_34_18 = "34_18_clickInviteUseByQQ";
    public static final String clickInviteWatchMonitorByQQ_34_19 = "34_19_clickInviteWatchMonitorByQQ";
    public static final String clickInviteWatchMonitorByQQ_34_21 = "34_21_clickInviteWatchMonitorByQQ";
    public static final String clickLocalLife_35_02_08 = "35_02_08_clickLocalLife";
    public static final String clickMailList_43_18 = "43_18_clickMailList";
    public static final String clickMyheadportrait_10_48 = "10_48_clickMyheadportrait";
    public static final String clickNewTrends_03_01_04 = "03_01_04_clickNewTrends";
    public static final String clickNotactivatedavatar_10_49 = "10_49_clickNotactivatedavatar";
    public static final String clickOpenAd_09_50 = "09_50_clickOpenAd";
    /**
     * Page 36 area 01 runs 01 to 05: recommend, video, article, ask and search.
     */
    public static final String clickParentingArticle_36_01_03 = "36_01_03_clickParentingArticle";
    public static final String clickParentingAsk_36_01_04 = "36_01_04_clickParentingAsk";
    public static final String clickParentingRecommend_36_01_01 = "36_01_01_clickParentingRecommend";
    public static final String clickParentingVideo_36_01_02 = "36_01_02_clickParentingVideo";
    public static final String clickPayinformation_48_01 = "48_01_clickPayinformation";
    public static final String clickPeriod_49_01_02 = "49_01_02_clickPeriod";
    public static final String clickPhotoCloudAlbums_02_01_37 = "02_01_37_clickPhotoCloudAlbums";
    public static final String clickRecallMessage_01_02_31 = "01_02_31_clickRecallMessage";
    public static final String clickRecallMessage_02_24_20 = "02_24_20_clickRecallMessage";
    public static final String clickReturn_03_19_04 = "03_19_04_clickReturn";
    public static final String clickReturn_03_20_03 = "03_20_03_clickReturn";
    public static final String clickReturn_09_33 = "09_33_clickReturn";
    public static final String clickSchool_01_01_33 = "01_01_33_clickSchool";
    public static final String clickSchool_03_17_03 = "03_17_03_clickSchool";
    public static final String clickScreenPay_09_38 = "09_38_clickScreenPay";
    public static final String clickSearch_36_01_05 = "36_01_05_clickSearch";
    public static final String clickSelectPosition_02_03_17 = "02_03_17_clickSelectPosition";
    public static final String clickSelectViewRange_02_01_39 = "02_01_39_clickSelectViewRange";
    public static final String clickSelectVisibleRange_02_03_18 = "02_03_18_clickSelectVisibleRange";
    public static final String clickSettingsbutton_10_51 = "10_51_clickSettingsbutton";
    public static final String clickShareByMoment_23_13 = "23_13_clickShareByMoment";
    public static final String clickShareByWechat_23_12 = "23_12_clickShareByWechat";
    public static final String clickUnreadMarkingNews_02_02_01 = "02_02_01_clickUnreadMarkingNews";
    public static final String clickUploadavatar_10_56 = "10_56_clickUploadavatar";
    public static final String clickUploadavatar_10_60 = "10_60_clickUploadavatar";
    public static final String clickWeChatinvite_10_72 = "10_72_clickWeChatinvite";
    public static final String clickWeChatinvite_10_75 = "10_75_clickWeChatinvite";
    public static final String clickWeChatinvite_10_80 = "10_80_clickWeChatinvite";
    public static final String clickdel_34_34 = "34_34_clickdel";
    public static final String clickdownload_34_26 = "34_26_clickdownload";
    public static final String clickedit_34_27 = "34_27_clickedit";
    public static final String clickensure_34_35 = "34_35_clickensure";
    public static final String clickgoSettingsbutton_10_52 = "10_52_clickgoSettingsbutton";
    public static final String clickingCard_03_02_08 = "03_02_08_clickingCard";
    public static final String clickingSave_03_02_09 = "03_02_09_clickingSave";
    public static final String clickregister_34_25 = "34_25_clickregister";
    /**
     * Page 03 area 21 pairs each setting with open on an even number and close on the next odd
     * one: warning tone 02/03, praise 04/05, comment 06/07, reply 08/09, new fan 10/11, children
     * questions 12/13.
     */
    public static final String closeCommentNotification_03_21_07 = "03_21_07_closeCommentNotification";
    public static final String closeNewFanNotification_03_21_11 = "03_21_11_closeNewFanNotification";
    public static final String closePraiseNotification_03_21_05 = "03_21_05_closePraiseNotification";
    public static final String closeReplyNotification_03_21_09 = "03_21_09_closeReplyNotification";
    public static final String closeWarningTone_03_21_03 = "03_21_03_closeWarningTone";
    public static final String closechildrenQuestionsNotification_03_21_13 = "03_21_13_closechildrenQuestionsNotification";
    /**
     * Page 01 area 07 holds 02 invite family and 03 confirm pick-up.
     */
    public static final String confirmPickUp_01_07_03 = "01_07_03_confirmPickUp";
    public static final String familylistactivemessage_27_34 = "27_34_familylistactivemessage";
    public static final String familylistactiveweixin_27_32 = "27_32_familylistactiveweixin";
    public static final String inputAppellation_15_02_04 = "15_02_04_inputAppellation";
    public static final String intoActivityDetails_04_02_12 = "04_02_12_intoActivityDetails";
    /**
     * Add-marking entries on page 02 area 01 are 25 photo, 40 albums, 41 video, 42 import video,
     * 43 words and 44 height-weight; 41, 43 and 44 are shared with other labels.
     */
    public static final String intoAddMarkingByAlbums_02_01_40 = "02_01_40_intoAddMarkingByAlbums";
    public static final String intoAddMarkingByHeightWeight_02_01_44 = "02_01_44_intoAddMarkingByHeightWeight";
    public static final String intoAddMarkingByImportVideo_02_01_42 = "02_01_42_intoAddMarkingByImportVideo";
    public static final String intoAddMarkingByVideo_02_01_41 = "02_01_41_intoAddMarkingByVideo";
    public static final String intoAddMarkingByWords_02_01_43 = "02_01_43_intoAddMarkingByWords";
    public static final String intoAddMarkingByphoto_02_01_25 = "02_01_25_intoAddMarkingByphoto";
    /**
     * Page 02 area 14 runs 02 to 06 without a gap: family data change, baby data change, activity
     * apply, join family and leave family.
     */
    public static final String intoApplyActivityNotice_02_14_04 = "02_14_04_intoApplyActivityNotice";
    public static final String intoBabyBirthday_02_09_05 = "02_09_05_intoBabyBirthday";
    public static final String intoBabyData_03_04_06 = "03_04_06_intoBabyData";
    public static final String intoBalanceDetails_33_02_02 = "33_02_02_intoBalanceDetails";
    public static final String intoCarList_01_12_03 = "01_12_03_intoCarList";
    public static final String intoChangeBabyDataNotice_02_14_03 = "02_14_03_intoChangeBabyDataNotice";
    public static final String intoChangeFamilyDataNotice_02_14_02 = "02_14_02_intoChangeFamilyDataNotice";
    public static final String intoChangePassword_03_09_02 = "03_09_02_intoChangePassword";
    public static final String intoChangePhone_03_14_01 = "03_14_01_intoChangePhone";
    public static final String intoFullScreenView_01_09_05 = "01_09_05_intoFullScreenView";
    public static final String intoGradeExplain_02_09_06 = "02_09_06_intoGradeExplain";
    public static final String intoHomeSpace_03_04_08 = "03_04_08_intoHomeSpace";
    public static final String intoHomeSpace_03_04_10 = "03_04_10_intoHomeSpace";
    public static final String intoHomeSpace_03_04_13 = "03_04_13_intoHomeSpace";
    public static final String intoHomeSpace_03_04_14 = "03_04_14_intoHomeSpace";
    public static final String intoInviteFamily_01_07_02 = "01_07_02_intoInviteFamily";
    public static final String intoJoinFamilyNotice_02_14_05 = "02_14_05_intoJoinFamilyNotice";
    /**
     * Page 26 area 01 holds 02 records, 03 add photo, 06 select auditor, 08 revoke, 09 re-edit and
     * 10 in re-edit.
     */
    public static final String intoLeaveAddaphoto_26_01_03 = "26_01_03_intoLeaveAddaphoto";
    public static final String intoLeaveReedit_26_01_09 = "26_01_09_intoLeaveReedit";
    public static final String intoLeaveRevoke_26_01_08 = "26_01_08_intoLeaveRevoke";
    public static final String intoLeaveinReedit_26_01_10 = "26_01_10_intoLeaveinReedit";
    public static final String intoLeaverecords_26_01_02 = "26_01_02_intoLeaverecords";
    public static final String intoLogin_03_09_08 = "03_09_08_intoLogin";
    public static final String intoLogin_04_01_01 = "04_01_01_intoLogin";
    public static final String intoMonitorDetails_04_02_20 = "04_02_20_intoMonitorDetails";
    public static final String intoMonitor_04_02_18 = "04_02_18_intoMonitor";
    public static final String intoMonitor_04_02_19 = "04_02_19_intoMonitor";
    public static final String intoMyBeans_05_03_02 = "05_03_02_intoMyBeans";
    public static final String intoMyCS_05_03_08 = "05_03_08_intoMyCS";
    public static final String intoMyCoupon_05_03_04 = "05_03_04_intoMyCoupon";
    public static final String intoMyQA_05_03_07 = "05_03_07_intoMyQA";
    public static final String intoMySchool_03_01_11 = "03_01_11_intoMySchool";
    public static final String intoMyWallet_05_03_05 = "05_03_05_intoMyWallet";
    public static final String intoNext_03_18_01 = "03_18_01_intoNext";
    public static final String intoNotificationDetails_04_02_11 = "04_02_11_intoNotificationDetails";
    public static final String intoNotification_03_04_11 = "03_04_11_intoNotification";
    public static final String intoOutFamilyNotice_02_14_06 = "02_14_06_intoOutFamilyNotice";
    public static final String intoOutbox_03_01_10 = "03_01_10_intoOutbox";
    public static final String intoPayCS_05_02_06 = "05_02_06_intoPayCS";
    public static final String intoPersonalInformation_03_01_05 = "03_01_05_intoPersonalInformation";
    public static final String intoPersonalInformation_03_04_07 = "03_04_07_intoPersonalInformation";
    public static final String intoPhone_02_10_03 = "02_10_03_intoPhone";
    /**
     * intoPointsShop exists as 03_01_07 and as 03_03_03, 05 and 07, four values with one label.
     */
    public static final String intoPointsShop_03_01_07 = "03_01_07_intoPointsShop";
    public static final String intoPointsShop_03_03_03 = "03_03_03_intoPointsShop";
    public static final String intoPointsShop_03_03_05 = "03_03_05_intoPointsShop";
    public static final String intoPointsShop_03_03_07 = "03_03_07_intoPointsShop";
    public static final String intoRankList_03_05_02 = "03_05_02_intoRankList";
    /**
     * intoRecipes exists on page 01 area 01 and page 04 area 02, both as event 07.
     */
    public static final String intoRecipes_01_01_07 = "01_01_07_intoRecipes";
    public static final String intoRecipes_04_02_07 = "04_02_07_intoRecipes";
    public static final String intoSchoolIntroduction_01_01_02 = "01_01_02_intoSchoolIntroduction";
    public static final String intoSchoolIntroduction_01_01_11 = "01_01_11_intoSchoolIntroduction";
    /**
     * School news details exist as 01_17_02, 04_02_03 and 04_02_13; pull refresh is 01_17_03.
     */
    public static final String intoSchoolNewsDetails_01_17_02 = "01_17_02_intoSchoolNewsDetails";
    public static final String intoSchoolNewsDetails_04_02_03 = "04_02_03_intoSchoolNewsDetails";
    public static final String intoSchoolNewsDetails_04_02_13 = "04_02_13_intoSchoolNewsDetails";
    public static final String intoSchoolNews_01_01_12 = "01_01_12_intoSchoolNews";
    public static final String intoSign_04_02_04 = "04_02_04_intoSign";
    public static final String intoSign_04_02_09 = "04_02_09_intoSign";
    public static final String intoSign_04_02_10 = "04_02_10_intoSign";
    public static final String intoSmallScreenView_01_09_06 = "01_09_06_intoSmallScreenView";
    public static final String intoSubmitFail_03_19_03 = "03_19_03_intoSubmitFail";
    public static final String intoSubmitSuccess_03_19_02 = "03_19_02_intoSubmitSuccess";
    public static final String intoSystemMessageDetail_02_20_02 = "02_20_02_intoSystemMessageDetail";
    public static final String intoSystemSetup_03_01_06 = "03_01_06_intoSystemSetup";
    public static final String intoTeacherMessage_02_13_05 = "02_13_05_intoTeacherMessage";
    public static final String intoTeacherMessage_03_04_09 = "03_04_09_intoTeacherMessage";
    public static final String intoTeacherMessage_04_02_06 = "04_02_06_intoTeacherMessage";
    /**
     * Page 33 areas 02 and 03 each hold a single entry event 02.
     */
    public static final String intoTradingRecords_33_03_02 = "33_03_02_intoTradingRecords";
    public static final String intoWipeCache_03_09_03 = "03_09_03_intoWipeCache";
    public static final String intoWithdraw_03_20_01 = "03_20_01_intoWithdraw";
    public static final String intoWithdraw_33_01_01 = "33_01_01_intoWithdraw";
    public static final String intoWithdrawalsSay_33_01_09 = "33_01_09_intoWithdrawalsSay";
    public static final String intoactivitylist_34_05_02 = "34_05_02_intoactivitylist";
    public static final String intoclasslistinvite_27_12 = "27_12_intoclasslistinvite";
    public static final String intofamilylistinvite_27_13 = "27_13_intofamilylistinvite";
    public static final String intonotifymoments_34_03_02 = "34_03_02_intonotifymoments";
    public static final String intonotifymomentssucess_34_03_04 = "34_03_04_intonotifymomentssucess";
    public static final String intopointrank_03_06_02 = "03_06_02_intopointrank";
    public static final String intoviewphoto_03_03_15 = "03_03_15_intoviewphoto";
    public static final String inviteFamilyClicktoclose_02_01_41 = "02_01_41_inviteFamilyClicktoclose";
    public static final String inviteFamily_02_01_24 = "02_01_24_inviteFamily";
    /**
     * Page 27 area 01 holds only 07 play and 08 setup.
     */
    public static final String listplay_27_01_07 = "27_01_07_listplay";
    public static final String listsetup_27_01_08 = "27_01_08_listsetup";
    public static final String logout_03_09_07 = "03_09_07_logout";
    public static final String monitorInviteWechat_09_58 = "09_58_MonitorInviteWechat";
    public static final String openCommentNotification_03_21_06 = "03_21_06_openCommentNotification";
    public static final String openNewFanNotification_03_21_10 = "03_21_10_openNewFanNotification";
    public static final String openPraiseNotification_03_21_04 = "03_21_04_openPraiseNotification";
    public static final String openReplyNotification_03_21_08 = "03_21_08_openReplyNotification";
    public static final String openWarningTone_03_21_02 = "03_21_02_openWarningTone";
    public static final String openchildrenQuestionsNotification_03_21_12 = "03_21_12_openchildrenQuestionsNotification";
    public static final String pullRefreshSchoolNewsList_01_17_03 = "01_17_03_pullRefreshSchoolNewsList";
    public static final String saveInformationFail_43_07 = "43_07_saveInformationFail";
    /**
     * This value has three numeric segments under page 10, while the other page 10 values use two.
     */
    public static final String scanFailByWrong_10_01_04 = "10_01_04_scanFailByWrong";
    public static final String selectRelationship_15_02_03 = "15_02_03_selectRelationship";
    public static final String selectweixin_34_31 = "34_31_selectweixin";
    public static final String sendPhotoMessage_01_02_12 = "01_02_12_sendPhotoMessage";
    public static final String sendPhotoMessage_02_24_05 = "02_24_05_sendPhotoMessage";
    public static final String sendPictureMessage_01_02_09 = "01_02_09_sendPictureMessage";
    public static final String sendPictureMessage_02_24_04 = "02_24_04_sendPictureMessage";
    public static final String sendPositionMessage_01_02_18 = "01_02_18_sendPositionMessage";
    public static final String sendPositionMessage_02_24_07 = "02_24_07_sendPositionMessage";
    public static final String sendTextMessage_01_02_03 = "01_02_03_sendTextMessage";
    public static final String sendTextMessage_02_24_02 = "02_24_02_sendTextMessage";
    public static final String sendVideoMessage_01_02_15 = "01_02_15_sendVideoMessage";
    public static final String sendVideoMessage_02_24_06 = "02_24_06_sendVideoMessage";
    public static final String sendVoiceMessage_01_02_06 = "01_02_06_sendVoiceMessage";
    public static final String sendVoiceMessage_02_24_03 = "02_24_03_sendVoiceMessage";
    /**
     * Coupon sharing spans page 25 area 02 (03 share) and area 03 (01 in-app, 02 WeChat, 03
     * message).
     */
    public static final String shareCoupon_25_02_03 = "25_02_03_shareCoupon";
    public static final String shareCouponbyMessage_25_03_03 = "25_03_03_shareCouponbyMessage";
    public static final String shareCouponbyWeixin_25_03_02 = "25_03_02_shareCouponbyWeixin";
    public static final String shareCouponbyZhangtong_25_03_01 = "25_03_01_shareCouponbyZhangtong";
    /**
     * Each share target uses the same layout, 02 share tap, 03 WeChat, 04 Pengyouquan, under 01_15
     * school introduction, 01_18 school news and 02_21 system message details.
     */
    public static final String shareSchoolIntroductionByPengyouquan_01_15_04 = "01_15_04_shareSchoolIntroductionByPengyouquan";
    public static final String shareSchoolIntroductionByWeixin_01_15_03 = "01_15_03_shareSchoolIntroductionByWeixin";
    public static final String shareSchoolIntroduction_01_15_02 = "01_15_02_shareSchoolIntroduction";
    public static final String shareSchoolNewsDetailsByPengyouquan_01_18_04 = "01_18_04_shareSchoolNewsDetailsByPengyouquan";
    public static final String shareSchoolNewsDetailsByWeixin_01_18_03 = "01_18_03_shareSchoolNewsDetailsByWeixin";
    public static final String shareSchoolNewsDetails_01_18_02 = "01_18_02_shareSchoolNewsDetails";
    public static final String shareSystemMessageDetailByPengyouquan_02_21_04 = "02_21_04_shareSystemMessageDetailByPengyouquan";
    public static final String shareSystemMessageDetailByWeixin_02_21_03 = "02_21_03_shareSystemMessageDetailByWeixin";
    public static final String shareSystemMessageDetail_02_21_02 = "02_21_02_shareSystemMessageDetail";
    public static final String toChangeBaby_01_23_01 = "01_23_01_toChangeBaby";
    public static final String useCouponInfo_25_02_01 = "25_02_01_useCouponInfo";
    public static final String viewOpenTime_01_09_04 = "01_09_04_viewOpenTime";
    /**
     * The class ends after this field with no static initializer, so every value is fixed by its
     * literal alone.
     */
    public static final String wipeLeaveMessageCache_03_11_04 = "03_11_04_wipeLeaveMessageCache";

}
