/*
 * Notifier that decides which incoming messages raise a notification. Batches go through onNewMesg
 * and single messages through onNewMsg; both skip the chat open in ChatActivity, then send a
 * notification and vibrate or play a tone for the last notified message. Both methods are
 * synchronized on this notifier, so a batch and a single message are never filtered at the same
 * time. Any exception is swallowed without logging.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.bridarex.ChatActivity;
import com.elraro.util.MutedGroups;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DemoHXSDKHelper$3 extends HXNotifier
{
  final DemoHXSDKHelper helper;

  DemoHXSDKHelper$3(DemoHXSDKHelper helper)
  {
    super();
    this.helper = helper;
  }

  @Override
  public synchronized void onNewMesg(List<EMMessage> messages)
  {
    try
    {
      // The disabled-group list from DemoHXSDKModel chooses the branch, and MutedGroups is checked
      // only when that list is null or empty.
      List disabledGroups = ((DemoHXSDKModel)this.helper.hxModel).getDisabledGroups();
      // With no disabled groups every message is notified except those for the chat on screen
      // and for muted groups.
      if ((disabledGroups == null) || (disabledGroups.isEmpty()))
      {
        ArrayList<EMMessage> shownMessages = new ArrayList<EMMessage>();
        for (EMMessage message : messages)
          if (!ChatActivity.isCurrentChat(message.getTo()) && !MutedGroups.getInstance().isMuted(message.getTo()))
            shownMessages.add(message);
        if (shownMessages.isEmpty())
          return;
        sendNotification(shownMessages);
        // Only the last message rings. Nothing is notified when every message was filtered out.
        EMMessage lastMessage = (EMMessage)shownMessages.get(-1 + shownMessages.size());
        viberateAndPlayTone(lastMessage);
      }
      else
      {
        ArrayList<EMMessage> notifiedMessages = new ArrayList<EMMessage>();
        Iterator<EMMessage> iterator = messages.iterator();
        while (iterator.hasNext())
        {
          EMMessage message = iterator.next();
          // This branch checks the disabled-group list but not MutedGroups; e.g. messages for the
          // open chat, a disabled group and a third group notify only the third.
          if ((!ChatActivity.isCurrentChat(message.getTo())) && (!disabledGroups.contains(message.getTo())))
            notifiedMessages.add(message);
        }
        if (!notifiedMessages.isEmpty())
        {
          sendNotification(notifiedMessages);
          viberateAndPlayTone((EMMessage)notifiedMessages.get(-1 + notifiedMessages.size()));
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public synchronized void onNewMsg(EMMessage message)
  {
    try
    {
      // A single message is skipped when the SDK marks it silent, when its chat is on screen, or
      // when its group is muted; the disabled-group list is not checked here.
      if (!EMChatManager.getInstance().isSlientMessage(message) && !ChatActivity.isCurrentChat(message.getTo())
          && !MutedGroups.getInstance().isMuted(message.getTo()))
      {
        sendNotificationDetai(message);
        viberateAndPlayTone(message);
      }
    }
    catch (Exception e)
    {
    }
  }
}
