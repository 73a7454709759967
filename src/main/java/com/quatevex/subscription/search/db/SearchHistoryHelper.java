/*
 * Keeps search history words in a greenDAO table. A synchronized singleton opens the database
 * through SearchHistoryOpenHelper and builds the keyword DAO from SubscriptionDaoMaster's config,
 * then offers insert, delete, clear and query calls. Each data method is synchronized on the one
 * instance, so calls from different threads run one at a time. Each also prints and swallows any
 * exception, so a failure shows only as a skipped write or a null result.
 */
package com.quatevex.subscription.search.db;

import android.content.Context;

import com.quatevex.subgreendao.SearchHistoryKeywordsDao;
import com.quatevex.subscription.db.SubscriptionDaoMaster;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SearchHistoryHelper {

    private static SearchHistoryHelper instance = null;
    private List<Class<? extends AbstractDao<?, ?>>> daoClasses;
    private SearchHistoryKeywordsDao searchHistoryDao;
    private SearchHistoryHelper(Context context) {
        SearchHistoryOpenHelper helper = new SearchHistoryOpenHelper(context);
        SubscriptionDaoMaster daoMaster = new SubscriptionDaoMaster(helper.getWritableDb());
        searchHistoryDao = new SearchHistoryKeywordsDao(daoMaster.getDaoConfig(SearchHistoryKeywordsDao.class));
    }

    /**
     * Only the first call's context is used to build the helper; the context passed on later calls
     * is ignored.
     */
    public static synchronized SearchHistoryHelper getInstance(Context context){

        if (instance == null) {
            instance = new SearchHistoryHelper(context);
        }
        return instance;
    }

    /**
     * No duplicate check is made here, so the same text can be stored twice; queryByContent finds
     * rows that already hold a word.
     */
    public synchronized void insert(SearchHistoryKeywords keywords){
        try {
            if (searchHistoryDao != null) {
                searchHistoryDao.insert(keywords);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearAll() {
        try {
            if (searchHistoryDao != null) {
                searchHistoryDao.deleteAll();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<SearchHistoryKeywords> loadAll() {
        try {
            if (searchHistoryDao != null) {
                // Newest first: the search screen shows the latest words first, and past the cap
                // SearchActivityPresenter.addHistory drops the last one, the oldest.
                return searchHistoryDao.queryBuilder().orderDesc(SearchHistoryKeywordsDao.Properties.Id).list();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query returns null, not an empty list.
        return null;
    }

    /**
     * greenDAO deletes by the entity's _id, so the object must come from a query or an insert that
     * filled in its key. Without a key, the error is printed and nothing is removed.
     */
    public synchronized void remove(SearchHistoryKeywords keywords) {
        try {
            if (searchHistoryDao != null) {
                searchHistoryDao.delete(keywords);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<SearchHistoryKeywords> queryByContent(String content) {
        try {
            if (searchHistoryDao != null) {
                List<SearchHistoryKeywords> keywords = searchHistoryDao.queryBuilder().where(SearchHistoryKeywordsDao.Properties.Content.eq(content)).list();
                // An empty result is turned into null, so callers only test for null; e.g. no row
                // holding "abc" gives null.
                if (keywords != null && keywords.size() > 0) {
                    return keywords;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
