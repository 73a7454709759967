/*
 * Plain holder for aggregated request statistics: total request count, total request size, total
 * cache size, a count of offline-package hits and a final time value. Each field has a getter and
 * a setter, with no checks or derived values.
 */
package android.szy.windvane.monitor;

public class WVStatData {

	 // 总请求次数
	private long totalCount;
	
	// 所有请求大小的总和
	private long totalSize;
	
	// 所有缓存的总大小
	private long totalCacheSize;
	
	// 隧道请求命中离线包总和
	private long hitPluginTimes;
	
	// 最终的time
	private long time;

	/**
	 * 获取所有总共的缓存大小
	 */
	public long getTotalCacheSize() {
		return totalCacheSize;
	}

	/**
	 * 获取 hit plusin 的次数
	 */
	public long getHitPluginTimes() {
		return hitPluginTimes;
	}

	/**
	 * 获取所有总共请求大小（size）
	 */
	public long getTotalSize() {
		return totalSize;
	}
	
	/**
	 * 获取总共的请求次数
	 */
	public long getTotalCount() {
		return totalCount;
	}

	public long getTime() {
		return time;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setTotalCacheSize(long totalCacheSize) {
		this.totalCacheSize = totalCacheSize;
	}

	public void setHitPluginTimes(long hitPluginTimes) {
		this.hitPluginTimes = hitPluginTimes;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
