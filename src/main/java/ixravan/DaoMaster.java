/*
 * Sets up the greenDAO database layer. It creates and drops the entity tables, supplies open
 * helpers that create the tables when the database is first made, and registers each DAO class so
 * that sessions can be made from it. A caller opens a database through an open helper, wraps it in
 * DaoMaster, and calls newSession to get a DaoSession built from the registered DAO configuration.
 */
package ixravan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
  
  /**
   * Passed to the open helpers as the database version; raising it makes the helper call onUpgrade
   * on existing databases.
   */
  public static final int SCHEMA_VERSION = 4;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // Covers fourteen DAOs. The City, County, Province and Street DAOs are registered in the
    // constructor, but neither this method nor dropAllTables creates or drops a table for them.
    ConversationBeanDao.createTable(db, ifNotExists);
    GroupBeanDao.createTable(db, ifNotExists);
    FeedDbDao.createTable(db, ifNotExists);
    HistoryKeywordsDao.createTable(db, ifNotExists);
    GrowthGroupPhotoBeanDao.createTable(db, ifNotExists);
    GrowthGroupToPhotoBeanDao.createTable(db, ifNotExists);
    GrowthPhotoBeanDao.createTable(db, ifNotExists);
    BrandDBBeanDao.createTable(db, ifNotExists);
    VideoAudioHistoryBeanDao.createTable(db, ifNotExists);
    CacheUploadDataDao.createTable(db, ifNotExists);
    UploadDataDao.createTable(db, ifNotExists);
    ProviderBeanDao.createTable(db, ifNotExists);
    RemindMsgBeanDao.createTable(db, ifNotExists);
    UnreadCountBeanDao.createTable(db, ifNotExists);
  }
  
  
  
  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(Database db, boolean ifExists) {
    ConversationBeanDao.dropTable(db, ifExists);
    GroupBeanDao.dropTable(db, ifExists);
    FeedDbDao.dropTable(db, ifExists);
    HistoryKeywordsDao.dropTable(db, ifExists);
    GrowthGroupPhotoBeanDao.dropTable(db, ifExists);
    GrowthGroupToPhotoBeanDao.dropTable(db, ifExists);
    GrowthPhotoBeanDao.dropTable(db, ifExists);
    BrandDBBeanDao.dropTable(db, ifExists);
    VideoAudioHistoryBeanDao.dropTable(db, ifExists);
    CacheUploadDataDao.dropTable(db, ifExists);
    UploadDataDao.dropTable(db, ifExists);
    ProviderBeanDao.dropTable(db, ifExists);
    RemindMsgBeanDao.dropTable(db, ifExists);
    UnreadCountBeanDao.dropTable(db, ifExists);
  }
  
  /**
   * WARNING: Drops all table on Upgrade! Use only during development.
   * Convenience method using a {@link DevOpenHelper}.
   */
  public static DaoSession newDevSession(Context context, String name) {
    // Opens or creates the database named name. With DevOpenHelper, a schema version change wipes
    // all data in these tables.
    Database db = new DevOpenHelper(context, name).getWritableDb();
    return new DaoMaster(db).newSession();
  }
  
  /**
   * Calls {@link #createAllTables} in {@link DaoOpenHelper#onCreate(Database)}.
   */
  public static abstract class DaoOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
    public DaoOpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      // Runs when the database is first created; passing false means the create statements expect
      // that none of these tables exist yet.
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      createAllTables(db, false);
    }
  }
  
  /** WARNING: Drops/recreates tables on upgrade! Use only during development. */
  public static class DevOpenHelper extends DaoOpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // On an upgrade, every row in the fourteen tables is lost, because they are dropped and
      // recreated rather than migrated.
      dropAllTables(db, true);
      onCreate(db);
    }
  }
  
  public DaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }
  
  /**
   * Each registered DAO class gets a config entry in daoConfigMap. DaoSession looks up all
   * eighteen of them, so a DAO class left out here would make session creation fail.
   */
  public DaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(ConversationBeanDao.class);
    registerDaoClass(GroupBeanDao.class);
    registerDaoClass(FeedDbDao.class);
    registerDaoClass(HistoryKeywordsDao.class);
    registerDaoClass(GrowthGroupPhotoBeanDao.class);
    registerDaoClass(GrowthGroupToPhotoBeanDao.class);
    registerDaoClass(GrowthPhotoBeanDao.class);
    registerDaoClass(BrandDBBeanDao.class);
    registerDaoClass(VideoAudioHistoryBeanDao.class);
    registerDaoClass(CacheUploadDataDao.class);
    registerDaoClass(UploadDataDao.class);
    registerDaoClass(ProviderBeanDao.class);
    registerDaoClass(RemindMsgBeanDao.class);
    registerDaoClass(UnreadCountBeanDao.class);
    registerDaoClass(CityDao.class);
    registerDaoClass(CountyDao.class);
    registerDaoClass(ProvinceDao.class);
    registerDaoClass(StreetDao.class);
  }
  
  public DaoSession newSession() {
    // The default Session scope caches loaded entities per session, so loading the same key twice
    // in one session returns the same object.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }
  
  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }
  
}
