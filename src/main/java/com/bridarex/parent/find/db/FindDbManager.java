/*
 * Keeps one shared handle on the find database and offers synchronized reads and writes for two
 * tables: feed rows and search-history keywords. Every method checks its DAO for null, catches any
 * exception and prints its stack trace. On failure, the load and find methods return null and the
 * others have no effect, so callers never see an exception. Since all methods synchronize on the
 * single instance, calls from different threads run one at a time.
 */
package com.bridarex.parent.find.db;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.db2.AppDaoMaster;

import ixravan.FeedDbDao;
import ixravan.HistoryKeywordsDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class FindDbManager {
    private static FindDbManager instance;
    private FeedDbDao feedDao;
    private HistoryKeywordsDao historyKeywordsDao;
    private List<Class<? extends AbstractDao<?, ?>>> daoClasses;

    /**
     * Opens the writable database once, when the singleton is first built. Both DAOs come from the
     * same master, so they share that database.
     */
    private FindDbManager(Context context) {
        FindDbOpenHelper findDbOpenHelper = new FindDbOpenHelper(context);
        AppDaoMaster findDbMaster = new AppDaoMaster(findDbOpenHelper.getWritableDb());
        this.feedDao = new FeedDbDao(findDbMaster.createDaoForSession(FeedDbDao.class));
        this.historyKeywordsDao = new HistoryKeywordsDao(findDbMaster.createDaoForSession(HistoryKeywordsDao.class));
    }

    /**
     * Only the first call's context is used to build the instance; later calls ignore their
     * argument. Synchronization stops two threads from each building an instance.
     */
    public static synchronized FindDbManager getInstance(Context context) {
        if (instance == null)
            instance = new FindDbManager(context);
        return instance;
    }

    /**
     * Returns every feed row, or null if the query throws, so callers must handle null as well as
     * an empty list.
     */
    public synchronized List<FeedDb> loadFeeds() {
        try{
            if(this.feedDao != null) {
                return this.feedDao.loadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void clearFeeds() {
        try {
            if (this.feedDao != null) {
                this.feedDao.deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * insertInTx writes the whole list in one transaction, so if one insert fails none of the list
     * is kept, and the error is only logged.
     */
    public synchronized void insertFeeds(List<FeedDb> feeds) {
        try {
            if (this.feedDao != null) {
                this.feedDao.insertInTx(feeds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null feed or an empty key does nothing. The query delete removes matching rows in SQL but
     * leaves cached FeedDb objects in the session untouched.
     */
    public synchronized void deleteFeed(FeedDb feedDb) {
        if ((feedDb != null) && (!TextUtils.isEmpty(feedDb.getKey()))) {
            try {
                if (this.feedDao != null) {
                    // FeedDb has no greenDAO key, so the row is matched by its key column.
                    this.feedDao.queryBuilder().where(FeedDbDao.Properties.Key.eq(feedDb.getKey()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain insert with no duplicate check; the same content can be stored twice unless
     * findHistory is checked first.
     */
    public synchronized void saveHistory(HistoryKeywords history) {
        try {
            if (this.historyKeywordsDao != null)
                this.historyKeywordsDao.insert(history);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearHistory() {
        try {
            if (this.historyKeywordsDao != null)
                this.historyKeywordsDao.deleteAll();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorted ascending by Id, so stored ids 3, 1, 2 come back as 1, 2, 3.
     */
    public synchronized List<HistoryKeywords> loadHistory() {
        try {
            if (this.historyKeywordsDao != null) {
                return this.historyKeywordsDao.queryBuilder().orderAsc(new Property[]{HistoryKeywordsDao.Properties.Id}).list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * greenDAO deletes by the entity's key, so history needs a non-null _id; without one the
     * thrown exception is only logged.
     */
    public synchronized void deleteHistory(HistoryKeywords history) {
        try {
            if (this.historyKeywordsDao != null)
                this.historyKeywordsDao.delete(history);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact match on content. Null covers both no match and an error, so an empty list is never
     * returned.
     */
    public synchronized List<HistoryKeywords> findHistory(String content) {
        try {
            if (this.historyKeywordsDao != null) {
                List historyList = this.historyKeywordsDao.queryBuilder().where(HistoryKeywordsDao.Properties.Content.eq((Object) content), new WhereCondition[0]).list();
                if ((historyList != null) && (historyList.size() > 0))
                    return historyList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
