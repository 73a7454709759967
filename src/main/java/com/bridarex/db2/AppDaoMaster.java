package com.bridarex.db2;

import java.util.List;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import ixravan.DaoSession;

public class AppDaoMaster extends  b_2 {

	@Override
	public c_2 b() {
		return createSession();
	}

	@Override
	public c_2 b(IdentityScopeType type) {
		return createSession(type);
	}

	public AppDaoMaster(Database db) {
		super(db, 4);
	}

	/**
	 * Same as createSession(type) with IdentityScopeType.Session.
	 */
	public DaoSession createSession() {
		return new DaoSession(b, IdentityScopeType.Session, d);
	}

	public DaoSession createSession(IdentityScopeType type) {
		return new DaoSession(b, type, d);
	}

	/**
	 * Registers each class in list order; an empty list registers nothing and a null list throws
	 * NullPointerException.
	 */
	public void registerDaoClasses(List<Class<? extends a_2<?, ?>>> daoClasses) {
		for (int i = 0; i < daoClasses.size(); i++) {
			super.a(daoClasses.get(i));
		}
	}

	@Override
	public void a(Class<? extends a_2<?, ?>> daoClass) {
		super.a(daoClass);
	}

	public void registerDao(Class<? extends a_2<?, ?>> daoClass) {
		a(daoClass);
	}

	/**
	 * daoClass is registered before the lookup below, and the returned object is set to Session
	 * identity scope before it is handed out.
	 */
	public org.greenrobot.greendao.a.a_2 createDaoForSession(Class<? extends a_2<?, ?>> daoClass) {
		a(daoClass);
		org.greenrobot.greendao.a.a_2 dao = d.get(daoClass).a();
		dao.a(IdentityScopeType.Session);
		return dao;
	}
}
