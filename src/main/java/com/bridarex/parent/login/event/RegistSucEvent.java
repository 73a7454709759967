/*
 * Empty subclass of BaseEvent, so only its type tells it apart.
 */
package com.bridarex.parent.login.event;

import com.quatevex.common.bean.BaseEvent;

public class RegistSucEvent extends BaseEvent {
}
