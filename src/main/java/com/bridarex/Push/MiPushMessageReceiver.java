/*
 * Receives Xiaomi push callbacks and hands each message's JSON content to the shared UPushHelper
 * singleton, tagged with the Mi platform key. Pass-through messages are always dispatched through
 * onReceive. Arrived notifications use onReceive while the app is in the foreground and the
 * background update path otherwise. Clicked notifications go to onTransfer; when parsing fails,
 * handleImMessage tries to open a chat from the "ext" extra, and if that also fails the SDK's
 * default click handling runs. Command results store the latest successful registration, alias,
 * account, topic and accept-time arguments in instance fields, and a successful registration
 * result is reported to UPushHelper.
 */
package com.bridarex.Push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMNotifier;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.lib.push.UPushHelper;
import com.quatevex.szypush.common.SzyPushEnum;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver
{
	/**
	 * Set only by a successful "register" command in onCommandResult and read only for logging.
	 */
	private String mRegId;
	/**
	 * Each of these holds the first argument of the latest successful command of its kind; the
	 * matching unset or unsubscribe command also stores its argument here rather than null.
	 */
	private String topic = null;
	private String alias = null;
	private String account = null;
	/**
	 * Filled together from the two arguments of a successful "accept-time" command; either stays
	 * null if the argument list is too short.
	 */
	private String acceptStart = null;
	private String acceptEnd = null;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message)
	{
		Log.v( "MiPush", "onReceivePassThroughMessage is called. "
				+ message.toString() );

		try
		{
			String strMsg = message.getContent();

			// If the content is not a JSON object, the constructor throws and the catch
			// logs the error.
			UPushHelper.getInstance ().onReceive (context,  SzyPushEnum.PUSH_PLATFORM_MI.getKey (), new JSONObject ( strMsg ) );
		}
		catch (Exception e)
		{
			// The full stack trace is logged, and the message is dropped with no fallback.
			Log.e("MiPush", " onReceivePassThroughMessage Exception=" + e.getMessage(), e);
		}
	}

	// Messages whose content is not JSON fall back to the IM chat handling
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message)
	{

		Log.v("MiPush", "onNotificationMessageClicked is called. " + message.toString());

		try
		{
			String strMsg = message.getContent();

			// Only the platform key and parsed JSON are passed; the receiver's context is not
			// forwarded.
			UPushHelper.getInstance().onTransfer(SzyPushEnum.PUSH_PLATFORM_MI.getKey(), new JSONObject(strMsg));
		}
		catch (Exception e)
		{
			StringBuilder sb = new StringBuilder("");
			sb.append(" onNotificationMessageClicked Exception=").append(e.getMessage());
			Log.e("MiPush",sb.toString());
			// The SDK's default click handling runs only when handleImMessage reports that it
			// started nothing.
			if(!handleImMessage(context,message)){
				HybridLogger.info("MiPush","处理环信");
				super.onNotificationMessageClicked(context,message);

			}
		}
	}

	// Opens the chat screen when the "ext" extra carries both "sid" and "gid"
	private boolean handleImMessage(Context context, MiPushMessage message){
		try {
			Map<String, String> extras=message.getExtra();
			// With no extras or no "ext" key the method returns false without logging, so the
			// caller falls back to the default handling.
			if(extras!=null&&extras.containsKey("ext")){
				String ext=extras.get("ext");
				HybridLogger.info("MiPush","ext -->" + ext);
				// A non-JSON "ext" value throws here; the catch logs it and the method returns
				// false.
				JSONObject jsonExtObj=new JSONObject(ext);
				HybridLogger.info("MiPush","has sid-->" + jsonExtObj.has("sid"));
				HybridLogger.info("MiPush","has gid-->" + jsonExtObj.has("gid"));
				// Both keys must be present, though only gid is used to build the chat intent:
				// the chat transfer service opens that group's chat, as the launcher does.
				if(jsonExtObj.has("sid")&&jsonExtObj.has("gid")){
					Intent intent = IMNotifier.buildIntent(jsonExtObj.optString("gid"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Started as a service through the receiver's context; true tells the caller
					// the click was handled.
					context.startService(intent);
					return true;
				}


			}

		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("");
			sb.append(" handleIMTxMsg Exception=").append(e.getMessage());
			HybridLogger.error("MiPush",sb.toString());
			e.printStackTrace();
		}
		return false;
	}

		@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		Log.v("MiPush",
				"onNotificationMessageArrived is called. " + message.toString());

		try {
			String strMsg = message.getContent();

			// In the foreground the message goes through normal dispatch; in the background it
			// takes the background update path. A parse failure in either is logged.
			if ( ClickUtils.isAppInForeground( SBApplication.getInstance ()) )
			{
				UPushHelper.getInstance().onReceive(context,
						SzyPushEnum.PUSH_PLATFORM_MI.getKey(), new JSONObject(strMsg));
			} else
			{
				UPushHelper.getInstance().onMiPushBackgroundUpdateMessage(new JSONObject(strMsg));
			}

		} catch (Exception e) {
			Log.e("MiPush", " onNotificationMessageArrived Exception=" + e.getMessage(), e);
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message)
	{
		Log.v("MiPush",
				"onCommandResult is called. " + message.toString());

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Each argument is null when the list is null or too short; for example, a one-element
		// list gives cmdArg1 its element and cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		if ("register".equals(command))
		{
			// Only result code 0 is treated as success; any other code leaves the stored field
			// unchanged.
			if (message.getResultCode() == 0)
			{
				mRegId = cmdArg1;

				Log.v("MiPush",
						"onCommandResult register_success mRegId=" + mRegId);
			}
		}
		else if ("set-alias".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				alias = cmdArg1;
			}
		}
		else if ("unset-alias".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				alias = cmdArg1;
			}
		}
		else if ("set-account".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				account = cmdArg1;
			}
		}
		else if ("unset-account".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				account = cmdArg1;
			}
		}
		else if ("subscribe-topic".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				topic = cmdArg1;
			}
		}
		else if ("unsubscibe-topic".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				topic = cmdArg1;
			}
		}
		else if ("accept-time".equals(command))
		{
			if (message.getResultCode() == 0)
			{
				acceptStart = cmdArg1;
				acceptEnd = cmdArg2;
			}
		}
		else
		{
			// Unrecognised commands change no field; the reason is fetched but not kept.
			message.getReason();
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		Log.v("MiPush", "onReceiveRegisterResult is called. "
				+ message.toString());

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		// Only a successful "register" is reported to UPushHelper, with the registration id as the
		// second argument; mRegId is not updated here.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				UPushHelper.getInstance().onRegisterSuccess("YOUR_MIPUSH_APP_ID",cmdArg1);
				Log.v("MiPush",
						"onReceiveRegisterResult register_success mRegId="
								+ cmdArg1);
			}
		} else {
			message.getReason();
		}
		// The superclass handler runs on every call, whether or not registration succeeded.
		super.onReceiveRegisterResult(context, message);
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatTimestamp() {
		// Uses a 12-hour clock with no AM/PM marker, so 15:05:09 on 3 March prints as "03-03
		// 03:05:09".
		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
		return format.format(new Date());
	}
}
