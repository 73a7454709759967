/*
 * Supplies module rules from WapRuleParser's cache or by downloading them on WVThreadPool with
 * RuleDownloader. Downloads report back through callback on a worker thread. callback saves the
 * rule and posts a Message whose what is the result code to a main-looper Handler. handleMessage
 * then turns that code into an onRuleGetResult call on the single stored listener. Token 4 marks a
 * requested download and token 5 a silent refresh whose result is not posted. mThreadSet prevents
 * two requested downloads of the same module at once.
 */
package android.szy.windvane.module.rule;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.szy.windvane.connect.WebListener;
import android.szy.windvane.thread.WVThreadPool;
import android.szy.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;

public class ModuleRule implements Handler.Callback, WebListener {
	public final static String MODULE_NAME = "moduleName";

	/**
	 * These codes are also used as Message.what values, and handleMessage switches on them.
	 */
	public final static int RULE_SUCCESS = 0;
	public final static int RULE_ERROR_UNKNOW = 1;
	public final static int RULE_ERROR_TOKEN = 2;

	private static final String TAG = "ModuleRule";

	private WapRuleParser mParser;
	private Handler mHandler;
	/**
	 * Module names with a download in flight. It is locked on itself because callback runs on pool
	 * threads.
	 */
	private HashSet<String> mThreadSet;
	private RuleInfoListener mListener;

	public ModuleRule(Application application) {
		mParser = new WapRuleParser();
		mThreadSet = new HashSet<String>();
		// Bound to the main looper, so handleMessage and the listener callback run on the main
		// thread.
		mHandler = new Handler(Looper.getMainLooper(), this);
	}

	/*
	 * 获取本地缓存的rule，过期时在后台静默更新；本地不存在则返回null
 	 */
	public RuleInfo getRuleInfo(String mName) {
		if (mName == null) {
			return null;
		}

		RuleInfo info = mParser.getRule(mName);
		if (info != null) {
			// The stale rule is still returned. The refresh is not recorded in mThreadSet, so it
			// does not block a later requested download.
			if (mParser.isRuleNeedUpdate(mName)) {
				// 更新 (token 5: silent, the result is not posted to the listener)
				RuleDownloader downloader = new RuleDownloader(mName, this, 5);
				WVThreadPool.getInstance().execute(downloader);
			}
		}
		return info;
	}

	/*
	 * 异步获取Rule信息
 	 */
	public void getRuleInfoAync(String mName, RuleInfoListener listener) {
		boolean added;
		synchronized (mThreadSet) {
			// add returns false when a download for the name is already running, so no second
			// download starts.
			added = mThreadSet.add(mName);
		}
		if (added) {

			RuleDownloader downloader = new RuleDownloader(mName, this, 4);
			WVThreadPool.getInstance().execute(downloader);
		} else {
			if (TaoLog.getLogStatus()) {
				TaoLog.d(TAG, "getRuleInfoAync-" + mName + " thread is running");
			}
		}

		// The listener is replaced even when no new download starts, and the latest caller
		// receives the result. handleMessage runs later on the main looper, so a caller on the
		// main thread is registered before delivery.
		mListener = listener;
	}

	public void destroy() {
		if (mParser != null) {
			mParser.destroy();
		}
		if (mThreadSet != null) {
			synchronized (mThreadSet) {
				mThreadSet.clear();
			}
		}
	}

	@Override
	public void callback(byte[] response, Map<String, String> headers,
			int silent) {
		// what starts at 1 (RULE_ERROR_UNKNOW), so a null response or missing headers is reported
		// as an unknown error.
		Message msg = Message.obtain();
		msg.what = 1;
		// RuleDownloader puts the module name into the headers so that callback can tell which
		// rule this is.
		String module = headers != null ? headers.get(ModuleRule.MODULE_NAME) : null;
		try {
			if (response != null && headers != null) {
				String content = new String(response, "UTF-8");
				if (TaoLog.getLogStatus()) {
					TaoLog.d(TAG, "callback. content=" + content + ";silent" + silent);
				}
				if (mParser != null) {
					try {
						// saveRule can return null, for example for empty content. what is still
						// 0, and handleMessage then reports RULE_ERROR_UNKNOW because obj is null.
						RuleInfo info = mParser.saveRule(module, content);
						msg.what = 0;
						msg.obj = info;
					} catch (JSONException ex) {
						TaoLog.e(TAG, "callback error. JSONException: module=" + module + ";content=" + content);
						msg.what = RULE_ERROR_UNKNOW;
					} catch (RuleTokenException e) {
						TaoLog.e(TAG, "callback error. RuleTokenException: module=" + module + ";content=" + content);
						msg.what = RULE_ERROR_TOKEN;
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			msg.what = RULE_ERROR_UNKNOW;
		} finally {
			// Runs on every outcome, so a failed download does not block later requests for the
			// same module.
			if (mThreadSet != null) {
				synchronized (mThreadSet) {
					mThreadSet.remove(module);
				}
			}

			// silent updates do not notify the listener
			if (silent != 5) {
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		switch (msg.what) {
		case RULE_SUCCESS:
			result = true;
			if (mListener != null) {
				RuleInfo info = (RuleInfo) msg.obj;
				if (info != null) {
					mListener.onRuleGetResult(0, "SUCCESS", info.module, info);
				} else {
					mListener.onRuleGetResult(RULE_ERROR_UNKNOW, "系统错误", "", null);
				}
			}
			break;
		case RULE_ERROR_UNKNOW:
			result = true;
			if (mListener != null) {
				mListener.onRuleGetResult(RULE_ERROR_UNKNOW, "未知错误", "", null);
			}
			break;
		case RULE_ERROR_TOKEN:
			result = true;
			if (mListener != null) {
				mListener.onRuleGetResult(RULE_ERROR_TOKEN, "数据校验出错", "", null);
			}
			break;
		default:
			break;
		}
		return result;
	}
}
