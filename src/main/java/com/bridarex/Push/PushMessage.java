/*
 * Pairs an IMessage with a string payload and builds the Intent that opens TransferActivity when a
 * push notification is tapped.
 */
package com.bridarex.Push;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class PushMessage implements Serializable
{
	/**
	 * Serialization succeeds only if the IMessage held is itself serializable.
	 */
	private static final long serialVersionUID = 4331344114344706598L;
	private IMessage mBaseMessage;
	private String data;

	public PushMessage ( IMessage baseMessage, String notifiedData )
	{
		mBaseMessage = baseMessage;
		this.data = notifiedData;
	}

	public IMessage getBaseMessage ()
	{
		return mBaseMessage;
	}
	public void setBaseMessage(IMessage mesg)
	{
		mBaseMessage = mesg;
	}

	public String getData ()
	{
		return data;
	}
	public void setData(String data)
	{
		this.data = data;
	}

	/**
	 * The base message must be non-null, since its message and code are read into extras. NEW_TASK
	 * lets the intent start from a non-Activity context.
	 */
	public Intent createNotificationIntent ( Context context, boolean isPush, String platform )
	{
		Intent intent = new Intent ( context, TransferActivity.class );
		intent.putExtra ( "ispush", isPush );
		intent.putExtra ( "platform", platform );
		intent.putExtra ( "message", mBaseMessage.getMessage () );
		intent.putExtra ( "msgcode", mBaseMessage.getMsgCode () );
		intent.setFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.putExtra ( "data", data );

		return intent;
	}
}
