/*
 * Gathers integer and string constants for the upload feature and nearby screens into one holder
 * class of nested interfaces, each acting as its own namespace. Nothing here computes or calls
 * anything; other code reads these values as keys, request codes, state markers and error tags.
 * Numbers repeat across groups, so a value means something only together with the interface it
 * came from.
 */
package com.bridarex.parent.home.upload.constant;

import java.io.File;

/**
 * 上传需要用到的常量类
 */
public class Constant {

    /**
     * These limits carry no unit in their declarations, so the code that reads them decides what
     * 50 and 300 count.
     */
    public static final int MAX_UPLOAD_COUNT = 50;

    public static final int MAX_UPLOAD_LENGTH = 300;

    /**
     * 0.5f is exactly representable in binary, so it compares equal to 0.5 with no rounding.
     */
    public static final float UPLOAD_RATIO = 0.5f;

    /**
     * Task kinds start at 1, so an int field left at Java's default of 0 matches neither kind.
     */
    public interface UploadTaskType {
        public static final int TYPE_LIFERECORD = 1;
        public static final int TYPE_HOMEWORD = 2;
    }

    /**
     * File kinds run 0 to 4 with no gaps, so TEXT is the value an unset int field would hold.
     */
    public interface UploadFileType {
        public static final int UPLOAD_TYPE_TEXT = 0;
        public static final int UPLOAD_TYPE_AUDIO = 1;
        public static final int UPLOAD_TYPE_VIDEO = 2;
        public static final int UPLOAD_TYPE_PICTRUE = 3;
        public static final int UPLOAD_TYPE_HEALTH = 4;
    }

    public interface UploadLifeRecord {
        /**
         * Each key string is distinct, so values stored under these keys in one key-value map
         * never overwrite each other.
         */
        public static final String UPLOAD_TYPE = "upload_type";
        public static final String ADD_PICTRUE = "add_pictrue";
        public static final String UPLOAD_FILE_PATH = "upload_file_path";
        public static final String UPLOAD_ORIGIN = "upload_original";
        public static final String UPLOAD_SOURCE = "source";
        public static final String UPLOAD_VIDEO_START_TIME = "upload_video_start_time";
        public static final String UPLOAD_VIDEO_END_TIME = "upload_video_end_time";
        public static final String UPLOAD_PHOTO_GROUP_TITLE = "upload_photo_group_title";
        public static final String UPLOAD_PHOTO_GROUP_ID = "upload_photo_group_id";
        public static final String UPLOAD_PHOTO_IS_STAY = "upload_photo_is_stay";

        /**
         * View types 101 to 103 sit apart from the request codes 10001 to 10007 below, so the two
         * sets never collide within this interface.
         */
        public static final int VIEW_TYPE_VOICE   = 101;    //语音
        public static final int VIEW_TYPE_PICTRUE = 102;    //相册图片
        public static final int VIEW_TYPE_VIDEO   = 103;    //视频

        /**
         * All seven request codes differ, so a result handler can switch on the returned code to
         * tell which request finished.
         */
        public static final int REQUEST_CODE_LOCATION       = 10001; //位置
        public static final int REQUEST_CODE_LABLE          = 10002; //标签
        public static final int REQUEST_CODE_VISIBLE        = 10003; //访问权限
        public static final int REQUEST_CODE_MUSIC          = 10004; //音乐
        public static final int REQUEST_CODE_ADD_PICTRUE    = 10005; //添加图片
        public static final int REQUEST_CODE_PREVIEW_PICTRUE= 10006; //预览
        public static final int REQUEST_CODE_CARMEAR        = 10007; //相机
    }


    //背景图数据解析
    public interface HomeHead{
        /**
         * Interface fields are implicitly public static final, so these bare declarations are
         * constants just like the explicitly marked ones elsewhere.
         */
        String FILE_SUFFIX = ".zip";                                    //文件后缀名
        String ZIP_JSON_FILE = "staticDesc.json";                       //JSON数据文件名称
        /**
         * File.separator is read when the class initializes, so each path ends in the platform
         * separator, for example "pet_a/" where the separator is '/'.
         */
        String PET_A_PATH    = "pet_a"    + File.separator;             //皮卡
        String PET_M_PATH    = "pet_m"    + File.separator;           //小兔
        String HATCH_PATH    = "hatch"    + File.separator;          //孵蛋
        /**
         * Result codes 0 to 5 and 100 share no value, so a single int can report any one of them
         * without ambiguity.
         */
        int FILE_COMPLETE    = 100;                                     //文件处理完成
        int JSON_CONTENT_EMPTY = 0;                                     //JSON数据为空
        int PARSER_INCOMPLETE  = 1;                                     //数据解析不完整,且失败了
        int LISTENER_EMPTY   = 2;                                       //监听器为空
        int PARSER_FAILED    = 3;                                       //数据不完整,且失败了
        int JSON_EMPTY_PATH   = 4;                                      //JSON数据路径为空
        int PNG_FILE_EMPTY     = 5;                                     //PNG文件为空
        /**
         * Animation ids 101 to 105 do not clash with the result codes above, but PET_M and
         * UploadLifeRecord.VIEW_TYPE_VIDEO are both 103, so compare ids only within one interface.
         */
        int PET_A             = 104;                                     //皮卡
        int PET_M            = 103;                                      //小兔
        int BUTTERFLY_A      = 101;                                     //蝴蝶动画——黄
        int BUTTERFLY_M        = 102;                                    //蝴蝶动画——蓝
        int HATCH             = 105;                                    //孵蛋
        int CLICK_ZERO_POSITION = 0;
        int CLICK_ONE_POSITION  = 1;
        int CLICK_TWO_POSITION   = 2;
        int CLICK_THREE_POSITION = 3;
        int CLICK_FOUR_POSITION  = 4;
        int CLICK_FIVE_POSITION  = 5;

        /**
         * Each element equals its own index, matching CLICK_ZERO_POSITION through
         * CLICK_FIVE_POSITION, so BUTTERFLYINEX[3] is 3.
         */
        int []  BUTTERFLYINEX  = {0, 1, 2, 3, 4, 5}; //蝴蝶点击
    }

    //发布任务类型
    public interface SendTaskType{
        /**
         * Edit is 2 and commit is 3, and no value here is 0 or 1.
         */
        int EDIT_TASK_TYPE   = 2;
        int COMMIT_TASK_TYPE = 3;
    }

    /**
     * 图片上传的状态
     */
    public interface UploadState {
        /**
         * The numbers do not follow upload progress: UPLOADING is 4 though it comes between START
         * (1) and SUCCES (3), so test states with equality, not with < or >.
         */
        int UPLOAD_WAIT = 0; //未开始
        int UPLOAD_START = 1; //申请七牛地址并开始上传控制，以加密成功调用onStart函数为标志，即onStart函数不失败
        int UPLOAD_FAIL = 2; //上传失败
        int UPLOAD_SUCCES = 3; //上传成功
        int UPLOADING = 4; //上传中
    }

    /**
     * 发布消息界面，在线上接口中，上传记录的 消息块类型
     */
    public interface BlockDataType {

        /**
         * Block types run 2 to 13 with no gaps; 0 and 1 are unused, so an unset int matches no
         * block.
         */
        int OPERATION_ACT = 2;//运营活动banner

        int PHOTO_GUIDE_UPLOAD = 3;//上传成长故事guide
        int PHOTO_GUIDE_TAKE_PIC = 4; //打开相机，生活照

        int RECOMMEND_UPLOAD = 5;//推荐有赏

        int FEED_BRAND_PROGRESS = 6; //品牌家校通 进行中的任务

        int NEW_MSG = 7; //有新的消息

        int FEED_TITLE = 8; //品牌家校通 分割title

        int PHOTO_GROUP_TIP = 9; //成长故事

        int PHOTO_GROUP_LIST = 10;//成长故事列表

        int FEED_LIST = 11; //品牌家校通 家园本

        int FEED_EMPTY = 12;//无数据

        int FEED_LOADING_OR_EXCEP = 13;//加载中或 加载异常
    }

    //添加家庭成员
    public interface AddFamily{
        /**
         * Holder types and FROM_ origins both use 1 to 3, so the same number means different
         * things depending on which set it is read against.
         */
        int HOLDER_TYPE_FAMILY = 0x01;//家庭信息
        int HOLDER_TYPE_TIPS = 0x02;//提示信息
        int HOLDER_TYPE_ADD = 0x03;//添加家长
        public static final int FROM_JIFENTASK = 0x01;
        public static final int FROM_IMPROVE_FAMILYINFO = 0x02;
        public static final int FROM_PICKUPSETTING = 0x03;
        public static final int FROM_RECHARGE = 0x04;
        public static final int FROM_BABYSIGN = 0x05;
        /**
         * The extra key strings all differ, so several of them can be stored together in one map.
         */
        public static final String EXTRA_FROM = "from";
        public static final String EXTRA_ACCOUNTSOURCE = "account_source";
        public static final String EXTRA_RELATIONNAME = "relation_name";
        public static final String EXTRA_INVATATEION_PARAM = "invatateion_param";
        public static final String EXTRA_INVATATEION_EV_PARAM = "invatateion_ev_param";
    }


    //邀请试听
    public interface InviteType{

        /**
         * This is the only invite type, and 0 is also the default of an int field, so an unset
         * value reads as the normal dialog.
         */
        public static final int NORAML_DIALOG = 0x00;  //普通弹框
    }

    /**
     * 错误码
     */
    public interface UploadErrorCode{
        /**
         * Error codes 1001 to 1006 do not overlap the UploadState values 0 to 4, so the two kinds
         * of number cannot be mistaken for each other.
         */
        int ERROR_FILE_NO_EXIST = 1001;     //文件不存在
        int ERROR_UPLOAD = 1002;            //上传失败
        int ERROR_COMPRESSION = 1003;       //压缩失败
        int ERROR_NO_NET = 1004;            //没有联网
        int ERROR_TOKEN = 1005;             //获取token失败
        int ERROR_PUBLISH = 1006;           //发布失败
    }

    public interface Label {
        /**
         * Label types start at 1, leaving 0 free for an unset field.
         */
        int LABEL_TYPE_SYSTEM = 1;   //系统提供的标签类型
        int LABEL_TYPE_SCHOOL = 2;   //学校提供的标签类型
        int LABEL_TYPE_PERSONAL = 3; //个人标签类型
        int LABEL_TYPE_DEFAULTL = 4; //默认标签类型
    }

    public interface ErrorLogCode {
        /**
         * Each log tag string is distinct, so a tag seen in a log maps back to exactly one
         * constant here.
         */
        public static final String error_0 = "all_upload_error"; // 报错码定义1
        public static final String error_1 = "U_CompressFileError"; // 报错码定义1  上传 压缩失败
        public static final String error_2 = "U_Qiniu_Error"; // 报错码定义1  七牛上传失败
        public static final String error_3 = "U_UploadError"; // 报错码定义1  上传失败
        public static final String error_4 = "U_ServerError"; // 报错码定义1  服务器端失败
        public static final String integral_error_1 = "U_Integral_Init_Error"; // 报错码定义1 金币未初始化

        public static final String video_error_1 = "U_Video_Real_Play"; // 视频播放出错
        public static final String video_error_2 = "U_Video_Auto_Play_Next"; // 视频自动播放下一个出错
        public static final String video_error_3 = "U_Video_Seek_To"; // 视频快进出错
        public static final String video_error_4 = "U_Video_Change_Video_Orientation"; // 切换视频横竖屏出错
        public static final String video_error_5 = "U_Video_Play_Error"; // 视频播放出错
        public static final String video_error_6 = "U_Video_isPlaying_Error"; // 播放中出错

        public static final String vv_location_error = "U_VV_Location_Error"; // 首页权限弹框 位置权限 VV
    }

}
