/*
 * Event listener that routes chat SDK events. New messages go to the notifier unless they carry
 * the withdraw marker, read and delivery acks set flags on the message, and offline batches are
 * filtered and then applied. A withdraw command names the withdrawn message by its msgId
 * attribute; handleWithdraw looks that message up and rewrites it through CommonUtils only when
 * both came from the same sender. Any exception inside onEvent is caught and printed, so one bad
 * event does not stop later ones.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.bridarex.ChatActivity;

import java.util.ArrayList;
import java.util.List;

class DemoHXSDKHelper$1
  implements EMEventListener
{
  final DemoHXSDKHelper helper;

  DemoHXSDKHelper$1(DemoHXSDKHelper helper)
  {
    this.helper = helper;
  }

  /**
   * False when the command has no sender; otherwise true only when both messages have the same
   * sender string.
   */
  private static boolean isSameSender(EMMessage original, EMMessage command)
  {
    String sender = command.getFrom();
    return sender != null && sender.equals(original.getFrom());
  }

  private void handleWithdraw(EMMessage command)
  {
    EMLog.d("DemoHXSDKHelper", "接收撤回命令");
    EMMessage withdrawnMessage = null;
    try
    {
      // Looks in the conversation keyed by the command's recipient first; a missing conversation
      // or message leaves withdrawnMessage null.
      withdrawnMessage = EMChatManager.getInstance().getConversation(command.getTo()).getMessage(command.getStringAttribute("msgId", ""));
    }
    catch (Exception e)
    {
      // falls back to the global lookup below
    }
    if (withdrawnMessage == null)
    {
      withdrawnMessage = EMChatManager.getInstance().getMessage(command.getStringAttribute("msgId", ""));
    }
    // A command from anyone but the original sender is ignored, so a withdraw only ever applies to
    // the sender's own message.
    if (withdrawnMessage != null && !isSameSender(withdrawnMessage, command))
    {
      withdrawnMessage = null;
    }
    if (withdrawnMessage != null)
    {
      EMLog.d("DemoHXSDKHelper", "撤回 成功");
      CommonUtils.setMsgType2Withdraw(withdrawnMessage, command);
      HXSDKHelper.getInstance().getNotifier().onWithdrawMsg(command.getTo());
    }
    else
    {
      EMLog.e("DemoHXSDKHelper", "撤回校车查找失败 msgId:" + command.getStringAttribute("msgId", ""));
    }
  }

  @Override
  public void onEvent(EMNotifierEvent event)
  {
    EMMessage message = null;
    try
    {
      // Only single-message events carry an EMMessage; for offline batches the data is a list, and
      // message stays null.
      if (event.getData() instanceof EMMessage)
      {
        message = (EMMessage) event.getData();
        EMLog.d("DemoHXSDKHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
      }
      switch (event.getEvent())
      {
      case EventNewMessage:
        // message type 2 marks a withdraw command
        if (2 == message.getIntAttribute("chat_msg_mt_t", -1))
        {
          handleWithdraw(message);
          break;
        }
        HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
        break;
      case EventReadAck:
        message.setAcked(true);
        break;
      case EventDeliveryAck:
        message.setDelivered(true);
        break;
      case EventOfflineMessage:
      {
        EMLog.d("DemoHXSDKHelper", "received offline messages");
        List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
        // The batch goes to the notifier without withdraw commands and the messages they withdraw,
        // before any withdraw is applied.
        List<String> withdrawnIds = new ArrayList<String>();
        // e.g. a batch [A, B, W] where W withdraws A yields withdrawnIds [A] and notifies [B]
        // only; W is then applied to A.
        for (EMMessage offlineMessage : offlineMessages)
        {
          if (2 == offlineMessage.getIntAttribute("chat_msg_mt_t", -1))
          {
            withdrawnIds.add(offlineMessage.getStringAttribute("msgId", ""));
          }
        }
        List<EMMessage> notifiableMessages = new ArrayList<EMMessage>();
        for (EMMessage offlineMessage : offlineMessages)
        {
          if (2 != offlineMessage.getIntAttribute("chat_msg_mt_t", -1) && !withdrawnIds.contains(offlineMessage.getMsgId()))
          {
            notifiableMessages.add(offlineMessage);
          }
        }
        if (!notifiableMessages.isEmpty())
        {
          HXSDKHelper.getInstance().getNotifier().onNewMesg(notifiableMessages);
        }
        for (EMMessage offlineMessage : offlineMessages)
        {
          if (2 == offlineMessage.getIntAttribute("chat_msg_mt_t", -1))
          {
            handleWithdraw(offlineMessage);
          }
        }
        // Refreshes the open chat once after the whole batch, not once per message.
        ChatActivity.refreshMessageList();
        break;
      }
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
