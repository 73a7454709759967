/*
 * Collects the fixed values used by the child task code into nested interfaces: task and
 * child-task status codes, a server action code, screen types, keys and request/result codes for
 * video cutting, server error codes, list block types, data keys and camera capture states. Every
 * member is a compile-time constant, so its value is copied into the code that uses it.
 */
package com.bridarex.parent.childtask.constant;

public class ChildTaskConstant {


    /**
     * String and int codes are mixed here: "0", "1" and "2" match text status fields while the int
     * values match numeric ones, and "0" never equals 0, so the type of the field being compared
     * decides which constant applies.
     */
    public interface TaskStatus{
        int IS_TODAY_COMPLETE = 0;//今日完成
        String TASK_ING = "0";//进行中
        String TASK_END = "1";//已结束
        String REMARK_END = "2";//打分结束
        int TASK_TYPE_SINGLE = 0;//单次
    }

    public interface ActionCode{
        String UPLOAD_TASK_SUCCESS = "upload_task_success";
    }

    public interface ChildTaskStatus{
        /**进行中**/
        int TASKSTATUS_ING = 0;
        /**已完成**/
        int TASKSTATUS_FINISH = 1;
        /**已结束，无分数**/
        int TASKSTATUS_END = 2;
    }

    public interface UiType{
        /**详情**/
        int TASK_DETAILS = 0;
        /**打卡记录**/
        int TASK_FINISH_RECORD = 1;
    }

    public interface VideoCutTaskCommit{

        String VIDEO_CUT_START_TIME = "startTime";
        String VIDEO_CUT_END_TIME = "endTime";
        String VIDEO_CUT_FILEPATH = "videopath";
        /**
         * The two codes differ (122 and 121), so an incoming code can match only one of them.
         */
        int REQUEST_CODE = 122;
        int RESULT_CODE = 121;
        String FRAMPAGE = "framPage";
    }

    public interface ChildTaskType{
        /**占位类型**/
        int TASK_TYPE_EMPTY = 0;
        /**动态类型**/
        int TASK_TYPE_FEED = 1;

    }

    public interface ChildTaskHttpErrorCode{
        int TASK_DELETE = 16001;
        int TASK_REPEAT_SUBMIT = 16002;
        int TASK_FINISH = 16006;
        int TASK_COMPLETE = 16007;
        int TASK_NO_TASK_PROGRESS = 16008;
    }

    public interface BlockDataType{
        int TASK_PROGRESS = 1;
        int TASK_TITLE = 2;
        int TASK_FEED = 3;
    }

    public interface ChildTaskdatakey{
        String TASK_INFO = "taskAndBabyInfo";
        String ARTICLE_LIST = "articleList";
        String COURSE_LIST = "courseList";
        String DYNAMICLIST = "dynamicList";
        String DYNAMICLIST_COMMENTS = "dynamicCommentList";
        String CONTENT_ID = "contentId";
        String CONTENT_TYPE = "contentType";
        String CONTENT_COMMENT_INFO = "commentInfo";
    }

    public interface CameraPictureStatusType{
        /**已拍摄照片和视频**/
        int STATUS_VIDEO_AND_PICTURE = 1;
        /**已拍摄照片**/
        int STATUS_ONLY_PICTURE = 2;
        /**已拍摄视频**/
        int STATUS_ONLY_VIDEO =3;

    }
}
