/*
 * Holds action strings as constants for broadcasts between screens: profile and school changes,
 * dynamic feed updates, outbox publishing, picture selection, IM switching and tab or home-task
 * refresh. Fields of an interface are implicitly public, static and final, so the constants can be
 * used without implementing the interface.
 */
package com.bridarex.im.chat.widget;

/**
 * Description:
 */
public interface ActionBroadcast {
    /**
     * 完善资料消息通知
     */
    String APPLY_TO_SCHOOL = "bridarex.yd.apply.school.info.change";
    /**
     * 班级或者角色的改变
     */
    String APPLY_TO_SCHOOL_CHANGE = "bridarex.yd.apply.school.info.changeinfo";
    /**
     * 动态新消息
     */
    String DYNAMIC_NEW_MSG = "bridarex.yd.dynamic.newmsg";
    /**
     * 动态删除消息
     */
    String DYNAMIC_MSG_DELETE = "bridarex.yd.dynamic.delete";
    /**
     * 动态检测是否删除
     */
    String DYNAMIC_MSG_CHECK_DELETE = "bridarex.yd.dynamic.check.delete";
    /**
     * 动态默认选择发布对象
     */
    String SELECT_TARGET = "bridarex.yd.new.publish.select.target";

    /**
     * 发布动态成功
     */
    String DYNAMIC_PUBLISH_SUCCESS ="yd.school.publish.success";
    /**
     * 选择位置
     */
    String SELECT_LOCATION_COMPLETE = "com.bridarex.record.location.sect";

    /*
    * outbox 修改
    * */
    String OUTBOX_PUBLISH_NEWS = "com.bridarex.yd.outbox.updte.news";
    /**
     * Each outbox constant shares one prefix and differs only in its last segment, one per kind of
     * published content.
     */
    String OUTBOX_PUBLISH_ALBUM = "com.bridarex.yd.outbox.updte.liferecord";
    String OUTBOX_PUBLISH_ACTIVITY = "com.bridarex.yd.outbox.updte.act";
    String OUTBOX_PUBLISH_NOTIFY = "com.bridarex.yd.outbox.updte.notify";

    /*
    * 选择幼儿园成功关闭入学申请页面
    * */
    String CHANGE_SCHOOL_ACTIVITY_FINISH = "cn.quatevex.yd.changeSchool.finish";

    /*
    *
    * 切换幼儿园
    * */
    String SWITCH_SCHOOL_SUCCESS = "cn.quatevex.yd.switchSchool.Success";
    /*
   *
   * 首次选择学校成功
   * */
    String INIT_SCHOOL_SUCCESS = "cn.quatevex.yd.init.School.Success";

    /*
    *选择图片 头像
    * */
    String SELECT_IMAGE_COMPLETE = "activity.PicselectActivity.Selectcomlete";
    /**
     * The image-selection actions belong to separate picker and preview screens, so each needs its
     * own string to keep receivers apart.
     */
    String SELECT_IMAGE_SCAN_COMPLETE = "activity.PicselectScanActivity.Selectcomlete";
    String SELECT_IMAGE_SCAN_DELETE = "activity.PictureScanActivity.Delete";
    /*
    * IM
    * */
    String IM_CLOSE = "ztjy_y_im_mode_switch";

    String IM_GROUP_FIX_CREATE = "";
    String JOIN_GROUP_ERROR = "";

    /**
     * Unlike most entries here, this action carries no Chinese description, and its string lives
     * in the tab namespace.
     */
    String REFRESH_TAB_FRAGMENT = "com.bridarex.yd.tab.refresh";

    /**
     * 首页任务进行刷新
     */
    String REFRESH_HOME_TASK_PROGRESS = "com.bridarex.refresh_home_task_progress";
}
