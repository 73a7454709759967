/*
 * Holds the database file name and, for each of seven record kinds, a table name with the same
 * five column names. CountDBHelper builds its CREATE and DROP statements from these, and the DAOs
 * query by them.
 */
package com.elraro.trunk.libflog.statistical.db;

/**
 * 数据库操作的常量类
 */
public class CountDBConstant {
    public static final int CACHE_SIZE = 25;
    /**
     * Opened by CountDBHelper for all seven tables; changing it points the app at a new, empty
     * file.
     */
    public static final String DB_NAME = "szycount.db";

    /**
     * The column constants are the same in every table interface. onCreate runs only when the
     * database file is first made, so renaming a table or column here leaves existing files with
     * the old schema.
     */
    public interface TableStartUp {
        String TABLE_NAME = "sdo_bfn_startup"; // 启动次数日志表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

    public interface TablePv {
        String TABLE_NAME = "sdo_bfn_pv"; // 活跃度统计表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

    public interface TableVv {
        String TABLE_NAME = "sdo_bfn_vv"; // 访问次数统计表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

    public interface TableEvent {
        String TABLE_NAME = "sdo_bfn_event"; // 事件统计表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

    public interface TablePay {
        String TABLE_NAME = "sdo_bfn_pay"; // 支付统计表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

    public interface TablePush {
        String TABLE_NAME = "sdo_bfn_push"; // 推送统计表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

    public interface TableAdv {
        String TABLE_NAME = "sdo_bfn_adv"; // 广告统计表

        String ID = "id";
        String FID = "fid";
        String PRIORITY = "priority";
        String GROUP_NAME = "group_name";
        String MSG = "msg";
    }

}
