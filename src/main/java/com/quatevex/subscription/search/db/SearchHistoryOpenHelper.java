/*
 * Database helper for the "sub_db" file. It creates the search history table on create and drops
 * it on drop, passing true so that creating an existing table or dropping a missing one is
 * skipped.
 */
package com.quatevex.subscription.search.db;

import android.content.Context;

import com.quatevex.subgreendao.SearchHistoryKeywordsDao;
import com.quatevex.subscription.db.SubscriptionDbHelper;

import org.greenrobot.greendao.database.Database;

public class SearchHistoryOpenHelper extends SubscriptionDbHelper {

    public SearchHistoryOpenHelper(Context context) {
        super(context, "sub_db");
    }

    @Override
    protected void createTables(Database database) {
        SearchHistoryKeywordsDao.createTable(database, true);
    }

    @Override
    protected void dropTables(Database database) {
        SearchHistoryKeywordsDao.dropTable(database,true);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {

    }
}
