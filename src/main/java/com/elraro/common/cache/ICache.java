package com.elraro.common.cache;

/**
 * 对象缓存接口
 */
interface ICache <ID, T> {
	/**
	 * 根据对象id获取对象
	 * @param id
	 * 			对象id
	 * @return	
	 * 			返回id对应的对象
	 */
	public T getCache(ID id);
	
	/**
	 * 存入对象到内存缓存
	 * @param id
	 * 			对象id
	 * @param c
	 * 			存入对象
	 */
	public void putCache(ID id,T c);
	
	/**
	 * 根据对象移除对应缓存
	 * @param id
	 * 			对象id
	 * @return
	 * 			移除结果，为null时代表不存在该对象
	 */
	public T removeCache(ID id);
	
	
	/**
	 * Drops every entry at once, unlike removeCache, which removes a single id.
	 */
	public void clearCache();
}
