package com.elraro.common.cache;

/**
 * @brief 缓存策略，通过设置此策略决定将缓存到存储器的哪几层
 */
public enum CachePolicy {
	/**
	 * Each constant chooses which cache layers, memory and storage, receive an object.
	 */
	all,		// 缓存到内存、存储器
	nonMemory,	// 不缓存到内存
	nonStorage	// 不缓存到外部存储器
};
