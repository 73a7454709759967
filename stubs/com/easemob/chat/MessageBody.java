// Stand-in for the Easemob 2 SDK (com.easemob.chat): the body of a message (see ImageMessageBody).
package com.easemob.chat;

public abstract class MessageBody {
}
