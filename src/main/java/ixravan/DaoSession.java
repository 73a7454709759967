/*
 * Holds one greenDAO session: a per-session copy of every DAO configuration, one DAO object per
 * entity type, and the mapping from each entity class to its DAO. The constructor clones each
 * configuration from the map DaoMaster built and gives the copy an identity scope of the requested
 * type. It then builds the DAO on that copy and registers the DAO with the session. The getters
 * hand out these DAOs, and clearIdentityScopes empties all of their entity caches at once.
 */
package ixravan;

import com.bridarex.im.conversation.ConversationBean;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.find.db.FeedDb;
import com.bridarex.parent.find.db.HistoryKeywords;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthGroupToPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.schoolyard.db.CacheUploadData;
import com.bridarex.parent.schoolyard.db.UploadData;
import com.bridarex.remind.bean.ProviderBean;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.bean.UnreadCountBean;
import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.shopping.view.areaselector.model.Street;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * A session with the entities and DAOs of this app
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Holds one cloned config per DAO. Each carries the identity scope that caches entities loaded
     * through its DAO, so this session gets its own caches rather than those in the map it was
     * given.
     */
    private final org.greenrobot.greendao.internal.DaoConfig conversationIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig groupIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig feedDbIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig historyKeywordsIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig growthGroupPhotoIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig growthGroupToPhotoIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig growthPhotoIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig brandDBIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig videoAudioHistoryIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig cacheUploadDataIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig uploadDataIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig providerIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig remindMsgIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig unreadCountIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig cityIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig countyIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig provinceIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig streetIdentityScope;

    /**
     * The DAOs are built once in the constructor and kept for the session's life; each one works
     * through the matching config above.
     */
    private final ConversationBeanDao conversationBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final FeedDbDao feedDbDao;
    private final HistoryKeywordsDao historyKeywordsDao;
    private final GrowthGroupPhotoBeanDao growthGroupPhotoBeanDao;
    private final GrowthGroupToPhotoBeanDao growthGroupToPhotoBeanDao;
    private final GrowthPhotoBeanDao growthPhotoBeanDao;
    private final BrandDBBeanDao brandDBBeanDao;
    private final VideoAudioHistoryBeanDao videoAudioHistoryBeanDao;
    private final CacheUploadDataDao cacheUploadDataDao;
    private final UploadDataDao uploadDataDao;
    private final ProviderBeanDao providerBeanDao;
    private final RemindMsgBeanDao remindMsgBeanDao;
    private final UnreadCountBeanDao unreadCountBeanDao;
    private final CityDao cityDao;
    private final CountyDao countyDao;
    private final ProvinceDao provinceDao;
    private final StreetDao streetDao;
    /**
     * identityScopeMap must hold an entry for each of the eighteen DAO classes; a missing entry
     * makes get return null and the clone call throw. DaoMaster's constructor registers all
     * eighteen, and super(db) stores the database that every DAO here uses.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> identityScopeMap) {
        super(db);

        // Cloning leaves the shared map entry untouched, so the scope set up on the copy stays
        // private to this session.
        conversationIdentityScope = identityScopeMap.get(ConversationBeanDao.class).clone();
        // The type decides how entities loaded through this DAO are cached; with
        // IdentityScopeType.None, no cache is kept.
        conversationIdentityScope.initIdentityScope(type);

        groupIdentityScope = identityScopeMap.get(GroupBeanDao.class).clone();
        groupIdentityScope.initIdentityScope(type);

        feedDbIdentityScope = identityScopeMap.get(FeedDbDao.class).clone();
        feedDbIdentityScope.initIdentityScope(type);

        historyKeywordsIdentityScope = identityScopeMap.get(HistoryKeywordsDao.class).clone();
        historyKeywordsIdentityScope.initIdentityScope(type);

        // The three growth photo DAOs follow the same clone-then-init pattern. The order of these
        // blocks does not matter, because each one touches only its own config.
        growthGroupPhotoIdentityScope = identityScopeMap.get(GrowthGroupPhotoBeanDao.class).clone();
        growthGroupPhotoIdentityScope.initIdentityScope(type);

        growthGroupToPhotoIdentityScope = identityScopeMap.get(GrowthGroupToPhotoBeanDao.class).clone();
        growthGroupToPhotoIdentityScope.initIdentityScope(type);

        growthPhotoIdentityScope = identityScopeMap.get(GrowthPhotoBeanDao.class).clone();
        growthPhotoIdentityScope.initIdentityScope(type);

        brandDBIdentityScope = identityScopeMap.get(BrandDBBeanDao.class).clone();
        brandDBIdentityScope.initIdentityScope(type);

        videoAudioHistoryIdentityScope = identityScopeMap.get(VideoAudioHistoryBeanDao.class).clone();
        videoAudioHistoryIdentityScope.initIdentityScope(type);

        cacheUploadDataIdentityScope = identityScopeMap.get(CacheUploadDataDao.class).clone();
        cacheUploadDataIdentityScope.initIdentityScope(type);

        uploadDataIdentityScope = identityScopeMap.get(UploadDataDao.class).clone();
        uploadDataIdentityScope.initIdentityScope(type);

        providerIdentityScope = identityScopeMap.get(ProviderBeanDao.class).clone();
        providerIdentityScope.initIdentityScope(type);

        remindMsgIdentityScope = identityScopeMap.get(RemindMsgBeanDao.class).clone();
        remindMsgIdentityScope.initIdentityScope(type);

        unreadCountIdentityScope = identityScopeMap.get(UnreadCountBeanDao.class).clone();
        unreadCountIdentityScope.initIdentityScope(type);

        // The area DAOs (City, County, Province, Street) get scopes like the rest, even though
        // DaoMaster.createAllTables makes no tables for them.
        cityIdentityScope = identityScopeMap.get(CityDao.class).clone();
        cityIdentityScope.initIdentityScope(type);

        countyIdentityScope = identityScopeMap.get(CountyDao.class).clone();
        countyIdentityScope.initIdentityScope(type);

        provinceIdentityScope = identityScopeMap.get(ProvinceDao.class).clone();
        provinceIdentityScope.initIdentityScope(type);

        streetIdentityScope = identityScopeMap.get(StreetDao.class).clone();
        streetIdentityScope.initIdentityScope(type);

        // Each DAO is built on its own initialised config, so this must come after the init calls
        // above; passing this makes the DAO belong to this session.
        conversationBeanDao = new ConversationBeanDao(conversationIdentityScope, this);
        groupBeanDao = new GroupBeanDao(groupIdentityScope, this);
        feedDbDao = new FeedDbDao(feedDbIdentityScope, this);
        historyKeywordsDao = new HistoryKeywordsDao(historyKeywordsIdentityScope, this);
        growthGroupPhotoBeanDao = new GrowthGroupPhotoBeanDao(growthGroupPhotoIdentityScope, this);
        growthGroupToPhotoBeanDao = new GrowthGroupToPhotoBeanDao(growthGroupToPhotoIdentityScope, this);
        growthPhotoBeanDao = new GrowthPhotoBeanDao(growthPhotoIdentityScope, this);
        brandDBBeanDao = new BrandDBBeanDao(brandDBIdentityScope, this);
        videoAudioHistoryBeanDao = new VideoAudioHistoryBeanDao(videoAudioHistoryIdentityScope, this);
        cacheUploadDataDao = new CacheUploadDataDao(cacheUploadDataIdentityScope, this);
        uploadDataDao = new UploadDataDao(uploadDataIdentityScope, this);
        providerBeanDao = new ProviderBeanDao(providerIdentityScope, this);
        remindMsgBeanDao = new RemindMsgBeanDao(remindMsgIdentityScope, this);
        unreadCountBeanDao = new UnreadCountBeanDao(unreadCountIdentityScope, this);
        cityDao = new CityDao(cityIdentityScope, this);
        countyDao = new CountyDao(countyIdentityScope, this);
        provinceDao = new ProvinceDao(provinceIdentityScope, this);
        streetDao = new StreetDao(streetIdentityScope, this);

        // registerDao maps the entity class to its DAO inside AbstractDaoSession. This lets
        // generic session calls, such as insert or load with an entity object or class, find the
        // right DAO; an entity class left out here could only be used through its DAO getter.
        registerDao(ConversationBean.class, conversationBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(FeedDb.class, feedDbDao);
        registerDao(HistoryKeywords.class, historyKeywordsDao);
        registerDao(GrowthGroupPhotoBean.class, growthGroupPhotoBeanDao);
        registerDao(GrowthGroupToPhotoBean.class, growthGroupToPhotoBeanDao);
        registerDao(GrowthPhotoBean.class, growthPhotoBeanDao);
        registerDao(BrandDBBean.class, brandDBBeanDao);
        registerDao(VideoAudioHistoryBean.class, videoAudioHistoryBeanDao);
        registerDao(CacheUploadData.class, cacheUploadDataDao);
        registerDao(UploadData.class, uploadDataDao);
        registerDao(ProviderBean.class, providerBeanDao);
        registerDao(RemindMsgBean.class, remindMsgBeanDao);
        registerDao(UnreadCountBean.class, unreadCountBeanDao);
        // The four area entity classes are registered too, so generic session calls also accept
        // City, County, Province and Street objects.
        registerDao(City.class, cityDao);
        registerDao(County.class, countyDao);
        registerDao(Province.class, provinceDao);
        registerDao(Street.class, streetDao);

    }
    
    /**
     * Empties every entity cache of this session, so later loads read rows from the database
     * instead of returning objects cached earlier; the DAOs and configs stay usable afterwards.
     */
    public void clearIdentityScopes() {
        conversationIdentityScope.clearIdentityScope();
        groupIdentityScope.clearIdentityScope();
        feedDbIdentityScope.clearIdentityScope();
        historyKeywordsIdentityScope.clearIdentityScope();
        growthGroupPhotoIdentityScope.clearIdentityScope();
        growthGroupToPhotoIdentityScope.clearIdentityScope();
        growthPhotoIdentityScope.clearIdentityScope();
        brandDBIdentityScope.clearIdentityScope();
        videoAudioHistoryIdentityScope.clearIdentityScope();
        cacheUploadDataIdentityScope.clearIdentityScope();
        uploadDataIdentityScope.clearIdentityScope();
        providerIdentityScope.clearIdentityScope();
        remindMsgIdentityScope.clearIdentityScope();
        unreadCountIdentityScope.clearIdentityScope();
        cityIdentityScope.clearIdentityScope();
        countyIdentityScope.clearIdentityScope();
        provinceIdentityScope.clearIdentityScope();
        streetIdentityScope.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO made in the constructor, so repeated calls give the same
     * instance, which shares its identity scope with every other caller in this session.
     */
    public ConversationBeanDao getConversationBeanDao() {
        return conversationBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public FeedDbDao getFeedDbDao() {
        return feedDbDao;
    }

    public HistoryKeywordsDao getHistoryKeywordsDao() {
        return historyKeywordsDao;
    }

    public GrowthGroupPhotoBeanDao getGrowthGroupPhotoBeanDao() {
        return growthGroupPhotoBeanDao;
    }

    public GrowthGroupToPhotoBeanDao getGrowthGroupToPhotoBeanDao() {
        return growthGroupToPhotoBeanDao;
    }

    public GrowthPhotoBeanDao getGrowthPhotoBeanDao() {
        return growthPhotoBeanDao;
    }

    public BrandDBBeanDao getBrandDBBeanDao() {
        return brandDBBeanDao;
    }

    public VideoAudioHistoryBeanDao getVideoAudioHistoryBeanDao() {
        return videoAudioHistoryBeanDao;
    }

    public CacheUploadDataDao getCacheUploadDataDao() {
        return cacheUploadDataDao;
    }

    public UploadDataDao getUploadDataDao() {
        return uploadDataDao;
    }

    public ProviderBeanDao getProviderBeanDao() {
        return providerBeanDao;
    }

    public RemindMsgBeanDao getRemindMsgBeanDao() {
        return remindMsgBeanDao;
    }

    public UnreadCountBeanDao getUnreadCountBeanDao() {
        return unreadCountBeanDao;
    }

    /**
     * Returns the City DAO made in the constructor; like the other three area DAOs, its table is
     * not created by DaoMaster.createAllTables.
     */
    public CityDao getCityDao() {
        return cityDao;
    }

    public CountyDao getCountyDao() {
        return countyDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public StreetDao getStreetDao() {
        return streetDao;
    }
}
