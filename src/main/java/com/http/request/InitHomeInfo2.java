/*
 * Runs the home-screen startup load. startInit starts a coordinating thread that may first replay
 * four cached JSON responses, then hands three request tasks to the application's thread pool. It
 * waits on a semaphore until each task has released once or 30 seconds pass. The tasks fill shared
 * errors and dataMap tables keyed 1118, 1057, 1036 and 1035. The coordinator then reports the
 * first non-success code; on full success it caches the raw JSON, pushes the parsed objects into
 * KBBApplication and reports "-30000". The shared initTimestamp tags each run, and an older run
 * that sees a mismatch drops its writes and callbacks.
 */
package com.http.request;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.msg.MsgManager;
import com.elraro.cache.db.CacheDatabase;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetBasicsInfo;
import com.elraro.entity.ret.RetLogin;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.elraro.protocol.RequestParams;
import com.elraro.protocol.ResponseParser;
import com.elraro.util.DeviceInfo;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class InitHomeInfo2 {

	/**
	 * volatile makes the unlocked read in getInstance see a fully built instance.
	 */
	private static volatile InitHomeInfo2 instance = null;

	/**
	 * Double-checked locking: the unlocked read skips the monitor once the instance exists, and
	 * the second null check inside the lock stops two threads that both saw null from each
	 * creating one.
	 */
	public static InitHomeInfo2 getInstance() {
		if (null != instance) {
			return instance;
		} else {
			synchronized (InitHomeInfo2.class) {
				if (null == instance) {
					instance = new InitHomeInfo2();
				}
				return instance;
			}
		}
	}

	/**
	 * 最后的初始化的宝宝id
	 * */
	private String lastBabyId;
	/**
	 * 初始化的时间戳
	 * */
	private long initTimestamp;
	/**
	 * 本次初始化中成功返回的接口数
	 */
	private int retryCount = 0;

	/**
	 * 初始化的监听
	 * */
	private ArrayList<IHomeInitListener> listeners = new ArrayList<IHomeInitListener>();

	/**
	 * 1118（顶级基本数据basicsinfo），1057（父母基本数据parentinfo），1036（宝宝信息babylist），1035（班级信息babyRelated）
	 * */
	private String basicsInfoJson, parentInfoJson, babyListJson, babyRelatedJson;
	/**
	 * 数据缓存
	 * */
	private CacheDatabase cache = new CacheDatabase(KBBApplication.getInstance());

	public void clearCache() {
		try {
			cache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 监听
	 * */
	public interface IHomeInitListener {
		void onInitFinish(String errCode,
						  HashMap<Integer, Object> dataMap, int type);
	}

	/**
	 * Counts successful responses of the current run, at most four (1118, 1057, 1036, 1035).
	 * startInit resets it to 0 when a run starts and again after the wait, unless a code was
	 * reported from inside the error loop.
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Increments only while the caller's timestamp matches the current run. The check is repeated
	 * under the listeners lock because initTimestamp can change between the unlocked read and
	 * taking the lock.
	 */
	private void increaseRetryCount(long timstamp) {
		if (initTimestamp == timstamp) {
			synchronized (listeners) {

				if (initTimestamp == timstamp) {
					retryCount++;
				}
			}
		}
	}

	/**
	 * Stamping a new time makes every in-flight run stale. Their later increaseRetryCount,
	 * applyResults and notifyListeners calls compare against this value and do nothing.
	 */
	public void markInitStart() {
		synchronized (listeners) {
			initTimestamp = System.currentTimeMillis();
		}
	}

	private void notifyListeners(long timstamp, String code,
								 HashMap<Integer, Object> dataMap, int type) {
		synchronized (listeners) {

			if (initTimestamp == timstamp) {
				/**
				 * 回调数据到每个监听器
				 * */
				try {
					if (!listeners.isEmpty()) {

						// The surrounding catch swallows listener exceptions, and a listener that
						// throws ends delivery to the ones after it in the list.
						for (IHomeInitListener listener : listeners) {
							listener.onInitFinish(code, dataMap, type);
						}

					}
				} catch (Exception e) {
				}

				// Key 99999 says whether the data came from the cache. When it is true the
				// listeners stay registered for the later network result. When it is false, or
				// missing (casting null throws, so the catch picks true), the list is emptied.
				// Example: loadFromCache puts true, so its "-30000" keeps the listeners; the
				// coordinator sets false before the network outcome, so that second callback
				// clears them.
				boolean shouldClear;
				try {
					shouldClear = !(Boolean) dataMap.get(99999);
				} catch (Exception e) {
					shouldClear = true;
				}
				/**
				 * 从缓存取数据，则不清除数据，否则清除
				 * */
				if (shouldClear) {
					listeners.clear();
				}
			}
		}
	}

	/**
	 * Sends the "1161" request synchronously on the calling thread and passes a non-empty
	 * response, with babyId, to ResponseParser.parseUserInit. An empty response is ignored, and
	 * any exception is printed and swallowed, so callers get no sign of failure.
	 */
	public void loadInitData(String babyId) {
		try {
			String responseString = ApiRequest.send("/user/init", "1161",
					RequestParams.userInit(babyId));
			if (!TextUtils.isEmpty(responseString)) {
				ResponseParser.parseUserInit(
						new JSONObject(responseString), babyId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取初始化数据
	 *
	 * */
	public void startInit(final String babyId, final boolean isForce,
						  final IHomeInitListener listener) {
		// All work runs on a new thread, so startInit returns at once and results arrive only
		// through listener callbacks on background threads.
		new Thread(new Runnable() {
			// errors maps each request key to its return code, and dataMap maps it to the parsed
			// object. Both are shared with the three tasks, so put and get synchronize on the map
			// itself. keySet is read only after the semaphore wait has collected a release from
			// every task.
			private HashMap<Integer, String> errors = new HashMap<Integer, String>() {
				@Override
				public synchronized String put(Integer key, String value) {
					return super.put(key, value);
				}

				@Override
				public synchronized String get(Object key) {
					return super.get(key);
				}
			};
			private HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>() {
				@Override
				public synchronized Object put(Integer key, Object value) {
					return super.put(key, value);
				}

				@Override
				public synchronized Object get(Object key) {
					return super.get(key);
				}
			};
			private Semaphore semaphore;

			@Override
			public void run() {
				/**
				 * 把监听器添加到队列
				 * */
				if (null != listener) {
					synchronized (listeners) {
						if (!listeners.isEmpty()) {
							if (!TextUtils.isEmpty(babyId)
									&& babyId.equals(lastBabyId)) {
								// 同一个宝宝正在初始化,只追加监听器
								if (!listeners.contains(listener)) {
									listeners.add(listener);
								}
								return;
							}
							listeners.clear();
						}
						listeners.add(listener);
					}
				}

				// From here this run owns the shared state. The new timestamp makes older runs and
				// their tasks fail their timestamp checks.
				long currentTimestamp = System.currentTimeMillis();

				initTimestamp = currentTimestamp;
				retryCount = 0;
				lastBabyId = babyId;

				/**
				 * 采用多线程获取接口，然后用信号量来汇总,等到所有接口回来才执行下面的代码
				 * */

				/**
				 * 强制或无网络时，先从缓存取数据
				 * */
				if (isForce || !PhoneUtil.isNetworkAvailable(KBBApplication.getInstance())) {
					/**
					 * 从缓存中取基础数据
					 * */
					loadFromCache(currentTimestamp);
				}

				/**
				 * 信号量初始为0，每个接口完成后释放一次
				 * */
				semaphore = new Semaphore(0);

				// Each task releases the semaphore exactly once on every path, including stale and
				// offline exits, so three permits mean all three have finished.
				KBBApplication.getInstance()
						.getmThreadPool()
						.execute(
								new BasicsInfoTask(semaphore, currentTimestamp,
										errors, dataMap));
				KBBApplication.getInstance()
						.getmThreadPool()
						.execute(
								new ParentInfoTask(semaphore, currentTimestamp,
										errors, dataMap));
				KBBApplication.getInstance()
						.getmThreadPool()
						.execute(
								new BabyListTask(semaphore, currentTimestamp,
										errors, dataMap));

				try {
					/**
					 * 等待三个接口都释放信号量,或者超时(30秒)
					 * */
					if (semaphore.tryAcquire(3, 30, TimeUnit.SECONDS)) {
						// Marks the outcome as network data so the final callback clears the
						// listeners. This overwrites any true left by loadFromCache.
						dataMap.put(99999, false);

						// Keys are visited in HashMap order, and only the first key whose code is
						// not "10000" is reported. Every reporting branch returns, so the cache
						// write, applyResults and the retryCount reset below are skipped for that
						// run.
						for (Integer urlKey : errors.keySet()) {
							String errCode = errors.get(urlKey);

							if ("10000".equals(errCode)) {
								continue;
							}

							/**
							 * 出错的情况，前台要特别处理
							 * */
							if ("104".equals(errCode)) {// 处理-104,重新登录获取sessionId
								// 获取所需的参数
								try {
									// On "104", the stored account and device values are used to
									// log in again synchronously. A "10000" login stores the new
									// session id in KBBApplication, SessionManager and
									// preferences. Then, if this run is still current, it starts a
									// forced run with no listener, which leaves the waiting
									// listeners to that run. Any other login code reports
									// "-30003", with the login result stored under the failing
									// key. An empty response reports "-30001".
									PreferenceHelper preferenceHelper = new PreferenceHelper(
											null);
									String account = preferenceHelper
											.get("Saccount");
									String password = preferenceHelper
											.get("Spassword");
									String password1 = preferenceHelper
											.get("Spassword2");
									String device = DeviceInfo
											.getDevice(KBBApplication
													.getInstance());
									String physcard = DeviceInfo
											.getPhyscard(KBBApplication
													.getInstance());

									String responseStr = ApiRequest.send(
											"/user/login",
											"1000",
											RequestParams
													.login(account,
															password,
															password1,
															device,
															physcard,
															false));
									if (!TextUtils.isEmpty(responseStr)) {
										RetLogin retLogin = ResponseParser
												.parseLogin(new JSONObject(
														responseStr));
										if ("10000".equals(retLogin
												.getReturncode())) {
											KBBApplication
													.getInstance()
													.setSessionId(
															retLogin.getSessionid());
											SessionManager
													.getInstance()
													.saveSession(retLogin
																	.getSessionid(),
															physcard);
											preferenceHelper
													.put("Ssession",
															retLogin.getSessionid());

											// The retry's new timestamp makes this run stale, and
											// isForce true replays the cache first.
											if (currentTimestamp == initTimestamp) {
												startInit(babyId, true, null);// 重新获取一次新数据
											}
											return;
										}
										dataMap.put(urlKey, retLogin);
										notifyListeners(currentTimestamp,
												"-30003", dataMap, urlKey);
										return;
									}
									notifyListeners(currentTimestamp, "-30001",
											dataMap, urlKey);
								} catch (Exception e) {
									// Timeouts are recognised only by the exception text
									// containing "Timeout" or "timed out". Every task uses the
									// same test.
									if (e.toString().contains("Timeout")
											|| e.toString().contains(
											"timed out")) {// 访问超时
										notifyListeners(currentTimestamp,
												"-30002", dataMap, urlKey);
									} else {// 数据异常
										notifyListeners(currentTimestamp,
												"-30001", dataMap, urlKey);
									}

									e.printStackTrace();
								}
								return;

							}

							// Two server codes map to fixed client codes. Any other non-success
							// code, including a task's own "-30001", "-30002" or "-30006", is
							// passed on unchanged.
							if ("100005".equals(errCode)) {
								notifyListeners(currentTimestamp, "-30004",
										dataMap, urlKey);
								return;
							}

							if ("100003".equals(errCode)) {
								notifyListeners(currentTimestamp, "-30005",
										dataMap, urlKey);
								return;
							}

							// 具体错误信息
							notifyListeners(currentTimestamp, errCode, dataMap,
									urlKey);
							return;

						}

						// Reached only when every recorded code is "10000". The raw JSON strings
						// kept by the tasks are cached under the keys that loadFromCache reads
						// back.
						if (initTimestamp == currentTimestamp) {
							// 没有接口出错,把返回的数据写入缓存
							cache.put(
									String.valueOf(1118),
									basicsInfoJson);
							cache.put(
									String.valueOf(1057),
									parentInfoJson);
							cache.put(
									String.valueOf(1036),
									babyListJson);
							cache.put(
									String.valueOf(1035),
									babyRelatedJson);

							// 把相关数据设置到KBBApplication
							if (initTimestamp == currentTimestamp) {
								// applyResults checks the timestamp again under the listeners
								// lock, because the run can go stale while the cache is written.
								applyResults(currentTimestamp);
								notifyListeners(currentTimestamp, "-30000",
										dataMap, 0);
							}
						}
					} else {
						dataMap.put(99999, false);
						notifyListeners(currentTimestamp, "-30002", dataMap, 0);
					}
				} catch (Exception e) {
					// Any exception during the wait or the reporting becomes "-30001" with type 0,
					// marked as network data so the listeners are cleared.
					e.printStackTrace();
					dataMap.put(99999, false);
					notifyListeners(currentTimestamp, "-30001", dataMap, 0);
				}

				// Skipped when a newer run has started, so that run's counter is left alone.
				if (currentTimestamp == initTimestamp) {
					retryCount = 0;// 本次初始化结束,计数清零
				}
			}

			// Checks the timestamp once under the listeners lock before any setter runs. A missing
			// entry is passed on as null. A wrong type makes the cast throw, and the remaining
			// setters are silently skipped. The IM account is set only when parent info is
			// present.
			private void applyResults(long currentTimestamp) {
				try {
					synchronized (listeners) {
						if (initTimestamp == currentTimestamp) {
							KBBApplication.getInstance().setRetBasicsInfo(
									(RetBasicsInfo) dataMap.get(1118));
							RetParentBasicsInfo a = (RetParentBasicsInfo) dataMap
									.get(1057);
							KBBApplication.getInstance().setRetParentBasicsInfo(
									a);

							// withoutBabyLevelData is asked before setRetBabyList replaces the
							// baby list, so the count sync depends on the earlier application
							// state.
							if (KBBApplication.getInstance()
									.withoutBabyLevelData()) {
								// 同步一下未读数量的纠正
								syncBabyListMarkCount();
							}
							KBBApplication.getInstance().setRetBabyList(
									(RetBabyList) dataMap.get(1036));
							KBBApplication.getInstance().setRetBabyRelated(
									(RetBabyRelated) dataMap.get(1035));
							if (a != null) {

								EasemobUtil.getInstance().setAccount(a.getImaccount(), a.getImpassword());
							}
						}
					}
				} catch (Exception e) {
				}
			}

			// Acts only when all four cached strings are non-empty; a partial cache does nothing.
			// Each parsed object goes into dataMap and its code into errors, and the saved
			// "sBabyId" preference goes under 99998. The network tasks overwrite these keys later.
			// A parse failure is printed and no cache callback happens.
			public void loadFromCache(long currentTimestamp) {
				try {
					String baseInfo = cache
							.get(String
									.valueOf(1118));
					String parentInfo = cache
							.get(String
									.valueOf(1057));
					String babyListInfo = cache
							.get(String
									.valueOf(1036));
					String babyRelatedInfo = cache
							.get(String
									.valueOf(1035));

					if (!TextUtils.isEmpty(baseInfo)
							&& !TextUtils.isEmpty(parentInfo)
							&& !TextUtils.isEmpty(babyListInfo)
							&& !TextUtils.isEmpty(babyRelatedInfo)) {
						dataMap.put(99999, true);

						RetBasicsInfo retBasicsInfo = ResponseParser
								.parseBasicsInfo(new JSONObject(
										baseInfo));
						errors.put(1118,
								retBasicsInfo.getReturncode());
						dataMap.put(1118,
								retBasicsInfo);

						RetParentBasicsInfo retParentBasicsInfo = ResponseParser
								.parseParentBasicsInfo(new JSONObject(
										parentInfo));
						errors.put(
								1057,
								retParentBasicsInfo.getReturncode());
						dataMap.put(
								1057,
								retParentBasicsInfo);

						RetBabyList retBabyList = ResponseParser
								.parseBabyList(new JSONObject(
										babyListInfo));
						errors.put(1036,
								retBabyList.getReturncode());

						String lastSelectedBaby = new PreferenceHelper(null)
								.get("sBabyId");
						dataMap.put(99998, lastSelectedBaby);

						dataMap.put(1036,
								retBabyList);

						RetBabyRelated retBabyRelated = ResponseParser
								.parseBabyRelated(new JSONObject(
										babyRelatedInfo));
						errors.put(1035,
								retBabyRelated.getReturncode());
						dataMap.put(
								1035,
								retBabyRelated);

						applyResults(currentTimestamp);

						notifyListeners(currentTimestamp, "-30000", dataMap, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * 同步未读数量的纠正
	 * */
	private void syncBabyListMarkCount() {
		// Re-parses a mark-count JSON stored under the "babylist_mark_cnt" preference. An empty
		// value is skipped, and errors are printed and ignored.
		try {
			PreferenceHelper preferenceHelper = new PreferenceHelper(null);
			String cnt = preferenceHelper.get("babylist_mark_cnt");
			if (!TextUtils.isEmpty(cnt)) {
				ResponseParser.parseBabyListMarkCount(new JSONObject(cnt));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 宝宝信息
	 * */
	class BabyListTask implements Runnable {
		/**
		 * Fetches the baby list (1036). When that succeeds with at least one baby, it also fetches
		 * the chosen baby's init data and related info (1035) on the same pool thread, so the 1035
		 * result is in the tables before the single release. The constructor replaces these
		 * initial maps with the shared ones.
		 */
		private HashMap<Integer, String> errors = new HashMap<Integer, String>();
		private HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();
		private long timestamp;
		private Semaphore semaphore;

		public BabyListTask(Semaphore semaphore, long timestamp,
							HashMap<Integer, String> errorMap,
							HashMap<Integer, Object> dataMap) {
			this.timestamp = timestamp;
			this.semaphore = semaphore;
			this.errors = errorMap;
			this.dataMap = dataMap;
		}

		@Override
		public void run() {
			try {
				if (initTimestamp != timestamp) {
					semaphore.release();
					return;
				}

				// Offline marks both keys this task covers with "-30006", and the coordinator
				// reports that code.
				if (!PhoneUtil.isNetworkAvailable(KBBApplication.getInstance())) {
					errors.put(1036, "-30006");
					errors.put(1035, "-30006");
					semaphore.release();
					return;
				}

				String responseString = ApiRequest.send("/group/child/2.2",
						"1036", "");
				// Re-checked after the blocking request: a run that went stale while waiting
				// releases without writing results.
				if (initTimestamp != timestamp) {
					semaphore.release();
					return;
				}

				if (!TextUtils.isEmpty(responseString)) {
					RetBabyList info = ResponseParser
							.parseBabyList(new JSONObject(
									responseString));
					// The raw text is kept whatever its return code; the coordinator caches it
					// only if every code is "10000".
					babyListJson = responseString;
					errors.put(1036, info.getReturncode());
					dataMap.put(1036, info);
					if (initTimestamp == timestamp
							&& "10000".equals(info.getReturncode())) {// 获取宝宝列表成功，再增加一个获取宝宝相关信息的请求
						increaseRetryCount(timestamp);
						try {
							// An empty list sends no 1035 request, so 1035 is absent from both
							// tables.
							if (info.getBabyinfolist().size() > 0) {
								PreferenceHelper preferenceHelper = new PreferenceHelper(
										null);
								String query;
								// With no lastBabyId, the first listed baby is taken and saved
								// under "Key_Babyid" and "sBabyId", and babies with unread
								// messages get red-dot flags. Otherwise lastBabyId is used and
								// only "sBabyId" is updated. Either way, the chosen id goes under
								// 99998, and loadInitData finishes before the 1035 request.
								if (TextUtils.isEmpty(lastBabyId)) {
									BabyInfo lastbabyinfo = info
											.getBabyinfolist().get(0);// 默认第一个宝宝
									preferenceHelper.put("Key_Babyid",
											lastbabyinfo.getBabyid());
									loadInitData(lastbabyinfo.getBabyid());
									query = ApiRequest.send(
											"/group/child/2.2",
											"1035",
											RequestParams.babyRelated(lastbabyinfo
													.getBabyid()));

									if (initTimestamp != timestamp) {
										semaphore.release();
										return;
									}

									for (BabyInfo babyInfo : info.getBabyinfolist()) {
										// Only babies with at least one unread message get the red
										// mark.
										if (babyInfo.getUnreadnum() > 0) {
											Log.d("1237", "需要标记红点的宝宝"
													+ babyInfo
													.getNickNameOrTrueName());
											MsgManager.getInstance().setStudentMsgFlag(
													babyInfo.getBabyid(), true);
										}
										LogUtil.log("Msg", "宝宝:"
												+ babyInfo
												.getNickNameOrTrueName()
												+ "-- getUnreadnum():"
												+ babyInfo.getUnreadnum());
									}

									dataMap.put(99998, lastbabyinfo.getBabyid());
									preferenceHelper.put("sBabyId",
											lastbabyinfo.getBabyid());
								} else {
									// 使用最后初始化的宝宝
									loadInitData(lastBabyId);
									query = ApiRequest.send(
											"/group/child/2.2",
											"1035",
											RequestParams.babyRelated(lastBabyId));
									if (initTimestamp != timestamp) {
										semaphore.release();
										return;
									}

									dataMap.put(99998, lastBabyId);
									preferenceHelper.put("sBabyId", lastBabyId);

								}

								// 获取宝宝相关资料
								if (!TextUtils.isEmpty(query)) {
									RetBabyRelated retBabyRelated = ResponseParser
											.parseBabyRelated(new JSONObject(
													query));
									babyRelatedJson = query;
									errors.put(
											1035,
											retBabyRelated
													.getReturncode());
									dataMap.put(1035, retBabyRelated);

									// The key is the first listed baby's id plus "schoolid", and
									// the value also has "schoolid" appended. Any exception here,
									// such as missing school info, is ignored.
									try {
										preferenceHelper
												.put(info.getBabyinfolist().get(0)
														.getBabyid()
														+ "schoolid",
														retBabyRelated
																.getSchoolinfo()
																.getSchoolid()
																+ "schoolid");
									} catch (Exception e) {
									}

									if ("10000".equals(retBabyRelated
											.getReturncode())) {// 宝宝相关资料获取成功
										increaseRetryCount(timestamp);
										// Labels are re-synced through HttpRequestServer only when
										// LabelManager reports the doc version as changed.
										if (LabelManager
												.getInstance()
												.isDocVersionChanged(retBabyRelated
														.getDocversion())) {// 同步标签
											HttpRequestServer httpRequestServer = new HttpRequestServer();
											httpRequestServer.syncLabels();
										}
									}

								} else {
									errors.put(1035, "-30001");
								}
							}
						} catch (Exception e) {
							// This catch writes only key 1035, so 1036 keeps its success code and
							// the failure surfaces through 1035.
							if (e.toString().contains("Timeout")
									|| e.toString().contains("timed out")) {// 访问超时
								errors.put(1035, "-30002");
							} else {// 数据异常
								errors.put(1035, "-30001");
							}
						}
					}
				} else {
					errors.put(1036, "-30001");
				}
				semaphore.release();
			} catch (Exception e) {
				// Failures before or during the list parse are recorded under 1036, and the permit
				// is still released.
				if (e.toString().contains("Timeout")
						|| e.toString().contains("timed out")) {// 访问超时
					errors.put(1036, "-30002");
				} else {
					errors.put(1036, "-30001");
				}
				semaphore.release();
				e.printStackTrace();
			}
		}
	}

	/**
	 * 家长信息
	 * */
	class ParentInfoTask implements Runnable {
		/**
		 * Fetches parent info (1057). On "10000" it saves the user id preference and counts the
		 * success. It uses the same stale checks, offline code "-30006" and release-once rule as
		 * the other tasks.
		 */
		private HashMap<Integer, String> errors = new HashMap<Integer, String>();
		private HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();
		private long timestamp;
		private Semaphore semaphore;

		public ParentInfoTask(Semaphore semaphore, long timestamp,
							  HashMap<Integer, String> errorMap,
							  HashMap<Integer, Object> dataMap) {
			this.timestamp = timestamp;
			this.semaphore = semaphore;
			this.errors = errorMap;
			this.dataMap = dataMap;
		}

		@Override
		public void run() {
			try {
				if (initTimestamp != timestamp) {
					semaphore.release();
					return;
				}

				if (!PhoneUtil.isNetworkAvailable(KBBApplication.getInstance())) {
					errors.put(1057, "-30006");
					semaphore.release();
					return;
				}

				String responseString = ApiRequest.send("/userinfo/init",
						"1057", "");
				// A run that went stale during the request releases without touching the tables.
				if (initTimestamp != timestamp) {
					semaphore.release();
					return;
				}

				if (!TextUtils.isEmpty(responseString)) {
					RetParentBasicsInfo info = ResponseParser
							.parseParentBasicsInfo(new JSONObject(
									responseString));
					parentInfoJson = responseString;
					errors.put(1057, info.getReturncode());
					dataMap.put(1057, info);
					if ("10000".equals(info.getReturncode())) {
						// The user id is saved only when the return code reports success.
						new PreferenceHelper(null).put("Key_Userid",
								info.getUserid());
						increaseRetryCount(timestamp);
					}
				} else {
					errors.put(1057, "-30001");
				}
				semaphore.release();
			} catch (Exception e) {
				if (e.toString().contains("Timeout")
						|| e.toString().contains("timed out")) {// 访问超时
					errors.put(1057, "-30002");
				} else {
					errors.put(1057, "-30001");
				}
				semaphore.release();
				e.printStackTrace();
			}
		}
	}

	/**
	 * 基础数据
	 * */
	class BasicsInfoTask implements Runnable {
		/**
		 * Fetches basic system data (1118). Only a "10000" code counts toward retryCount, while
		 * any parsed code is recorded for the coordinator to report.
		 */
		private HashMap<Integer, String> errors = new HashMap<Integer, String>();
		private HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();
		private long timestamp;
		private Semaphore semaphore;

		public BasicsInfoTask(Semaphore semaphore, long timestamp,
							  HashMap<Integer, String> errorMap,
							  HashMap<Integer, Object> dataMap) {
			this.timestamp = timestamp;
			this.semaphore = semaphore;
			this.errors = errorMap;
			this.dataMap = dataMap;
		}

		@Override
		public void run() {
			try {
				if (initTimestamp != timestamp) {
					semaphore.release();
					return;
				}

				if (!PhoneUtil.isNetworkAvailable(KBBApplication.getInstance())) {
					errors.put(1118, "-30006");
					semaphore.release();
					return;
				}

				String responseString = ApiRequest.send("/sys/init",
						"1118", "");
				// Re-checked after the blocking request so that a superseded run leaves the shared
				// tables alone.
				if (initTimestamp != timestamp) {
					semaphore.release();
					return;
				}

				if (!TextUtils.isEmpty(responseString)) {
					RetBasicsInfo info = ResponseParser
							.parseBasicsInfo(new JSONObject(
									responseString));
					basicsInfoJson = responseString;
					errors.put(1118, info.getReturncode());
					dataMap.put(1118, info);
					if ("10000".equals(info.getReturncode())) {
						increaseRetryCount(timestamp);
					}
				} else {
					errors.put(1118, "-30001");
				}
				semaphore.release();
			} catch (Exception e) {
				// A timeout text maps to "-30002" and any other exception to "-30001". The permit
				// is released before the trace is printed.
				if (e.toString().contains("Timeout")
						|| e.toString().contains("timed out")) {// 访问超时
					errors.put(1118, "-30002");
				} else {
					errors.put(1118, "-30001");
				}
				semaphore.release();
				e.printStackTrace();
			}
		}
	}
}
