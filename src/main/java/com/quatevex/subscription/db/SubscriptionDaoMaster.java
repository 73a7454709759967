/*
 * Hands out DAO configurations for subscription tables on one database, without greenDAO sessions.
 * getDaoConfig registers a DAO class the first time it is asked for. It then returns a copy of
 * that class's configuration with identity scope turned off. Both newSession methods throw, so
 * callers must build their DAOs from getDaoConfig.
 */
package com.quatevex.subscription.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Hands out the DAO configuration of a subscription table on the given database.
 */
public class SubscriptionDaoMaster extends AbstractDaoMaster {

    public SubscriptionDaoMaster(Database db) {
        // Ties the master to the helper's schema version so both agree on the schema.
        super(db, SubscriptionDbHelper.SCHEMA_VERSION);
    }

    /**
     * The configuration of this DAO class (registered on first use).
     */
    public DaoConfig getDaoConfig(Class<? extends AbstractDao<?, ?>> daoClass) {
        // Registration is lazy, so any DAO class can be asked for without listing it up front.
        if (!daoConfigMap.containsKey(daoClass)) {
            registerDaoClass(daoClass);
        }
        // Cloning leaves the registered configuration untouched; each caller gets its own copy to
        // set up.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With no identity scope, every read builds a fresh entity object instead of returning a
        // cached one.
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    @Override
    public AbstractDaoSession newSession() {
        throw new UnsupportedOperationException("DAOs come from getDaoConfig");
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        throw new UnsupportedOperationException("DAOs come from getDaoConfig");
    }
}
