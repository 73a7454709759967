/*
 * A trampoline activity that takes a jump type and its arguments from the launching intent and
 * keeps them in static fields. It records the type on the application object, closes itself, and
 * brings the home screen forward, or starts the welcome screen if home is not running. Other
 * screens later call the static transferXxx predicates, which match the recorded type and
 * arguments to pick a destination, and read the arguments through the getters. The statics live
 * for the whole process and are only overwritten by the next accepted launch.
 */
package com.bridarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calvorix.events.EventTracker;
import com.elraro.util.KBBApplication;

public class TransferActivity extends Activity {

    /**
     * Intent value of "tfType" for teacher chat; transferChat and the analytics step compare
     * against it.
     */
    public static final String Type_chat = "type_chat";

    public static final String TAG = "transferLog";

    /**
     * Static fields shared by every instance and the static getters; a later launch overwrites
     * them, and a rejected type leaves the previous values in place.
     */
    private static String strBabyId; // 宝宝id
    /**
     * Holds "groupId" for chat jumps and the "strArg1" extra otherwise; depending on type it is
     * read as message type, camera id, sign date, chat target or a jz code.
     */
    private static String strArg1;
    private static String strArg2;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private static int nArg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("home","zj TransferActivity 跳转");
        // Finishing inside onCreate only means the activity closes without being shown, so the
        // code below still runs with the same intent.
        finish();
        String type = getIntent().getStringExtra("tfType");// 获取跳转类型
        if (Type_chat.equals(type)) {
            // strArg1 is overwritten even when groupId is missing, but the transfer type is only
            // recorded when it is non-empty.
            strArg1 = getIntent().getStringExtra("groupId");
            if (!TextUtils.isEmpty(strArg1)) {
                // 班级id
                KBBApplication.getInstance().setTransferType(Type_chat);
            }
        } else {
            Log.d("home", "TransferActivity type:" + type);
            // A null or unlisted type stores nothing, and this method does not change the
            // application's transfer type.
            if (needTransfer(type)) {
                // Arguments are stored before the type is recorded, so predicates that read both
                // see values from the same launch.
                configureDatas();
                KBBApplication.getInstance().setTransferType(type);
            }
        }


        // Uses the static HomeActivity2 instance only while it is alive and not finishing.
        if(HomeActivity2.self!=null&&!HomeActivity2.self.isFinishing()){
            Intent intent = new Intent(this, HomeActivity2.class);
            // CLEAR_TOP brings the existing home instance forward and removes activities stacked
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Runs after the home activity is brought forward and reads the transfer type recorded
            // above.
            HomeActivity2.self.transferNotificationIfNeed();
        }else{//HomeActivity 有可能未启动，启动WelcomeActivity。
            // Without a live home screen, the app starts again through the launcher entry as a new
            // task; the recorded type stays on the application object for later reads.
            sendBroadcast(new Intent("com.bridarex.transfer.finish"));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        }

        // Uses the raw intent type, so the event fires even for a chat jump with an empty groupId.
        onZTHEventPull(type);
    }

    private void configureDatas() {
        strBabyId = getIntent().getStringExtra("babyId");
        strArg1 = getIntent().getStringExtra("strArg1");
        strArg2 = getIntent().getStringExtra("strArg2");
        nArg1 = getIntent().getIntExtra("nArg1", 0);
    }

    /**
     * Whitelist of accepted notification codes; a null type gives false, because equals on a
     * literal with null is false.
     */
    private boolean needTransfer(String type) {
        return "m102".equals(type) ||
                "m114".equals(type) ||//通知跳转
                "m103".equals(type) ||
                "m115".equals(type) ||//视频跳转
                "m107".equals(type) ||
                "m112".equals(type) ||
                "m109".equals(type) ||
                "m110".equals(type) ||
                "m111".equals(type) ||//签到跳转
                "m116".equals(type) ||
                "m104".equals(type) ||
                "m105".equals(type) ||
                "m1201".equals(type) ||
                "m1202".equals(type) ||
                "m117".equals(type) ||
                "m108".equals(type) ||
                "m106".equals(type)||
                "m125".equals(type)||
                "m126".equals(type)||
                "m127".equals(type)||
                "m128".equals(type)||
                "m129".equals(type)||
                "m130".equals(type)||
                "m132".equals(type);//我的钱包
    }

    public static String getBabyId() {
        return strBabyId;
    }

    /**
     * 获取通知Id
     *
     * @return
     */
    public static int getMsgId() {
        // Returns 0 before any launch or when "nArg1" was absent.
        return nArg1;
    }


    /**
     * 获取消息类型，解析失败返回 -1
     *
     * @return
     */
    public static int getMsgType() {
        // Returns -1 when strArg1 is null or not numeric: "2" gives 2, while "abc" or null makes
        // parseInt throw, and the exception is swallowed.
        int type = -1;
        try {
            type = Integer.parseInt(strArg1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static String getChatTarget() {
        return strArg1;
    }

    public static String getCameraId() {
        // Empty string instead of null, so callers can use the value without a null check.
        if (strArg1 == null) return "";
        return strArg1;
    }

    public static String getRecordId() {
        if (strArg2 == null) return "";
        return strArg2;
    }

    public static String getSignDate() {
        if (strArg1 == null) return "";
        return strArg1;
    }

    public static String getDateCourseOrRecipe() {
        if (strArg2 == null) return "";
        return strArg2;
    }

    public static String getStrArg2() {
        return strArg2;
    }

    public static String getStrArg1() {
        return strArg1;
    }

    public static int getnArg1() {
        return nArg1;
    }

    /**
     * 课程 ，食谱 显示统一个字段，课程nArg1为1， 食谱 nArg1 为 2.
     * @return
     */
    public static boolean isShowTextCourseOrRecipe() {
        // Only 2 counts as recipe: 1 gives true, and so does 0 when nArg1 was missing.
        return nArg1 != 2;
    }

    /**
     * 跳转动态
     *
     * @return
     */
    public static boolean transferDynamic() {
        //m114 通知跳转 同m102 所以 增加判定
        return ("m102".equals(KBBApplication.getInstance().getTransferType())
                || "m114".equals(KBBApplication.getInstance().getTransferType())
                ) &&
                (1 == getMsgType() || 3 == getMsgType());
    }

    /**
     * 跳转学校新闻
     *
     * @return
     */
    public static boolean transferNews() {

        // Same m102/m114 types as the dynamic jump but only for message type 2; a non-numeric
        // strArg1 gives -1, which matches neither.
        return ("m102".equals(KBBApplication.getInstance().getTransferType())
                || "m114".equals(KBBApplication.getInstance().getTransferType()))
                && 2 == getMsgType();
    }


    public static boolean transferVideo() {

        // Either video code matches; the arguments are not checked.
        return "m103".equals(KBBApplication.getInstance().getTransferType())
                || "m115".equals(KBBApplication.getInstance().getTransferType());

    }

    /**
     * 跳转签到
     *
     * @return
     */
    public static boolean transferSign() {
        String type = KBBApplication.getInstance().getTransferType();
        // && binds tighter than ||, so the "jz012000" check applies only to m106, and the other
        // four codes match whatever the arguments are.
        return "m107".equals(type)
                || "m112".equals(type)
                || "m109".equals(type)
                || "m110".equals(type)
                || "m111".equals(type)
                || "m106".equals(type) && "jz012000".equals(getStrArg1());
    }


    /**
     * 跳转课程表
     *
     * @return
     */
    public static boolean transferCourse() {
        // Matches by type alone; for course jumps, nArg1 chooses course or recipe text through
        // isShowTextCourseOrRecipe.
        return "m1201".equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转监护圈
     *
     * @return
     */
    public static boolean transferVideoList() {
        // m106 is split by strArg1: "jz009000" goes here and "jz012000" goes to transferSign,
        // while any other value matches neither.
        return "m106".equals(KBBApplication.getInstance().getTransferType()) && "jz009000".equals(getStrArg1());
    }

    /**
     * 跳转新版生活圈列表
     *
     * @return
     */
    public static boolean transferNewLifeRecord() {
        return "m117".equals(KBBApplication.getInstance().getTransferType());
    }


    /**
     * 跳转新版食谱
     *
     * @return
     */
    public static boolean transferRecipe() {
        return "m1202".equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转系统消息
     *
     * @return
     */
    public static boolean transferSystemMsg() {
        String type = KBBApplication.getInstance().getTransferType();
        // Both codes lead to the same system message screen.
        return "m104".equals(type)
                || "m105".equals(type);

    }

    /**
     * 跳转老师
     *
     * @return
     */
    public static boolean transferChat() {
        // True only after a chat launch with a non-empty groupId, because onCreate records the
        // type only in that case.
        return Type_chat.equals(KBBApplication.getInstance().getTransferType());

    }

    /**
     * 跳转生活记录
     *
     * @return
     */
    public static boolean transferLifeRecord() {
        return "m116".equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转系统通知
     *
     * @return
     */
    public static boolean transferSystemNotice() {
        return "m108".equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转到代金券界面
     * @return
     */
    public static boolean transferCoupon() {
        return "m125".equals(KBBApplication.getInstance().getTransferType());
    }


    //判断接收的通知code------------------------
    /**
     * 跳转到邀请视频
     * @return
     */
    public static boolean transferInviteVideo() {
        return ("m126").equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转到付款详情
     * @return
     */
    public static boolean transferPayDes() {
        return ("m127").equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转到退款详情
     * @return
     */
    public static boolean transferReturnDes() {
        return ("m128").equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转到修改过的退款详情
     * @return
     */
    public static boolean transferReturnModifiedDes() {
        return ("m129").equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转到老师的付款详情
     * @return
     */
    public static boolean transferPayDesForTeacher() {
        return ("m130").equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * 跳转到我的钱包
     * @return
     */
    public static boolean transferMyWallet() {
        return ("m132").equals(KBBApplication.getInstance().getTransferType());
    }

    /**
     * Sends at most one analytics event per launch; the codes m109, m111 and m125 through m132
     * send none.
     */
    private void onZTHEventPull(String type){
        if ("m108".equals(type)){
            EventTracker.onEvent("04_01_02_intoSystemMessageDetail");
        } else if ("m102".equals(type)){
            // Compares the raw string instead of getMsgType, so a non-numeric or missing strArg1
            // sends no event.
            if("1".equals(strArg1)){
                EventTracker.onEvent("04_02_01_intoNotificationDetails");
            }else if("2".equals(strArg1)){
                EventTracker.onEvent("04_02_03_intoSchoolNewsDetails");
            }else if("3".equals(strArg1)){
                EventTracker.onEvent("04_02_02_intoActivityDetails");
            }
        }else if ("m107".equals(type)){
            EventTracker.onEvent("04_02_04_intoSign");
        }else if (Type_chat.equals(type)){
            EventTracker.onEvent("04_02_06_intoTeacherMessage");
        }else if ("m1202".equals(type)){
            EventTracker.onEvent("04_02_07_intoRecipes");
        }else if ("m110".equals(type)){
            EventTracker.onEvent("04_02_09_intoSign");
        }else if ("m112".equals(type)){
            EventTracker.onEvent("04_02_10_intoSign");
        }else if ("m114".equals(type)){
            // For m114 the codes map differently from m102: "2" is logged as activity details and
            // "3" as school news.
            if("1".equals(strArg1)){
                EventTracker.onEvent("04_02_11_intoNotificationDetails");
            }else if("2".equals(strArg1)){
                EventTracker.onEvent("04_02_12_intoActivityDetails");
            }else if("3".equals(strArg1)){
                EventTracker.onEvent("04_02_13_intoSchoolNewsDetails");
            }
        }else if ("m116".equals(type)){
            EventTracker.onEvent("04_02_14_intoHomeSpace");
        }else if ("m117".equals(type)){
            EventTracker.onEvent("04_02_15_intoHomeSpace");
        }else if ("m1201".equals(type)){
            EventTracker.onEvent("04_02_16_intoCurriculum");
        }else if ("m104".equals(type) || "m105".equals(type)){
            EventTracker.onEvent("04_02_08_intoFamilyTeam");
        }else if ("m106".equals(type)){
            EventTracker.onEvent("04_02_18_intoMonitor");
        }else if ("m103".equals(type)){
            EventTracker.onEvent("04_02_20_intoMonitorDetails");
        }else if ("m115".equals(type)){
            EventTracker.onEvent("04_02_05_intoMonitorDetails");
        }
    }
}
