/*
 * Supplies notification details for the notifier: a tap launches TransferActivity with the
 * message's recipient as groupId and "type_chat" as tfType, while the text, title and icon
 * callbacks return null or 0.
 */
package com.easemob.chatuidemo.utils;

import android.content.Intent;

import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMMessage;
import com.bridarex.TransferActivity;

class DemoHXSDKHelper$2
  implements HXNotifier.HXNotificationInfoProvider
{
  final DemoHXSDKHelper helper;

  DemoHXSDKHelper$2(DemoHXSDKHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public String getDisplayedText(EMMessage message)
  {
    return null;
  }

  @Override
  public String getLatestText(EMMessage message, int senderCount, int messageCount)
  {
    return null;
  }

  @Override
  public Intent getLaunchIntent(EMMessage message)
  {
    Intent intent = new Intent(this.helper.appContext, TransferActivity.class);
    intent.putExtra("groupId", message.getTo());
    intent.putExtra("tfType", "type_chat");
    return intent;
  }

  @Override
  public int getSmallIcon(EMMessage message)
  {
    return 0;
  }

  @Override
  public String getTitle(EMMessage message)
  {
    return null;
  }
}
