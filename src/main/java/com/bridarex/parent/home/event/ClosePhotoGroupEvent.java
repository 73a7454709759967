/*
 * Carries no data; its type alone is the event's signal.
 */
package com.bridarex.parent.home.event;

import com.quatevex.common.bean.BaseEvent;

public class ClosePhotoGroupEvent extends BaseEvent{
}
