/*
 * Empty view interface in the chat package; it declares no methods.
 */
package com.bridarex.chat.chat;

public interface IChatInfoView {
}
