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

/**
 * Single access point to the find_db tables. Every public method is synchronized on the one
 * instance, so database calls never interleave.
 */
public class FindDbManager {
    private static FindDbManager instance;
    private FeedDbDao feedDao;
    private HistoryKeywordsDao historyKeywordsDao;
    private List<Class<? extends AbstractDao<?, ?>>> daoClasses;

    /**
     * Both DAOs share the one database opened through FindDbOpenHelper under the name "find_db".
     */
    private FindDbManager(Context paramContext) {
        FindDbOpenHelper findDbOpenHelper = new FindDbOpenHelper(paramContext);
        AppDaoMaster findDbMaster = new AppDaoMaster(findDbOpenHelper.getWritableDb());
        this.feedDao = new FeedDbDao(findDbMaster.getDaoConfig(FeedDbDao.class));
        this.historyKeywordsDao = new HistoryKeywordsDao(findDbMaster.getDaoConfig(HistoryKeywordsDao.class));
    }

    /**
     * Only the Context from the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized FindDbManager getInstance(Context paramContext) {
        if (instance == null)
            instance = new FindDbManager(paramContext);
        return instance;
    }

    /**
     * Returns null, not an empty list, when the DAO is missing or the read throws, so callers must
     * check for null.
     */
    public synchronized List<FeedDb> loadFeeds() {
        try{
            if(this.feedDao != null) {
                return this.feedDao.j();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void clearFeeds() {
        try {
            if (this.feedDao != null) {
                this.feedDao.l();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are printed and swallowed; the caller gets no sign that the insert failed.
     */
    public synchronized void insertFeeds(List<FeedDb> paramList) {
        try {
            if (this.feedDao != null) {
                this.feedDao.a(paramList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null feed or a feed with a null or empty key is ignored and nothing is deleted.
     */
    public synchronized void deleteFeed(FeedDb paramFeedDb) {
        if ((paramFeedDb != null) && (!TextUtils.isEmpty(paramFeedDb.getKey()))) {
            try {
                if (this.feedDao != null) {
                    this.feedDao.l(paramFeedDb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are swallowed as elsewhere, so a keyword may silently not be saved.
     */
    public synchronized void saveHistory(HistoryKeywords history) {
        try {
            if (this.historyKeywordsDao != null)
                this.historyKeywordsDao.e(history);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearHistory() {
        try {
            if (this.historyKeywordsDao != null)
                this.historyKeywordsDao.l();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized List<HistoryKeywords> loadHistory() {
        try {
            if (this.historyKeywordsDao != null) {
                List localList = this.historyKeywordsDao.m().b(new Property[]{HistoryKeywordsDao.Properties.Id}).g();
                return localList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void deleteHistory(HistoryKeywords paramHistoryKeywords) {
        try {
            if (this.historyKeywordsDao != null)
                this.historyKeywordsDao.i(paramHistoryKeywords);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when nothing matches and on error, never an empty list.
     */
    public synchronized List<HistoryKeywords> findHistory(String paramString) {
        try {
            if (this.historyKeywordsDao != null) {
                List localList = this.historyKeywordsDao.m().a(HistoryKeywordsDao.Properties.Content.a((Object) paramString), new WhereCondition[0]).g();
                if ((localList != null) && (localList.size() > 0))
                    return localList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
