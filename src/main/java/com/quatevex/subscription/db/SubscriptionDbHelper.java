/*
 * Opens a greenDAO database at schema version 1 and leaves table creation to subclasses. onCreate
 * runs createTables when the database is first created. Subclasses also define dropTables.
 */
package com.quatevex.subscription.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens a subscription database; subclasses create and drop their own tables.
 */
public abstract class SubscriptionDbHelper extends DatabaseOpenHelper {

    /**
     * SubscriptionDaoMaster passes this same value, so the two must change together.
     */
    public static final int SCHEMA_VERSION = 1;

    public SubscriptionDbHelper(Context context, String name) {
        super(context, name, SCHEMA_VERSION);
    }

    protected abstract void createTables(Database database);

    protected abstract void dropTables(Database database);

    @Override
    public void onCreate(Database database) {
        // Only the subclass's createTables runs here.
        createTables(database);
    }
}
