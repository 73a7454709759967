/*
 * Contract for push entities: read the text, code and child ids, and post the message.
 */
package com.bridarex.Push;

public interface IMessage {
    String getMessage();
    String getMsgCode();
    void sendMessage();
    String getBabyId();
    String getBabyUid();

}
