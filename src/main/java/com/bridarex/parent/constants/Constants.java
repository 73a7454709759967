/*
 * Collects app-wide int codes and string keys in nested interfaces and one nested class, each
 * serving as a namespace for one kind of value. Interface fields are implicitly public static
 * final, and every initializer here is a literal. That makes them compile-time constants that the
 * compiler copies into callers, so changing a value needs those callers rebuilt.
 */
package com.bridarex.parent.constants;

public class Constants {

    public static final int ENABLED_FLAG = 1;

    /**
     * A non-static inner class may still declare these because they are constant variables; both
     * delays are 1500 in the same, unstated unit.
     */
    public class TimeLimits {
        public static final int MAX_DELAY = 1500;
        public static final int DEFAULT_DELAY = 1500;
    }


    public interface SettingFontMode{
        /**
         * Font modes count from 0, while the SettingFontPage styles below count from 1, so one set
         * cannot index the other without adjusting by one.
         */
        int FONT_NORMAL = 0;
        int FONT_LARGE = 1;
        int FONT_BIGLARGE = 2;
    }

    public interface SettingFontPage{
        int FONTSTYLE_18_20_23 = 1;
        int FONTSTYLE_18_20_22 = 2;
        int FONTSTYLE_15_17_19 = 3;
    }

    //宝宝的信息类型
    public interface BabyInfoType{
        String EXTRA_SCHOOL_ID = "schoolId";
        String EXTRA_BABY_ID = "babyId";
        String EXTRA_DO_TASK_FLAG = "toDoTaskFlag";
    }

    //分享到的渠道
    public interface ShareChinel {
        /**
         * Share channels start at 0 for the dialog, with the two WeChat targets at 1 and 2.
         */
        int SHARE_CHINNEL_DIALOG = 0;
        int SHARE_CHINNEL_WECHAT_FRIEND = 1;
        int SHARE_CHINNEL_WECHAT_CIRCLE = 2;
    }

    public interface PhyType{
        int TYPE_WEIGHT = 1;    //体重
        int TYPE_TEMPERATURE = 2; //体温
    }

    public interface InviteFamilyCode{
        int INTEGRAL_TASK = 11;//积分任务界面分享
        int INTEGRAL_RANK = 13;//积分排行榜界面
        int FAMILY_RANK = 14;//亲情排行榜界面
        int ADDBABY_GUIDE = 17;//成为宝宝首发引导
        int HOME_PAGE = 3;//个人中心页
    }

    public interface DefaultShareInfoKey{
        String DEFAULT_TITLE_KEY = "default_title_key";
        String DEFAULT_SUBTITLE_KEY = "default_subtitle_key";
    }

    public interface AdComplainMode{

        /**
         * The category id is 28, and the four complaint kinds below all share 29, so a value of 29
         * alone does not say which kind was meant.
         */
        int AD_FEEDBACK_FROM = 1;
        int AD_FEEDBACK_CATEGORYID = 28;
        int AD_VALIDINFO = 29;
        int AD_DUPLICATECONTENT = 29;
        int AD_VALGARCONTENT = 29;
        int AD_GAMEOROTHER = 29;
    }

    public interface Integral{
        /**
         * A path with a leading slash and no scheme or host.
         */
        String path = "/score/task/sendTask/v2.0";
    }
    public interface IntegralActionType{
        /**
         * Each action here has a twin with the same field name in IntegralTaskNumber, pairing an
         * int action type with a string task number.
         */
        int share_article_course = 12;  //分享文章/课程返回
        int listen_finish_course = 13;  //听完课程返回
        int watch_trailer = 28;  //看完预告课程返回
    }

    public interface IntegralTaskNumber{
        String share_article_course = "jzrw000027";  //分享文章/课程返回
        String listen_finish_course = "jzrw000028";  //听完课程返回
        String watch_trailer = "jzrw000029";  //看完预告课程返回
    }

    public interface UserIdType{
        String USER_ID_ZTJY = "ZTJY";//任务回执
        String USER_ID_BOE = "BOE";
        String USER_ID_BOPE = "BOPE";
        String USER_ID_ZTJY_SYSTEM  = "ZTJY-SYSTEM"; // 积分变化
    }

    public interface HomeBottomTab{
        /**
         * Tab codes run from 0 to 4 without gaps.
         */
        int TAB_SCHOOL = 0;
        int TAB_HOME = 1;
        int TAB_FIND = 2;
        int TAB_MESSAGE = 3;
        int TAB_PERSONAL = 4;
    }

    public interface CommunityHolderFrom{
        int FROM_SCHOOL = 0;
        int FROM_HOME = 1;
        int FROM_TASK = 2;
    }

    public interface LinkType{
        //   分享、PK、提醒、自定义跳转、生活记录
        int LINK_SHARE = 1;
        int LINK_PK = 2;
        int LINK_REMINDER = 3;
        int LINK_JUMP = 4;
        int LINK_LIFE_RECORD = 5;
    }

    public interface AudioType{
        int AUDIO_BG_MUSIC = 1;
        int AUDIO_COMMON = 2;
    }

    public interface FeedClickEvent{
        /**
         * Event codes run from 1 to 8 and then jump to 11; 9 and 10 are not defined here.
         */
        int EVENT_COMMENT_ITEM_CLICK = 1;
        int EVENT_COMMENT_ITEM_LONG_CLICK = 2;
        int EVENT_LIKE_USER_CLICK = 3;
        int EVENT_COMMENT_USER_CLICK = 4;
        int EVENT_COMMENT_MORE_CLICK = 5;
        int EVENT_CONTENT_LONG_CLICK = 6;
        //tag
        int EVENT_LABEL_CLICK = 7;
        //老师点赞等级
        int TEACHER_LOVE_LEVEL_CLICK = 8;

        //记录考勤头像
        int EVENT_ATTENDANCE_AVATAR_CLICK = 11;
    }

    public interface FeedClickEventParam{
        /**
         * Each key string equals its own field name.
         */
        String BaseMultiTypeParam = "BaseMultiTypeParam";
        String IsReplyUserParam = "IsReplyUserParam";
        String CommentItemParam = "CommentItemParam";
        String LikeItemParam = "LikeItemParam";
        String LabelParam = "LabelParam";
        String TagsBeanParam= "TagsBeanParam";
    }

    public interface H5Path{
        String FEEDBACK = "/feedback";
        //我的功能介绍
        String FUNCTION_INTRO_MINE = "/version/index.html";
    }
    public interface ACCOUNTSOURCE {
        int FROM_AUTO_ADD = 13;
    }
    public interface HomeIntentResultCode{
        /**
         * Result codes run from 1001 to 1011 without gaps and do not overlap the 1024 and 1028
         * codes in CampusInterface.
         */
        int  RES_INVITE_FAMILY = 1001;
        int RES_BABY_INFO = 1002;
        int RES_USER_INFO = 1003;
        int RES_GROW = 1004;
        int RES_GROW_LIKE = 1005;
        int RES_PHOTO_LIKE = 1006;
        int RES_SHARE_WEIXIN = 1007;
        int RES_MESSAGE = 1008;
        int RES_NOTICE = 1009;
        int RES_BABY_VIDEO_LIST = 1010;
        int RES_ABOUT_SCHOOL = 1011;
    }

    public interface BrandConstants {
        String BRAND_CAMERA_NEW = "brand_camera_new";
        String BRAND_RECORD_NEW = "brand_record_new";
    }
    public interface VisibleType{
        int TYPE_PERSONAL = 1;      //个人可见
        int TYPE_CLASS = 2;         //整班可见
        int TYPE_CLASS_TEACHER = 3; //班级+班主任可见
        int TYPE_SCHOOL = 4;        //全园可见
        int TYPE_SCHOOL_TEACHER = 5;//全园+老师可见
        int TYPE_ALL_SCHOOL_TEACHER = 6;//全校老师可见
        int TYPE_DIRECTOR = 7;//园长可见
    }

    //发现页：关注CDN静态文件标识
    public interface FindCounstants{
        /**
         * The four keys are distinct strings, each ending in _fragment.
         */
        String FRAGMENT_FOLLOW = "follow_fragment";
        String FRAGMENT_VISUAL = "visual_fragment";
        String FRAGMENT_COURSE = "course_fragment";
        String FRAGMENT_BIG_DATA = "big_data_fragment";
    }

}
