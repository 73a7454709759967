/*
 * Keeps string keys in the cacheku table of a database opened once in the constructor and held
 * until closeDB. add inserts keys and query reports whether a key has at least one matching row.
 */
package com.bridarex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DBManager {
    private DBHelper helper;
    private SQLiteDatabase db;

    public DBManager(Context context) {
        helper = new DBHelper(context);
        //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
        //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
        db = helper.getWritableDatabase();
    }

    /**
     * Adds every key, one transaction each.
     * @param datas
     */
    public void add(List<String> datas) {
        // Each key goes through add(String) in its own transaction, so a failure partway leaves
        // the earlier keys committed.
        for (String data : datas) {
            add(data);
        }

    }

    /**
     * Adds a single key.
     * @param data
     */
    public void add(String data) {
        db.beginTransaction();  //开始事务
        try {
            // The null first value fills the first column and the key goes into the second;
            // duplicate keys are not checked here.
            db.execSQL("INSERT INTO cacheku VALUES(null, ?)", new String[]{data});
            db.setTransactionSuccessful();  //设置事务成功完成
        } finally {
            db.endTransaction();    //结束事务
        }
    }

    /**
     * Returns whether the key is stored.
     */
    public boolean query(String key) {
        db.beginTransaction();  //开始事务
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM cacheku WHERE key=?",new String[]{key});

            // moveToFirst is true only when at least one row matches, so an empty result gives
            // false.
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        } finally {
            db.endTransaction();    //结束事务
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        db.close();
    }
}
