/*
 * Receives forwarded push intents and turns each into an in-app jump. onStartCommand hands each
 * non-null intent to an AsyncTask, whose background thread runs handleMessage. That method reads
 * the extras named by the KEY_ constants, counts and reports the click for real pushes, stores the
 * payload through PushTools and then asks PushUtils to jump. Any Throwable on that path falls back
 * to starting the launcher.
 */
package com.bridarex.Push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bridarex.base.SBApplication;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.szypush.common.SzyPushEnum;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息透传处理service
 */
public class NotificationTransferService extends Service {

	private static final String TAG = "NotificationTransferService";

	/**
	 * Extra names that handleMessage reads; the sender must use the same keys.
	 */
	public static final String KEY_MSGCODE = "msgcode";
	public static final String KEY_DATA = "data";
	public static final String KEY_TFTYPE = "tfType";
	public static final String KEY_ISPUSH = "ispush";
	public static final String KEY_PLATFORM = "platform";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result;
		// A null intent, as a restarted sticky service receives, is not processed. Both branches
		// return the default start mode from super.
		if (intent == null) {
			result = super.onStartCommand(intent, flags, startId);
		} else {
			new HandleMessageTask(this, intent).execute();
			result = super.onStartCommand(intent, flags, startId);
		}

		return result;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 处理透传消息，非UI和主线程中执行
	 */
	private void handleMessage(Context context, Intent intent) {
		try {
			String msgCode = intent.getStringExtra(KEY_MSGCODE);
			String data = intent.getStringExtra(KEY_DATA);
			String tfType = intent.getStringExtra(KEY_TFTYPE);
			boolean isPush = intent.getBooleanExtra(KEY_ISPUSH, false);
			String platform = intent.getStringExtra(KEY_PLATFORM);

			PathManager.getInstance().newStartPath(7);

			if (isPush) {
				try {
					JSONObject json = new JSONObject(data);
					LogUtil.debug(TAG, " handleMessage(): pvClick()---2");
					String msgId = json.has("msgid")  ? json.optString("msgid")  : "" ;
					// Code m184 is counted by its statMsgId rather than msgid, using an empty
					// string when the payload has none. The report below still uses msgid.
					if("m184".equals(msgCode)){
						PushCounter.countClick(msgCode, json.has("statMsgId")  ? json.getString("statMsgId") : "");
					}else{
						PushCounter.countClick(msgCode, msgId);
					}
					PushEventReporter.reportClick(msgCode, msgId, platform, SzyPushEnum.PUSH_TYPE_TRANSMISSION.getKey());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Chat pushes are stored under the fixed key type_chat together with the groupId extra
			// and are tracked without data. Other pushes are stored and tracked under their
			// msgcode.
			if ("type_chat".equals(tfType)) {
				PushTools.setPushData("type_chat", data);
				PushTools.setGroupId(intent.getStringExtra("groupId"));
				PushUtils.trackPushOpen(tfType, null);
			} else {
				LogUtil.debug(TAG, "handleMessage type:" + msgCode);
				PushTools.setPushData(msgCode, data);
				PushUtils.trackPushOpen(msgCode, data);
			}
			PushUtils.handlePushJump(isPush);

		} catch (Throwable t) {
			t.printStackTrace();
			PushUtils.startLauncher(true);
		}

	}

	/**
	 * An inner class, so it can call the service's private handleMessage; it holds the service as
	 * its context until the task finishes.
	 */
	private class HandleMessageTask extends AsyncTask<Void, Void, Void> {

		private Context context;
		private Intent intent;

		private HandleMessageTask(Context context, Intent intent) {
			this.context = context;
			this.intent = intent;
		}

		@Override
		protected Void doInBackground(Void... params) {
			handleMessage(context, intent);
			return null;
		}
	}


	/**
	 * Restarts the given activity's class in a new task with SINGLE_TOP, then calls its
	 * doPushJumpChild 200 ms later on the application handler, so the activity must implement
	 * IPushJump. Returns false when the class lookup, start or posting throws.
	 */
	private boolean bringToForeground(Activity activity) {
		try {
			Intent RTaskIntent = new Intent(this, Class.forName(activity.getComponentName().getClassName()));
			RTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(RTaskIntent);
			SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((IPushJump)activity).doPushJumpChild();
				}
			},200);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean isForeground(Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the most recent task; a null or empty list counts as not in the
		// foreground.
		List<ActivityManager.RunningTaskInfo> run = am.getRunningTasks(1);
		if (run != null && !run.isEmpty()) {
			ActivityManager.RunningTaskInfo info = run.get(0);
			ComponentName topActivity = info.topActivity;
			LogUtil.info(TAG, "topActivity:" + topActivity);

			String packageName = topActivity.getPackageName();
			if (packageName.equals(context.getPackageName())) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

}
