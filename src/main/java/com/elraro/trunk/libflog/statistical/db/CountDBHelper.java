/*
 * Opens the shared statistics database and creates its seven record tables, one per statistics
 * kind. Each table has the same schema: an autoincrement id, fid, priority, group name and msg
 * text. DAO classes such as CountAdvDao extend it, so they all reach the same file through
 * SQLiteOpenHelper. Tables are created once, when the file does not yet exist; opening a file
 * stamped with a higher version drops and recreates every table.
 */
package com.elraro.trunk.libflog.statistical.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CountDBHelper extends SQLiteOpenHelper {
    /**
     * Stored in the file by SQLiteOpenHelper; opening a file that holds a different number
     * triggers onUpgrade or onDowngrade.
     */
    private static final int BFCOUNTDB_VERSION = 1;

    /**
     * Protected so only subclasses such as the DAOs construct it; the file is not opened until a
     * getReadableDatabase or getWritableDatabase call.
     */
    protected CountDBHelper(Context context) {
        super(context, CountDBConstant.DB_NAME, null, BFCOUNTDB_VERSION);
    }

    /**
     * Called once by SQLiteOpenHelper when the file is first created, inside its transaction, so a
     * failed CREATE leaves no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTables(db);
    }

    /**
     * Runs when the stored version is below BFCOUNTDB_VERSION; with an empty body, the existing
     * tables and rows are kept as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Runs when the file carries a version higher than 1: every table is dropped and recreated, so
     * all queued records are discarded. Dropping must come first because the CREATE statements
     * have no IF NOT EXISTS and would fail on an existing table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        createAllTables(db);
    }

    /**
     * Each create is a separate execSQL; any failure throws out of onCreate or onDowngrade.
     */
    private void createAllTables(SQLiteDatabase db) {
        createCountStartUpTable(db);
        createCountPvTable(db);
        createCountVvTable(db);
        createCountEventTable(db);
        createCountPayTable(db);
        createCountPushTable(db);
        createCountAdvTable(db);
    }

    /**
     * Plain DROP TABLE throws if a listed table is missing, which stops the remaining drops and
     * the recreate.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE " + CountDBConstant.TableStartUp.TABLE_NAME);
        db.execSQL("DROP TABLE " + CountDBConstant.TablePv.TABLE_NAME);
        db.execSQL("DROP TABLE " + CountDBConstant.TableVv.TABLE_NAME);
        db.execSQL("DROP TABLE " + CountDBConstant.TableEvent.TABLE_NAME);
        db.execSQL("DROP TABLE " + CountDBConstant.TablePay.TABLE_NAME);
        db.execSQL("DROP TABLE " + CountDBConstant.TablePush.TABLE_NAME);
        db.execSQL("DROP TABLE " + CountDBConstant.TableAdv.TABLE_NAME);
    }

    /**
     * Schema shared by all seven tables. AUTOINCREMENT keeps ids from being reused after deletes,
     * priority is INTEGER so the DAO's ORDER BY priority sorts numerically, and msg holds the
     * record's serialized text.
     */
    private void createCountStartUpTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TableStartUp.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TableStartUp.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TableStartUp.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableStartUp.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TableStartUp.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableStartUp.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    private void createCountPvTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TablePv.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TablePv.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TablePv.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TablePv.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TablePv.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TablePv.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    private void createCountVvTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TableVv.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TableVv.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TableVv.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableVv.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TableVv.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableVv.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    /**
     * Same five columns for the event table; only the table name differs from the start-up version
     * above.
     */
    private void createCountEventTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TableEvent.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TableEvent.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TableEvent.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableEvent.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TableEvent.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableEvent.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    private void createCountPayTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TablePay.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TablePay.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TablePay.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TablePay.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TablePay.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TablePay.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    private void createCountPushTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TablePush.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TablePush.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TablePush.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TablePush.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TablePush.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TablePush.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

    /**
     * The table CountAdvDao reads and writes; its column names must match TableAdv for the DAO's
     * raw SQL.
     */
    private void createCountAdvTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(CountDBConstant.TableAdv.TABLE_NAME).append("(");
        builder.append(CountDBConstant.TableAdv.ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(CountDBConstant.TableAdv.FID).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableAdv.PRIORITY).append(" INTEGER, ");
        builder.append(CountDBConstant.TableAdv.GROUP_NAME).append(" VARCHAR, ");
        builder.append(CountDBConstant.TableAdv.MSG).append(" VARCHAR");
        builder.append(")");
        db.execSQL(builder.toString());
    }

}
