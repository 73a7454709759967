/*
 * Extends greenDAO's AbstractDaoMaster at schema version 4. Callers can register DAO classes one
 * by one or as a list. Every DaoSession it opens shares the master's database and its map of
 * registered configs.
 */
package com.bridarex.db2;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import ixravan.DaoSession;

public class AppDaoMaster extends  AbstractDaoMaster {

	@Override
	public AbstractDaoSession newSession() {
		return createSession();
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return createSession(type);
	}

	public AppDaoMaster(Database db) {
		super(db, 4);
	}

	public DaoSession createSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession createSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/**
	 * Calls the superclass directly for each class, whereas registerDao goes through this class's
	 * registerDaoClass override.
	 */
	public void registerDaoClasses(List<Class<? extends AbstractDao<?, ?>>> daoClasses) {
		for (int i = 0; i < daoClasses.size(); i++) {
			super.registerDaoClass(daoClasses.get(i));
		}
	}

	@Override
	public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
		super.registerDaoClass(daoClass);
	}

	public void registerDao(Class<? extends AbstractDao<?, ?>> daoClass) {
		registerDaoClass(daoClass);
	}

	/**
	 * Registering first guarantees daoConfigMap holds a config for the class before get and clone.
	 * The clone gets its own session identity scope, so it does not share cached entities with the
	 * master's stored config.
	 */
	public DaoConfig createDaoForSession(Class<? extends AbstractDao<?, ?>> daoClass) {
		registerDaoClass(daoClass);
		DaoConfig dao = daoConfigMap.get(daoClass).clone();
		dao.initIdentityScope(IdentityScopeType.Session);
		return dao;
	}
}
