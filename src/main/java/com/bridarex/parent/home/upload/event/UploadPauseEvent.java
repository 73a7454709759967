/*
 * Empty subclass of BaseEvent; it carries no data, so only its type distinguishes it.
 */
package com.bridarex.parent.home.upload.event;

import com.quatevex.common.bean.BaseEvent;

public class UploadPauseEvent extends BaseEvent {
}
